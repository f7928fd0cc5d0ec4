/*
 * Empty base type shared by every schema argument class shown.
 */
package com.velleria.common.schema.args;

import android.support.annotation.Keep;

@Keep
public class SchemaArgs {
}
