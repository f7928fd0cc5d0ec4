/*
 * Drives the team jobs through the team screens against Backend. Users log in through OrderFlows,
 * and the store is changed directly for what no screen does here: seeding leader tasks and
 * reviewing applications. Activities are built from explicit or captured intents by open(). The
 * click helpers run Backend.idleUntil so posted work settles before assertions. The system
 * properties some tests set, a blacklist area and a fixed location city, are cleared after each
 * test so they do not leak into the next one.
 */
package com.velleria.zebratrade.ui.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.team.TeamInfo;
import com.velleria.zebratrade.ui.policy.OrderFlows;
import com.velleria.zebratrade.ui.team.msg.SendMsgActivity;
import com.velleria.zebratrade.ui.team.msg.TeamMsgActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team jobs through the team screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void clearBlackList() {
        System.clearProperty("zebra.team.blacklist");
        System.clearProperty("zebra.location.city");
    }

    @Test
    public void noTeamUserAppliesAndLeadsTheApprovedTeam() {
        Store.User me = loginAs("13612340001");
        // Seeds the leader tasks before the hub opens; the assertion below then expects the init
        // screen's button enabled.
        finishLeaderTasks(me);
        MyTeamActivity hub = open(MyTeamActivity.class, null);
        assertTrue(shown(hub) instanceof TeamInitFragment);
        assertTrue(hub.findViewById(R.id.btn_connact_us).isEnabled());
        TeamCreateActivity create = open(TeamCreateActivity.class, clickAndGetStarted(hub, R.id.btn_connact_us));

        apply(create, "西湖先锋队");
        assertEquals("建团申请提交成功，请静待审核", ShadowToast.getTextOfLatestToast());

        // The create screen starts the hub when it finishes, and the hub is built from that intent
        // to show the pending status.
        MyTeamActivity status = open(MyTeamActivity.class, shadowOf(create).getNextStartedActivity());
        assertEquals("已提交，审核中", text(status, R.id.tv_status_check));

        Store s = Backend.state();
        synchronized (s) {
            // Approves the pending application directly in the store, standing in for a reviewer.
            s.reviewTeam(s.pendingApplication(me.id).id, true, null);
        }
        MyTeamActivity leader = open(MyTeamActivity.class, null);
        assertTrue(shown(leader) instanceof TeamLeaderFragment);
        assertEquals("西湖先锋队", text(leader, R.id.tv_myteam_name));
        assertEquals("1人", text(leader, R.id.tv_total_members));
        // One member is the leader alone, and the seeded order's amountPaid of 150000 is shown as
        // 1500.00.
        assertEquals("1500.00", text(leader, R.id.tv_premium_total));
    }

    @Test
    public void leaderSeesMembersAndPerformance() {
        Store.User leader = loginAs("13700000001");
        finishLeaderTasks(leader);
        MyTeamActivity hub = open(MyTeamActivity.class, null);

        MemberListActivity members = open(MemberListActivity.class,
                clickAndGetStarted(hub, R.id.layout_myteam_member_list));
        RecyclerView list = (RecyclerView) members.findViewById(R.id.rl_member_list);
        Backend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(leader.nick, text(list.getChildAt(0), R.id.tv_team_item_name));
        assertEquals("1500.00", text(list.getChildAt(0), R.id.tv_total_premium));

        MemberPerformanceActivity perform = open(MemberPerformanceActivity.class,
                clickAndGetStarted(hub, R.id.layout_myteam_member_performance));
        RecyclerView days = (RecyclerView) perform.findViewById(R.id.prlv_member_perform);
        // The test reads the second row, so it waits for more than one child.
        Backend.idleUntil(() -> days.getChildCount() > 1);
        assertEquals(leader.nick, text(days.getChildAt(1), R.id.tv_performance_name));
        assertEquals("1500.00", text(days.getChildAt(1), R.id.tv_performance_money));
    }

    @Test
    public void leaderEditsTheTeamSlogan() {
        loginAs("13700000001");
        MyTeamActivity hub = open(MyTeamActivity.class, null);
        ModifyTeamInfoActivity info = open(ModifyTeamInfoActivity.class, clickAndGetStarted(hub, R.id.layout_myteam_info));
        click(info, R.id.team_slogan);
        // The slogan click opens an AlertDialog whose editModify field holds the new text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editModify)).setText("京城第一队");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label is read only after the success toast, by which time the reply has arrived.
        Backend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京城第一队", text(info, R.id.team_slogan));
        synchronized (Backend.state()) {
            // The seeded team is found by name in the store, to check that the slogan changed on
            // the server too.
            assertEquals("京城第一队", Backend.state().teams.values().stream()
                    .filter(t -> "北京车险精英队".equals(t.teamName)).findFirst().get().slogan);
        }
    }

    @Test
    public void userJoinsATeamFromTheList() {
        // Fixes the location city before the list loads, so the Shanghai team comes first.
        System.setProperty("zebra.location.city", "上海市");
        Store.User me = loginAs("13612340002");
        MyTeamActivity hub = open(MyTeamActivity.class, null);
        TeamListActivity teams = open(TeamListActivity.class, clickAndGetStarted(hub, R.id.btn_join_other_team));
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.rl_team_list);
        Backend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("上海浦江车险队", text(list.getChildAt(0), R.id.tv_team_name));

        list.getChildAt(0).findViewById(R.id.btn_join_team).performClick();
        // The join button opens a confirm dialog, and btn_join sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_join).performClick();
        Backend.idleUntil(teams::isFinishing);
        assertEquals("加入团队成功", ShadowToast.getTextOfLatestToast());
        MyTeamActivity joined = open(MyTeamActivity.class, shadowOf(teams).getNextStartedActivity());
        assertTrue(shown(joined) instanceof TeamMemberFragment);
        assertEquals("上海浦江车险队", text(joined, R.id.tv_myteam_name));
        synchronized (Backend.state()) {
            // me is the user object loginAs read from the store, and its teamId is expected to
            // match the joined team's id.
            assertEquals(me.teamId, Backend.state().teams.values().stream()
                    .filter(t -> "上海浦江车险队".equals(t.teamName)).findFirst().get().id);
        }
    }

    @Test
    public void leaderSendsAMessageAndSeesItListed() {
        loginAs("13700000002");
        MyTeamActivity hub = open(MyTeamActivity.class, null);
        TeamMsgActivity msgs = open(TeamMsgActivity.class, clickAndGetStarted(hub, R.id.layout_myteam_member_msg));
        // The toolbar's right button on the message list opens the send screen.
        SendMsgActivity send = open(SendMsgActivity.class, clickAndGetStarted(msgs, R.id.toolbar_rightBtn));
        ((EditText) send.findViewById(R.id.msg)).setText("本周五下午开团队例会");
        click(send, R.id.btnSendMsg);
        Backend.idleUntil(send::isFinishing);

        RecyclerView list = (RecyclerView) msgs.findViewById(R.id.memberMsgList);
        // The message list is refreshed after sending, so the test waits for the new row.
        Backend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("本周五下午开团队例会", text(list.getChildAt(0), R.id.msg_content));
        assertEquals("已发送", text(list.getChildAt(0), R.id.msg_status));
    }

    @Test
    public void blackListedAreaIsRefused() {
        loginAs("13612340003");
        // Set after login, so only the create flow runs with this area blacklisted.
        System.setProperty("zebra.team.blacklist", "330100");
        TeamCreateActivity create = open(TeamCreateActivity.class, null);
        fillStepOne(create, "11010519491231002X");
        click(create, R.id.btnCreateNextStep);
        Backend.idleUntil(() -> "该地区建团名额已满".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the first step in the container.
        assertTrue(shown(create) instanceof TeamCreateFirstFragment);
    }

    @Test
    public void rejectedApplicationShowsTheReasonAndLeadsBackToTheForm() {
        Store.User me = loginAs("13612340004");
        TeamCreateActivity create = open(TeamCreateActivity.class, null);
        apply(create, "钱塘队");
        Store s = Backend.state();
        synchronized (s) {
            // Rejects with a reason, which the hub is expected to show as the failure description.
            s.reviewTeam(s.pendingApplication(me.id).id, false, "身份证照片不清晰");
        }

        MyTeamActivity hub = open(MyTeamActivity.class, null);
        assertEquals("审核失败", text(hub, R.id.tv_status_check));
        assertEquals("身份证照片不清晰", text(hub, R.id.tv_desc_status_check));
        Intent again = clickAndGetStarted(hub, R.id.btn_action);
        assertEquals(TeamCreateActivity.class.getName(), again.getComponent().getClassName());
        // Retrying from the hub starts the create screen and finishes the hub itself.
        assertTrue(hub.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the phone in through the app's own login calls and keeps the session, as the login screen does. */
    private static Store.User loginAs(String phone) {
        // The session comes from OrderFlows.login; the store's user is then read under its monitor
        // to get the id and phone.
        OrderFlows.login(phone);
        synchronized (Backend.state()) {
            return Backend.state().userByPhone(phone, false);
        }
    }

    /** The stand-in's leader tasks: one issued order of 1500 yuan and three invited friends. */
    private static void finishLeaderTasks(Store.User u) {
        Store s = Backend.state();
        synchronized (s) {
            // An issued order bought by u, with an id from the store's counter.
            Store.Order o = new Store.Order();
            o.id = s.nextId();
            o.buyerId = u.id;
            o.status = 3;
            o.amountPaid = 150000;
            o.issuedAt = System.currentTimeMillis();
            s.orders.put(o.id, o);
            for (int i = 0; i < 3; i++) {
                // Invitee phones are the first nine digits of u's phone plus "9" and the index:
                // for 13612340001 they are 13612340090, 13612340091 and 13612340092. A repeated
                // call for the same user reaches the same three phones.
                s.userByPhone(u.phone.substring(0, 9) + "9" + i, true).invitedBy = u.id;
            }
        }
    }

    /** Step one: name, ID number, both ID photos from the camera, the city wheel's current pick. */
    private static void fillStepOne(TeamCreateActivity create, String idCard) {
        // The camera flow below runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.idleUntil(() -> shown(create) instanceof TeamCreateFirstFragment);
        ((EditText) create.findViewById(R.id.editName)).setText("王小明");
        ((EditText) create.findViewById(R.id.editIDCard)).setText(idCard);
        // The fragment's teamInfo is where the picked photos land, so the loop can wait on its
        // fields.
        TeamInfo info = ((TeamCreateFirstFragment) shown(create)).teamInfo;
        // Each button opens the photo dialog, picks the camera, and answers its request with a 40
        // by 30 bitmap under "data". The positive button fills idCardPhoto and the other fills
        // personPhoto.
        for (int button : new int[]{R.id.btnAddPhotoPositive, R.id.btnAddPhotoNagtive}) {
            click(create, button);
            ShadowDialog.getLatestDialog().findViewById(R.id.open_camera).performClick();
            Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
            Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
            shadowOf(create).receiveResult(camera, Activity.RESULT_OK, photo);
            // the picked photo goes to the slot that is current when it is ready
            Backend.idleUntil(() -> (button == R.id.btnAddPhotoPositive ? info.idCardPhoto : info.personPhoto) != null);
        }
        click(create, R.id.layout_select_city);
        // The city dialog and its confirm button appear only after the looper runs, so the test
        // waits for both before confirming the current pick.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The next-step button enables once every step-one field is filled, which marks step one
        // done.
        Backend.idleUntil(() -> create.findViewById(R.id.btnCreateNextStep).isEnabled());
    }

    /** Both steps of the application: step one, then the team name in its edit dialog, then submit. */
    private static void apply(TeamCreateActivity create, String teamName) {
        fillStepOne(create, "11010519491231002X");
        click(create, R.id.btnCreateNextStep);
        // The second step replaces the first in the container after the next-step click.
        Backend.idleUntil(() -> shown(create) instanceof TeamCreateSecondFragment);
        click(create, R.id.team_name);
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editModify)).setText(teamName);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its handler: the name is shown once the looper runs
        Backend.idleUntil(() -> teamName.equals(text(create, R.id.team_name)));
        click(create, R.id.btnFinish);
        // Submitting finishes the create screen; callers then read the toast or the next started
        // activity.
        Backend.idleUntil(create::isFinishing);
    }

    private static <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Only MyTeamActivity waits for a fragment in its container; for any other type the
        // condition holds at once.
        Backend.idleUntil(() -> !(activity instanceof MyTeamActivity) || shown(activity) != null);
        return activity;
    }

    private static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is always true, so the wait ends at its first check.
        Backend.idleUntil(() -> true);
    }

    private static Intent clickAndGetStarted(Activity activity, int id) {
        click(activity, id);
        // Returns null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
