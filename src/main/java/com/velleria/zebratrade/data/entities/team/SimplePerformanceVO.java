/*
 * One performance record: a user name, a money string and a long time.
 */
package com.velleria.zebratrade.data.entities.team;

public class SimplePerformanceVO {
    public String userName;
    public String money;
    public long time;
}
