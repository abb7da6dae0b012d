package com.mob.tools.log;

import android.util.Log;

import java.util.HashMap;

/**
 * 日志统一处理工具
 */
public abstract class Logger {
	private static HashMap<String, Logger> registry = new HashMap<String, Logger> ();
	private static LogWriter writer = new LogWriter();
	static {
		// Installed only when the process has no default handler, so the app's own handler stays.
		if (Thread.getDefaultUncaughtExceptionHandler() == null) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}
	
	public Logger() {
        registry.put(getTag(), this);
        // The first logger registered is also stored under "__FIRST__" as the fallback for unknown
        // tags.
        if(registry.size() == 1){
            registry.put("__FIRST__",this);
        }
	}

    protected static final Logger getLogger(final String tag) {
        Logger logger = registry.get(tag);
        if (logger == null) {
            // An unknown tag falls back to the first registered logger.
            logger = registry.get("__FIRST__");
        }
		if (logger == null) {
			// 匿名类在父类构造前已保存tag，注册时getTag()即可返回该tag
			logger = new Logger() {
				protected final String getTag() {
					return tag;
				}
			};
		}
        return logger;
    }
	
	protected abstract String getTag();

	/**
	 * @param format 带占位符的格式化字符串
	 * @param args 多个对象覆盖占位的数组
	 * @return 日志的写入状态
	 */
	public final int printFormatted(Object format, Object... args) {
		// A null format throws NullPointerException here.
		String content = format.toString();
		if (args.length > 0) {
			// Formatting runs only when arguments are given, so a lone "100%" is logged as it is.
			content = String.format(content, args);
		}
		return writer.print(getTag(), content);
	}
	
	/**
	 * @param thr 记录该对象堆栈信息
	 * @return 日志的写入状态
	 */
	public final int printThrowable(Throwable thr) {
		return writer.print(getTag(), Log.getStackTraceString(thr));
	}

	/**
	 * @param format 带占位符的格式化字符串
	 * @param args 多个对象覆盖占位的数组
	 * @return 日志的写入状态
	 */
	public final int logFormatted(Object format, Object... args) {
		String content = format.toString();
		if (args.length > 0) {
			content = String.format(content, args);
		}
		return writer.print(getTag(), content);
	}
	
	/**
	 * @param thr 记录该对象堆栈信息
	 * @return 日志的写入状态
	 */
	public final int logThrowable(Throwable thr) {
		return writer.print(getTag(), Log.getStackTraceString(thr));
	}

}
