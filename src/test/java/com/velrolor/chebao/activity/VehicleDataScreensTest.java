/*
 * Drives the comfort-switch screen and the real-time screen under Robolectric against
 * StandInServer, with the car chosen through TestSupport.useCar before each test. The server
 * starts once per class and is reset before each test, so every test begins from the seeded state.
 * TestSupport.drain follows each action so the screens' background work and UI updates finish
 * before the asserts read the views. The real-time test feeds data two ways: as a broadcast, the
 * way BLE data arrives, and through the static showRealtimeInfo call used for server data.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.common.bluetooth.response.RealtimeResponse;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The comfort switches against the server, and how the real-time screen reads what it is sent. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDataScreensTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar("13800000001", "LVRHDAEJ5KN000001");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void comfortSwitchShowsTheServerStateAndATapIsReadBack() {
        ComfortableActivity activity = Robolectric.buildActivity(ComfortableActivity.class).setup().get();
        TestSupport.drain();
        // Before any tap the screen mirrors the server: the lock-car switch reads on (已开启) and the
        // lock switch reads off (已关闭).
        assertEquals("已开启", text(activity, R.id.lock_car_switch_text));
        assertEquals("已关闭", text(activity, R.id.lock_switch_text));

        activity.findViewById(R.id.lock_layout).performClick();
        activity.findViewById(R.id.kick_layout).performClick();
        TestSupport.drain();
        assertEquals("已开启", text(activity, R.id.lock_switch_text));
        assertEquals("已开启", text(activity, R.id.kick_switch_text));

        // The car now has 508 on: a new screen reads it back like its neighbours.
        ComfortableActivity again = Robolectric.buildActivity(ComfortableActivity.class).setup().get();
        TestSupport.drain();
        assertEquals("已开启", text(again, R.id.lock_switch_text));
        assertEquals("已开启", text(again, R.id.kick_switch_text));
    }

    private static void notice(RealTimeActivity activity, String data) {
        Intent intent = new Intent(RealtimeResponse.ACTION_REALTIME_INFO);
        intent.putExtra(RealtimeResponse.EXTRA_REALTIME_DATA, data);
        activity.sendBroadcast(intent);
        TestSupport.drain();
    }

    @Test
    public void realtimeNoticeShowsOnlyItsFirstKnownKeyAndSkipsBadNumbers() {
        RealTimeActivity activity = Robolectric.buildActivity(RealTimeActivity.class).setup().get();
        TestSupport.drain();
        // Both keys arrive in one notice, but only 308 reaches kilomital while row_value stays
        // empty, which is the first-known-key rule the test name states.
        notice(activity, "308=300&307=3000");
        assertEquals("实时车况（已连接）", text(activity, R.id.common_title_text));
        assertEquals("300", text(activity, R.id.kilomital));
        assertEquals("", text(activity, R.id.row_value));

        // A value that is not a number leaves row_value untouched rather than showing the text or
        // throwing.
        notice(activity, "307=abc");
        assertEquals("", text(activity, R.id.row_value));

        // 64 is bit 6 alone: the screen shows rightBeforeDoorImg, hides rightAfterDoorImg and
        // reports some doors open.
        notice(activity, "3=64");
        assertEquals(View.VISIBLE, activity.rightBeforeDoorImg.getVisibility());
        assertEquals(View.GONE, activity.rightAfterDoorImg.getVisibility());
        assertEquals("汽车门部分门打开", text(activity, R.id.textView5));

        // The server path reads the door bits the same way.
        RealTimeActivity.showRealtimeInfo(activity, Collections.singletonMap("3", "21"));
        assertEquals(View.VISIBLE, activity.rightAfterDoorImg.getVisibility());
        assertEquals(View.GONE, activity.rightBeforeDoorImg.getVisibility());
        // 85 sets bits 0, 2, 4 and 6 and reads as every door open, while 0 reads as all closed.
        RealTimeActivity.showRealtimeInfo(activity, Collections.singletonMap("3", "85"));
        assertEquals("汽车门全部打开", text(activity, R.id.textView5));
        RealTimeActivity.showRealtimeInfo(activity, Collections.singletonMap("3", "0"));
        assertEquals("汽车门全部关上", text(activity, R.id.textView5));
    }
}
