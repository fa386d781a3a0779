/*
 * Displays a contract file saved on local storage with the X5 (TBS) reader and lets the user share
 * it or toggle its collect flag. initView starts the X5 environment, binds views and reads the
 * ContractEntity extra. initData reads the "path" extra and opens it in a TbsReaderView, or falls
 * back to QbSdk.openFileReader when preOpen rejects the file type. A collect toggle writes through
 * DBHelper and posts a HistoryEvent so a listening search screen reloads its list.
 */
package com.yc.contract.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsReaderView;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.event.HistoryEvent;
import com.yc.contract.utils.ShareUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看文件
 */
public class WebLookFileActivity extends BasisBaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_look_file);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                MyLog.i("onViewInitFinished  " + arg0);
                // When the X5 kernel fails to load and TbsDownloader reports a download is needed,
                // the SDK is reset and a kernel download started.
                if (!arg0) {
                    if (TbsDownloader.needDownload(getApplicationContext(), false)) {
                        QbSdk.reset(getApplicationContext());
                        TbsDownloader.startDownload(getApplicationContext());
                    }
                }
            }

            @Override
            public void onCoreInitFinished() {
                // These loader settings are applied only after the core has finished initializing.
                HashMap map = new HashMap();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        helper = new DBHelper(this);
        layout = findViewById(R.id.fl_web_look_file);
        desc = findViewById(R.id.tv_web_look_file_desc);
        sc = findViewById(R.id.tv_identify_ok_sc);
        tbsReaderView = new TbsReaderView(this, (event, param, extraData) -> {

        });
        // setCollect and the collect button read and write this entity's isCollect, and
        // helper.update persists it.
        contractEntity = (ContractEntity) getIntent().getSerializableExtra("ContractEntity");

        // A non-empty "class" extra hides the collect button and centers the share button by
        // clearing its left margin.
        if (!DataUtils.isEmpty(getIntent().getStringExtra("class"))) {
            View fx = findViewById(R.id.tv_identify_ok_fx);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fx.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = 0;
            fx.setLayoutParams(layoutParams);
            findViewById(R.id.tv_identify_ok_sc).setVisibility(View.GONE);
        }
        setCollect();
    }

    /**
     * Shows the filled or outline star as the top drawable of the collect button, matching
     * isCollect.
     */
    private void setCollect(){
        if(contractEntity.isCollect==1){
            DrawableUtil.drawableTop(sc,R.drawable.shoucang_list_s);
        }else{
            DrawableUtil.drawableTop(sc,R.drawable.shoucang_list);
        }
    }

    @Override
    protected void initData() {
        setTitleText("表格识别");
        try {
            path = getIntent().getStringExtra("path");//合同的本地路径
            Bundle localBundle = new Bundle();
            localBundle.putString("filePath", path);
            // The reader gets a temp directory from File10Util alongside the file path.
            localBundle.putString("tempPath", File10Util.getBasePath("temp"));
            // preOpen gets the extension from getFileType, for example "contract.docx" gives
            // "docx".
            if (tbsReaderView.preOpen(getFileType(path), false)) {
                tbsReaderView.openFile(localBundle);
                // The hint text and the kernel download check run whenever the reader path is
                // taken.
                desc.setText("加载失败，可以尝试通过编辑用外部浏览器打开。\n也可以退出重试！");
                if (TbsDownloader.needDownload(getApplicationContext(), false)) {
                    QbSdk.reset(getApplicationContext());
                    TbsDownloader.startDownload(getApplicationContext());
                }
            } else {
                QbSdk.openFileReader(this, path, null, null);
            }
            // The reader view is added to the layout in both branches.
            layout.addView(tbsReaderView);
        } catch (Exception e) {
            // Any exception while opening shows a toast and leaves the layout without the reader.
            Toaster.toast("没有找到打开该文件的应用程序");
        }
    }

    @Override
    public void onDestroy() {
        // The reader is stopped before the database helper is closed and the activity torn down.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
        helper.close();
        super.onDestroy();
    }

    /**
     * 【s】 文件路径
     */
    private String getFileType(String s) {
        // Returns the text after the last dot, or empty when the path is null or empty or has no
        // dot; "a." gives "".
        String str = "";
        if (TextUtils.isEmpty(s)) {
            return str;
        }
        int i = s.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = s.substring(i + 1);
        return str;
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_identify_ok_fx:
                // Shares the local file from the "path" extra.
                ShareUtils.share(this, path, false);
                break;
            case R.id.tv_identify_ok_sc:
                // Flips isCollect, persists it, notifies listeners with upDateHistory, then
                // redraws the star.
                if (contractEntity.isCollect == 1) {
                    contractEntity.isCollect = 0;
                } else {
                    contractEntity.isCollect = 1;
                }
                helper.update(contractEntity);
                EventBus.getDefault().post(new HistoryEvent(HistoryEvent.upDateHistory));
                setCollect();
                break;
            default:
                break;
        }
    }

    private FrameLayout layout;
    private TbsReaderView tbsReaderView;
    private String path;
    private TextView desc, sc;
    private DBHelper helper;
    private ContractEntity contractEntity;
}
