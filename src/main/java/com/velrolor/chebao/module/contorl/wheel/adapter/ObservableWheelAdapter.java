/*
 * Keeps DataSetObservers in a list that is created on the first registration and removes them on
 * request. No method here notifies them. getEmptyView returns null unless a subclass overrides it.
 */
package com.velrolor.chebao.module.contorl.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 说明：该抽象类保存注册到Adapter上的DataSetObserver
 * The abstract class that keeps the DataSetObservers registered with the adapter.
 *
 */
public abstract class ObservableWheelAdapter implements WheelAdapter {
	
	/**
	 * Null until the first registerDataSetObserver call; unregistering before then does nothing.
	 */
	private List<DataSetObserver> observers;
	
	@Override
	public View getEmptyView(View cachedView, ViewGroup parent) {
		return null;
	}
	
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		if(observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}
	
	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		if(observers != null) {
			observers.remove(observer);
		}
	}

}
