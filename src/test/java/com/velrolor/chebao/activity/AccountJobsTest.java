/*
 * Drives the account screens through their views: login, registration, forgotten password, login
 * password change, personal info, the control-password switch and the password screen. They run
 * against the server that StandInServer starts once for the class and resets before each test.
 * Each click resets the toast shadow and drains background work, so the returned toast belongs to
 * that step alone, and null means none appeared. Codes checked on the phone are read from the last
 * text the SmsManager shadow recorded; the forgotten-password code is checked by the server and
 * read from StandInServer.lastCode.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.module.contorl.SwitchView;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.PasswordCipher;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The account jobs through their screens against the stand-in server (seed: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.startOnce();
    }

    @Before
    public void resetServer() throws Exception {
        // Tests change passwords, registrations and the switch state on the server, so each test
        // starts again from the seed data.
        StandInServer.reset();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start and resume; the drain then waits for the screen's own loads, so
        // fields are filled before any assertion.
        T activity = Robolectric.buildActivity(type).setup().get();
        TestSupport.drain();
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String click(Activity a, int id) {
        // Cleared first so that a toast from an earlier step is never mistaken for this click's
        // result.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.drain();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The code that the phone texted last (SmsCodeManager sends it with the platform SmsManager). */
    private static String textedCode() {
        // Takes the first run of four or more digits in the last text the shadow recorded; nothing
        // is really sent. The assert fails the test when no code was texted.
        Matcher m = Pattern.compile("\\d{4,}").matcher(
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(m.find());
        return m.group();
    }

    private static void logIn(String phone, String password) throws Exception {
        // Only writes the user, with the MD5 of the password, into AppPreferences, as a finished
        // login would; the server is not asked and no cars are stored.
        User user = new User();
        user.setPhoneNum(phone);
        user.setPassword(PasswordCipher.md5(password));
        AppPreferences.setCurrentUser(user);
    }

    /** Logs in through the login screen; returns the toast, or null when the home screen opened. */
    private static String loginThroughScreen(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.phone_editText, phone);
        type(login, R.id.password_editText, password);
        String toast = click(login, R.id.common_title_right_btn);
        // This consumes the recorded intent. A null means the login stayed on its screen and the
        // toast says why; otherwise the home screen must have been started with isLogin set, and
        // the login screen must be finishing.
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            return toast;
        }
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
        assertTrue(login.isFinishing());
        return null;
    }

    @Test
    public void logInChecksTheFormAndTheServersAnswer() {
        AppPreferences.setUserNum("13800000001");
        LoginActivity login = open(LoginActivity.class);
        // The saved user number fills the phone field when the screen opens.
        assertEquals("13800000001", text(login, R.id.phone_editText));
        // The password is still empty, so the form is rejected before any request is made.
        assertEquals("用户名或者密码不能为空！", click(login, R.id.common_title_right_btn));

        assertEquals("密码错误", loginThroughScreen("13800000001", "654321"));
        assertEquals("用户不存在", loginThroughScreen("13899999999", "123456"));
        assertEquals(null, loginThroughScreen("13800000001", "123456"));
        assertEquals("13800000001", AppPreferences.getCurrentUserPhone());
        // A successful login also stores the account's two seeded cars.
        assertEquals(2, AppPreferences.getCars().size());
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.register_text);
        // Robolectric only records started intents, so the test then opens the register screen
        // itself.
        assertEquals(UserRegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        UserRegisterActivity reg = open(UserRegisterActivity.class);
        View submit = reg.findViewById(R.id.common_title_right_btn);
        assertEquals("请输入手机号码", click(reg, R.id.send_to_phone_btn));
        type(reg, R.id.phone_editText, "13900000009");
        assertEquals("短信已经发送，请注意查收", click(reg, R.id.send_to_phone_btn));
        // A sent code starts a 60-second countdown on the send button, which is disabled
        // meanwhile.
        assertEquals("剩余60秒", text(reg, R.id.send_to_phone_btn));
        assertFalse(reg.findViewById(R.id.send_to_phone_btn).isEnabled());

        click(reg, R.id.user_agreement_check);
        // Unchecking the agreement hides the submit button; checking it again shows it.
        assertEquals(View.GONE, submit.getVisibility());
        click(reg, R.id.user_agreement_check);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(reg, R.id.user_agreement_text);
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // Checks run in this order: empty fields, password mismatch, then the texted code; 0 can
        // never equal a six-digit code.
        assertEquals("请完善输入框的内容", click(reg, R.id.common_title_right_btn));
        type(reg, R.id.pwd_editText, "pass66");
        type(reg, R.id.confirm_pwd_editText, "pass67");
        type(reg, R.id.message_editText, "0");
        assertEquals("两次密码填写不一致", click(reg, R.id.common_title_right_btn));
        type(reg, R.id.confirm_pwd_editText, "pass66");
        assertEquals("短信验证出错", click(reg, R.id.common_title_right_btn));
        type(reg, R.id.message_editText, textedCode());
        // With the right code the account is created, the screen finishes, and the phone becomes
        // the current user.
        click(reg, R.id.common_title_right_btn);
        assertTrue(reg.isFinishing());
        assertEquals("13900000009", AppPreferences.getCurrentUserPhone());

        assertEquals(null, loginThroughScreen("13900000009", "pass66"));

        // The same phone a second time.
        UserRegisterActivity again = open(UserRegisterActivity.class);
        // Here the texted code is right, so the rejection comes from the server's check that the
        // phone is already registered.
        type(again, R.id.phone_editText, "13900000009");
        click(again, R.id.send_to_phone_btn);
        type(again, R.id.pwd_editText, "pass66");
        type(again, R.id.confirm_pwd_editText, "pass66");
        type(again, R.id.message_editText, textedCode());
        assertEquals("该用户已注册", click(again, R.id.common_title_right_btn));
    }

    @Test
    public void resetForgottenPasswordWithTheIssuedCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The forgotten-password link exists on both the login screen and the login settings
        // screen.
        click(login, R.id.forget_pwd_text);
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000002", "abc123");
        LoginSettingActivity set = open(LoginSettingActivity.class);
        click(set, R.id.forget_pwd_text);
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        ForgetPwdActivity reset = open(ForgetPwdActivity.class);
        assertEquals("请输入手机号码", click(reset, R.id.send_to_phone_btn));
        type(reset, R.id.phone_editText, "13800000002");
        assertEquals("短信已经发送，请注意查收", click(reset, R.id.send_to_phone_btn));
        // After sending, the button stays disabled while the countdown runs.
        assertFalse(reset.findViewById(R.id.send_to_phone_btn).isEnabled());

        assertEquals("请完善输入框的内容", click(reset, R.id.common_title_right_btn));
        type(reset, R.id.pwd_editText, "new222");
        type(reset, R.id.confirm_pwd_editText, "new223");
        type(reset, R.id.message_editText, "000000");
        assertEquals("两次密码填写不一致", click(reset, R.id.common_title_right_btn));
        type(reset, R.id.confirm_pwd_editText, "new222");
        // This message differs from the registration screen's because the code here is checked by
        // the server, which issued its own code for the phone.
        assertEquals("验证码过期或者验证码、手机号码不对", click(reset, R.id.common_title_right_btn));

        type(reset, R.id.message_editText, StandInServer.lastCode("13800000002"));
        // With the server's code the password is reset and the home screen is started; afterwards
        // only the new password logs in.
        click(reset, R.id.common_title_right_btn);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertEquals("密码错误", loginThroughScreen("13800000002", "abc123"));
        assertEquals(null, loginThroughScreen("13800000002", "new222"));
    }

    @Test
    public void aLeftResetScreenIsNoLongerCountedDown() {
        ActivityController<ForgetPwdActivity> screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        TextView send = (TextView) screen.get().findViewById(R.id.send_to_phone_btn);
        screen.pause().stop().destroy();
        // The text is cleared after destroy, and two seconds of main-looper time must leave it
        // cleared, so no timer callback still writes to the button.
        send.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", send.getText().toString());
    }

    @Test
    public void changeLoginPasswordThenLogInWithIt() throws Exception {
        logIn("13800000002", "abc123");
        LoginSettingActivity set = open(LoginSettingActivity.class);
        // Checks run in this order: empty fields, a length other than 6, mismatch, characters
        // other than letters and digits, missing code, wrong code, wrong old password.
        assertEquals("请完善输入框内容", click(set, R.id.common_title_right_btn));
        type(set, R.id.old_password_text, "abc123");
        type(set, R.id.new_password_text, "new12");
        type(set, R.id.confirm_password_text, "new12");
        assertEquals("密码长度仅能输入6位数", click(set, R.id.common_title_right_btn));
        type(set, R.id.new_password_text, "new123");
        type(set, R.id.confirm_password_text, "new124");
        assertEquals("新密码与确认密码不一致", click(set, R.id.common_title_right_btn));
        type(set, R.id.new_password_text, "new12!");
        type(set, R.id.confirm_password_text, "new12!");
        assertEquals("密码仅能输入数字或者字母", click(set, R.id.common_title_right_btn));
        type(set, R.id.new_password_text, "new123");
        type(set, R.id.confirm_password_text, "new123");
        assertEquals("请输入验证码", click(set, R.id.common_title_right_btn));
        assertEquals("短信已经发送，请注意查收", click(set, R.id.send_to_phone_btn));
        type(set, R.id.password_setting_message_editText, "0");
        assertEquals("短信验证出错", click(set, R.id.common_title_right_btn));
        type(set, R.id.password_setting_message_editText, textedCode());
        type(set, R.id.old_password_text, "abc124");
        assertEquals("原密码不正确", click(set, R.id.common_title_right_btn));
        type(set, R.id.old_password_text, "abc123");
        assertEquals("修改成功", click(set, R.id.common_title_right_btn));
        assertTrue(set.isFinishing());
        // On success the current user keeps the MD5 of the new password, and that password logs
        // in.
        assertEquals(PasswordCipher.md5("new123"), AppPreferences.getCurrentUser().getPassword());
        assertEquals(null, loginThroughScreen("13800000002", "new123"));
    }

    @Test
    public void personalInfoIsCheckedSavedAndReadBack() throws Exception {
        // With no user saved, the finish button leaves the form alone.
        assertEquals(null, click(open(PersonalInfoSettingActivity.class), R.id.common_title_right_btn));
        logIn("13800000001", "123456");
        PersonalInfoSettingActivity info = open(PersonalInfoSettingActivity.class);
        // The values come for the logged-in phone, and the finish button is visible once a user is
        // saved.
        assertEquals("张伟", text(info, R.id.name_text));
        assertTrue(((RadioButton) info.findViewById(R.id.male)).isChecked());
        assertEquals(View.VISIBLE, info.findViewById(R.id.common_title_right_btn).getVisibility());

        type(info, R.id.name_text, "");
        assertEquals("姓名不能为空", click(info, R.id.common_title_right_btn));
        // Ten CJK characters are the most accepted; one more Latin letter is rejected, and exactly
        // ten pass below.
        type(info, R.id.name_text, "王芳王芳王芳王芳王芳A");
        assertEquals("姓名仅能输入10位汉字或20位英文字符", click(info, R.id.common_title_right_btn));
        type(info, R.id.name_text, "王芳王芳王芳王芳王芳");
        type(info, R.id.license_text, "");
        assertEquals("驾驶证号不能为空", click(info, R.id.common_title_right_btn));
        type(info, R.id.license_text, "1101011990");
        // Ten digits fail the length rule of 15 or 18; an 18-character number ending in a
        // lower-case x fails the format check, while an upper-case X passes.
        assertEquals("驾驶证号长度应为15位或者18位", click(info, R.id.common_title_right_btn));
        type(info, R.id.license_text, "11010119900101123x");
        assertEquals("驾驶证号格式输入错误", click(info, R.id.common_title_right_btn));
        type(info, R.id.license_text, "11010119900101123X");
        ((RadioButton) info.findViewById(R.id.female)).setChecked(true);
        type(info, R.id.address_text, "北京市海淀区");
        assertEquals("个人信息修改成功", click(info, R.id.common_title_right_btn));

        // A freshly opened screen shows every saved value, gender included.
        PersonalInfoSettingActivity back = open(PersonalInfoSettingActivity.class);
        assertEquals("王芳王芳王芳王芳王芳", text(back, R.id.name_text));
        assertTrue(((RadioButton) back.findViewById(R.id.female)).isChecked());
        assertEquals("11010119900101123X", text(back, R.id.license_text));
        assertEquals("北京市海淀区", text(back, R.id.address_text));
    }

    /** Taps the switch and, when the control password is asked, types it and confirms. */
    private static String toggle(Activity a, String controlPassword) {
        // The switch click may itself toast; when a password is given, it is typed into the latest
        // dialog, that dialog's confirm is clicked, and the toast from that step is returned
        // instead.
        String toast = click(a, R.id.control_switch);
        if (controlPassword == null) {
            return toast;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.pwd_dialog_edit)).setText(controlPassword);
        ShadowToast.reset();
        dialog.findViewById(R.id.pwd_dialog_confirm_btn).performClick();
        TestSupport.drain();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void controlPasswordSwitchNeedsTheControlPasswordToGoOff() throws Exception {
        logIn("13800000001", "123456");
        AccountInfoSettingActivity acc = open(AccountInfoSettingActivity.class);
        SwitchView sw = (SwitchView) acc.findViewById(R.id.control_switch);
        assertEquals("13800000001", text(acc, R.id.userNumber_text));
        // The seeded account starts with the switch on.
        assertTrue(sw.isChecked());

        // A wrong control password leaves the switch on; the right one turns it off, and a freshly
        // opened screen shows it off too, so the change was saved.
        assertEquals("控制密码错误，请重新输入", toggle(acc, "111111"));
        assertTrue(sw.isChecked());
        assertEquals(null, toggle(acc, "654321"));
        assertFalse(sw.isChecked());
        assertFalse(((SwitchView) open(AccountInfoSettingActivity.class).findViewById(R.id.control_switch)).isChecked());

        AccountInfoSettingActivity again = open(AccountInfoSettingActivity.class);
        // Turning the switch back on asks for no password.
        assertEquals(null, toggle(again, null));
        assertTrue(((SwitchView) open(AccountInfoSettingActivity.class).findViewById(R.id.control_switch)).isChecked());

        // The login setting row leads to LoginSettingActivity.
        click(again, R.id.login_setting_layout);
        assertEquals(LoginSettingActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordScreenRegistersThePhoneItWasGiven() {
        // The phone to register comes from the phoneNum extra.
        Intent intent = new Intent().putExtra("phoneNum", "13900000008");
        PassWordActivity pw = Robolectric.buildActivity(PassWordActivity.class, intent).setup().get();
        type(pw, R.id.password_editText, "pass88");
        type(pw, R.id.password2_editText, "pass89");
        assertEquals("密码不一致", click(pw, R.id.common_title_right_btn));
        type(pw, R.id.password2_editText, "pass88");
        click(pw, R.id.common_title_right_btn);
        assertTrue(pw.isFinishing());
        // After registering, a wrong password gives a toast, and only the chosen password logs in.
        assertNotNull(loginThroughScreen("13900000008", "pass89"));
        assertEquals(null, loginThroughScreen("13900000008", "pass88"));
    }
}
