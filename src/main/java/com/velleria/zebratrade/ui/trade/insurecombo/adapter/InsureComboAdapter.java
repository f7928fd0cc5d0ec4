/*
 * Flattens an InsureComboVO into one list for a BaseAdapter: a title string, the main plans, a
 * second title, then the minor plans. getView asks getItemViewType for 1 (title) or 2 (plan),
 * createViewHolder inflates the matching layout, and bindViewHolder fills it from the item at that
 * position. Plan holders are also kept in a weak-reference list, which collectDetails and
 * uncheckByCode walk later to read or change row state.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class InsureComboAdapter extends BaseAdapter {
    private InsureComboVO comboVO;
    private ArrayList<Object> items;
    /**
     * Weak references to plan holders in creation order; entries stay after their holder is
     * collected, so readers must skip nulls.
     */
    List<WeakReference<ComboViewHolder>> holders = new ArrayList<>();

    public InsureComboAdapter(InsureComboVO comboVO) {
        this.comboVO = comboVO;
        buildItems();
    }

    /**
     * Both plan lists must be non-null, since addAll throws on null. Example: 2 main and 1 minor
     * plan give 5 items, with titles at 0 and 3.
     */
    private void buildItems() {
        items = new ArrayList<>();

        items.add("基本险");
        items.addAll(comboVO.insurePlansMain);
        items.add("附加险");
        items.addAll(comboVO.insurePlansMinor);
    }

    /**
     * Any type other than 1 or 2 returns null; only plan holders are registered in holders.
     */
    public ComboViewHolder createViewHolder(ViewGroup parent, int viewType) {

        ComboViewHolder vh = null;

        if (viewType == 1) {
            View baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_insurecombo_list, parent, false);
            vh = new InsureComboHeaderVH(baseView);
        } else if (viewType == 2) {
            View baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurecombo_list, parent, false);
            vh = new InsureComboVH(baseView);

            holders.add(new WeakReference<ComboViewHolder>(vh));
        }

        return vh;
    }

    /**
     * The cast of items.get(position) relies on the holder having been created for that same
     * position's view type.
     */
    public void bindViewHolder(ComboViewHolder holder, int position) {
        if (InsureComboHeaderVH.class.isInstance(holder)) {

            InsureComboHeaderVH headerVH = (InsureComboHeaderVH) holder;
            String baseText = (String) items.get(position);
            headerVH.bindItem(position, baseText);
        } else if (InsureComboVH.class.isInstance(holder)) {

            InsureComboVH comboVH = (InsureComboVH) holder;
            InsureComboVO.InsureConfigVO configVO = (InsureComboVO.InsureConfigVO) items.get(position);
            comboVH.bind(position, configVO);
        }
    }

    /**
     * Walks holders newest to oldest with an identity set of configs, so a config shown by several
     * holders yields only its latest holder's detail, and null details are dropped. Example:
     * A(cfg1), B(cfg2), C(cfg1) gives C then B, reversed to [B, C].
     */
    public ArrayList<CommitInsureRequest.InsureComboDetail> collectDetails() {
        ArrayList<CommitInsureRequest.InsureComboDetail> details = new ArrayList<>();
        Set<InsureComboVO.InsureConfigVO> seen =
                Collections.newSetFromMap(new IdentityHashMap<InsureComboVO.InsureConfigVO, Boolean>());

        // Holders are never removed from the list, so cleared references pile up and are simply
        // skipped here. Only the newest holder of each row is read.
        for (int i = holders.size() - 1; i >= 0; i--) {
            ComboViewHolder current = holders.get(i).get();
            if (current == null) {
                continue;
            }

            if (InsureComboVH.class.isInstance(current)) {
                InsureComboVH holder = (InsureComboVH) current;
                if (!seen.add(holder.getConfig())) {
                    continue;
                }

                CommitInsureRequest.InsureComboDetail detail = holder.buildDetail();
                if (detail != null) {
                    details.add(detail);
                }
            }
        }

        Collections.reverse(details);
        return details;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Always builds and binds a new holder and ignores the recycled view, so each call adds
        // another entry to holders.
        ComboViewHolder vh = createViewHolder(viewGroup, getItemViewType(i));
        bindViewHolder(vh, i);

        return vh.itemView;
    }

    // 2: insurance config row, 1: section title row
    @Override
    public int getItemViewType(int position) {
        // Any other item type yields -1, for which createViewHolder returns null.
        return InsureComboVO.InsureConfigVO.class.isInstance(items.get(position)) ? 2 :
                String.class.isInstance(items.get(position)) ? 1 : -1;
    }

    /**
     * Unchecks each live plan row whose config's forceSelect equals the code; cleared references
     * return null and fail isInstance, so they are skipped. A null code throws on equals.
     */
    public void uncheckByCode(String mainInsureCode) {
        for (WeakReference<ComboViewHolder> holderRef : holders) {
            ComboViewHolder holder = holderRef.get();
            if (InsureComboVH.class.isInstance(holder)) {
                InsureComboVH mInsureComboVH = (InsureComboVH) holder;

                // ID相同, 取消多选框选择
                if (mainInsureCode.equals(mInsureComboVH.getConfig().forceSelect)) {
                    mInsureComboVH.checkBox.setChecked(false);
                }
            }
        }
    }
}
