/*
 * Drives the order detail, verify and modify screens against the test backend. Each test creates
 * an order with OrderFlows.makeOrder, sets status fields directly when it needs a later stage,
 * builds the screen with the order id extra, and checks what the backend stored. The @Before login
 * makes BUYER the acting user; the rejection test switches to the seller. Picking an address is
 * simulated by posting an AddressVO on the EventBus, so no address screen is opened. Shared
 * backend state is read under the Backend.state() lock.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velleria.backend.Store;
import com.velleria.common.bus.EventBus;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.policy.modifyinfo.ModifyInfoActivity;
import com.velleria.zebratrade.ui.policy.orderverify.VerifyInsureInfoActivity;
import com.velleria.zebratrade.share.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velleria.zebratrade.ui.policy.OrderFlows.content;
import static com.velleria.zebratrade.ui.policy.OrderFlows.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Order detail bars, verifying the applicant info, modifying the policy info. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailFlowTest {

    /**
     * Phone of the buyer logged in before each test, so makeOrder creates orders owned by this
     * user.
     */
    private static final String BUYER = "13811113001";
    /** A street line of 27 characters: with name, phone and area the shown address is longer than 50. */
    private static final String STREET = "文三路478号华星时代广场A座十二楼1201室财务部收";

    @Before
    public void buyer() {
        OrderFlows.login(BUYER);
    }

    private static InsureOrderDetailActivity openDetail(long orderId) {
        // The detail screen reads the order id from "DATAKEY_ORDER_ID", while the verify screen
        // uses "DATA_KEY_ORDER_ID".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InsureOrderDetailActivity.class)
                .putExtra("DATAKEY_ORDER_ID", orderId);
        InsureOrderDetailActivity detail = Robolectric.buildActivity(InsureOrderDetailActivity.class, i).setup().get();
        // Action buttons are later found by their text in the bottom bar, so the wait needs at
        // least one child there.
        Backend.idleUntil(() -> ((android.view.ViewGroup) detail.findViewById(R.id.detai_bottom_bar)).getChildCount() > 0);
        return detail;
    }

    private static VerifyInsureInfoActivity openVerify(long orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyInsureInfoActivity.class)
                .putExtra("DATA_KEY_ORDER_ID", orderId);
        VerifyInsureInfoActivity verify = Robolectric.buildActivity(VerifyInsureInfoActivity.class, i).setup().get();
        // A non-empty owner name is taken as the sign that the order's data has been filled into
        // the screen.
        Backend.idleUntil(() -> ((TextView) verify.findViewById(R.id.et_owner_name)).length() > 0);
        return verify;
    }

    /** What the address screen hands back when a row is tapped. */
    private static void pickAddress() {
        // Area 330106 is the same code the address tests store for the picker's default district.
        // The idle after the post lets subscribers handle the event before fields are typed.
        AddressVO a = new AddressVO();
        a.deliverAreaCode = 330106;
        a.address = STREET;
        a.contactName = "张三";
        a.contactMobile = "13811113002";
        EventBus.getInstance().post("EVENT_ON_ADDRESS_SELECT", a);
        Backend.idleUntil(() -> true);
    }

    private static void fillVerify(VerifyInsureInfoActivity verify, String recipientPhone) {
        // Only the recipient phone varies between callers, so the refusal test can change just
        // that field.
        pickAddress();
        ((EditText) verify.findViewById(R.id.et_recipients_phone_num)).setText(recipientPhone);
        ((TextView) verify.findViewById(R.id.tv_insure_order_style)).setText("电子保单");
        ((EditText) verify.findViewById(R.id.et_email_input)).setText("zhangsan@example.com");
        ((EditText) verify.findViewById(R.id.et_owner_phone_num)).setText("13811113003");
    }

    @Test
    public void buyerConfirmsVerifiesAndSubmits() {
        long orderId = OrderFlows.makeOrder(101);
        InsureOrderDetailActivity detail = openDetail(orderId);
        assertEquals("示例财产保险", ((TextView) detail.findViewById(R.id.tv_order_company_name)).getText().toString());
        // Confirming must open the verify screen and move the order to subStatus 34 before
        // anything is filled in.
        findByText(content(detail), "确认投保").performClick();

        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(VerifyInsureInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(34, OrderFlows.order(orderId).subStatus);

        // The id is read back from the started intent, so the extra the detail screen passes is
        // checked as well.
        VerifyInsureInfoActivity verify = openVerify(next[0].getLongExtra("DATA_KEY_ORDER_ID", 0));
        fillVerify(verify, "13811113002");
        verify.findViewById(R.id.bt_send_quote).performClick();
        // Sending must set status 1 and store the picked street in the proc's ext under "address".
        Backend.idleUntil(() -> OrderFlows.order(orderId).status == 1);
        Backend.idleUntil(verify::isFinishing);
        synchronized (Backend.state()) {
            assertEquals(STREET, Backend.state().procOf(OrderFlows.order(orderId).procId).ext.getString("address"));
        }
    }

    @Test
    public void findPayerSharesTheOrdersPayLink() {
        long orderId = OrderFlows.makeOrder(101);
        Store.Order o = OrderFlows.order(orderId);
        synchronized (Backend.state()) {
            o.status = 1; // verified: waiting for payment
            o.subStatus = 0;
        }
        InsureOrderDetailActivity detail = openDetail(orderId);
        ((View) findByText(content(detail), "找人代付").getParent()).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click hits the label's parent, then the confirm's positive button. The share
        // dialog's copy button must then put the pay text on the clipboard, ending with the base
        // URL plus "h5/pay.html?orderId=" and the id; for order 7 it ends "orderId=7".
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("尊敬的车主 张三 " + Backend.state().procOf(o.procId).carNo + ", 在示例财产保险 保险公司的保单已经核保成功，点击付款"
                + "点击查看：" + Backend.start().baseUrl() + "h5/pay.html?orderId=" + orderId, clip.getText().toString());
    }

    @Test
    public void payOnAChangedOrderRecalculatesItWhileTheScreenWaits() {
        long orderId = OrderFlows.makeOrder(101);
        Store.Order o = OrderFlows.order(orderId);
        synchronized (Backend.state()) {
            o.status = 1;
            o.subStatus = 0;
            o.priceStale = true; // the order changed after it was priced
        }
        InsureOrderDetailActivity detail = openDetail(orderId);
        findByText(content(detail), "去付款").performClick();
        // On a stale-priced order "去付款" shows a confirm. After its OK the screen must not finish
        // at once. It finishes only once the recalculation answers, after which priceStale is
        // false.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_ok).performClick();
        assertFalse(detail.isFinishing()); // stays under the progress dialog until the answer
        Backend.idleUntil(detail::isFinishing);
        synchronized (Backend.state()) {
            assertFalse(o.priceStale);
        }
    }

    @Test
    public void badRecipientPhoneIsRefused() {
        long orderId = OrderFlows.makeOrder(101);
        VerifyInsureInfoActivity verify = openVerify(orderId);
        // "12345" has five digits, so the phone check refuses it. The null ext shows nothing was
        // written to the proc.
        fillVerify(verify, "12345");
        verify.findViewById(R.id.bt_send_quote).performClick();
        Backend.idleUntil(() -> true);
        assertEquals("收件人手机号码错误", ShadowToast.getTextOfLatestToast());
        synchronized (Backend.state()) {
            assertNull(Backend.state().procOf(OrderFlows.order(orderId).procId).ext);
        }
    }

    @Test
    public void sellerRejectsOfferWithReason() {
        long orderId = OrderFlows.makeOrder(103);
        // The same order is opened as the seller, whose bottom bar offers the rejection.
        OrderFlows.login(OrderFlows.SELLER);
        InsureOrderDetailActivity detail = openDetail(orderId);
        ((View) findByText(content(detail), "报价失败").getParent()).performClick();
        // The click goes to the label's parent, which opens the reason dialog fragment tagged
        // "choose_reason".
        Backend.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("choose_reason") != null);
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("choose_reason")).getDialog();
        // a listed reason, then the empty own-reason box: no row is checked, so nothing is sent
        findByText(dialog.findViewById(R.id.reasonList), "您的车辆信息有误，请核对").performClick();
        dialog.findViewById(R.id.custom_reason).requestFocus();
        dialog.findViewById(R.id.alert_dialog_btn_ok).performClick();
        // After the first OK only the toast appears; once the box has text, the second OK stores
        // it as the order's reason and sets subStatus 32.
        assertEquals("理由不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.custom_reason)).setText("车辆信息有误");
        dialog.findViewById(R.id.alert_dialog_btn_ok).performClick();
        Backend.idleUntil(() -> OrderFlows.order(orderId).subStatus == 32);
        assertEquals("车辆信息有误", OrderFlows.order(orderId).reason);
    }

    @Test
    public void modifyOwnerNameIsStored() {
        long orderId = OrderFlows.makeOrder(101);
        // The modify screen takes a company id extra besides the order id; 101L matches the
        // company given to makeOrder.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ModifyInfoActivity.class)
                .putExtra("DATAKEY_ORDER_ID", orderId).putExtra("DATAKEY_COMPANY_ID", 101L);
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, i).setup().get();
        Backend.idleUntil(() -> ((TextView) modify.findViewById(R.id.editCarOwnerName)).length() > 0
                && modify.findViewById(R.id.carInfo_vin) != null);
        pickAddress();
        ((EditText) modify.findViewById(R.id.editCarOwnerName)).setText("王五");
        ((EditText) modify.findViewById(R.id.editCarOwnerPhone)).setText("13811113004");
        ((EditText) modify.findViewById(R.id.et_email_input)).setText("wangwu@example.com");
        ((TextView) modify.findViewById(R.id.tv_insure_order_style)).setText("电子保单");
        // Submit asks for confirmation first. Only after OK is the change sent, and the new owner
        // name then appears on the proc.
        modify.findViewById(R.id.submitOrnext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_ok).performClick();
        long procId = OrderFlows.order(orderId).procId;
        Backend.idleUntil(() -> "王五".equals(Backend.state().procOf(procId).ownerName));
    }
}
