/*
 * Builds wheel item views from an item layout, fills each one's text view with getItemText, and
 * draws the item at the index given to the constructor at the selected text size. Every text view
 * it binds is kept in a list. Callers read that list through getItemViews to resize items later.
 * Subclasses supply getCount and getItemText, and may call useTempTextId to pick which text view
 * inside the inflated layout gets the text.
 */
package com.velrolor.chebao.module.contorl.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolor.chebao.R;

import java.util.ArrayList;

/**
 * 自定义的Wheel Adapter
 */
public abstract class AbstractWheelAdapter extends ObservableWheelAdapter {

	/**
	 * Each adapter keeps the sizes its constructor was given.
	 */
	private int selectedTextSize = 24;
	private int normalTextSize = 14;
	/**
	 * Layout used by getEmptyView; it stays 0 unless a subclass sets it, and 0 makes
	 * createItemView build nothing, so getEmptyView returns the cachedView it was given.
	 */
	protected int emptyResId;
	private int textColor = 0xFF101010;
	private int textSize = 24;
	/**
	 * Index drawn at selectedTextSize when bound; it is fixed at construction, so later selections
	 * are shown by resizing the views from getItemViews.
	 */
	private int selectedIndex = 0;

	/**
	 * Distinct text views bound by getItemView, in the order they were first bound.
	 */
	private ArrayList<View> itemViews = new ArrayList<View>();

	protected int itemResId;
	
	protected int textViewId;
	
	protected LayoutInflater inflater;
	
	protected Context context;
	
	protected AbstractWheelAdapter(Context context, int selectedIndex, int selectedTextSize, int normalTextSize) {
		this.context = context;
		itemResId = R.layout.wheel_item;
		// With 0, findTextView uses the item view itself as the TextView until useTempTextId sets
		// an id.
		textViewId = 0;
		this.selectedIndex = selectedIndex;
		this.selectedTextSize = selectedTextSize;
		this.normalTextSize = normalTextSize;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/* -1 表示直接创建TextView，0 表示不创建视图 */
	private View createItemView(int itemResId, ViewGroup parent) {
		View view = null;
		switch(itemResId) {
			case -1: {
				view = new TextView(context);
				break;
			}
			
			case 0:
				break;
				
			default:
				view = inflater.inflate(itemResId, parent, false);
				break;
				
		}
		return view;
	}
	
	private static TextView findTextView(View view, int textViewId) {
		try {
			// With id 0 the view is returned only if it is a TextView, else null; a nonzero id is
			// searched inside the view, and a match that is not a TextView throws
			// ClassCastException, rethrown as IllegalStateException.
			return textViewId == 0 && view instanceof TextView ? (TextView)view : textViewId != 0 ? (TextView) view.findViewById(textViewId) : null;
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter","You must supply a resource ID for a TextView");
			throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
	}
	
	private void configureTextView(TextView textView) {
		textView.setTextColor(textColor);
		
		textView.setGravity(Gravity.CENTER); 
		
		textView.setTextSize(textSize);
		textView.setLines(1);
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}
	
	@Override
	public View getItemView(int index, View cachedView, ViewGroup parent) {
		// Out-of-range indexes yield null instead of a view, e.g. index 5 when getCount is 5.
		if(index >= 0 && index < getCount()) {
			if(cachedView == null) {
				cachedView = createItemView(itemResId, parent);
			}
			TextView textView = findTextView(cachedView, textViewId);
			// The contains check keeps a recycled cachedView from being listed twice when it is
			// rebound to another index.
			if (!itemViews.contains(textView)) {
				itemViews.add(textView);
			} 
			if(textView != null) {
				CharSequence itemText = getItemText(index);
				textView.setText(itemText == null ? "" : itemText);
				
				// Only views created directly as TextView (itemResId -1) get the built-in styling;
				// inflated layouts keep their own. It comes first, so the sizes below stay.
				if(itemResId == -1) {
					configureTextView(textView);
				}
				if (index == selectedIndex) {
					// Example: with selectedIndex 0, selected size 24 and normal size 18, index 0
					// shows at 24 and every other index at 18.
					textView.setTextSize(selectedTextSize);
				} else {
					textView.setTextSize(normalTextSize);
				}
			}
			
		} else {
			cachedView = null;
		}
		return cachedView;
	}

	@Override
	public final View getEmptyView(View cachedView, ViewGroup parent) {
		if(cachedView == null) {
			cachedView = createItemView(emptyResId, parent);
		}
		// Only a plain TextView built for id -1 is styled; inflated empty views keep their
		// layout's look.
		if(emptyResId == -1 && cachedView instanceof TextView) {
			configureTextView((TextView)cachedView);
		}
		return cachedView;
	}
	
	/**
	 * 返回指定位置的item view的text内容
	 * Return the text of the item wheel view by given index.
	 * 
	 * @param index the index of the item view 
	 * @return {@link java.lang.CharSequence} the text of the item view
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * Returns the field itself, so the dialogs' highlightSelected resizes the very views the wheel
	 * is showing.
	 */
	public final ArrayList<View> getItemViews() {
		return itemViews;
	}

	public final void useTempTextId () {
		this.textViewId = R.id.tempValue;
	}
	
}
