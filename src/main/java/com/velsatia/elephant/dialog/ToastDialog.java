/*
 * Shows a full-screen, cancelable dialog with a title and message from the constructor; its sure
 * button only dismisses it.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 提示对话框
 */
public class ToastDialog extends Dialog {

	private View conentView;
	private TextView tv_title, tv_message,tv_sure;

	public ToastDialog(Context context,String title, String message,String sure) {
		super(context, R.style.CustomProgressDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.dialog_toast, null);
		// Android requires the window feature to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(conentView);
		// Back-key cancellation is allowed, so the dialog can also close without tv_sure.
		this.setCancelable(true);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置窗口显示宽高
		this.getWindow().setAttributes(lp);

		// 隐藏软键盘并随软键盘调整窗口大小
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		tv_title = (TextView) conentView.findViewById(R.id.tv_title);
		tv_message = (TextView) conentView.findViewById(R.id.tv_message);
		tv_sure = (TextView) conentView.findViewById(R.id.tv_sure);
		tv_title.setText(title);
		tv_message.setText(message);

		// No result is delivered to the caller; this tap just closes the dialog.
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
