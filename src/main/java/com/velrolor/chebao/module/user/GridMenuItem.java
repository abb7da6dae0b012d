package com.velrolor.chebao.module.user;

import android.view.View;

/**
 * Contract for a menu entry: title, icon resource, type, index and click handler.
 */
public abstract class GridMenuItem {

    public abstract String getTitle();

    public abstract int getIconRes();

    public abstract int getType();

    public abstract void setIndex(int paramInt);

    public abstract View.OnClickListener getClickListener();
}
