/*
 * Bottom dialog showing nineteen contract categories, each an icon and a name, in a five-column
 * grid. Tapping a cell closes the dialog and passes that category's name to the listener inherited
 * from the base dialog; with no listener set, a tap does nothing and the dialog stays open.
 */
package com.yc.contract.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.dialog.BaseDialog;
import com.yc.contract.R;
import com.yc.contract.adapter.OneTypeAdapter;
import com.yc.contract.entity.OneTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class AllTypeDialog extends BaseDialog {
    /**
     * Filled in initView in display order; a grid position indexes straight into this list.
     */
    private List<OneTypeEntity> types = new ArrayList<>();
    private RecyclerView rlv;
    private OneTypeAdapter typeAdapter;

    public AllTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_all_type);
        setWidth();
        setGravity(Gravity.BOTTOM);
        types.add(new OneTypeEntity(R.drawable.laodong,"劳动合同"));
        types.add(new OneTypeEntity(R.drawable.jiekuan,"借款合同"));
        types.add(new OneTypeEntity(R.drawable.jishu,"技术合同"));
        types.add(new OneTypeEntity(R.drawable.fdc,"房地产合同"));
        types.add(new OneTypeEntity(R.drawable.zulin,"租赁合同"));
        types.add(new OneTypeEntity(R.drawable.jingying,"经营合同"));
        types.add(new OneTypeEntity(R.drawable.maimai,"买卖合同"));
        types.add(new OneTypeEntity(R.drawable.touzi,"投资合同"));
        types.add(new OneTypeEntity(R.drawable.chenglan,"承揽合同"));
        types.add(new OneTypeEntity(R.drawable.danbao,"担保合同"));
        types.add(new OneTypeEntity(R.drawable.yunshu,"运输合同"));
        types.add(new OneTypeEntity(R.drawable.baoxian,"保险合同"));
        types.add(new OneTypeEntity(R.drawable.zhengquan,"证券合同"));
        types.add(new OneTypeEntity(R.drawable.zengsopng,"增送合同"));
        types.add(new OneTypeEntity(R.drawable.jsgc,"建设工程合同"));
        types.add(new OneTypeEntity(R.drawable.ztb,"招投标合同"));
        types.add(new OneTypeEntity(R.drawable.rzzl,"融资租赁合同"));
        types.add(new OneTypeEntity(R.drawable.zscq,"知识产权合同"));
        types.add(new OneTypeEntity(R.drawable.qita,"其它合同"));

        rlv = findViewById(R.id.rlv_all_type);
        // Five columns put the nineteen entries in four rows, the last holding four.
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        typeAdapter = new OneTypeAdapter(getContext(), types);
        rlv.setAdapter(typeAdapter);
        // The listener is checked first; when it is null the dialog is neither dismissed nor
        // notified. Otherwise the dialog closes and the tapped entry's name, such as 借款合同 at
        // position 1, goes to ok.
        typeAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (baseDialogListener != null) {
                myDismiss();
                baseDialogListener.ok(types.get(position).name);
            }
        });
    }
}
