package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener: told each fix that {@link LocationClient} gets. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
