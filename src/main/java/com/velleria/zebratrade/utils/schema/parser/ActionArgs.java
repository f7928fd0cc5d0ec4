package com.velleria.zebratrade.utils.schema.parser;

/**
 * action参数的基类
 */
public class ActionArgs {
}
