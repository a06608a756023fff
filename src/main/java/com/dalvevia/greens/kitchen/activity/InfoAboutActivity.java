/*
 * Shows a vertical, divider-separated list whose rows come from AboutAdapter, which is built with
 * this activity as its context. onCreate sets the layout and then wires up the list.
 */
package com.dalvevia.greens.kitchen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.adapter.AboutAdapter;

public class InfoAboutActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private AboutAdapter adapter;

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.about_recyclerView);
        adapter = new AboutAdapter(InfoAboutActivity.this);
        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Draws a divider line between consecutive vertical rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_about);
        initRecyclerView();
    }
}
