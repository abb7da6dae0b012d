/*
 * Supplies the fault cell of MenuAdapter's grid: a fixed title, the fault_alert icon, a stored
 * badge count and a listener that opens the fault list for the current car. MenuAdapter builds one
 * in its constructor and reads these values in getView each time the cell is drawn.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

import com.velrolor.chebao.R;

final class FaultMenuItem extends GridMenuItem {

    /**
     * Back-reference the click listener follows to reach the adapter's Activity.
     */
    final MenuAdapter owner;

    FaultMenuItem(MenuAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public String getTitle() {
        return "故障提醒";
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Builds a new listener on every call; GridClickListener calls this twice per click, once
        // for its null check and once to run it.
        return new FaultClickListener(this);
    }

    /**
     * Starts at 0, so the badge stays hidden until setBadgeCount is called and the grid redraws.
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
        return R.drawable.fault_alert;
    }

}
