/*
 * Lazily creates a single process-wide holder of the application context and reports the package
 * name from it. A static check, which needs no instance, tells whether external storage is
 * mounted.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.os.Environment;

import com.mob.tools.ToolsLog;

/**
 * 与上下文有关的信息管理
 */
public final class AppContext2 {
	private Context context;
	private static AppContext2 instance;

	private AppContext2(Context context) {
		// Keeps the application context rather than the caller's, so the singleton does not hold
		// an Activity alive.
		this.context = context.getApplicationContext();
	}

	public static AppContext2 getInstance(Context context){
		// The check is not synchronized. A null context before the first creation leaves instance
		// null, and the caller gets null back.
		if(instance == null){
			if(context != null) {
				instance = new AppContext2(context);
			}
		}
		return instance;
	}
    
	/** 检查外部设备是否可用 */
	public static boolean isExternalStorageMounted() {
		boolean mounted = false;
		
		// 检查当前SDCard存在状态
		try {
			// Any failure while reading the state is logged, and the storage is reported as not
			// mounted.
			mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Throwable t) {
			ToolsLog.getInstance().printThrowable(t);
		}
		return mounted;
	}

	public final String getPackageName() {
		return context.getPackageName();
	}
}
