// Stand-in for loper7 DateTimePicker's CardDatePickerDialog (com.loper7.date_time_picker), which no
// registry serves: a dialog with the platform date and time wheels for the chosen display types
// (0 year, 1 month, 2 day, 3 hour, 4 minute) that hands the picked time, kept within min/max, to
// the choose listener. The background model and picker layout are accepted and not used.
package com.loper7.date_time_picker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog {
    public static final int CARD = 0;
    public static final int CUBE = 1;
    public static final int STACK = 2;

    private final AlertDialog dialog;

    private CardDatePickerDialog(Builder b) {
        Context context = b.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(b.defaultMillisecond == 0 ? System.currentTimeMillis() : b.defaultMillisecond);
        Context wheels = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog); // spinner pickers
        DatePicker datePicker = new DatePicker(wheels);
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (b.minTime != 0) datePicker.setMinDate(b.minTime);
        if (b.maxTime != 0) datePicker.setMaxDate(b.maxTime);
        TimePicker timePicker = new TimePicker(wheels);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // A listed date type shows the whole year-month-day picker and a listed time type the
        // whole hour-minute picker, unlike the library, which shows only the wheels that are
        // listed.
        boolean showDate = b.displayTypes == null || contains(b.displayTypes, 0) || contains(b.displayTypes, 1) || contains(b.displayTypes, 2);
        boolean showTime = b.displayTypes == null || contains(b.displayTypes, 3) || contains(b.displayTypes, 4);
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        layout.addView(datePicker);
        layout.addView(timePicker);
        dialog = new AlertDialog.Builder(context)
                .setTitle(b.title)
                .setView(layout)
                .setPositiveButton(b.chooseText, (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            showTime ? timePicker.getHour() : 0, showTime ? timePicker.getMinute() : 0, 0);
                    long millis = picked.getTimeInMillis();
                    if (b.minTime != 0 && millis < b.minTime) millis = b.minTime;
                    if (b.maxTime != 0 && millis > b.maxTime) millis = b.maxTime;
                    if (b.onChooseListener != null) b.onChooseListener.invoke(millis);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static boolean contains(int[] types, int type) {
        for (int t : types) if (t == type) return true;
        return false;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int[] displayTypes;
        private String chooseText = "确定";
        private long defaultMillisecond;
        private long minTime;
        private long maxTime;
        private Function1<? super Long, Unit> onChooseListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String value) { title = value; return this; }

        /**
         * Ignored in this stub; the library shows a button that sets the wheels back to the
         * current time.
         */
        public Builder showBackNow(boolean value) { return this; }

        /**
         * Ignored in this stub; the library uses it to show unit labels beside the wheels.
         */
        public Builder showDateLabel(boolean value) { return this; }

        public Builder showFocusDateInfo(boolean value) { return this; }

        /**
         * Ignored in this stub; the library uses it to let the wheels wrap around.
         */
        public Builder setWrapSelectorWheel(boolean value) { return this; }

        public Builder setBackGroundModel(int value) { return this; }

        public Builder setPickerLayout(int layoutResId) { return this; }

        /**
         * Ignored in this stub, which keeps the platform dialog colours.
         */
        public Builder setThemeColor(int color) { return this; }

        public Builder setDisplayType(int... types) { displayTypes = types; return this; }

        public Builder setDefaultTime(long millisecond) { defaultMillisecond = millisecond; return this; }

        public Builder setMinTime(long millisecond) { minTime = millisecond; return this; }

        public Builder setMaxTime(long millisecond) { maxTime = millisecond; return this; }

        public Builder setOnChoose(String text, Function1<? super Long, Unit> listener) {
            chooseText = text;
            onChooseListener = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
