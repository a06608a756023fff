/*
 * Shows one category type, chosen by the type argument (0 to 2), as a vertical list of groups
 * beside a two-column grid of tags. Parallel arrays of resource ids give, for each type, its group
 * names, each group's tag names and one flat URL array. Tapping a group swaps the grid's tags.
 * Tapping a tag turns the group and the tag position into an index in the type's URL array and
 * opens TypeContainActivity with that URL. onCreateView loads type 0 itself; other types wait for
 * a caller to run loadTypes once the view exists.
 */
package com.dalvevia.greens.kitchen.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.dalvevia.greens.kitchen.CookApp;
import com.dalvevia.greens.kitchen.R;
import com.dalvevia.greens.kitchen.activity.TypeContainActivity;
import com.dalvevia.greens.kitchen.adapter.TagTypeAdapter;
import com.dalvevia.greens.kitchen.adapter.TypeNameAdapter;
import com.dalvevia.greens.kitchen.model.TypeLabel;

import java.util.ArrayList;

public class TypeFragment extends Fragment{

    private RecyclerView typeNameList,typeTagList;
    private View rootView;
    private ArrayList<TypeLabel> typeNames = new ArrayList<>();
    private ArrayList<TypeLabel> typeTags = new ArrayList<>();

    /**
     * Group-name array for each type, indexed by the type argument.
     */
    private int[ ] tabNameRes = new int[]{
      R.array.tab_type_home,R.array.tab_type_china,R.array.tab_type_forign
    };
    /**
     * For each type, the tag-name array ids of its groups, added in onCreateView in the same order
     * as tabNameRes so that index type picks the matching groups.
     */
    private ArrayList<int[]> itemResLists = new ArrayList<>();
    /**
     * Type 0 has four groups, type 1 has three and type 2 has two; a group's position in the
     * vertical list indexes these arrays.
     */
    private int[] homeItemRes = new int[]{
            R.array.tab_type_home_item,R.array.tab_type_daily_item,R.array.tab_type_poep_item,R.array.tab_type_effect_item
    };
    private int[] chinaItemRes = new int[]{
            R.array.tab_type_china_item,R.array.tab_type_xiaochi_item,R.array.tab_type_hb_item
    };
    private int[] foreignItemRes = new int[]{
            R.array.tab_type_forign_item,R.array.tab_type_order_item
    };

    /**
     * The group whose tags fill the grid; the tag click handler uses it to pick the URL offset.
     */
    private int selectedTab = 0;
    //处理链接
    private int[] urlRes = new int[]{
            R.array.tab_type_home_url,R.array.tab_type_china_url,R.array.tab_type_forign_url
    };

    /**
     * Stores the type under the key type; onCreateView and loadTypes read it back from the
     * arguments.
     */
    public static TypeFragment newInstance(int tabType){
        TypeFragment fragment = new TypeFragment();
        Bundle args = new Bundle();
        args.putInt("type",tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_contain,container,false);
        // Indices 0 to 2 of this list must line up with tabNameRes and urlRes.
        itemResLists.add(homeItemRes);itemResLists.add(chinaItemRes);
        itemResLists.add(foreignItemRes);
        // Only type 0 loads at once; for other types loadTypes must be called later, after
        // rootView is set.
        if(getArguments().getInt("type")==0){
            loadTypes();
        }
        return rootView;
    }

    /**
     * Rebuilds both label lists from resources on every call, clearing the old labels first, and
     * wires both click handlers.
     */
    public void loadTypes(){
        try{
            typeNameList = rootView.findViewById(R.id.rv_type_name);
        }catch (Exception e){

        }
        typeNameList = rootView.findViewById(R.id.rv_type_name);
        typeTagList = rootView.findViewById(R.id.rv_type_tag);
        typeNames.clear();typeTags.clear();
        final int type = getArguments().getInt("type");
        // The group names fill typeNames, which the vertical list shows.
        String[] tabNames = CookApp.appContext.getResources().getStringArray(tabNameRes[type]);
        for(int i=0;i<tabNames.length;i++){
            TypeLabel tagNObj = new TypeLabel();
            tagNObj.setText(tabNames[i]);
            typeNames.add(tagNObj);
        }
        // The first tags shown come from group 0 of this type, so the selected group is 0 again.
        selectedTab = 0;
        String[] tagNames = CookApp.appContext.getResources().getStringArray(itemResLists.get(type)[0]);
        for(int i=0;i<tagNames.length;i++){
            TypeLabel tagNObj = new TypeLabel();
            tagNObj.setText(tagNames[i]);
            typeTags.add(tagNObj);
        }
        // typeNameAdapter shows the tags in the two-column grid rv_type_name, while typeAdapter
        // shows the group names in the vertical list rv_type_tag.
        final TypeNameAdapter typeNameAdapter = new TypeNameAdapter(typeTags,CookApp.appContext);
        TagTypeAdapter typeAdapter = new TagTypeAdapter(typeNames,CookApp.appContext);
        typeNameList.setLayoutManager(new GridLayoutManager(CookApp.appContext,2));
        typeTagList.setLayoutManager(new LinearLayoutManager(CookApp.appContext));
        typeTagList.setAdapter(typeAdapter);
        typeNameList.setAdapter(typeNameAdapter);
        // Each group row swells to 1.2 times its height and 1.1 times its width and back as it
        // appears.
        typeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view,"scaleY",1f,1.2f,1f),
                        ObjectAnimator.ofFloat(view,"scaleX",1f,1.1f,1f)};
            }
        });
        typeAdapter.setLoadMoreEnabled(false);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked group's position picks its tag array, and selectedTab records it for
                // the tag click handler.
                String[] title = CookApp.appContext.getResources().getStringArray(itemResLists.get(type)[position]);
                selectedTab = position;
                typeTags.clear();
                for(int i=0;i<title.length;i++){
                    TypeLabel tagNObj = new TypeLabel();
                    tagNObj.setText(title[i]);
                    typeTags.add(tagNObj);
                }
                // Same list object, now refilled, so the grid shows the new group's tags.
                typeNameAdapter.setNewData(typeTags);
                typeNameAdapter.notifyDataSetChanged();
            }
        });
        //3中tab
        typeNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println(typeTags.get(position).getText());
                // A type's URLs sit in one flat array, group after group, so a tag's index is its
                // position plus its group's offset; for example, type 0, group 2, tag 3 gives
                // index 23, and group 0 adds nothing.
                if(type==0){
                    //home
                    if(selectedTab==0){

                    }else if(selectedTab==1){
                        position = position+15;
                    }else if(selectedTab==2){
                        position = position+20;
                    }else if(selectedTab==3){
                        position = position+24;
                    }
                }else if(type==1){
                    //china
                    if(selectedTab==0){

                    }else if(selectedTab==1){
                        position = position+21;
                    }else if(selectedTab==2){
                        position = position+51;
                    }
                }else if(type==2){
                    //forign
                    if(selectedTab==0){

                    }else if(selectedTab==1){
                        position = position+10;
                    }
                }
                // The URL at the computed index goes to TypeContainActivity under the key typeUrl.
                Intent intent = new Intent(CookApp.appContext,TypeContainActivity.class);
                intent.putExtra("typeUrl",getResources().getStringArray(
                        urlRes[type]
                )[position]);
                TypeFragment.this.startActivity(intent);
            }
        });
    }
}
