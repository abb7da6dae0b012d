/*
 * Callback for the two ConfirmDialog buttons, one method per button.
 */
package com.velrolor.chebao.dialog;

public interface ConfirmListener {
    void onPositiveClick();
    void onNegativeClick();
}
