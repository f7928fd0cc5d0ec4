/*
 * Serializable holder of three nullable Long times: the two previous-year end times and the system
 * time.
 */
package com.velleria.zebratrade.data.entities.httpentity;

import java.io.Serializable;

public class InsureDate implements Serializable {
    public Long complusoryEtLastYear;
    public Long commericalEtLastYear;
    public Long systemDate;
}
