package com.quameto.mvp.activitys.setcartype;

/**
 * One grid row: view type 1 a car type cell (icon 0: placeholder), 2 a title, 3 the OK button,
 * other an empty filler. Style 5 marks the selected cell, 1 the others.
 */
public class SetCarItem {

    private final int viewType;
    private final int type;
    private final String title;
    private final int iconRes;
    private int style = 1;

    public SetCarItem(int viewType, int type, String title, int iconRes) {
        this.viewType = viewType;
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getViewType() {
        return viewType;
    }

    public int getType() {
        return type;
    }

    public int getStatId() {
        return type >= 1 && type <= 3 ? type - 1 : type == 0 ? 3 : type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
