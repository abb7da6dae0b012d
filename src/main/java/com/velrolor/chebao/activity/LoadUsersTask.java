/*
 * Background task that loads the users authorised on the activity's car and shows them as labels
 * in the phone list. Each label is the user id followed by the user name in full-width
 * parentheses. A new PhoneListAdapter replaces the activity's phoneAdapter, which
 * SendControlPasswordTask later reads.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.user.PhoneListAdapter;
import com.velrolor.chebao.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoadUsersTask extends BaseAsyncTask {
    final CarControlSettingActivity activity;

    LoadUsersTask(CarControlSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadUsers();
    }

    private List<User> loadUsers() {
        List<User> users;
        try {
            users = UserCarApi.getCarAuthUsers(activity.vin);
        } catch (Exception e) {
            LogUtils.error(CarControlSettingActivity.className, e.getMessage());
            // On failure the list is empty, so the phone list is rebuilt with no rows rather than
            // left as it was.
            users = Collections.emptyList();
        }
        return users;
    }

    @Override
    protected void onPostExecute(Object obj) {
        List<User> users = (List<User>) obj;
        super.onPostExecute(users);
        List<String> phoneList = new ArrayList<String>();
        // Label example: id u1 and name Ann give "u1（Ann）". A null id gives just "（Ann）", and if
        // both are null an empty string is still added as a row.
        for (User iter : users) {
            StringBuilder builder = new StringBuilder();
            if (iter.getUserId() != null) {
                builder.append(iter.getUserId());
            }
            if (iter.getUser_name() != null) {
                builder.append("（").append(iter.getUser_name()).append("）");
            }
            phoneList.add(builder.toString());
        }
        // The activity's phoneAdapter field is replaced, so later calls such as showDeleteButtons
        // act on this new adapter.
        this.activity.phoneAdapter = new PhoneListAdapter(this.activity, phoneList, this.activity.vin);
        this.activity.phoneList.setAdapter(this.activity.phoneAdapter);
        // Reloaded after the control password was accepted: the new rows keep their delete buttons.
        if (this.activity.addPhoneButton.getVisibility() == View.VISIBLE) {
            this.activity.phoneAdapter.showDeleteButtons();
        }
    }
}
