/*
 * Holds four tab fragments in one container and switches them with a single transaction per tap:
 * the chosen fragment is added the first time and shown afterwards, and every other added one is
 * hidden. The tabs and fragments arrays run in parallel, so index i of one belongs with index i of
 * the other; initView wires the clicks and initData opens the first tab.
 */
package com.yc.contract.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.contract.R;
import com.yc.contract.ui.fragment.BoutiqueFragment;
import com.yc.contract.ui.fragment.MeFragment;
import com.yc.contract.ui.fragment.OneFragment;
import com.yc.contract.ui.fragment.TwoFragment;

/**
 * Launcher: the four tabs (首页, 精品, 收藏, 我的) behind a tab bar.
 */
public class MainActivity extends BasisBaseActivity {

    private final Fragment[] fragments = {new OneFragment(), new BoutiqueFragment(), new TwoFragment(), new MeFragment()};
    private final int[] tabs = {R.id.tv_main_one, R.id.tv_main_boutique, R.id.tv_main_two, R.id.tv_main_me};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        select(0);
    }

    /** A tab's fragment is added when first shown, so it loads after the start-up import has run. */
    private void select(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            findViewById(tabs[i]).setSelected(i == index);
            if (i == index && !fragments[i].isAdded()) {
                transaction.add(R.id.fl_main, fragments[i]);
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Runs the commit at once rather than later, so the shown fragment's views exist when this
        // returns; the tests look those views up straight after a tab tap.
        getFragmentManager().executePendingTransactions();
    }

    @Override
    public void baseClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v.getId()) {
                select(i);
            }
        }
    }
}
