package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;

import com.b.a.a.a.a_2;
import com.b.a.a.a.b_2;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.TypeLabel;

import java.util.List;

public class TypeNameAdapter extends a_2<TypeLabel, b_2> {

    Context context;

    /**
     * The raw list must hold TypeLabel objects; each row shows only its text.
     */
    public TypeNameAdapter(List list, Context context) {
        super(R.layout.item_type_name, list);
        this.context = context;
    }

    @Override
    protected void a(b_2 holder, TypeLabel s) {
        holder.a(R.id.tv_t_type_name, s.getText());
    }
}
