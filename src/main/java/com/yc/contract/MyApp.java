/*
 * Sets up the application on start: it stores the application context in a static field,
 * initialises the shared base library, turns logging off, and fills a local database from the
 * bundled assets on a background thread. The import walks a fixed list of category folders and
 * records one row per file with its category, name, path and byte count. The database helper is
 * closed whether the import finishes or fails.
 */
package com.yc.contract;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.entity.OneTypeEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MyApplication.init(this);
        MyLog.close();

        // The asset scan opens every file, so it runs off the main thread, and startup does not
        // wait for it to finish.
        new Thread() {
            @Override
            public void run() {
                getFileFromAssets();
            }
        }.start();
    }

    /**
     * 将所有文件保存到数据库以方便查找
     */
    private void getFileFromAssets() {
        DBHelper helper = new DBHelper(context);
        // When the table already reports 811 rows, the whole import is skipped, so later launches
        // do not insert the rows again.
        if (helper.getSize() == 811) {
            return;
        }
        AssetManager am = context.getAssets();
        // Each category name is also used as the asset folder name; the drawable id is not used by
        // this method.
        List<OneTypeEntity> list = new ArrayList<>();
        list.add(new OneTypeEntity(R.drawable.jingying, "经营合同"));
        list.add(new OneTypeEntity(R.drawable.maimai, "买卖合同"));
        list.add(new OneTypeEntity(R.drawable.touzi, "投资合同"));
        list.add(new OneTypeEntity(R.drawable.chenglan, "承揽合同"));
        list.add(new OneTypeEntity(R.drawable.danbao, "担保合同"));
        list.add(new OneTypeEntity(R.drawable.jishu, "技术合同"));
        list.add(new OneTypeEntity(R.drawable.jiekuan, "借款合同"));
        list.add(new OneTypeEntity(R.drawable.laodong, "劳动合同"));
        list.add(new OneTypeEntity(R.drawable.yunshu, "运输合同"));
        list.add(new OneTypeEntity(R.drawable.baoxian, "保险合同"));
        list.add(new OneTypeEntity(R.drawable.zhengquan, "证券合同"));
        list.add(new OneTypeEntity(R.drawable.zengsopng, "增送合同"));
        list.add(new OneTypeEntity(R.drawable.fdc, "房地产合同"));
        list.add(new OneTypeEntity(R.drawable.jsgc, "建设工程合同"));
        list.add(new OneTypeEntity(R.drawable.ztb, "招投标合同"));
        list.add(new OneTypeEntity(R.drawable.rzzl, "融资租赁合同"));
        list.add(new OneTypeEntity(R.drawable.zscq, "知识产权合同"));
        list.add(new OneTypeEntity(R.drawable.zulin, "租赁合同"));
        list.add(new OneTypeEntity(R.drawable.qita, "其它合同"));
        list.add(new OneTypeEntity(1, "精品合同"));
        try {
            for (int i = 0; i < list.size(); i++) {
                String[] strings = am.list(list.get(i).name);
                for (int j = 0; j < strings.length; j++) {
                    ContractEntity bean = new ContractEntity();
                    bean.type = list.get(i).name;
                    bean.name = strings[j];
                    // The path is the folder name, a slash, and the file name, which is the form
                    // am.open expects for a file inside an asset folder.
                    bean.path = list.get(i).name + "/" + bean.name;
                    bean.isCollect = 0;
                    // Try-with-resources closes each stream even if available() throws; such an
                    // exception ends the whole scan through the outer catch.
                    try (InputStream in = am.open(bean.path)) {
                        bean.size = in.available();
                    }
                    helper.save(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }
}
