/*
 * Builds the dialog once in its constructor, then lets callers configure it through chained
 * setters that each return this, and sizes the window each time it is shown. Button texts and the
 * visibility of cancel and close are set directly on their views.
 */
package com.dorvalia.prompter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorvalia.prompter.R;

/**
 * 通用提示框：标题、内容、第二段内容，确定 / 取消 / 关闭按钮。Each button dismisses the dialog
 * and then reports to the listener, which may be null. Title and messages left empty are hidden.
 */
public class DialogCommonNotice extends Dialog {

    private TextView tvTitle, tvMsg, tvMsg2, tvSure, tvCancel, tvClose;
    private ICommonDialog iCommonDialog;
    /**
     * Window width in px, applied in show(); on a screen 1080 px wide the default is 1080 * 4 / 5
     * = 864.
     */
    private int mWidth;

    public DialogCommonNotice(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_notice);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;

        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvMsg2 = findViewById(R.id.tvMsg2);
        tvSure = findViewById(R.id.tvSure);
        tvCancel = findViewById(R.id.tvCancel);
        tvClose = findViewById(R.id.tvClose);
        // 内容中可带协议链接
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());

        tvSure.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog or screen does so after this one is gone.
            dismiss();
            if (iCommonDialog != null) {
                iCommonDialog.onSurePressed();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (iCommonDialog != null) {
                iCommonDialog.onCancelPressed();
            }
        });
        tvClose.setOnClickListener(v -> {
            dismiss();
            if (iCommonDialog != null) {
                iCommonDialog.onClosePressed();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the view.
     */
    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public DialogCommonNotice setTitleTxt(String title) {
        setText(tvTitle, title);
        return this;
    }

    public DialogCommonNotice setMsgTxt(CharSequence msg) {
        setText(tvMsg, msg);
        return this;
    }

    public DialogCommonNotice setMsg2Txt(String msg2) {
        setText(tvMsg2, msg2);
        return this;
    }

    /**
     * The size is in raw pixels, not sp, so it does not follow the user's font scale.
     */
    public DialogCommonNotice setMsgTextSize(float size) {
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DialogCommonNotice setSureTxt(String sure) {
        tvSure.setText(sure);
        return this;
    }

    public DialogCommonNotice setCancelTxt(String cancel) {
        tvCancel.setText(cancel);
        return this;
    }

    /**
     * GONE removes the button from the layout, so no empty space is left where it was.
     */
    public DialogCommonNotice setCancelShow(boolean show) {
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogCommonNotice setCloseShow(boolean show) {
        tvClose.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Width of the dialog window in px; four fifths of the screen unless set.
     */
    public DialogCommonNotice setDialogWidth(int width) {
        // Takes effect on the next show(), not on a dialog already showing.
        mWidth = width;
        return this;
    }

    public DialogCommonNotice setiCommonDialog(ICommonDialog iCommonDialog) {
        // The listener can be replaced between shows; only the current one is called.
        this.iCommonDialog = iCommonDialog;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() on every call, so a width changed by setDialogWidth applies each
        // time the dialog appears.
        getWindow().setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
