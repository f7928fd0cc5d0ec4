/*
 * Argument type for paths ending in setting; it has no fields.
 */
package com.velleria.zebratrade.utils.schema.parser;

public class SettingArgs extends ActionArgs {

}
