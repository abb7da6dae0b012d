/*
 * Callback that receives the string picked in SelectDialog.
 */
package com.velrolor.chebao.dialog;

public interface OnSelectListener {
	void onSelected(String selected);
}
