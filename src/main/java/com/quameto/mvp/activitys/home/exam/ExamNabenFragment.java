/*
 * Builds the kemu 5 page list in display order: the header, which for kemu 5 shows only the
 * self-study exam entry, then the kemu 5 tip strip.
 */
package com.quameto.mvp.activitys.home.exam;

import com.quameto.mvp.activitys.home.BasePage;
import com.quameto.mvp.activitys.home.exam.toptip.TipItemPage;

import java.util.ArrayList;

/** 拿本 (licence): self-study exam entry and the tip strip. */
public class ExamNabenFragment extends BasePageFragment {

    @Override
    protected ArrayList<BasePage> initBaseItemPage() {
        ArrayList<BasePage> pages = new ArrayList<>();
        pages.add(new ExamHeaderPage(5));
        pages.add(new TipItemPage(5));
        return pages;
    }
}
