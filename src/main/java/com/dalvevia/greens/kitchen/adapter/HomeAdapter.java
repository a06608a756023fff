/*
 * Adapter that binds each RecipeItem to homefragment_item, setting its title as text and loading
 * its image URL into the image view with Glide. The stored context is passed to Glide.with for
 * each load.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.RecipeItem;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<RecipeItem, BaseViewHolder> {

    Context context;

    public HomeAdapter(List list, Context context) {
        super(R.layout.homefragment_item, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecipeItem s) {
        holder.setText(R.id.homefragment_item_text, s.getTitle());
        Glide.with(context).load(s.getImageUrl()).into((ImageView) holder.getView(R.id.homefragment_item_imageView));

    }
}
