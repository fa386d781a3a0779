/*
 * Shows the collected contracts from DBHelper.getCollect, reloading them on every resume and
 * whenever a HistoryEvent with flag upDateHistory arrives. The adapter's save hook shares a
 * contract's file and copies it from the assets first if it is missing. A row click, once
 * ShareUtils.isNext allows it, copies the asset through File10Util.saveFile and opens the result
 * in WebLookFileActivity. The DBHelper created in initView is also handed to the adapter and
 * closed in onDestroyView.
 */
package com.yc.contract.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.adapter.TwoAdapter;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.event.HistoryEvent;
import com.yc.contract.ui.WebLookFileActivity;
import com.yc.contract.utils.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoFragment extends BaseFragment {

    private TwoAdapter adapter;
    private DBHelper helper;
    private RecyclerView rlv;
    /**
     * Package-private backing list shared by reference with the adapter, so it is always refilled
     * in place.
     */
    List<ContractEntity> mData = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_two_title));
        EventBus.getDefault().register(this);
        helper = new DBHelper(getContext());
        rlv = findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same helper, so it uses the connection that onDestroyView
        // closes.
        adapter = new TwoAdapter(getContext(), mData, helper) {
            @Override
            protected void save(ContractEntity item) {
                // An existing file is shared directly with no copy; true is passed as the third
                // argument to ShareUtils.share.
                File file = new File(File10Util.getFilePath(item.type, item.name));
                if (file.exists()) {
                    ShareUtils.share(mContext, file.getAbsolutePath(), true);
                    return;
                }
                // The asset is opened and saved on a new thread. Both success and failure remove
                // the loading layout shown at the start of run().
                new Thread() {
                    @Override
                    public void run() {
                        showLoadLayout();
                        try {
                            File10Util.saveFile(item.type, item.name, mContext.getAssets().open(item.path), new BaseDownloadCallBack() {
                                @Override
                                public void progress(int i) {
                                }

                                @Override
                                public void success(String s) {
                                    ShareUtils.share(mContext, s, true);
                                    removeLoadLayout();
                                }

                                @Override
                                public void failed() {
                                    Toaster.toast("分享失败");
                                    removeLoadLayout();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toaster.toast("分享失败");
                            removeLoadLayout();
                        }
                    }
                }.start();
            }
        };
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, p) -> {
            // If isNext returns false, the click stops before any file work.
            if (!ShareUtils.isNext(getActivity())) return;
            try {
                // Unlike the save hook, this copies the asset again even when the file exists. It
                // calls saveFile directly rather than on a new thread, and without a loading
                // layout.
                File10Util.saveFile(mData.get(p).type, mData.get(p).name, getContext().getAssets().open(mData.get(p).path), new BaseDownloadCallBack() {
                    @Override
                    public void progress(int i) {
                    }

                    @Override
                    public void success(String s) {
                        Intent intent = new Intent(getContext(), WebLookFileActivity.class);
                        // Only the path and entity extras are sent; there is no "class" extra as
                        // in BoutiqueFragment.
                        intent.putExtra("path", s);
                        intent.putExtra("ContractEntity", mData.get(p));
                        startActivity(intent);
                    }

                    @Override
                    public void failed() {
                        Toaster.toast("打开文件失败");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Toaster.toast("打开文件失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full reload on each resume, so changes made elsewhere appear. Clearing and refilling
        // keeps the adapter's list reference.
        mData.clear();
        mData.addAll(helper.getCollect());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryEvent event) {
        // Events with any other flag are ignored.
        if (HistoryEvent.upDateHistory.equals(event.flag)) {
            mData.clear();
            mData.addAll(helper.getCollect());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with initView, which creates a new helper and registers again each time the view
        // is made.
        helper.close();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }
}
