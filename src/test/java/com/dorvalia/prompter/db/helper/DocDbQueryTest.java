/*
 * Query tests for DocDbQuery: title search, listing by type, choosing the default script, and
 * delete by id. Each test clears all scripts and adds types "a" and "b", whose created values set
 * their order. Status 0 marks a deleted script, and each query here leaves such scripts out.
 */
package com.dorvalia.prompter.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocDbQueryTest {

    private final DocDbQuery query = DocDbQuery.getInstance();

    @Before
    public void setUp() {
        // The first start seeded type "1" with one sample script; start from no scripts.
        query.getDao().deleteAll();
        // "b" is saved first but has the later created value, so the defaultDoc test can show that
        // order follows created time, not insertion.
        DocTypeDbQuery.getInstance().saveDocType(new DocTypeBean("b", "B", 1, "2000"));
        DocTypeDbQuery.getInstance().saveDocType(new DocTypeBean("a", "A", 1, "1000"));
    }

    private void doc(String id, String title, int status, String created, String typeId) {
        // The created value is used for both time fields.
        query.saveDoc(new DocBean(id, title, "内容" + id, status, created, created, typeId));
    }

    private static List<String> ids(List<DocBean> docs) {
        List<String> ids = new ArrayList<>();
        for (DocBean doc : docs) {
            ids.add(doc.getDId());
        }
        return ids;
    }

    @Test
    public void titleSearchListsOnlyLiveScriptsWhoseTitleHoldsTheText() {
        doc("1", "早间新闻", 1, "10", "a");
        doc("2", "晚间新闻稿", 1, "20", "b");
        doc("3", "天气", 1, "30", "a");
        doc("4", "新闻删除", 0, "40", "a");

        // Newest created first; "4" has status 0 and is left out.
        assertEquals(List.of("3", "2", "1"), ids(query.getAllDoc(null)));
        // Matching is on part of the title, so "晚间新闻稿" is found too.
        assertEquals(List.of("2", "1"), ids(query.getAllDoc("新闻")));
        assertEquals(List.of(), ids(query.getAllDoc("体育")));
    }

    @Test
    public void scriptsOfOneTypeComeNewestFirst() {
        doc("1", "一", 1, "10", "a");
        doc("2", "二", 1, "30", "a");
        doc("3", "三", 1, "20", "b");
        doc("4", "四", 0, "40", "a");

        // "3" is in another type and "4" is deleted, so only two remain.
        assertEquals(List.of("2", "1"), ids(query.getDocListByType("a")));
    }

    @Test
    public void defaultDocIsTheNewestOfTheFirstTypeThatHasOne() {
        // With no scripts at all the result is null.
        assertNull(query.getDefaultDoc());

        // Type "a" (created 1000) is older than "b" (2000), but only its deleted script exists.
        doc("1", "一", 0, "50", "a");
        doc("2", "二", 1, "10", "b");
        doc("3", "三", 1, "20", "b");
        // "a" holds only a deleted script, so the newest live one in "b" is chosen.
        assertEquals("3", query.getDefaultDoc().getDId());

        doc("4", "四", 1, "5", "a");
        // "4" is the oldest script, yet it wins because its type "a" comes first.
        assertEquals("4", query.getDefaultDoc().getDId());
    }

    @Test
    public void deleteRemovesTheScriptById() {
        doc("1", "一", 1, "10", "a");
        doc("2", "二", 1, "20", "a");

        query.deleteDoc("1");

        assertNull(query.getDocById("1"));
        assertEquals(List.of("2"), ids(query.getAllDoc(null)));
    }
}
