/*
 * Drives the buyer's quote flow and the seller's quote screen under Robolectric against the
 * in-process test backend. Each test builds a process or order through OrderFlows, starts a screen
 * from an Intent, and waits on Backend.idleUntil for the screen's asynchronous loads. Screens are
 * chained by taking the Intent the previous screen started and building the next activity from it.
 * Results are checked either on the started Intent or on backend state, and every read of that
 * state is synchronized on the Backend.state() object.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velleria.backend.Store;
import com.velleria.common.event.EventBus;
import com.velleria.common.util.MoneyUtil;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.insurecombo.InsureComboActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.velleria.zebratrade.ui.policy.OrderFlows.content;
import static com.velleria.zebratrade.ui.policy.OrderFlows.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Combo, insurers' quotes, choosing one, and the seller's quote. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFlowTest {

    @Before
    public void buyer() {
        // Every test starts logged in as this buyer account; sellerSendsQuote switches to the
        // seller account partway through.
        OrderFlows.login("13811112001");
    }

    private static Intent nextStarted() {
        // A one-slot array is used because the lambda may only capture effectively final locals.
        // The condition stores the Intent in the same step that tests it, so the Intent taken from
        // the application's started-activity queue is kept for the caller rather than dropped.
        Intent[] box = new Intent[1];
        Backend.idleUntil(() -> (box[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return box[0];
    }

    /** The row of the company in the quote list. */
    private static View row(InsureCompanyListActivity a, String company) {
        View name = findByText(a.findViewById(R.id.rv_show_quote_company), company);
        // The matched text view sits three parents below the row's root view, so this climb
        // depends on the nesting of the list item layout. It returns null until the company's row
        // has been bound.
        return name == null ? null : (View) name.getParent().getParent().getParent();
    }

    private static InsureComboActivity openCombo(long procId) {
        // The combo screen reads the process id under the key DATAKEY_PROCID, while the quote list
        // built in the later tests takes it under "procId".
        Intent combo = new Intent(RuntimeEnvironment.getApplication(), InsureComboActivity.class)
                .putExtra("DATAKEY_PROCID", procId).putExtra("DATAKEY_FLAG", 33);
        return Robolectric.buildActivity(InsureComboActivity.class, combo).setup().get();
    }

    @Test
    public void comboThenPricesThenChooseCompanyOpensOrder() {
        long procId = OrderFlows.makeProcess(true);
        InsureComboActivity comboScreen = openCombo(procId);
        // Submitting is held back until the loaded combo is on screen, shown by its 交强险 item
        // appearing.
        Backend.idleUntil(() -> findByText(content(comboScreen), "交强险") != null);
        comboScreen.findViewById(R.id.submitOrnext).performClick();

        Intent quotes = nextStarted();
        assertEquals(InsureCompanyListActivity.class.getName(), quotes.getComponent().getClassName());
        InsureCompanyListActivity list = Robolectric.buildActivity(InsureCompanyListActivity.class, quotes).setup().get();
        // A company's row appears before its price does, so the wait also requires non-empty price
        // text in that row.
        Backend.idleUntil(() -> row(list, "示例财产保险") != null
                && ((TextView) row(list, "示例财产保险").findViewById(R.id.tv_insure_money)).length() > 0);
        long price;
        synchronized (Backend.state()) {
            // The quote under company id 101 is the one this row shows. The same id must come back
            // as the order's companyId below. formatCent turns the stored cent amount into the
            // text the row should display.
            price = Backend.state().procOf(procId).quotes.get(101L).getLongValue("price");
        }
        View row = row(list, "示例财产保险");
        assertEquals(MoneyUtil.formatCent(price), ((TextView) row.findViewById(R.id.tv_insure_money)).getText().toString());

        // Tapping the price area chooses this company and starts the order detail screen for the
        // order it creates.
        row.findViewById(R.id.layout_insure_money).performClick();
        Intent detail = nextStarted();
        assertEquals(InsureOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // If the order id extra is missing, getLongExtra falls back to 0 and the lookup is made
        // for order 0.
        Store.Order order = OrderFlows.order(detail.getLongExtra("DATAKEY_ORDER_ID", 0));
        assertEquals(procId, order.procId);
        assertEquals(101L, order.companyId);
    }

    @Test
    public void comboTabChosenAfterChangingACoverIsTheOneSubmitted() throws Exception {
        long procId = OrderFlows.makeProcess(true);
        InsureComboActivity comboScreen = openCombo(procId);
        Backend.idleUntil(() -> findByText(content(comboScreen), "车辆损失险") != null);
        Thread.sleep(700); // the shown combo forwards cover changes half a second after it resumes
        // Tapping the 车辆损失险 item changes one cover in the tab that is currently shown, before a
        // different tab is picked.
        findByText(content(comboScreen), "车辆损失险").performClick();
        Backend.idleUntil(() -> true);
        ((TabLayout) comboScreen.findViewById(R.id.tabs)).getTabAt(2).select(); // 全面套餐
        Backend.idleUntil(() -> true);
        comboScreen.findViewById(R.id.submitOrnext).performClick();
        nextStarted();
        synchronized (Backend.state()) {
            JSONObject combo = Backend.state().procOf(procId).combo;
            // The tab at index 2 carries combo id 3. The submitted details must still contain the
            // "SJX" cover code after the switch.
            assertEquals(3L, combo.getLongValue("insureComboId"));
            assertTrue(combo.toJSONString(), combo.getJSONArray("insureComboDetails").toJSONString().contains("\"SJX\""));
        }
    }

    @Test
    public void submitWithNoComboShownStaysOnTheScreen() {
        long procId = OrderFlows.makeProcess(true);
        synchronized (Backend.state()) { // the saved combo is no longer offered, so no tab is marked
            // Id 99 is a combo id that is not among the tabs the screen offers.
            Backend.state().procOf(procId).combo = new JSONObject();
            Backend.state().procOf(procId).combo.put("insureComboId", 99L);
        }
        InsureComboActivity comboScreen = openCombo(procId);
        // The wait lasts until all three tabs are built, so the click below comes after loading
        // has finished.
        Backend.idleUntil(() -> ((TabLayout) comboScreen.findViewById(R.id.tabs)).getTabCount() == 3);
        comboScreen.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> true);
        // A null here means the submit started no screen, so the user stays on the combo screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void carModelChangeFromQuoteListRepricesThatCompany() {
        long procId = OrderFlows.makeProcess(true);
        // Committing the combo directly lets the quote list price the process without going
        // through the combo screen.
        OrderFlows.commitCombo(procId);
        Intent quotes = new Intent(RuntimeEnvironment.getApplication(), InsureCompanyListActivity.class)
                .putExtra("procId", procId);
        InsureCompanyListActivity list = Robolectric.buildActivity(InsureCompanyListActivity.class, quotes).setup().get();
        // The wait is for the 安平保险 row's car-model entry to become visible, because that entry is
        // what opens ModifyCarModeActivity.
        Backend.idleUntil(() -> row(list, "安平保险") != null
                && row(list, "安平保险").findViewById(R.id.layoutCarMode).getVisibility() == View.VISIBLE);
        // The current price text is kept so the wait below can tell when the row has been
        // repriced.
        String before = ((TextView) row(list, "安平保险").findViewById(R.id.tv_insure_money)).getText().toString();
        row(list, "安平保险").findViewById(R.id.layoutCarMode).performClick();
        ModifyCarModeActivity modify = Robolectric.buildActivity(ModifyCarModeActivity.class, nextStarted()).setup().get();
        CarInfo picked = new CarInfo(); // as the car-model search hands a row back
        picked.carModelName = "GL8 2.4L 自动 豪华商务车";
        picked.carModelDesc = "别克SGM6521UAAA多用途乘用车";
        picked.carCode = "BKAAAD0001";
        // The modify screen takes the chosen car from this event tag, so it has to be posted
        // before submit is clicked.
        EventBus.getInstance().post("DATA_TAG_CARINFO_SEARCH", picked);
        modify.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(modify::isFinishing);
        TextView price = (TextView) row(list, "安平保险").findViewById(R.id.tv_insure_money);
        // Waiting only for non-empty text would pass on the old price, so the wait also needs text
        // that differs from the price kept above.
        Backend.idleUntil(() -> price.length() > 0 && !before.contentEquals(price.getText()));
        synchronized (Backend.state()) {
            Store.Proc p = Backend.state().procOf(procId);
            // Company 102 is the key under which the backend stores both the car model and the
            // quote for this row.
            assertEquals("BKAAAD0001", p.models.get(102L).getString("carCode"));
            assertEquals(MoneyUtil.formatCent(p.quotes.get(102L).getLongValue("price")), price.getText().toString());
        }
    }

    @Test
    public void priceFailureShowsFailureRow() {
        long procId = OrderFlows.makeProcess(false); // no model, no price: the company cannot quote
        OrderFlows.commitCombo(procId);
        Intent quotes = new Intent(RuntimeEnvironment.getApplication(), InsureCompanyListActivity.class)
                .putExtra("procId", procId);
        InsureCompanyListActivity list = Robolectric.buildActivity(InsureCompanyListActivity.class, quotes).setup().get();
        // A failed quote is shown as 报价失败 in the return-money field and 点击查看详情 in the price field.
        Backend.idleUntil(() -> row(list, "示例财产保险") != null
                && "报价失败".contentEquals(((TextView) row(list, "示例财产保险").findViewById(R.id.tv_return_money)).getText()));
        assertEquals("点击查看详情",
                ((TextView) row(list, "示例财产保险").findViewById(R.id.tv_insure_money)).getText().toString());
    }

    @Test
    public void sellerSendsQuote() {
        // The order for company 103 starts at sub-status 31, and sending the quote is expected to
        // move it to 33.
        long orderId = OrderFlows.makeOrder(103);
        assertEquals(31, OrderFlows.order(orderId).subStatus);
        // The quote screen is used from the seller side, so the test switches accounts before
        // opening it.
        OrderFlows.login(OrderFlows.SELLER);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IMQuoteActivity.class)
                .putExtra("orderId", orderId);
        IMQuoteActivity quote = Robolectric.buildActivity(IMQuoteActivity.class, i).setup().get();
        // A filled car-number label shows that the order has loaded and its item rows exist, so
        // the loop below can find them.
        Backend.idleUntil(() -> ((TextView) quote.findViewById(R.id.label_car_no)).length() > 0);
        // Every item row in both the 交强险 and 商业险 areas gets a price of 500.
        for (int area : new int[]{R.id.area_jqx_items, R.id.area_syx_items}) {
            ViewGroup items = (ViewGroup) quote.findViewById(area);
            for (int k = 0; k < items.getChildCount(); k++) {
                ((EditText) items.getChildAt(k).findViewById(R.id.input_price)).setText("500");
            }
        }
        ((EditText) quote.findViewById(R.id.input_total_money)).setText("1200");
        ((EditText) quote.findViewById(R.id.input_payed_times)).setText("0");
        ((TextView) quote.findViewById(R.id.input_continue_insure)).setText("否");
        quote.findViewById(R.id.btn_send_quote).performClick();
        Backend.idleUntil(() -> OrderFlows.order(orderId).subStatus == 33);
        // The total entered as 1200 is stored in cents: 1200 × 100 = 120000. The final price is
        // only checked to be positive.
        assertEquals(120000L, OrderFlows.order(orderId).originalPrice);
        assertTrue(OrderFlows.order(orderId).price > 0);
    }
}
