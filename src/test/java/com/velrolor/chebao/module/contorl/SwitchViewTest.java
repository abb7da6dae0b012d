/*
 * Checks that SwitchView reports to its ControlCallback only when tapped, while its setters just
 * change what it shows.
 */
package com.velrolor.chebao.module.contorl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchViewTest {

    @Test
    public void onlyATapCallsBackTheSettersJustShowTheState() {
        final List<Boolean> toggled = new ArrayList<Boolean>();
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.setControlCallback(new ControlCallback() {
            public void onToggle(boolean state) {
                toggled.add(state);
            }
        });
        view.setSwitchState(true);
        view.performClick();
        // Starting from true, a click flips the switch to false.
        assertFalse(view.isChecked());
        view.onToggle(true);
        view.setChecked(false);
        view.performClick();
        assertTrue(view.isChecked());
        // The two entries come from the two clicks, each reporting the new state; setSwitchState,
        // the view's own onToggle and setChecked add nothing.
        assertEquals("[false, true]", toggled.toString());
    }
}
