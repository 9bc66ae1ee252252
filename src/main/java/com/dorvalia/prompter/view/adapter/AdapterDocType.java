/*
 * Keeps the chosen position inside the adapter. A tap on an ordinary entry moves the highlight,
 * redraws all rows and reports the position; a tap on the add entry only calls onClickAdd and
 * leaves the highlight where it was.
 */
package com.dorvalia.prompter.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类横排：选中的分类高亮。The entry with id "-1" is the "+" button that adds a type; a new list
 * marks its first entry as chosen.
 */
public class AdapterDocType extends RecyclerView.Adapter<AdapterDocType.Holder> {

    public interface IAdapterType {
        void onClickItem(int position);

        void onClickAdd();
    }

    /**
     * Compared with ADD_ID.equals, so an entry whose id is null counts as an ordinary type.
     */
    private static final String ADD_ID = "-1";

    private Context mContext;
    private List<DocTypeBean> mList = new ArrayList<>();
    private IAdapterType iType;
    /**
     * Index into mList of the highlighted entry; if a new list is empty, 0 matches no row and
     * nothing is highlighted.
     */
    private int mChoosePosition;

    public AdapterDocType(Context context) {
        mContext = context;
    }

    public void setIType(IAdapterType iType) {
        this.iType = iType;
    }

    public AdapterDocType setDataList(List<DocTypeBean> list) {
        mList = list;
        mChoosePosition = 0;
        return this;
    }

    public void build() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_doc_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        boolean chosen = position == mChoosePosition;
        holder.tvName.setText(mList.get(position).getTName());
        // Color and weight both mark the chosen entry: main and bold, otherwise gray_dark and
        // normal.
        holder.tvName.setTextColor(mContext.getResources().getColor(chosen ? R.color.main : R.color.gray_dark));
        holder.tvName.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(v -> {
            // The add entry never becomes chosen, so the highlight stays on the last ordinary type
            // tapped.
            if (ADD_ID.equals(mList.get(position).getTId())) {
                iType.onClickAdd();
                return;
            }
            mChoosePosition = position;
            // Redraws every row so the old highlight clears as the new one appears; choosing 2
            // after 0 rebinds both.
            notifyDataSetChanged();
            // Reported after the redraw; the position counts the add entry like any other row.
            iType.onClickItem(position);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
