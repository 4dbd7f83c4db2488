/*
 * Presents a popup for choosing a date range as two yyyy-MM-dd strings. onCreatePopupView inflates
 * the layout, shows today as both start and end, and routes every tap to onClick. The shortcut
 * labels fill both dates for today, the last seven days or the last month. Tapping a date row
 * opens a DatePickerDialog that writes straight into that row's text view. On confirm the text
 * views are read back, placeholder labels left by clear become empty strings, and the pair goes to
 * OnConfirmListener before the popup dismisses.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

/***
 * 时间选择框 功能介绍：
 *
 * 1、时间选择，可选择时间段 2、提供常用的今天、近一周、近一月等按钮
 */
public class TimePicker extends BasePopupWindow implements View.OnClickListener {
	private TextView btn_clear;
	private TextView btn_ok;
	private TextView tv_today;
	private TextView tv_week;
	private TextView tv_month;
	private View view_today;
	private View view_week;
	private View view_month;
	private TextView tv_start_date;
	private TextView tv_end_date;
	private LinearLayout ll_start_date;
	private LinearLayout ll_end_date;

	// 开始时间、结束时间
	private String mStartDate = "", mEndDate = "";

	/**
	 * Created in onCreatePopupView and shared by the shortcut cases in onClick, which therefore
	 * depend on the popup view having been built.
	 */
	private SimpleDateFormat formatter;

	private OnConfirmListener mOnConfirmListener;

	private OnCancelListener mOnCancelListener;

	/**
	 * Built by initTimePicker; its selection callback shows a toast of the chosen day as
	 * yyyy-MM-dd.
	 */
	private TimePickerView pvTime;

	private View popupView;
	private Context context;

	public TimePicker(Context context) {
		super(context);
		this.context = context;
		initView();
		initTimePicker();
	}

	@Override
	protected Animation initShowAnimation() {
		return null;
	}

	@Override
	protected Animation initExitAnimation() {
		return null;
	}

	/**
	 * Looks up the click_to_dismiss view in popupView, so it relies on onCreatePopupView having
	 * inflated the layout first.
	 */
	@Override
	public View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View onCreatePopupView() {
		popupView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_time_picker, null);
		btn_clear = (TextView)popupView.findViewById(R.id.btn_clear);
		btn_ok = (TextView)popupView.findViewById(R.id.btn_ok);
		tv_today = (TextView)popupView.findViewById(R.id.tv_today);
		tv_week = (TextView)popupView.findViewById(R.id.tv_week);
		tv_month = (TextView)popupView.findViewById(R.id.tv_month);
		view_today = popupView.findViewById(R.id.view_today);
		view_week = popupView.findViewById(R.id.view_week);
		view_month = popupView.findViewById(R.id.view_month);
		tv_start_date = (TextView)popupView.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView)popupView.findViewById(R.id.tv_end_date);
		ll_start_date = (LinearLayout)popupView.findViewById(R.id.ll_start_date);
		ll_end_date = (LinearLayout)popupView.findViewById(R.id.ll_end_date);
		// Both dates start as today, so confirming without any change reports a one-day range.
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date end = new Date(System.currentTimeMillis()); // 获取当前时间，作为结束时间
		mEndDate = formatter.format(end);
		mStartDate = mEndDate;

		tv_start_date.setText(mStartDate);
		tv_end_date.setText(mEndDate);

		// 设置点击事件
		tv_today.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		ll_start_date.setOnClickListener(this);
		ll_end_date.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		return popupView;
	}

	@Override
	public View initAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}

	private void initView() {

	}

	private DatePickerDialog myDatePickerDialog;

	/**
	 * 定制自己的DatePicker，获取日期选择框
	 *
	 */
	public void showDatePicker(final TextView tv) {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int monthOfYear = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
		myDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String month;
				// The picker's month is zero-based, so one is added; e.g. monthOfYear 2 and
				// dayOfMonth 5 become "03" and "05", giving year-03-05.
				int i = monthOfYear + 1;
				if (i < 10) {
					month = "0" + (i);
				} else {
					month = "" + (i);
				}
				String day;
				if (dayOfMonth < 10) {
					day = "0" + dayOfMonth;
				} else {
					day = "" + dayOfMonth;
				}
				tv.setText(year + "-" + month + "-" + day);
			}
		}, year, monthOfYear, dayOfMonth);
		myDatePickerDialog.myShow();
		WindowManager.LayoutParams lp = myDatePickerDialog.getWindow()
				.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		myDatePickerDialog.getWindow().setAttributes(lp);
	}

	private void initTimePicker() {

		//时间选择器
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so 0 here and 11 below are the first and last months;
		// these two calendars bound the selectable range.
		startDate.set(2018,0,23);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2099,11,28);
		pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				//这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

				ToastUtils.toastShort(formatter.format(date));
			}
		})
				.setLabel("","","","","","")
				.setDividerColor(Color.DKGRAY)
				.setContentSize(20)
				.setDate(selectedDate)
				.setRangDate(startDate,endDate)
				.build();


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Clear drops the shortcut highlight and puts the placeholder labels back; btn_ok
			// later maps those labels to empty strings.
			case R.id.btn_clear:
				setBtn(null);
				tv_end_date.setText("结束日期");
				tv_start_date.setText("开始日期");
				break;
			case R.id.btn_ok:
				// The range is taken from the text views, not the fields, so dates picked in the
				// DatePickerDialog are included here.
				mStartDate = tv_start_date.getText().toString().trim();
				mEndDate = tv_end_date.getText().toString().trim();
				if ("开始日期".equals(mStartDate))
					mStartDate = "";
				if ("结束日期".equals(mEndDate))
					mEndDate = "";
				// With no listener set, confirming just dismisses the popup.
				if (mOnConfirmListener != null)
					mOnConfirmListener.onConfirm(mStartDate, mEndDate);
				dismiss();
				break;
			case R.id.ll_end_date:
				// A manual date no longer matches any shortcut, so the highlight is cleared; the
				// date itself arrives later through the dialog callback.
				showDatePicker(tv_end_date);

				setBtn(null);
				break;
			case R.id.ll_start_date:
				showDatePicker(tv_start_date);
				setBtn(null);
				break;
			case R.id.tv_month:
				setBtn(tv_month);
				Date end1 = new Date(System.currentTimeMillis()); // 获取当前时间，作为结束时间
				mEndDate = formatter.format(end1);

				Calendar ca = Calendar.getInstance();
				ca.setTime(new Date());// 设置时间为当前时间
				// Calendar.add clamps the day to the shorter month, so day 31 stepped back into a
				// 30-day month gives day 30.
				ca.add(Calendar.MONTH, -1);
				Date lastMonth = ca.getTime(); // 结果
				mStartDate = formatter.format(lastMonth);

				tv_start_date.setText(mStartDate);
				tv_end_date.setText(mEndDate);
				break;
			case R.id.tv_today:
				setBtn(tv_today);
				Date end = new Date(System.currentTimeMillis()); // 获取当前时间，作为结束时间
				mEndDate = formatter.format(end);
				// Start is shown as the same day as end; btn_ok reads both back from the text
				// views.
				tv_start_date.setText(mEndDate);
				tv_end_date.setText(mEndDate);
				break;
			case R.id.tv_week:
				setBtn(tv_week);
				Date end2 = new Date(System.currentTimeMillis()); // 获取当前时间，作为结束时间
				mEndDate = formatter.format(end2);

				// 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, computed as a long because of the l
				// suffix; this is seven 24-hour spans rather than seven calendar days.
				Date start = new Date(System.currentTimeMillis() - 1000l * 60 * 60
						* 24 * 7); // 获取一星期前的时间，作为开始时间
				mStartDate = formatter.format(start);
				tv_start_date.setText(mStartDate);
				tv_end_date.setText(mEndDate);
				break;
			default:
				break;
		}
	}

	/**
	 * Resets all three shortcut labels to color3. It then highlights only the label passed in and
	 * shows its indicator view, hiding the other two. Null or any other view leaves all three
	 * unhighlighted with their indicators hidden.
	 */
	private void setBtn(TextView textView) {
		tv_today.setTextColor(context.getResources()
				.getColor(R.color.color3));
		tv_week.setTextColor(context.getResources
				().getColor(R.color.color3));
		tv_month.setTextColor(context.getResources()
				.getColor(R.color.color3));
		if (textView == tv_today) {
			textView.setTextColor(context.getResources()
					.getColor(R.color.app_color));
			view_today.setVisibility(View.VISIBLE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.GONE);
		} else if (textView == tv_week) {
			textView.setTextColor(context.getResources()
					.getColor(R.color.app_color));
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.VISIBLE);
			view_month.setVisibility(View.GONE);
		} else if (textView == tv_month) {
			textView.setTextColor(context.getResources()
					.getColor(R.color.app_color));
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.VISIBLE);
		} else {
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the start and end strings from the text views, with a cleared placeholder reported
	 * as an empty string.
	 */
	public interface OnConfirmListener {
		/**
		 * 选择日期
		 *
		 * @param date
		 *            返回选择的起始日期
		 * @param endDate
		 *            返回选择的结束日期
		 */
		void onConfirm(String date, String endDate);
	}

	public OnConfirmListener getmOnConfirmListener() {
		return mOnConfirmListener;
	}

	public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
		this.mOnConfirmListener = mOnConfirmListener;
	}


	public interface OnCancelListener {
		void cancel(String startDate, String endDate, String department);
	}

	public OnCancelListener getmOnCancelListener() {
		return mOnCancelListener;
	}

	public void setmOnCancelListener(OnCancelListener mOnCancelListener) {
		this.mOnCancelListener = mOnCancelListener;
	}
}
