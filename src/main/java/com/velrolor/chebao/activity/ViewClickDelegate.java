/*
 * Passes index-screen view clicks to a ClickHandler. The clicked view goes through unchanged, so
 * one handler can serve several views.
 */
package com.velrolor.chebao.activity;

import android.view.View;

import com.velrolor.chebao.module.contorl.menu.ClickHandler;

final class ViewClickDelegate implements View.OnClickListener {

    private final IndexActivity activity;

    private final ClickHandler handler;

    ViewClickDelegate(IndexActivity activity, ClickHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(final View v) {
        handler.handle(v);
    }
}
