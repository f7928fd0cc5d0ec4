/*
 * Hooks into the IM SDK chatting page. Many overrides return null, false or 0, while
 * getCustomMessageView draws custom messages as insurance order cards and onCustomMessageClick
 * opens the matching order or dispatches a schema. Both read the message body the same way: they
 * reuse a JSONObject cached in the body's extra data, or else parse the content string and cache
 * the result, so whichever runs second skips parsing. The integer messageType picks the card
 * layout and the click target. Names, car number, text, status, premiums, commission, orderId and
 * target all come from the nested content object.
 */
package com.velleria.zebratrade.ui.imcore.customer;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.velleria.common.schema.SchemaDispatcher;
import com.velleria.common.schema.ZebraSchema;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.common.schema.SchemaHandler;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;

import java.util.List;

@Keep
public class InsureChattingOperation extends IMChattingPageOperateion {

    /**
     * Private and never reassigned, so useInCallMode always returns false.
     */
    private static boolean mUserInCallMode = false;

    /**
     * The pointcut goes straight to the IM SDK base class.
     */
    public InsureChattingOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String s, YWConversation ywConversation) {
        return false;
    }

    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage ywMessage, String s, YWConversation ywConversation) {
        return null;
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage ywMessage, String s, YWConversation ywConversation) {
        return null;
    }

    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation ywConversation) {
        return null;
    }

    @Override
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage ywMessage, YWConversation ywConversation) {
        return null;
    }

    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation ywConversation) {
        return null;
    }

    @Override
    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem replyBarItem, YWConversation ywConversation) {

    }

    @Override
    public int getFastReplyResId(YWConversation ywConversation) {
        // Drawable from this app's resources, returned for every conversation.
        return R.drawable.aliwx_reply_bar_face_bg;
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation ywConversation) {
        return false;
    }

    @Override
    public int getRecordResId(YWConversation ywConversation) {
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation ywConversation) {
        return false;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage ywMessage) {
        return mUserInCallMode;
    }

    /**
     * Returns a card view for a custom message, or null when the body has no usable JSON or the
     * messageType is unknown.
     */
    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage ywMessage) {

        JSONObject json = null;
        // A JSONObject stored by an earlier call to this method or to onCustomMessageClick is
        // reused instead of being parsed again.
        if(ywMessage.getMessageBody().getExtraData()!=null){
            json = (JSONObject)ywMessage.getMessageBody().getExtraData();
        }else{
            String messageviews = ywMessage.getMessageBody().getContent();
            // Empty content means there is nothing to render.
            if (StringUtils.isEmpty(messageviews)) {
                return null;
            }
            // JSON without a content object is rejected before anything is cached, so such a body
            // is parsed again on every call.
            json = JSON.parseObject(messageviews);
            if(json.getJSONObject("content")==null){
                return null;
            }
            // Caching the parsed object lets later redraws and clicks skip JSON parsing.
            ywMessage.getMessageBody().setExtraData(json);
        }

        if (json == null) {
            return null;
        }

        // Inflated with the application context. The optional price, commission and text areas are
        // made visible below only when their data is present.
        LinearLayout layout = (LinearLayout) View.inflate(InsureApplication.getAppContext(), R.layout.im_customer_msg, null);

        //数据填充
        fillCommonField(layout,json);

        TextView labelStatus = (TextView) layout.findViewById(R.id.label_status);
        TextView labelText = (TextView) layout.findViewById(R.id.label_text);

        // Both values come from the content object and are null when the key is absent. The cases
        // below fall back to built-in text when they are empty.
        String msg = json.getJSONObject("content").getString("text");
        String statusDesc = json.getJSONObject("content").getString("statusDesc");

        // getIntValue gives 0 for a missing messageType, which falls to default and returns null.
        int type = json.getIntValue("messageType");
        switch (type) {
            // The text cases 1, 3, 4, 5, 6, 10 and 11 share one pattern: a non-empty statusDesc
            // replaces the default status label, a non-empty msg replaces the default body text,
            // and the text area is shown. Example: type 4 with an empty statusDesc and no text key
            // shows both built-in defaults.
            case 1:
                String statusD1 = "请求报价";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD1 = statusDesc;
                }
                labelStatus.setText(statusD1);
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，我提交了车辆信息，请报价。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            // The priced cases 2, 7 and 9 add a row for each premium present in content. The
            // string is read by Long.valueOf, formatted by MoneyUtil.formatCent and suffixed with
            // 元. A value such as "12.5" makes Long.valueOf throw NumberFormatException.
            case 2:
                String statusD2 = "报价成功";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD2 = statusDesc;
                }
                labelStatus.setText(statusD2);
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("totalPremium"))) {
                    TextView labelTotalPrice = (TextView) layout.findViewById(R.id.label_total_price);
                    labelTotalPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("totalPremium"))) + "元");
                    layout.findViewById(R.id.area_total_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("complusoryPremium"))) {
                    TextView labelJqxPrice = (TextView) layout.findViewById(R.id.label_jqx_price);
                    labelJqxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("complusoryPremium"))) + "元");
                    layout.findViewById(R.id.area_jqx_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("commericalPremium"))) {
                    TextView labelSyxPrice = (TextView) layout.findViewById(R.id.label_syx_price);
                    labelSyxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("commericalPremium"))) + "元");
                    layout.findViewById(R.id.area_syx_price).setVisibility(View.VISIBLE);
                }
                // The commission goes through the commssion_price format string from the
                // fragment's resources, with the formatCent result as its one argument.
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("commssion"))) {
                    TextView labelSyxPrice = (TextView) layout.findViewById(R.id.commssion_price);
                    labelSyxPrice.setVisibility(View.VISIBLE);
                    String commssionStr = json.getJSONObject("content").getString("commssion");
                    labelSyxPrice.setText(String.format(fragment.getString(R.string.commssion_price), MoneyUtil.formatCent(Long.valueOf(commssionStr))));
                }
                break;
            case 3:
                String statusD3 = "报价失败";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD3 = statusDesc;
                }
                labelStatus.setText(statusD3);
                // Failure statuses, types 3 and 11, also colour the status label red.
                labelStatus.setTextColor(fragment.getResources().getColor(R.color.red));
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，你提交的保单报价失败。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            case 4:
                String statusD4 = "请求出单";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD4 = statusDesc;
                }
                labelStatus.setText(statusD4);
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，我已提交资料，请审核出单。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            case 5:
                String statusD5 = "审核失败";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD5 = statusDesc;
                }
                labelStatus.setText(statusD5);
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，保单资料审核失败，请重新提交。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            case 6:
                String statusD6 = "出单失败";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD6 = statusDesc;
                }
                labelStatus.setText(statusD6);
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，保单出单失败。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            // Same premium rows as type 2, but without a commission row or a text area.
            case 7:
                String statusD7 = "出单成功";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD7 = statusDesc;
                }
                labelStatus.setText(statusD7);
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("totalPremium"))) {
                    TextView labelTotalPrice = (TextView) layout.findViewById(R.id.label_total_price);
                    labelTotalPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("totalPremium"))) + "元");
                    layout.findViewById(R.id.area_total_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("complusoryPremium"))) {
                    TextView labelJqxPrice = (TextView) layout.findViewById(R.id.label_jqx_price);
                    labelJqxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("complusoryPremium"))) + "元");
                    layout.findViewById(R.id.area_jqx_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("commericalPremium"))) {
                    TextView labelSyxPrice = (TextView) layout.findViewById(R.id.label_syx_price);
                    labelSyxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("commericalPremium"))) + "元");
                    layout.findViewById(R.id.area_syx_price).setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                // System notices replace the whole card with a separate layout, so the name and
                // car number filled above are not shown. An empty msg leaves the label as the
                // layout defines it.
                layout = (LinearLayout) View.inflate(InsureApplication.getAppContext(), R.layout.im_customer_sysmsg, null);
                TextView labelSysmsg = (TextView) layout.findViewById(R.id.label_msg);
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("msg"))) {
                    labelSysmsg.setText(json.getJSONObject("content").getString("msg"));
                }
                break;
            // Same fields as type 2, commission included.
            case 9:
                String statusD9 = "核保成功";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD9 = statusDesc;
                }
                labelStatus.setText(statusD9);
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("totalPremium"))) {
                    TextView labelTotalPrice = (TextView) layout.findViewById(R.id.label_total_price);
                    labelTotalPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("totalPremium"))) + "元");
                    layout.findViewById(R.id.area_total_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("complusoryPremium"))) {
                    TextView labelJqxPrice = (TextView) layout.findViewById(R.id.label_jqx_price);
                    labelJqxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("complusoryPremium"))) + "元");
                    layout.findViewById(R.id.area_jqx_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("commericalPremium"))) {
                    TextView labelSyxPrice = (TextView) layout.findViewById(R.id.label_syx_price);
                    labelSyxPrice.setText(MoneyUtil.formatCent(Long.valueOf(json.getJSONObject("content").getString("commericalPremium"))) + "元");
                    layout.findViewById(R.id.area_syx_price).setVisibility(View.VISIBLE);
                }
                if (com.velleria.common.util.StringUtils.isNotEmpty(json.getJSONObject("content").getString("commssion"))) {
                    TextView labelSyxPrice = (TextView) layout.findViewById(R.id.commssion_price);
                    labelSyxPrice.setVisibility(View.VISIBLE);
                    String commssionStr = json.getJSONObject("content").getString("commssion");
                    labelSyxPrice.setText(String.format(fragment.getString(R.string.commssion_price), MoneyUtil.formatCent(Long.valueOf(commssionStr))));
                }
                break;
            case 10:
                String statusD10 = "请求核保";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD10 = statusDesc;
                }
                labelStatus.setText(statusD10);
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，我提交了车辆信息，请核保。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            case 11:
                String statusD11 = "核保失败";
                if (!StringUtils.isEmpty(statusDesc)) {
                    statusD11 = statusDesc;
                }
                labelStatus.setText(statusD11);
                labelStatus.setTextColor(fragment.getResources().getColor(R.color.red));
                if (StringUtils.isEmpty(msg)) {
                    msg = "你好，你提交的保单核保失败。";
                }
                labelText.setText(msg);
                layout.findViewById(R.id.area_text).setVisibility(View.VISIBLE);
                break;
            // Unknown types produce no custom view.
            default:
                layout = null;
                break;
        }

        return layout;
    }

    /**
     * Fills name and car number from the content object into the base card before any
     * type-specific field is set.
     */
    private void fillCommonField(LinearLayout layout,JSONObject json){
        TextView labelName = (TextView) layout.findViewById(R.id.label_name);
        labelName.setText(json.getJSONObject("content").getString("name"));
        TextView labelCarNo = (TextView) layout.findViewById(R.id.label_carno);
        labelCarNo.setText(json.getJSONObject("content").getString("carNo"));
    }

    /**
     * Opens the target of a tapped custom message after the base class has handled the click.
     */
    @Override
    public void onCustomMessageClick(Fragment fragment, YWMessage ywMessage) {
        super.onCustomMessageClick(fragment, ywMessage);

        // Same cache-or-parse step as getCustomMessageView. An empty body or missing content
        // object ends the click with nothing opened and no event logged.
        JSONObject json = null;
        if(ywMessage.getMessageBody().getExtraData()!=null){
            json = (JSONObject)ywMessage.getMessageBody().getExtraData();
        }else{
            String messageviews = ywMessage.getMessageBody().getContent();
            if (StringUtils.isEmpty(messageviews)) {
                return;
            }
            json = JSON.parseObject(messageviews);
            if(json.getJSONObject("content")==null){
                return;
            }
            ywMessage.getMessageBody().setExtraData(json);
        }

        int type = json.getIntValue("messageType");
        switch (type) {
            // Every order-related type logs the same analytics event, then opens the order detail
            // screen for content.orderId.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
                //报价相关
                UmengAnalytics.onEvent(fragment.getActivity(), "IM_click_linkAction");
                String orderId = json.getJSONObject("content").getString("orderId");
                InsureOrderDetailActivity.start(fragment.getActivity(), orderId);
                break;
            // System notices log their own event. A non-empty target is parsed and dispatched as
            // an in-app schema through a SchemaHandler bound to the fragment's activity. An empty
            // target does nothing after the event.
            case 8:
                //系统通知
                UmengAnalytics.onEvent(fragment.getActivity(), "IM_click_systemLink");
                String schema = json.getJSONObject("content").getString("target");
                if(!StringUtils.isEmpty(schema)){
                    ZebraSchema zebraSchema = SchemaDispatcher.parse(schema);
                    SchemaDispatcher.dispatch(zebraSchema, new SchemaHandler(fragment.getActivity(), null, null));
                }
                break;
            // Other types, including a missing messageType read as 0, are ignored.
            default:
                break;
        }
    }

    @Override
    public void onCustomMessageLongClick(Fragment fragment, YWMessage ywMessage) {
        // Adds nothing to the base class behaviour.
        super.onCustomMessageLongClick(fragment, ywMessage);
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

}
