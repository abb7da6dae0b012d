/*
 * Exercises the home screen IndexActivity against the StandInServer, which is reset before each
 * test. loggedIn logs in through AccountApi, and opening the screen reads the user, the cars and
 * the current car from AppPreferences, so tests that need a session call loggedIn before acting.
 * Helpers build grid cells, pick entries from the popup behind jayden_rightbtn, and confirm the
 * password dialog. Each toast or started activity is read right after the action that causes it.
 * getNextStartedActivity takes the next recorded intent off the queue, so a later call sees only
 * intents started after that.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The home screen as the launcher opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * PHONE matches FaultActivityTest.PHONE. PASSWORD is used exactly as given, both for login and
     * for the stored user. VIN2 is the second car of this account, and MapActivitiesTest uses the
     * same value as its car without trips.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5";
    static final String VIN2 = "LVRHDAEJ7KN000002";

    @BeforeClass
    public static void server() {
        StandInServer.startOnce();
    }

    @Before
    public void reset() {
        StandInServer.reset();
    }

    /**
     * Only the phone and password are set on the User; every other field keeps its default.
     */
    static User user(String phone, String password) {
        User user = new User();
        user.setPhoneNum(phone);
        user.setPassword(password);
        return user;
    }

    /** What an earlier login left: the user, the cars and the current car. */
    static void loggedIn() throws Exception {
        // The login result is asserted, so a failed login stops the test here and not later at a
        // missing current car.
        assertTrue(AccountApi.login(user(PHONE, PASSWORD)));
    }

    static IndexActivity open() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestSupport.drain();
        return activity;
    }

    static String text(IndexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getView is passed a null convertView, so every call inflates a new cell with the state of
     * that moment. Tests call cell again after an action rather than keeping an old cell.
     */
    static View cell(IndexActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void launcherOpensHomeWithStoredUserAndCurrentCar() throws Exception {
        loggedIn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The wait is in real time, not looper time. The hand-off from WelcomeActivity to
        // IndexActivity must already be recorded 1.3 s after setup.
        Thread.sleep(1300);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        IndexActivity home = open();
        assertEquals(PHONE, text(home, R.id.userInfo_num));
        assertEquals(View.VISIBLE, home.findViewById(R.id.logoutBtn).getVisibility());
        assertEquals("星河", text(home, R.id.car_brand));
        assertEquals("S5 2019款", text(home, R.id.car_model));
        assertEquals("京A12345", text(home, R.id.car_plate_nbr));
        // The first car is current after login, and its plate text is drawn in blue_dark.
        assertEquals(home.getResources().getColor(R.color.blue_dark), home.carPlateText.getCurrentTextColor());
    }

    @Test
    public void wrongStoredPasswordClearsSessionAndOfflineIsReported() throws Exception {
        loggedIn();
        // Replacing the stored user with a wrong password keeps the cars saved by login. Opening
        // the screen must then show the wrong-password toast and clear both the user and the
        // current car.
        AppPreferences.setCurrentUser(user(PHONE, "bad"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppPreferences.getCurrentUser());
        assertNull(AppPreferences.getCurrentCar());
        // The offline notice is expected only after the main looper moves 2 s ahead, so it comes
        // later than the password toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingSecondPageMakesSecondCarCurrentWithItsBadges() throws Exception {
        loggedIn();
        String key = PushMessageRepository.buildKeyWithSubId(PHONE, VIN2, PushType.FAULT);
        // A fault message is stored for VIN2 before the screen opens. Cell 5's badge stays
        // invisible while the first car is current and shows 1 once VIN2 becomes current.
        new PushMessageRepository<BaseMessage>(key, BaseMessage.class).add(new BaseMessage("P0301", 1L));
        IndexActivity home = open();
        assertEquals(View.INVISIBLE, cell(home, 5).findViewById(R.id.tv_badge).getVisibility());

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestSupport.drain();
        assertEquals(VIN2, AppPreferences.getCurrentCar().getVin());
        assertEquals("京B67890", text(home, R.id.car_plate_nbr));
        assertEquals(home.getResources().getColor(R.color.gray), home.carPlateText.getCurrentTextColor());
        TextView badge = (TextView) cell(home, 5).findViewById(R.id.tv_badge);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void gridGatesUserCarAndUpgrade() throws Exception {
        // With no session, the user line reads the logged-out text and cell 0 refuses with a
        // toast.
        IndexActivity home = open();
        assertEquals("未登录", text(home, R.id.userInfo_num));
        cell(home, 0).performClick();
        assertEquals("请先注册或者登录。", ShadowToast.getTextOfLatestToast());

        loggedIn();
        String vin = AppPreferences.getCurrentCar().getVin();
        // The upgrade marker is keyed by VIN alone through buildKey, while fault messages use
        // buildKeyWithSubId with phone and VIN.
        String key = PushMessageRepository.buildKey(vin, PushType.START_UPDATE_SYS);
        // While a message is stored under this key, cell 4 is blocked with the upgrade toast.
        // After drainAll empties it, the same cell starts MaintainActivity.
        new PushMessageRepository<BaseMessage>(key, BaseMessage.class).add(new BaseMessage(vin, System.currentTimeMillis()));
        cell(home, 4).performClick();
        assertEquals("设备正在升级，请稍后再试！", ShadowToast.getTextOfLatestToast());
        new PushMessageRepository<BaseMessage>(key, BaseMessage.class).drainAll();
        cell(home, 4).performClick();
        Intent maintain = shadowOf(home).getNextStartedActivity();
        assertEquals(MaintainActivity.class.getName(), maintain.getComponent().getClassName());

        // With the session cleared and only a user stored again, cell 0 opens a BindCarDialog. Its
        // class is not imported, so it is matched by simple name.
        AccountApi.clearSession();
        AppPreferences.setCurrentUser(user(PHONE, PASSWORD));
        cell(home, 0).performClick();
        assertEquals("BindCarDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void sideMenuOpensLoginAndHelpAndLogsOut() throws Exception {
        loggedIn();
        IndexActivity home = open();
        // The drawer view is taken as the parent of userInfoImg, and its visibility shows whether
        // the drawer is open.
        View drawer = (View) home.findViewById(R.id.userInfoImg).getParent();
        // jayden_leftbtn toggles the drawer, and each toggle is followed by slide so the
        // visibility has settled before it is read.
        home.findViewById(R.id.jayden_leftbtn).performClick();
        slide(home);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        home.findViewById(R.id.userInfoImg).performClick();
        // Tapping the avatar starts LoginActivity. After the next slide the drawer is invisible.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        slide(home);
        assertEquals(View.INVISIBLE, drawer.getVisibility());

        home.findViewById(R.id.info_help_layout).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra("title"));
        // The help page URL is the HELP constant shared with UpdateActivityTest.
        assertEquals(UpdateActivityTest.HELP, help.getStringExtra("url"));

        home.findViewById(R.id.logoutBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要注销当前用户吗?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog logs out. After drain the user is gone, the logged-out text shows
        // and the logout button is hidden.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        assertNull(AppPreferences.getCurrentUser());
        assertEquals("未登录", text(home, R.id.userInfo_num));
        assertEquals(View.GONE, home.findViewById(R.id.logoutBtn).getVisibility());
    }

    /** Lets the drawer's slide run to its end: the time passes, then a frame is drawn. */
    private static void slide(IndexActivity home) {
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out when slide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = home.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // A final idle runs anything posted while the frame was drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(IndexActivity home, int position) {
        home.findViewById(R.id.jayden_rightbtn).performClick();
        // The menu is read back as the content of the latest popup window. In the test below,
        // position 0 is the bluetooth entry, 1 the control-password entry and 2 the map entry.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position is passed both as the item position and as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.drain();
    }

    static void enterPassword(String password) {
        // The password is typed into whatever dialog opened last, so enterPassword must follow the
        // pick that opens the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd_dialog_edit)).setText(password);
        dialog.findViewById(R.id.pwd_dialog_confirm_btn).performClick();
        TestSupport.drain();
    }

    @Test
    public void popupMenuChecksBluetoothAndOpensPasswordAndMap() throws Exception {
        IndexActivity home = open();
        // Before login, the map entry reports that no car is found and the bluetooth entry reports
        // that it is not connected.
        pick(home, 2);
        assertEquals("找不到车辆信息", ShadowToast.getTextOfLatestToast());
        pick(home, 0);
        assertEquals("蓝牙未连接", ShadowToast.getTextOfLatestToast());

        loggedIn();
        String vin = AppPreferences.getCurrentCar().getVin();
        pick(home, 2);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(vin, map.getStringExtra("vin"));

        pick(home, 1);
        // A wrong control password shows a toast and starts nothing. 654321 is accepted and opens
        // BleSetting with the current VIN.
        enterPassword("000000");
        assertEquals("控制密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        pick(home, 1);
        enterPassword("654321");
        Intent ble = shadowOf(home).getNextStartedActivity();
        assertEquals(BleSetting.class.getName(), ble.getComponent().getClassName());
        assertEquals(vin, ble.getStringExtra("vin"));
    }

    @Test
    public void backTwiceSendsExitAndScreensFinish() throws Exception {
        IndexActivity home = open();
        // MineActivity is built alongside the home screen to prove that the exit broadcast also
        // finishes screens other than the home screen.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The first back press only shows the press-again toast. A second press right after it
        // sends the exitapp broadcast and finishes both screens.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.drain();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.velrolor.chebao.exitapp", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(home.isFinishing());
        assertTrue(mine.isFinishing());
    }
}
