/*
 * Checks three local stores through their public helpers, all with the Robolectric application
 * context. The area table is queried by parent id, both whole and paged. The app's database helper
 * is created and its file looked for on disk. A bean is written to a named preferences store and
 * read back. The tests share nothing but that context, so they can run in any order.
 */
package com.evvator.djx.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.database.deography.area.info.AreaInfo;
import com.evvator.djx.database.deography.area.info.AreaInfoHelper;
import com.evvator.djx.database.evvator.EvvaTorHelper;
import com.evvator.djx.support.utils.LocalStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The bundled area database, the app's own database and the object store in preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void areaListFiltersByParentAndPagesWithTenRowFloor() {
        AreaInfoHelper helper = AreaInfoHelper.getInstance(context);

        // The children of "440000" in the bundled data are expected to be exactly two rows, and
        // each must carry that id as its parent.
        List<AreaInfo> cities = helper.findList("440000");
        assertEquals(2, cities.size());
        for (AreaInfo city : cities) {
            assertEquals("440000", city.getPid());
        }

        // Parent "0" yields 12 top-level rows. Because of the 10-row floor, page 1 holds rows 0 to
        // 9 and page 2 holds only the 2 left over.
        List<AreaInfo> provinces = helper.findList("0");
        assertEquals(12, provinces.size());
        // A page size below 10 still reads 10 rows a page.
        assertEquals(10, helper.findList(1, 5, "0").size());
        List<AreaInfo> second = helper.findList(2, 5, "0");
        assertEquals(2, second.size());
        // Page 2 starts at offset 10 even though the asked size was 5. Its first row must equal
        // row 10 of the unpaged list, which also shows that both queries return rows in the same
        // order.
        assertEquals(provinces.get(10).getId(), second.get(0).getId());
        // A leaf area with no children gives an empty list, not null.
        assertTrue(helper.findList("110101").isEmpty());
    }

    @Test
    public void appDatabaseOpens() {
        assertNotNull(EvvaTorHelper.getInstance(context));
        // The helper is expected to create its database file under this name in the app's database
        // directory.
        assertTrue(context.getDatabasePath("EvvaTor.db").exists());
    }

    @Test
    public void objectRoundTripAndUnwrittenKey() {
        CourseBean course = new CourseBean("c1", "数学", "img/c1.png", 7);
        // The bean goes to store "test_store" under key "course" and is read back as a CourseBean,
        // so it is written and read as a whole object rather than field by field.
        LocalStorageUtil.savePreferencesObject(context, "test_store", "course", course);

        CourseBean read = LocalStorageUtil.getPreferencesObjectValue(context, "test_store", "course", CourseBean.class);
        assertEquals("c1", read.getCourseId());
        assertEquals("数学", read.getTitle());
        assertEquals(7, read.getClickCount());
        // A key that was never written reads back as null rather than as an empty bean.
        assertNull(LocalStorageUtil.getPreferencesObjectValue(context, "test_store", "never", CourseBean.class));
    }
}
