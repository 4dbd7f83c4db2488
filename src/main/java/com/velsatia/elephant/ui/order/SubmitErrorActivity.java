/*
 * Lets the user report a problem with an order by picking one reason and optionally describing it.
 * Reasons come from the cached system info under sd.exception_setting and are shown through
 * ReportReasonAdapter, whose listener stores the chosen title. The text box is capped at 200 and
 * shows a running count. The sure button validates the input and posts order_no, the reason and
 * the text. SubmitHandler then shows the server message and closes the screen when status is 0.
 */
package com.velsatia.elephant.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.adapter.CheckableItem;
import com.velsatia.elephant.adapter.ReportReasonAdapter;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.InputUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.LXListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常提交
 */

public class SubmitErrorActivity extends BaseActivity {

	@BindView(R.id.ed_content)
	EditText ed_content;

	@BindView(R.id.listView)
	LXListView listView;

	@BindView(R.id.tv_input_size)
	TextView tv_input_size;

	private JSONArray exceptionSettings = new JSONArray();

	private List<CheckableItem> exceptionItems = new ArrayList<>();

	private ReportReasonAdapter exceptionAdapter;

	private String orderNo;

	/**
	 * selectedReason is set by the adapter's listener. content is read from the text box only when
	 * the sure button is pressed.
	 */
	private String selectedReason, content;

	private Handler handler = new SubmitHandler(this);

	private static class SubmitHandler extends Handler {
		WeakReference<SubmitErrorActivity> activityRef;

		public SubmitHandler(SubmitErrorActivity activity) {
			activityRef = new WeakReference<SubmitErrorActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SubmitErrorActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleSubmitResult(msg);
			}
		}
	}

	private void handleSubmitResult(Message msg) {
		// Every handled reply toasts the server's message, but only status 0 closes the screen, so
		// after a failure the user can edit and send again.
		if (msg.what == 2146) {
			JSONObject obj = (JSONObject) msg.obj;
			String message = obj.getString("message");
			ToastUtils.toastShort(message);
			if (JsonUtils.getJsonInteger(obj, "status") == 0) {
				finish();
            }
		}
	}

	/**
	 * The adapter is built on exceptionItems before that list is filled, then refreshed once the
	 * items are added. Each reason string becomes an unchecked item whose key and title are both
	 * that string.
	 */
	private void bindExceptionSettings(JSONObject data) {
		JSONObject sd = JsonUtils.getJsonObject(data, "sd");
		exceptionSettings.addAll(JsonUtils.getJsonArray(sd, "exception_setting"));
		exceptionAdapter = new ReportReasonAdapter(exceptionItems, this);
		listView.setAdapter(exceptionAdapter);
		// 监听item事件
		exceptionAdapter.setOnItemSelectListener(new ReportReasonAdapter.OnItemSelectListener() {
			@Override
			public void onItemSelect(String title) {
				selectedReason = title;
				exceptionAdapter.notifyDataSetChanged();
			}
		});

		exceptionItems.clear();

		for (int i = 0; i < exceptionSettings.size(); i++) {
			CheckableItem item = new CheckableItem();
			item.setCheck(false);
			item.setKey(exceptionSettings.getString(i));
			item.setTitle(exceptionSettings.getString(i));
			exceptionItems.add(item);
		}
		exceptionAdapter.notifyDataSetChanged();
	}

	private void initData() {
		orderNo = CommonUtils.getIntentString(getIntent(), "order_no");
		// When this returns system_null, parsing and binding are skipped and no reasons are
		// listed.
		String strSysInfo = AppLocalStore.getSystemInfo(this, "all", handler, 4);
		if (!"system_null".equals(strSysInfo))
			bindExceptionSettings(JSON.parseObject(strSysInfo));

		ed_content.setFilters(new InputFilter[]{new InputUtils.MaxLengthFilter(200)});
		ed_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds the counter, such as 12/200 for a length of 12 from
				// InputUtils.filterLen. setText is called only when the shown text differs.
				String curContent = tv_input_size.getText().toString().trim();
				String newCont = InputUtils.filterLen(s.toString()) + "/200";
				if (!curContent.equals(newCont))
					tv_input_size.setText(newCont);
			}
		});
	}

	private void submitError() {
		String url = ApiUrls.soldierExceptionUrl;
		Map<String, String> map = new HashMap<>();
		map.put("order_no", orderNo);
		map.put("exception_reason", selectedReason);
		map.put("content", content);
		ApiClient.getInstance().request(this, url, map, handler, 1, true, "", true);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			content = ed_content.getText().toString().trim();
			// A reason is always required. Text is required only when the reason is 其他; otherwise
			// an empty content is sent.
			if (StringUtils.isNull(selectedReason)) {
				ToastUtils.toastShort("请选择异常类型");
			} else {
				if ("其他".equals(selectedReason) && StringUtils.isNull(content))
					ToastUtils.toastShort("请输入异常理由");
				else {
					submitError();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_error);
		setTitleText("提交异常");
		// 初始化参数
		initData();
	}

}
