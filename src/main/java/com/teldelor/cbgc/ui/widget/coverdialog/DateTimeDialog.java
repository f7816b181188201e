/*
 * Shows a dialog with three number wheels for year, month and day, and returns the chosen date
 * through a DatePickerDialog.OnDateSetListener. The constructor inflates the layout, finds the
 * views, applies the night or day styling and sets the wheel ranges. It also installs listeners
 * that keep the day range in step with the year and month. initDate then sets the starting date
 * and wires the confirm and cancel buttons, so it has to be called before confirm reports
 * anything. The day wheel's maximum is derived from the current year and month by updateDayRange.
 */
package com.teldelor.cbgc.ui.widget.coverdialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.ThemeUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 时间日期选择器对话框
 */
public class DateTimeDialog extends Dialog {


    /**
     * Lowest year the year wheel offers; the highest is the device clock's year when the dialog is
     * built.
     */
    private static int minYear = 1900;

    private static int minMonth = 1;

    private static int maxMonth = 12;


    /**
     * Months with 31 days, kept as strings because updateDayRange looks months up with
     * String.valueOf; a month in neither list is handled as February.
     */
    private static String[] longMonthNames = {"1", "3", "5", "7", "8", "10", "12"};

    private static String[] shortMonthNames = {"4", "6", "9", "11"};

    final List<String> longMonthList = Arrays.asList(longMonthNames);
    final List<String> shortMonthList = Arrays.asList(shortMonthNames);


    private TextView titleView;

    private NumberPicker yearPicker;

    private NumberPicker monthPicker;

    private NumberPicker dayPicker;

    private Button confirmButton;


    private Button cancelButton;

    private LinearLayout backgroundLayout;

    private LinearLayout buttonLayout;

    private Context context;

    /**
     * setContentView must run first because findViewById only finds views once the layout is set.
     * setupPickers needs the wheels that initViews has found.
     */
    public DateTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.date_time_dialog);
        initViews();
        setupPickers();
    }

    private void initViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);
        titleView = (TextView) findViewById(R.id.dialog_title);
        yearPicker = (NumberPicker) findViewById(R.id.num_picker_year);
        monthPicker = (NumberPicker) findViewById(R.id.num_picker_month);
        dayPicker = (NumberPicker) findViewById(R.id.num_picker_day);
        buttonLayout = (LinearLayout) findViewById(R.id.dialog_button);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        cancelButton = (Button) findViewById(R.id.button_cancel);

        // Styling is applied right after the lookups because applyTheme uses the layout and button
        // fields.
        applyTheme();
    }

    /**
     * Takes a 1-based month. It gives 31 or 30 from the lists; otherwise it uses the Gregorian
     * leap rule, so 2024 and 2000 give 29 while 1900 and 2023 give 28. Only the range is changed
     * here, not the selected day.
     */
    private void updateDayRange(int year, int month) {
        if (longMonthList.contains(String.valueOf(month))) {
            dayPicker.setMaxValue(31);
        } else if (shortMonthList.contains(String.valueOf(month))) {
            dayPicker.setMaxValue(30);
        } else if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
            dayPicker.setMaxValue(29);
        } else {
            dayPicker.setMaxValue(28);
        }
        dayPicker.setMinValue(1);
    }

    /**
     * 设置主题
     */
    private void applyTheme() {
        // Each mode uses one divider drawable for both the dialog body and the button row.
        if (ThemeUtils.isNightMode(context)) {
            backgroundLayout.setBackgroundResource(R.drawable.dialog_bg_night);
            Drawable divider = context.getResources().getDrawable(R.drawable.dialog_divider_night);
            backgroundLayout.setDividerDrawable(divider);
            cancelButton.setBackgroundResource(R.drawable.dialog_button_bg_night);
            confirmButton.setBackgroundResource(R.drawable.dialog_button_bg_night);
            buttonLayout.setDividerDrawable(divider);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.dialog_bg_day);
            Drawable divider = context.getResources().getDrawable(R.drawable.dialog_divider_day);
            backgroundLayout.setDividerDrawable(divider);
            cancelButton.setBackgroundResource(R.drawable.dialog_button_bg_day);
            confirmButton.setBackgroundResource(R.drawable.dialog_button_bg_day);
            buttonLayout.setDividerDrawable(divider);
        }

    }

    /**
     * 设置年月日的滚轮范围
     */
    private void setupPickers() {
        //年月日范围
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());

        // Year range is minYear up to the current calendar year, read from the system clock once
        // at construction.
        int maxYear = date.get(Calendar.YEAR);

        // 最大年份
        yearPicker.setMaxValue(maxYear);

        // 设置最小值
        yearPicker.setMinValue(minYear);

        yearPicker.setFocusable(true);

        yearPicker.setFocusableInTouchMode(true);

        //  月
        monthPicker.setMaxValue(maxMonth);

        // 最小月份
        monthPicker.setMinValue(minMonth);

        monthPicker.setFocusable(true);

        monthPicker.setFocusableInTouchMode(true);

        dayPicker.setFocusable(true);

        dayPicker.setFocusableInTouchMode(true);

        // A year or month change recomputes the day range, reading the other wheel's live value.
        // For example, picking month 2 in 2023 caps the day wheel at 28.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int y) {
                updateDayRange(y, monthPicker.getValue());
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int m) {
                updateDayRange(yearPicker.getValue(), m);
            }
        });

    }


    /**
     * 初始化时间
     *
     * @param onDateSetListener 点击确认时回调
     * @param y 年
     * @param m 月（从 0 开始）
     * @param d 日
     */
    public void initDate(final DatePickerDialog.OnDateSetListener onDateSetListener, int y, int m, int d) {
        //初始化日期

        yearPicker.setValue(y);
        // The wheel uses months 1 to 12 while callers pass 0-based months, so m = 0 shows 1. The
        // day range is set before setValue(d) so a day such as 31 falls inside it.
        monthPicker.setValue(m + 1);
        updateDayRange(y, m + 1);
        dayPicker.setValue(d);

        updateDayRange(y, m + 1);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the picked date with a null picker view and the month converted back to
                // 0-based (wheel value 12 becomes 11), then closes the dialog. onDateSetListener
                // must be non-null.
                onDateSetListener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                DateTimeDialog.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; no callback is made.
                DateTimeDialog.this.dismiss();
            }
        });

    }

    /**
     * set title of the dialog
     * @param titleText title text
     */
    public void setDialogTitle(String titleText){
        // Replaces whatever title text the layout defines.
        titleView.setText(titleText);
    }


}
