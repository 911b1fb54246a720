/*
 * Builds a dialog with two 24-hour TimePickers, one for a start time and one for an end time,
 * whose minute column is narrowed to four choices shown as 00, 15, 30 and 45. Each init or show
 * method first inflates the layout and sets up the pickers, then wires confirm, cancel and clear
 * to the TimePickerDialogInterface callbacks. Confirm copies both pickers into fields before
 * calling positiveListener; cancel and clear call their callback and dismiss. The minute pickers
 * hold an index from 0 to 3, so minutes passed in are divided by 15 and the getters multiply by 15
 * on the way out.
 */
package cn.com.mivaro.oneminsport.main.appointment.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.mivaro.oneminsport.R;
import cn.com.mivaro.oneminsport.common.widget.ButtonHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class TimePickerDialog {

	/**
	 * Receives the confirm, cancel and clear events; it is not null-checked, so a null value
	 * throws on the first button click.
	 */
	private TimePickerDialogInterface timePickerDialogInterface;

	private AlertDialog mAlertDialog;
	/**
	 * Set by both initDateAndTimePicker overloads from the shared layout, but only the initDialog
	 * methods attach listeners to them.
	 */
	private TextView btnSure;
	private TextView btnCancel;
	private TextView btnClear;

	private Context mContext;

	/**
	 * Snapshot of the pickers taken on confirm; all four stay 0 until the first confirm, and the
	 * minute fields hold the picker index 0–3, not minutes.
	 */
	private int mHourStart;
	private int mMinuteStart;
	private int mHourEnd;
	private int mMinuteEnd;

	private TimePicker mTimePickerStart;
	private TimePicker mTimePickerEnd;

	/**
	 * Labels for the minute picker, where a label's position is the picker value, so value 2 is
	 * shown as "30".
	 */
	String[] minuts = {"00","15","30","45"};

	public TimePickerDialog(Context context,TimePickerDialogInterface timePickerDialogInterface){
		mContext = context;
		this.timePickerDialogInterface = timePickerDialogInterface;
	}

	/**
	 * Default setup: both pickers start at the current hour with minute index 0 (":00"), then the
	 * minute column is restricted and both pickers are resized.
	 */
	private View initDateAndTimePicker() {
		View dateTimeLayout = LayoutInflater.from(mContext).inflate(R.layout.date_picker_dialog, null);
		mTimePickerStart = (TimePicker) dateTimeLayout.findViewById(R.id.timePickerStart);
		mTimePickerEnd = (TimePicker) dateTimeLayout.findViewById(R.id.timePickerEnd);
		btnSure = (TextView) dateTimeLayout.findViewById(R.id.btn_sure);
		btnCancel = (TextView) dateTimeLayout.findViewById(R.id.btn_cancel);
		btnClear = (TextView) dateTimeLayout.findViewById(R.id.btn_clear);
		mTimePickerStart.setIs24HourView(true);
		mTimePickerEnd.setIs24HourView(true);
		Calendar c = Calendar.getInstance();
		mTimePickerStart.setCurrentMinute(0);
		mTimePickerEnd.setCurrentMinute(0);
		mTimePickerStart.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		mTimePickerEnd.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));

		setNumberPickerTextSize(mTimePickerStart);
		setNumberPickerTextSize(mTimePickerEnd);

		resizePikcer(mTimePickerStart);
		resizePikcer(mTimePickerEnd);
		return dateTimeLayout;
	}
	private View initDateAndTimePicker(int hourStart,int minuteStart, int hourEnd, int minuteEnd) {
		View dateTimeLayout = LayoutInflater.from(mContext).inflate(R.layout.date_picker_dialog, null);
		mTimePickerStart = (TimePicker) dateTimeLayout.findViewById(R.id.timePickerStart);
		mTimePickerEnd = (TimePicker) dateTimeLayout.findViewById(R.id.timePickerEnd);
		btnSure = (TextView) dateTimeLayout.findViewById(R.id.btn_sure);
		btnCancel = (TextView) dateTimeLayout.findViewById(R.id.btn_cancel);
		btnClear = (TextView) dateTimeLayout.findViewById(R.id.btn_clear);
		mTimePickerStart.setIs24HourView(true);
		mTimePickerEnd.setIs24HourView(true);


		// Converts minutes to an index by integer division: 45 gives 3, and 40 gives 2, which is
		// shown as 30.
		mTimePickerStart.setCurrentMinute(minuteStart / 15);
		mTimePickerEnd.setCurrentMinute(minuteEnd / 15);
		mTimePickerStart.setCurrentHour(hourStart);
		mTimePickerEnd.setCurrentHour(hourEnd);

		setNumberPickerTextSize(mTimePickerStart);
		setNumberPickerTextSize(mTimePickerEnd);
		resizePikcer(mTimePickerStart);
		resizePikcer(mTimePickerEnd);
		return dateTimeLayout;
	}

	/**
	 * Uses the layout's own buttons instead of AlertDialog buttons; the dialog is created before
	 * wiring so each listener can reach mAlertDialog.
	 */
	public void initDialog(){
		View dateTimeLayout = initDateAndTimePicker();
		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		mAlertDialog = ad.setView(dateTimeLayout).create();
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm stores both pickers' values but does not dismiss; positiveListener gets
				// the dialog and decides whether to close it.
				getStartPickerValue();
				getEndPickerValue();
				timePickerDialogInterface.positiveListener(mAlertDialog);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialogInterface.negativeListener();
				mAlertDialog.dismiss();
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialogInterface.neutralListener();
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();
	}
	/**
	 * Same wiring as initDialog(), with the pickers preset from the given hours and minutes.
	 */
	public void initDialog(int hourStart,int minuteStart, int hourEnd, int minuteEnd){
		View dateTimeLayout = initDateAndTimePicker(hourStart,minuteStart, hourEnd, minuteEnd);
		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		mAlertDialog = ad.setView(dateTimeLayout).create();
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStartPickerValue();
				getEndPickerValue();
				timePickerDialogInterface.positiveListener(mAlertDialog);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialogInterface.negativeListener();
				mAlertDialog.dismiss();
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePickerDialogInterface.neutralListener();
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();
	}



	/**
	 * Uses AlertDialog's positive, neutral and negative buttons around the same picker layout; the
	 * positive click snapshots both pickers before calling positiveListener with the dialog.
	 */
	public void showDateAndTimePickerDialog() {
		View dateTimeLayout = initDateAndTimePicker();

		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		mAlertDialog = ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getStartPickerValue();
					getEndPickerValue();
					timePickerDialogInterface.positiveListener(dialog);
				}
			}).setNeutralButton("清除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timePickerDialogInterface.neutralListener();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timePickerDialogInterface.negativeListener();
					dialog.dismiss();
				}
			}).setView(dateTimeLayout).create();

		// Reflectively replaces the private mHandler inside the dialog's mAlert object with a
		// ButtonHandler bound to this dialog; this runs after create() and before show(). Any
		// exception, such as a missing field, is swallowed and the dialog shows unchanged.
		try {
			Field field = mAlertDialog.getClass().getDeclaredField("mAlert");
			field.setAccessible(true);
			Object obj = field.get(mAlertDialog);
			Field mHandlerField = obj.getClass().getDeclaredField("mHandler");
			mHandlerField.setAccessible(true);
			mHandlerField
					.set(obj, new ButtonHandler(mAlertDialog));
		} catch (Exception e) {
		}
		mAlertDialog.show();
	}

	/**
	 * Same as the no-argument version, with the pickers preset from the given times; the buttons
	 * are registered in a different order but each keeps its role.
	 */
	public void showDateAndTimePickerDialog(int hourStart,int minuteStart, int hourEnd, int minuteEnd) {
		View dateTimeLayout = initDateAndTimePicker(hourStart,minuteStart, hourEnd, minuteEnd);

		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		mAlertDialog = ad.setView(dateTimeLayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getStartPickerValue();
				getEndPickerValue();
				timePickerDialogInterface.positiveListener(dialog);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				timePickerDialogInterface.negativeListener();
				dialog.dismiss();
			}
		}).setNeutralButton("清除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				timePickerDialogInterface.neutralListener();
				dialog.dismiss();
			}
		}).setView(dateTimeLayout).create();

		try {
			Field field = mAlertDialog.getClass().getDeclaredField("mAlert");
			field.setAccessible(true);
			Object obj = field.get(mAlertDialog);
			Field mHandlerField = obj.getClass().getDeclaredField("mHandler");
			mHandlerField.setAccessible(true);
			mHandlerField
					.set(obj, new ButtonHandler(mAlertDialog));

		} catch (Exception e) {
		}
		mAlertDialog.show();
	}


	/**
	 * Gives a picker a fixed 120-pixel width and 10-pixel side margins; the params type assumes
	 * the picker sits in a LinearLayout.
	 */
	private void resizeNumberPicker(NumberPicker np){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}
	/**
	 * Applies that sizing to whatever pickers findNumberPicker returns for the given TimePicker.
	 */
	private void resizePikcer(FrameLayout tp){
		List<NumberPicker> npList = findNumberPicker(tp);
		for(NumberPicker np:npList){
			resizeNumberPicker(np);
		}
	}

	/**
	 * Depth-first search that descends only into LinearLayout children. As soon as a nested
	 * LinearLayout yields any pickers, that list is returned and pickers gathered at this level
	 * are dropped; a null group gives an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if(null != viewGroup){
			for(int i = 0;i<viewGroup.getChildCount();i++){
				child = viewGroup.getChildAt(i);
				if(child instanceof NumberPicker){
					npList.add((NumberPicker)child);
				}
				else if(child instanceof LinearLayout){
					List<NumberPicker> result = findNumberPicker((ViewGroup)child);
					if(result.size()>0){
						return result;
					}
				}
			}
		}
		return npList;
	}

	/**
	 * Converts the stored index to minutes, so index 3 gives 45.
	 */
	public int getMinuteStart(){
		return 15*mMinuteStart;
	}

	public int getHourStart(){
		return mHourStart;
	}

	public int getMinuteEnd(){
		return 15*mMinuteEnd;
	}

	public int getHourEnd(){
		return mHourEnd;
	}
	/**
	 * getCurrentMinute returns the picker index 0–3 here, because the minute column was restricted
	 * to the four labels.
	 */
	private void getStartPickerValue(){
		mHourStart = mTimePickerStart.getCurrentHour();
		mMinuteStart = mTimePickerStart.getCurrentMinute();
	}
	private void getEndPickerValue(){
		mHourEnd = mTimePickerEnd.getCurrentHour();
		mMinuteEnd = mTimePickerEnd.getCurrentMinute();
	}

	/**
	 * 将timepicker的分钟选择限制为00/15/30/45
	 * @param timePicker
	 */
	private void setNumberPickerTextSize(ViewGroup timePicker) {
        List<NumberPicker> numberPickers = findNumberPicker(timePicker);
        if (numberPickers != null) {
            Iterator<NumberPicker> iterator = numberPickers.iterator();
            while (iterator.hasNext()) {
                NumberPicker picker = iterator.next();
                // Finds the minute column by its resource-id name in the View's toString text,
                // then limits it to values 0–3 labelled from minuts.
                if(picker.toString().contains("id/minute")){
                    picker.setMinValue(0);
                    picker.setMaxValue(minuts.length-1);
                    picker.setDisplayedValues(minuts);
                }

            }
        }
    }

	/**
	 * Only valid after an init or show call has created the pickers; it moves the picker, not the
	 * stored snapshot.
	 */
	public void setStartHour(int startHour){
		mTimePickerStart.setCurrentHour(startHour);
	}
	public void setEndtHour(int endHour){
		mTimePickerEnd.setCurrentHour(endHour);
	}
	/**
	 * Only positiveListener gets the dialog, because confirm leaves dismissal to the receiver.
	 */
	public interface TimePickerDialogInterface {
		void positiveListener(DialogInterface dialo);
		void negativeListener();
		 void neutralListener();
	}


}
