/*
 * Lazily created single Logger for the tool library's own messages, each tagged by getTag;
 * getInstance is synchronized so only one instance is ever built.
 */
package com.mob.tools;

import com.mob.tools.log.Logger;

/**
 * 工具库自身的日志
 */
public final class ToolsLog extends Logger {

	private static ToolsLog instance;

	private ToolsLog() {
		super();
	}

	public static synchronized ToolsLog getInstance() {
		if (instance == null) {
			instance = new ToolsLog();
		}
		return instance;
	}

	@Override
	protected String getTag() {
		return "MOBTOOLS";
	}
}
