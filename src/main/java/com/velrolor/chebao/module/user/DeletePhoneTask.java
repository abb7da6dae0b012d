/*
 * Removes a phone from the current plate's users through UserCarApi in the background. On success
 * it drops the row at the stored position from the adapter's list and refreshes the adapter. An
 * exception during the call is logged and counts as a failure.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class DeletePhoneTask extends BaseAsyncTask {
    private final String phone;
    private final int position;
    final DeleteClickListener owner;

    DeletePhoneTask(DeleteClickListener listener, Context context, String phone, int position) {
        super(context);
        owner = listener;
        this.phone = phone;
        this.position = position;
    }

    private Boolean deletePhone() {
        Boolean result = false;
        try {
            // The row reads "phone（name）": only the phone part is sent.
            result = UserCarApi.deleteCarUser(owner.owner.currentPlate, StringUtils.substringBefore(phone, "（"));
        } catch (Exception e) {
            LogUtils.error(PhoneListAdapter.TAG, e.getMessage());
            result = false;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return deletePhone();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean deleted = (Boolean) result;
        // The base class sees the result first. The list changes only when the call returned true.
        super.onPostExecute(deleted);
        if (deleted) {
            owner.owner.phones.remove(position);
            owner.owner.notifyDataSetChanged();
        }
    }
}
