/*
 * Inflates its own layout, lists script titles through an ArrayAdapter kept in the same order as
 * mList, and forwards list taps and the close button to IDialogChange.
 */
package com.dorvalia.prompter.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换台词面板：a full-width panel at the bottom of the RelativeLayout it is added to, listing the
 * scripts by title. A tap reports the script and closes through onClose.
 */
public class DialogChangeDoc extends RelativeLayout {

    public interface IDialogChange {
        void changeDoc(DocBean docBean, int pos);

        void onClose();
    }

    private IDialogChange iDialogChange;
    private List<DocBean> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public DialogChangeDoc(Context context) {
        super(context);
        // attachToRoot true puts the inflated views directly under this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_change_doc, this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM only takes effect when the parent is a RelativeLayout.
        params.addRule(ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);

        ListView lvDoc = findViewById(R.id.lvDoc);
        lvDoc.setAdapter(mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1));
        lvDoc.setOnItemClickListener((parent, view, position, id) -> {
            // A ListView position equals the index in mList, because setDataList adds the titles
            // in list order.
            iDialogChange.changeDoc(mList.get(position), position);
            // changeDoc runs before onClose, so the listener has the choice before it closes the
            // panel.
            iDialogChange.onClose();
        });
        findViewById(R.id.tvClose).setOnClickListener(v -> iDialogChange.onClose());
    }

    /**
     * Replaces both the list and the titles; an empty list leaves the ListView empty.
     */
    public void setDataList(List<DocBean> list) {
        mList = list;
        mAdapter.clear();
        for (DocBean docBean : list) {
            mAdapter.add(docBean.getDTitle());
        }
    }

    /**
     * Must be set before any tap; the handlers call it without a null check.
     */
    public void setiDialogChange(IDialogChange iDialogChange) {
        this.iDialogChange = iDialogChange;
    }
}
