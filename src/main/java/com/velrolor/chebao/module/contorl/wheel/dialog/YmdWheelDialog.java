package com.velrolor.chebao.module.contorl.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Ymd wheel dialog class.
 *
 */
public final class YmdWheelDialog extends Dialog implements View.OnClickListener {

    /**
     * The Year wheel.
     */
    private WheelView yearWheel;
    /**
     * The Month wheel.
     */
    WheelView monthWheel;
    /**
     * The Day wheel.
     */
    WheelView dayWheel;

    /**
     * The Year adapter.
     */
    YmdTextAdapter yearAdapter;
    /**
     * The Month adapter.
     */
    YmdTextAdapter monthAdapter;
    /**
     * The Day adapter.
     */
    YmdTextAdapter dayAdapter;

    /**
     * The Max month.
     */
    int maxMonth;
    /**
     * The Max day.
     */
    int maxDay;

    /**
     * The Selected year.
     */
    String selectedYear;
    /**
     * The Selected month.
     */
    String selectedMonth;
    /**
     * The Selected day.
     */
    String selectedDay;
    private View ymdLayout;
    private View ymdChildLayout;
    private TextView sureButton;
    private TextView cancelButton;
    /* 监听 {@link OnDateSelectedListener} */
    private OnDateSelectedListener listener;
    private ArrayList<String> years = new ArrayList<String>();

    /**
     * The Months.
     */
    ArrayList<String> months = new ArrayList<String>();

    /**
     * The Days.
     */
    ArrayList<String> days = new ArrayList<String>();

    /**
     * The Year.
     */
    int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = 1;
    private int day = 1;
    int selectedTextSize = 24;
    int normalTextSize = 18;
    /**
     * Set by setDate; if setDate was not called before onCreate, onCreate seeds the dialog with
     * today's year and the first month and day.
     */
    private boolean initialized = false;

    /**
     * The Context.
     */
    Context context;

    /**
     * Instantiates a new dialog of WheelViews.
     *
     * @param context the context
     */
    public YmdWheelDialog(Context context) {
        super(context, R.style.WheelDialog);
        this.context = context;
    }

    /**
     * Calendar.MONTH is zero-based; adding 1 gives 1..12, so January becomes 1.
     */
    private static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Fill month dataSource.
     *
     * @param monthCount the months
     */
    public final void fillMonths(int monthCount) {
        // The list holds the strings "1" to monthCount; a count of 0 leaves it empty.
        months.clear();
        for (int i = 1; i <= monthCount; i++) {
            months.add(i + "");
        }
    }

    /**
     * Sets maxDay from the month length, using the Gregorian leap rule: a year divisible by 400
     * gets 29 February days, one divisible by 100 only gets 28. A month outside 1..12 leaves
     * maxDay unchanged.
     */
    private void updateMaxDay(int year, int month) {
        boolean isLeapYear;
        isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                default:
                    break;
            }
        }
        // In the current year and month the day list stops at today, so on the 15th only 1 to 15
        // can be picked.
        if (year == Calendar.getInstance().get(Calendar.YEAR) && month == currentMonth()) {
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Set date.
     *
     * @param year  the selected year
     * @param month the selected month
     * @param day   the selected day
     */
    public final void setDate(int year, int month, int day) {
        // These strings are what the confirm button reports, so confirming without scrolling
        // returns exactly these values.
        selectedYear = year + "";
        selectedMonth = month + "";
        selectedDay = day + "";
        initialized = true;
        this.year = year;
        this.month = month;
        this.day = day;
        // Only the current year limits months to the current month; every other year offers all
        // 12.
        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = currentMonth();
        } else {
            maxMonth = 12;
        }
        updateMaxDay(year, month);
    }

    /**
     * 设置选中时间的监听
     * Set on date selected listener.
     *
     * @param listener {@link OnDateSelectedListener}
     */
    public final void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlight selected.
     *
     * @param value   the value
     * @param adapter the adapter
     */
    public final void highlightSelected(String value, YmdTextAdapter adapter) {
        // Matches by displayed text, so every recorded view showing value is enlarged. Every
        // recorded view must be a TextView for the cast to hold.
        ArrayList<View> items = adapter.getItemViews();
        for (int i = 0, j = items.size(); i < j; i++) {
            TextView item = (TextView) items.get(i);

            if (value.equals(item.getText().toString())) {
                item.setTextSize(selectedTextSize);
            } else {
                item.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * Fill day dataSource.
     *
     * @param daysCount the days
     */
    public final void fillDays(int daysCount) {
        days.clear();
        for (int i = 1; i <= daysCount; i++) {
            days.add(i + "");
        }
    }

    /**
     * Year index int.
     *
     * @param year the year
     * @return the int
     */
    public final int yearIndex(int year) {
        // Side effect: updates maxMonth for this year, which callers read before fillMonths.
        if (year != Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = 12;
        } else {
            maxMonth = currentMonth();
        }

        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int index = 0;
        // The year list runs from the current year C down to 1951, so the index is C minus year;
        // year C-3 gives 3. A year outside that range yields C-1950.
        while (startYear > 1950 && startYear != year) {
            startYear--;
			index++;
		}
		return index;
	}
	
	/**
	 * Month index int.
	 *
	 * @param month the month
	 * @return the int
	 */
	public final int monthIndex(int month) {
        // Also recomputes maxDay for the stored year and this month, which fillDays relies on
        // afterwards.
        updateMaxDay(year, month);
		int month_index = 1;
		int index = 0;
		// The month list starts at 1, so the index is month-1, capped at maxMonth-1: month 5 gives
		// 4, but with maxMonth 3 it gives 2.
		while (month_index < maxMonth && month != month_index) {
			month_index++;
			index ++;
		}
		return index;
    }
	
	/**
	 * 确认按钮回传选中的日期；点击内容区域不做处理，其余点击关闭对话框
	 */
	@Override
	public final void onClick(View v) {

		// Confirm reports the stored strings and closes. A tap on the inner content area returns
		// without closing; the outer layout and cancel close the dialog.
		if (v == sureButton) {
            if (listener != null) {
                listener.onDateSelected(selectedYear,selectedMonth,selectedDay);
            }
        } else if (v != sureButton) {
			if (v == ymdChildLayout) {
				return;
			}
			dismiss();
		}
		dismiss();
	}
	
	/*
     * (non-Javadoc)
     * 
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_wheel_ymd);
		
		yearWheel = (WheelView) findViewById(R.id.wv_year);
		monthWheel = (WheelView) findViewById(R.id.wv_month);
		dayWheel = (WheelView) findViewById(R.id.wv_day);
		ymdLayout = findViewById(R.id.layout_changeDate);
		ymdChildLayout = findViewById(R.id.layout_changeDate_child);
		sureButton = (TextView) findViewById(R.id.btn_sure);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
        ymdLayout.setOnClickListener(this);
        ymdChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without setDate, today's date fixes the year and the month and day limits; month and day
        // are then set to 1 so those wheels start on their first item, and confirming reports them.
        if (!initialized) {
            setDate(Calendar.getInstance().get(Calendar.YEAR),
                    currentMonth(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            day = 1;
            month = 1;
            selectedMonth = month + "";
            selectedDay = day + "";
        }
        
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        while (currentYear > 1950) {
        	years.add(currentYear+"");
        	currentYear--;
        }
        // yearIndex also sets maxMonth, which fillMonths below depends on, so this call must come
        // first.
        yearAdapter = new YmdTextAdapter(this, context, years, yearIndex(year), selectedTextSize, normalTextSize);
		yearWheel.reset();
		yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex(year));
        
        fillMonths(maxMonth);
        // monthIndex also sets maxDay for fillDays below; the year, month, day order here matters.
        monthAdapter = new YmdTextAdapter(this, context, months, monthIndex(month), selectedTextSize, normalTextSize);
		monthWheel.reset();
		monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(month));

        fillDays(maxDay);
        // day is 1-based, so its wheel index is day-1.
        dayAdapter = new YmdTextAdapter(this, context, days, day - 1, selectedTextSize, normalTextSize);
		dayWheel.reset();
		dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);
        
        // Listeners are attached only after the initial positions are set, so any change fired
        // during setup reaches none of them.
        yearWheel.addChangedListener(new YearChangedListener(this));
        yearWheel.addScrollListener(new YearScrollListener(this));
        monthWheel.addChangedListener(new MonthChangedListener(this));
        monthWheel.addScrollListener(new MonthScrollListener(this));
        dayWheel.addChangedListener(new DayChangedListener(this));
        dayWheel.addScrollListener(new DayScrollListener(this));
	}
}
