/*
 * Checks rules behind the contract screens: ShareUtils.isNext gates use by count, login and VIP;
 * DBHelper.save matches rows by path and getCollect lists favourites newest first;
 * SizeUtils.getSiezGB formats bytes in the largest unit that fits.
 */
package com.yc.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;
import com.yc.contract.db.DBHelper;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.utils.ShareUtils;
import com.yc.contract.utils.SizeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the contract jobs rest on: the free-use gate, saving by path, favourites order and
 * sizes.
 */
public class ContractRulesTest extends AppTestBase {

    @Test
    public void twoFreeOpensThenLoginThenVip() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertTrue(ShareUtils.isNext(activity));
        assertTrue(ShareUtils.isNext(activity));
        // isNext counts each call: the first two pass, and the third, while logged out, fails and
        // shows LoginDialog.
        assertFalse(ShareUtils.isNext(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        SPUtils.setUser("{\"token\":\"t\",\"vip\":false}");
        // Logged in without VIP still fails, now showing a CommonDialog whose description is
        // vip_desc.
        assertFalse(ShareUtils.isNext(activity));
        CommonDialog vip = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.vip_desc),
                ((TextView) vip.findViewById(com.yc.basis.R.id.tv_common_desc)).getText().toString());

        SPUtils.setUser("{\"token\":\"t\",\"vip\":true}");
        // Only the vip flag changed since the last call, so it alone lets the call pass.
        assertTrue(ShareUtils.isNext(activity));
    }

    @Test
    public void saveKeysByPathAndFavouritesComeNewestFirst() throws InterruptedException {
        waitForImport();
        DBHelper helper = new DBHelper(MyApp.context);
        int size = helper.getSize();
        ContractEntity a = helper.getDataEntities("借款合同").get(0);
        ContractEntity b = helper.getDataEntities("借款合同").get(1);
        // Saving an entity whose path is already stored returns true and adds no row.
        assertTrue(helper.save(a));
        assertEquals(size, helper.getSize());

        ContractEntity c = new ContractEntity();
        c.type = "借款合同";
        c.name = "新合同.txt";
        c.path = "借款合同/新合同.txt";
        assertTrue(helper.save(c));
        assertEquals(size + 1, helper.getSize());

        a.isCollect = 1;
        helper.update(a);
        // Keeps b's update in a later millisecond than a's, so the newest-first order of the two
        // is certain.
        Thread.sleep(5);
        b.isCollect = 1;
        helper.update(b);
        assertEquals(b.path, helper.getCollect().get(0).path);
        assertEquals(a.path, helper.getCollect().get(1).path);
        helper.close();
    }

    @Test
    public void sizesUseTheLargestFittingUnit() {
        // Zero gives 0B with no decimal; other values divide by 1024 per unit, e.g. 1536/1024 =
        // 1.5KB, and the two top units are M and G, not MB and GB.
        assertEquals("0B", SizeUtils.getSiezGB(0));
        assertEquals("512.0B", SizeUtils.getSiezGB(512));
        assertEquals("1.5KB", SizeUtils.getSiezGB(1536));
        assertEquals("2.25M", SizeUtils.getSiezGB(2.25 * 1024 * 1024));
        assertEquals("3.0G", SizeUtils.getSiezGB(3.0 * 1024 * 1024 * 1024));
    }
}
