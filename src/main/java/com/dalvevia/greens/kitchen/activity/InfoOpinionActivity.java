/*
 * Shows the static activity_info_opinion layout with no further logic.
 */
package com.dalvevia.greens.kitchen.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvevia.greens.kitchen.R;

public class InfoOpinionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_opinion);
    }
}
