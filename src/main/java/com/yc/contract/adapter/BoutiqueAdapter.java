package com.yc.contract.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.contract.R;
import com.yc.contract.entity.ContractEntity;
import com.yc.contract.utils.SizeUtils;

import java.util.List;

/**
 * Binds contract rows to a list item that shows the name, the formatted size and a bought or
 * not-bought label. Taps on the share icon are handed to a subclass through save.
 */
public abstract class BoutiqueAdapter extends CommonRecyclerAdapter<ContractEntity> {

    public BoutiqueAdapter(Context context, List<ContractEntity> datas) {
        super(context, datas, R.layout.fragment_boutique_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ContractEntity bean, int position) {
        TextView name = holder.getView(R.id.tv_two_item_name);
        TextView size = holder.getView(R.id.tv_two_item_size);
        ImageView share = holder.getView(R.id.iv_two_item_share);
        TextView isMoney = holder.getView(R.id.tv_two_item_bought);
        // Only an isCollect value of 1 shows the bought label in the main colour; any other value
        // shows the not-bought label in black.
        if (bean.isCollect == 1) {
            isMoney.setTextColor(mContext.getResources().getColor(R.color.main_color));
            isMoney.setText("已购买");
        } else {
            isMoney.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            isMoney.setText("未购买");
        }
        name.setText(bean.name);
        size.setText(SizeUtils.getSiezGB(bean.size));

        share.setOnClickListener(v -> {
            save(bean);
        });
    }

    /**
     * Called with the row's entity when its share icon is tapped; the subclass decides what saving
     * does.
     */
    protected abstract void save(ContractEntity bean);
}
