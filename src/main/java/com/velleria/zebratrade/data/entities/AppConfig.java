/*
 * Serializable holder of one named app setting and its list of picture and link pairs, so it can
 * be passed through an Intent or Bundle.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 应用配置 (banner etc.), keyed by config name.
 */
public class AppConfig implements Serializable {

    public String key;

    /**
     * Each AppValue pairs an image address with a url; the list may hold several entries.
     */
    public List<AppValue> values;

    public static class AppValue implements Serializable {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
