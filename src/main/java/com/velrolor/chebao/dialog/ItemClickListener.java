/*
 * Passes the tapped row's string from the dialog's items to its listener, then closes the dialog.
 * The position indexes items directly.
 */
package com.velrolor.chebao.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDialog dialog;

    ItemClickListener(SelectDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        dialog.listener.onSelected(dialog.items.get(position));
        dialog.dismiss();
    }
}
