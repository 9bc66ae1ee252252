/*
 * Checks what MyApplication writes to the database on a first start and that a later start adds
 * nothing. Robolectric creates the application before each test, so the first test sees the seeded
 * state as it is.
 */
package com.dorvalia.prompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.db.helper.DocTypeDbQuery;
import com.dorvalia.prompter.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void firstStartSeedsDefaultTypeAddEntryAndSampleScript() {
        // The default type "1" comes before the "+" entry "-1".
        List<DocTypeBean> types = DocTypeDbQuery.getInstance().getAllType();
        assertEquals(2, types.size());
        assertEquals("1", types.get(0).getTId());
        assertEquals("默认", types.get(0).getTName());
        assertEquals("-1", types.get(1).getTId());
        assertEquals("+", types.get(1).getTName());

        // A null search lists every live script.
        List<DocBean> docs = DocDbQuery.getInstance().getAllDoc(null);
        assertEquals(1, docs.size());
        assertEquals("1", docs.get(0).getTypeId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_doc_title), docs.get(0).getDTitle());
    }

    @Test
    public void laterStartLeavesSavedScriptsAlone() {
        // The agreement was accepted and a script saved; then the process starts again.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
        // Status 1 marks the script as live, and it goes into type "1" like the sample.
        DocDbQuery.getInstance().saveDoc(new DocBean("mine", "我的", "内容", 1, "5", "5", "1"));

        // A second instance run by hand imitates a new process; attachBaseContext gives it the
        // app's context before onCreate, as the system would.
        MyApplication again = new MyApplication();
        again.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        again.onCreate();

        // Only the sample and "mine" exist, so no second sample was seeded.
        assertEquals(2, DocDbQuery.getInstance().getAllDoc(null).size());
        assertNotNull(DocDbQuery.getInstance().getDocById("mine"));
        // The types were not seeded again either.
        assertEquals(2, DocTypeDbQuery.getInstance().getAllType().size());
    }
}
