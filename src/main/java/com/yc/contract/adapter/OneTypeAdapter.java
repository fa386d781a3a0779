package com.yc.contract.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.contract.R;
import com.yc.contract.entity.OneTypeEntity;

import java.util.List;

/**
 * Shows each category as a single image taken from its photo field; the category name is not
 * displayed.
 */
public class OneTypeAdapter extends CommonRecyclerAdapter<OneTypeEntity> {

    public OneTypeAdapter(Context context, List<OneTypeEntity> datas) {
        super(context, datas, R.layout.fragment_one_type);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OneTypeEntity bean, int position) {
        ImageView iv = holder.getView(R.id.iv_one_type_item);
        // photo is passed to setImageResource as a drawable resource id.
        iv.setImageResource(bean.photo);
    }
}
