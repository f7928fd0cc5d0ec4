/*
 * Shows a list of PhotoItem rows for review and reports taps to an AuditItemListener. Each row has
 * a title, a required marker, an audit status and a thumbnail. onCreateViewHolder inflates a row
 * and sets its margins from the view type, which getItemViewType derives from position and list
 * size. onBindViewHolder hands the item at that position to the holder's bindData. The adapter
 * shares its list with the caller: updateItem writes into it and redraws one row, and getDataList
 * returns the same list.
 */
package com.velleria.zebratrade.ui.policy.dataupload.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.ui.policy.dataupload.media.ItemMarginHelper;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;

import java.util.List;

public class AuditDataAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so row count and positions always reflect the caller's list.
     */
    List<PhotoItem> dataList;
    /**
     * Optional. While it is null, every tap is ignored.
     */
    AuditItemListener listener;

    class UploadPhotoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        /**
         * Position and item from the last bind, read later by clickImage.
         */
        private int position;
        private PhotoItem itemData;
        @BindView(R.id.requireTV)
        TextView requireTV;
        @BindView(R.id.status)
        TextView statusView;
        @BindView(R.id.title)
        TextView titleView;

        public UploadPhotoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A waiting item shows one label when its url is empty and another once a url is set, in
         * the camera-button colour. A failed item shows its reason in red. A successful item shows
         * a fixed label in green. The thumbnail loads from the path that UploadPathUtils resolves
         * from getUrl and getTempLocalPath, with a placeholder shown while it loads.
         */
        private void bindData(int position, PhotoItem itemData) {
            this.position = position;
            this.itemData = itemData;
            this.titleView.setText(itemData.getName());
            if (itemData.isRequired()) {
                this.requireTV.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the marker keeps its layout space.
                this.requireTV.setVisibility(View.INVISIBLE);
            }
            if (itemData.isWaitAudit()) {
                if (StringUtils.isEmpty(itemData.getUrl())) {
                    this.statusView.setText("待上传");
                } else {
                    this.statusView.setText("待审核");
                }
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.colorBtnCamera));
            } else if (itemData.isAuditFail()) {
                this.statusView.setText(itemData.getReason());
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.red));
            } else if (itemData.isAuditSuccess()) {
                this.statusView.setText("审核成功");
                this.statusView.setTextColor(ResourceUtils.getColor(this.itemView.getContext(), R.color.green));
            }
            String url = UploadPathUtils.resolveImageUrl(itemData.getUrl(), itemData.getTempLocalPath());
            Glide.with(this.itemView.getContext()).load(url).placeholder(R.drawable.placeholder_picture_no_data).centerCrop().into(this.imageView);
            // A new listener is set on each bind. It captures this bind's position and item, so a
            // recycled holder reports the row it now shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AuditDataAdapter.this.listener != null) {
                        AuditDataAdapter.this.listener.onItemClick(position, UploadPhotoVH.this.itemView, itemData);
                    }
                }
            });
        }

        /**
         * Reached through the binder's debounced image listener. It reads the fields set in
         * bindData, so it only makes sense after a bind.
         */
        @OnClick({2131558500})
        public void clickImage(View v) {
            if (AuditDataAdapter.this.listener != null) {
                AuditDataAdapter.this.listener.onImageClick(this.position, this.itemView, this.itemData);
            }
        }
    }

    public interface AuditItemListener {
        void onImageClick(int i, View view, PhotoItem photoItem);

        void onItemClick(int i, View view, PhotoItem photoItem);
    }

    public AuditDataAdapter(List<PhotoItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * Can be set or replaced at any time, because the click handlers read the field on each tap.
     */
    public void setListener(AuditItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_auditdata_list, parent, false);
        // Margins depend on the view type, and RecyclerView reuses holders only within one type,
        // so rows with different margins never share a holder.
        ItemMarginHelper.applyItemMargins(view, viewType);
        return new UploadPhotoVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UploadPhotoVH) holder).bindData(position, this.dataList.get(position));
    }

    /**
     * Replaces the element in the shared list and rebinds only that row. A position out of range
     * makes List.set throw IndexOutOfBoundsException.
     */
    public void updateItem(int position, PhotoItem itemData) {
        this.dataList.set(position, itemData);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and the current list size, which is why margins are
        // fixed when the row is created.
        return ItemMarginHelper.resolveViewType(position, this.dataList.size());
    }

    public List<PhotoItem> getDataList() {
        return this.dataList;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it follows the row index rather than the item.
        return i;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }
}
