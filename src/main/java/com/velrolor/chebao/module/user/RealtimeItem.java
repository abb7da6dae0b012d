/*
 * Base for one grid reading: a fixed title, a value string that stays null until setValue, and an
 * icon resource defined by the subclass.
 */
package com.velrolor.chebao.module.user;

abstract class RealtimeItem {

	public RealtimeItem(String title) {
		this.title = title;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getTitle() {
		return title;
	}

	public final String getValue() {
		return value;
	}

	public abstract int getIconRes();

	private String value;

	private String title;

}
