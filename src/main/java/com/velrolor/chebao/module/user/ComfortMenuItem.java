/*
 * Supplies the comfort cell of MenuAdapter's grid: a fixed title, the comfortable icon, a stored
 * badge count and a listener that opens the comfort screen. MenuAdapter.getView reads these each
 * time it draws the cell, so a changed value shows only after a redraw.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

import com.velrolor.chebao.R;

final class ComfortMenuItem extends GridMenuItem {

    /**
     * Back-reference the click listener follows to reach the adapter's Activity.
     */
    final MenuAdapter owner;

    ComfortMenuItem(MenuAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public String getTitle() {
        return "舒适功能";
    }

    @Override
    public View.OnClickListener getClickListener() {

        // Builds a new listener on every call; GridClickListener calls this twice per click, once
        // for its null check and once to run it.
        return new ComfortClickListener(this);
    }

    /**
     * Starts at 0, so the badge stays hidden; MenuAdapter.getView shows any non-zero value, so a
     * negative count such as -1 also appears.
     */
    private int badgeCount = 0;

    @Override
    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Stores the badge count that getBadgeCount returns. 0 hides the badge.
     */
    @Override
    public void setBadgeCount(int count) {
        badgeCount = count;
    }

    @Override
    public int getIconRes() {
        return R.drawable.comfortable;
    }

}
