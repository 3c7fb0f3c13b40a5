package com.quameto.bean;

import java.io.Serializable;

/** A labelled link: the text shown and the Action a tap launches. */
public class TextButton implements Serializable {
    private String text;
    private Action action;

    public String getText() {
        return text;
    }

    public Action getAction() {
        return action;
    }
}
