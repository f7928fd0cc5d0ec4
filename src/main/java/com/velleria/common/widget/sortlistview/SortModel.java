/*
 * Row data for the sorted list: display text plus its index letter.
 */
package com.velleria.common.widget.sortlistview;

import java.io.Serializable;

public class SortModel implements Serializable {

    public String name;   //显示的数据
    public String sortLetters;  //显示数据拼音的首字母

}
