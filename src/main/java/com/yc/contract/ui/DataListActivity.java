/*
 * Lists the ContractEntity rows that DBHelper stores under the file name passed in the intent, and
 * lets the user share or open each one. Sharing reuses a local copy if one exists; otherwise it
 * copies the item's asset on a background thread and then hands the path to ShareUtils. Tapping an
 * item copies the asset and opens WebLookFileActivity on the result. A HistoryEvent carrying the
 * upDateHistory flag reloads the list from the database, and onDestroy releases the helper and the
 * EventBus registration.
 */
package com.yc.contract.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.adapter.DataListAdapter;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.event.HistoryEvent;
import com.yc.contract.utils.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataListActivity extends BasisBaseActivity {

    private DBHelper helper;
    List<ContractEntity> mData;

    private String fileName;

    private DataListAdapter adapter;

    private RecyclerView rlv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_data_list);

        // Registered here and unregistered in onDestroy, so EventBus holds this activity only
        // while it is alive.
        EventBus.getDefault().register(this);

        mData = new ArrayList<>();
        // The same fileName selects the database rows here and in the refresh handler, and it
        // becomes the title in initData.
        fileName = getIntent().getStringExtra("FileName");
        helper = new DBHelper(this);
        mData.addAll(helper.getDataEntities(fileName));

        rlv = findViewById(R.id.rlv_data_list);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so initView must run before initData, which attaches the
        // item click listener to it.
        adapter = new DataListAdapter(this,mData,helper) {

            @Override
            protected void save(ContractEntity item) {
                File file = new File(File10Util.getFilePath(item.type, item.name));
                // A file left on disk by an earlier copy is shared at once, without showing the
                // loading layout.
                if (file.exists()){
                    ShareUtils.share(mContext, file.getAbsolutePath(),true);
                }else {
                    showLoadLayout();
                    // Opening the asset and writing the file run on a new thread. Each of the
                    // three outcomes shown (success, failed, IOException) calls removeLoadLayout
                    // once.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                File10Util.saveFile(item.type, item.name, mContext.getAssets().open(item.path), new BaseDownloadCallBack() {
                                    @Override
                                    public void success(String s) {
                                        ShareUtils.share(mContext,s,true);
                                        removeLoadLayout();
                                    }

                                    @Override
                                    public void progress(int i) {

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
            }
        };
        rlv.setAdapter(adapter);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryEvent event) {
        if (HistoryEvent.upDateHistory.equals(event.flag)) {
            // The list is refilled in place rather than replaced, because the adapter was built
            // around this same mData instance.
            mData.clear();
            mData.addAll(helper.getDataEntities(fileName));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        setTitleLayoutBackgroundColor(R.color.color_F3F3F3);
        setTitleText(fileName);

        adapter.setRecyclerOnIntemClickListener((v, position) -> {
            // ShareUtils.isNext decides whether the tap may go on; when it returns false, nothing
            // else happens.
            if (!ShareUtils.isNext(this)) {
                return;
            }

                // 打开文件
                try {
                    // Each tap calls saveFile from the click handler with no existence check. The
                    // path it reports goes to WebLookFileActivity together with the tapped entity.
                    File10Util.saveFile(mData.get(position).type, mData.get(position).name, getAssets().open(mData.get(position).path), new BaseDownloadCallBack() {
                        @Override
                        public void success(String s) {
                            Intent intent = new Intent(getApplicationContext(), WebLookFileActivity.class);
                            intent.putExtra("path", s);
                            // Putting ContractEntity into an Intent extra requires it to be
                            // Serializable or Parcelable for this call to compile.
                            intent.putExtra("ContractEntity",mData.get(position));
                            startActivity(intent);
                        }

                        @Override
                        public void progress(int i) {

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
    protected void onDestroy() {
        // Closes the DBHelper opened in initView and drops the EventBus registration made there.
        helper.close();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void baseClick(View view) {

    }
}
