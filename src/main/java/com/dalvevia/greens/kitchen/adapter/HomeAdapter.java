package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.a.a.a_2;
import com.b.a.a.a.b_2;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.RecipeItem;

import java.util.List;

public class HomeAdapter extends a_2<RecipeItem, b_2> {

    Context context;

    /**
     * The raw list must hold RecipeItem objects. Each row shows the title and loads the image from
     * its URL.
     */
    public HomeAdapter(List list, Context context) {
        super(R.layout.homefragment_item, list);
        this.context = context;
    }

    @Override
    protected void a(b_2 holder, RecipeItem s) {
        holder.a(R.id.homefragment_item_text, s.getTitle());
        Glide.with(context).load(s.getImageUrl()).into((ImageView) holder.c(R.id.homefragment_item_imageView));

    }
}
