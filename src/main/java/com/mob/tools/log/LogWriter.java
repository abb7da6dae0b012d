/*
 * Formats one log line on the calling thread. The thread's name is put in front of the content,
 * and a location is built from a frame of that thread's stack trace. The tag is then looked up in
 * the targets map, and print returns 0 as its status.
 */
package com.mob.tools.log;

import java.util.HashMap;

/**
 * 日志输出器
 */
public final class LogWriter {

	private HashMap<String, LogTarget> targets = new HashMap<String, LogTarget>();
	private String prefix = "";
	private String basePath = "";
	
	public final int print(String tag, String content) {
		Thread t = Thread.currentThread();
		String message = String.format("%s %s", t.getName(), content);
		StackTraceElement[] stacks = t.getStackTrace();
		if (stacks != null && stacks.length > 0) {
			StackTraceElement stack = stacks[stacks.length - 1];
			String fileName = stack.getFileName();
			String path;
			if (fileName == null || fileName.length() <= 0) {
				path = stack.getClassName();
			} else {
				path = basePath + "/" + fileName;
			}
			int lineNumber = stack.getLineNumber();
			String line = String.valueOf(lineNumber);
			if (lineNumber < 0) {
				line = stack.getMethodName();
				if (line == null || line.length() <= 0) {
					line = "Unknown Source";
				}
			}
			// 调用位置：文件(行号)
			String location = path + "(" + line + ")";
		} else {
			String location = basePath;
		}
		
		LogTarget target = targets.get(tag);
		return 0;
	}
	
}
