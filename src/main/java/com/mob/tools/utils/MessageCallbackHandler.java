/*
 * Handler callback that passes each message it receives to MessageDispatcher.dispatch.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

final class MessageCallbackHandler implements Handler.Callback {
	MessageCallbackHandler() {}

	@Override
	public boolean handleMessage(Message msg) {
		MessageDispatcher.dispatch(msg);
		// Returning false lets the Handler go on to its own handleMessage after dispatch.
		return false;
	}

}
