/*
 * Describes a named insurance combination whose coverage items are split into main and minor lists
 * of InsureConfigVO. InsureValueVO holds one label and value option together with a nullable
 * selection flag.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class InsureComboVO implements Serializable,Cloneable{
    public Long id;

    public String name;

    public int selected;


    public ArrayList<InsureConfigVO> insurePlansMain;


    public ArrayList<InsureConfigVO> insurePlansMinor;


    /**
     * Both lists start empty rather than null, so callers can add items at once; create() is only
     * a shorthand for this constructor.
     */
    public InsureComboVO() {
        insurePlansMain =new ArrayList<>();
        insurePlansMinor=new ArrayList<>();
    }

    public static InsureComboVO create(){
        return new InsureComboVO();
    }

    /**
     * One coverage item. checked and selectedSdew are the two choice flags, and supportSdew tells
     * whether the second choice is offered. forceSelect starts as "" rather than null.
     */
    public static class InsureConfigVO implements Serializable,Cloneable {
        public boolean checked;

        public String insureCode;

        public String insureName;

        public boolean selectedSdew;


        //强制投保标识
        public String forceSelect = "";


        /**
         * 不计免赔
         */
        public boolean supportSdew;

        /**
         * 投保项描述
         */
        public String description;

        /**
         * 投保项提示
         */
        public String tips;

        public String inputType;

        public String insureValue;

    }

    public static class InsureValueVO implements Serializable{
        public Boolean isSelected;
        public String label;
        public String value;
    }
}
