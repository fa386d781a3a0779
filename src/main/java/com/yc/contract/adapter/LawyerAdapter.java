package com.yc.contract.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.entity.LawyerEntity;
import com.yc.contract.utils.BuildConfigUtils;

import java.util.List;

/**
 * Binds lawyer entries to a list item with a Glide-loaded photo, a name and a prefixed
 * description. Tapping the fz view passes the entry's wx value to DataUtils.copy and then shows a
 * toast.
 */
public class LawyerAdapter extends CommonAdapter<LawyerEntity> {

    /**
     * Every row shares one options object: the error image is shown when loading fails, the
     * placeholder is shown while loading, and transitions are turned off.
     */
    RequestOptions options = RequestOptions.errorOf(R.drawable.morenlvshi).placeholder(R.drawable.zwt).dontAnimate();

    public LawyerAdapter(Context context, List<LawyerEntity> datas) {
        super(context, datas, R.layout.fragment_one_data_item);
    }


    @Override
    public void convert(ViewHolder holder, LawyerEntity bean, int position) {
        ImageView photo = holder.getView(R.id.iv_ond_data_item_icon);
        TextView name = holder.getView(R.id.tv_one_data_item_name);
        TextView desc = holder.getView(R.id.tv_one_data_item_desc);

        TextView fz = holder.getView(R.id.tv_one_data_item_fz);

        // thumbnail(0.5F) also requests a half-size version that can appear before the full image.
        Glide.with(photo.getContext()).load(bean.photo).thumbnail(0.5F).apply(options).into(photo);

        name.setText(bean.name);
        desc.setText("专长领域：" + bean.desc);
        // The fz view is hidden when BuildConfigUtils.isOppo() returns true and shown otherwise;
        // its click listener is set in both cases.
        if (BuildConfigUtils.isOppo()) {
            fz.setVisibility(View.GONE);
        } else {
            fz.setVisibility(View.VISIBLE);
        }
        fz.setOnClickListener(v -> {
            DataUtils.copy(bean.wx);
            Toaster.toast("复制成功");
        });
    }
}
