/*
 * Builds the "mine" page. Four text rows each open a fixed URL constant in the web screen, and a
 * label shows the app version. It is a plain Fragment with no presenter and no event subscription.
 */
package com.dorvalia.prompter.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvalia.prompter.BuildConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.util.WebUtil;

/**
 * 我的：关于、意见反馈、服务协议、隐私政策与版本号
 */
public class Fragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_4, container, false);
        link(root, R.id.tvAbout, Constant.SETTING_ABOUT);
        link(root, R.id.tvSuggest, Constant.SETTING_SUGGEST);
        link(root, R.id.tvService, Constant.AGREEMENT_SERVICE);
        link(root, R.id.tvPrivate, Constant.AGREEMENT_PRIVATE);
        ((TextView) root.findViewById(R.id.tvVersion)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
        return root;
    }

    /**
     * The row opens url in the web screen under the row's own text.
     */
    private void link(View root, int id, String url) {
        TextView row = root.findViewById(id);
        row.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The title is read at tap time, so it matches whatever text the row shows then.
            bundle.putString(Constant.IntentKeys.TITLE, row.getText().toString());
            bundle.putString(Constant.IntentKeys.WEB_URL, url);
            WebUtil.redirect2WebX5(getActivity(), bundle);
        });
    }
}
