/*
 * Contract for push handlers: process receives a context and the raw message text, which the
 * implementations here parse as JSON.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;

public interface PushProcessor {
	void process(Context context, String message);
}
