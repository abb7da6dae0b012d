/*
 * Immutable pair of a Message and a Handler.Callback. Both fields are final and set once in the
 * constructor.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 为Message与Callback提供绑定
 */
final class MessageHolder {
	public final Message message;
	public final Handler.Callback callback;
	
	public MessageHolder(Message message, Handler.Callback callback) {
		this.message = message;
		this.callback = callback;
	}
}
