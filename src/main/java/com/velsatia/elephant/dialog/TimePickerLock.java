/*
 * Shows a popup for picking a date range and a type, and reports them to an OnConfirmListener.
 * onCreatePopupView inflates the layout, sets both date labels to today and sends every click to
 * onClick. The constructor then fills the type grid from list_type. The today, week and month tabs
 * fill the labels with a preset range. The date rows open a DatePickerDialog that writes its pick
 * into a label. On confirm, the range is read back from the two labels rather than from the
 * fields, then passed on with the chosen key_code, and the popup closes.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.TimePickerView;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.LineGridAdapter;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.LXGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

public class TimePickerLock extends BasePopupWindow implements View.OnClickListener{

	private TextView tv_today, tv_week, tv_month,btn_clear,btn_ok;
	private View popupView,view_today,view_week,view_month;
	private OnConfirmListener mOnConfirmListener;
	/**
	 * Replaced on each showDatePicker call, so only the most recently opened dialog is referenced.
	 */
	private DatePickerDialog myDatePickerDialog;
	private TextView tv_start_date,tv_end_date;
	/**
	 * Created in onCreatePopupView; the tab cases in onClick use it, so the popup view must be
	 * built before any click.
	 */
	private SimpleDateFormat formatter;
	@Override
	protected Animation initShowAnimation() {
		return null;
	}

	/**
	 * Java runs these initializers after super(context) returns, so a value set from a method the
	 * superclass constructor calls would be reset to "". btn_ok rereads both labels instead of
	 * relying on these fields.
	 */
	private String mStartDate ="";
	private String mEndDate = "";
	private LXGridView gridView_type; //类型
	private LineGridAdapter adapter_type;
	/**
	 * Stays "" until a grid item is tapped; btn_clear resets it to "".
	 */
	private String input_type = "";

	@Override
	protected Animation initExitAnimation() {
		return null;
	}

	@Override
	public View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	private Context context;
	private LinearLayout ll_start_date,ll_end_date;

	private JSONArray list_type;//类型列表

	@Override
	public View onCreatePopupView() {
		popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_time_picker, null);
		btn_clear = (TextView) popupView.findViewById(R.id.btn_clear);
		btn_ok = (TextView) popupView.findViewById(R.id.btn_ok);
		tv_today = (TextView) popupView.findViewById(R.id.tv_today);
		tv_week = (TextView) popupView.findViewById(R.id.tv_week);
		tv_month = (TextView) popupView.findViewById(R.id.tv_month);
		view_today = popupView.findViewById(R.id.view_today);
		view_week = popupView.findViewById(R.id.view_week);
		view_month = popupView.findViewById(R.id.view_month);
		tv_start_date = (TextView) popupView.findViewById(R.id.tv_start_date);
		tv_end_date = (TextView) popupView.findViewById(R.id.tv_end_date);
		ll_start_date = (LinearLayout) popupView.findViewById(R.id.ll_start_date);
		ll_end_date = (LinearLayout) popupView.findViewById(R.id.ll_end_date);
		gridView_type = (LXGridView) popupView.findViewById(R.id.gridView_type);
		// This is the same yyyy-MM-dd shape that showDatePicker builds by hand, so labels look
		// alike however they were set.
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date end = new Date(System.currentTimeMillis());
		mEndDate = formatter.format(end);
		// Start equals end, so the initial range is the single day of today.
		mStartDate = mEndDate;
		tv_start_date.setText(mStartDate);
		tv_end_date.setText(mEndDate);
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

	public TimePickerLock(Context context,JSONArray list_type) {
		super(context);
		this.context =context;
		this.list_type =list_type;

		// initView uses gridView_type, which is assigned only in onCreatePopupView, so that method
		// must already have run by this point.
		initView();
		initTimePicker();
	}

	/**
	 * 初始化类型列表
	 */
	private void initView(){
		// Grid cells show each item's "value_show"; a tap reports the "key_code" of the same
		// index.
		adapter_type = new LineGridAdapter(context,list_type,"value_show");
		gridView_type.setAdapter(adapter_type);
		gridView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter_type.setSeclection(position);
				// position indexes list_type directly, so the adapter must list items in the same
				// order as list_type.
				input_type = list_type.getJSONObject(position).getString("key_code");
			}
		});
	}

	/**
	 * 显示日期选择对话框，选中的日期写入 tv
	 */
	public void showDatePicker(final TextView tv) {
		// The dialog always opens on today's date, whatever tv currently shows.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		myDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {// 显示日期选择对话框
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String month = "";
				String day = "";
				// The dialog is seeded with Calendar.MONTH, which is zero-based, so the month is
				// shifted by one. For example, monthOfYear 2 and dayOfMonth 5 become "03" and
				// "05".
				monthOfYear +=1;
				if (monthOfYear < 10) {
					month = "0" + monthOfYear;
				} else {
					month = monthOfYear + "";
				}
				if (dayOfMonth < 10) {
					day = "0" + dayOfMonth;
				} else {
					day = dayOfMonth + "";
				}
				tv.setText(year + "-" + month + "-" + day);
			}
		}, mYear, mMonth, mDay);
		myDatePickerDialog.myShow();

		// The window is widened to full width after the dialog is shown.
		WindowManager.LayoutParams lp = myDatePickerDialog.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		myDatePickerDialog.getWindow().setAttributes(lp);
	}


	private void initTimePicker(){
		//时间选择器
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(2018,0,23);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2099,11,28);
		new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				SimpleDateFormat sdf_y_m_d = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf_y_m_d.format(date);
				ToastUtils.toastShort(time);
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
			case R.id.tv_today:
				setBtn(tv_today);
				Date end = new Date(System.currentTimeMillis());
				// Only mEndDate is reassigned here, but both labels show today, and btn_ok takes
				// the range from the labels.
				mEndDate = formatter.format(end);
				tv_start_date.setText(mEndDate);
				tv_end_date.setText(mEndDate);
				break;
			case R.id.tv_week:
				setBtn(tv_week);
				Date weekEnd = new Date(System.currentTimeMillis());
				mEndDate = formatter.format(weekEnd);
				// 604800000 ms is 7 × 24 × 3600 × 1000, seven days back. If today is day 15, the
				// start becomes day 8.
				Date start = new Date(System.currentTimeMillis() - 604800000L);
				mStartDate = formatter.format(start);
				tv_start_date.setText(mStartDate);
				tv_end_date.setText(mEndDate);
				break;
			case R.id.tv_month:
				setBtn(tv_month);
				Date monthEnd = new Date(System.currentTimeMillis());
				mEndDate = formatter.format(monthEnd);
				Calendar ca = Calendar.getInstance();
				ca.setTime(new Date()); //设置时间为当前时间
				// Calendar clamps the day when subtracting a month. For example, day 31 going back
				// into a 30-day month becomes day 30.
				ca.add(Calendar.MONTH, -1); //月份减1
				Date lastMonth = ca.getTime(); //结果
				mStartDate = formatter.format(lastMonth);
				tv_start_date.setText(mStartDate);
				tv_end_date.setText(mEndDate);
				break;
			case R.id.ll_start_date:
				showDatePicker(tv_start_date);
				// A manually picked date no longer matches any preset, so the tab highlight is
				// cleared.
				setBtn(null);
				break;
			case R.id.ll_end_date:
				showDatePicker(tv_end_date);
				setBtn(null);
				break;
			case R.id.btn_ok:
				// The labels are the source of truth for the range, whether set by a tab, a date
				// picker or clear.
				mStartDate = tv_start_date.getText().toString().trim();
				mEndDate = tv_end_date.getText().toString().trim();
				// These are the placeholders that btn_clear writes, so an unset end reaches the
				// listener as "".
				if ("开始日期".equals(mStartDate)) {
					mStartDate = "";
				}
				if ("结束日期".equals(mEndDate)) {
					mEndDate = "";
				}
				// With no listener set, confirm only dismisses.
				if (mOnConfirmListener != null) {
					mOnConfirmListener.onConfirm(mStartDate, mEndDate,input_type);
				}
				dismiss();
				break;
			case R.id.btn_clear:
				setBtn(null);
				tv_end_date.setText("结束日期");
				tv_start_date.setText("开始日期");
				// After clearing, a confirm reports "" for start, end and type.
				adapter_type.setSeclection(-1);
				input_type = "";
				break;
			default:
				break;
		}
	}

	/**
	 * 设置顶部按钮的状态
	 */
	private void setBtn(TextView textView) {
		// All three tabs are reset to color3 first, so at most one ends up highlighted.
		tv_today.setTextColor(context.getResources()
				.getColor(R.color.color3));
		tv_week.setTextColor(context.getResources()
				.getColor(R.color.color3));
		tv_month.setTextColor(context.getResources()
				.getColor(R.color.color3));
		if(textView == tv_today){
			textView.setTextColor(context.getResources().getColor(R.color.app_color));
			view_today.setVisibility(View.VISIBLE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.GONE);
		}else if (textView == tv_week){
			textView.setTextColor(context.getResources().getColor(R.color.app_color));
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.VISIBLE);
			view_month.setVisibility(View.GONE);
		}else if (textView == tv_month){
			textView.setTextColor(context.getResources().getColor(R.color.app_color));
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.VISIBLE);
		}else{
			view_today.setVisibility(View.GONE);
			view_week.setVisibility(View.GONE);
			view_month.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取监听
	 */
	public OnConfirmListener getmOnConfirmListener() {
		return mOnConfirmListener;
	}

	/**
	 * 设置监听
	 */
	public void setmOnConfirmListener(
			OnConfirmListener mOnConfirmListener) {
		this.mOnConfirmListener = mOnConfirmListener;
	}


	/**
	 * 弹出框监听器
	 */
	public interface OnConfirmListener {
		void onConfirm(String start, String end,String input_type);
	}

}
