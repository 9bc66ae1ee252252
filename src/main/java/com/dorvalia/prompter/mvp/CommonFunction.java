/*
 * Shows a two-item document menu, edit in gray and delete in red, and routes the choice. Edit
 * opens ActivityDocOperate in modify mode with the given doc and type ids. Delete opens a
 * confirmation notice whose result goes to the caller's first dialog callback.
 */
package com.dorvalia.prompter.mvp;

import android.os.Bundle;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.util.DialogUtil;
import com.dorvalia.prompter.view.activity.ActivityDocOperate;
import com.dorvalia.prompter.view.activity.base.BaseActivity;
import com.dorvalia.prompter.view.dialog.DialogMenu;
import com.dorvalia.prompter.view.dialog.ICommonDialog;

import java.util.Arrays;

public class CommonFunction {

    /**
     * The dialogs varargs must hold at least one callback whenever delete can be chosen, because
     * the delete branch passes dialogs[0] straight to the notice.
     */
    public static void showOperateDocMenu(BaseActivity context, String typeId, String docId, ICommonDialog... dialogs){
        // Labels and colors are index-matched: position 0 is edit and position 1 is delete, and
        // the click switch below relies on the same indexes.
        String[] menus = new String[2];
        menus[0] = context.getResources().getString(R.string.edit);
        menus[1] = context.getResources().getString(R.string.delete);
        int[] menuColors = new int[2];
        menuColors[0] = context.getResources().getColor(R.color.gray_dark);
        menuColors[1] = context.getResources().getColor(R.color.red);

        DialogUtil.showDialogMenu(context, Arrays.asList(menus), menuColors, new DialogMenu.IDialogMenu() {
            @Override
            public void onClickMenu(int position) {
                switch (position){
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.IntentKeys.DOC_ID, docId);
                        bundle.putString(Constant.IntentKeys.DOC_TYPE_ID, typeId);
                        bundle.putInt(Constant.IntentKeys.DOC_TYPE_OPERATE, Constant.Define.DOC_OPERATE_MODIFY);
                        context.redirectTo(ActivityDocOperate.class, false, bundle);
                        break;
                    case 1:
                        DialogUtil.showCommonNotice(context, context.getString(R.string.delete), context.getString(R.string.cancel),
                                context.getString(R.string.delete_script_notice), dialogs[0]);
                        break;
                }
            }
            @Override
            public void onCancel() { }
        });
    }
}
