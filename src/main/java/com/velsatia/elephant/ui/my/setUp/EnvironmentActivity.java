/*
 * Lets the user pick one of four server environments and switches the app to it. initData shows
 * each environment's host beside its radio button and checks the one matching the saved web_url,
 * falling back to devHost when none is saved. The four row clicks keep exactly one button checked
 * by setting all four by hand. Confirming writes the chosen API and mobile hosts to preferences,
 * logs out, clears stored user data and ends the process.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.PrefUtils;

public class EnvironmentActivity extends BaseActivity {
    @BindView(R.id.radiobutton_t)
    RadioButton radiobutton_t;
    @BindView(R.id.radiobutton_dev)
    RadioButton radiobutton_dev;
    @BindView(R.id.radiobutton_pre)
    RadioButton radiobutton_pre;
    @BindView(R.id.radiobutton_www)
    RadioButton radiobutton_www;
    @BindView(R.id.tv_account_t)
    TextView tv_account_t;
    @BindView(R.id.tv_account_dev)
    TextView tv_account_dev;
    @BindView(R.id.tv_account_pre)
    TextView tv_account_pre;
    @BindView(R.id.tv_account_www)
    TextView tv_account_www;

    private void initData() {
        setTitleText("更改环境");
        tv_account_t.setText(ApiUrls.testHost);
        tv_account_dev.setText(ApiUrls.devHost);
        tv_account_pre.setText(ApiUrls.preHost);
        tv_account_www.setText(ApiUrls.prodHost);

        // With no saved web_url the dev button is checked; a saved value equal to none of the four
        // hosts leaves every button unchecked.
        String web_url = PrefUtils.getPrefString(this, "web_url", ApiUrls.devHost);
        if (ApiUrls.testHost.equals(web_url)) {
            radiobutton_t.setChecked(true);
        } else if (ApiUrls.devHost.equals(web_url)) {
            radiobutton_dev.setChecked(true);
        } else if (ApiUrls.preHost.equals(web_url)) {
            radiobutton_pre.setChecked(true);
        } else if (ApiUrls.prodHost.equals(web_url)) {
            radiobutton_www.setChecked(true);
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_left://返回
                finish();
                break;

            // Each row sets all four buttons explicitly, so exactly one is checked after any row
            // tap.
            case R.id.ll_account_t:
                radiobutton_t.setChecked(true);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(false);
                break;

            case R.id.ll_account_dev:
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(true);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(false);
                break;

            case R.id.ll_account_pre:
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(true);
                radiobutton_www.setChecked(false);
                break;

            case R.id.ll_account_www:
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(true);
                break;

            case R.id.btn_sure://保存环境
                String web_url, web_url_h5;
                // Each branch stores a matching pair: web_url gets the environment's API host and
                // web_url_h5 its mobile host. If no button is checked nothing is written, yet the
                // logout and exit below still run.
                if (radiobutton_t.isChecked()) {
                    web_url = ApiUrls.testHost;
                    web_url_h5 = ApiUrls.testMobileHost;
                    PrefUtils.setPrefString(this, "web_url", web_url);
                    PrefUtils.setPrefString(this, "web_url_h5", web_url_h5);
                } else if (radiobutton_dev.isChecked()) {
                    web_url = ApiUrls.devHost;
                    web_url_h5 = ApiUrls.devMobileHost;
                    PrefUtils.setPrefString(this, "web_url", web_url);
                    PrefUtils.setPrefString(this, "web_url_h5", web_url_h5);
                } else if (radiobutton_pre.isChecked()) {
                    web_url = ApiUrls.preHost;
                    web_url_h5 = ApiUrls.preMobileHost;
                    PrefUtils.setPrefString(this, "web_url", web_url);
                    PrefUtils.setPrefString(this, "web_url_h5", web_url_h5);
                } else if (radiobutton_www.isChecked()) {
                    web_url = ApiUrls.prodHost;
                    web_url_h5 = ApiUrls.prodMobileHost;
                    PrefUtils.setPrefString(this, "web_url", web_url);
                    PrefUtils.setPrefString(this, "web_url_h5", web_url_h5);
                }

                //退出登录
                ApiClient.getInstance().loginOut(this, null, 1);
                //清除用户信息，退出APP
                AppLocalStore.cleanMySave(this);
                finishAffinity();
                // finishAffinity closes this task's activities; System.exit then ends the process,
                // so nothing held in memory survives to the next start.
                System.exit(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        initData();
    }
}
