/*
 * Launches MainActivity and checks its four tab labels, that 首页 starts selected with its type list
 * shown, and that the asset import then completes.
 */
package com.yc.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yc.contract.ui.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsFourTabsAndEveryAssetIsImported() {
        MainActivity main = launch(MainActivity.class, null);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_main_one)).getText().toString());
        assertEquals("精品", ((TextView) main.findViewById(R.id.tv_main_boutique)).getText().toString());
        assertEquals("收藏", ((TextView) main.findViewById(R.id.tv_main_two)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_main_me)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_main_one).isSelected());
        assertTrue(main.findViewById(R.id.rlv_one_type).isShown());
        waitForImport();
    }
}
