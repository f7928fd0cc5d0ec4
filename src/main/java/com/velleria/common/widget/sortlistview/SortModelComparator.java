/*
 * Orders SortModels by sortLetters, with "@" before every other letter and "#" after every other;
 * the rest compare as plain strings.
 */
package com.velleria.common.widget.sortlistview;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortModels((SortModel) o1, (SortModel) o2);
    }

    public int compareSortModels(SortModel o1, SortModel o2) {

        // Ties return 0 first, so "@" vs "@" is not -1. Example: "#" vs "A" gives 1, while "A" vs
        // "#" gives -1.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        }
        else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
            return -1;
        }
        else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
            return 1;
        }
        else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }

    }

}
