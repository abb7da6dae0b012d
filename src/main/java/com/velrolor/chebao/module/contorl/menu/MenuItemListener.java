/*
 * Called once per pick, after the popup has closed, with the entry at the clicked position.
 */
package com.velrolor.chebao.module.contorl.menu;

/**
 * Told which popup menu entry was picked.
 */
public interface MenuItemListener {
    void onMenuItemSelected(MenuItem2 item);
}
