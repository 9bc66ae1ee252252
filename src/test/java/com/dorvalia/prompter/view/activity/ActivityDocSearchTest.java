/*
 * Checks that the search screen lists every script at first and, after text is typed, only the
 * scripts whose title contains that text.
 */
package com.dorvalia.prompter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.prompter.R;
import com.dorvalia.prompter.Screens;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDocSearchTest {

    @After
    public void tearDown() {
        Screens.endAll();
    }

    @Test
    public void searchListsTheScriptsWhoseTitleHoldsTheText() {
        // With the database's starting script, these two saves make three scripts in all, the
        // count expected before any search.
        DocDbQuery.getInstance().saveDoc(new DocBean("a", "早间新闻", "早安", 1, "10", "10", "1"));
        DocDbQuery.getInstance().saveDoc(new DocBean("b", "天气预报", "晴", 1, "20", "20", "1"));
        ActivityDocSearch search = Screens.start(ActivityDocSearch.class, null);
        RecyclerView rvDoc = search.findViewById(R.id.rvDoc);
        assertEquals(3, rvDoc.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.edSearch)).setText("新闻");
        // Lets 100 ms of main-looper time pass so the typed text can take effect before the list
        // is counted.
        Screens.idle(100);
        // Only "早间新闻" contains "新闻"; "天气预报" and the starting script do not.
        assertEquals(1, rvDoc.getAdapter().getItemCount());
        assertNotNull(Screens.find(rvDoc, "早间新闻"));
    }
}
