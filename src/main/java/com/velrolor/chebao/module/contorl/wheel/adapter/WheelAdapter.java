package com.velrolor.chebao.module.contorl.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：WheelView的Adapter接口
 * The interface Wheel adapter.
 * 
 */
public interface WheelAdapter {
	
	/**
	 * 该方法返回的值表示该Adapter包含多少个可显示的条目项
	 * Gets items count.
	 * 
	 * @return 该Adapter包含可显示的条目项个数
	 * the count of wheel items
	 */
	public int getCount();
	
	/**
	 * 该方法返回指定条目项的View
	 * Gets a View that displays the data at the specified position in the data instance. 
	 * You can either create a View manually or inflate it from an XML layout file. 
	 * When the View is inflated, the parent View(GridView, ListView...) will apply layout 
	 * parameters using layoutParams or android:layout_* attributes defined in
	 * the view.
	 * 
	 * @param index the index of the item whose view we want.
	 * @param cachedView {@link android.view.View} the old view to reuse if possible.
	 * @param parent the parent that this view will eventually be attached to
	 * 
	 * @return 返回指定条目项的View
	 * the wheel item view
	 */
	public View getItemView(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 返回空的条目项视图
	 * 
	 * @param parent the parent that this view will eventually be attached to
	 * 
	 * @return {@link android.view.View} the empty item view
	 */
	public View getEmptyView(View cachedView, ViewGroup parent);
	
	/**
	 * 注册一个观察者
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销具体的观察者 
	 * Unregister an observer that has previously been registered with this adapter via
	 * registerDataSetObserver(DataSetObserver).
	 * 
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
