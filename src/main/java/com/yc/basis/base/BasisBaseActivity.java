package com.yc.basis.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.satusbar.StatusBarUtil;

/**
 * Base of the app's screens: a title bar with a back button (shown once a title is set), the
 * screen's own layout below it, and a loading and a no-message overlay. initView() then
 * initData() run at creation; clicks reach baseClick(View).
 */
public abstract class BasisBaseActivity extends Activity implements View.OnClickListener {

    private ViewGroup content;
    private View titleLayout, loadLayout, noMessage;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.setContentView(R.layout.activity_basis);
        content = findViewById(R.id.fl_basis_content);
        titleLayout = findViewById(R.id.fl_basis_title);
        titleText = findViewById(R.id.tv_basis_title);
        loadLayout = findViewById(R.id.pb_basis_load);
        noMessage = findViewById(R.id.tv_basis_no_message);
        StatusBarUtil.setStatusBarHeight(titleLayout);
        findViewById(R.id.tv_basis_back).setOnClickListener(v -> finish());
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, content);
    }

    public void setTitleText(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setTitleLayoutBackgroundColor(int color) {
        titleLayout.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * The overlays may be shown and removed from any thread.
     */
    public void showLoadLayout() {
        runOnUiThread(() -> loadLayout.setVisibility(View.VISIBLE));
    }

    public void removeLoadLayout() {
        runOnUiThread(() -> loadLayout.setVisibility(View.GONE));
    }

    public void showNoMessage() {
        runOnUiThread(() -> noMessage.setVisibility(View.VISIBLE));
    }

    public void removeNoMessage() {
        runOnUiThread(() -> noMessage.setVisibility(View.GONE));
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);
}
