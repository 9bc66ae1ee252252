/*
 * Searches saved scripts by the text in the field, asking the presenter again on every text change
 * and once at start. Results come back through getDocBySearch, which keeps the list for position
 * lookups and redraws the adapter. Each card's buttons open a script on the board through an
 * event, in the float window, or in an operations menu whose sure button deletes it. A finished
 * delete posts an EventOperateDoc, and the subscriber here searches again whenever such an event
 * arrives.
 */
package com.dorvalia.prompter.view.activity;

import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.event.EventOpenDocOnBoard;
import com.dorvalia.prompter.event.EventOperateDoc;
import com.dorvalia.prompter.mvp.CommonFunction;
import com.dorvalia.prompter.mvp.presenter.PDocSearch;
import com.dorvalia.prompter.mvp.view.VDocSearch;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.view.activity.base.BaseMvpActivity;
import com.dorvalia.prompter.view.adapter.AdapterDoc;
import com.dorvalia.prompter.view.dialog.ICommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索剧本：按标题查找，结果可编辑、删除或在提词板打开
 */
public class ActivityDocSearch extends BaseMvpActivity<PDocSearch, VDocSearch> implements VDocSearch {

    /**
     * Set inside createPresenter, which BaseMvpActivity calls before init(), so it is ready when
     * init() runs the first search.
     */
    private PDocSearch mPresenter;
    private EditText edSearch;
    private AdapterDoc docAdapter;
    /**
     * The latest result list, indexed by the position the adapter passes to clickMenu; null until
     * the first result arrives.
     */
    private List<DocBean> docList;

    @Override
    protected int setLayout() {
        return R.layout.activity_doc_search;
    }

    @Override
    protected void init() {
        setMainStyleStatusBar(false);
        edSearch = findViewById(R.id.edSearch);
        RecyclerView rvDoc = findViewById(R.id.rvDoc);
        rvDoc.setLayoutManager(new LinearLayoutManager(this));
        rvDoc.setAdapter(docAdapter = new AdapterDoc(this));
        docAdapter.setIAdapterDoc(new AdapterDoc.IAdapterDoc() {
            @Override
            public void clickBord(String id) {
                // Opening on the board is left to whoever receives the event; this screen then
                // calls back().
                EventBus.getDefault().post(new EventOpenDocOnBoard(id));
                back();
            }

            @Override
            public void clickWindow(String id) {
                // 同剧本页：有悬浮窗权限时直接打开，否则先去授权
                if (Settings.canDrawOverlays(ActivityDocSearch.this)) {
                    // Shows the script in the floating window and records that the window is on.
                    MainActivity.showFloatWindow(id);
                    AppConfig.setShowWindow(true);
                } else {
                    // Without the permission the window is not shown on this tap; the system
                    // overlay setting opens and its answer returns to this activity.
                    PermissionUtil.checkOverlayPermission(ActivityDocSearch.this);
                }
            }

            @Override
            public void clickMenu(int position, String id) {
                // The menu needs the script's type id, taken from docList at the tapped position;
                // sure deletes the script by id through the presenter.
                CommonFunction.showOperateDocMenu(ActivityDocSearch.this, docList.get(position).getTypeId(), id, new ICommonDialog() {
                    @Override
                    public void onSurePressed() {
                        mPresenter.deleteDoc(id);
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
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke, paste or clear triggers a fresh query with the whole current
                // text.
                search();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // First query, so the list is filled before the user types.
        search();
    }

    private void search() {
        // The full field text goes each time; which scripts match is decided by the presenter.
        mPresenter.getDocBySearch(edSearch.getText().toString());
    }

    @Override
    protected PDocSearch createPresenter() {
        // Kept in mPresenter as well as returned, so the base class can attach the view to the
        // same instance.
        return mPresenter = new PDocSearch();
    }

    @Override
    protected VDocSearch createView() {
        return this;
    }

    @Override
    public void getDocBySearch(List<DocBean> docBeans) {
        // Stored before the adapter redraws, so clickMenu positions line up with docList.
        docList = docBeans;
        docAdapter.setDataList(docBeans).build();
    }

    @Override
    public void deleteDoc() {
        // 通知剧本页刷新
        EventOperateDoc eventOperateDoc = new EventOperateDoc();
        // The delete type lets subscribers tell a deletion from other operations carried by the
        // same event class.
        eventOperateDoc.setOperateType(Constant.Define.DOC_OPERATE_DELETE);
        EventBus.getDefault().post(eventOperateDoc);
    }

    /**
     * Searches again after a script was saved or deleted, here or in the editor.
     */
    @Subscribe
    public void onEvent(EventOperateDoc event) {
        search();
    }
}
