/*
 * Searches the contract templates bundled in the app's assets by file name and lists the matches
 * with their size and a collect star. initView builds the fixed list of category names, which
 * double as asset folder names, and the RecyclerView adapter. The search button runs loadData,
 * which scans each folder, keeps names containing the typed text and merges in the stored row's id
 * and collect flag from DBHelper. Tapping a row copies the asset out through File10Util and opens
 * it in WebLookFileActivity, whose collect changes come back as a HistoryEvent that reruns the
 * same search.
 */
package com.yc.contract.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SpannableUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.MyApp;
import com.yc.contract.R;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.entity.OneTypeEntity;
import com.yc.contract.event.HistoryEvent;
import com.yc.contract.utils.ShareUtils;
import com.yc.contract.utils.SizeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SearchActivity extends BasisBaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        // Registered here so HistoryEvent posts reach onEventMainThread; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_search_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        assetManager = MyApp.context.getAssets();
        // Each name is used both as the asset folder listed in loadData and as the type stored on
        // every result, which File10Util uses when building the saved file path.
        types.add(new OneTypeEntity(R.drawable.jingying, "经营合同"));
        types.add(new OneTypeEntity(R.drawable.maimai, "买卖合同"));
        types.add(new OneTypeEntity(R.drawable.touzi, "投资合同"));
        types.add(new OneTypeEntity(R.drawable.chenglan, "承揽合同"));
        types.add(new OneTypeEntity(R.drawable.danbao, "担保合同"));
        types.add(new OneTypeEntity(R.drawable.jishu, "技术合同"));
        types.add(new OneTypeEntity(R.drawable.jiekuan, "借款合同"));
        types.add(new OneTypeEntity(R.drawable.laodong, "劳动合同"));
        types.add(new OneTypeEntity(R.drawable.yunshu, "运输合同"));
        types.add(new OneTypeEntity(R.drawable.baoxian, "保险合同"));
        types.add(new OneTypeEntity(R.drawable.zhengquan, "证券合同"));
        types.add(new OneTypeEntity(R.drawable.zengsopng, "增送合同"));
        types.add(new OneTypeEntity(R.drawable.fdc, "房地产合同"));
        types.add(new OneTypeEntity(R.drawable.jsgc, "建设工程合同"));
        types.add(new OneTypeEntity(R.drawable.ztb, "招投标合同"));
        types.add(new OneTypeEntity(R.drawable.rzzl, "融资租赁合同"));
        types.add(new OneTypeEntity(R.drawable.zscq, "知识产权合同"));
        types.add(new OneTypeEntity(R.drawable.zulin, "租赁合同"));
        types.add(new OneTypeEntity(R.drawable.qita, "其它合同"));
        types.add(new OneTypeEntity(1, "精品合同"));
        helper = new DBHelper(this);
        msg = findViewById(R.id.et_search_msg);
        findViewById(R.id.tv_search_ss).setOnClickListener(this);

        rlv = findViewById(R.id.rlv_search);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mData; loadData changes that same list in place and then calls
        // notifyDataSetChanged.
        adapter = new CommonRecyclerAdapter<ContractEntity>(this, mData, R.layout.fragment_two_item) {

            @Override
            public void convert(RecyclerViewHolder holder, ContractEntity item, int position) {
                TextView name = holder.getView(R.id.tv_two_item_name);
                TextView size = holder.getView(R.id.tv_two_item_size);
                ImageView share = holder.getView(R.id.iv_two_item_share);
                ImageView ivDel = holder.getView(R.id.iv_two_item_delete);
                ImageView ivSc = holder.getView(R.id.iv_two_item_collect);

                // Search rows offer only share and collect, so the delete icon of the shared item
                // layout is hidden.
                ivDel.setVisibility(View.GONE);
                ivSc.setVisibility(View.VISIBLE);
                if (item.isCollect == 1) {
                    ivSc.setImageResource(R.drawable.shoucang_list_s);
                } else {
                    ivSc.setImageResource(R.drawable.shoucang_list);
                }
                // mName is the query captured by the last loadData call, so the highlight follows
                // the last search, not text typed since.
                if (!DataUtils.isEmpty(mName)) {
                    SpannableUtils spannableUtils = new SpannableUtils(item.name);
                    spannableUtils.setTextColor(getResources().getColor(R.color.main_color), mName);
                    name.setText(spannableUtils.getSpannableString());
                } else {
                    name.setText(item.name);
                }

                // item.size was filled in loadData from the opened asset stream and is only
                // formatted here.
                size.setText(SizeUtils.getSiezGB(item.size));
                share.setOnClickListener(view -> {
                    save(item);
                });
                // Flips isCollect between 0 and 1 on the list item, redraws just this row, then
                // writes the change through helper.update.
                ivSc.setOnClickListener(view -> {
                    if (item.isCollect == 1) {
                        item.isCollect = 0;
                    } else {
                        item.isCollect = 1;
                    }
                    notifyItemChanged(position);
                    helper.update(item);
                });
            }

        };
        rlv.setAdapter(adapter);
    }

    /**
     * Shares an existing copy at File10Util's path for this type and name directly; otherwise
     * copies the asset there on a background thread, keeping the loading layout up until the
     * callback reports success or failure.
     */
    protected void save(ContractEntity item) {
        File file = new File(File10Util.getFilePath(item.type, item.name));
        if (file.exists()) {
            ShareUtils.share(this, file.getAbsolutePath(), true);
        } else {
            showLoadLayout();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // item.path is relative to the assets root, built in loadData as folder +
                        // "/" + file name.
                        File10Util.saveFile(item.type, item.name, getAssets().open(item.path), new BaseDownloadCallBack() {
                            @Override
                            public void failed() {
                                Toaster.toast("分享失败");
                                removeLoadLayout();
                            }

                            @Override
                            public void success(String fullFileName) {
                                ShareUtils.share(SearchActivity.this, fullFileName, true);//刚保存的最新的
                                removeLoadLayout();
                            }

                            @Override
                            public void progress(int progress) {
                            }
                        });
                    } catch (IOException e) {
                        // An IOException from opening the asset also clears the loading layout, so
                        // it is not left on screen.
                        e.printStackTrace();
                        Toaster.toast("分享失败");
                        removeLoadLayout();
                    };
                }
            }.start();
        }
    }

    @Override
    protected void initData() {
        /**
         * RecyclerView的条目点击事件
         */
        adapter.setRecyclerOnIntemClickListener((itemView, postion) -> {
            // When ShareUtils.isNext returns false the click is dropped and nothing is copied or
            // opened.
            if (!ShareUtils.isNext(SearchActivity.this)) {
                return;
            }
            try {
                // Unlike save, this copies the asset on every open, whether or not a copy already
                // exists.
                File10Util.saveFile(mData.get(postion).type, mData.get(postion).name, getAssets().open(mData.get(postion).path), new BaseDownloadCallBack() {
                    @Override
                    public void failed() {
                        Toaster.toast("打开文件失败");
                    }

                    @Override
                    public void success(String fullFileName) {
                        Intent intent = new Intent(getApplicationContext(), WebLookFileActivity.class);
                        intent.putExtra("path", fullFileName);
                        // WebLookFileActivity reads this entity back with
                        // getSerializableExtra("ContractEntity") and toggles its isCollect by id,
                        // so the key must match.
                        intent.putExtra("ContractEntity", mData.get(postion));
                        startActivity(intent);
                    }

                    @Override
                    public void progress(int progress) {
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Toaster.toast("打开文件失败");
            }
        });
    }

    /**
     * After WebLookFileActivity changes a collect flag it posts upDateHistory; rerunning loadData
     * with the current text keeps the stars in step with the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryEvent event) {
        if (HistoryEvent.upDateHistory.equals(event.flag)) {
            loadData();
        }
    }

    /**
     * Rebuilds mData from scratch, so an empty query yields an empty list and the no-message view.
     * Matching is a plain contains test on the asset file name, extension included, across every
     * category folder, so one query can return files from several categories.
     */
    private void loadData() {
        mData.clear();
        try {
            String[] list;
            // Stored in mName so convert can highlight the same text.
            mName = msg.getText().toString();
            if (!DataUtils.isEmpty(mName)) {
                for (int i = 0; i < types.size(); i++) {
                    list = assetManager.list(types.get(i).name);
                    // The stored rows, so that each result takes its row's id and flag (the star
                    // updates by id).
                    List<ContractEntity> rows = helper.getDataEntities(types.get(i).name);
                    for (int j = 0; j < list.length; j++) {
                        if (list[j].contains(mName)) {
                            ContractEntity contractEntity = new ContractEntity();
                            contractEntity.type = types.get(i).name;
                            contractEntity.name = list[j];
                            // This relative path is also the key compared with the stored rows
                            // below.
                            contractEntity.path = types.get(i).name + "/" + contractEntity.name;
                            contractEntity.isCollect = 0;
                            try (InputStream in = assetManager.open(contractEntity.path)) {
                                // Size is taken from available() on the freshly opened asset;
                                // try-with-resources closes the stream after each file.
                                contractEntity.size = in.available();
                            }
                            // If several stored rows share the path, the last one's id and flag
                            // win; with none, isCollect stays 0.
                            for (ContractEntity row : rows) {
                                if (row.path.equals(contractEntity.path)) {
                                    contractEntity.id = row.id;
                                    contractEntity.isCollect = row.isCollect;
                                }
                            }
                            mData.add(contractEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the scan, but results gathered so far stay in mData and are
            // still shown below.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        if (mData.size() == 0) {
            showNoMessage();
        } else {
            removeNoMessage();
        }
    }

    /**
     * Handles the back and search buttons whose listeners were set to this activity in initView.
     */
    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_search_ss:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The database helper opened in initView is closed here before EventBus unregisters.
        helper.close();
        EventBus.getDefault().unregister(this);//反注册EventBus
        super.onDestroy();
    }

    private EditText msg;
    /**
     * Backing list shared with the adapter and read by position in the item click handler.
     */
    List<ContractEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    private CommonRecyclerAdapter<ContractEntity> adapter;
    private DBHelper helper;
    /**
     * Query text at the time of the last search; null until the first search.
     */
    private String mName;
    private AssetManager assetManager;
    /**
     * Category names, filled once in initView, in the order loadData scans them.
     */
    private List<OneTypeEntity> types = new ArrayList<>();
}
