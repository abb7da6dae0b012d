/*
 * Fetches the current user's profile from AppPreferences as a JSON string in the background. On
 * the UI thread it fills the name, sex, licence and address fields of a
 * PersonalInfoSettingActivity and shows its submit button. An empty or null response, including a
 * skipped or failed request, shows a failure toast instead.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads personal information back from the Web service
 * and binds account information.
 */
final class LoadPersonalInfoTask extends BaseAsyncTask {

    final PersonalInfoSettingActivity activity;
    private final User user;

    LoadPersonalInfoTask(PersonalInfoSettingActivity activity, Context context, User user) {
      super(context);
      this.activity = activity;
      this.user = user;
    }

    private String loadPersonalInfo() {
      String result = null;
      UserCarApi api = new UserCarApi();
      try {
        // The request runs only when the passed user has a non-empty phone number; otherwise
        // result stays null.
        if (user != null && StringUtils.isNotEmpty(user.getPhoneNum())) {
          result = api.getUserInfo(AppPreferences.getCurrentUser().getPhoneNum());
        }
      } catch (Exception e) {
        LogUtils.error(PersonalInfoSettingActivity.class.getSimpleName(), e.getMessage());
      }
      return result;
    }

    protected Object doInBackground(Object[] params) {
      return loadPersonalInfo();
    }

    protected void onPostExecute(Object result) {
      String obj = (String) result;
      super.onPostExecute(obj);
      if (StringUtils.isEmpty(obj)) {
        Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_LONG).show();
      } else {
        // Values are read by key from a plain Map, so each key must hold a string for its cast to
        // text to succeed.
        Map personalMap = JsonUtils.fromJson(Map.class, obj);
        activity.nameInput.setText((CharSequence) personalMap.get("user_name"));
        String sex = (String) personalMap.get("user_sex");
        // Any sex value other than "1" or "0" leaves both radio buttons as they were.
        if (StringUtils.equals(sex, "1")) {
          // 1.男;0.女
          activity.maleButton.setChecked(true);
          activity.femaleButton.setChecked(false);
        } else if (StringUtils.equals(sex, "0")) {
          activity.maleButton.setChecked(false);
          activity.femaleButton.setChecked(true);
        }
        activity.licenseInput.setText((CharSequence) personalMap.get("driver_licence"));
        activity.addressInput.setText((CharSequence) personalMap.get("address"));
        activity.submitButton.setVisibility(View.VISIBLE);
      }
    }

  }
