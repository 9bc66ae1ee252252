/*
 * Asks for a category name in a small title-less dialog with a see-through background. The save
 * button trims the input and stays open on blank input; otherwise it closes the dialog and then
 * passes the name to the callback given through setIDialogType. That callback must be set before
 * the first save.
 */
package com.dorvalia.prompter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.dorvalia.prompter.R;

/**
 * 新建分类：输入名称后保存。Save hands the trimmed name on and closes; an empty name is not saved.
 */
public class DialogDocType extends Dialog {

    public interface IDialogType {
        void save(String typeName);
    }

    private IDialogType iDialogType;

    public DialogDocType(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_doc_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edName = findViewById(R.id.edName);
        findViewById(R.id.tvSave).setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, and "  Work " is passed on as
            // "Work".
            String name = edName.getText().toString().trim();
            if (name.isEmpty()) {
                return;
            }
            dismiss();
            iDialogType.save(name);
        });
    }

    public void setIDialogType(IDialogType iDialogType) {
        this.iDialogType = iDialogType;
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show(), once the window is up. It is four fifths of the
        // screen width, multiplied before dividing so integer division loses nothing: 1080 px
        // gives 864 px. The height follows the content.
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
