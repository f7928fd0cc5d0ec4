/*
 * Implements all four SchemaHandler overloads with empty bodies, so calling any of them does
 * nothing. Subclasses can override just the argument types they need.
 */
package com.velleria.common.schema.handler;

import com.velleria.common.schema.args.RedirectArgs;
import com.velleria.common.schema.args.SettingArgs;
import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.schema.args.WebviewArgs;

public class DefaultSchemaHandler implements SchemaHandler {

    @Override
    public void handle(SettingArgs args) {

    }

    @Override
    public void handle(ShareArgs args) {

    }

    @Override
    public void handle(WebviewArgs args) {

    }

    @Override
    public void handle(RedirectArgs page) {

    }
}
