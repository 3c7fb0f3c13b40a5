package com.quameto.nmvp.jxlist.view;

/** Gives the adapter position of the sort bar row. */
public interface SortPositionProvider {
    int getSortViewPostion();
}
