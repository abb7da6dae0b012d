/*
 * Runs the app's push handling end to end under Robolectric against StandInServer. Each test first
 * logs in from the home screen. It then delivers the push JSON as the broadcast PushReceiver
 * handles and idles the main looper, so the receiver and the screens it updates have finished
 * before the assertions. Fault and maintenance ids are stored in PushMessageRepository under a key
 * built from phone, VIN and PushType, and notices under the phone with ADVICE. The tests read
 * those repositories, the home grid badge, the posted notifications, toasts and dialogs to see
 * what each message type changed. The server is started once per class and reset before each test.
 */
package com.velrolor.chebao.reveiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.activity.AdviceActivity;
import com.velrolor.chebao.activity.FaultActivity;
import com.velrolor.chebao.activity.FeedBackActivity;
import com.velrolor.chebao.activity.IndexActivity;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.service.AccountApi;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Push registration and messages as the push service delivers them (a broadcast to PushReceiver); feedback. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * PHONE is the account that logs in. VIN and OTHER_VIN are two cars, used to show that unread
     * counts are kept separately for each car.
     */
    static final String PHONE = "13800000001";
    static final String VIN = "LVRHDAEJ5KN000001";
    static final String OTHER_VIN = "LVRHDAEJ7KN000002";

    Context app;
    NotificationManager notifications;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The home screen (it reads the push API key and listens for the local broadcasts), then the login. */
    IndexActivity homeAfterLogin() throws Exception {
        // The password set here is already a hash, the same value PasswordCipherTest expects from
        // PasswordCipher.md5 of the seeded password. drain follows the login so that the work it
        // set off has run before the caller asserts on logs or badges.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        User user = new User();
        user.setPhoneNum(PHONE);
        user.setPassword("e14fcd72fc01736928c70c08a0328de5");
        assertTrue(AccountApi.login(user));
        TestSupport.drain();
        return index;
    }

    /**
     * setPackage limits the broadcast to this app's receivers. Idling the main looper delivers it
     * and runs what the receiver posted, so push returns only after the message has been handled.
     */
    void push(String json) {
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each cell is built afresh with getView(i, null, grid) instead of being read from the grid's
     * children, so no layout pass is needed. Titles must match exactly, and a title that is absent
     * fails the test with an AssertionError.
     */
    static View gridCell(IndexActivity index, String title) {
        GridView grid = (GridView) index.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) cell.findViewById(R.id.tv_item)).getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("no grid cell " + title);
    }

    /**
     * A badge that is not VISIBLE reads as an empty string, so "no unread faults" compares equal
     * to "" rather than to "0".
     */
    static String faultBadge(IndexActivity index) {
        View badge = gridCell(index, "故障提醒").findViewById(R.id.tv_badge);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    @Test
    public void loginBindsPushAndUploadsTheChannel() throws Exception {
        homeAfterLogin();
        boolean uploaded = false;
        // ShadowLog holds every log line of the test. Any line under PushReceiver.logTag with
        // exactly this text counts as the channel upload succeeding, wherever it appears in the
        // log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PushReceiver.logTag)) {
            uploaded |= "upload chebao push info succeed".equals(item.msg);
        }
        assertTrue(uploaded);
    }

    @Test
    public void faultPushRaisesTheBadgeAndPostsTheNotification() throws Exception {
        IndexActivity index = homeAfterLogin();
        // Two codes under key 201 for the logged-in phone and car give a badge of 2 and a
        // notification text with the same count. They also give a content intent whose saved
        // Intent opens FaultActivity; index 0 is the first notification posted.
        push("{\"messageType\":\"fault\",\"user_nbr\":\"" + PHONE + "\",\"vin\":\"" + VIN + "\",\"201\":[\"P0301\",\"P0420\"]}");
        assertEquals("2", faultBadge(index));
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您有2条未读故障提醒", shadowOf(n).getContentText().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FaultActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** Unread ids are kept per user and car: pushes for another user or the other car leave this badge alone. */
    @Test
    public void faultKeysArePerUserAndCar() throws Exception {
        IndexActivity index = homeAfterLogin();
        // The first push carries another phone with the same VIN, and the second carries this
        // phone with OTHER_VIN. Each lands under its own key, so each of those keys counts 1
        // unread while this user's badge for VIN stays hidden.
        push("{\"messageType\":\"fault\",\"user_nbr\":\"13800000003\",\"vin\":\"" + VIN + "\",\"201\":[\"P0301\"]}");
        push("{\"messageType\":\"fault\",\"user_nbr\":\"" + PHONE + "\",\"vin\":\"" + OTHER_VIN + "\",\"201\":[\"P0301\"]}");
        assertEquals("", faultBadge(index));
        assertEquals(1, new PushMessageRepository<BaseMessage>(PushMessageRepository.buildKeyWithSubId("13800000003", VIN,
                PushType.FAULT), BaseMessage.class).countUnread());
        assertEquals(1, new PushMessageRepository<BaseMessage>(PushMessageRepository.buildKeyWithSubId(PHONE, OTHER_VIN,
                PushType.FAULT), BaseMessage.class).countUnread());
    }

    /** Read maintenance ids older than seven days go when the next push comes; unread or newer ones stay. */
    @Test
    public void readMaintenanceIdsExpireAfterSevenDays() throws Exception {
        homeAfterLogin();
        // The repository is opened on the same phone, VIN and MAINTAIN key the receiver writes to,
        // so the seeded entries and the pushed one end up in one list.
        PushMessageRepository<BaseMessage> repo = new PushMessageRepository<BaseMessage>(
                PushMessageRepository.buildKeyWithSubId(PHONE, VIN, PushType.MAINTAIN), BaseMessage.class);
        long now = System.currentTimeMillis();
        BaseMessage old = new BaseMessage("engine_oil_pct", now - TimeUnit.DAYS.toMillis(8));
        old.setRead(true);
        BaseMessage recent = new BaseMessage("car_check_pct", now - TimeUnit.DAYS.toMillis(6));
        recent.setRead(true);
        BaseMessage unread = new BaseMessage("back_brake_pct", now - TimeUnit.DAYS.toMillis(30));
        repo.mergeAndExpire(java.util.Arrays.asList(old, recent, unread), Long.MAX_VALUE);

        push("{\"messageType\":\"maintain\",\"user_nbr\":\"" + PHONE + "\",\"vin\":\"" + VIN + "\",\"maintains\":[\"brake_fluid_pct\"]}");
        StringBuilder ids = new StringBuilder();
        for (BaseMessage m : repo.loadAll()) {
            ids.append(m.getMessageId()).append(' ');
        }
        // The seeded ages are 8, 6 and 30 days. Only the read entry at 8 days is past seven days;
        // the read one at 6 days is too new and the 30-day one is unread. So engine_oil_pct alone
        // is dropped, and the pushed id follows the survivors in order.
        assertEquals("car_check_pct back_brake_pct brake_fluid_pct ", ids.toString());
    }

    @Test
    public void noticeShowsInTheInboxAndIsMarkedReadWhenOpened() throws Exception {
        homeAfterLogin();
        // This notice has the phone, an id, a title and the url the inbox opens. The notification
        // text counts unread notices, 1 here.
        push("{\"messageType\":\"notice\",\"user_nbr\":\"" + PHONE + "\",\"id\":\"N1\",\"title\":\"冬季保养\",\"url\":\"http://app-server.example:8081/n1.html\",\"datetime\":\"1765800000000\"}");
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您有1条未读通知", shadowOf(n).getContentText().toString());

        // The inbox is started with the Intent saved in the notification's content intent. Opening
        // it removes the posted notification, hence a count of 0.
        AdviceActivity inbox = Robolectric.buildActivity(AdviceActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals(0, shadowOf(notifications).size());
        ListView list = (ListView) inbox.findViewById(R.id.advice_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("冬季保养", ((TextView) row.findViewById(R.id.advice_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.advice_new).getVisibility());

        // Clicking the row starts an ACTION_VIEW intent for the notice's url and marks the notice
        // read. A freshly built AdviceActivity then shows the same single row with its new marker
        // GONE, so the read state was stored and not only kept by the open screen.
        list.performItemClick(row, 0, 0);
        Intent browser = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app-server.example:8081/n1.html", browser.getDataString());
        AdviceActivity again = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        list = (ListView) again.findViewById(R.id.advice_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.advice_new).getVisibility());
    }

    /** A notice without a title or an id, or for another user, is dropped. */
    @Test
    public void incompleteOrForeignNoticesAreDropped() throws Exception {
        homeAfterLogin();
        // The three pushes lack a title, lack an id, and name another phone. The check covers both
        // places a notice would show: no notification was posted and this user's ADVICE repository
        // is empty, so the notices were dropped and not merely hidden.
        push("{\"messageType\":\"notice\",\"user_nbr\":\"" + PHONE + "\",\"id\":\"N2\"}");
        push("{\"messageType\":\"notice\",\"user_nbr\":\"" + PHONE + "\",\"title\":\"无编号\"}");
        push("{\"messageType\":\"notice\",\"user_nbr\":\"13800000002\",\"id\":\"N3\",\"title\":\"别人的\"}");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, new PushMessageRepository<AdviceMessage>(PushMessageRepository.buildKey(PHONE, PushType.ADVICE),
                AdviceMessage.class).loadAll().size());
    }

    /** The dialog and its exit listener are checked without a click: the listener ends the process. */
    @Test
    public void forcedLogoutShowsTheDialog() throws Exception {
        homeAfterLogin();
        // A forced logout for another phone must show nothing. The latest dialog is still null
        // because no dialog has been shown yet in this test.
        push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"13800000002\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        push("{\"messageType\":\"forcedLogOut\",\"user_nbr\":\"" + PHONE + "\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号已在另一设备登陆，当前设备已被强制下线", shadowOf(dialog).getMessage().toString());
        // The positive button's Message is held in AlertDialog's private mAlert controller, and
        // its obj is the click listener given for that button. This lets the test check the
        // listener's type without running it.
        Message positive = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "mAlert"), "mButtonPositiveMessage");
        assertTrue(positive.obj instanceof ExitDialogListener);
    }

    @Test
    public void anUpgradingCarBlocksTheGridUntilTheEndMessage() throws Exception {
        IndexActivity index = homeAfterLogin();
        // Upgrade start and end messages carry only a VIN and no phone.
        String start = "{\"messageType\":\"startUpdateSys\",\"vin\":\"" + VIN + "\"}";
        String end = "{\"messageType\":\"endUpdateSys\",\"vin\":\"" + VIN + "\"}";
        push(start);
        // While the car is upgrading, tapping the fault cell shows the toast and starts no
        // activity, so getNextStartedActivity returns null.
        gridCell(index, "故障提醒").performClick();
        assertEquals("设备正在升级，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        push(end);
        gridCell(index, "故障提醒").performClick();
        assertEquals(FaultActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // A later upgrade of the same car blocks it again.
        push(start);
        // The toast record is cleared before the third tap so that the assertion reads a toast
        // raised by this tap and not the one left from the first block.
        ShadowToast.reset();
        gridCell(index, "故障提醒").performClick();
        assertEquals("设备正在升级，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        homeAfterLogin();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Checks run in order, type before content, so an empty form reports the missing type
        // first.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_type_empty), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.feedback_type_layout).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.suggestion_type_list);
        // Position 1 in the dialog's list picks the second type. Its text is then read back from
        // the feedback screen's type field.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("使用问题", ((TextView) feedback.findViewById(R.id.feedback_type)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("蓝牙偶尔断开");
        // The counter shows typed length over 256; the six characters entered give 6/256.
        assertEquals("6/256", ((TextView) feedback.findViewById(R.id.feedback_content_remains)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        // drain lets the submission reach the server and its reply come back. Success shows a
        // dialog whose content view holds the submitted-succeeded string.
        TestSupport.drain();
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals(app.getString(R.string.feedback_submitted_succeeded), content.getText().toString());
    }

    @Test
    public void chosenNoticesAreDeleted() throws Exception {
        homeAfterLogin();
        for (String id : new String[] { "N1", "N2", "N3" }) {
            push("{\"messageType\":\"notice\",\"user_nbr\":\"" + PHONE + "\",\"id\":\"" + id + "\",\"title\":\"" + id + "\"}");
        }
        AdviceActivity inbox = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ListView list = (ListView) inbox.findViewById(R.id.advice_list);
        // A long press starts the multi-select mode; each row chosen is checked in it.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // mChoiceActionMode is AbsListView's private field. setItemChecked started the mode on the
        // first check, and its title counts the checked rows: 2 here, for rows 0 and 2.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        assertEquals("选中2项", mode.getTitle().toString());
        // Running the delete item through the mode's menu reaches the same handler as tapping it.
        // After drain, a newly built inbox lists one of the three notices, so the deletion was
        // stored.
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        TestSupport.drain();
        list = (ListView) Robolectric.buildActivity(AdviceActivity.class).setup().get().findViewById(R.id.advice_list);
        assertEquals(1, list.getAdapter().getCount());
    }
}
