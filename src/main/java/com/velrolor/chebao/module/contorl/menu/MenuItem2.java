package com.velrolor.chebao.module.contorl.menu;

import android.content.Context;

/**
 * An entry of the popup menu: its title and icon.
 */
public class MenuItem2 {

    public String title;
    public int iconResId;

    public MenuItem2(Context context, String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}
