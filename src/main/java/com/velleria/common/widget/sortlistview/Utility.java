/*
 * Builds index-letter arrays for sorted list views from each item's sortLetters field. Both
 * methods run the same loop, which appends a letter only when it differs from the last one
 * appended. An empty list gives an empty array.
 */
package com.velleria.common.widget.sortlistview;

import com.velleria.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Utility {

    /**
     * Only adjacent duplicates are removed, so the list must already be grouped by letter. For
     * example, sortLetters of A, A, B, A gives [A, B, A], not [A, B].
     */
    public static String[] collectBrandListLettter(List<? extends SortModel> sourceDateList) {
        if (CollectionUtils.isEmpty(sourceDateList)) {
            return new String[0];
        }
        List<String> lettersList = new ArrayList<>();

        for (SortModel sortModel : sourceDateList) {
            if (lettersList.size() == 0) {
                lettersList.add(sortModel.sortLetters);
            } else if (!lettersList.get(lettersList.size() - 1).equals(sortModel.sortLetters)) {
                lettersList.add(sortModel.sortLetters);
            }
        }
        return lettersList.toArray(new String[lettersList.size()]);
    }

    /**
     * Same as collectBrandListLettter; changing one does not change the other.
     */
    public static String[] collectContactListLettter(List<? extends SortModel> sourceDateList) {
        if (CollectionUtils.isEmpty(sourceDateList)) {
            return new String[0];
        }
        List<String> lettersList = new ArrayList<>();

        for (SortModel sortModel : sourceDateList) {
            if (lettersList.size() == 0) {
                lettersList.add(sortModel.sortLetters);
            } else if (!lettersList.get(lettersList.size() - 1).equals(sortModel.sortLetters)) {
                lettersList.add(sortModel.sortLetters);
            }
        }
        return lettersList.toArray(new String[lettersList.size()]);
    }

}
