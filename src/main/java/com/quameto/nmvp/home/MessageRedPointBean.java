/*
 * Plain holder that the presenter passes to its view, with two public int counts.
 */
package com.quameto.nmvp.home;

/**
 * 未读消息数：互动消息与系统消息
 */
public class MessageRedPointBean {
    public int othunreadcount;
    public int sysunreadcount;
}
