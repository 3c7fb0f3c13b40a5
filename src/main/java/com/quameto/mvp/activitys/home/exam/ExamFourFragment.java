/*
 * Builds the kemu 4 page list in display order: the header, which for kemu 4 shows the practice
 * and local question entries, then the kemu 4 tip strip.
 */
package com.quameto.mvp.activitys.home.exam;

import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.home.exam.toptip.TipItemPage;

import java.util.ArrayList;

/** 科目四: practice entries and the tip strip. */
public class ExamFourFragment extends BasePageFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> pages = new ArrayList<>();
        pages.add(new ExamHeaderPage(4));
        pages.add(new TipItemPage(4));
        return pages;
    }
}
