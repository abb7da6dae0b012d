/*
 * Checks MaintainActivity's progress bars, percentages, counts and colour bands, using the data
 * the StandInServer returns for FaultActivityTest's car. The first test processes a maintain push
 * that names only engine_oil_pct, so that item alone gets the new flag. The stored push stays in
 * place and is marked read, while FaultActivity empties its store. Screens are opened through
 * MaintainActivity.start from a plain host activity, and the recorded intent is fed to a new
 * controller.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.reveiver.handler.MaintainPushProcessor;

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
public class MaintainActivityTest {

    /**
     * The application object is used both to process pushes and to resolve colour and string
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        StandInServer.reset();
        TestSupport.useCar(FaultActivityTest.PHONE, FaultActivityTest.VIN);
    }

    /** The home screen's grid cell starts the screen from an activity. */
    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

    private MaintainActivity open() {
        MaintainActivity.start(home, FaultActivityTest.VIN);
        MaintainActivity activity = Robolectric.buildActivity(MaintainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.drain();
        return activity;
    }

    /**
     * Resolves a colour resource id to an ARGB int, so it can be compared with
     * getCurrentTextColor.
     */
    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void barsGoToTheSeededPercentagesInTheirBandColoursWithPushedItemsFlagged() {
        new MaintainPushProcessor().process(app, "{\"messageType\":\"maintain\",\"user_nbr\":\""
                + FaultActivityTest.PHONE + "\",\"vin\":\"" + FaultActivityTest.VIN + "\",\"maintains\":[\"engine_oil_pct\"]}");
        MaintainActivity activity = open();

        // Each percentage lands in a colour band: 80 is at least 75, so blue; 45 lies in 25–49, so
        // orange; 65 lies in 50–74, so green.
        assertEquals(80, activity.carCheckBar.getProgress());
        assertEquals("80%", activity.carCheckPctText.getText());
        assertEquals(color(R.color.blue), activity.carCheckPctText.getCurrentTextColor());
        assertEquals("4000", activity.carCheckCntText.getText());
        assertEquals(45, activity.engineOilBar.getProgress());
        assertEquals(color(R.color.orange), activity.engineOilPctText.getCurrentTextColor());
        assertEquals(color(R.color.red), activity.brakeFluidPctText.getCurrentTextColor());
        assertEquals("65%", activity.frontBrakePctText.getText());
        assertEquals(color(R.color.green), activity.frontBrakePctText.getCurrentTextColor());
        assertEquals("15000", ((TextView) activity.findViewById(R.id.back_brake_cnt)).getText());

        assertEquals(View.VISIBLE, activity.engineOilNewFlag.getVisibility());
        assertEquals(View.GONE, activity.carCheckNewFlag.getVisibility());
        String key = PushMessageRepository.buildKeyWithSubId(FaultActivityTest.PHONE, FaultActivityTest.VIN, PushType.MAINTAIN);
        // The push was stored as a single message. Opening the screen marks it read instead of
        // removing it.
        assertTrue(new PushMessageRepository<BaseMessage>(key, BaseMessage.class).loadAll().get(0).isRead());
    }

    @Test
    public void colourBandsChangeAt25And50And75() {
        // createIntent with an empty VIN still opens the screen. Only start refuses an empty VIN,
        // as the last test shows.
        MaintainActivity activity = Robolectric.buildActivity(MaintainActivity.class,
                MaintainActivity.createIntent(app, "")).setup().get();
        // Each lower bound is inclusive: 24 is red and 25 is orange, 49 is orange and 50 is green,
        // 74 is green and 75 is blue.
        int[][] bands = { { 24, R.color.red }, { 25, R.color.orange }, { 49, R.color.orange }, { 50, R.color.green },
                { 74, R.color.green }, { 75, R.color.blue }, { 100, R.color.blue } };
        for (int[] band : bands) {
            // Item index 1 is the one whose colour shows in carCheckPctText. The percentage goes
            // in as band[0].
            MaintainActivity.showMaintenanceItem(activity, 1, band[0], 1);
            // The assertion message is the percentage, so a failure shows which band broke.
            assertEquals(band[0] + "%", color(band[1]), activity.carCheckPctText.getCurrentTextColor());
        }
    }

    @Test
    public void noVinShowsTheParameterErrorAndOpensNothing() {
        // An empty VIN makes start toast err_params and record no started activity.
        MaintainActivity.start(home, "");
        assertEquals(app.getString(R.string.err_params), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
