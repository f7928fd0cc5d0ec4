package com.velleria.common.event;

/**
 * 同一个事件总线（com.velleria.common.bus.EventBus）的另一个名字，getInstance()/getDefault() 返回同一实例。
 */
public class EventDispatcher extends com.velleria.common.bus.EventBus {
}
