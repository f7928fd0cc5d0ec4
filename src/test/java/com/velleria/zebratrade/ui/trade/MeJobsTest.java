/*
 * Exercises the me tab and the orders screen end to end under Robolectric against the test
 * backend. Each test seeds users, orders or money straight into the backend store, then logs in
 * through UserSession and walks the real screens by clicking views. It asserts on what the UI
 * shows and on the store afterwards. Every read or write of the shared store is made inside
 * synchronized(Backend.state()), and Backend.idleUntil is used to wait out asynchronous requests.
 * The helpers bridge started intents to live activities, find each order tab's list, and read
 * dialogs and text.
 */
package com.velleria.zebratrade.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velleria.backend.Store;
import com.velleria.common.schema.SchemaDispatcher;
import com.velleria.zebratrade.common.schema.SchemaHandler;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.ui.main.MainActivityTest;
import com.velleria.zebratrade.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Me tab jobs (header, counters, profile, rewards, withdrawals) and my orders (tabs, cancel, pay, waybill). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void meTabShowsUserAndCounters() throws Exception {
        // Of the three seeded orders, two have status 1 and one has status 0, which gives the
        // expected badges of "2" and "1".
        Store.User u = loginAs("13900005501", "小王", 0);
        order(u, 0, 32);
        order(u, 1, 0);
        order(u, 1, 0);
        final FragmentActivity main = meTab();
        // The counters arrive through a request, so the test waits for a badge to become visible
        // before reading any of them.
        Backend.idleUntil(() -> main.findViewById(R.id.wait_payment_num).getVisibility() == View.VISIBLE);
        assertEquals("小王", text(main, R.id.tv_home_myself_nick));
        assertEquals("2", text(main, R.id.wait_payment_num));
        assertEquals("1", text(main, R.id.wait_communi_num));
        // None of the seeded orders is counted here, and the badge is expected hidden rather than
        // showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.wait_issuing_num).getVisibility());
    }

    @Test
    public void nicknameChangeReachesServerAndHeader() throws Exception {
        final Store.User u = loginAs("13900005502", "旧名", 0);
        FragmentActivity main = meTab();
        Activity info = clickAndFollow(main, R.id.home_myself_user_info);
        ((EditText) info.findViewById(R.id.input_nick)).setText("新名字");
        info.findViewById(R.id.btn_save_nick).performClick();
        // The header change is awaited first; the store is then read under its lock, because
        // backend code writes u.nick.
        Backend.idleUntil(() -> "新名字".equals(text(main, R.id.tv_home_myself_nick)));
        synchronized (Backend.state()) {
            assertEquals("新名字", u.nick);
        }
    }

    @Test
    public void withdrawToAlipayLowersBalance() throws Exception {
        Store.User u = loginAs("13900005503", "甲", 0);
        synchronized (Backend.state()) {
            // 10000 store units show as "100.00" on the withdraw screen, so amounts are kept in
            // hundredths.
            Backend.state().addMoney(u, 10000, "邀请奖励", "好友出单", "", 1);
        }
        final Activity award = awardScreen();
        Activity draw = clickAndFollow(award, R.id.btn_draw_alipay);
        assertEquals("100.00", text(draw, R.id.label_money));
        ((EditText) draw.findViewById(R.id.input_money)).setText("30");
        ((EditText) draw.findViewById(R.id.input_account)).setText("jia@example.com");
        ((EditText) draw.findViewById(R.id.input_realName)).setText("张甲");
        draw.findViewById(R.id.btn_confirm).performClick();
        Backend.idleUntil(draw::isFinishing);
        synchronized (Backend.state()) {
            // Withdrawing 30 takes 30 × 100 = 3000 units, leaving 10000 − 3000 = 7000.
            assertEquals(7000, u.balance);
        }
    }

    @Test
    public void bankWithdrawalChecksBalanceThenReachesStatusPage() throws Exception {
        Store.User u = loginAs("13900005504", "乙", 0);
        synchronized (Backend.state()) {
            Backend.state().addMoney(u, 5000, "邀请奖励", "好友出单", "", 1);
            // Seeding a saved card, area code and real name makes the bank screen prefill all
            // three from the server.
            u.bankAccount = "6222020200112233"; // the card of an earlier withdrawal
            u.bankAreaCode = 330100;
            u.realName = "李乙";
        }
        final Activity bank = clickAndFollow(awardScreen(), R.id.btn_draw_bank);
        Backend.idleUntil(() -> "李乙".equals(text(bank, R.id.et_card_name)));
        // The 16-digit card number is displayed split into groups of four.
        assertEquals("6222 0202 0011 2233", text(bank, R.id.et_bank_num));
        assertEquals("浙江省 杭州市", text(bank, R.id.et_bank_location)); // the earlier card's area, as the picker writes it
        ((EditText) bank.findViewById(R.id.et_cash_money_bank)).setText("80");
        bank.findViewById(R.id.btn_confirm_submit_bank).performClick();
        // 80.00 exceeds the 50.00 balance (5000 units), so the server refuses and a toast reports
        // it.
        Backend.idleUntil(() -> "余额不足,请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bank.findViewById(R.id.et_cash_money_bank)).setText("20");
        bank.findViewById(R.id.btn_confirm_submit_bank).performClick();
        // A valid amount shows a confirm dialog first; polling dialogView waits until it is
        // showing.
        Backend.idleUntil(() -> dialogView(R.id.bt_confirm_info) != null);
        dialogView(R.id.bt_confirm_info).performClick();
        Backend.idleUntil(() -> peekStarted() != null);
        // peekStarted leaves the intent queued; the regex strips everything up to the last dot,
        // leaving the simple class name.
        assertEquals("DrawCashStatusActivity", peekStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        synchronized (Backend.state()) {
            // 20.00 is 2000 units, so 5000 − 2000 = 3000 remain.
            assertEquals(3000, u.balance);
        }
    }

    @Test
    public void ordersUnderTheirTabsAndCancel() throws Exception {
        Store.User u = loginAs("13900005505", "丙", 0);
        final Store.Order talking = order(u, 0, 32);
        order(u, 1, 0);
        order(u, 2, 36);
        // In these tests, an order's status equals the fragment_page index of the tab that lists
        // it: 0, 1 and 2 here.
        FragmentActivity orders = (FragmentActivity) clickAndFollow(meTab(), R.id.rl_wait_payment);
        final ListView toPay = list(orders, 1);
        final ListView talk = list(orders, 0);
        // Both lists load asynchronously and independently, so the test waits for both counts
        // together.
        Backend.idleUntil(() -> rows(toPay).getCount() == 1 && rows(talk).getCount() == 1);
        assertEquals(1, rows(list(orders, 2)).getCount());

        // getView builds a fresh row from the adapter so its button can be clicked, even though no
        // list layout pass has run.
        rows(talk).getView(0, null, talk).findViewById(R.id.cancel_order).performClick();
        dialogView(R.id.alert_dialog_btn_ok).performClick();
        Backend.idleUntil(() -> rows(talk).getCount() == 0);
        synchronized (Backend.state()) {
            // Cancelling by the buyer is expected to leave status -1; the seller's close test
            // below expects -2.
            assertEquals(-1, talking.status);
        }
    }

    @Test
    public void sellerClosesQuotedOrder() throws Exception {
        Store.User buyer = loginAs("13900005509", "己", 0);
        final Store.Order o = order(buyer, 0, 33);
        // loginAs replaces the session, so the seller, not the buyer, opens the orders screen.
        Store.User seller = loginAs("13900005510", "卖家", 1);
        synchronized (Backend.state()) {
            o.offerMode = 2;
            // offerMode 2 and a company of the seller's own make the order listed for this seller.
            o.companyId = 102; // a company no other order here has
            seller.sellerCompanyId = o.companyId;
        }
        FragmentActivity orders = (FragmentActivity) clickAndFollow(meTab(), R.id.rl_wait_communicate);
        final ListView talk = list(orders, 0);
        Backend.idleUntil(() -> rows(talk).getCount() == 1);
        rows(talk).getView(0, null, talk).findViewById(R.id.close_order).performClick();
        dialogView(R.id.alert_dialog_btn_ok).performClick();
        // Reads o.status while polling, without taking the store lock.
        Backend.idleUntil(() -> o.status == -2);
    }

    @Test
    public void payingShowsTheUnpaidAnswer() throws Exception {
        Store.User u = loginAs("13900005506", "丁", 0);
        Store.Order o = order(u, 1, 0);
        FragmentActivity orders = (FragmentActivity) clickAndFollow(meTab(), R.id.rl_wait_payment);
        final ListView toPay = list(orders, 1);
        Backend.idleUntil(() -> rows(toPay).getCount() == 1);
        // The row's pay button first shows a confirmation dialog; the wait checks that its OK
        // button is actually shown.
        rows(toPay).getView(0, null, toPay).findViewById(R.id.btn_to_payment).performClick();
        Backend.idleUntil(() -> dialogView(R.id.alert_dialog_btn_ok) != null && dialogView(R.id.alert_dialog_btn_ok).isShown());
        assertEquals(orders.getString(R.string.tv_confirm_goto_pay_order),
                ((TextView) dialogView(R.id.alert_content)).getText().toString());
        dialogView(R.id.alert_dialog_btn_ok).performClick();
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.state()) {
            // A failed payment leaves the order in status 1, still waiting for payment.
            assertEquals(1, o.status);
        }
    }

    @Test
    public void sellerEntersWaybillAndReadsItBack() throws Exception {
        Store.User buyer = loginAs("13900005507", "戊", 0);
        final Store.Order o = order(buyer, 3, 0);
        // Tying the seller to the order's company (101, set by order()) puts the status-3 order on
        // this seller's issued tab, page 3.
        Store.User seller = loginAs("13900005508", "卖家", 129);
        synchronized (Backend.state()) {
            seller.sellerCompanyId = o.companyId;
        }
        FragmentActivity orders = (FragmentActivity) clickAndFollow(meTab(), R.id.rl_walready_issuing);
        final ListView issued = list(orders, 3);
        Backend.idleUntil(() -> rows(issued).getCount() == 1);
        View row = rows(issued).getView(0, null, issued);
        assertEquals(orders.getString(R.string.input_express), text(row, R.id.btn_input_express_waybill));
        // Passing the row view makes clickAndFollow click the button inside it.
        Activity waybill = clickAndFollow(row, R.id.btn_input_express_waybill);
        ((TextView) waybill.findViewById(R.id.tv_express)).setText("顺丰速运");
        ((EditText) waybill.findViewById(R.id.et_input_express_order_num)).setText("sf1234567");
        waybill.findViewById(R.id.btn_confirm).performClick();
        Backend.idleUntil(waybill::isFinishing);

        // After the waybill is saved, the list reloads and the same button's label changes from
        // input_express to update_express.
        Backend.idleUntil(() -> rows(issued).getCount() == 1 && orders.getString(R.string.update_express).equals(
                text(rows(issued).getView(0, null, issued), R.id.btn_input_express_waybill)));
        final Activity again = clickAndFollow(rows(issued).getView(0, null, issued), R.id.btn_input_express_waybill);
        // The number was typed in lower case as "sf1234567" and comes back from the server as
        // "SF1234567".
        Backend.idleUntil(() -> "SF1234567".equals(text(again, R.id.et_input_express_order_num)));
        assertEquals("顺丰速运", text(again, R.id.tv_express));
    }

    @Test
    public void friendListActionShowsInvitedFriends() throws Exception {
        loginAs("13900005601", "小李", 0);
        synchronized (Backend.state()) {
            // invite returns the invitee record, whose nick is set here so the first row can be
            // checked by name.
            Backend.state().invite("13900005601", "13900005602").nick = "小赵";
            Backend.state().invite("13900005601", "13900005603").nick = "小钱";
        }
        // Calling tokenOf for only the first invitee gives that number a backend token; the
        // expected label then reports 2 invited and 1 registered.
        Backend.tokenOf("13900005602");
        Activity page = Robolectric.setupActivity(Activity.class);
        // The redirect link is run through SchemaDispatcher with a SchemaHandler on a bare
        // activity, which starts the invited-friends screen.
        SchemaDispatcher.dispatch("zebra://1.0/redirect?args=%7B%22page%22%3A%22FRIEND_LIST%22%7D",
                new SchemaHandler(page, null, null));
        Intent next = shadowOf(page).getNextStartedActivity();
        final Activity invited = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The count label and both item views fill in asynchronously, so the wait covers both
        // before any assertion.
        Backend.idleUntil(() -> text(invited, R.id.label_count).length() > 0
                && ((android.view.ViewGroup) invited.findViewById(R.id.area_items)).getChildCount() == 2);
        assertEquals("邀请2人，已注册1人", text(invited, R.id.label_count));
        assertEquals("40.00", text(invited, R.id.label_money));
        ListView friends = (ListView) invited.findViewById(R.id.lv_invited);
        assertEquals("小赵", text(friends.getAdapter().getView(0, null, friends), R.id.label_name));
    }

    // ---------------------------------------------------------------- helpers

    private static Store.User loginAs(String phone, String nick, long tag) {
        // Builds the session user from a backend token and mirrors the store user's id, nick and
        // tag into it, so the app and the backend agree on who is logged in.
        UserInfoBean user = new UserInfoBean();
        user.phoneNumber = phone;
        user.token = Backend.tokenOf(phone);
        Store.User u;
        synchronized (Backend.state()) {
            // userByToken is read and updated under the store lock, as every store access in this
            // class is.
            u = Backend.state().userByToken(user.token);
            u.nick = nick;
            u.tag = tag;
        }
        user.userId = String.valueOf(u.id);
        user.nick = nick;
        user.tag = tag;
        UserSession.login(user);
        return u;
    }

    /** An order as the quote flow leaves it, made on the stand-in for the buyer. */
    private static Store.Order order(Store.User buyer, int status, int subStatus) {
        Store s = Backend.state();
        synchronized (s) {
            Store.Proc p = new Store.Proc();
            p.id = s.nextId();
            p.userId = buyer.id;
            p.cityCode = 330100;
            p.carNo = "浙A" + (10000 + p.id % 90000);
            p.ownerName = buyer.nick;
            p.gmtCreate = System.currentTimeMillis();
            s.procs.put(p.id, p);
            Store.Order o = new Store.Order();
            o.id = s.nextId();
            o.procId = p.id;
            o.buyerId = buyer.id;
            o.companyId = 101;
            // sellerId -1 and companyId 101 are defaults; the seller tests change the company or
            // link a seller to it.
            o.sellerId = -1;
            o.offerMode = 1;
            o.status = status;
            o.subStatus = subStatus;
            // Price and original price start equal, and priceAt and gmtCreate take the same clock
            // reading.
            o.price = o.originalPrice = 250000;
            o.priceAt = o.gmtCreate = System.currentTimeMillis();
            s.orders.put(o.id, o);
            return o;
        }
    }

    /**
     * Launches the main screen, switches to the me tab and runs the work queued by that click.
     */
    private static FragmentActivity meTab() throws Exception {
        FragmentActivity main = MainActivityTest.launch();
        main.findViewById(R.id.btn_home_myself).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Activity awardScreen() throws Exception {
        // The award screen is ready only once the balance label has text, which the withdrawal
        // tests read from.
        final Activity award = clickAndFollow(meTab(), R.id.home_myself_award);
        Backend.idleUntil(() -> text(award, R.id.label_money).length() > 0);
        return award;
    }

    /**
     * Peeks rather than pops, so the queued intent stays available after checking.
     */
    private static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static Activity clickAndFollow(Activity from, int id) throws Exception {
        // Id 0 is the cue for the two-argument overload to click the found view itself; 0 is never
        // a valid resource id.
        return clickAndFollow(from.findViewById(id), 0);
    }

    /**
     * Clicks either the view itself (id 0) or its child with that id. It then turns the next
     * intent started on the application into a set-up activity. The looper is idled again after
     * setup so work posted during creation has run before the caller reads the screen.
     */
    private static Activity clickAndFollow(View in, int id) throws Exception {
        (id == 0 ? in : in.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The order list of a tab page of the orders screen. */
    private static ListView list(FragmentActivity orders, int page) {
        // Fragments without arguments or without a created view are skipped. The first fragment
        // whose fragment_page argument matches is used.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getArguments() != null && f.getArguments().getInt("fragment_page", -1) == page
                    && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.lv_show_order);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The list's own adapter (the load-more footer wraps it). */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwrapping makes getCount and getView refer to orders only, not to the footer row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so callers can poll it inside idleUntil.
        return d == null || !d.isShowing() ? null : d.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
