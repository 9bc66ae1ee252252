/*
 * Runs the scripts page: a horizontal strip of document types above a list of the documents of the
 * selected type. init finds the views, wires both adapters and asks the presenter for all types
 * and all documents. The presenter answers through the VFragment1 callbacks, which fill the
 * adapters. chooseTypeId holds the selected type; it is set from the first type after each type
 * load or by a tap, and every change is broadcast as an EventChangeDocType. An EventOperateDoc
 * from any add, edit or delete reloads both queries, and for adds or edits it shows a save notice
 * and possibly a rating prompt.
 */
package com.dorvalia.prompter.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dotools.switchmodel.SMHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.bean.RateBean;
import com.dorvalia.prompter.event.EventChangeDocType;
import com.dorvalia.prompter.event.EventOpenDocOnBoard;
import com.dorvalia.prompter.event.EventOperateDoc;
import com.dorvalia.prompter.mvp.CommonFunction;
import com.dorvalia.prompter.mvp.presenter.PFragment1;
import com.dorvalia.prompter.mvp.view.VFragment1;
import com.dorvalia.prompter.util.AnimationUtil;
import com.dorvalia.prompter.util.DialogUtil;
import com.dorvalia.prompter.util.ImageLoader;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.util.StatusBarUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.util.WebUtil;
import com.dorvalia.prompter.view.OnMultiClickListener;
import com.dorvalia.prompter.view.activity.ActivityDocSearch;
import com.dorvalia.prompter.view.activity.MainActivity;
import com.dorvalia.prompter.view.activity.base.BaseActivity;
import com.dorvalia.prompter.view.adapter.AdapterDoc;
import com.dorvalia.prompter.view.adapter.AdapterDocType;
import com.dorvalia.prompter.view.dialog.DialogDocType;
import com.dorvalia.prompter.view.dialog.ICommonDialog;
import com.dorvalia.prompter.view.fragment.base.BaseMvpFragment;
import com.dorvalia.prompter.weight.RecyclerViewNoScroll;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment1 extends BaseMvpFragment<PFragment1, VFragment1> implements VFragment1 {

    /**
     * Same instance that createPresenter returns, kept with its concrete type; init calls it
     * directly, so createPresenter must have run before init.
     */
    private PFragment1 mPresenter;

    // 操作
    private RecyclerView rvTab;
    private RecyclerViewNoScroll rvDoc;
    private AdapterDocType docTypeAdapter;
    private AdapterDoc docAdapter;
    private RelativeLayout rlAll;

    // 选择/标题
    private TextView tvSearch;
    private TextView tvTitle;
    private ImageView ivEmpty;

    // 流程
    private List<DocTypeBean> typeList = new ArrayList<>();
    /**
     * Last list delivered by getDocByType; the adapter gets the same list reference.
     */
    private List<DocBean> docList = new ArrayList<>();
    /**
     * Id of the type whose documents are listed; reused by onEvent to refresh that type and passed
     * to the document menu.
     */
    private String chooseTypeId;
    private boolean isFirstLoading = true;

    //礼物
    private ImageView imgGift;

    //返回结果
    public interface Fragment1CallBack {
        void checkType(String typeId);
        void openItem(String content);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_1;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    protected void init() {
        // All lookups go through getRootView(), so the fragment's layout must already be inflated
        // when init runs.
        rvTab = getRootView().findViewById(R.id.rvTab);
        rvDoc = getRootView().findViewById(R.id.rvDoc);
        tvSearch = getRootView().findViewById(R.id.tvSearch);
        tvTitle = getRootView().findViewById(R.id.tvTitle);
        rlAll = getRootView().findViewById(R.id.rlAll);

        //标题
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        rvTab.setAdapter(docTypeAdapter = new AdapterDocType(getActivity()));
        docTypeAdapter.setIType(new AdapterDocType.IAdapterType() {
            @Override
            public void onClickItem(int position) {
                // The position indexes typeList, which getAllType sets from the same list given to
                // the adapter, so positions line up.
                chooseTypeId = typeList.get(position).getTId();
                // The documents arrive later in getDocByType; the event only tells other listeners
                // which type is now chosen.
                mPresenter.getDocByType(chooseTypeId);
                EventBus.getDefault().post(new EventChangeDocType(typeList.get(position).getTId()));
            }

            @Override
            public void onClickAdd() {
                DialogDocType dialogDocType = new DialogDocType(getActivity());
                dialogDocType.setIDialogType(new DialogDocType.IDialogType() {
                    @Override
                    public void save(String typeName) {
                        // The presenter's answer comes back in saveDocType, which reloads the
                        // whole type strip.
                        mPresenter.saveType(typeName);
                    }
                });
                // The dialog is shown only while the host activity exists and is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialogDocType.show();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // Pushes the title down by the status bar height, so it sits below the status bar.
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        tvTitle.setLayoutParams(layoutParams);

        //内容
        rvDoc.setHasFixedSize(true);
        // Nested scrolling is off, so the list is scrolled by its parent layout rather than by
        // itself.
        rvDoc.setNestedScrollingEnabled(false);
        rvDoc.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDoc.setAdapter(docAdapter = new AdapterDoc(getActivity()));
        docAdapter.setIAdapterDoc(new AdapterDoc.IAdapterDoc() {
            @Override
            public void clickBord(String docId) {
                // Another listener opens the document on the board; this page only posts the id.
                EventBus.getDefault().post(new EventOpenDocOnBoard(docId));
                UMUtil.getInstance(getActivity()).functionAction("JB_TCB","剧本页_提词板_点击");
            }

            @Override
            public void clickWindow(String docId) {
                // With overlay permission the floating window is opened and the show-window flag
                // is saved. Without it, the user is only sent to the permission check, and the tap
                // must be repeated once permission is granted.
                if (Settings.canDrawOverlays(getActivity())) {
                    if (getActivity() != null) {
                        MainActivity.showFloatWindow(docId);
                    }
                    AppConfig.setShowWindow(true);
                } else {
                    PermissionUtil.checkOverlayPermission(getActivity());
                }
                // Logged whether or not the window actually opened.
                UMUtil.getInstance(getActivity()).functionAction("JB_XFC","剧本页_悬浮窗_点击");
            }

            @Override
            public void clickMenu(int position, String docId) {
                // If the menu's confirm action fires, the document is deleted through the
                // presenter, and the result arrives in deleteDoc.
                CommonFunction.showOperateDocMenu((BaseActivity) getActivity(), chooseTypeId, docId, new ICommonDialog() {
                    @Override
                    public void onSurePressed() {
                        mPresenter.deleteDoc(docId);
                    }

                    @Override
                    public void onCancelPressed() {

                    }

                    @Override
                    public void onClosePressed() {

                    }
                });
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectTo(ActivityDocSearch.class);
            }
        });

        // Both queries start together. getAllType then starts a third query for the first type's
        // documents.
        mPresenter.getAllType();
        mPresenter.getAllDoc();
        isFirstLoading = false;

        initGift();
    }

    private void initGift(){
        // The gift icon exists only when the remote switch "gif" is open; otherwise imgGift stays
        // null and onResume skips it.
        if (!SMHolder.Companion.getInstance().isOpen(requireContext(), "gif")) {
            return;
        }
        imgGift = new ImageView(getActivity());
        ImageLoader.load(R.drawable.ic_gift, imgGift);
        rlAll.addView(imgGift);
        int w = (int) getActivity().getResources().getDimension(R.dimen.x120);
        int m = (int) getActivity().getResources().getDimension(R.dimen.x30);
        // Square icon of x120 per side, pinned to the top-left corner. Its top margin is twice its
        // left margin, so if x30 resolved to 30 px the margins would be 30 left and 60 top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, w);
        layoutParams.setMargins(m, m * 2, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgGift.setLayoutParams(layoutParams);
        imgGift.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE, "粉丝限时福利");
                bundle.putString(Constant.IntentKeys.WEB_URL, Constant.GIFT_LINK);
                WebUtil.redirect2WebX5(getActivity(), bundle);

                UMUtil.getInstance(getActivity()).functionAction("JB_LiWu", "点击礼物链接");
            }
        });
        // Starts the shake as soon as the icon is added; onResume restarts it on each return to
        // the page.
        AnimationUtil.executeShakeByPropertyAnim(imgGift, .9f, 1.2f, 10f, 3000);
    }


    @Override
    protected PFragment1 createPresenter() {
        mPresenter = new PFragment1();
        return mPresenter;
    }

    @Override
    protected VFragment1 createView() {
        return this;
    }

    @Override
    public void getDocById(DocBean docBean) {

    }

    @Override
    public void getAllDoc(List<DocBean> docBeans) {
        // Removes the previous empty image first, so repeated calls never stack several copies.
        if (ivEmpty != null) {
            rlAll.removeView(ivEmpty);
        }
        // Only decides whether the empty image shows; the rows themselves come from getDocByType.
        // The image appears when there are no documents, or when documents exist but
        // AppConfig.isOperateSave() is false.
        if (docBeans == null || docBeans.size() == 0) {
            addEmptyView();
        } else if (!AppConfig.isOperateSave()) {
            addEmptyView();
        }
        rlAll.invalidate();
    }

    private void addEmptyView() {
        ivEmpty = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.x350), (int) getResources().getDimension(R.dimen.y300));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.y250));
        ivEmpty.setLayoutParams(params);
        ivEmpty.setImageResource(R.drawable.ic_empty);
        rlAll.addView(ivEmpty);
    }

    @Override
    public void getAllType(List<DocTypeBean> docTypeBeans) {
        // Replaces typeList with the presenter's list, which the click handler then indexes.
        this.typeList = docTypeBeans;
        docTypeAdapter.setDataList(docTypeBeans).build();

        //默认取第一个
        mPresenter.getDocByType(docTypeBeans.get(0).getTId());
        EventBus.getDefault().post(new EventChangeDocType(docTypeBeans.get(0).getTId()));
        chooseTypeId = docTypeBeans.get(0).getTId();
    }

    @Override
    public void getDocByType(List<DocBean> docBeans) {
        docList = docBeans;
        docAdapter.setDataList(docBeans).build();
    }

    @Override
    public void saveDocType(DocTypeBean docTypeBean) {
        // Reloads every type instead of inserting the one saved; getAllType then resets the
        // selection to the first type.
        mPresenter.getAllType();
        UMUtil.getInstance(getActivity()).functionAction("JB_LeiBie_BaoCun","点击_类别_保存");
    }


    @Override
    public void deleteDoc() {
        // Announces the delete through an EventOperateDoc, the event type that onEvent handles.
        // For a delete, onEvent only refreshes and shows no notice.
        EventOperateDoc eventOperateDoc = new EventOperateDoc();
        eventOperateDoc.setOperateType(Constant.Define.DOC_OPERATE_DELETE);
        EventBus.getDefault().post(eventOperateDoc);

        UMUtil.getInstance(getActivity()).functionAction("JB_ShanChu","点击_删除");
    }


    @Subscribe
    public void onEvent(EventOperateDoc eventOperateDoc) {
        //刷新数据，新增或修改时提示保存成功
        mPresenter.getDocByType(chooseTypeId);
        // Both the chosen type's list and the all-documents query rerun, so the rows and the empty
        // image match the new data.
        mPresenter.getAllDoc();

        if (eventOperateDoc.getOperateType() == Constant.Define.DOC_OPERATE_MODIFY ||
                eventOperateDoc.getOperateType() == Constant.Define.DOC_OPERATE_ADD) {
            DialogUtil.showCommonNoticeSingle(getActivity(), getResources().getString(R.string.save_succeed), "",
                    getResources().getString(R.string.ok), null);

            //弹评分
            if(eventOperateDoc.getOperateType() == Constant.Define.DOC_OPERATE_ADD){
                RateBean rateBean = AppConfig.getLastRateShow();
                // One day in milliseconds: 24×60×60×1000 = 86,400,000. If the last rating dialog
                // was closed, this doubles to 172,800,000, so the next prompt waits at least two
                // days.
                long minInterval = 24*60*60*1000;
                if(rateBean.getClickType()==Constant.Define.RATE_CLOSE){
                    minInterval = minInterval*2;
                }
                // The rating dialog shows only after an add, and only once the interval since the
                // last rating time has fully passed.
                if(System.currentTimeMillis()-rateBean.getLastRateTime()>=minInterval){
                    DialogUtil.showRateDialog(getActivity());
                }
            }
        }
    }


    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onFragmentResume(requireContext(), "剧本");
        UMUtil.getInstance(getActivity()).pageAction("JB_Page","进入");
        if (imgGift != null) {
            AnimationUtil.executeShakeByPropertyAnim(imgGift, .9f, 1.1f, 10f, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onFragmentPause(requireContext(), "剧本");
    }


}
