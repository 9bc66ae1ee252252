/*
 * Runs the teleprompter board, which shows one document's text in a ViewScrollText. docId picks
 * the document: each resume reloads it by id, or loads a default document while no id is set. The
 * presenter callbacks set the text and record the id. The title bar offers fullscreen, a
 * portrait/landscape toggle, a settings panel and a document picker. The panel and picker are
 * views added over MainActivity's base view and animated in and out, not windows.
 * currentOrientation changes only when onConfigurationChanged runs; each change hides or shows the
 * title bar and is broadcast as an EventScreenOrientation.
 */
package com.dorvalia.prompter.view.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.event.EventScreenOrientation;
import com.dorvalia.prompter.mvp.presenter.PFragment2;
import com.dorvalia.prompter.mvp.view.VFragment2;
import com.dorvalia.prompter.util.AnimationUtil;
import com.dorvalia.prompter.util.StatusBarUtil;
import com.dorvalia.prompter.util.ToastUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.view.OnMultiClickListener;
import com.dorvalia.prompter.view.activity.MainActivity;
import com.dorvalia.prompter.view.dialog.DialogChangeDoc;
import com.dorvalia.prompter.view.dialog.DialogSetting;
import com.dorvalia.prompter.view.dialog.IDialogSetting;
import com.dorvalia.prompter.view.fragment.base.BaseMvpFragment;
import com.dorvalia.prompter.weight.ViewScrollText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment2 extends BaseMvpFragment<PFragment2, VFragment2> implements VFragment2 {

    private PFragment2 mPresenter;

    // 视图
    private RelativeLayout vTitleAll;
    private ImageView ivFull;
    private ImageView ivMenu;

    // 流程
    private String docId;
    private ViewScrollText vScrollText;
    private LinearLayout llChange;
    private LinearLayout llChange2;
    private DocBean docBean;

    private RelativeLayout vTitle;
    private ImageView ivBack;

    //屏幕
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void init() {
        // The fragment instance is retained across activity recreation, so fields such as docId
        // outlive a configuration change.
        setRetainInstance(true);

        vTitle = getRootView().findViewById(R.id.rlTitle);
        vTitleAll = getRootView().findViewById(R.id.rlTitleAll);
        ivFull = getRootView().findViewById(R.id.ivFull);
        ivMenu = getRootView().findViewById(R.id.ivMenu);
        llChange = getRootView().findViewById(R.id.llChange);
        llChange2 = getRootView().findViewById(R.id.llChange2);
        ivBack = getRootView().findViewById(R.id.ivBack);
        vScrollText = getRootView().findViewById(R.id.vScrollText);

        // These scroll callbacks only log analytics; scrolling itself is handled inside
        // ViewScrollText.
        vScrollText.setIViewScroll(new ViewScrollText.IViewScroll() {
            @Override
            public void onStart() {
                UMUtil.getInstance(getActivity()).functionAction("TCB_KS", "提词板页_开始滚动_点击");
            }

            @Override
            public void onStop() {
                UMUtil.getInstance(getActivity()).functionAction("TCB_ZT", "提词板页_暂停滚动_点击");
            }

            @Override
            public void onPause() {
                UMUtil.getInstance(getActivity()).functionAction("TCB_TZ", "提词板页_停止滚动_点击");
            }
        });

        //状态栏
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vTitle.getLayoutParams();
        // The title bar and the back icon both get a top margin of the status bar height, so
        // either one sits below the status bar when visible.
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        vTitle.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams2.setMargins(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        ivBack.setLayoutParams(layoutParams2);

        setListener();
    }

    private void setListener() {
        ivFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFull();
                UMUtil.getInstance(getActivity()).functionAction("TCB_QuanPing", "提词板页_全屏_点击");
                // Forces the scroll view to redraw after its surrounding layout changes.
                vScrollText.invalidate();
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
                UMUtil.getInstance(getActivity()).functionAction("TCB_SheZhi", "提词板页_设置_点击");
            }
        });

        llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOrientation();
                vScrollText.invalidate();
            }
        });

        llChange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDoc();
            }
        });
    }

    private void changeDoc() {
        // The list arrives in getDocListByUpdateTime, which builds and shows the picker.
        mPresenter.getAllDocByUpdateTime();
    }

    private void load() {
        // A null id means nothing has been chosen yet, so the presenter's default document is
        // loaded. getDocDefault then stores that document's id, and later resumes load it by id.
        if (docId == null) {
            mPresenter.getDefaultDoc();
        } else {
            mPresenter.getDocById(docId);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onFragmentResume(requireContext(), "提词板");
        UMUtil.getInstance(getActivity()).pageAction("TCB_Page", "进入");
        // Loads on every resume, so the board reflects edits made while it was hidden.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Leaving the board always requests portrait again. currentOrientation follows once
            // the configuration change is delivered.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UMPostUtils.INSTANCE.onFragmentPause(requireContext(), "提词板");
    }




    private void showMenu() {
        // Requires the host to be a MainActivity. The panel is added as a child of its base view
        // and removed by the dismiss animation when closed.
        final RelativeLayout rlAll = (RelativeLayout) ((MainActivity) getActivity()).getBaseView();
        final DialogSetting dialog = new DialogSetting(getActivity());
        dialog.setiDialogSetting(new IDialogSetting() {
            @Override
            public void setShowLine(boolean isShow) {
                vScrollText.setShowLine(isShow);
            }

            @Override
            public void setDelay(boolean isDelay) {
                vScrollText.setDelay(isDelay);
            }

            @Override
            public void onClose() {
                AnimationUtil.executeDismissSettingAnimation(rlAll, dialog);
            }
        });
        rlAll.addView(dialog);
        AnimationUtil.executeShowSettingAnimation(dialog);
    }

    private void changeOrientation() {
        // The check uses the last delivered configuration, not the last request. Two taps before
        // the rotation lands therefore both take the same branch.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // In landscape the back icon returns to portrait and restores the title bar.
            // onConfigurationChanged also sets both visibilities once the rotation happens.
            ivBack.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    vTitleAll.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                }
            });
            UMUtil.getInstance(getActivity()).functionAction("TCB_QuHengPing", "提词板页_竖屏_点击");
        } else {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // In portrait the back icon has no action until fullscreen or landscape arms it again.
            ivBack.setOnClickListener(null);
            UMUtil.getInstance(getActivity()).functionAction("TCB_QuHengPing", "提词板页_横屏_点击");
        }
    }

    //变化全屏
    private void changeFull() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setRlBottomVisible(false);
        }
        vTitleAll.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                vTitleAll.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setRlBottomVisible(true);
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is treated as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            vTitleAll.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            vTitleAll.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }

        // Broadcast after each configuration change, even when the orientation is unchanged.
        EventBus.getDefault().post(new EventScreenOrientation(currentOrientation));
    }

    @Subscribe
    public void onEvent(EventScreenOrientation eventScreenOrientation) {

    }


    @Override
    protected PFragment2 createPresenter() {
        mPresenter = new PFragment2();
        return mPresenter;
    }

    @Override
    protected VFragment2 createView() {
        return this;
    }

    @Override
    public void getDocById(DocBean docBean) {
        // A null result only shows a toast, and the text and docId keep their earlier values.
        if (docBean != null) {
            vScrollText.setText(docBean.getDContent());
            docId = docBean.getDId();
        } else {
            ToastUtil.showToast(requireContext(),"未查询到内容");
        }
    }

    @Override
    public void getDocDefault(DocBean docBean) {
        if (docBean != null) {
            vScrollText.setText(docBean.getDContent());
            docId = docBean.getDId();
        } else {
            // The same handling as getDocById, with the message taken from string resources.
            ToastUtil.showToast(requireContext(), requireContext().getResources().getString(R.string.query_no_data));
        }
    }

    @Override
    public void getDocListByUpdateTime(List<DocBean> docBeans) {
        // Each call adds a new picker over MainActivity's base view. Choosing a document stores
        // its id and reloads the board through load.
        final RelativeLayout rlAll = (RelativeLayout) ((MainActivity) getActivity()).getBaseView();
        final DialogChangeDoc dialog = new DialogChangeDoc(getActivity());
        dialog.setDataList(docBeans);
        dialog.setiDialogChange(new DialogChangeDoc.IDialogChange() {
            @Override
            public void changeDoc(DocBean docBean, int pos) {
                docId = docBean.getDId();
                load();
            }

            @Override
            public void onClose() {
                AnimationUtil.executeDismissSettingAnimation(rlAll, dialog);
            }
        });
        rlAll.addView(dialog);
        AnimationUtil.executeShowSettingAnimation(dialog);

        UMUtil.getInstance(getActivity()).functionAction("TCB_QieTaiCi", "提词板页_切台词_点击");
    }


    /**
     * This can be called before the presenter is created, so one is made on demand; null ids are
     * ignored. docId is kept at once, so a board whose view is not made yet loads it on resume.
     */
    public void setDocId(String docId) {
        if (docId != null) {
            // createPresenter both assigns mPresenter and returns it, so its return value can be
            // ignored here.
            if(mPresenter==null){
                createPresenter();
            }
            this.docId = docId;
            mPresenter.getDocById(docId);
        }
    }
}
