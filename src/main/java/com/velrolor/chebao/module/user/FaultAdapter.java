/*
 * Binds a list of FaultInfo records to rows of fault_201_item in a list view. Each row shows the
 * fault code on a button, the mileage with a "km" suffix, the fault name and a marker for new
 * faults. Rows are recycled through a FaultHolder kept in the view tag, so every field is reset on
 * each bind. Level "0" faults get a red code with a warning icon beside it.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.FaultInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class FaultAdapter extends BaseAdapter {
	
	private List<FaultInfo> faults = new ArrayList<FaultInfo>();
	private Context context;
	/**
	 * Loaded once in the constructor and shared by every level "0" row.
	 */
	private Drawable warningIcon;

	public FaultAdapter(Context context, List<FaultInfo> faults) {
		this.context = context;
		// Keeps the caller's list itself, so addFaults also appends to that list; a null list
		// makes getCount throw.
		this.faults = faults;
		warningIcon = context.getResources().getDrawable(R.drawable.exclamation_point);
		if (warningIcon != null) {
			// setCompoundDrawables draws a drawable at its bounds, so without these bounds the
			// icon would have zero size; here it gets its minimum size, placed at 0,0.
			warningIcon.setBounds(0, 0, warningIcon.getMinimumWidth(), warningIcon.getMinimumHeight());
		}
	}
	
	/**
	 * Appends after the existing faults, so a fault already shown appears twice if passed again;
	 * notifyDataSetChanged makes the list view rebind its rows.
	 */
	public void addFaults(List<FaultInfo> newFaults) {
		faults.addAll(newFaults);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return faults.size();
	}

	@Override
	public Object getItem(int position) {
		return faults.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaultInfo fault = faults.get(position);

		View v = null;
		FaultHolder holder = null;
		if (convertView != null) {
			v = convertView;
			// A recycled row already holds its FaultHolder from when it was inflated, so no
			// lookups are repeated.
			holder = (FaultHolder) v.getTag();
		} else {
			v = View.inflate(context, R.layout.fault_201_item, null);
			holder = new FaultHolder();
			holder.newFlag = (ImageView) v.findViewById(R.id.new_flag);
			holder.faultCode = (Button) v.findViewById(R.id.car_fault_code);
			holder.mileage = (TextView) v.findViewById(R.id.car_fault_mileage);
			holder.faultName = (TextView) v.findViewById(R.id.car_fault_name);
			// Captured once, before any bind turns the code red, so the else branch below can
			// restore the layout's own colours on a recycled row.
			holder.codeColors = holder.faultCode.getTextColors();
			v.setTag(holder);
		}
		
		holder.faultCode.setText(fault.getFaultCode());
		
		// Only level "0" gets the red code and the warning icon; other levels get the row's own
		// colour and no icon back. StringUtils.equals counts a null level as no match.
		if (StringUtils.equals(fault.getFaultLevel(), "0")) {
			holder.faultCode.setCompoundDrawables(null, null, warningIcon, null);
			holder.faultCode.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.faultCode.setCompoundDrawables(null, null, null, null);
			holder.faultCode.setTextColor(holder.codeColors);
		}
		
		// Concatenates the mileage value with the unit, so a mileage of 1200 shows as "1200km".
		holder.mileage.setText(fault.getMileage() + "km");
		
		holder.faultName.setText(fault.getFaultName());
		
		// The new-item marker shows only on a new fault; a reused row hides it otherwise.
		if (fault.isNewFlag()) {
			holder.newFlag.setVisibility(View.VISIBLE);
		} else {
			holder.newFlag.setVisibility(View.GONE);
		}
		
		return v;
	}

}
