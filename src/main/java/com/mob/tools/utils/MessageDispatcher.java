/*
 * Routes an Android Message whose obj is a MessageHolder to the callback that the holder pairs
 * with its wrapped message.
 */
package com.mob.tools.utils;

import android.os.Message;

/**
 * 把Message交给与之绑定的Callback
 */
final class MessageDispatcher {

	private MessageDispatcher() {
	}

	/** Unwraps the MessageHolder carried in msg.obj and hands its message to its callback. */
	static void dispatch(Message msg) {
		MessageHolder holder = (MessageHolder) msg.obj;
		holder.callback.handleMessage(holder.message);
	}
}
