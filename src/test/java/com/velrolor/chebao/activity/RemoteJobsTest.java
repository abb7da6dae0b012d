/*
 * Exercises remote car control and control-password maintenance under Robolectric, against a
 * server that is reset before each test. TestSupport.useCar binds each test to a phone and VIN,
 * and the constant comments describe their preset state. Actions go through click, which taps a
 * view and then waits in drain so that background tasks and their UI updates finish before
 * assertions read text or toasts. Lock and window commands first show a password dialog that
 * enterControlPassword fills in, while find-car and ventilation first ask for confirmation through
 * confirmAlert. Reopening RemoteActivity with openRemote checks what the server now reports, not
 * only what the screen last displayed.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Remote control through RemoteActivity, and changing and resetting the control password. */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {

    private static final String PHONE = "13800000001"; // login 123456, control 654321, password asked
    private static final String VIN = "LVRHDAEJ5KN000001"; // locked, windows and trunk shut, doors shut

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        // Every test starts as this phone with this car unless it calls useCar again for another
        // preset.
        TestSupport.useCar(PHONE, VIN);
    }


    /**
     * TestSupport.drain twice: on a loaded machine a task handed to a new pool thread can look idle for
     * longer than drain's quiet checks.
     */
    private static void drain() {
        TestSupport.drain();
        try {
            // An interrupted sleep fails the test instead of going on while work may still be
            // running.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestSupport.drain();
    }

    private static RemoteActivity openRemote() {
        // Drains after setup so the status query the screen starts on opening has filled the views
        // before the caller reads them.
        RemoteActivity a = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        drain();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        drain();
    }

    /** Types the control password into the dialog the gate shows and confirms it. */
    private static void enterControlPassword(String pwd) {
        // Reads the newest dialog, so it must follow directly the click that opened the password
        // gate; any later dialog would be filled instead.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.pwd_dialog_edit)).setText(pwd);
        d.findViewById(R.id.pwd_dialog_confirm_btn).performClick();
        drain();
    }

    private static void confirmAlert() {
        // Presses the positive button of the newest alert, the confirmation that find-car and
        // ventilation show before they send.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
    }

    @Test
    public void openShowsCarStatusAndUnlockThenLockAreQueriedBack() {
        RemoteActivity a = openRemote();
        assertEquals("22℃", text(a, R.id.aircondition_value));
        assertEquals("12.6V", text(a, R.id.battery_value));
        assertEquals("已落锁", text(a, R.id.remote_lock_switch_text));
        assertEquals("已关窗", text(a, R.id.remote_window_switch_text));
        assertEquals("已关闭", text(a, R.id.open_trunk_switch_text));
        assertEquals("汽车门全部关上", text(a, R.id.textView5));

        click(a, R.id.remote_lock_layout); // unlock gate (RemoteLockPasswordCheckTask), then LockTask
        enterControlPassword("654321");
        assertEquals("已解锁", text(a, R.id.remote_lock_switch_text));
        // A second screen queries the car again, so the state it shows comes from the server, not
        // from the first screen's memory.
        assertEquals("已解锁", text(openRemote(), R.id.remote_lock_switch_text));

        click(a, R.id.remote_lock_layout); // lock gate (PasswordCheckTask), then LockTask, once
        enterControlPassword("654321");
        assertEquals("已落锁", text(a, R.id.remote_lock_switch_text));
        assertEquals("已落锁", text(openRemote(), R.id.remote_lock_switch_text));
    }

    @Test
    public void wrongControlPasswordShowsTheMessageAndSendsNothing() {
        RemoteActivity a = openRemote();
        click(a, R.id.remote_lock_layout);
        enterControlPassword("000000");
        // A wrong password only toasts: the lock text stays as it was, and the reopened screen
        // below shows that neither the lock nor the window command reached the car.
        assertEquals("控制密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("已落锁", text(a, R.id.remote_lock_switch_text));
        click(a, R.id.remote_window_layout);
        enterControlPassword("000000");
        RemoteActivity again = openRemote();
        assertEquals("已落锁", text(again, R.id.remote_lock_switch_text));
        assertEquals("已关窗", text(again, R.id.remote_window_switch_text));
    }

    @Test
    public void windowsBehindTheGateAndTrunkToggleOnTheCar() {
        RemoteActivity a = openRemote();
        click(a, R.id.remote_window_layout);
        enterControlPassword("654321");
        assertEquals("已开窗", text(a, R.id.remote_window_switch_text));
        // The trunk has no password gate: one click sends the command and the label switches at
        // once.
        click(a, R.id.open_trunk_layout);
        assertEquals("已开启", text(a, R.id.open_trunk_switch_text));

        RemoteActivity again = openRemote();
        assertEquals("已开窗", text(again, R.id.remote_window_switch_text));
        // The button label follows the queried state, so it now offers to close the trunk that the
        // previous screen opened.
        assertEquals("关闭后备箱", text(again, R.id.open_trunk_text));
        click(again, R.id.open_trunk_layout); // the queried open trunk is closed, not opened again
        assertEquals("已关闭", text(openRemote(), R.id.open_trunk_switch_text));
    }

    @Test
    public void findCarStartsTheCountdownAndVentilationShowsMinutesLeft() {
        RemoteActivity a = openRemote();
        click(a, R.id.find_car_layout);
        // Confirming starts a countdown shown from 10 seconds. A second click while it runs toasts
        // the in-progress message instead of sending again.
        assertEquals("确定开启寻车？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmAlert();
        assertEquals("开启寻车", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.findingCar_text).getVisibility());
        assertEquals("10秒", text(a, R.id.findingCar_text));
        click(a, R.id.find_car_layout);
        assertEquals("正在寻车", ShadowToast.getTextOfLatestToast());

        click(a, R.id.fan_layout);
        confirmAlert();
        assertEquals("开启通风", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余10分钟", text(a, R.id.faning));
        // The reopened screen still shows the ventilation time, so the running state comes from
        // the server and not only from the screen that started it.
        assertEquals(View.VISIBLE, openRemote().findViewById(R.id.faning).getVisibility());
    }

    @Test
    public void offlineCarShowsItsStateAndEveryRefusedCommandItsFailure() {
        TestSupport.useCar(PHONE, "LVRHDAEJ7KN000002"); // offline: unlocked, windows and trunk open, left doors open (17)
        RemoteActivity a = openRemote();
        assertEquals("已解锁", text(a, R.id.remote_lock_switch_text));
        assertEquals("已开窗", text(a, R.id.remote_window_switch_text));
        assertEquals("已开启", text(a, R.id.open_trunk_switch_text));
        assertEquals("汽车门部分门打开", text(a, R.id.textView5));
        // For this preset only the left rear door image is shown and the right rear one stays
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.leftafterdoor_img).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rightafterdoor_img).getVisibility());

        // Each refused command shows its own failure toast, and the find-car countdown never
        // appears because the command failed.
        click(a, R.id.remote_lock_layout);
        enterControlPassword("654321");
        assertEquals("开启远程锁失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.remote_window_layout);
        enterControlPassword("654321");
        assertEquals("开启远程窗口失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.open_trunk_layout);
        assertEquals("开启远程后备箱失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.fan_layout);
        confirmAlert();
        assertEquals("开启通风失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.find_car_layout);
        confirmAlert();
        assertEquals("开启寻车失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.findingCar_text).getVisibility());
    }

    @Test
    public void withoutAControlPasswordTheLockGoesStraightThrough() {
        TestSupport.useCar("13800000002", "LVRHDAEJ9KN000003"); // control password not asked; locked
        RemoteActivity a = openRemote();
        click(a, R.id.remote_lock_layout);
        // No dialog has been shown in this test, so the click sent the unlock directly.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已解锁", text(a, R.id.remote_lock_switch_text));
    }

    private static String lastSmsCode() {
        // Takes the last SMS recorded by the shadow SmsManager and strips every non-digit, so
        // "code: 123456." gives "123456"; any other digits in the message would be kept too.
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        return sms.replaceAll("\\D", "");
    }

    private static ControlSetting fillControlSetting(String login, String old, String pwd) {
        // Requests an SMS code first so that lastSmsCode reads the code just sent. It then fills
        // both new-password fields with the same value, so only the login password, the old
        // password or the code can make the save fail.
        ControlSetting s = Robolectric.buildActivity(ControlSetting.class).setup().get();
        click(s, R.id.send_to_phone_btn);
        set(s, R.id.old_login_password_text, login);
        set(s, R.id.old_control_password_text, old);
        set(s, R.id.new_control_password_text, pwd);
        set(s, R.id.confirm_control_password_text, pwd);
        set(s, R.id.control_setting_message_editText, lastSmsCode());
        return s;
    }

    @Test
    public void changeControlPasswordThenTheNewOneOpensTheGate() {
        // "111111" is not this phone's control password, so the save stops at the old-password
        // check.
        ControlSetting s = fillControlSetting("123456", "111111", "112233");
        click(s, R.id.common_title_right_btn);
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());

        s = fillControlSetting("123456", "654321", "112233");
        set(s, R.id.control_setting_message_editText, "999999x");
        click(s, R.id.common_title_right_btn);
        assertEquals("短信验证出错", ShadowToast.getTextOfLatestToast());
        set(s, R.id.control_setting_message_editText, lastSmsCode());
        click(s, R.id.common_title_right_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        // The new password now opens the window gate, which shows that the change reached the
        // server.
        RemoteActivity a = openRemote();
        click(a, R.id.remote_window_layout);
        enterControlPassword("112233");
        assertEquals("已开窗", text(a, R.id.remote_window_switch_text));
    }

    @Test
    public void resetControlPasswordWithTheServersCode() {
        ControlSetting s = Robolectric.buildActivity(ControlSetting.class).setup().get();
        click(s, R.id.control_setting_forget_text);
        assertEquals(ControlResetActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        ControlResetActivity r = Robolectric.buildActivity(ControlResetActivity.class).setup().get();
        click(r, R.id.send_to_phone_btn);
        set(r, R.id.login_password_text, "123456");
        set(r, R.id.vin_text, "LVRHDAEJ5KN999999");
        set(r, R.id.new_control_password_text, "445566");
        set(r, R.id.confirm_control_password_text, "445566");
        set(r, R.id.control_setting_message_editText, StandInServer.lastCode(PHONE));
        click(r, R.id.common_title_right_btn);
        // An unknown VIN is refused with a message ending in the wrong-VIN text. Correcting only
        // the VIN on the same screen then succeeds and closes it.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("错误的车架号"));

        set(r, R.id.vin_text, VIN);
        click(r, R.id.common_title_right_btn);
        assertTrue(r.isFinishing());

        RemoteActivity a = openRemote();
        click(a, R.id.remote_window_layout);
        enterControlPassword("445566");
        assertEquals("已开窗", text(a, R.id.remote_window_switch_text));
    }

    @Test
    public void controlPasswordInputChecksRunInOrder() {
        // checkInput returns the message of the first failing check, or null. "11223a" has six
        // characters, so it passes the length and match checks and fails only the digit rule. The
        // login "1" passes, so the login password gets no length check here.
        assertEquals("请完善输入框内容", ControlSetting.checkInput("123456", "", "112233", "112233"));
        assertEquals("控制密码长度仅能输入6位数", ControlSetting.checkInput("1", "654321", "11223", "11223"));
        assertEquals("新密码与确认密码不一致", ControlSetting.checkInput("1", "654321", "112233", "112234"));
        assertEquals("密码仅能输入数字", ControlSetting.checkInput("1", "654321", "11223a", "11223a"));
        assertNull(ControlSetting.checkInput("1", "654321", "112233", "112233"));

        // Each pass clears one field of an otherwise valid set and expects that field's own
        // message, so every field has its own empty check.
        String[] ok = { "pwd", VIN, "112233", "112233", PHONE, "123456" };
        String[] messages = { "请填写登陆密码", "请填写VIN码", "请填写新的控制密码", "请填写确认控制密码", "用户手机号为空",
                "请填写验证码" };
        for (int i = 0; i < ok.length; i++) {
            String[] f = ok.clone();
            f[i] = "";
            assertEquals(messages[i], ControlResetActivity.checkInput(f[0], f[1], f[2], f[3], f[4], f[5]));
        }
        assertEquals("新控制密码和确认的控制密码不一致", ControlResetActivity.checkInput("p", VIN, "112233", "112234", PHONE, "1"));
        assertEquals("请填写6位的存数字控制密码", ControlResetActivity.checkInput("p", VIN, "11223a", "11223a", PHONE, "1"));
        assertNull(ControlResetActivity.checkInput(ok[0], ok[1], ok[2], ok[3], ok[4], ok[5]));

        ControlResetActivity r = Robolectric.buildActivity(ControlResetActivity.class).setup().get();
        // With every field empty, the screen toasts the login-password message, which is the
        // result of the first check.
        click(r, R.id.common_title_right_btn); // the screen shows the first failed check and sends nothing
        assertEquals("请填写登陆密码", ShadowToast.getTextOfLatestToast());
    }
}
