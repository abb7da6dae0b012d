/*
 * A titled list of strings that shows itself as soon as it is built. A tap on a row is handled by
 * ItemClickListener, which reads the package-private items and listener fields.
 */
package com.velrolor.chebao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.user.StringAdapter;

import java.util.List;

public final class SelectDialog extends Dialog {

    private TextView titleView;
    private ListView listView;
    OnSelectListener listener;
    List<String> items;

    public SelectDialog(Context context, String title, List<String> items,
            OnSelectListener listener) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.dialog_list_layout);
        // The system alert window type needs the SYSTEM_ALERT_WINDOW permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.suggestion_type_list);
        titleView.setText(title);
        this.items = items;
        this.listener = listener;
        setCancelable(true);
        listView.setAdapter(new StringAdapter(context,items));
        listView.setSelector(R.drawable.layout_selector);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The dialog is shown here, so constructing it is enough to display it.
        show();
    }

    
}
