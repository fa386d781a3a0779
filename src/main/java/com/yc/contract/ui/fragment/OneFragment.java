/*
 * Home screen with a five-column grid of contract categories, a grid of lawyer entries loaded over
 * the network, a banner and a search entry. Tapping a category opens DataListActivity with the
 * category name as "FileName". The last tile opens AllTypeDialog instead, and the string chosen
 * there opens the same activity. Lawyer data is requested on resume only while its list is empty.
 */
package com.yc.contract.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.contract.R;
import com.yc.contract.adapter.LawyerAdapter;
import com.yc.contract.adapter.OneTypeAdapter;
import com.yc.contract.dialog.AllTypeDialog;
import com.yc.contract.entity.LawyerEntity;
import com.yc.contract.entity.OneTypeEntity;
import com.yc.contract.http.response.HttpData;
import com.yc.contract.ui.DataListActivity;
import com.yc.contract.ui.SearchActivity;
import com.yc.contract.ui.VipActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OneFragment extends BaseFragment {


    /**
     * Category tiles shared by reference with typeAdapter. The click handler reads names from this
     * list by position.
     */
    private List<OneTypeEntity> types = new ArrayList<>();
    private OneTypeAdapter typeAdapter;
    private RecyclerView rlv;
    private GridView gv;
    private LawyerAdapter lawyerAdapter;
    /**
     * Backing list for lawyerAdapter. It is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<LawyerEntity> entities = new ArrayList<>();
    private AllTypeDialog typeDialog;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));
        // The order here is the grid order, and the last entry must stay "全部". The click handler
        // treats position types.size() - 1 as "show all types". With ten entries and 5 columns,
        // the grid has two rows. Cleared first: initView runs again each time the view is made.
        types.clear();
        types.add(new OneTypeEntity(R.drawable.laodong, "劳动合同"));
        types.add(new OneTypeEntity(R.drawable.jiekuan, "借款合同"));
        types.add(new OneTypeEntity(R.drawable.jishu, "技术合同"));
        types.add(new OneTypeEntity(R.drawable.fdc, "房地产合同"));
        types.add(new OneTypeEntity(R.drawable.zulin, "租赁合同"));
        types.add(new OneTypeEntity(R.drawable.jingying, "经营合同"));
        types.add(new OneTypeEntity(R.drawable.maimai, "买卖合同"));
        types.add(new OneTypeEntity(R.drawable.touzi, "投资合同"));
        types.add(new OneTypeEntity(R.drawable.chenglan, "承揽合同"));
        types.add(new OneTypeEntity(R.drawable.quanbu, "全部"));
        rlv = findViewById(R.id.rlv_one_type);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        typeAdapter = new OneTypeAdapter(getContext(), types);
        rlv.setAdapter(typeAdapter);
        gv = findViewById(R.id.gv_one_data);
        lawyerAdapter = new LawyerAdapter(getContext(), entities);
        gv.setAdapter(lawyerAdapter);
        typeDialog = new AllTypeDialog(getActivity());
        // The dialog result is cast to String and sent as the same "FileName" extra the category
        // tiles use, so DataListActivity receives both routes alike.
        typeDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                Intent intent = new Intent(getContext(), DataListActivity.class);
                intent.putExtra("FileName", (String) o);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Both views use this fragment as their listener, so their clicks arrive in baseClick.
        findViewById(R.id.iv_one_banner).setOnClickListener(this);
        findViewById(R.id.tv_one_ss).setOnClickListener(this);
        typeAdapter.setRecyclerOnIntemClickListener((view, p) -> {
            // With ten entries, position 9 opens the dialog. Positions 0 to 8 send their own name;
            // for example, position 1 sends "借款合同".
            if (p == types.size() - 1) {
                typeDialog.myShow();
            } else {
                Intent intent = new Intent(getContext(), DataListActivity.class);
                intent.putExtra("FileName", types.get(p).name);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs only while the list is empty. After a successful load, returning does
        // not fetch again. After an error the list stays empty, so the next resume retries.
        if (entities.size() == 0) {
            showLoadLayout();
            HttpData.contractList(new BaseHttpListener() {
                @Override
                public void success(Object o) {
                    entities.clear();
                    // Unchecked cast: the response object must be a collection of LawyerEntity, or
                    // a ClassCastException is thrown here.
                    entities.addAll((Collection<? extends LawyerEntity>) o);
                    lawyerAdapter.notifyDataSetChanged();
                    removeLoadLayout();
                }

                @Override
                public void error(String s) {
                    removeLoadLayout();
                }
            });
        }
    }

    @Override
    public void baseClick(View v) {
        // Ids not listed fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.iv_one_banner:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            case R.id.tv_one_ss:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }
}
