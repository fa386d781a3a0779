/*
 * Lists the "精品合同" contracts from the local database and lets a logged-in user open or share a
 * contract that is copied from the app's assets to a file. A row click and the adapter's save hook
 * pass through the same gate: a login check, then a HuaWei-build shortcut, then a check for an
 * already-saved file, and otherwise the PayDialog that starts a WeChat or Alipay payment. The
 * shared fields mItem and type hold the pending contract and the pending action (1 to view, 2 to
 * share). A later payment-success event uses them to finish that action through save2.
 */
package com.yc.contract.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.adapter.BoutiqueAdapter;
import com.yc.contract.db.DBHelper;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.dialog.PayDialog;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.pay.WeChatPay;
import com.yc.contract.pay.ZFBPay;
import com.yc.contract.ui.VipActivity;
import com.yc.contract.ui.WebLookFileActivity;
import com.yc.contract.utils.BuildConfigUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoutiqueFragment extends BaseFragment {

    private BoutiqueAdapter adapter;
    private DBHelper helper;
    /**
     * Contract most recently tapped or saved. onEventMainThread replays save2 on it after a
     * successful payment, and it is never reset afterwards.
     */
    private ContractEntity mItem;
    /**
     * Backing list passed by reference to the adapter, so filling it in loadData and calling
     * notifyDataSetChanged is what updates the rows.
     */
    private List<ContractEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    /**
     * Pending action read in save2's success callback: 1 (row click) opens the file in
     * WebLookFileActivity, 2 (save hook) shares it. It stays 0 until either path runs, and save2
     * treats 0 like 1.
     */
    private int type = 0;
    private PayDialog vipDialog;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        EventBus.getDefault().register(this);
        vipDialog = new PayDialog(getActivity());
        // The dialog's ok value is cast to String and sent as the pay type. The response picks the
        // channel: weChat receives a WeChatPayEntity and aliPay a string for ZFBPay. All three
        // callbacks remove the loading layout shown just before the request.
        vipDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                showLoadLayout();
                // Sends the fixed value "88" together with the pay type chosen in the dialog.
                HttpVip.payAmount("88", (String) o, new HttpVip.PayTypeListener() {
                    @Override
                    public void weChat(WeChatPayEntity entity) {
                        WeChatPay.pay(getContext(), entity);
                        removeLoadLayout();
                    }

                    @Override
                    public void aliPay(String s) {
                        ZFBPay.startAlipay(getActivity(), s);
                        removeLoadLayout();
                    }

                    @Override
                    public void error() {
                        removeLoadLayout();
                    }
                });
            }
        });
        helper = new DBHelper(getContext());
        rlv = findViewById(R.id.rlv_data_list);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BoutiqueAdapter(getActivity(), mData) {
            @Override
            protected void save(ContractEntity item) {
                // Login is required first; returning here leaves mItem and type unchanged.
                if (!SPUtils.isLogin()) {
                    new LoginDialog(getActivity()).myShow();
                    return;
                }
                type = 2;
                mItem = item;
                // On HuaWei builds, while SPUtils.getNumber("2") is zero or less, save2 runs at
                // once. This skips both the saved-file check and the payment dialog.
                if (BuildConfigUtils.isHuaWei() && SPUtils.getNumber("2") <= 0) {
                    save2(mItem);
                    return;
                }
                // isCollect == 1 marks a contract that was copied before. The file is still
                // checked because it may no longer exist, and in that case save2 copies it again.
                if (item.isCollect == 1) {
                    File file = new File(File10Util.getFilePath(item.type, item.name));
                    if (file.exists()) {
                        SystemShareUtils.shareFile(file.getAbsolutePath());
                        return;
                    }
                    save2(item);
                } else {
                    // Not saved yet and not the HuaWei case, so the payment dialog opens. mItem
                    // and type are already set, so the success event can continue the action.
                    vipDialog.myShow();
                }
            }
        };
        rlv.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEntity entity) {
        if ("支付成功".equals(entity.flag)) {
            Toaster.toast("支付成功");
            if (mItem != null) {
                save2(mItem);
            }
        }
    }

    @Override
    public void onResume() {
        // loadData fills mData only while it is empty, so returning to this fragment does not
        // query the database again.
        loadData();
        super.onResume();
    }

    private void loadData() {
        // Example: if the database returns three contracts and only the second has a file at
        // File10Util.getFilePath(type, name), only that one is set to isCollect = 1. The others
        // keep the value the database gave them.
        if (mData.size() == 0) {
            mData.addAll(helper.getDataEntities("精品合同"));
            for (int i = 0; i < mData.size(); i++) {
                if (new File(File10Util.getFilePath(mData.get(i).type, mData.get(i).name)).exists()) {
                    mData.get(i).isCollect = 1;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_boutique_banner).setOnClickListener(view -> {
            startActivity(new Intent(getContext(), VipActivity.class));
        });
        // Same gate as the adapter's save hook, but it sets type to 1. An existing file opens in
        // WebLookFileActivity with its path, the "BoutiqueActivity" class tag and the entity as
        // extras.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (!SPUtils.isLogin()) {
                new LoginDialog(getActivity()).myShow();
                return;
            }
            type = 1;
            mItem = mData.get(position);
            if (BuildConfigUtils.isHuaWei() && SPUtils.getNumber("2") <= 0) {
                save2(mData.get(position));
                return;
            }
            if (mData.get(position).isCollect == 1) {
                File file = new File(File10Util.getFilePath(mData.get(position).type, mData.get(position).name));
                if (file.exists()) {
                    Intent intent = new Intent(getContext(), WebLookFileActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    intent.putExtra("class", "BoutiqueActivity");
                    intent.putExtra("ContractEntity", mItem);
                    startActivity(intent);
                    return;
                }
                save2(mData.get(position));
            } else {
                vipDialog.myShow();
            }
        });
    }

    /**
     * Opens the asset at item.path and passes it to File10Util.saveFile under item.type and
     * item.name on a new thread. On success it marks the item saved, refreshes the list and calls
     * SPUtils.saveNumber("2"), then shares or opens the returned path. A failure to open the asset
     * shows the same toast as a failed save.
     */
    private void save2(ContractEntity item) {
        new Thread() {
            @Override
            public void run() {
                try {
                    File10Util.saveFile(item.type, item.name, getContext().getAssets().open(item.path), new BaseDownloadCallBack() {
                        @Override
                        public void progress(int i) {
                        }

                        @Override
                        public void success(String s) {
                            item.isCollect = 1;
                            adapter.notifyDataSetChanged();
                            SPUtils.saveNumber("2");
                            // type is read when the copy finishes, not when it starts, so another
                            // tap in between changes what happens to this file.
                            if (type == 2) {
                                SystemShareUtils.shareFile(s);
                            } else {
                                Intent intent = new Intent(getContext(), WebLookFileActivity.class);
                                intent.putExtra("path", s);
                                intent.putExtra("class", "BoutiqueActivity");
                                intent.putExtra("ContractEntity", item);
                                startActivity(intent);
                            }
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

    @Override
    public void baseClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, which runs again when the view is recreated.
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
        helper.close();
        super.onDestroyView();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_boutique;
    }
}
