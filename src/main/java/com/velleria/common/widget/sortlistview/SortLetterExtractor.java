/*
 * Builds index letters for a sorted list by collapsing runs of equal sortLetters, keeping
 * first-seen order.
 */
package com.velleria.common.widget.sortlistview;

import com.velleria.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SortLetterExtractor {

    public static String[] extractLetters(List<? extends SortModel> sortModels) {

        String[] letters;

        if (CollectionUtils.isEmpty(sortModels)) {
            // An empty list, as CollectionUtils.isEmpty judges it, gives a zero-length array
            // rather than null.
            letters = new String[0];
        }
        else {
            List<String> letterList = new ArrayList<>();
            // Only the previous entry is compared, so input must already be sorted (see
            // SortModelComparator): A,A,B,A yields A,B,A, not A,B.
            for(SortModel sortModel : sortModels) {
                if (letterList.size() == 0) {
                    letterList.add(sortModel.sortLetters);
                }
                else {
                    if (!letterList.get(letterList.size() - 1).equals(sortModel.sortLetters)) {
                        letterList.add(sortModel.sortLetters);
                    }
                }
            }
            letters = letterList.toArray(new String[letterList.size()]);
        }

        return letters;

    }

}
