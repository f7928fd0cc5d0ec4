/*
 * Describes an available app update: text for the user, the download url, an md5 and version
 * values.
 */
package com.velleria.zebratrade.data.entities.update;

import java.io.Serializable;

public class UpdateVO implements Serializable{
    public String title;
    public String desc;
    public String url;
    public String md5;
    public int versionCode;
    public String version;
    public int force;//1:强制更新，0:不需要强制更新

    /**
     * Only force == 1 makes the update forced; 0 and any other value do not.
     */
    public boolean isForceUpdate() {
        return force == 1;
    }
}
