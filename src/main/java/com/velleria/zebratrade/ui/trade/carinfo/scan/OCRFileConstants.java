/*
 * Holds one license file name, both with its .lic extension and without it.
 */
package com.velleria.zebratrade.ui.trade.carinfo.scan;

public interface OCRFileConstants {
    String FILE_ALL_NAME = "38B7415A2E035BF6CF18.lic";
    String FILE_NAME = "38B7415A2E035BF6CF18";
}
