/*
 * Serializable region tree: each Province lists its cities and each City lists its districts, all
 * keyed by a long code plus a name.
 */
package com.velleria.zebratrade.data.entities;

import com.velleria.common.widget.sortlistview.SortModel;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    /**
     * 省
     */
    public long code;
    public String name;
    public List<City> cityList;

    /**
     * Extends SortModel so cities can be fed to the sortable list widget, and adds a plate prefix
     * and a support flag.
     */
    public static class City  extends SortModel implements Serializable {

        public long code;
        public String name;
        public String carNoPrefix;
        public boolean isSupport;
        public List<District> districts;
    }

    public static class District implements Serializable {

        public long code;
        public String name;

    }


    /**
     * A fixed serialVersionUID keeps serialized Province objects readable while the class itself
     * stays compatible.
     */
    private static final long serialVersionUID = 6297547785315833769L;
}
