/*
 * Inflates view_main_tab_btn into itself and fills the icon and label from the tabIcon and tabText
 * XML attributes; setTabText can change the label later. As a CustomerFrameLayout, it also carries
 * the fragment and class holders.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.prompter.R;

/**
 * 图标加文字的按钮，选中时图标与文字变为主题色（app:tabIcon、app:tabText）
 */
public class MainTabBtn extends CustomerFrameLayout {

    private TextView tvTabText;

    public MainTabBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_main_tab_btn, this, true);
        tvTabText = findViewById(R.id.tvTabText);
        ImageView ivTabIcon = findViewById(R.id.ivTabIcon);

        // The attributes are read once, in the constructor, and recycle() returns the TypedArray
        // after both values are taken. A missing tabText yields null, which shows as empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainTabBtn);
        tvTabText.setText(a.getString(R.styleable.MainTabBtn_tabText));
        ivTabIcon.setImageDrawable(a.getDrawable(R.styleable.MainTabBtn_tabIcon));
        a.recycle();
    }

    public void setTabText(String text) {
        tvTabText.setText(text);
    }
}
