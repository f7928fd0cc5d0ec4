/*
 * Setting schema arguments; declares no fields beyond its base.
 */
package com.velleria.common.schema.args;

import android.support.annotation.Keep;

@Keep
public class SettingArgs extends SchemaArgs {
}
