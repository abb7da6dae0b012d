/*
 * Process-wide handler for uncaught exceptions: init captures the previous default handler and
 * installs this singleton in its place. On a crash it disconnects all BLE connections, asks for
 * BLEService to be started, then passes the exception to the previous handler or, without one,
 * waits three seconds and ends the process.
 */
package com.velrolor.chebao.crash;

import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.common.bluetooth.BLEService;
import com.velrolor.chebao.util.LogUtils;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // Captured before replacing it, so the chained call below reaches the earlier handler
        // rather than this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        BLEService.disconnectAll();
        // Uses the context stored by init, which is always set because this handler is installed
        // only there.
        context.startService(new Intent(context, BLEService.class));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        else {
            try {
                // An interrupted sleep is logged and the process is still killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtils.error("com.cmax.bodysheild.exception.CrashHandler", e.getMessage());
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
