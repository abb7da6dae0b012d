/*
 * Checks that the app's two dialogs report the user's choice to their callbacks: ConfirmDialog
 * maps each button to its own listener method, and PasswordDialog passes the typed text only on
 * confirm. A plain Application keeps the app's own start-up out of these tests. JUnit makes a new
 * instance for each test, so each test starts with an empty got list.
 */
package com.velrolor.chebao.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.pwd.PasswordCallback;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogChoiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> got = new ArrayList<String>();

    @Test
    public void confirmDialogHandsEachButtonToItsListenerMethod() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setListener(new ConfirmListener() {
            public void onPositiveClick() {
                got.add("positive");
            }

            public void onNegativeClick() {
                got.add("negative");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.negative_btn).performClick();
        dialog.findViewById(R.id.positive_btn).performClick();
        // The clicks are recorded in order, negative first, and the list holds exactly two
        // entries, so each button reached only its own method.
        assertEquals("[negative, positive]", got.toString());
    }

    @Test
    public void passwordDialogHandsTheTypedTextOnConfirmAndNothingOnCancel() {
        PasswordCallback callback = new PasswordCallback() {
            public void onPasswordEntered(String password) {
                got.add(password);
            }
        };
        PasswordDialog dialog = new PasswordDialog(activity, "请输入控制密码", callback);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.pwd_dialog_edit)).setText("123456");
        dialog.findViewById(R.id.pwd_dialog_confirm_btn).performClick();
        // Dismissal is checked after idling the main looper, so any work the dialog posted has
        // already run.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        PasswordDialog cancelled = new PasswordDialog(activity, "请输入控制密码", callback);
        cancelled.show();
        ((EditText) cancelled.findViewById(R.id.pwd_dialog_edit)).setText("654321");
        cancelled.findViewById(R.id.pwd_dialog_cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cancelled.isShowing());
        // Only the confirmed 123456 was handed over; cancel closed its dialog without calling back
        // with 654321.
        assertEquals("[123456]", got.toString());
    }
}
