// Stand-in for the aigestudio DatePicker library: a month calendar on the system CalendarView.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

public class DatePicker extends CalendarView {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // month counts from 1
    public void setDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        setDate(c.getTimeInMillis());
    }

    public void setMode(DPMode mode) {
        // the calendar picks one day, the only mode called
    }

    public void setFestivalDisplay(boolean display) {
        // the system calendar shows no festivals
    }

    // the date as year-month-day, e.g. 2017-3-8
    public void setOnDatePickedListener(OnDatePickedListener l) {
        setOnDateChangeListener((view, year, month, day) -> l.onDatePicked(year + "-" + (month + 1) + "-" + day));
    }
}
