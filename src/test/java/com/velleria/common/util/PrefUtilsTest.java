/*
 * Checks that the type of the default passed to PrefUtils.get picks the type of value read back.
 */
package com.velleria.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefUtilsTest {

    @Test
    public void defaultValueDecidesTheTypeRead() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The long is written to a named file and read back from it; the two keys below are never
        // written, so their int and boolean defaults come back unchanged.
        PrefUtils.put(ctx, "LOGIN_FILE", "USER_TAGS", 5L);
        assertEquals(5L, PrefUtils.get(ctx, "LOGIN_FILE", "USER_TAGS", 0L));
        assertEquals(-1, PrefUtils.get(ctx, "versionCode", -1));
        assertEquals(Boolean.FALSE, PrefUtils.get(ctx, "neverPrompt", false));
    }
}
