/*
 * Modal notice built from the shared alert layout: a fixed title and text, and one OK button that
 * is made visible and wired to this dialog, whose click dismisses it.
 */
package com.velrolor.chebao.module.contorl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * Tells the user to bind a car before using a car function; the button closes it.
 */
public class BindCarDialog extends Dialog implements View.OnClickListener {

    public BindCarDialog(Context context) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_alert_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.bind_car_title);
        ((TextView) findViewById(R.id.content)).setText(R.string.bind_car_content);
        Button ok = (Button) findViewById(R.id.positive_btn);
        ok.setText(R.string.dialog_ok);
        // Only the positive button is shown explicitly; other buttons in the layout keep the
        // visibility the layout gives them.
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
