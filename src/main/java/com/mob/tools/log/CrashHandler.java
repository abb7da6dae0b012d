package com.mob.tools.log;

import com.mob.tools.ToolsLog;

/**
 * 全局未捕获异常处理器，异常交由SDK日志记录
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	// Only logs the throwable; no other handler is called from here.
    	ToolsLog.getInstance().logThrowable(ex);
    }

}
