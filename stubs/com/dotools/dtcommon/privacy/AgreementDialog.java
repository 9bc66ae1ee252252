// Stand-in for the maker's agreement dialog (not served by any registry): a plain dialog with the
// agreement text and agree / refuse buttons that report to the listener. Refusing keeps it open.
package com.dotools.dtcommon.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AgreementDialog extends Dialog {

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }

    private final Button btnOk;
    private final Button btnRefuse;

    public AgreementDialog(Activity activity, String msg) {
        super(activity);
        setCancelable(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(msg);
        btnOk = new Button(activity);
        btnOk.setText("同意");
        btnRefuse = new Button(activity);
        btnRefuse.setText("不同意");
        layout.addView(text);
        layout.addView(btnOk);
        layout.addView(btnRefuse);
        setContentView(layout);
    }

    public void setOkClick(OnBtnClickListener listener) {
        btnOk.setOnClickListener(v -> {
            dismiss();
            listener.onOkClick();
        });
        btnRefuse.setOnClickListener(v -> listener.onUnOKClick());
    }
}
