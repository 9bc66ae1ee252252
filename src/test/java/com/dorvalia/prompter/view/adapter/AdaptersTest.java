/*
 * Checks the two list adapters by creating and binding view holders by hand, outside any
 * RecyclerView. AdapterDocType tracks a selected type row and treats the "+" row as an add button.
 * AdapterDoc passes the bound script's id, and for the menu also its position, to every card
 * button. Callbacks are recorded as strings in calls.
 */
package com.dorvalia.prompter.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Creates a holder with a throwaway FrameLayout as parent and view type 0, binds it at the
     * given position, and returns the row view. Each call makes a new holder, so a row's look
     * reflects the adapter's state at bind time.
     */
    private <H extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private int colour(View typeRow) {
        return ((TextView) typeRow.findViewById(R.id.tvName)).getCurrentTextColor();
    }

    @Test
    public void typeRowsSelectAndThePlusRowAdds() {
        AdapterDocType adapter = new AdapterDocType(activity);
        adapter.setIType(new AdapterDocType.IAdapterType() {
            public void onClickItem(int position) { calls.add("item" + position); }
            public void onClickAdd() { calls.add("add"); }
        });
        // The third entry, id "-1" titled "+" with type -1, is the add row. Clicking it calls
        // onClickAdd, not onClickItem(2).
        adapter.setDataList(Arrays.asList(new DocTypeBean("1", "默认", 1, "1"), new DocTypeBean("2", "b", 1, "2"),
                new DocTypeBean("-1", "+", -1, "9"))).build();
        int main = activity.getResources().getColor(R.color.main);
        // Before any click, row 0 is selected and shows the main colour.
        assertEquals(main, colour(bind(adapter, 0)));

        // The add click does not change the selection, while clicking row 1 reports item1 and
        // moves the selection there. After that, row 1 shows the main colour and row 0 the
        // gray_dark colour.
        bind(adapter, 2).performClick();
        bind(adapter, 1).performClick();
        assertEquals(Arrays.asList("add", "item1"), calls);
        assertEquals(main, colour(bind(adapter, 1)));
        assertEquals(activity.getResources().getColor(R.color.gray_dark), colour(bind(adapter, 0)));
    }

    @Test
    public void scriptButtonsCarryTheId() {
        AdapterDoc adapter = new AdapterDoc(activity);
        adapter.setIAdapterDoc(new AdapterDoc.IAdapterDoc() {
            public void clickBord(String id) { calls.add("board " + id); }
            public void clickWindow(String id) { calls.add("window " + id); }
            public void clickMenu(int position, String id) { calls.add("menu " + position + " " + id); }
        });
        adapter.setDataList(Arrays.asList(new DocBean("d1", "one", "a", 1, "0", "0", "1"),
                new DocBean("d2", "two", "b", 1, "0", "0", "1"))).build();
        // Binds the second card, so every button should report "d2" and the menu should also
        // report position 1.
        View card = bind(adapter, 1);
        assertEquals("two", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        card.findViewById(R.id.tvBoard).performClick();
        card.findViewById(R.id.tvWindow).performClick();
        card.findViewById(R.id.tvMenu).performClick();
        assertEquals(Arrays.asList("board d2", "window d2", "menu 1 d2"), calls);
    }
}
