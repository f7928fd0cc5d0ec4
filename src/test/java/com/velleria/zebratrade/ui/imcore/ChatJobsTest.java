/*
 * Drives chat end to end with real app screens. Users log in through OrderFlows, chats open
 * through ImManager, and each test checks what the other side sees: OpenIMServer's unread counter,
 * the unread event on EventBus, the main screen's messages tab, and the notification a custom
 * order card raises. Backend starts once per class. After each test the chat session is logged out
 * and the main looper drained, so the next test starts with no IM login. Both tests register two
 * users by phone, and the one logged in second acts as "me".
 */
package com.velleria.zebratrade.ui.imcore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.OpenIMServer;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;
import com.velleria.common.bus.EventBus;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.main.MainActivityTest;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a user, the other user's messages tab and unread count, order cards, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logoutOfChat() {
        ImManager.logout();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sentMessageIsUnreadInTheOtherUsersMessagesTab() throws Exception {
        // The other user is logged in only to get a user id; me logs in last and sends from that
        // session.
        String other = loginAs("13612345001");
        String me = loginAs("13612345002");
        Activity host = Robolectric.setupActivity(Activity.class);
        ImManager.openChat(host, other);
        // openChat only starts an intent from the host, so the test builds IMActivity from that
        // started intent itself.
        IMActivity chat = Robolectric.buildActivity(IMActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The chatting fragment's input appears only after the looper runs, so the test waits for
        // it before typing.
        Backend.idleUntil(() -> chat.findViewById(ChattingFragment.ID_INPUT) != null);
        ((EditText) chat.findViewById(ChattingFragment.ID_INPUT)).setText("您好，想问下这单的报价");
        chat.findViewById(ChattingFragment.ID_SEND).performClick();
        ShadowLooper.idleMainLooper();
        // The unread count is held on the server for the other user while that user is still
        // logged out.
        assertEquals(1, OpenIMServer.unreadCount(other));

        // the other user logs in on the app: the unread event comes, the messages tab's badge counts it and lists the chat unread
        ImManager.logout();
        loginAs("13612345001");
        // A one-element array lets the lambda below count events, since a captured local must be
        // effectively final.
        int[] events = {0};
        EventBus.getDefault().observe("TAG_EVENT_UNREAD_COUNT_CHANGE").subscribe(o -> events[0]++);
        FragmentActivity main = MainActivityTest.launch();
        Backend.idleUntil(() -> events[0] > 0);
        assertEquals(1, ImManager.getKit().getConversationService().getAllUnreadCount());
        // The badge update posted after the unread event is applied only once the main looper
        // runs.
        ShadowLooper.idleMainLooper();
        View badge = main.findViewById(R.id.btn_home_msg).findViewById(R.id.bottom_navigation_item_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((TextView) badge).getText().toString());
        main.findViewById(R.id.btn_home_msg).performClick();
        Backend.idleUntil(() -> main.findViewById(ConversationListFragment.ID_ROW_UNREAD) != null);
        assertEquals(me, text(main, ConversationListFragment.ID_ROW_NAME));
        assertEquals("1", text(main, ConversationListFragment.ID_ROW_UNREAD));
    }

    @Test
    public void orderCardFromTheNotificationOpensTheOrder() {
        String seller = loginAs("13612345003");
        String me = loginAs("13612345004");
        // The login callback fills this list, with "ok" or the error text, so the wait below ends
        // either way.
        List<String> result = new ArrayList<>();
        // me must be logged in to IM for the card sent to me to arrive and raise a notification.
        ImManager.login(RuntimeEnvironment.getApplication(), new ImManager.LoginCallback() {
            @Override
            public void onSuccess2() {
                result.add("ok");
            }

            @Override
            public void onFailure(String error) {
                result.add(error);
            }
        });
        Backend.idleUntil(() -> !result.isEmpty());
        JSONObject content = new JSONObject();
        content.put("orderId", "88");
        content.put("name", "王小明");
        content.put("carNo", "浙A12345");
        // The test expects this value to be shown divided by 100: "356000" becomes "3560.00元".
        content.put("totalPremium", "356000");
        JSONObject card = new JSONObject();
        card.put("messageType", 2);
        card.put("content", content);
        OpenIMServer.sendCustom(seller, me, card.toJSONString());
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification, so this test expects the card to be the only one posted.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The intent saved in the notification's PendingIntent names the sender as targetId, and
        // that intent reopens the chat.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(seller, tap.getStringExtra("targetId"));
        IMActivity chat = Robolectric.buildActivity(IMActivity.class, tap).setup().get();
        ListView messages = (ListView) chat.findViewById(ChattingFragment.ID_MESSAGES);
        // Rows appear only after the message list loads, so the test waits for a first child
        // before reading it.
        Backend.idleUntil(() -> messages.getChildCount() > 0);
        View row = messages.getChildAt(0);
        assertEquals("报价成功", text(row, R.id.label_status));
        assertEquals("3560.00元", text(row, R.id.label_total_price));

        // A click on the order card row is expected to start the order detail screen.
        messages.performItemClick(row, 0, messages.getItemIdAtPosition(0));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(InsureOrderDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Logs the phone in through the app's own login calls and keeps the session; gives the user id. */
    private static String loginAs(String phone) {
        return OrderFlows.login(phone).userId;
    }

    /**
     * Both text helpers read a TextView by id, one from an activity and one from a list row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
