/*
 * Thin wrapper over a DrawerLayout: showMenu opens the drawer on the start edge, and hideMenu
 * closes every open drawer.
 */
package com.velrolor.chebao.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * The home screen's side menu: the drawer of activity_index, opened from jayden_leftbtn.
 */
final class SideMenu {
    private final DrawerLayout drawerLayout;

    SideMenu(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    void showMenu() {
        drawerLayout.openDrawer(Gravity.START);
    }

    void hideMenu() {
        drawerLayout.closeDrawers();
    }
}
