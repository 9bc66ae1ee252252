/*
 * Screen for writing a script. It can create a new script, edit a stored one, edit copied text, or
 * take text from a document file that was opened from outside the app or picked from storage. init
 * chooses the document type id, reads the launch intent in load, then wires up the title and
 * content editors, the save action, the back handling and the import menu. Saving builds a DocBean
 * from the editors and hands it to the PDocOperate presenter. The class implements the VDocOperate
 * callbacks saveDoc, getDocById and getAllType; the saveDoc callback posts an EventOperateDoc on
 * EventBus and leaves the screen.
 */
package com.dorvalia.prompter.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.SplashActivity;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.event.EventOperateDoc;
import com.dorvalia.prompter.mvp.presenter.PDocOperate;
import com.dorvalia.prompter.mvp.view.VDocOperate;
import com.dorvalia.prompter.util.DialogUtil;
import com.dorvalia.prompter.util.FileUtil;
import com.dorvalia.prompter.util.KeyBoardUtil;
import com.dorvalia.prompter.util.LogUtil;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.util.StringUtil;
import com.dorvalia.prompter.util.SystemUtil;
import com.dorvalia.prompter.util.ToastUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.util.WebUtil;
import com.dorvalia.prompter.view.ActivityManager;
import com.dorvalia.prompter.view.MaxTextLengthFilter;
import com.dorvalia.prompter.view.activity.base.BaseMvpActivity;
import com.dorvalia.prompter.view.dialog.DialogCommonNotice;
import com.dorvalia.prompter.view.dialog.DialogMenu;
import com.dorvalia.prompter.view.dialog.ICommonDialog;
import com.dorvalia.prompter.weight.MainTabBtn;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityDocOperate extends BaseMvpActivity<PDocOperate, VDocOperate> implements VDocOperate {
    private TextView tvRightText;
    private EditText edTitle;
    private EditText edContent;
    private TextView tvCount;
    private TextView tvCount2;
    private ImageView ivBack;
    private MainTabBtn vColor;
    private MainTabBtn vBold;
    private MainTabBtn vChange;
    private MainTabBtn vImport;

    private String typeId;
    private String docId;
    /**
     * The document being edited in modify mode. It is set by the getDocById callback and reused by
     * saveDoc, so the stored document keeps its id and creation time.
     */
    private DocBean modifyDocBean;

    private PDocOperate mPresenter;

    /**
     * Add, modify or copy, read from the launch bundle; it stays add when there is no bundle,
     * including for files opened from outside.
     */
    private int operateType = Constant.Define.DOC_OPERATE_ADD;
    private TextView tvTitle;
    /**
     * Set when a save is handed to the presenter, so a second tap shows the saving toast instead
     * of saving again.
     */
    private boolean isSaving;
    /**
     * Number of trimmed content characters used as the title when the title field is empty.
     */
    private int SAVE_TITLE_LENGTH = 10;

    @Override
    protected int setLayout() {
        // Resize mode lets the layout shrink above the soft keyboard, so the lower part of the
        // editor stays reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_doc_operate;
    }

    @Override
    protected void init() {
        setMainStyleStatusBar(false);
        tvTitle = findViewById(R.id.tvTitle);
        tvRightText = findViewById(R.id.tvRightText);
        edTitle = findViewById(R.id.edTitle);
        edContent = findViewById(R.id.edContent);
        tvCount = findViewById(R.id.tvCount);
        tvCount2 = findViewById(R.id.tvCount2);
        ivBack = findViewById(R.id.ivBack);
        vColor = findViewById(R.id.vColor);
        vBold = findViewById(R.id.vBold);
        vChange = findViewById(R.id.vChange);
        vImport = findViewById(R.id.vImport);

        tvTitle.setText(getResources().getString(R.string.create_or_import));
        // A stored last-chosen type id wins; otherwise the getAllType callback supplies the first
        // type. This branch calls mPresenter, so createPresenter must have run before init.
        if (AppConfig.getLastChooseTypeId() != null) {
            typeId = AppConfig.getLastChooseTypeId();
        } else {
            mPresenter.getAllType();
        }
        // load runs after the type lookup, so a type id in the launch bundle replaces the one
        // chosen above. It also runs before initContent, so the counter starts from the loaded
        // text.
        load();
        initSave();
        initTitle();
        initContent();
        initColor();
        initBold();
        initVideo();
        initImport();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNotice();
            }
        });
        KeyBoardUtil.showInputTips(edContent);
    }

    private void initVideo() {
        // The video, bold and colour buttons only show a toast.
        vChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(ActivityDocOperate.this, "敬请期待");
            }
        });
    }

    private void initBold() {
        vBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(ActivityDocOperate.this, "敬请期待");
            }
        });
    }

    private void initColor() {
        vColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(ActivityDocOperate.this, "敬请期待");
            }
        });
    }

    private void initImport() {
        vImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideKeyboard(ActivityDocOperate.this);
                String[] menuItems = new String[]{getResources().getString(R.string.select_doc)
                        , getResources().getString(R.string.import_from_wechat)
                };
                int[] menuColors = new int[]{getResources().getColor(R.color.gray_dark),
                        getResources().getColor(R.color.gray_dark)
                };
                DialogUtil.showDialogMenu(ActivityDocOperate.this, Arrays.asList(menuItems), menuColors, new DialogMenu.IDialogMenu() {
                    @Override
                    public void onClickMenu(int position) {
                        // Item 0 asks for storage permission and opens the external storage root
                        // in a folder browser; item 1 opens the document-import web page.
                        switch (position) {
                            case 0:
                                PermissionUtil.getPermission(PermissionUtil.cardPermission, new PermissionUtil.IPermission() {
                                    @Override
                                    public void onSuccess() {
                                        // Without mounted external storage there is no folder to
                                        // open, so only a toast is shown.
                                        if (SystemUtil.ExistSDCard()) {
                                            String path = Environment.getExternalStorageDirectory().getPath();
                                            SystemUtil.openAssignFolder(ActivityDocOperate.this, path, path);
                                        } else {
                                            ToastUtil.showToast(ActivityDocOperate.this, "缺少SD卡，无法获取文件");
                                        }
                                    }

                                    @Override
                                    public void onFail(List<String> permission) {
                                        ToastUtil.showToast(ActivityDocOperate.this, getResources().getString(R.string.lack_of_permission_notice));
                                    }
                                });
                                break;
                            case 1:
                                Bundle webBundle = new Bundle();
                                webBundle.putString(Constant.IntentKeys.TITLE, getResources().getString(R.string.doc_import));
                                webBundle.putString(Constant.IntentKeys.WEB_URL, Constant.DOC_IMPORT);
                                WebUtil.redirect2WebX5(ActivityDocOperate.this, webBundle);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void load() {
        // A bundle means the app opened this screen itself; without one, the intent may come from
        // another app viewing a file.
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        if (bundle != null) {
            typeId = bundle.getString(Constant.IntentKeys.DOC_TYPE_ID);
            // A missing key falls back to add mode.
            operateType = bundle.getInt(Constant.IntentKeys.DOC_TYPE_OPERATE, Constant.Define.DOC_OPERATE_ADD);

            if (operateType == Constant.Define.DOC_OPERATE_MODIFY) {
                tvTitle.setText(getResources().getString(R.string.edit_script));
                docId = bundle.getString(Constant.IntentKeys.DOC_ID);
                if (docId != null) {
                    // The editors are filled only if the getDocById callback has set modifyDocBean
                    // by the time this call returns.
                    mPresenter.getDocById(docId);
                    if (modifyDocBean != null) {
                        edTitle.setText(modifyDocBean.getDTitle());
                        edContent.setText(modifyDocBean.getDContent());
                    }
                }
                UMUtil.getInstance(this).pageAction("JB_BJ_page", "剧本_编辑_进入");
            } else if (operateType == Constant.Define.DOC_OPERATE_COPY) {
                // Copy mode starts with the passed content and an empty title, and saveDoc stores
                // it as a new document with a fresh id.
                edContent.setText(bundle.getString(Constant.IntentKeys.DOC_CONTENT));
                UMUtil.getInstance(this).pageAction("JB_KB_page", "剧本_拷贝_进入");
            } else {
                UMUtil.getInstance(this).pageAction("JB_CJ_page", "剧本_创建_进入");
            }
        } else {
            //open doc from outside
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only ACTION_VIEW with a data URI is handled; any other outside intent leaves the
            // editor empty.
            if (Intent.ACTION_VIEW.equals(action)) {
                try {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String dataString = intent.getDataString();
                        // The file is read only after storage permission is granted. The path
                        // resolved from the URI goes to FileUtil.readWord, and the text it returns
                        // is appended through setContent.
                        PermissionUtil.getPermission(PermissionUtil.cardPermission, new PermissionUtil.IPermission() {
                            @Override
                            public void onSuccess() {
                                Log.e(AppConfig.APP_TAG, "android.intent.action.VIEW_" + dataString);
                                if (dataString != null) {
                                    String path = FileUtil.getFileFromUri(ActivityDocOperate.this, uri);
                                    Log.e(AppConfig.APP_TAG, "uri_real_path:" + path);
                                    FileUtil.readWord(ActivityDocOperate.this, path, new FileUtil.IReadWord() {
                                        @Override
                                        public void onSuccess(String content) {
                                            setContent(content);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(List<String> permission) {
                                ToastUtil.showToast(ActivityDocOperate.this, getResources().getString(R.string.lack_of_permission_notice));
                            }
                        });
                    }

                } catch (Exception e) {

                }
            }
        }
    }

    private void initContent() {
        // Shows the count for any text that load has already placed in the editor.
        tvCount2.setText(StringUtil.getCountText(getApplicationContext(), edContent.getText().toString()));
        // Content length is capped at 20000 characters with a toast. Text set in load was placed
        // before this filter existed; text added later through setContent passes through it.
        edContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 20000)});
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // runOnUiThread runs the update immediately when already on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCount2.setText(StringUtil.getCountText(getApplicationContext(), s.toString()));
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter turns selected only at exactly 10 characters.
                        tvCount.setText(s.length() + " / 10");
                        if (s.length() == 10) {
                            tvCount.setSelected(true);
                        } else {
                            tvCount.setSelected(false);
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSave() {
        tvRightText.setText(getResources().getString(R.string.save));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDoc();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the system file-open request; the picked URI is
        // turned into a path, and the document text is appended to the editor.
        if (requestCode == Constant.IntentKeys.IntentRequest.REQUEST_SYSTEM_PATH_OPEN
                && resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null && uri.getScheme() != null) {
                        String path = FileUtil.getPath(this, uri);
                        Log.e(AppConfig.APP_TAG, "uri_real_path:" + path);
                        FileUtil.readWord(ActivityDocOperate.this, path, new FileUtil.IReadWord() {
                            @Override
                            public void onSuccess(String content) {
                                setContent(content);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or reading the file is only logged, and the editor
                // stays as it was.
                LogUtil.e(AppConfig.APP_TAG + "OPEN_DOC_ERR", e.toString());
            }
        }
    }

    private void saveDoc() {
        // Only a zero-length editor is refused. Whitespace-only content passes, and then gets an
        // empty automatic title.
        if (TextUtils.isEmpty(edContent.getText()) || "".equals(edContent.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(R.string.enter_script_notice));
            return;
        }
        if (!isSaving) {
            String title = null;
            if (!TextUtils.isEmpty(edTitle.getText()) && !"".equals(edTitle.getText().toString())) {
                title = edTitle.getText().toString();
            } else {
                // The title falls back to the first SAVE_TITLE_LENGTH trimmed content characters.
                // For example, "  Hello world script " trims to 18 characters, so the title
                // becomes "Hello worl"; shorter text is used whole.
                int num = edContent.getText().toString().trim().length();
                if (edContent.getText().toString().trim().length() < SAVE_TITLE_LENGTH) {
                    num = edContent.getText().toString().trim().length();
                } else {
                    num = SAVE_TITLE_LENGTH;
                }
                title = edContent.getText().toString().trim().substring(0, num);
            }
            DocBean resultDocBean;
            // Modify mode writes into the loaded document, so its id and creation time are kept.
            // Other modes get a new UUID and the current time in milliseconds, stored as text.
            if (operateType == Constant.Define.DOC_OPERATE_MODIFY) {
                resultDocBean = modifyDocBean;
            } else {
                resultDocBean = new DocBean();
                resultDocBean.setDId(StringUtil.getUUID());
                resultDocBean.setDCreateTime("" + System.currentTimeMillis());
            }

            resultDocBean.setDTitle(title);
            resultDocBean.setDContent(edContent.getText().toString());
            // Every save marks status 1 and stamps the update time.
            resultDocBean.setDStatus(1);
            resultDocBean.setTypeId(typeId);
            resultDocBean.setDUpdateTime("" + System.currentTimeMillis());
            // The flag is set before the presenter call, so taps made while the save is running
            // are refused.
            isSaving = true;
            mPresenter.saveDoc(resultDocBean);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.saving___));
        }
    }

    private void backNotice() {
        //如果剧本为空，不必提示是否保存，可直接返回
        if (TextUtils.isEmpty(edContent.getText())) {
            back();
        } else {
            KeyBoardUtil.hideKeyboard(this);
            DialogCommonNotice notice = new DialogCommonNotice(ActivityDocOperate.this);
            // Save runs saveDoc, and the screen closes only when the presenter's saveDoc callback
            // calls back. Cancel leaves without saving. Closing the dialog keeps the editor open.
            notice.setMsgTxt(getResources().getString(R.string.save_script_notice))
                    .setSureTxt(getResources().getString(R.string.save))
                    .setCancelTxt(getResources().getString(R.string.cancel))
                    .setiCommonDialog(new ICommonDialog() {
                        @Override
                        public void onSurePressed() {
                            saveDoc();
                        }

                        @Override
                        public void onCancelPressed() {
                            back();
                        }

                        @Override
                        public void onClosePressed() {

                        }
                    });
            notice.show();
        }
    }

    public void setContent(final String content) {
        // Can be called from the file-reading callbacks on any thread, because the edit is posted
        // to the UI thread. Imported text is appended after a newline when the editor already has
        // text, so several imports add up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(edContent.getText())) {
                    edContent.setText(edContent.getText().toString() +
                            "\n" + content);
                } else {
                    edContent.setText(content);
                }
            }
        });
    }

    @Override
    protected PDocOperate createPresenter() {
        // Also keeps the presenter in mPresenter for the calls made in init and load.
        return mPresenter = new PDocOperate();
    }

    @Override
    protected VDocOperate createView() {
        return this;
    }

    @Override
    public void saveDoc(DocBean resultDocBean) {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("JB_BaoCun", "点击_保存");
        // The analytics event records the saved content length as text, or an empty value when the
        // content is null.
        eventParams.put("JB_BaoCun_Count", resultDocBean.getDContent() != null ? resultDocBean.getDContent().length() + "" : "");
        UMUtil.getInstance(this).functionAction(eventParams);

        EventOperateDoc eventOperateDoc = new EventOperateDoc();
        eventOperateDoc.setDocBean(resultDocBean);
        // The event carries operateType with the document, so receivers get both the document and
        // whether it was added, modified or copied.
        eventOperateDoc.setOperateType(operateType);
        AppConfig.setOperateSave(true);
        EventBus.getDefault().post(eventOperateDoc);
        back();
    }

    @Override
    public void onBackPressed() {
        backNotice();
    }

    @Override
    protected void back() {
        KeyBoardUtil.hideKeyboard(this);
        // When this is the only tracked activity, the splash screen is started before finishing,
        // so closing the editor does not leave the app without a screen.
        if (ActivityManager.getActivityStack().size() == 1) {
            redirectTo(SplashActivity.class);
        }
        super.back();
    }

    @Override
    public void getDocById(DocBean resultDocBean) {
        // load reads this field right after its getDocById call, and saveDoc writes into it in
        // modify mode.
        modifyDocBean = resultDocBean;
    }

    @Override
    public void getAllType(List<DocTypeBean> resultData) {
        // With no types returned, typeId keeps its current value.
        if (resultData != null && resultData.size() > 0) {
            typeId = resultData.get(0).getTId();
        }
    }
}
