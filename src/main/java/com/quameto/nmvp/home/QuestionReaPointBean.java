package com.quameto.nmvp.home;

/**
 * 我的问答红点：redpoint 为 1 时有新回答
 */
public class QuestionReaPointBean {
    public int redpoint;
}
