/*
 * Shows a full-screen, cancelable warning with a message and controls chosen by dialog_type. close
 * and tv_cancel only dismiss; btn_sure and tv_sure both call sendResult. sendResult posts an empty
 * message to the Handler when one is set, then dismisses. "stress" shows the ll_bottom row and
 * hides btn_sure. "no_btn" hides both, leaving only close. Every other value shows btn_sure, some
 * with a relabelled text.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.StringUtils;

/**
 * 提示对话框
 */
public class WarmingDialog extends Dialog {

	/**
	 * Prompt dialog whose confirm buttons report to handler through a message code chosen by
	 * messageType.
	 */
	private View conentView;
	private TextView tv_message, tv_cancel, tv_sure;
	private LinearLayout ll_bottom;
	private ImageButton close;
	private Button btn_sure;
	private Handler handler;
	private String message;
	private Context context;
	private String dialog_type;
	/**
	 * The initializer runs before the constructor body, so the five-argument constructor's value
	 * replaces it, even when that value is null.
	 */
	private String messageType = "";
	/**
	 * dialog_type stays null and messageType stays "". This gives the default layout (ll_bottom
	 * hidden, btn_sure shown with its layout text) and code 2114.
	 */
	public WarmingDialog(Context context, Handler handler, String message) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
		this.handler = handler;
		this.message = message;
		// initView reads message, dialog_type and messageType, so each constructor sets them
		// before calling it.
		initView();
	}

	/**
	 * dialog_type picks which buttons show. messageType picks the message sent on confirm.
	 */
	public WarmingDialog(Context context, Handler handler, String message, String dialog_type,String messageType) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
		this.handler = handler;
		this.message = message;
		this.dialog_type = dialog_type;
		this.messageType = messageType;
		initView();
	}

	private void initView(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.dialog_warming, null);
		// Android requires the window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(conentView);
		this.setCancelable(true);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Both dimensions are MATCH_PARENT, so the dialog covers the whole screen.
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置窗口显示宽高
		this.getWindow().setAttributes(lp);

		// 隐藏软键盘并随软键盘调整窗口大小
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		tv_message = (TextView) conentView.findViewById(R.id.tv_message);
		tv_cancel = (TextView) conentView.findViewById(R.id.tv_cancel);
		tv_sure = (TextView) conentView.findViewById(R.id.tv_sure);
		close = (ImageButton) conentView.findViewById(R.id.close);
		btn_sure = (Button) conentView.findViewById(R.id.btn_sure);
		ll_bottom = (LinearLayout) conentView.findViewById(R.id.ll_bottom);
		tv_message.setText(message);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendResult();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendResult();
			}
		});
		// A null dialog_type fails every equals check and ends in the last else, which shows
		// btn_sure with its layout text.
		if("stress".equals(dialog_type)){
			btn_sure.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.VISIBLE);
		}else{
			ll_bottom.setVisibility(View.GONE);
			// Example: "handle" or "pub_order" hides ll_bottom and shows btn_sure relabelled
			// "去充值".
			if("handle".equals(dialog_type)){
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setText("去充值");
			}else if("pub_order".equals(dialog_type)){
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setText("去充值");
			}else if("no_btn".equals(dialog_type)){
				btn_sure.setVisibility(View.GONE);
			}else if("not_real_name".equals(dialog_type)){
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setText("实名认证");
			}else if("id_card_handle".equals(dialog_type)){
				btn_sure.setVisibility(View.VISIBLE);
				btn_sure.setText("上传手持身份证");
			}else{
				btn_sure.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 按钮点击事件，按 messageType 向 handler 发送对应消息
	 */
	private void sendResult() {
		// With a null handler nothing is posted, but the dialog still closes.
		if (handler != null) {
			// "1", null or empty, and any unknown messageType all send 2114. "2" to "5" send 2115
			// to 2118 in order.
			if("1".equals(messageType)|| StringUtils.isNull(messageType)){
				handler.sendEmptyMessage(2114);
			}else if("2".equals(messageType)){
				handler.sendEmptyMessage(2115);
			}else if("3".equals(messageType)){
				handler.sendEmptyMessage(2116);
			}else if("4".equals(messageType)){
				handler.sendEmptyMessage(2117);
			}else if("5".equals(messageType)){
				handler.sendEmptyMessage(2118);
			}else{
				handler.sendEmptyMessage(2114);
			}
		}
		// The dismiss runs on every path, so each confirm tap both reports the code and closes the
		// dialog.
		dismiss();
	}
}
