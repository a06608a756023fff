package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;

import com.b.a.a.a.a_2;
import com.b.a.a.a.b_2;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.TypeLabel;

import java.util.List;

public class TagTypeAdapter extends a_2<TypeLabel,b_2> {

    Context context;
    /**
     * Binds like TypeNameAdapter but with item_tag_type; the raw list must hold TypeLabel objects.
     */
    public TagTypeAdapter(List list, Context context) {
        super(R.layout.item_tag_type, list);
        this.context=context;
    }

    @Override
    protected void a(b_2 holder, TypeLabel item) {
        holder.a(R.id.tv_tag_type, item.getText());
    }
}
