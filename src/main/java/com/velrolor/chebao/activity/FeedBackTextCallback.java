/*
 * Copies the text the user picks in a selection dialog into the feedback screen's type field.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.dialog.OnSelectListener;

final class FeedBackTextCallback implements OnSelectListener {
    final FeedBackActivity activity;
    FeedBackTextCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String text) {
        activity.typeText.setText(text);
    }

}
