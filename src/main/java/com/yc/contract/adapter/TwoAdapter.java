package com.yc.contract.adapter;

import android.content.Context;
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
 * Lists contract rows with their name and formatted size, and sends taps on the share icon to the
 * subclass's save. Tapping the icon held in collect clears the entry's collected flag, saves that
 * through the DBHelper, and removes the entry from the list on screen.
 */
public abstract class TwoAdapter extends CommonRecyclerAdapter<ContractEntity> {

    private DBHelper helper;

    public TwoAdapter(Context context, List<ContractEntity> datas, DBHelper helper) {
        super(context, datas, R.layout.fragment_two_item);
        this.helper = helper;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ContractEntity bean, int position) {
        TextView name = holder.getView(R.id.tv_two_item_name);
        TextView size = holder.getView(R.id.tv_two_item_size);
        ImageView share = holder.getView(R.id.iv_two_item_share);
        // Despite the variable name, this is the delete icon from the shared layout.
        ImageView collect = holder.getView(R.id.iv_two_item_delete);

        name.setText(bean.name);
        size.setText(SizeUtils.getSiezGB(bean.size));

        share.setOnClickListener(v -> {
            save(bean);
        });

        // The database row is updated before the entry is removed from the in-memory list, and
        // notifyDataSetChanged redraws the whole list rather than one item.
        collect.setOnClickListener(v -> {
            bean.isCollect = 0;
            helper.update(bean);
            mDatas.remove(position);
            notifyDataSetChanged();
        });
    }

    protected abstract void save(ContractEntity bean);
}
