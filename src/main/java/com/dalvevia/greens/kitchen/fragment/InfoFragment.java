/*
 * Shows the profile screen: a blurred background image and a round avatar above five menu rows.
 * initViews finds the views, makes the fragment the click listener for all five rows and starts
 * both image loads. onClick maps the id of the clicked row to the activity it opens.
 */
package com.dalvevia.greens.kitchen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.activity.InfoAboutActivity;
import com.dalvevia.greens.kitchen.activity.InfoCollectionActivity;
import com.dalvevia.greens.kitchen.activity.InfoOpinionActivity;
import com.dalvevia.greens.kitchen.activity.InfoSupportActivity;
import com.dalvevia.greens.kitchen.activity.InfoUpdateActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InfoFragment extends Fragment implements View.OnClickListener{

    /**
     * backButton shows the blurred background image, and headImage shows the round avatar.
     */
    private ImageView backButton,headImage;
    private LinearLayout collectionLayout,supportLayout,opinionLayout,updateLayout,aboutLayout;

    private void initViews(View view){
        backButton = view.findViewById(R.id.h_back);
        headImage = view.findViewById(R.id.h_head);
        collectionLayout = view.findViewById(R.id.linear_a);
        supportLayout = view.findViewById(R.id.linear_b);
        opinionLayout = view.findViewById(R.id.linear_c);
        updateLayout = view.findViewById(R.id.linear_d);
        aboutLayout = view.findViewById(R.id.linear_e);
        // The fragment handles all five rows itself, so onClick tells them apart by view id.
        collectionLayout.setOnClickListener(this);supportLayout.setOnClickListener(this);opinionLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);aboutLayout.setOnClickListener(this);
        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1524295489750&di=d4e680b6ca04c219172df3de5d11293f&imgtype=0&src=" +
                "http%3A%2F%2Fsc.jb51.net%2Fuploads%2Fallimg%2F140410%2F10-140410143105L4.jpg";
        // Glide loads the remote image, blurs it with radius 25 and then center-crops it to fit
        // the view.
        Glide.with(this).load(url)
                .transform(new BlurTransformation(getActivity(),25),new CenterCrop(getActivity()))
                .into(backButton);
        // The avatar is a local drawable passed as its resource id and cropped to a circle.
        Glide.with(this).load(Integer.valueOf(R.drawable.head))
                .transform(new CropCircleTransformation(getActivity()))
                .into(headImage);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info_layout,container,false);
        // initViews needs the inflated root, so it runs before the view is returned.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // One plain intent is reused: each case sets its target class and starts it, and clicks on
        // any other view do nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.linear_a:
                intent.setClass(CookApp.appContext,InfoCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_b:
                intent.setClass(CookApp.appContext,InfoSupportActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_c:
                intent.setClass(CookApp.appContext,InfoOpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_d:
                intent.setClass(CookApp.appContext,InfoUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_e:
                intent.setClass(CookApp.appContext,InfoAboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
