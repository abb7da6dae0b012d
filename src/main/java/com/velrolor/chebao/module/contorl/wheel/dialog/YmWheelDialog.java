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
 * 说明：自定义选择年月的Dialog
 * The Ym wheel dialog class.
 *
 */
public final class YmWheelDialog extends Dialog implements View.OnClickListener {

    /**
     * The Year wheel.
     */
    private WheelView yearWheel;
    /**
     * The Month wheel.
     */
    WheelView monthWheel;

    /**
     * The Year adapter.
     */
    YmTextAdapter yearAdapter;
    /**
     * The Month adapter.
     */
    YmTextAdapter monthAdapter;

    /**
     * The Max month.
     */
    int maxMonth;

    /**
     * The Selected year.
     */
    String selectedYear;
    /**
     * The Selected month.
     */
    String selectedMonth;
    private View ymLayout;
    private View ymChildLayout;
    private TextView sureButton;
    private TextView cancelButton;
    /* 监听 {@link OnYmSelectedListener} */
    private OnYmSelectedListener listener;
    private ArrayList<String> years = new ArrayList<String>();

    /**
     * The Months.
     */
    ArrayList<String> months = new ArrayList<String>();

    /**
     * The Year.
     */
    int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = 1;
    int selectedTextSize = 24;
    int normalTextSize = 18;
    /**
     * Set by setDate; if setDate was not called before onCreate, onCreate seeds the dialog with
     * today's year and the first month.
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
    public YmWheelDialog(Context context) {
        super(context, R.style.WheelDialog);
        this.context = context;
    }

    /**
     * Calendar.MONTH is zero-based; adding 1 gives 1..12.
     */
    private static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Fill month data.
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
     * Set date.
     *
     * @param year  the selected year
     * @param month the selected month
     */
    public final void setDate(int year, int month) {
        // These strings are what the confirm button reports, so confirming without scrolling
        // returns exactly these values.
        selectedYear = year + "";
        selectedMonth = month + "";
        initialized = true;
        this.year = year;
        this.month = month;
        // Only the current year limits months to the current month; every other year offers all
        // 12.
        if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            maxMonth = currentMonth();
        } else {
            maxMonth = 12;
        }
    }

    /**
     * 设置选中时间的监听
     * Set on ym date selected listener.
     *
     * @param listener {@link OnYmSelectedListener}
     */
    public final void setOnYmSelectedListener(OnYmSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlight selected.
     *
     * @param value   the value
     * @param adapter the adapter
     */
    public final void highlightSelected(String value, YmTextAdapter adapter) {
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
        // The year list runs from the current year C down to 1951, so the index is C minus year. A
        // year outside that range yields C-1950.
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
        int month_index = 1;
        int index = 0;
        // The index is month-1, capped at maxMonth-1: month 5 gives 4, but with maxMonth 3 it
        // gives 2.
        while (month_index < maxMonth && month != month_index) {
            month_index++;
            index++;
        }
        return index;
    }

    /**
     * 确认按钮回传选中的年月；点击内容区域不做处理，其余点击关闭对话框
     */
    @Override
    public final void onClick(View v) {

        // Confirm reports the stored strings and closes. A tap on the inner content area returns
        // without closing; the outer layout and cancel close the dialog.
        if (v == sureButton) {
            if (listener != null) {
                listener.onYmSelected(selectedYear, selectedMonth);
            }
        } else if (v != sureButton) {
            if (v == ymChildLayout) {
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

        setContentView(R.layout.dialog_wheel_ym);

        yearWheel = (WheelView) findViewById(R.id.wv_year);
        monthWheel = (WheelView) findViewById(R.id.wv_month);
        ymLayout = findViewById(R.id.layout_changeDate);
        ymChildLayout = findViewById(R.id.layout_changeDate_child);
        sureButton = (TextView) findViewById(R.id.btn_sure);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        ymLayout.setOnClickListener(this);
        ymChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without setDate, today's year and month fix the month limit; month is then set to 1 so
        // the month wheel starts on its first item, and confirming reports that month.
        if (!initialized) {
            setDate(Calendar.getInstance().get(Calendar.YEAR),
                    currentMonth());
            month = 1;
            selectedMonth = month + "";
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        while (currentYear > 1950) {
            years.add(currentYear + "");
            currentYear--;
        }
        // yearIndex also sets maxMonth, which fillMonths below depends on, so this call must come
        // first.
        yearAdapter = new YmTextAdapter(this, context, years, yearIndex(year), selectedTextSize, normalTextSize);
        yearWheel.reset();
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex(year));

        fillMonths(maxMonth);
        monthAdapter = new YmTextAdapter(this, context, months, monthIndex(month), selectedTextSize, normalTextSize);
        monthWheel.reset();
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(month));

        // Listeners are attached only after the initial positions are set, so any change fired
        // during setup reaches none of them.
        yearWheel.addChangedListener(new YmYearChangedListener(this));
        yearWheel.addScrollListener(new YmYearScrollListener(this));
        monthWheel.addChangedListener(new YmMonthChangedListener(this));
        monthWheel.addScrollListener(new YmMonthScrollListener(this));
    }
}
