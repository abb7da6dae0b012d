/*
 * Handles a tap on an advice list row. When the row's message has a non-blank URL, it marks the
 * message read through the activity and then opens the URL with a VIEW intent, so any app that
 * handles that link can show it.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.chebao.reveiver.AdviceMessage;

import org.apache.commons.lang3.StringUtils;

final class AdviceItemClickListener implements AdapterView.OnItemClickListener {
    AdviceItemClickListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdviceMessage advice = (AdviceMessage)parent.getItemAtPosition(position);
        // Rows with no message object, or with an empty or whitespace-only URL, are ignored
        // without a message.
        if (advice != null && !StringUtils.isBlank(advice.getUrl())) {
            // markAsRead runs before the link is opened.
            AdviceActivity.markAsRead(this.activity, advice);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(advice.getUrl()));
            this.activity.startActivity(intent);
        }

    }

    final AdviceActivity activity;
}
