package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.a.a.a_2;
import com.b.a.a.a.b_2;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.DishDetail;

import java.util.List;

public class StepAdapter extends a_2<DishDetail, b_2> {

    private Context context;

    /**
     * The raw list must hold DishDetail objects.
     */
    public StepAdapter(List data, Context context) {
        super(R.layout.item_step, data);
        this.context = context;
    }

    /**
     * time fills the step label, category fills the content text, and difficulty is passed as the
     * image source.
     */
    @Override
    protected void a(b_2 holder, DishDetail item) {
        holder.a(R.id.tv_step, item.getTime());
        holder.a(R.id.tv_content, item.getCategory());
        Glide.with(context).load(item.getDifficulty()).into((ImageView) holder.c(R.id.iv_step));

    }
}
