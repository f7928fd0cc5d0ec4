/*
 * Declares SchemaManager with no members, so it holds no state or behaviour.
 */
package com.velleria.zebratrade.utils.schema;

public class SchemaManager {
}
