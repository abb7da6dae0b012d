package com.mob.tools.log;

import com.mob.tools.ToolsLog;

/**
 * 全局未捕获异常处理器，异常交由SDK日志记录
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	// Logger installs this handler only when the process has none, so there is no other to
    	// hand on to: after logging, the process ends as the platform's own handler ends it.
    	ToolsLog.getInstance().logThrowable(ex);
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(1);
    }

}
