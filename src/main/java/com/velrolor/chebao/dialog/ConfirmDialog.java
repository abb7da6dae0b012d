/*
 * A two-button confirmation dialog. The constructor inflates the layout, looks up the title,
 * content and button views, and makes this dialog the click handler for both buttons. The setters
 * fill in those views, and taps are forwarded to an optional ConfirmListener. setPositiveText and
 * setNegativeText also make their button visible, so a button the layout hides appears once it
 * gets a label.
 */
package com.velrolor.chebao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolor.chebao.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    
    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button negativeButton;
    
    private ConfirmListener listener;
    
    public ConfirmDialog(Context context) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_alert_layout);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        
        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);
        // Both buttons share this handler, and onClick tells them apart by view id.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
    
    public final void setTitle(String title) {
        this.titleView.setText(title);
    }
    
    public final void setContent(String content) {
        this.contentView.setText(content);
    }
    
    public final void setPositiveText(String text) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
    }
    
    public final void setNegativeText(String text) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
    }

    @Override
    public final void onClick(View v) {
        // Taps are only forwarded and the dialog is not dismissed here. With no listener set, a
        // tap does nothing.
        switch (v.getId()) {
            case R.id.positive_btn:
                if (listener != null)
                    listener.onPositiveClick();
                break;

            case R.id.negative_btn:
                if (listener != null)
                    listener.onNegativeClick();
                break;
            default:
                break;
        }
    }
}
