/*
 * Builds a list of choices at runtime, one inflated row for each entry in menus, in order, above a
 * fixed cancel row. Every row, cancel included, dismisses the dialog before it calls back. Row i
 * shows menus[i] in colors[i], so colors needs at least as many entries as menus.
 */
package com.dorvalia.prompter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.prompter.R;

import java.util.List;

/**
 * 底部菜单：每项一行，颜色与菜单按下标对应，最下方为取消。A tap closes the menu and reports the
 * row's position.
 */
public class DialogMenu extends Dialog {

    public interface IDialogMenu {
        void onClickMenu(int position);

        void onCancel();
    }

    public DialogMenu(Context context, List<String> menus, int[] colors, final IDialogMenu iDialogMenu) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);

        LinearLayout llMenu = findViewById(R.id.llMenu);
        for (int i = 0; i < menus.size(); i++) {
            // The row is inflated against llMenu to get its layout params but is not attached;
            // addView below attaches it once its text, color and click handler are set.
            TextView tvItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_menu, llMenu, false);
            tvItem.setText(menus.get(i));
            tvItem.setTextColor(colors[i]);
            // Each row gets its own copy of the index, so each lambda reports its own row: the
            // third row reports 2.
            final int position = i;
            tvItem.setOnClickListener(v -> {
                dismiss();
                iDialogMenu.onClickMenu(position);
            });
            llMenu.addView(tvItem);
        }
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            iDialogMenu.onCancel();
        });
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so the full-width, content-high size replaces whatever size
        // the window had when shown.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
