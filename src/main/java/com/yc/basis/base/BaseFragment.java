/*
 * Gives each tab a FrameLayout root that holds the subclass's layout from setLayout() with a
 * hidden ProgressBar on top. onCreateView builds that root, then onViewCreated calls initView()
 * and initData() in that order. Views are looked up through findViewById, which searches the
 * stored root. Clicks on views that use this fragment as their listener go to baseClick(View).
 */
package com.yc.basis.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yc.basis.entrance.MyApplication;

/**
 * Base of the tabs: the layout from setLayout() with a loading overlay; initView() then
 * initData() run once the view is made; clicks reach baseClick(View).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View view;
    private View loadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayout(), root);
        // Added after the inflated layout so it is drawn above it. It stays centred and hidden
        // until showLoadLayout().
        loadLayout = new ProgressBar(inflater.getContext());
        loadLayout.setVisibility(View.GONE);
        root.addView(loadLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Works only once onCreateView has stored the root, which means from initView() onward.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * The overlay may be shown and removed from any thread.
     */
    public void showLoadLayout() {
        // runOnMain applies the change at once on the main thread and posts it from any other
        // thread.
        MyApplication.runOnMain(() -> loadLayout.setVisibility(View.VISIBLE));
    }

    public void removeLoadLayout() {
        MyApplication.runOnMain(() -> loadLayout.setVisibility(View.GONE));
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);
}
