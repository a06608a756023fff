/*
 * Adapter that binds each TypeLabel to item_type_name by setting its text into tv_t_type_name.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.TypeLabel;

import java.util.List;

public class TypeNameAdapter extends BaseQuickAdapter<TypeLabel, BaseViewHolder> {

    Context context;

    public TypeNameAdapter(List list, Context context) {
        super(R.layout.item_type_name, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeLabel s) {
        holder.setText(R.id.tv_t_type_name, s.getText());
    }
}
