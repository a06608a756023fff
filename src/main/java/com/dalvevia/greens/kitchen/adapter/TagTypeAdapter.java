/*
 * Adapter that binds each TypeLabel to item_tag_type by setting its text into tv_tag_type.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.model.TypeLabel;

import java.util.List;

public class TagTypeAdapter extends BaseQuickAdapter<TypeLabel,BaseViewHolder> {

    Context context;
    public TagTypeAdapter(List list, Context context) {
        super(R.layout.item_tag_type, list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeLabel item) {
        holder.setText(R.id.tv_tag_type, item.getText());
    }
}
