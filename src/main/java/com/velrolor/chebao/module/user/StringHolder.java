/*
 * Caches a StringAdapter row's label so recycled rows skip findViewById.
 */
package com.velrolor.chebao.module.user;

import android.widget.TextView;

public final class StringHolder {
	TextView label;
	final StringAdapter owner;

	public StringHolder(StringAdapter adapter) {
		this.owner = adapter;
	}
}
