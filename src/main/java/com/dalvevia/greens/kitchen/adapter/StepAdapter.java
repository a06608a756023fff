/*
 * Adapter that binds each DishDetail to item_step. It puts getTime() into tv_step and
 * getCategory() into tv_content, and hands getDifficulty() to Glide as the image source for
 * iv_step, using the stored context.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.DishDetail;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<DishDetail, BaseViewHolder> {

    private Context context;

    public StepAdapter(List data, Context context) {
        super(R.layout.item_step, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DishDetail item) {
        holder.setText(R.id.tv_step, item.getTime());
        holder.setText(R.id.tv_content, item.getCategory());
        Glide.with(context).load(item.getDifficulty()).into((ImageView) holder.getView(R.id.iv_step));

    }
}
