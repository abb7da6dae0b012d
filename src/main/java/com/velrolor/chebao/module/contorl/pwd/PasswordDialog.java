/*
 * Builds a themed dialog from the password layout and sets its title. Both buttons go to one click
 * handler, which tells them apart by view id.
 */
package com.velrolor.chebao.module.contorl.pwd;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * Asks for a password. Confirm hands the typed text to the callback and closes; cancel closes.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {

    private final PasswordCallback callback;
    private final EditText passwordEdit;

    public PasswordDialog(Context context, String title, PasswordCallback callback) {
        super(context, R.style.ThemeDialog);
        this.callback = callback;
        setContentView(R.layout.dialog_password);
        ((TextView) findViewById(R.id.pwd_dialog_title)).setText(title);
        passwordEdit = (EditText) findViewById(R.id.pwd_dialog_edit);
        findViewById(R.id.pwd_dialog_confirm_btn).setOnClickListener(this);
        findViewById(R.id.pwd_dialog_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first. Only the confirm button then reads the field, so
        // cancel never reaches the callback. The text is passed as typed: untrimmed and possibly
        // empty.
        dismiss();
        if (v.getId() == R.id.pwd_dialog_confirm_btn && callback != null) {
            callback.onPasswordEntered(passwordEdit.getText().toString());
        }
    }
}
