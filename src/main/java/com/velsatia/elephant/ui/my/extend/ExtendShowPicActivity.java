/*
 * Shows one promotion image whose URL arrives in the "img_url" extra, and lets the user download
 * that same image. onCreate sets the layout and title before initImage reads the URL and loads it
 * into im_show; click reuses the stored imageUrl for the download.
 */
package com.velsatia.elephant.ui.my.extend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.ImageDownloader;

/**
 * 显示推广图片页面
 */
public class ExtendShowPicActivity extends BaseActivity {
    /* butterknife */
    @BindView(R.id.im_show) //展示图片
            ImageView im_show;
    /* 其他 */
    private String imageUrl;

    /* 处理图片 */
    private void initImage() {
        // If reading the extra throws, the stack trace is printed and imageUrl stays null, which
        // is still passed to setImage below.
        try {
            imageUrl = getIntent().getStringExtra("img_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.setImage(this, imageUrl, im_show);
    }

    /* 点击事件 */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.im_download: //【下载】
                // Downloads the URL read in initImage, so it is null if that read failed or the
                // extra was absent.
                ImageDownloader.donwloadImg(this, imageUrl);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_show_pic);
        setTitleText("推广素材");
        initImage();
    }
}
