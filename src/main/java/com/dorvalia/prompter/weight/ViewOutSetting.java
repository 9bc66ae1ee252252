/*
 * A FloatBase window, sized to its content, with three kinds of control. The opacity buttons step
 * the saved window opacity and post EventChangeSettingOutWindow. The delay label switches
 * delayWindow between 0 and FLOAT_WINDOW_DELAY_DEFAULT without posting anything. Each script row
 * posts EventChangeDoc for its script. Each change reads the settings from AppConfig, edits one
 * field and writes them back before showSetting refreshes the labels.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.event.EventChangeDoc;
import com.dorvalia.prompter.event.EventChangeSettingOutWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating window's own settings: background opacity, the countdown before scrolling, and
 * the scripts to switch to. Changes are saved at once and told to the window by events.
 */
public class ViewOutSetting extends FloatBase {

    private static final float TRANS_STEP = 0.1f;

    private TextView tvTrans;
    private TextView tvDelay;

    public ViewOutSetting(Context context) {
        super(context);
    }

    @Override
    public ViewOutSetting create() {
        super.create();
        mViewMode = 2;
        inflate(R.layout.view_out_setting);
        tvTrans = (TextView) findView(R.id.tvTrans);
        tvDelay = (TextView) findView(R.id.tvDelay);

        findView(R.id.tvTransMinus).setOnClickListener(v -> changeTrans(-TRANS_STEP));
        findView(R.id.tvTransAdd).setOnClickListener(v -> changeTrans(TRANS_STEP));
        tvDelay.setOnClickListener(v -> {
            DocSettingBean setting = AppConfig.getSetting();
            // Any positive delay counts as on, so a tap sets it to 0, and 0 becomes
            // FLOAT_WINDOW_DELAY_DEFAULT. ViewOutCountDown reads this value when its countdown
            // starts.
            setting.setDelayWindow(setting.getDelayWindow() > 0 ? 0 : AppConfig.FLOAT_WINDOW_DELAY_DEFAULT);
            AppConfig.setSetting(setting);
            showSetting(setting);
        });

        LinearLayout llDoc = (LinearLayout) findView(R.id.llDoc);
        // The rows are built once here from getAllDoc(null), so scripts added later appear only
        // when the window is created again.
        for (final DocBean doc : DocDbQuery.getInstance().getAllDoc(null)) {
            TextView tvDoc = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_out_setting_doc, llDoc, false);
            tvDoc.setText(doc.getDTitle());
            tvDoc.setOnClickListener(v -> EventBus.getDefault().post(new EventChangeDoc(doc)));
            llDoc.addView(tvDoc);
        }
        showSetting(AppConfig.getSetting());
        return this;
    }

    /**
     * Steps the opacity within TRANS_MIN..TRANS_MAX, kept to two decimals.
     */
    private void changeTrans(float step) {
        DocSettingBean setting = AppConfig.getSetting();
        // Rounding to hundredths stops float drift: 0.7f + 0.1f comes out slightly above 0.8, and
        // rounding 80.00… then dividing by 100 gives 0.8 again.
        float trans = Math.round((setting.getWindowTrans() + step) * 100) / 100f;
        setting.setWindowTrans(Math.max(AppConfig.TRANS_MIN, Math.min(AppConfig.TRANS_MAX, trans)));
        AppConfig.setSetting(setting);
        showSetting(setting);
        EventBus.getDefault().post(new EventChangeSettingOutWindow());
    }

    private void showSetting(DocSettingBean setting) {
        // Opacity is shown as a whole percent, so 0.8 becomes 80%. tvDelay's selected state marks
        // the delay as on.
        tvTrans.setText(Math.round(setting.getWindowTrans() * 100) + "%");
        tvDelay.setSelected(setting.getDelayWindow() > 0);
        tvDelay.setText(setting.getDelayWindow() > 0
                ? mContext.getString(R.string.float_delay_on, setting.getDelayWindow())
                : mContext.getString(R.string.float_delay_off));
    }
}
