/*
 * Shows nine comfort-function toggles, each a tappable layout paired with a TextView that reads
 * "已开启" or "已关闭". onCreate binds the views, starts a FieldValidationTask with "500" and attaches
 * one listener per layout, each given this activity. State lives in the shared comfortState
 * SwitchService. refreshSwitchTexts copies its switch501 to switch509 flags into the texts, and
 * getToggleValue turns a text back into the "1" or "0" value to submit. Views must be bound in
 * onCreate before either static helper runs.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.service.SwitchService;

/**
 * 舒适功能
 */
public class ComfortableActivity extends BaseActivity {

    /**
     * 界面元素
     */
    private View lockCarLayout, windowLayout, lockLayout, doorknobLockLayout, kickLayout, closeDoorLayout, flameoutLayout, enterLayout, doorLayout;
    /**
     * Package-private, unlike the layouts, so any class in this package that holds the activity
     * can read or set these texts.
     */
    TextView lockCarSwitchText, windowSwitchText, lockSwitchText, closeDoorSwitchText, flameoutSwitchText, enterSwitchText, doorSwitchText, kickSwitchText, doorknobLockSwitchText;
    /**
     * One SwitchService per activity instance, read by refreshSwitchTexts. The final field is
     * never replaced, so anything holding the activity sees the same object.
     */
    final SwitchService comfortState = new SwitchService();

    /**
     * 根据开关文本得到要提交的值：已关闭时为"1"，否则为"0"
     */
    static String getToggleValue(TextView view) {
        CharSequence text = view.getText();
        // Returns "1" only when the text equals "已关闭", so the value to submit is the opposite of
        // what is shown. "已开启" and any other text, including empty, give "0".
        if (!"已开启".equals(text) && "已关闭".equals(text)) {
            return "1";
        }
        return "0";
    }

    /**
     * 按当前状态刷新各开关的文本
     */
    static void refreshSwitchTexts(ComfortableActivity activity) {
        // Each text maps to one flag: lockCar 501, window 502, lock 503, closeDoor 504, flameout
        // 505, enter 506, door 507, kick 508, doorknobLock 509. A field that onCreate has not yet
        // bound is null and throws NullPointerException here.
        activity.lockCarSwitchText.setText(activity.comfortState.getSwitch501() ? "已开启" : "已关闭");
        activity.windowSwitchText.setText(activity.comfortState.getSwitch502() ? "已开启" : "已关闭");
        activity.lockSwitchText.setText(activity.comfortState.getSwitch503() ? "已开启" : "已关闭");
        activity.closeDoorSwitchText.setText(activity.comfortState.getSwitch504() ? "已开启" : "已关闭");
        activity.flameoutSwitchText.setText(activity.comfortState.getSwitch505() ? "已开启" : "已关闭");
        activity.enterSwitchText.setText(activity.comfortState.getSwitch506() ? "已开启" : "已关闭");
        activity.doorSwitchText.setText(activity.comfortState.getSwitch507() ? "已开启" : "已关闭");
        activity.kickSwitchText.setText(activity.comfortState.getSwitch508() ? "已开启" : "已关闭");
        activity.doorknobLockSwitchText.setText(activity.comfortState.getSwitch509() ? "已开启" : "已关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfortable);

        lockCarLayout = findViewById(R.id.lock_car_layout);
        lockCarSwitchText = (TextView) findViewById(R.id.lock_car_switch_text);
        windowLayout = findViewById(R.id.window_layout);
        windowSwitchText = (TextView) findViewById(R.id.window_switch_text);

        lockLayout = findViewById(R.id.lock_layout);
        lockSwitchText = (TextView) findViewById(R.id.lock_switch_text);
        closeDoorLayout = findViewById(R.id.close_door_layout);
        closeDoorSwitchText = (TextView) findViewById(R.id.close_door_switch_text);
        flameoutLayout = findViewById(R.id.flameout_layout);
        flameoutSwitchText = (TextView) findViewById(R.id.flameout_switch_text);
        enterLayout = findViewById(R.id.enter_layout);
        enterSwitchText = (TextView) findViewById(R.id.enter_switch_text);
        doorLayout = findViewById(R.id.door_layout);
        doorSwitchText = (TextView) findViewById(R.id.door_switch_text);
        kickLayout = findViewById(R.id.kick_layout);
        kickSwitchText = (TextView) findViewById(R.id.kick_switch_text);
        doorknobLockLayout = findViewById(R.id.doorknob_lock_layout);
        doorknobLockSwitchText = (TextView) findViewById(R.id.doorknob_lock_switch_text);

        // The task starts before any click listener is attached, and it receives this activity as
        // both constructor arguments.
        new FieldValidationTask(this, this).execute(new String[]{"500"});

        // Listener numbers match the flag numbers that refreshSwitchTexts uses for the same row.
        lockCarLayout.setOnClickListener(new Switch501ClickListener(this));

        windowLayout.setOnClickListener(new Switch502ClickListener(this));

        lockLayout.setOnClickListener(new Switch503ClickListener(this));

        doorknobLockLayout.setOnClickListener(new Switch509ClickListener(this));
        kickLayout.setOnClickListener(new Switch508ClickListener(this));
        closeDoorLayout.setOnClickListener(new Switch504ClickListener(this));
        flameoutLayout.setOnClickListener(new Switch505ClickListener(this));
        enterLayout.setOnClickListener(new Switch506ClickListener(this));

        // The door row has no Switch507 listener and uses ComfortableActionClickListener instead,
        // although its text still follows switch507.
        doorLayout.setOnClickListener(new ComfortableActionClickListener(this));

        //设定界面抬头
        View backBtn = findViewById(R.id.common_back_btn);
        ((TextView) findViewById(R.id.common_title_text)).setText("舒适功能");

        backBtn.setOnClickListener(new BackClickListener2(this, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.comfortable, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action, and other items fall through to
            // the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
