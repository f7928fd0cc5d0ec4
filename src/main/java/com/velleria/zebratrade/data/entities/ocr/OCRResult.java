/*
 * Plain fields read from a recognized vehicle licence, plus the image URL and file name.
 */
package com.velleria.zebratrade.data.entities.ocr;

public class OCRResult {

    public String carModelNo;
    public long registerTime;
    //车牌号
    public String carNo;
    //车架号
    public String carVin;
    //发动机号
    public String engineNo;
    public String licenseUrl;
    public String fileName;
}
