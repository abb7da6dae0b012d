/*
 * Empty marker type, used as the value type of LogWriter's tag map.
 */
package com.mob.tools.log;

public interface LogTarget{}
