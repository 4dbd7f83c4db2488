/*
 * Shows a name and an ID number passed as the intent extras "name" and "no"; both the close and
 * sure buttons just close the screen.
 */
package com.velsatia.elephant.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.CommonUtils;

public class CardInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_no)
    TextView tv_id_no;

    /**
     * The matching ViewBinding class attaches the listeners that route both ids here.
     */
    @OnClick({R.id.close, R.id.btn_sure})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.btn_sure:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class binds ButterKnife in setContentView, so tv_name is filled below.
        setContentView(R.layout.activity_card_info);
        tv_name.setText(CommonUtils.getIntentString(getIntent(), "name"));
        tv_id_no.setText(CommonUtils.getIntentString(getIntent(), "no"));
    }
}
