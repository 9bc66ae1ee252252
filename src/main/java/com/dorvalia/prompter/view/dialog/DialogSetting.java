/*
 * Builds its content from view_dialog_setting, pins itself to the bottom of its parent, and fills
 * the labels and switches from the saved settings. Every button or switch reads the current
 * settings from AppConfig, changes one field, writes them back and refreshes the labels. The two
 * switches and the close button also call the IDialogSetting given through setiDialogSetting,
 * which must be set before the user touches them.
 */
package com.dorvalia.prompter.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocSettingBean;

/**
 * 提词设置面板：a full-width panel at the bottom of the RelativeLayout it is added to. Each change
 * is saved at once to AppConfig's settings: scroll speed (a step delay, smaller is faster) between
 * READ_SPEED_MAX and READ_SPEED_MIN, text size between TEXT_SIZE_MIN and TEXT_SIZE_MAX, the
 * reading line and the start delay.
 */
public class DialogSetting extends RelativeLayout {

    /**
     * The delay change for one speed tap; it also fixes how many delay units one shown speed level
     * covers.
     */
    private static final int SPEED_STEP = 10;

    private IDialogSetting iDialogSetting;
    private TextView tvSpeed, tvTextSize;
    private int mTextSizeStep;

    public DialogSetting(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_dialog_setting, this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        // One text-size tap, in pixels, taken from the y4 dimension, so the step scales with the
        // screen.
        mTextSizeStep = (int) getResources().getDimension(R.dimen.y4);

        tvSpeed = findViewById(R.id.tvSpeed);
        tvTextSize = findViewById(R.id.tvTextSize);
        Switch swLine = findViewById(R.id.swLine);
        Switch swDelay = findViewById(R.id.swDelay);
        DocSettingBean setting = AppConfig.getSetting();
        showValues(setting);
        // The switch states are set before their listeners are attached, so showing the saved
        // values writes nothing and calls no callback.
        swLine.setChecked(setting.isShowLine());
        swDelay.setChecked(setting.getDelayScroll() > 0);

        // 加速即缩短间隔
        findViewById(R.id.tvSpeedUp).setOnClickListener(v -> changeSpeed(-SPEED_STEP));
        findViewById(R.id.tvSpeedDown).setOnClickListener(v -> changeSpeed(SPEED_STEP));
        findViewById(R.id.tvTextSizeUp).setOnClickListener(v -> changeTextSize(mTextSizeStep));
        findViewById(R.id.tvTextSizeDown).setOnClickListener(v -> changeTextSize(-mTextSizeStep));
        swLine.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DocSettingBean bean = AppConfig.getSetting();
            bean.setShowLine(isChecked);
            AppConfig.setSetting(bean);
            iDialogSetting.setShowLine(isChecked);
        });
        swDelay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DocSettingBean bean = AppConfig.getSetting();
            // Turning the delay on restores SCROLL_DELAY_DEFAULT; turning it off stores 0, which
            // the constructor reads as off.
            bean.setDelayScroll(isChecked ? AppConfig.SCROLL_DELAY_DEFAULT : 0);
            AppConfig.setSetting(bean);
            iDialogSetting.setDelay(isChecked);
        });
        findViewById(R.id.tvClose).setOnClickListener(v -> iDialogSetting.onClose());
    }

    private void changeSpeed(int change) {
        DocSettingBean bean = AppConfig.getSetting();
        // The speed is clamped between the two bounds: READ_SPEED_MAX is the lower delay and
        // READ_SPEED_MIN the higher. A speed-up tap at READ_SPEED_MAX therefore leaves the speed
        // where it is.
        bean.setSpeed(Math.max(AppConfig.READ_SPEED_MAX, Math.min(AppConfig.READ_SPEED_MIN, bean.getSpeed() + change)));
        AppConfig.setSetting(bean);
        showValues(bean);
    }

    private void changeTextSize(int change) {
        DocSettingBean bean = AppConfig.getSetting();
        bean.setTextSize(Math.max(AppConfig.TEXT_SIZE_MIN, Math.min(AppConfig.TEXT_SIZE_MAX, bean.getTextSize() + change)));
        AppConfig.setSetting(bean);
        showValues(bean);
    }

    /**
     * Speed shows as a level, 1 the slowest; text size in dp.
     */
    private void showValues(DocSettingBean bean) {
        // The level counts SPEED_STEP units below READ_SPEED_MIN. A delay equal to READ_SPEED_MIN
        // shows 1, and a delay 20 lower shows 3. Integer division drops a partial step.
        tvSpeed.setText(String.valueOf((AppConfig.READ_SPEED_MIN - bean.getSpeed()) / SPEED_STEP + 1));
        // Text size is stored in pixels, and dividing by density gives dp: 48 px at density 3
        // shows 16.
        tvTextSize.setText(String.valueOf(Math.round(bean.getTextSize() / getResources().getDisplayMetrics().density)));
    }

    public void setiDialogSetting(IDialogSetting iDialogSetting) {
        this.iDialogSetting = iDialogSetting;
    }
}
