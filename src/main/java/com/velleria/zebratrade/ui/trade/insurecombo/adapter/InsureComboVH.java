/*
 * Drives one insurance option row in the combo list. bind resets per-row state and branches on the
 * config's inputType: for "select" it parses a JSON list of choices, and for "text" it keeps a
 * fixed value. It then sets the check box, value label, arrow and btnSelectSdew toggle. Taps on
 * these views update the other views, log analytics events and post on RxBus; a checked state,
 * sdew state or chosen value that differs from what bind started with also posts
 * TAG_EVENT_CONFIG_CHANGE. The row observes RxBus under its insureCode, subscribing on bind and on
 * attach and unsubscribing on detach. buildDetail turns the current view state into a request
 * item, or null when the row is unchecked.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velleria.common.bus.RxBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.JsonUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.InsureComboVO.InsureConfigVO;
import com.velleria.zebratrade.data.entities.InsureComboVO.InsureValueVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest.InsureComboDetail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to its own attach state so the RxBus subscription follows the row on and off the window.
 */
public class InsureComboVH extends ComboViewHolder implements View.OnAttachStateChangeListener {
    @BindView(R.id.checkBox)
    AppCompatCheckBox checkBox;

    @BindView(R.id.btnSelectSdew)
    Button btnSelectSdew;

    @BindView(R.id.btnValueSelect)
    View btnValueLayout;

    @BindView(R.id.valueTextView)
    TextView valueTextView;
    @BindView(R.id.btnArrowDown)
    View btnArrowDown;
    int position;
    InsureConfigVO config;
    /**
     * Value sent by buildDetail; it starts as defaultValue and is replaced by a dialog pick.
     */
    InsureValueVO selectedValue;
    /**
     * The first list item, or the last one flagged isSelected. It is compared by reference with
     * selectedValue to detect a change.
     */
    InsureValueVO defaultValue;
    List<InsureValueVO> valueList;
    /**
     * Holds the live RxBus subscription for config.insureCode; it is null when none is active.
     */
    CompositeSubscription subscriptions;
    /**
     * Fixed value of a text config. Only bind's text branch reassigns it.
     */
    String textValue;

    public InsureComboVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Registered once per holder, so the subscription is renewed every time the recycled row
        // reattaches.
        itemView.addOnAttachStateChangeListener(this);
    }

    public InsureConfigVO getConfig() {
        return config;
    }

    private boolean isSelectInput() {
        // Both checks read config, so bind must have run before any of them.
        return "select".equalsIgnoreCase(config.inputType);
    }

    private boolean isTextInput() {
        return "text".equalsIgnoreCase(config.inputType);
    }

    public void bind(int position, InsureConfigVO config) {
        this.position = position;
        this.config = config;

        // Only select configs whose insureValue is JSON get a value list. In every other case
        // valueList and defaultValue stay null.
        valueList = null;
        defaultValue = null;
        selectedValue = null;
        // A select config whose insureValue fails the JSON check skips this branch, so
        // showValueDialog later returns without opening a dialog.
        if (isSelectInput() && JsonUtils.isJson(this.config.insureValue)) {
            valueList = parseValues(this.config.insureValue);
            showValues(valueList);
        } else if (isTextInput()) {
            textValue = this.config.insureValue;
            // An empty text value hides the whole value area.
            if (StringUtils.isEmpty(textValue)) {
                btnValueLayout.setVisibility(View.GONE);
            } else {
                btnValueLayout.setVisibility(View.VISIBLE);
            }
        }
        checkBox.setText(this.config.insureName);
        // The old listener is removed before setChecked. Restoring config.checked on a recycled
        // row then logs no event and posts nothing; setupListeners adds a listener back.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(this.config.checked);
        if (isSelectInput()) {
            btnArrowDown.setVisibility(View.VISIBLE);
            // A select config with non-JSON or empty values leaves defaultValue null, and no
            // label is shown.
            valueTextView.setText(defaultValue != null ? defaultValue.label : null);
            btnArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showValueDialog();
                }
            });
        } else if (isTextInput()) {
            // INVISIBLE still reserves the arrow's space in the layout, unlike GONE.
            btnArrowDown.setVisibility(View.INVISIBLE);
            showValueText(textValue);
        }

        if (this.config.supportSdew) {
            btnSelectSdew.setVisibility(View.VISIBLE);
            btnSelectSdew.setSelected(this.config.selectedSdew);
        } else {
            // Unsupported configs are forced unselected, so buildDetail reports isSdew false for
            // them.
            btnSelectSdew.setVisibility(View.INVISIBLE);
            btnSelectSdew.setSelected(false);
        }

        setupListeners();
        // Subscribing here as well as on attach covers a row that is rebound while it is already
        // attached.
        subscribeEvents();
    }

    private void setupListeners() {
        // Fires for user taps and for programmatic setChecked calls alike: the sdew click, a
        // dialog pick and checkSelected all pass through here.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("code", config.insureCode);
                UmengAnalytics.onEvent(itemView.getContext(), "comboPage_click_selectConfig", params);
                if (config.supportSdew) {
                    if (isChecked) {
                        if (!btnSelectSdew.isSelected()) {
                            btnSelectSdew.setSelected(true);
                        }
                    } else {
                        if (btnSelectSdew.isSelected()) {
                            btnSelectSdew.setSelected(false);
                        }
                    }
                }
                // Unchecking clears the value label. Checking shows the default label, not an
                // earlier dialog pick.
                if (isChecked) {
                    if (isSelectInput()) {
                        showValueText(defaultValue != null ? defaultValue.label : null);
                    } else if (isTextInput()) {
                        showValueText(textValue);
                    }
                } else {
                    showValueText(null);
                }

                // Compares against the config's stored state. Checking then unchecking posts a
                // change only on the first toggle, because the second one matches config.checked
                // again.
                if (isChecked != config.checked) {
                    postConfigChange();
                }
                if (isChecked) {
                    RxBus.getInstance().post(config.forceSelect);
                } else {
                    RxBus.getInstance().postWithValue("EVENT_MAIN_INSURE_CANCEL",config.insureCode);
                }
            }
        });
        btnValueLayout.setOnClickListener(this::onValueClick);
        btnSelectSdew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new ConcurrentHashMap<>();
                params.put("code", config.insureCode);
                UmengAnalytics.onEvent(itemView.getContext(), "comboPage_click_sdew", params);
                // Example: on an unchecked row whose config has checked and selectedSdew false,
                // setChecked(true) runs the check box listener, which selects sdew and posts a
                // config change. The comparison below then posts a second one.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    btnSelectSdew.setSelected(true);
                } else {
                    btnSelectSdew.setSelected(!btnSelectSdew.isSelected());
                }

                if (btnSelectSdew.isSelected() != config.selectedSdew) {
                    postConfigChange();
                }
            }
        });
    }

    /**
     * Same chooser as the arrow opens, but this path logs an analytics event first.
     */
    void onValueClick(View view) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("code", config.insureCode);
        UmengAnalytics.onEvent(itemView.getContext(), "comboPage_click_insureValue", params);
        showValueDialog();
    }

    /**
     * fastjson maps each array element to an InsureValueVO. bind calls this only after
     * JsonUtils.isJson has accepted the string.
     */
    private List<InsureValueVO> parseValues(String json) {
        return JSON.parseArray(json, InsureValueVO.class);
    }

    /**
     * A null or empty list leaves defaultValue and selectedValue null and the value area's
     * visibility unchanged. Otherwise the last item flagged isSelected wins, falling back to the
     * first: for flags false, true, true the third item becomes the default.
     */
    private void showValues(List<InsureValueVO> values) {
        if (!CollectionUtils.isEmpty(values)) {
            btnValueLayout.setVisibility(View.VISIBLE);
            defaultValue = values.get(0);
            for (InsureValueVO vo : values) {
                if (vo.isSelected) {
                    defaultValue = vo;
                }
            }
            selectedValue = defaultValue;
        }
    }

    /**
     * Builds one label per choice in list order, so the dialog's index maps straight back into
     * valueList.
     */
    public void showValueDialog() {
        if (valueList == null) {
            return;
        }
        final String[] items = new String[valueList.size()];
        // Observable.range emits 0 to size-1 synchronously here, so items is filled before the
        // builder reads it.
        Observable.range(0, valueList.size()).subscribe(index -> setItemLabel(items, index));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(itemView.getContext(), R.style.AlertDialogStyle);
        builder.setTitle("请选择一种");
        builder.setItems(items, this::onValueSelected);
        builder.show();
    }

    void setItemLabel(String[] items, Integer item) {
        // Concatenation turns a null label into the text "null" instead of throwing.
        items[item] = "" + valueList.get(item).label;
    }

    /**
     * Reference comparison: picking the default entry itself posts nothing, while any other entry
     * posts a change even if its fields equal the default's.
     */
    void onValueSelected(DialogInterface dialog, int which) {
        selectedValue = valueList.get(which);
        if (selectedValue != defaultValue) {
            postConfigChange();
        }
        // Checking the row here runs the check box listener, which shows the default label. The
        // chosen label is set afterwards so that it is the one displayed.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
        }
        showValueText(selectedValue.label);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        subscribeEvents();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unsubscribeEvents();
    }

    /**
     * Needs config from bind, because the bus key is config.insureCode.
     */
    private void subscribeEvents() {
        // drop a subscription left over from an earlier bind or attach
        unsubscribeEvents();
        subscriptions = new CompositeSubscription();
        Subscription subscription = RxBus.getInstance().observe(config.insureCode)
                .subscribe(this::checkSelected);
        subscriptions.add(subscription);
    }

    void checkSelected(Object event) {
        // Any event under this row's code checks it, which fires the check box listener with its
        // analytics and bus posts.
        checkBox.setChecked(true);
    }

    private void postConfigChange() {
        RxBus.getInstance().post("TAG_EVENT_CONFIG_CHANGE");
    }

    /**
     * Select and text rows show the value, and null shows as empty text. Rows of any other input
     * type have the label hidden and blanked.
     */
    private void showValueText(String value) {
        if (isSelectInput()) {
            valueTextView.setText(value);
        } else if (isTextInput()) {
            valueTextView.setText(value);
        } else {
            valueTextView.setVisibility(View.INVISIBLE);
            valueTextView.setText("");
        }
    }

    private void unsubscribeEvents() {
        // Does nothing when no live subscription exists, so both detach and a rebind can call it.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Reads the views, not the config flags: isSdew comes from the button's selection, and an
     * unticked check box makes the result null. Select rows send selectedValue.value, or an empty
     * string when none is chosen; text rows send config.insureValue unchanged.
     */
    public InsureComboDetail buildDetail() {
        InsureComboDetail detail = new InsureComboDetail();
        detail.insureCode = config.insureCode;
        detail.isSdew = btnSelectSdew.isSelected();
        if (isSelectInput()) {
            if (selectedValue != null) {
                detail.insureAmountStr = StringUtils.nullToEmpty(selectedValue.value);
            } else {
                detail.insureAmountStr = "";
            }
        } else if (isTextInput()) {
            detail.insureAmountStr = config.insureValue;
        } else {
            detail.insureAmountStr = "";
        }
        if (!checkBox.isChecked()) {
            detail = null;
        }
        return detail;
    }

}
