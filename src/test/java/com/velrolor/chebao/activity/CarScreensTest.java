/*
 * Drives the car screens reached from the settings, against the server StandInServer starts once
 * and resets before each test. A real AccountApi.login runs first, so the preferences hold the
 * seeded user and cars. Screens are opened with their intents and then drained. next takes the
 * intent a screen just started, checks its target and opens that screen; enterPassword answers the
 * newest password dialog. Fields such as carList or phoneAdapter are read directly, and every
 * check runs after a drain, so background loads and saves have finished.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.PasswordCipher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The car screens reached from the settings: list, car info, unbind, restart, phones, BLE password. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {
    /**
     * The seeded cars of the default account; VIN is the one listed first.
     */
    static final String VIN = "LVRHDAEJ5KN000001";
    static final String VIN2 = "LVRHDAEJ7KN000002";

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
        signIn("13800000001", "123456");
    }

    private static void signIn(String phone, String password) throws Exception {
        User user = new User();
        user.setPhoneNum(phone);
        user.setPassword(PasswordCipher.md5(password));
        // Asserted here so that a failed login stops the test in setup rather than at some later
        // check.
        assertTrue(AccountApi.login(user));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.drain();
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static CarInfoSettingActivity carInfo(String vin) {
        return open(CarInfoSettingActivity.class, new Intent().putExtra("vin", vin));
    }

    private static String row(ListView list, int position, int id) {
        // Builds a row straight from the adapter with no view to reuse, so no layout pass is
        // needed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.drain();
    }

    /**
     * Clicks a view in the newest dialog, whatever its type.
     */
    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        TestSupport.drain();
    }

    /** Answers the latest PasswordDialog. */
    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd_dialog_edit)).setText(password);
        dialogClick(R.id.pwd_dialog_confirm_btn);
    }

    @Test
    public void editedCarInfoIsSavedInItsOwnFieldsAndListed() {
        // Kept as a controller so the list can be paused and resumed later to make it reload.
        ActivityController<CarListActivity> listController = Robolectric.buildActivity(CarListActivity.class).setup();
        TestSupport.drain();
        CarListActivity list = listController.get();
        assertEquals(2, list.carList.getAdapter().getCount());
        assertEquals("京A12345", row(list.carList, 0, R.id.car_license));
        assertEquals("S5 2019款", row(list.carList, 0, R.id.car_modelName));

        // Clicking row 0 starts the info screen for the first car.
        list.carList.performItemClick(null, 0, 0);
        CarInfoSettingActivity info = next(list, CarInfoSettingActivity.class);
        assertEquals("京A12345", info.plateNbrText.getText().toString());
        assertEquals("E0310001", info.engineNoEdit.getText().toString());
        assertEquals("20190315", info.purchaseDateEdit.getText().toString());
        assertEquals(View.VISIBLE, info.confirmButton.getVisibility());

        info.purchaseDateEdit.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2020, 0, 5 is shown as 20200105.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        assertEquals("20200105", info.purchaseDateEdit.getText().toString());
        info.plateNbrEdit.setText("京A99999");
        info.confirmButton.performClick();
        TestSupport.drain();
        assertEquals("车辆信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("京A99999", info.plateNbrText.getText().toString());
        // The saved plate reaches both the screen and the car kept in AppPreferences.
        assertEquals("京A99999", AppPreferences.getCarByVin(VIN).getPlate_nbr());

        // Pause and resume make the list reload and show the new plate. A new info screen keeps
        // the engine number and the picked date, so no field was overwritten by another.
        listController.pause().resume();
        TestSupport.drain();
        assertEquals("京A99999", row(list.carList, 0, R.id.car_license));
        CarInfoSettingActivity again = carInfo(VIN);
        assertEquals("E0310001", again.engineNoEdit.getText().toString());
        assertEquals("20200105", again.purchaseDateEdit.getText().toString());
    }

    @Test
    public void unbindAsksForTheControlPasswordUntilItIsRight() {
        // The second car is current, as after swiping the home pager to it.
        CarInfo second = AppPreferences.getCarByVin(VIN2);
        second.setPosition(1);
        AppPreferences.setCurrentCar(second);
        CarInfoSettingActivity info = carInfo(VIN2);
        // Unbind asks for a confirmation and then the control password; a wrong password toasts
        // and leaves the screen open, so the whole sequence is repeated.
        click(info, R.id.unbind_btn);
        dialogClick(R.id.positive_btn);
        enterPassword("000000");
        assertEquals("控制密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        click(info, R.id.unbind_btn);
        dialogClick(R.id.positive_btn);
        enterPassword("654321");
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // After unbinding only the first car is left; it becomes current, and the home screen
        // shows its plate.
        assertEquals(1, AppPreferences.getCars().size());
        assertEquals(null, AppPreferences.getCarByVin(VIN2));
        assertEquals(VIN, AppPreferences.getCurrentCar().getVin());
        IndexActivity home = open(IndexActivity.class, new Intent());
        assertEquals("京A12345", ((TextView) home.findViewById(R.id.car_plate_nbr)).getText().toString());
    }

    @Test
    public void restartClosesTheDialogOnlyWhenTheTerminalIsOnline() {
        click(carInfo(VIN), R.id.restart_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialogClick(R.id.positive_btn);
        // For the first car the command succeeds and the dialog closes; for the second it fails
        // and the dialog stays open.
        assertEquals("重启硬件指令发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        click(carInfo(VIN2), R.id.restart_btn);
        dialog = ShadowDialog.getLatestDialog();
        dialogClick(R.id.positive_btn);
        assertEquals("重启硬件指令发送失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void authorisedPhonesAreAddedAndDeletedButNotTheUsersOwn() throws Exception {
        // This account sees only its own phone, and the add button appears after the title button
        // is clicked and the control password is entered.
        signIn("13800000003", "888888");
        CarInfoSettingActivity info = carInfo(VIN);
        click(info, R.id.car_control_layout);
        CarControlSettingActivity control = next(info, CarControlSettingActivity.class);
        assertEquals(1, control.phoneAdapter.getCount());
        assertEquals(View.GONE, control.addPhoneButton.getVisibility());

        click(control, R.id.common_title_right_btn);
        enterPassword("222222");
        assertEquals(View.VISIBLE, control.addPhoneButton.getVisibility());
        View own = control.phoneAdapter.getView(0, null, control.phoneList);
        // The user's own row shows the number with empty brackets and no delete button.
        assertEquals("13800000003（）", ((TextView) own.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(View.GONE, own.findViewById(R.id.delete_phone_btn).getVisibility());

        click(control, R.id.add_phone_btn);
        // Peeked, not taken, so the request with its request code can still be answered by
        // receiveResult after next has consumed it.
        Intent request = shadowOf(control).peekNextStartedActivityForResult().intent;
        CarNewAccountSetting add = next(control, CarNewAccountSetting.class);
        assertEquals(VIN, add.vin);
        add.controlNumberText.setText("13800000002");
        click(add, R.id.common_title_right_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not return results by itself, so the result intent is handed back by
        // hand; the new phone is added to the adapter before any reload.
        shadowOf(control).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("13800000002", control.phoneAdapter.getItem(1));

        // A reload fetches the names, and only rows other than the user's own can be deleted;
        // after deleting, another reload confirms the server dropped the phone.
        control.loadUsers();
        TestSupport.drain();
        View added = control.phoneAdapter.getView(1, null, control.phoneList);
        assertEquals("13800000002（李娜）", ((TextView) added.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(View.VISIBLE, added.findViewById(R.id.delete_phone_btn).getVisibility());
        added.findViewById(R.id.delete_phone_btn).performClick();
        TestSupport.drain();
        assertEquals(1, control.phoneAdapter.getCount());
        control.loadUsers();
        TestSupport.drain();
        assertEquals(1, control.phoneAdapter.getCount());
    }

    @Test
    public void comfortSensitivityNeedsTheCarsBluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered so that the activity's bindService connects to a real
        // BLEService, which has no device connected here.
        BLEService service = Robolectric.buildService(BLEService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLEService.class), service.onBind(new Intent()));
        CarInfoSettingActivity info = carInfo(VIN);
        click(info, R.id.ble_sensitive_layout);
        assertEquals("蓝牙未连接", ShadowToast.getTextOfLatestToast());
        // After the toast, the activity has unbound its connection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(info.serviceConnection));
    }

    @Test
    public void blePasswordIsSetAfterTheControlPassword() {
        CarInfoSettingActivity info = carInfo(VIN);
        // The BLE settings open after the control password; they receive the VIN, and a four-digit
        // password is accepted.
        click(info, R.id.ble_setting_layout);
        enterPassword("654321");
        BleSetting setting = next(info, BleSetting.class);
        assertEquals(VIN, setting.vin);
        ((EditText) setting.findViewById(R.id.ble_password_edit)).setText("2468");
        click(setting, R.id.common_title_right_btn);
        assertEquals("蓝牙密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void failuresAreShownAndTheScreensStay() {
        // A VIN with no seeded car: the info load fails and the confirm button stays hidden, and
        // setting a BLE password for it fails without closing the screen.
        String unknown = "LVRHDAEJ0KN000009";
        CarInfoSettingActivity info = carInfo(unknown);
        assertEquals("获取车辆信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.confirmButton.getVisibility());

        BleSetting setting = open(BleSetting.class, new Intent().putExtra("vin", unknown));
        ((EditText) setting.findViewById(R.id.ble_password_edit)).setText("2468");
        click(setting, R.id.common_title_right_btn);
        assertEquals("蓝牙密码设置出错", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
    }
}
