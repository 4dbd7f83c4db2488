/*
 * Shows a grid of games loaded from the server and opens an order form for the game that is
 * tapped. onCreate sets the layout, sends the game-info request with a handler that holds the
 * activity only weakly, and then attaches the grid's adapter. When the reply arrives, its status
 * decides between refilling the game list and showing the server's message. Tapping game_id 1 or 2
 * opens StandardOrderActivity with the grid position. Any other game opens PubOrderActivity and
 * passes along any non-empty saved draft for that game.
 */
package com.velsatia.elephant.ui.pub;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.SelectedGameAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class SelectGamesActivity extends BaseActivity {

	/**
	 * Passed to the adapter and read by position in the click listener. A successful reply clears
	 * and refills it in place rather than replacing the field.
	 */
	private JSONArray gameServers = new JSONArray(); // 服务器信息
	private SelectedGameAdapter gameAdapter;
    private GridView gridView;
	private Handler handler = new WeakActivityHandler(this);

	/**
	 * Static and holding only a weak reference, so a pending message does not keep a finished
	 * activity alive. A message that arrives after the activity has been collected is dropped.
	 */
	private static class WeakActivityHandler extends Handler {
		WeakReference<SelectGamesActivity> activityRef;

		public WeakActivityHandler(SelectGamesActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SelectGamesActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleGameInfo(msg);
			}
		}
	}

	private void handleGameInfo(Message msg) {
		// Only message code 2146 is handled, and any other code is ignored. A status of 0 counts
		// as success; any other status shows the reply's message field as a toast.
		if (msg.what == 2146) {
			final JSONObject response = (JSONObject) msg.obj;
			if (response.getInteger("status").intValue() == 0) {
				gameServers.clear();
				JSONArray array = JsonUtils.getJsonArray(response, "data");
				gameServers.addAll(array);
				gameAdapter.notifyDataSetChanged();
				// The refreshed list is also saved locally, after the grid has been told that its
				// data changed.
				AppLocalStore.saveGameServerInfo(this, gameServers);
			} else {
				ToastUtils.toastShort(response.getString("message"));
			}
		}
	}

	private void setupGridView() {
		gameAdapter = new SelectedGameAdapter(this, gameServers);
		gridView.setAdapter(gameAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Appending an empty string turns the Integer id into a String. For example, id 1
				// becomes "1" and takes the StandardOrderActivity branch.
				String gameId = gameServers.getJSONObject(position).getInteger("game_id") + "";
				String gameName = gameServers.getJSONObject(position).getString("game_name");
				if ("1".equals(gameId) || "2".equals(gameId)) {
					launchActivityWithSerializable(StandardOrderActivity.class, "position", position);
				} else {
                    // Drafts are stored per game: game_id 7 reads the key save_normal_game7. A
                    // null or empty parse result is treated as no draft.
                    String prefString = PrefUtils.getPrefString("save_normal_game" + gameId, "");
                    JSONObject wCache = JsonUtils.parseJsonObject(prefString);
                    if (wCache != null && wCache.size() != 0) {
                        ToastUtils.toastShort("检测到未发布的订单信息,已自动带入");
                        launchActivityWithThreeExtras(PubOrderActivity.class, "game_id", gameId, "game_name", gameName, "object_info", wCache.toString());
                    }else{
                        // With no draft, object_info is still passed, as an empty string, so
                        // PubOrderActivity always receives all three extras.
                        launchActivityWithThreeExtras(PubOrderActivity.class, "game_id", gameId, "game_name", gameName, "object_info", "");
                    }
				}
			}
		});
	}

	private void initViews() {
		gridView = this.findViewById(R.id.gridView_service_code);
		// The request goes out before setupGridView creates gameAdapter, which handleGameInfo
		// uses. The reply therefore has to be handled only after onCreate has finished.
		ApiClient.getGameInfoRequest(this, handler, 1);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_games);
		setTitleText("选择游戏");
		initViews();

		setupGridView();
	}
}
