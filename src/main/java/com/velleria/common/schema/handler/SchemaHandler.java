/*
 * One handle overload per argument class. Java picks the overload from the argument's static type
 * at compile time.
 */
package com.velleria.common.schema.handler;

import com.velleria.common.schema.args.RedirectArgs;
import com.velleria.common.schema.args.SettingArgs;
import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.schema.args.WebviewArgs;

public interface SchemaHandler {

    void handle(SettingArgs args);

    void handle(ShareArgs args);

    void handle(WebviewArgs args);

    void handle(RedirectArgs page);
}
