/*
 * Checks that a CacheManager entry stored with a lifetime of 1 reads null after 1.1 s, while an
 * entry stored without a lifetime still reads back. It also checks that ACache, given the same
 * context, sees the stored list.
 */
package com.velleria.zebratrade.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    @Test
    public void entryReadsNullAfterItsLifetime() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.get(ctx);
        // The list is copied into an ArrayList so the value is a Serializable object that
        // getAsObject can read back.
        cache.put("KEY_SUPPORT_CODE_LSIT", new ArrayList<>(Arrays.asList("330100")), 1);
        cache.put("KEY_CAR_INFO", "浙A12345");

        // the older name reads the same files
        assertEquals(Arrays.asList("330100"), ACache.get(ctx).getAsObject("KEY_SUPPORT_CODE_LSIT"));

        // The 1100 ms wait implies the lifetime argument counts seconds; a wait under one second
        // could still find the entry.
        Thread.sleep(1100);
        assertNull(cache.getAsObject("KEY_SUPPORT_CODE_LSIT"));
        assertEquals("浙A12345", cache.getAsObject("KEY_CAR_INFO"));
    }
}
