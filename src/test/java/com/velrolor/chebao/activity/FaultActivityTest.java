/*
 * Drives the fault list screen end to end under Robolectric, using the data the StandInServer
 * returns for one car. A fault push is processed into a notification, and that notification's
 * intent opens FaultActivity. The test then checks the list, the detail screen and how rows behave
 * when reused. The server is started once per class and reset before each test. useCar selects the
 * phone and VIN that the push payload and the push-store key are both built from, so all three
 * must name the same car. TestSupport.drain runs after each screen is built and before its
 * contents are read.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.reveiver.handler.FaultPushProcessor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaultActivityTest {

    /**
     * MaintainActivityTest and MapActivitiesTest reuse PHONE and VIN, so changing either changes
     * which car those tests see.
     */
    static final String PHONE = "13800000001";
    static final String VIN = "LVRHDAEJ5KN000001";

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar(PHONE, VIN);
    }

    @Test
    public void listsTheSeededFaultsAndFlagsThoseAPushBrought() {
        Context app = RuntimeEnvironment.getApplication();
        // The payload names the same phone and VIN as setUp and lists a single code under the 201
        // key. The list later shows two rows and flags only one of them as new.
        new FaultPushProcessor().process(app, "{\"messageType\":\"fault\",\"user_nbr\":\"" + PHONE + "\",\"vin\":\""
                + VIN + "\",\"201\":[\"P0420\"]}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // Opened from the notification, as a tap on it would.
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // setup() takes the activity through create, start and resume, so the screen begins
        // loading before drain runs.
        FaultActivity activity = Robolectric.buildActivity(FaultActivity.class, opened).setup().get();
        TestSupport.drain();

        assertEquals(0, shadowOf(notifications).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fault_201_info_layout).getVisibility());
        assertEquals("2026-12-12 09:30:00", ((TextView) activity.findViewById(R.id.fault_201_create_time)).getText());
        ListView list = (ListView) activity.findViewById(R.id.fault_201_info_list);
        // The two rows come from the server's answer and not from the push, which named only one
        // code.
        assertEquals(2, list.getAdapter().getCount());
        View severe = list.getAdapter().getView(0, null, list);
        Button code = (Button) severe.findViewById(R.id.car_fault_code);
        assertEquals("P0301", code.getText());
        // Row 0 is P0301, a code the push did not name. It is drawn in R.color.red and carries no
        // new flag.
        assertEquals(app.getResources().getColor(R.color.red), code.getCurrentTextColor());
        assertEquals("1缸失火", ((TextView) severe.findViewById(R.id.car_fault_name)).getText());
        assertEquals("35210km", ((TextView) severe.findViewById(R.id.car_fault_mileage)).getText());
        assertEquals(View.GONE, severe.findViewById(R.id.new_flag).getVisibility());
        View pushed = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.new_flag).getVisibility());
        // The stored push ids are used up: the next visit shows no flag.
        String key = PushMessageRepository.buildKeyWithSubId(PHONE, VIN, PushType.FAULT);
        // A new repository built on the same key is used, so the check goes through the stored
        // data and not through any object the screen held.
        assertTrue(new PushMessageRepository<BaseMessage>(key, BaseMessage.class).loadAll().isEmpty());

        list.performItemClick(severe, 0, 0);
        // Robolectric only records started activities, so the detail intent is taken off the queue
        // and fed to a fresh controller to build the detail screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        FaultDetailActivity detailScreen = Robolectric.buildActivity(FaultDetailActivity.class, detail).setup().get();
        Button detailCode = (Button) detailScreen.findViewById(R.id.car_fault_code);
        assertEquals("P0301", detailCode.getText());
        assertEquals(app.getResources().getColor(R.color.red), detailCode.getCurrentTextColor());
        assertEquals("2026-12-12 09:30:00", ((TextView) detailScreen.findViewById(R.id.car_fault_create_time)).getText());
        assertEquals("发动机1缸检测到失火，请尽快到服务网点检查。",
                ((TextView) detailScreen.findViewById(R.id.car_fault_desc)).getText());

        // Rows reused for another fault, as a scrolled list does, show that fault's level and flag.
        Button reused = (Button) list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list)
                .findViewById(R.id.car_fault_code);
        // Row 1 drawn into row 0's red view must lose the red colour. It must also lose the
        // drawable at index 2, which is the right-hand compound drawable.
        assertNotEquals(app.getResources().getColor(R.color.red), reused.getCurrentTextColor());
        assertNull(reused.getCompoundDrawables()[2]);
        // The reverse case: row 0 drawn into the flagged row-1 view must hide the flag again.
        assertEquals(View.GONE, list.getAdapter().getView(0, pushed, list).findViewById(R.id.new_flag).getVisibility());
    }

    @Test
    public void aRefusedRequestShowsTheRequestError() {
        // The server has no data for this VIN. The screen must show err_request as a toast and
        // keep the fault layout hidden.
        FaultActivity activity = Robolectric.buildActivity(FaultActivity.class,
                FaultActivity.createIntent(RuntimeEnvironment.getApplication(), "UNKNOWNVIN")).setup().get();
        TestSupport.drain();
        assertEquals(activity.getString(R.string.err_request), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fault_201_info_layout).getVisibility());
    }
}
