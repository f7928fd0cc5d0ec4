/*
 * Screen that shows an insurance order's car, person and plan data and lets the user edit start
 * times, item prices, amounts and selections. It then either sends a quote or, in the
 * fromVerifyInsure mode, submits the same data for checking. onCreate reads the order id and the
 * mode, binds views and asks ImQuotePresenter to load price data. The presenter answers through
 * the ImQuoteView callbacks showOrderPrice, showCommitSuccess and onError, and each of them hides
 * the progress dialog. Each plan item becomes a row tagged with its InsureQuotedPrice. The rows,
 * checkboxes and pickers write into those shared item objects, updatePromotionTotal sums them, and
 * collectOrder submits the same lists.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.DeviceUtils;
import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.common.widget.AutoFitTextView;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderPrice4Commit;
import com.velleria.zebratrade.data.entities.OrderPrice4Display;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.quote.insure.ImQuotePresenter;
import com.velleria.zebratrade.ui.trade.quote.insure.ImQuoteView;
import com.velleria.zebratrade.ui.widget.ImagePagerActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IMQuoteActivity extends BaseActivity implements ImQuoteView{
    /**
     * The car-info labels down to carTime are set once in bindOrderInfo. carTimeLabel switches
     * between a transfer caption and a registration caption, and carTime shows the matching date.
     */
    @BindView(R.id.label_insure_city) TextView insureCity;//投保城市
    @BindView(R.id.label_car_owner) TextView carOwner;//车主
    @BindView(R.id.label_id_card) TextView idCard;//车主身份证号
    @BindView(R.id.area_license_photo) RelativeLayout areaLicensePhoto;//驾驶证图片
    @BindView(R.id.img_license_photo) ImageView licensePhoto;//驾驶证图片
    @BindView(R.id.label_car_no) TextView carNo;//车牌号
    @BindView(R.id.label_car_model_no) TextView carModelNo;//车型编号
    @BindView(R.id.label_car_model_info) TextView carModelInfo;//车型描述
    @BindView(R.id.label_car_vin_no) TextView carVinNo;//车架号/VIN码
    @BindView(R.id.label_car_engin_no) TextView carEnginNo;//发动机号
    @BindView(R.id.label_car_time) TextView carTimeLabel;//注册日期/过户日期
    @BindView(R.id.label_car_register_time) TextView carTime;//注册或过户日期

    /**
     * Start-time rows. Their visibility follows whether the order has compulsory or commercial
     * plan items, and the two time labels respond to clicks only while time editing is on.
     */
    @BindView(R.id.area_jqx_time) RelativeLayout areaJQXTime;//交强险生效时间
    @BindView(R.id.label_compulsory_time) TextView compulsoryTime;//交强险生效日期
    @BindView(R.id.display_divide_effect_time) View timeDivider;//时间分割线
    @BindView(R.id.area_syx_time) RelativeLayout areaSYXTime;//商业险生效时间
    @BindView(R.id.label_commercial_time) TextView comercialTime;//商业险生效时间日期

    @BindView(R.id.btn_edit_effect_time) TextView editTimeBtn;//编辑生效时间按钮
    @BindView(R.id.btn_edit_quote_price) TextView editQuotePriceBtn;//编辑报价按钮
    @BindView(R.id.area_jqx_price) LinearLayout areaJQXPrice;//交强险
    @BindView(R.id.area_jqx_items) LinearLayout areaJQXItems;//交强险
    @BindView(R.id.area_syx_price) LinearLayout areaSYXPrice;//商业险
    @BindView(R.id.area_syx_items) LinearLayout areaSYXItems;//商业险
    /**
     * totalMoney is the editable original premium that collectOrder validates and submits.
     * promotionMoney shows the sum of the selected items' prices, recomputed by
     * updatePromotionTotal.
     */
    @BindView(R.id.input_total_money) EditText totalMoney;//保费原价
    @BindView(R.id.label_promotion_total_money) TextView promotionMoney;//已选险种保费合计

    @BindView(R.id.label_insure_person_title) TextView insurePersonTitle;
    @BindView(R.id.area_insure_person) LinearLayout areaInsurePerson;//投保人
    @BindView(R.id.label_insure_person_name) TextView insurePersonName;//投保人姓名
    @BindView(R.id.label_insure_person_phone) TextView insurePersonPhone;//投保人手机
    @BindView(R.id.label_insure_person_id_card) TextView insurePersonIDCard;//投保人身份证号码

    @BindView(R.id.label_insured_person_title) TextView insuredPersonTitle;
    @BindView(R.id.area_insured_person) LinearLayout areaInsuredPerson;//被投保人
    @BindView(R.id.label_insured_person_name) TextView insuredPersonName;//被投保人姓名
    @BindView(R.id.label_insured_person_phone) TextView insuredPersonPhone;//被投保人手机
    @BindView(R.id.label_insured_person_id_card) TextView insuredPersonIDCard;//被投保人身份证号

    @BindView(R.id.label_consignee) TextView consignee;//收件人姓名
    @BindView(R.id.label_consignee_phone) TextView consigneePhone;//收件人手机
    @BindView(R.id.label_insure_company) TextView insureCompany;//投保机构
    @BindView(R.id.label_send_address) TextView sendAddress;//收件地址

    /**
     * Both fields are required by collectOrder: payedTimes must be non-empty, and continueInsure
     * must hold a choice made through showContinueInsureDialog.
     */
    @BindView(R.id.input_payed_times) EditText payedTimes;//出险次数
    @BindView(R.id.input_continue_insure) TextView continueInsure;//车险续保状态

    @BindView(R.id.btn_send_quote) Button sendQuoteBtn;//发送报价

    private ImQuotePresenter presenter;
    /**
     * Taken from the launching Intent; it is 0 when the extra is missing.
     */
    private long orderId;
    /**
     * Each flag is toggled by editButtonListener after it has applied the UI state for the click.
     */
    private boolean isEditingTime = false;//是否正在编辑生效时间
    private boolean isEditingPrice = false;//是否正在编辑报价
    /**
     * Chooses between checkInsure and commitOrder in sendQuote, and changes the button caption and
     * the success toast.
     */
    private boolean fromVerifyInsure = false;//是否从核保页面调转过来

    /**
     * Built in fillInsurePlans from the same objects that are tagged on the rows, so edits made
     * through the rows show up here and are what collectOrder submits. Both lists are nulled in
     * onDestroy.
     */
    private List<OrderPrice4Display.InsureQuotedPrice> compulsoryPlans;//交强险方案
    private List<OrderPrice4Display.InsureQuotedPrice> commercialPlans;//商业险方案

    /**
     * Kept in a field so the OnTimeSetListener can read back the tag passed to show. pickedTime
     * first holds the picked date as yyyy-MM-dd, then " HH:mm" is appended to it.
     */
    TimePickerDialog timePicker;
    private String pickedTime;


    /**
     * Order matters here. ButterKnife.bind must run before sendQuoteBtn is touched, and presenter
     * and orderId must be set before loadOrder uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imquote);
        initToolbar();
        setToolbarTitleWithColor(R.string.im_quote, R.color.custom_title_text);
        ButterKnife.bind(this);

        presenter = new ImQuotePresenter(this);
        orderId = getIntent().getLongExtra("orderId", 0L);
        fromVerifyInsure = getIntent().getBooleanExtra("fromVerifyInsure", false);

        if(fromVerifyInsure)
        {
            sendQuoteBtn.setText(getString(R.string.verify_insure));
        }

        setupViews();
        loadOrder();

    }

    /**
     * Shows a progress dialog that stays up until showOrderPrice or onError hides it. The id is
     * sent to the presenter as a string.
     */
    private void loadOrder() {
        DialogHelper.showProgress(this);
        presenter.loadPriceInfo(String.valueOf(orderId));
    }

    private void setupViews() {

    }

    /**
     * Presenter callback for loaded data. The plans must be filled before updatePromotionTotal,
     * which iterates compulsoryPlans and commercialPlans.
     */
    @Override
    public void showOrderPrice(OrderPrice4Display orderPrice4Display) {
        bindOrderInfo(orderPrice4Display);
        fillInsurePlans(orderPrice4Display);
        updatePromotionTotal();
        DialogHelper.hideProgress(this);
    }

    /**
     * Builds fresh lists on each call. Rows are appended to areaJQXItems and areaSYXItems, which
     * are not emptied here, so each call adds a full set of rows. An empty or null plan leaves its
     * list and container empty.
     */
    private void fillInsurePlans(OrderPrice4Display order) {
        compulsoryPlans = new LinkedList<OrderPrice4Display.InsureQuotedPrice>();
        commercialPlans = new LinkedList<OrderPrice4Display.InsureQuotedPrice>();
        if(CollectionUtils.isNotEmpty(order.insurePlan.compulsoryPlan))
        {
            // The list holds the same item objects that the rows are tagged with, not copies, so
            // row edits reach the submitted data.
            compulsoryPlans.addAll(order.insurePlan.compulsoryPlan);
            for(final OrderPrice4Display.InsureQuotedPrice item : order.insurePlan.compulsoryPlan)
            {
                addInsureItem(item,areaJQXItems);
            }
        }

        if(CollectionUtils.isNotEmpty(order.insurePlan.commercialPlan))
        {
            commercialPlans.addAll(order.insurePlan.commercialPlan);
            for(final OrderPrice4Display.InsureQuotedPrice item : order.insurePlan.commercialPlan)
            {
                addInsureItem(item,areaSYXItems);
            }
        }
    }

    /**
     * Inflates one plan row and ties each of its inputs back to the item. An inputType of "select"
     * shows a dialog-driven amount, "input" shows a typed amount, and any other value hides both.
     * setTag(item) is what lets toggleInsureItem, the select and deselect helpers, and
     * collectOrder get the item back from a row.
     */
    private void addInsureItem(final OrderPrice4Display.InsureQuotedPrice item , LinearLayout parentView)
    {
        final View view = View.inflate(this,R.layout.item_insure_quote, null);
        view.setTag(item);
        final TextView name = (TextView) view.findViewById(R.id.label_name);
        name.setText(item.insureName);

        LinearLayout amountSelect = (LinearLayout) view.findViewById(R.id.btn_amount_select);
        final AutoFitTextView amountText = (AutoFitTextView) amountSelect.findViewById(R.id.label_amount_str);
        if("select".equals(item.inputType))
        {
            amountText.setText(item.insureAmountLabel);
            amountSelect.setOnClickListener(v -> showAmountDialog(item, amountText, v));
        }
        else
        {
            amountSelect.setVisibility(View.GONE);
        }

        final EditText amountInput = (EditText) view.findViewById(R.id.input_amount_str);
        if("input".equals(item.inputType))
        {
            if(StringUtils.isNotEmpty(item.insureAmountStr))
            {
                amountInput.setText(item.insureAmountStr);
            }
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The typed amount is written straight into the item, and that text is what
                    // gets submitted.
                    item.insureAmountStr = s.toString();
                }
            });
        }
        else
        {
            amountInput.setVisibility(View.GONE);
        }

        final EditText priceInput = (EditText) view.findViewById(R.id.input_price);
        // A price of zero or less leaves the box empty instead of showing a formatted zero.
        if(item.insurePrice>0)
        {
            priceInput.setText(MoneyUtil.formatCent(item.insurePrice));
        }
        // 非三星机型使用电话键盘输入数字
        if(DeviceUtils.brand != DeviceUtils.Brand.SAMSUNG)
        {
            priceInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-parses the whole text into the item and re-totals at once, so
                // promotionMoney follows what the user types.
                item.insurePrice = MoneyUtil.parseMoney(s.toString());
                updatePromotionTotal();
            }
        });

        // The checkbox starts hidden and checked to match the item's selection, and
        // setCheckBoxesVisible shows it only while price editing is on. The item's own isSelected
        // is not set here, so the initial state comes from the loaded data.
        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.input_checkbox);
        checkBox.setChecked(item.isSelected == 1);
        checkBox.setVisibility(View.GONE);
        // By the time this runs, the click has already flipped the box. setInsureItemEnabled then
        // sets it explicitly from the item's flipped state, so the box and isSelected agree.
        checkBox.setOnClickListener(v -> toggleInsureItem(view, v));
        parentView.addView(view);
    }

    /**
     * Lists the item's value labels. The picked index is turned back into a label in
     * selectInsureValue.
     */
    void showAmountDialog(OrderPrice4Display.InsureQuotedPrice item , AutoFitTextView amountText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
        builder.setTitle("请选择一种");
        String[] values = item.getInsureValues();
        builder.setItems(values, (dialogInterface, which) -> selectInsureValue(values, amountText, item, dialogInterface, which));
        builder.show();
    }

    /**
     * Marks every InsureValue whose label equals the chosen one as selected and clears all the
     * others. Matching is by label text, so two values sharing a label would both end up selected.
     */
    static void selectInsureValue(String[] values, AutoFitTextView amountText, OrderPrice4Display.InsureQuotedPrice item, DialogInterface dialogInterface, int which) {
        String label = values[which];
        amountText.setText(label);
        for(OrderPrice4Display.InsureValue insureValue : item.getInsureValueList())
        {
            if(label.equals(insureValue.label))
            {
                insureValue.isSelected = true;
            }
            else
            {
                insureValue.isSelected = false;
            }
        }
    }

    /**
     * Passes the opposite of the row item's current isSelected to setInsureItemEnabled, so a
     * selected item is disabled and an unselected one is enabled.
     */
    void toggleInsureItem(View view, View v)
    {
        UmengAnalytics.onEvent(this,"sellerQuote_clickModifyInsurePlan");
        OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) view.getTag();
        if(item.isSelected==1)
        {
            setInsureItemEnabled(false, view, item);
        }
        else
        {
            setInsureItemEnabled(true, view, item);
        }
    }

    /**
     * Sums insurePrice over items whose isSelected is 1 in both lists. For example, selected
     * prices of 95000 and 12000 plus an unselected 3000 give 107000, which formatCent then
     * renders.
     */
    private void updatePromotionTotal()
    {
        long pm = 0;
        for(OrderPrice4Display.InsureQuotedPrice item : compulsoryPlans)
        {
            if(item.isSelected==1)
                pm += item.insurePrice;
        }
        for(OrderPrice4Display.InsureQuotedPrice item : commercialPlans)
        {
            if(item.isSelected==1)
                pm += item.insurePrice;
        }
        promotionMoney.setText(MoneyUtil.formatCent(pm));
    }

    /**
     * Updates one row's look and state, then cascades. Disabling an item disables each selected
     * item whose forceSelectCode equals its code. Enabling an item that has a forceSelectCode
     * enables the items with that code. For example, if B has forceSelectCode A, enabling B also
     * enables A, and disabling A also disables B.
     */
    private void setInsureItemEnabled(boolean enable, View view, OrderPrice4Display.InsureQuotedPrice item) {

        final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.input_checkbox);
        int color;
        if(enable)
            color = getResources().getColor(R.color.colorInput);
        else
            color = getResources().getColor(R.color.colorInputHint);

        TextView name = (TextView) view.findViewById(R.id.label_name);

        LinearLayout amountSelect = (LinearLayout) view.findViewById(R.id.btn_amount_select);
        AutoFitTextView amountText = (AutoFitTextView) amountSelect.findViewById(R.id.label_amount_str);

        EditText amountInput = (EditText) view.findViewById(R.id.input_amount_str);

        EditText priceInput = (EditText) view.findViewById(R.id.input_price);

        checkBox.setChecked(enable);
        name.setTextColor(color);
        amountText.setTextColor(color);
        // The inputs are made non-interactive instead of hidden, so a deselected row keeps its
        // values visible in the hint colour.
        amountSelect.setClickable(enable);
        amountInput.setTextColor(color);
        amountInput.setFocusableInTouchMode(enable);
        priceInput.setFocusableInTouchMode(enable);
        priceInput.setTextColor(color);

        // Written before the cascade, so a chain that leads back to this row finds it already in
        // the new state; the isSelected guards in the helpers then stop the recursion.
        item.isSelected = enable? 1: 0;
        if(!enable)
        {
            deselectItemsByForceCode(item.insureCode);
        }else if(item.forceSelectCode != null){
            selectItemsByCode(item.forceSelectCode);
        }
        // Runs on every nested call as well; the outermost call's run reflects the whole cascade.
        updatePromotionTotal();
    }

    /**
     * Enables every unselected row in either container whose insureCode equals the given code.
     * Rows without a tag are skipped, and the caller guarantees the code is non-null.
     */
    private void selectItemsByCode(String insureCode) {
        if(areaJQXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaJQXItems.getChildCount();i++)
            {
                View v = areaJQXItems.getChildAt(i);
                OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) v.getTag();
                if(item!=null && insureCode.equals(item.insureCode) && item.isSelected==0)
                {
                    setInsureItemEnabled(true, v, item);
                }
            }
        }

        if(areaSYXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaSYXItems.getChildCount();i++)
            {
                View v = areaSYXItems.getChildAt(i);
                OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) v.getTag();
                if(item!=null && insureCode.equals(item.insureCode) && item.isSelected==0)
                {
                    setInsureItemEnabled(true, v, item);
                }
            }
        }
    }

    /**
     * Reverse lookup: disables every selected row whose forceSelectCode names the given code.
     */
    private void deselectItemsByForceCode(String insureCode) {
        if(areaJQXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaJQXItems.getChildCount();i++)
            {
                View v = areaJQXItems.getChildAt(i);
                OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) v.getTag();
                if(item!=null && insureCode.equals(item.forceSelectCode) && item.isSelected==1)
                {
                    setInsureItemEnabled(false, v, item);
                }
            }
        }

        if(areaSYXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaSYXItems.getChildCount();i++)
            {
                View v = areaSYXItems.getChildAt(i);
                OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) v.getTag();
                if(item!=null && insureCode.equals(item.forceSelectCode) && item.isSelected==1)
                {
                    setInsureItemEnabled(false, v, item);
                }
            }
        }
    }

    /**
     * Copies order data into the views and sets their listeners. It needs insureInfo, carInfo,
     * insurePlan and extInfo to be present. insureTime is read only for plan types that have
     * items.
     */
    private void bindOrderInfo(OrderPrice4Display order){
        insureCity.setText(order.insureInfo.insureCity);
        carOwner.setText(order.carInfo.carOwnerName);
        idCard.setText(order.carInfo.carOwnerIdCard);
        // The photo row is shown only when drivePhoto is non-empty. Glide caches the image on disk
        // and centre-crops it into the thumbnail, and tapping the row opens the full image.
        if(StringUtils.isEmpty(order.carInfo.drivePhoto))
        {
            areaLicensePhoto.setVisibility(View.GONE);
        }
        else
        {
            areaLicensePhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(order.carInfo.drivePhoto).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(licensePhoto);
            areaLicensePhoto.setOnClickListener(v -> showDrivePhoto(order, v));
        }
        if(order.carInfo.newCarFlag)
        {
            carNo.setText("新车未上牌");
        }
        else
        {
            carNo.setText(order.carInfo.carNo);
        }

        carModelNo.setText(order.carInfo.carModelNo);
        carModelInfo.setText(order.carInfo.carModelDesc);
        carVinNo.setText(order.carInfo.vinNo);
        carEnginNo.setText(order.carInfo.engNo);

        // The timestamps are epoch milliseconds formatted in the device time zone. The caption and
        // the date switch together on transferFlag.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(order.carInfo.transferFlag)
        {
            carTimeLabel.setText("过户日期");
            carTime.setText(sdf.format(new Date(order.carInfo.transferTime)));
        }
        else
        {
            carTimeLabel.setText("注册日期");
            carTime.setText(sdf.format(new Date(order.carInfo.firstRegTime)));
        }

        // An empty compulsory plan hides its time row and the divider; an empty commercial plan
        // hides only its own row.
        if(CollectionUtils.isEmpty(order.insurePlan.compulsoryPlan))
        {
            areaJQXTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
        }
        else
        {
            compulsoryTime.setText(formatTime(order.insureTime.compulsorySt.time));
        }

        if(CollectionUtils.isEmpty(order.insurePlan.commercialPlan))
        {
            areaSYXTime.setVisibility(View.GONE);
        }
        else
        {
            comercialTime.setText(formatTime(order.insureTime.commercialSt.time));
        }
        // One shared listener serves both edit buttons and tells them apart by view id.
        editTimeBtn.setOnClickListener(editButtonListener);

        if(CollectionUtils.isEmpty(order.insurePlan.compulsoryPlan))
        {
            areaJQXPrice.setVisibility(View.GONE);
        }
        else
        {
            areaJQXPrice.setVisibility(View.VISIBLE);
        }
        if(CollectionUtils.isEmpty(order.insurePlan.commercialPlan))
        {
            areaSYXPrice.setVisibility(View.GONE);
        }
        else
        {
            areaSYXPrice.setVisibility(View.VISIBLE);
        }
        editQuotePriceBtn.setOnClickListener(editButtonListener);
        if(DeviceUtils.brand != DeviceUtils.Brand.SAMSUNG)
        {
            totalMoney.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // A value of 1 hides the person detail area and shows only the caption. Any other value
        // fills in name, phone and id number and shows them.
        if(1 == order.extInfo.getInsureIsOwner())
        {
            insurePersonTitle.setText("投保人同车主");
            areaInsurePerson.setVisibility(View.GONE);
        }
        else
        {
            insurePersonTitle.setText("投保人非同车主");
            areaInsurePerson.setVisibility(View.VISIBLE);
            insurePersonName.setText(order.insureInfo.insureName);
            insurePersonPhone.setText(order.insureInfo.insureContact);
            insurePersonIDCard.setText(order.insureInfo.insureCardNo);
        }

        if(1 == order.extInfo.getInsuredIsOwner())
        {
            insuredPersonTitle.setText("被投保人同车主");
            areaInsuredPerson.setVisibility(View.GONE);
        }
        else
        {
            insuredPersonTitle.setText("被投保人非同车主");
            areaInsuredPerson.setVisibility(View.VISIBLE);
            insuredPersonName.setText(order.insureInfo.insuredName);
            insuredPersonPhone.setText(order.insureInfo.insuredContact);
            insuredPersonIDCard.setText(order.insureInfo.insuredCardNo);
        }


        consignee.setText(order.extInfo.getContactName());
        consigneePhone.setText(order.extInfo.getContactMobile());
        insureCompany.setText(order.insureInfo.companyName);
        sendAddress.setText(order.extInfo.completeAddress);
        // A negative clainCount is shown as empty, which collectOrder then rejects until the user
        // enters a value; 0 is shown as "0".
        payedTimes.setText(order.clainCount >= 0 ? String.valueOf(order.clainCount) : "");
        if(DeviceUtils.brand != DeviceUtils.Brand.SAMSUNG)
        {
            payedTimes.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // A null flag leaves the field empty, which collectOrder rejects. A flag of 1 shows the
        // yes label, and any other value shows the no label.
        if(order.renewalFlag != null)
        {
            continueInsure.setText(order.renewalFlag == 1? "是": "否");
        }
        else
        {
            continueInsure.setText("");
        }

        // An originalPrice of zero or less leaves totalMoney blank for the user to fill in.
        if(order.insureInfo.originalPrice > 0)
            totalMoney.setText(MoneyUtil.formatCent(order.insureInfo.originalPrice));

        // throttleFirst drops repeat taps within one second, and bindUntilEvent ends the
        // subscription at DESTROY.
        RxView.clicks(continueInsure)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(aVoid -> showContinueInsureDialog(aVoid));

        RxView.clicks(sendQuoteBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(aVoid -> sendQuote(aVoid));
    }

    /**
     * Opens the image pager with a single-entry list, starting at index 0.
     */
    void showDrivePhoto(OrderPrice4Display order, View v) {
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(order.carInfo.drivePhoto);
        ImagePagerActivity.launch(this, uriList, 0);
    }


    private void showContinueInsureDialog(Void aVoid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogStyle);
        builder.setTitle("请选择");
        String values[] = {"是","否"};
        builder.setItems(values, (dialogInterface, which) -> onContinueInsureSelected(values, dialogInterface, which));
        builder.show();
    }

    /**
     * The label text itself is stored in continueInsure and later compared by collectOrder.
     */
    void onContinueInsureSelected(String[] values , DialogInterface dialogInterface, int which) {
        String label = values[which];
        continueInsure.setText(label);
    }

    /**
     * When input is invalid, collectOrder returns null after showing its own toast, so nothing is
     * sent. Otherwise the progress dialog stays up until showCommitSuccess or onError hides it.
     */
    private void sendQuote(Void aVoid) {
        UmengAnalytics.onEvent(this,"sellerQutoe_clickSendQuote");
        OrderPrice4Commit order4Commit = collectOrder();
        if(order4Commit != null)
        {
            DialogHelper.showProgress(this);
            if(fromVerifyInsure)
            {
                presenter.checkInsure(order4Commit);
            }
            else
                presenter.commitOrder(order4Commit);
        }
    }


    /**
     * Uses the same yyyy-MM-dd HH:mm shape that the pickers write, so the start-time labels keep
     * one format whether loaded or edited.
     */
    private String formatTime(long timeStampe) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(timeStampe));
        return date;
    }

    /**
     * Each edit button toggles between an edit state and a done state. Time editing gives both
     * time labels an edit background and timeClickListener, and finishing removes both. Price
     * editing only shows or hides the row checkboxes; price and amount editability is controlled
     * by setInsureItemEnabled instead.
     */
    private View.OnClickListener editButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.btn_edit_effect_time)
            {
                UmengAnalytics.onEvent(IMQuoteActivity.this,"sellerQuote_clickModifyInsureTime");
                if(!isEditingTime)
                {
                    editTimeBtn.setText("完成");
                    compulsoryTime.setBackgroundResource(R.drawable.shape_textview_edit);
                    compulsoryTime.setOnClickListener(timeClickListener);
                    comercialTime.setBackgroundResource(R.drawable.shape_textview_edit);
                    comercialTime.setOnClickListener(timeClickListener);
                }
                else
                {
                    editTimeBtn.setText("编辑");
                    compulsoryTime.setBackgroundResource(0);
                    compulsoryTime.setOnClickListener(null);
                    comercialTime.setBackgroundResource(0);
                    comercialTime.setOnClickListener(null);
                }
                // Flipped after the branch, so the branch acts on the state from before this
                // click.
                isEditingTime = !isEditingTime;
            }
            if(v.getId()==R.id.btn_edit_quote_price)
            {
                UmengAnalytics.onEvent(IMQuoteActivity.this,"sellerQuote_clickModifyAmount");
                if(!isEditingPrice)
                {
                    setCheckBoxesVisible(true);
                    editQuotePriceBtn.setText("完成");
                }
                else
                {
                    setCheckBoxesVisible(false);
                    editQuotePriceBtn.setText("编辑");
                }
                isEditingPrice = !isEditingPrice;
            }
        }
    };

    /**
     * These tags are passed to show on the picker dialogs; the listeners read them back to decide
     * which label to fill.
     */
    private String compulsoryTimeTag= "compulsoryTime";
    private String commercialTimeTag= "comercialTime";

    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than the compulsory label is treated as the commercial one.
            String s1 = ((v.getId() == R.id.label_compulsory_time)  ? compulsoryTimeTag : commercialTimeTag);

            showDatePicker(s1, null, null, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    DecimalFormat df = new DecimalFormat("00");
                    // monthOfYear is zero-based, hence the +1. DecimalFormat("00") pads each part,
                    // so monthOfYear 2 and dayOfMonth 5 become 03 and 05.
                    String date = String.valueOf(year) +"-" + df.format(monthOfYear+1) +"-" + df.format(dayOfMonth);

                    // 先记下日期，再弹出时间选择补全时分
                    if(compulsoryTimeTag.equals(view.getTag())) {
                        // Reset before appending, so a previous pick that never got a time does
                        // not leak into this one.
                        pickedTime = "";
                        pickedTime += date;
                        showTimePicker(compulsoryTimeTag);
                    }
                    else if (commercialTimeTag.equals(view.getTag())){
                        pickedTime = "";
                        pickedTime += date;
                        showTimePicker(commercialTimeTag);
                    }
                }
            });
        }
    };

    /**
     * Changes only visibility. Checked state stays whatever the load or setInsureItemEnabled set.
     */
    private void setCheckBoxesVisible(boolean enable)
    {
        final int visible = enable? View.VISIBLE: View.GONE;
        if(areaJQXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaJQXItems.getChildCount();i++)
            {
                View v = areaJQXItems.getChildAt(i);
                v.findViewById(R.id.input_checkbox).setVisibility(visible);
            }
        }

        if(areaSYXItems.getChildCount() > 0)
        {
            for(int i=0;i<areaSYXItems.getChildCount();i++)
            {
                View v = areaSYXItems.getChildAt(i);
                v.findViewById(R.id.input_checkbox).setVisibility(visible);
            }
        }
    }

    /**
     * Opens at the current hour with minutes zeroed, in 24-hour mode. The listener finds the
     * target label through timePicker.getTag() and appends " HH:mm" to the date held in
     * pickedTime. If the user dismisses the picker, the label keeps its old text.
     */
    private void showTimePicker(String tag){
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE,0);

        timePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                                                DecimalFormat df = new DecimalFormat("00");
                                                String time = " " + df.format(hourOfDay) +":" + df.format(minute);
                                                if(commercialTimeTag.equals(timePicker.getTag())) {
                                                    pickedTime += time;
                                                    comercialTime.setText(pickedTime);
                                                } else if (compulsoryTimeTag.equals(timePicker.getTag())){
                                                    pickedTime += time;
                                                    compulsoryTime.setText(pickedTime);
                                                }
                                            }

                                        }, now.get(Calendar.HOUR_OF_DAY),
            now.get(Calendar.MINUTE),
            true);

        timePicker.setThemeDark(false);
        timePicker.vibrate(true);
        timePicker.dismissOnPause(true);
        timePicker.show(getFragmentManager(), tag);
    }


    /**
     * Opens on today's date. Both bounds are optional and are applied only when given.
     */
    public void showDatePicker(String tag, Calendar minDate , Calendar maxDate, DatePickerDialog.OnDateSetListener lisener){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(lisener,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(false);
        dpd.vibrate(true);
        dpd.dismissOnPause(true);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), tag);
        if(minDate != null) {
            dpd.setMinDate(minDate);
        }
        if(maxDate != null && maxDate.after(minDate)){
            dpd.setMaxDate(maxDate);
        }else{
            new RuntimeException("maxDate must after minDate!").printStackTrace();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, returning null. It
     * checks the renewal state, then each selected compulsory price, then each selected commercial
     * price, then that the total and the claim count are non-empty, and finally that the total is
     * positive. Unselected rows are not checked. On success it packs the shared plan lists,
     * deselected items included with their isSelected flag, together with the label texts.
     */
    private OrderPrice4Commit collectOrder() {
        OrderPrice4Commit order = null;
        if(StringUtils.isEmpty(continueInsure.getText().toString()))
        {
            ToastHelper.showToast(this,"车辆续保状态不能为空");
        }
        else
        {
            if(areaJQXItems.getChildCount() > 0)
            {
                for(int i=0;i<areaJQXItems.getChildCount();i++)
                {
                    View itemView = areaJQXItems.getChildAt(i);
                    OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) itemView.getTag();
                    if(item.isSelected==1)
                    {
                        EditText priceInput = (EditText) itemView.findViewById(R.id.input_price);
                        String price = priceInput.getText().toString();
                        // Re-reads the row's text rather than item.insurePrice; the TextWatcher
                        // keeps the two equal.
                        if(MoneyUtil.parseMoney(price)<=0)
                        {
                            ToastHelper.showToast(this,item.insureName+"保费错误");
                            return order;
                        }
                    }
                }
            }

            if(areaSYXItems.getChildCount() > 0)
            {
                for(int i=0;i<areaSYXItems.getChildCount();i++)
                {
                    View itemView = areaSYXItems.getChildAt(i);
                    OrderPrice4Display.InsureQuotedPrice item = (OrderPrice4Display.InsureQuotedPrice) itemView.getTag();
                    if(item.isSelected==1)
                    {
                        EditText priceInput = (EditText) itemView.findViewById(R.id.input_price);
                        String price = priceInput.getText().toString();
                        if(MoneyUtil.parseMoney(price)<=0)
                        {
                            ToastHelper.showToast(this,item.insureName+"保费错误");
                            return order;
                        }
                    }
                }
            }

            if(StringUtils.isEmpty(totalMoney.getText().toString()))
            {
                ToastHelper.showToast(this,"总保费原价不能为空");
            }
            else if(StringUtils.isEmpty(payedTimes.getText().toString()))
            {
                ToastHelper.showToast(this,"出险次数不能为空");
            }
            else
            {
                long originalPrice = MoneyUtil.parseMoney(totalMoney.getText().toString());
                if(originalPrice <= 0)
                {
                    ToastHelper.showToast(this,"保费原价错误");
                }
                else
                {
                    order = new OrderPrice4Commit();
                    order.orderId = orderId;
                    order.commercialSt = comercialTime.getText().toString();
                    order.compulsorySt = compulsoryTime.getText().toString();
                    order.commercialOffer = commercialPlans;
                    order.compulsoryOffer = compulsoryPlans;
                    order.originalPrice = originalPrice;
                    // The claim count and the renewal flag are sent as strings; the flag is "1"
                    // exactly when the label is the yes choice.
                    order.clainCount = payedTimes.getText().toString();
                    order.renewalFlag = "是".equals(continueInsure.getText().toString()) ? "1" : "0";
                }
            }
        }
        return order;
    }

    @Override
    public void showCommitSuccess() {
        DialogHelper.hideProgress(this);
        if(fromVerifyInsure)
        {
            ToastHelper.showToast(this,"核保成功");
        }
         else
            ToastHelper.showToast(this,"报价发送成功");
        InsureOrderDetailActivity.refresh();
        finish();
    }

    @Override
    public void onError(int event, String message) {
        DialogHelper.hideProgress(this);
        ToastHelper.showToast(this,message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        compulsoryPlans = null;
        commercialPlans = null;
    }

    /**
     * Both launch helpers start the screen only for a positive id. start leaves fromVerifyInsure
     * at its default of false.
     */
    public static void start(Context context, long orderId) {
        if(orderId>0) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.setClass(context, IMQuoteActivity.class);
            ActivityNavigator.start(context, intent);
        }
    }

    public static void startFromVerify(Context context, long orderId, boolean isVerifyInsure) {
        if(orderId > 0)
        {
            Intent intent = new Intent(context, IMQuoteActivity.class);
            intent.putExtra("orderId",orderId);
            intent.putExtra("fromVerifyInsure",isVerifyInsure);
            ActivityNavigator.start(context,intent);
        }
    }
}
