package com.dorvalia.prompter.weight;

import android.content.Context;
import android.content.Intent;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.event.EventShowWeakAppNotice;
import com.dorvalia.prompter.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Floating notice, shown when the floating window closes, that the system may keep the app from
 * coming forward from the background. Its button brings the main screen forward, where
 * EventShowWeakAppNotice makes MainActivity ask for that permission again.
 */
public class ViewOutDialogNotice extends FloatBase {

    public ViewOutDialogNotice(Context context) {
        super(context);
    }

    @Override
    public ViewOutDialogNotice create() {
        super.create();
        mViewMode = 2;
        inflate(R.layout.view_out_dialog_notice);
        findView(R.id.tvNoticeOpen).setOnClickListener(v -> {
            EventBus.getDefault().post(new EventShowWeakAppNotice());
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            remove();
        });
        findView(R.id.tvNoticeClose).setOnClickListener(v -> remove());
        return this;
    }
}
