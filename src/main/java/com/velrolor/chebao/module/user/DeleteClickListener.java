/*
 * Handles one row's delete button. It starts a DeletePhoneTask for that row's phone text and
 * position, using the adapter's context.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    private final String phone;
    final PhoneListAdapter owner;
    private final int position;

    DeleteClickListener(PhoneListAdapter adapter, String phone, int position) {
        owner = adapter;
        this.phone = phone;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new DeletePhoneTask(this, owner.context, phone, position).execute(new Void[0]);
    }
}
