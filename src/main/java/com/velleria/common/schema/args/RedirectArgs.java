/*
 * Argument holder for a redirect schema, carrying its page string.
 */
package com.velleria.common.schema.args;

import android.support.annotation.Keep;

@Keep
public class RedirectArgs extends SchemaArgs {

    public String page;

}
