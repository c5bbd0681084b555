/*
 * Stand-in for the timeoraddressdialog library's date-time picker: a dialog with a date and a
 * 24-hour time spinner; 确定 hands "yyyy-MM-dd HH:mm" to TimePickerDismissCallback.finish.
 */
package com.example.timeoraddressdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

public class TimePickerDialog extends AlertDialog {

	public interface TimePickerDismissCallback {
		void finish(String selectedTime);
	}

	/** withTime: always true at the callers (date and time are both picked). */
	public TimePickerDialog(Context context, boolean withTime, final TimePickerDismissCallback callback) {
		super(context);
		// no style: both pickers come up as spinners
		final DatePicker date = new DatePicker(context, null, 0);
		final TimePicker time = new TimePicker(context, null, 0);
		date.setCalendarViewShown(false);
		time.setIs24HourView(true);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(date);
		box.addView(time);
		setTitle("选择时间");
		setView(box);
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.finish(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", date.getYear(),
						date.getMonth() + 1, date.getDayOfMonth(), time.getHour(), time.getMinute()));
			}
		});
	}
}
