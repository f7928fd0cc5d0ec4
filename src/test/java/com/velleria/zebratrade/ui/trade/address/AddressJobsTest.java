/*
 * Covers delivery addresses: adding, listing, setting the default, editing and deleting through
 * AddressActivity and AddressAddActivity, plus picking one from the verify screen. Each test logs
 * in a fresh phone and reads that user's stored addresses back from Store.User under the state
 * lock. Screens are built from the intents the app starts, and the add screen's district comes
 * from confirming the picker's default. AddressModel.addAddress with
 * AddressActivity.refreshAddressList puts addresses in without the UI. Checks compare list rows,
 * stored JSON fields such as isDefault, and toasts.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.model.AddressModel;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.policy.orderverify.VerifyInsureInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses, from the list screen (as the me tab opens it) to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * The logged-in user whose stored addresses addresses() reads; set anew before each test.
     */
    private Store.User user;

    @Before
    public void login() {
        // The last digits come from nanoTime, e.g. a remainder of 372 gives "13811114372", so
        // tests mostly get their own user and address list.
        String phone = "1381111" + (4000 + (int) (System.nanoTime() % 1000));
        OrderFlows.login(phone);
        user = Backend.state().userByPhone(phone, false);
    }

    private List<JSONObject> addresses() {
        synchronized (Backend.state()) {
            // The list is copied under the lock; the JSONObject entries are shared with the store,
            // not copied.
            return new ArrayList<>(user.addresses);
        }
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static AddressActivity openList() {
        // The returned list already has addresses loaded, so sizes and rows can be read at once.
        AddressActivity.start(RuntimeEnvironment.getApplication());
        AddressActivity list = next(AddressActivity.class);
        Backend.idleUntil(() -> list.addresses != null);
        return list;
    }

    /** Fills the add screen; the district comes from the picker's default (浙江省杭州市西湖区). */
    private static void fill(AddressAddActivity add, String detail, String name, String phone) {
        // The district row opens a picker dialog; pressing its confirm button without scrolling
        // takes the default district. An empty name is passed through unchanged so the refusal
        // test can use it.
        add.findViewById(R.id.itemAddressDistrict).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ((EditText) add.findViewById(R.id.editAddressDetail)).setText(detail);
        ((EditText) add.findViewById(R.id.editReceiverName)).setText(name);
        ((EditText) add.findViewById(R.id.editReceiverPhone)).setText(phone);
    }

    private static RecyclerView.ViewHolder row(AddressActivity list, int i) {
        // May return null for a row that is not bound yet; callers read itemView at once.
        Backend.idleUntil(() -> true);
        return ((RecyclerView) list.findViewById(R.id.addressListView)).findViewHolderForAdapterPosition(i);
    }

    @Test
    public void addListDefaultEditDelete() {
        AddressActivity list = openList();
        list.findViewById(R.id.submitOrnext).performClick();
        AddressAddActivity add = next(AddressAddActivity.class);
        fill(add, "文三路1号", "张三", "13811114001");
        // Saving must finish the add screen and refresh the open list to one entry, stored with
        // area 330106 and shown as district text followed by the street.
        add.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> list.addresses.size() == 1);
        assertTrue(add.isFinishing());
        assertEquals(330106L, addresses().get(0).getLongValue("deliverAreaCode"));
        Backend.idleUntil(() -> "浙江省杭州市西湖区文三路1号".equals(
                ((TextView) row(list, 0).itemView.findViewById(R.id.address)).getText().toString()));

        // a second address, made default from its row
        OrderFlows.await(new AddressModel().addAddress(330106, "文二路2号", "李四", "13811114002"));
        // The static refresh reloads the open list without any handle to it.
        AddressActivity.refreshAddressList();
        Backend.idleUntil(() -> list.addresses.size() == 2);
        // Setting row 1 as default flips isDefault to 1 on the second stored address and 0 on the
        // first; the list then shows the default first, so its contact moves to index 0.
        row(list, 1).itemView.findViewById(R.id.checkboxSetDefault).performClick();
        Backend.idleUntil(() -> addresses().get(1).getIntValue("isDefault") == 1
                && "李四".equals(list.addresses.get(0).contactName));
        assertEquals(0, addresses().get(0).getIntValue("isDefault"));

        // edit the default one's receiver
        row(list, 0).itemView.findViewById(R.id.editAddress).performClick();
        // Row 0 now shows the second stored address, so the edit lands on stored index 1 and the
        // success toast follows.
        AddressAddActivity edit = next(AddressAddActivity.class);
        ((EditText) edit.findViewById(R.id.editReceiverName)).setText("李四四");
        edit.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> "李四四".equals(addresses().get(1).getString("contactName")));
        assertEquals("地址更新成功", ShadowToast.getTextOfLatestToast());

        // delete it after the confirm; the other one becomes the default
        Backend.idleUntil(() -> "李四四".equals(list.addresses.get(0).contactName));
        // Deleting goes through a confirm dialog. Once it is gone, the one remaining address has
        // isDefault 1.
        row(list, 0).itemView.findViewById(R.id.deleteAddress).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_dialog_btn_ok).performClick();
        Backend.idleUntil(() -> list.addresses.size() == 1);
        assertEquals("张三", addresses().get(0).getString("contactName"));
        assertEquals(1, addresses().get(0).getIntValue("isDefault"));
    }

    @Test
    public void listLeftBeforeItLoadsIsNotFilled() {
        OrderFlows.await(new AddressModel().addAddress(330106, "文三路1号", "张三", "13811114001"));
        // Only create() runs before destroy(), so the load is started but the screen is gone.
        // After 1.5 s addresses must still be null: a late answer is not applied.
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class).create();
        screen.destroy(); // back pressed while the list loads
        long until = System.currentTimeMillis() + 1500;
        Backend.idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(screen.get().addresses);
    }

    @Test
    public void emptyNameIsRefused() {
        AddressActivity list = openList();
        list.findViewById(R.id.submitOrnext).performClick();
        AddressAddActivity add = next(AddressAddActivity.class);
        fill(add, "文三路1号", "", "13811114001");
        // An empty receiver name is refused with a toast, and nothing reaches the stored list.
        add.findViewById(R.id.submitOrnext).performClick();
        Backend.idleUntil(() -> true);
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void pickFromTheVerifyScreenFillsIt() {
        OrderFlows.await(new AddressModel().addAddress(330106, "文三路1号", "张三", "13811114001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyInsureInfoActivity.class)
                .putExtra("DATA_KEY_ORDER_ID", OrderFlows.makeOrder(101));
        VerifyInsureInfoActivity verify = Robolectric.buildActivity(VerifyInsureInfoActivity.class, i).setup().get();
        Backend.idleUntil(() -> ((TextView) verify.findViewById(R.id.et_owner_name)).length() > 0);
        // The address container opens the list for picking. Tapping a row finishes the list, and
        // the verify screen shows name, a tab, the phone, a newline, then district and street.
        verify.findViewById(R.id.rl_address_container).performClick();
        AddressActivity list = next(AddressActivity.class);
        Backend.idleUntil(() -> list.addresses != null && list.addresses.size() == 1);
        row(list, 0).itemView.performClick();
        assertTrue(list.isFinishing());
        Backend.idleUntil(() -> true);
        assertEquals("张三\t13811114001\n浙江省杭州市西湖区文三路1号",
                ((TextView) verify.findViewById(R.id.tv_address)).getText().toString());
    }
}
