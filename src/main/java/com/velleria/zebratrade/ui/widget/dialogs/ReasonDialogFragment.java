/*
 * Dialog for picking one reason from a list or typing a custom one; the result goes to
 * ReasonListener when OK is pressed. The chosen text lives in currentReason, which is overwritten
 * from three sources. A tapped row posts its reason, or an empty string when unchecked, on the
 * TAG_EVENT_REASON_SELECT bus tag. Each text change in the edit box copies its text, and focusing
 * the box copies it too. Rows keep single selection by posting their position on clickEventTag,
 * which unchecks every other row. Focusing the box posts -1, which unchecks all rows. Bus and text
 * subscriptions end with the fragment's lifecycle.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.common.widget.StretchedListView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseDialogFragment;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 选择理由弹窗，也可在编辑框中输入自定义理由
 */

public class ReasonDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    //需要暴露的字段
    ArrayList<String> reasonList;
    BaseAdapter reasonAdapter;
    ArrayList<WeakReference<ViewGroup>> itemViews = new ArrayList<>();
    StretchedListView reasonListView;
    ClearEditText customReasonEdit;
    /**
     * Text that OK reports; when it is empty or null, OK shows a toast instead. The last writer
     * wins among row selection, edit-box text changes and edit-box focus.
     */
    String currentReason;
    private int limitLength; //编辑框输入限制长度，默认无限制
    private ReasonListener listener;

    /**
     * Instance field with a fixed value, so rows of every ReasonDialogFragment publish and observe
     * positions on the same bus tag.
     */
    private String clickEventTag = "TAG_CLICK_EVENT";

    /**
     * Returns null when CollectionUtils.isEmpty holds for the list, so callers must check before
     * showing. Otherwise the list and limit travel in the arguments that onCreate reads back.
     */
    public static ReasonDialogFragment newInstance(FragmentActivity activity, ArrayList<String> reasonList, int limitLength) {
        ReasonDialogFragment dialogFragment = null;
        if (!CollectionUtils.isEmpty(reasonList)) {
            dialogFragment = new ReasonDialogFragment();
            Bundle data = new Bundle();
            data.putStringArrayList("DATAKEY_REASON_LIST", reasonList);
            data.putInt("DATAKEY_LIMIT_LENGTH", limitLength);
            dialogFragment.setArguments(data);
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
        Bundle data = getArguments();
        // Relies on the arguments set by newInstance; without them, data is null here.
        reasonList = data.getStringArrayList("DATAKEY_REASON_LIST");
        limitLength = data.getInt("DATAKEY_LIMIT_LENGTH");

        //监听选择事件，只能选择理由列表中的某个理由，或者输入自定义理由
        EventBus.getInstance().observe("TAG_EVENT_REASON_SELECT")
                .compose(bindToLifecycle())
                .cast(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String reason) {
                        // A row selection, or an unselection posted as an empty string, replaces
                        // the reason. The edit box loses focus so that focusing it again fires its
                        // focus listener.
                        currentReason = reason;
                        customReasonEdit.clearFocus();
                        LogUtils.error("ReasonDialogFragment", "currentReason = " + currentReason);
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choose_reason_dialog, null);
        dialogView.findViewById(R.id.close).setOnClickListener(this);

        reasonListView = (StretchedListView) dialogView.findViewById(R.id.reasonList);
        reasonAdapter = new ResonListAdapter(reasonList);
        reasonListView.setAdapter(reasonAdapter);

        customReasonEdit = (ClearEditText) dialogView.findViewById(R.id.custom_reason);
        customReasonEdit.setFocusableInTouchMode(true);
        // Only a positive limit installs a filter; for example, 20 cuts typed or pasted text to
        // its first 20 characters.
        if (limitLength > 0) {
            customReasonEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(limitLength)
            });
        }

        dialogView.findViewById(R.id.alert_dialog_btn_cancel).setOnClickListener(this);

        // OK gets this handler only if a listener was set before the dialog is created; a listener
        // set later leaves OK unwired.
        if (listener != null) {
            dialogView.findViewById(R.id.alert_dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, checking then unchecking a row posts "", and OK keeps showing
                    // the toast until another row is chosen or text is typed.
                    if (StringUtils.isEmpty(currentReason)) {
                        ToastHelper.showToast(getActivity(), "理由不能为空！");
                    } else {
                        if (listener != null) {
                            listener.onReasonSelected(currentReason);
                        }
                        dismiss();
                    }
                }
            });
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle_TransparentBack)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        //监听自定义理由输入框变化
        RxTextView.textChanges(customReasonEdit)
                .compose(bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // textChanges emits the current text on subscription and then on each
                        // edit, so currentReason follows the box from the moment the dialog
                        // exists.
                        currentReason = charSequence.toString();
                        LogUtils.error("ReasonDialogFragment", "currentReason = " + currentReason);
                    }
                });

        customReasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain, -1 is posted on clickEventTag. No row has that position, so every
                // row unchecks, and the box's existing text becomes the reason.
                if (hasFocus) {
                    EventBus.getInstance().post(clickEventTag, -1);
                    currentReason = customReasonEdit.getText().toString();
                }
            }
        });

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Close and cancel both only dismiss; OK is handled by its own listener in onCreateDialog.
        switch (v.getId()) {
            case R.id.close:
            case R.id.alert_dialog_btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Affects OK only if called before onCreateDialog. setReasonListener is an alias of this
     * method.
     */
    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    public void setReasonListener(ReasonListener listener) {
        setListener(listener);
    }

    /**
     * Adapts OnChooseOkListener to ReasonListener and replaces any listener set earlier.
     */
    public void bindListener(final OnChooseOkListener chooseOkListener) {
        setListener(new ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                chooseOkListener.chooseOK(reason);
            }
        });
    }

    public interface ReasonListener {
        void onReasonSelected(String reason);
    }

    public interface OnChooseOkListener {
        void chooseOK(String reason);
    }

    /**
     * Inner, non-static class, so rows can use the fragment's getActivity and bindToLifecycle.
     */
    public class ResonListAdapter extends BaseAdapter {
        ArrayList<String> reasons;
        ArrayList<ReasonItem> items = new ArrayList<>();

        public ResonListAdapter(ArrayList<String> reasonDataList) {
            this.reasons = reasonDataList;
        }

        @Override
        public int getCount() {
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons == null ? null : reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row and ReasonItem are made on every call, with convertView not reused. Each
         * item's selected flag therefore starts false, and each item opens its own bus
         * subscription.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choose_reason_item, parent, false);
            ReasonItem item = new ReasonItem(position, v);
            item.setReason(reasons.get(position));
            items.add(item);
            return v;
        }

        /**
         * Holds one row's views, position and checked state; tapping either the reason view or the
         * check view toggles that state.
         */
        public class ReasonItem implements View.OnClickListener {
            @BindView(R.id.reason)
            public TextView reasonTV;
            @BindView(R.id.check)
            public TextView checkTV;
            private int position;
            private boolean selected = false;
            View itemView;
            String reason;

            public ReasonItem(int position, View itemView) {
                this.itemView = itemView;
                this.position = position;
                ButterKnife.bind(this, itemView);
            }

            /**
             * Only updates the check icon and its colour and posts nothing, so currentReason is
             * untouched when another row unchecks this one.
             */
            public void setSelected(boolean isSelect) {
                selected = isSelect;
                if (isSelect) {
                    checkTV.setText(ResourceUtils.getString2(itemView.getContext(), R.string.iconfont_checkbox_selected));
                    checkTV.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.colorAccent));
                } else {
                    checkTV.setText(ResourceUtils.getString2(itemView.getContext(), R.string.iconfont_checkbox_not_selected));
                    checkTV.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.colorHint));
                }
            }

            public void setReason(String reason) {
                this.reason = reason;
                reasonTV.setText(reason);
                reasonTV.setOnClickListener(this);
                checkTV.setOnClickListener(this);

                //观察点击事件，处理多选只能选择一条
                EventBus.getInstance().observe(clickEventTag)
                        .compose(bindToLifecycle())
                        .cast(Integer.class)
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer position) {
                                // Unchecks this row for any position other than its own. For
                                // example, after row 2 is tapped, rows 0, 1 and 3 uncheck while
                                // row 2 keeps its state; -1 from the edit box unchecks all rows.
                                if (ReasonItem.this.position != position.intValue()) {
                                    setSelected(false);
                                }
                            }
                        });
            }

            @Override
            public void onClick(View v) {
                // Toggles first, then publishes. A newly checked row posts its reason, and an
                // unchecked one posts "" so that OK is blocked. In both cases the row's position
                // is posted so the other rows uncheck.
                selected = !selected;
                setSelected(selected);
                //通知观察者理由发生变化
                if (selected) {
                    EventBus.getInstance().post("TAG_EVENT_REASON_SELECT", reason);
                } else {
                    EventBus.getInstance().post("TAG_EVENT_REASON_SELECT", "");
                }

                //发送点击事件，处理多选只能选择一条
                EventBus.getInstance().post(clickEventTag, position);
            }

        }
    }
}
