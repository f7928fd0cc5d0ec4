package com.velleria.zebratrade.utils.schema.parser;

/**
 * h5页面参数
 */
public class WebviewArgs extends ActionArgs {

    /**
     * h5页面的URL
     */
    public String url;

}
