package com.yc.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.contract.R;
import com.yc.contract.db.DBHelper;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.utils.SizeUtils;

import java.util.List;

/**
 * Binds contract rows to the two-item layout, hiding the delete icon and showing a collect toggle.
 * Each toggle is written back through the DBHelper passed in, and taps on the share icon go to the
 * subclass's save.
 */
public abstract class DataListAdapter extends CommonRecyclerAdapter<ContractEntity> {

    /**
     * Supplied by the caller and used only for updates; this adapter never closes it.
     */
    private DBHelper helper;

    public DataListAdapter(Context context, List<ContractEntity> datas, DBHelper helper) {
        super(context, datas, R.layout.fragment_two_item);
        this.helper = helper;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ContractEntity bean, int position) {
        TextView name = holder.getView(R.id.tv_two_item_name);
        TextView size = holder.getView(R.id.tv_two_item_size);
        ImageView save = holder.getView(R.id.iv_two_item_share);
        ImageView delete = holder.getView(R.id.iv_two_item_delete);
        ImageView collect = holder.getView(R.id.iv_two_item_collect);

        // TwoAdapter inflates the same layout but uses the delete icon, so the visibility of both
        // icons is set on every bind.
        delete.setVisibility(View.GONE);
        collect.setVisibility(View.VISIBLE);

        if (bean.isCollect == 1) {
            collect.setImageResource(R.drawable.shoucang_list_s);
        } else {
            collect.setImageResource(R.drawable.shoucang_list);
        }
        name.setText(bean.name);
        size.setText(SizeUtils.getSiezGB(bean.size));

        save.setOnClickListener(v -> {
            save(bean);
        });

        collect.setOnClickListener(v -> {
            // Flips isCollect between 0 and 1 in memory, redraws the row so the icon changes, then
            // saves the row; any value other than 1 becomes 1.
            if (bean.isCollect == 1) {
                bean.isCollect = 0;
            } else {
                bean.isCollect = 1;
            }
            notifyItemChanged(position);
            helper.update(bean);
        });
    }

    protected abstract void save(ContractEntity bean);
}
