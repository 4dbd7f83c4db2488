/*
 * Lets the user pick a rank or game server from a two-level list and returns the choice through
 * EventBus. The intent supplies a JSON array of left-column entries, the keys under which each
 * entry holds its right-side data, the select type and an optional preselected code. Tapping a
 * left entry fills the right column from that entry. Tapping a right item or a search hit adds
 * index_left, posts a TypedValue tagged with the select type and closes the screen. Typing in the
 * search box filters across all left entries and shows the hits in an overlay list.
 */
package com.velsatia.elephant.ui.pub;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterDanLeft;
import com.velsatia.elephant.adapter.AdapterDanRight;
import com.velsatia.elephant.adapter.AdapterDanSearch;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选段位
 */
public class PubDansActivity extends BaseActivity {

    @BindView(R.id.ed_search)
    EditText ed_search;


    @BindView(R.id.listView_dan_left)
    ListView listView_dan_left;
    @BindView(R.id.listView_dan_right)
    ListView listView_dan_right;
    @BindView(R.id.listView_dan_search)
    ListView listView_dan_search;

    /**
     * The three adapters are built on the JSONArray fields below. Those arrays are only cleared
     * and refilled in place and then the adapter is notified; they are never reassigned, so each
     * adapter keeps reading the same array object.
     */
    private AdapterDanSearch searchAdapter;
    private AdapterDanLeft leftAdapter;
    private AdapterDanRight rightAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private JSONArray searchResults = new JSONArray();      //搜索
    private JSONArray leftList = new JSONArray();           //左侧段位选择数据源
    private JSONArray rightList = new JSONArray();          //右侧段位选择数据源
    /**
     * initialLeftIndex comes from the intent and is used only when a selected code is given.
     * selectedLeftIndex follows left taps and is written as index_left into a right-column result.
     */
    private int initialLeftIndex = 0;                       //左侧初始index
    private int selectedLeftIndex = 0;                      //左侧选中index
    private String rightListKey = "";                       //右侧列表的key
    /**
     * rightListKey names the grouped array used for wz_cur_dans and wz_aim_dans. rightGridKey
     * names the flat item array used for every other type and by searchLeftDans.
     */
    private String rightGridKey = "";                       //右侧段位的key
    private String selectedCode = "";                       //选中的code
    private String selectType = "";                         //选中类型
    /**
     * readIntent sets this to code for the three server types and to id otherwise.
     * initTitleAndSelection compares this field of each right item against selectedCode.
     */
    private String matchKey = "";                           //匹配选中项用的字段名


    /**
     * 搜索右侧的列表
     */
    private void searchRightLists(String arg) {
        // Walks three levels: left entry, then its dan group, then the child item. It keeps each
        // child whose zh, py, title or pinyin contains the query. The hit is the child object
        // itself, tagged with its group title as last_title, so the tag is written into the
        // objects held by leftList. With an empty query contains is true for any string, so the
        // results fill up while the list is hidden.
        searchResults.clear();
        for (int i = 0; i < leftList.size(); i++) {
            JSONObject leftObj = JsonUtils.getJsonObject(leftList, i);
            // The search walks every left entry's "dan" array, not the currently shown right
            // column.
            JSONArray dans = JsonUtils.getJsonArray(leftObj, "dan");

            //右侧数据
            for (int j = 0; j < dans.size(); j++) {
                JSONObject rightObj = JsonUtils.getJsonObject(dans, j);
                String title = JsonUtils.getJsonString(rightObj, "title");
                JSONArray rightChild = JsonUtils.getJsonArray(rightObj, "child");

                for (int k = 0; k < rightChild.size(); k++) {
                    JSONObject child = JsonUtils.getJsonObject(rightChild, k);
                    String zh = JsonUtils.getJsonString(child, "zh");
                    String py = JsonUtils.getJsonString(child, "py");
                    String titleName = JsonUtils.getJsonString(child, "title");
                    String pinyin = JsonUtils.getJsonString(child, "pinyin");

                    if (zh.contains(arg) || py.contains(arg) || titleName.contains(arg) || pinyin.contains(arg)) {
                        child.put("last_title", title);
                        searchResults.add(child);
                    }

                }
            }

        }

        searchAdapter.notifyDataSetChanged();
    }


    /**
     * 显示右侧菜单
     */
    private void showRightDans(int index) {
        // Both branches leave rightList as a list of groups that each hold a child array. The dan
        // types copy the groups stored under rightListKey. Other types wrap the entry's grid array
        // in one group titled like the left entry. Clearing first stops earlier columns from
        // piling up.
        rightList.clear();
        JSONObject leftEntry = JsonUtils.getJsonObject(this.leftList, index);

        if ("wz_cur_dans".equals(selectType) || "wz_aim_dans".equals(selectType)) {      //大段位数据
            JSONArray rightArr = JsonUtils.getJsonArray(leftEntry, rightListKey);
            this.rightList.addAll(rightArr);
        } else {
            JSONArray rightGridArr = JsonUtils.getJsonArray(leftEntry, rightGridKey);
            JSONObject rightObj = new JSONObject();
            rightObj.put("title", JsonUtils.getJsonString(leftEntry, "title"));
            rightObj.put("child", rightGridArr);
            this.rightList.add(rightObj);
        }


        rightAdapter.notifyDataSetChanged();
        // Resets the right selection after every refill. A caller that wants a preselected item
        // must set it after this call, as initTitleAndSelection does.
        rightAdapter.setSelection(-1, -1);
    }


    /**
     * 搜索左侧的列表
     */
    private void searchLeftDans(String arg) {
        // One level shallower than searchRightLists. Each item of the left entry's rightGridKey
        // array is tested on the same four fields and tagged with the left entry's title. The
        // search click handler later matches that title to recover index_left.
        searchResults.clear();
        for (int i = 0; i < leftList.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(leftList, i);
            JSONArray rightArr = JsonUtils.getJsonArray(obj, rightGridKey);     //右侧宫格列表
            String title = JsonUtils.getJsonString(obj, "title");

            for (int j = 0; j < rightArr.size(); j++) {
                JSONObject rightObj = JsonUtils.getJsonObject(rightArr, j);

                String zh = JsonUtils.getJsonString(rightObj, "zh");
                String py = JsonUtils.getJsonString(rightObj, "py");
                String titleName = JsonUtils.getJsonString(rightObj, "title");
                String pinyin = JsonUtils.getJsonString(rightObj, "pinyin");

                if (zh.contains(arg) || py.contains(arg) || titleName.contains(arg) || pinyin.contains(arg)) {
                    rightObj.put("last_title", title);
                    searchResults.add(rightObj);
                }
            }
        }

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 读取intent参数
     */
    private void readIntent() {
        rightListKey = CommonUtils.getIntentString(getIntent(), "key_right_list");
        rightGridKey = CommonUtils.getIntentString(getIntent(), "key_right_grid");
        selectType = CommonUtils.getIntentString(getIntent(), "select_type");
        selectedCode = CommonUtils.getIntentString(getIntent(), "selected_code");
        initialLeftIndex = CommonUtils.getIntentInteger(getIntent(), "index_left");

        if ("wz_servers".equals(selectType) || "lol_servers".equals(selectType) || "servers".equals(selectType)) {
            matchKey = "code";
        } else {
            matchKey = "id";
        }
    }


    /**
     * 设置搜索框监听
     */
    private void setupSearch() {
        // The adapter must exist before the watcher can fire, since both search methods end by
        // notifying it.
        searchAdapter = new AdapterDanSearch(searchResults, this);
        listView_dan_search.setAdapter(searchAdapter);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String arg = s.toString().trim();

                // Visibility follows the trimmed text: a non-blank query shows the overlay list
                // and a blank one hides it. The search runs either way.
                if (StringUtils.isNotNull(arg)) {
                    listView_dan_search.setVisibility(View.VISIBLE);
                } else {
                    listView_dan_search.setVisibility(View.GONE);
                }

                // Dan types search the grouped right lists and all other types search the flat
                // grid arrays, mirroring the two branches of showRightDans.
                if ("wz_cur_dans".equals(selectType) || "wz_aim_dans".equals(selectType)) {     //大段位搜索
                    searchRightLists(arg);
                } else {
                    searchLeftDans(arg);    //搜索左侧的
                }
            }
        });

        listView_dan_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchResults directly because the search adapter was built on
                // that same array.
                JSONObject clickObj = searchResults.getJSONObject(position);
                String last_title = JsonUtils.getJsonString(clickObj, "last_title");

                // Recovers index_left from the first left entry whose title equals the hit's
                // last_title. If none matches, the posted object carries no index_left from this
                // handler.
                for (int i = 0; i < leftList.size(); i++) {
                    JSONObject leftObj = JsonUtils.getJsonObject(leftList, i);
                    String title = JsonUtils.getJsonString(leftObj, "title");
                    if (last_title.equals(title)) {
                        clickObj.put("index_left", i);
                        break;
                    }
                }

                // Subscribers get the select type as the tag and the tapped item as the value. The
                // screen then closes through the overridden finish.
                EventBus.getDefault().post(new TypedValue(selectType, clickObj));
                finish();
            }
        });

    }

    /**
     * 初始化列表和监听
     */
    private void setupLists() {
        leftAdapter = new AdapterDanLeft(leftList, this);
        listView_dan_left.setAdapter(leftAdapter);

        // The third argument is 2 only for wz_servers and 3 for every other type. selectType must
        // already be read, which is why readIntent runs first in onCreate.
        rightAdapter = new AdapterDanRight(rightList, this, "wz_servers".equals(selectType) ? 2 : 3);
        listView_dan_right.setAdapter(rightAdapter);

        //左侧列表的点击
        listView_dan_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLeftIndex = position;

                // The count guard skips the highlight if the adapter has fewer rows than the
                // tapped position. The right column is refilled regardless.
                if (leftAdapter != null && leftAdapter.getCount() > position) {
                    leftAdapter.setSelection(position);
                }

                showRightDans(selectedLeftIndex);
            }
        });

        rightAdapter.setListener(new AdapterDanRight.DanRightListener() {
            @Override
            public void onItemClick(JSONObject result) {
                // index_left tells the receiver which left entry the item came from. It is the
                // same key that readIntent reads back from the intent.
                result.put("index_left", selectedLeftIndex);
                EventBus.getDefault().post(new TypedValue(selectType, result));
                finish();
            }

            @Override
            public void onItemClickDetail(String text, String index) {
            }
        });
    }

    /**
     * 初始化标题和位置和选中项
     */
    private void initTitleAndSelection() {
        // Fills leftList in place from the list extra, so the left adapter created in setupLists
        // sees the new rows once it is notified.
        String list = CommonUtils.getIntentString(getIntent(), "list");
        leftList.addAll(JsonUtils.parseJsonArray(list));
        leftAdapter.notifyDataSetChanged();

        //title
        if ("wz_cur_dans".equals(selectType) || "lol_cur_dans".equals(selectType)) {
            tv_title.setText("请选择当前段位");
        } else if ("wz_aim_dans".equals(selectType) || "lol_aim_dans".equals(selectType)) {
            tv_title.setText("请选择目标段位");
        } else if ("wz_servers".equals(selectType) || "lol_servers".equals(selectType) || "servers".equals(selectType)) {
            tv_title.setText("请选择游戏区服");
        } else {
            tv_title.setText("请选择");
        }


        /*
         * 设置选中项
         */
        if (!StringUtils.isNotNull(selectedCode)) {
            leftAdapter.setSelection(0);
            showRightDans(0);
        } else {
            selectedLeftIndex = initialLeftIndex;
            leftAdapter.setSelection(selectedLeftIndex);
            showRightDans(selectedLeftIndex);

            //设置选中
            for (int i = 0; i < rightList.size(); i++) {        //child
                JSONObject obj = JsonUtils.getJsonObject(rightList, i);
                JSONArray itemArr = JsonUtils.getJsonArray(obj, "child");

                for (int j = 0; j < itemArr.size(); j++) {      //item
                    JSONObject itemObj = JsonUtils.getJsonObject(itemArr, j);
                    String itemKey = JsonUtils.getJsonString(itemObj, matchKey);

                    if (itemKey.equals(selectedCode)) {
                        rightAdapter.setSelection(i, j);
                    }
                }
            }
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            // Both the close icon and the top area dismiss the picker without posting a result.
            case R.id.iv_close:
            case R.id.ll_top:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The transition is applied after super.finish, so every exit path, including the result
        // taps, leaves with the same animation.
        super.finish();
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_dans);
        StatusBarUtils.transparencyBar(this);

        // Order matters. readIntent sets selectType and the keys the setup calls need. setupSearch
        // and setupLists create the adapters. initTitleAndSelection then loads the data and
        // notifies them.
        readIntent();
        setupSearch();          //设置搜索
        setupLists();           //设置左右列表
        initTitleAndSelection();
    }
}
