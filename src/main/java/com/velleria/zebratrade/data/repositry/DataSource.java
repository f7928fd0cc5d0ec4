package com.velleria.zebratrade.data.repositry;

/**
 * 数据源通配
 */
public interface DataSource {
}
