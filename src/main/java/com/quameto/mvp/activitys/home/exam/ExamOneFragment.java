/*
 * Builds the kemu 1 page list in display order: the header, which for kemu 1 shows all four
 * entries, then the kemu 1 tip strip.
 */
package com.quameto.mvp.activitys.home.exam;

import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.home.exam.toptip.TipItemPage;

import java.util.ArrayList;

/** 科目一: practice entries and the tip strip. */
public class ExamOneFragment extends BasePageFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> pages = new ArrayList<>();
        pages.add(new ExamHeaderPage(1));
        pages.add(new TipItemPage(1));
        return pages;
    }
}
