/*
 * Binds a list of scripts to cards and turns each card's three buttons into IAdapterDoc calls
 * carrying the script id; the menu call also passes the row position. The caller sets a list with
 * setDataList and redraws with build(), which can be chained.
 */
package com.dorvalia.prompter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 剧本卡片：标题、内容开头、更新时间，提词板 / 悬浮窗 / 菜单按钮报告剧本 id。
 */
public class AdapterDoc extends RecyclerView.Adapter<AdapterDoc.Holder> {

    public interface IAdapterDoc {
        void clickBord(String id);

        void clickWindow(String id);

        void clickMenu(int position, String id);
    }

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<DocBean> mList = new ArrayList<>();
    private IAdapterDoc iAdapterDoc;

    public AdapterDoc(Context context) {
        mContext = context;
    }

    /**
     * Must be set before rows are tapped; the click handlers call it without a null check.
     */
    public void setIAdapterDoc(IAdapterDoc iAdapterDoc) {
        this.iAdapterDoc = iAdapterDoc;
    }

    /**
     * Keeps the caller's list object itself; changes to it show only after build().
     */
    public AdapterDoc setDataList(List<DocBean> list) {
        mList = list;
        return this;
    }

    public void build() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_doc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final DocBean docBean = mList.get(position);
        // The update time is stored as milliseconds text and shown as year-month-day hour:minute;
        // text that is not a whole number makes Long.parseLong throw while binding.
        holder.tvTitle.setText(docBean.getDTitle());
        holder.tvContent.setText(docBean.getDContent());
        // 更新时间为毫秒数文本
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(docBean.getDUpdateTime()))));
        holder.tvBoard.setOnClickListener(v -> iAdapterDoc.clickBord(docBean.getDId()));
        holder.tvWindow.setOnClickListener(v -> iAdapterDoc.clickWindow(docBean.getDId()));
        // position is captured at bind time; it matches docList in the activity because both hold
        // the same list.
        holder.tvMenu.setOnClickListener(v -> iAdapterDoc.clickMenu(position, docBean.getDId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the six views once per inflated row, so binding only sets text and listeners.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent, tvTime, tvBoard, tvWindow, tvMenu;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvBoard = itemView.findViewById(R.id.tvBoard);
            tvWindow = itemView.findViewById(R.id.tvWindow);
            tvMenu = itemView.findViewById(R.id.tvMenu);
        }
    }
}
