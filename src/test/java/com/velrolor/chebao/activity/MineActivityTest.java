/*
 * Drives the mine screen and the settings screen under Robolectric against a server that each test
 * resets, with a logged-in user set up through IndexActivityTest.loggedIn. Each test clicks
 * entries and uses opens to check which screen each click starts. The first test also counts
 * stored advice into the badge and checks that the destroyed screen no longer listens for advice
 * broadcasts, which is why every test starts on a fresh broadcast bus. The second test logs out
 * and checks the locked state.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.reveiver.AdviceMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The mine tab and the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.startOnce();
    }

    @Before
    public void reset() throws Exception {
        StandInServer.reset();
        // A new process has a bus of its own: none of the receivers earlier tests left on it.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so calls in a row each see only the
     * activity their own click started. A click that starts nothing makes it return null and the
     * test fails with a NullPointerException.
     */
    private static void opens(Activity from, int id, String target) {
        from.findViewById(id).performClick();
        assertEquals("com.velrolor.chebao.activity." + target,
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInMineOpensItsScreensAndCountsAdvice() throws Exception {
        IndexActivityTest.loggedIn();
        // One advice message is stored under the key for this phone and the advice type before the
        // screen opens, so the badge must read 1 once setup has loaded it.
        String key = PushMessageRepository.buildKey(IndexActivityTest.PHONE, PushType.ADVICE);
        AdviceMessage advice = new AdviceMessage();
        advice.setMessageId("n1");
        new PushMessageRepository<AdviceMessage>(key, AdviceMessage.class).add(advice);
        ActivityController<MineActivity> screen = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = screen.get();
        assertEquals(IndexActivityTest.PHONE, ((TextView) mine.findViewById(R.id.mine_user_phone_nbr)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.advice_badge)).getText().toString());
        assertTrue(mine.findViewById(R.id.user_layout).isSelected());
        opens(mine, R.id.mine_index_wallet_layout, "WalletActivity");
        opens(mine, R.id.mine_index_setting_layout, "SettingActivity");
        opens(mine, R.id.mine_index_advice_layout, "AdviceActivity");
        opens(mine, R.id.mine_index_about_layout, "AboutActivity");
        opens(mine, R.id.mine_index_feedback_layout, "FeedBackActivity");
        opens(mine, R.id.car_layout, "IndexActivity");

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        opens(setting, R.id.car_setting_layout, "CarListActivity");
        opens(setting, R.id.personal_setting_layout, "PersonalInfoSettingActivity");
        opens(setting, R.id.account_setting_layout, "AccountInfoSettingActivity");

        // Once the screen is gone, advice news reaches nobody.
        screen.pause().stop().destroy();
        // sendBroadcast returns false when no registered receiver matches the action, so this
        // shows the destroyed screen unregistered its advice receiver.
        assertFalse(LocalBroadcastManager.getInstance(mine).sendBroadcast(new Intent(PushType.ADVICE.getAction())));
    }

    @Test
    public void exitLogsOutAndLockedScreensAskForLogin() throws Exception {
        IndexActivityTest.loggedIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_exit).getVisibility());
        // After exit the current user is cleared, the phone label shows the not-logged-in text,
        // and the exit and settings rows are hidden. Advice then only toasts the login hint, while
        // the user info row opens the login screen.
        mine.findViewById(R.id.mine_exit).performClick();
        assertNull(AppPreferences.getCurrentUser());
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.mine_user_phone_nbr)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_exit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_index_setting_layout).getVisibility());
        mine.findViewById(R.id.mine_index_advice_layout).performClick();
        assertEquals(mine.getString(R.string.mine_index_un_login_msg), ShadowToast.getTextOfLatestToast());
        opens(mine, R.id.mine_user_info_layout, "LoginActivity");
    }
}
