/*
 * Keeps the feedback screen's remaining-character count current by recalculating it after every
 * edit of the watched text.
 */
package com.velrolor.chebao.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRemainingCount();
    }

    /**
     * Only the after-change callback is needed; the count is read once the edit is done.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }
}
