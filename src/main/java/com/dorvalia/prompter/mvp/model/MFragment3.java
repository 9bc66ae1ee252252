/*
 * Builds the list for the VFragment3 view from the news.json asset, parsed with Gson into a
 * DiscoverBean.
 */
package com.dorvalia.prompter.mvp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.dorvalia.prompter.db.bean.DiscoverBean;
import com.dorvalia.prompter.mvp.view.VFragment3;
import com.dorvalia.prompter.util.JsonUtils;

public class MFragment3 {

    public void loadListByType(Context context, String nText, VFragment3 view){

        String json = JsonUtils.INSTANCE.readAssets(context, "news.json");
        Gson gson = new Gson();
        DiscoverBean discoverBean = gson.fromJson(json, DiscoverBean.class);
        // The view gets null rather than an empty list when the parsed data or its list is absent
        // or the list is empty, so it has a single case to check.
        if(discoverBean.getData() != null
                && discoverBean.getData().getList() != null
                && discoverBean.getData().getList().size() > 0){
            if(view != null){
                view.loadListByType(discoverBean.getData().getList());
            }
        }else{
            if(view != null){
                view.loadListByType(null);
            }
        }
    }
}
