/*
 * Abstract menu entry: subclasses supply the title, icon resource and click listener, and the
 * badge count is the one value with a setter.
 */
package com.velrolor.chebao.module.user;

import android.view.View;

/**
 * Contract for a menu entry: title, icon resource, badge count and click handler.
 */
public abstract class GridMenuItem {

    public abstract String getTitle();

    public abstract int getBadgeCount();

    public abstract int getIconRes();

    public abstract void setBadgeCount(int count);

    public abstract View.OnClickListener getClickListener();
}
