/*
 * Guards each menu cell's click, installed by MenuAdapter.getView, before passing it on to the
 * cell's own listener. It checks in order for a logged-in user, a current car and a device that is
 * not upgrading. Each failed check shows its own toast or dialog and stops there. When all pass,
 * the item's listener receives the cell view.
 */
package com.velrolor.chebao.module.user;

import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.activity.BaseActivity;
import com.velrolor.chebao.module.contorl.BindCarDialog;
import com.velrolor.chebao.util.AppPreferences;

final class GridClickListener implements View.OnClickListener {

    /**
     * The cell view this listener was set on; it is what the item's listener receives.
     */
    private final View view;
    /**
     * Index into adapter.items, read at click time rather than when the cell was drawn.
     */
    private final int position;
    final MenuAdapter adapter;

    GridClickListener(MenuAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // 检查是否用户已登录
        if (AppPreferences.getCurrentUser() == null) {
            // 若用户为空则提示并返回
            Toast.makeText(adapter.activity, "请先注册或者登录。", Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查是否设置当前车辆
        if (AppPreferences.getCurrentCar() == null) {
            // 若车辆为空则弹出对话框提示车辆绑定
            BindCarDialog dialog = new BindCarDialog(adapter.activity);
            dialog.show();
            return;
        }

        // 检查车辆是否升级中
        if (BaseActivity.isDeviceUpgrading()) {
            // Checked only after user and car, so a logged-out user sees the login toast even
            // while an upgrade runs.
            Toast.makeText(adapter.activity, "设备正在升级，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 不为空则各自处理点击
        if (adapter.items.get(position).getClickListener() != null)
            adapter.items.get(position).getClickListener().onClick(view);

    }

}
