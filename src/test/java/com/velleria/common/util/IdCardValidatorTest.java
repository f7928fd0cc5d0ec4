/*
 * Checks that the final check character decides an 18-digit ID number: the same first 17 digits
 * pass with X and fail with 1.
 */
package com.velleria.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void checksumDecidesAnEighteenDigitNumber() {
        assertTrue(new IdCardValidator("11010519491231002X").isValid());
        assertFalse(new IdCardValidator("110105194912310021").isValid());
    }
}
