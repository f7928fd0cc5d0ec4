/*
 * Serializable set of four TimeChangeVO objects: the start and end of the commercial policy and of
 * the compulsory policy. init reads only the two start values, and takes getTime from each.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class InsureValidTimeVO implements Serializable {
    private TimeChangeVO commercialSt;
    private TimeChangeVO commercialEt;
    private TimeChangeVO compulsorySt;
    private TimeChangeVO compulsoryEt;

    public TimeChangeVO getCommercialSt() {
        return commercialSt;
    }

    public void setCommercialSt(TimeChangeVO commercialSt) {
        this.commercialSt = commercialSt;
    }

    public TimeChangeVO getCommercialEt() {
        return commercialEt;
    }

    public void setCommercialEt(TimeChangeVO commercialEt) {
        this.commercialEt = commercialEt;
    }

    public TimeChangeVO getCompulsorySt() {
        return compulsorySt;
    }

    public void setCompulsorySt(TimeChangeVO compulsorySt) {
        this.compulsorySt = compulsorySt;
    }

    public TimeChangeVO getCompulsoryEt() {
        return compulsoryEt;
    }

    public void setCompulsoryEt(TimeChangeVO compulsoryEt) {
        this.compulsoryEt = compulsoryEt;
    }

}
