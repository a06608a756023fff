/*
 * RecyclerView adapter that shows a fixed list of title and value rows taken from two parallel
 * string arrays. Every row inflates item_about and puts the title in left_text and the value in
 * right_text, whatever the view type.
 */
package com.dalvevia.greens.kitchen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevia.greens.kitchen.R;

public class AboutAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;
    /**
     * The arrays are parallel: index i of each forms one row, and the row count comes from titles,
     * so values must be at least as long or binding throws an out-of-bounds error.
     */
    private String[] titles = {"软件名称", "型号", "Android版本",
            "Android安全补丁程序级别", "基带版本", "内核版本", "版本号", "法律信息"};
    private String[] values = {"老厨子", "A3", "5.0",
            "2017/4/20", "L141.08.1", "5.15.20", "1.0", ""};

    private Context context;

    public AboutAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders always come from createHolder, so the cast to AboutHolder matches what was
        // created.
        bindHolder((AboutHolder) holder, position);
    }

    public AboutHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_about, parent, false);
        return new AboutHolder(itemView);
    }


    public void bindHolder(AboutHolder holder, int position) {
        holder.titleText.setText(titles[position]);
        holder.valueText.setText(values[position]);

    }

    class AboutHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView valueText;

        public AboutHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.left_text);
            valueText = (TextView) itemView.findViewById(R.id.right_text);
        }
    }

}
