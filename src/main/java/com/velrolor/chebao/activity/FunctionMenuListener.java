/*
 * Routes a selected function-menu item to its action by comparing the item's title text. A device
 * upgrade in progress blocks every item with a toast before any title is checked. Titles that
 * match none of the branches are ignored silently.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.widget.Toast;

import com.velrolor.chebao.module.contorl.menu.MenuItem2;
import com.velrolor.chebao.module.contorl.menu.MenuItemListener;

import org.apache.commons.lang3.StringUtils;

final class FunctionMenuListener implements MenuItemListener {

    private final IndexActivity activity;

    FunctionMenuListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(MenuItem2 menu) {
        // The upgrade check comes first, so no menu action can start while an upgrade is running.
        if (BaseActivity.isDeviceUpgrading()) {
            Toast.makeText(activity,
                    "设备正在升级，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        } else if (StringUtils.equals(menu.title, "舒适功能设置")) {
            // The comfort settings screen needs a live Bluetooth connection. A null or
            // disconnected service shows a toast instead of opening it.
            if (activity.bleService != null && activity.bleService.isConnected()) {
                Intent intent = new Intent(activity, BleComfortableSensitiveActivity.class);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "蓝牙未连接",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (StringUtils.equals(menu.title, "蓝牙密码设置")) {
            IndexActivity.showControlPasswordDialog(activity);
        } else if (StringUtils.equals(menu.title, "车辆GPS位置")) {
            IndexActivity.openCarLocation(activity);
        }
    }
}
