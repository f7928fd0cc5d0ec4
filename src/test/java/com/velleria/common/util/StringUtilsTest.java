/*
 * Checks that hidePhone keeps the first three and last four digits and masks the four between
 * them, and that null gives an empty string.
 */
package com.velleria.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void hidePhoneMasksTheMiddleFourDigits() {
        assertEquals("138****5678", StringUtils.hidePhone("13812345678"));
        assertEquals("", StringUtils.hidePhone(null));
    }
}
