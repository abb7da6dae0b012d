/*
 * Each callback fires once per request, until the XListView's matching stop method is called.
 */
package com.velrolor.chebao.module.contorl.list;

/**
 * Told when the user pulls an XListView down to refresh or asks for the next page.
 */
public interface PullListener {
    void onRefresh();

    void onLoadMore();
}
