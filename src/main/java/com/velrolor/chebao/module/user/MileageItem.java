/*
 * Grid entry for the mileage reading: RealtimeItem holds its title, and this class supplies the
 * icon drawable.
 */
package com.velrolor.chebao.module.user;

import com.velrolor.chebao.R;

final class MileageItem extends RealtimeItem {
    final RealtimeGridAdapter owner;

    MileageItem(RealtimeGridAdapter realtimeGridAdapter, String title) {
        super(title);
        this.owner = realtimeGridAdapter;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.xslc;
    }
}
