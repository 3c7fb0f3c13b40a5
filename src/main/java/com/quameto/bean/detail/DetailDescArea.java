package com.quameto.bean.detail;

import com.quameto.bean.TextButton;

/** Description slice: the "more detail" link. */
public class DetailDescArea {
    private TextButton morebutton;

    public TextButton getMorebutton() {
        return morebutton;
    }
}
