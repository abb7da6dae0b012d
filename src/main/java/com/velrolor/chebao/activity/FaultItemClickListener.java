/*
 * Opens the fault detail screen for a tapped fault row. It passes the fault's code, level,
 * creation time and description, taken from the adapter item.
 */
package com.velrolor.chebao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrolor.chebao.bean.FaultInfo;

final class FaultItemClickListener implements AdapterView.OnItemClickListener {

    final FaultActivity activity;

    FaultItemClickListener(FaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter item at the tapped position must be a FaultInfo, or the cast throws.
        FaultInfo faultInfo = (FaultInfo) parent.getItemAtPosition(position);
        FaultDetailActivity.start(activity,
                faultInfo.getFaultCode(),
                faultInfo.getFaultLevel(),
                faultInfo.getCreateTime(),
                faultInfo.getDescription());
    }
}
