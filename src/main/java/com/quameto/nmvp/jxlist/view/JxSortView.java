/*
 * Draws a horizontal bar of sort entries built from a JxSortItemBean. Each entry is inflated from
 * jxlist_sort_item and data-bound to its JxSortBean, with thin dividers between entries. A click
 * updates the beans' checked flags and sort direction, then forwards to a SortClickListener chosen
 * by item type. The view keeps the bean it was built from and its city-type entry. clearChecked,
 * checkDefaultMore, setCityTxt and resetSortBarType act on those stored beans and do nothing
 * before the first build.
 */
package com.quameto.nmvp.jxlist.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quameto.R;
import com.quameto.databinding.JxlistSortItemBinding;
import com.quameto.mvp.activitys.home.ResourceUtils;
import com.quameto.nmvp.jxlist.bean.JxSortBean;
import com.quameto.nmvp.jxlist.bean.JxSortItemBean;
import com.quameto.utils.UtilsPixel;

import java.util.List;

public class JxSortView extends LinearLayout {
    public JxSortView(Context context) {
        this(context, null);
    }

    public JxSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JxSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private JxSortItemBean sortItemBean;
    private JxSortBean sortBarBean;

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Uses the stored bean, so setJxSortItemBean must have run first; otherwise sortItemBean is
     * null and this throws.
     */
    public void setDefaultChoice(String type) {
        checkDefaultChoice(sortItemBean,type);
    }

    /**
     * Checks the first main entry whose filter value equals type. If a "more" list entry matches
     * instead, it checks that entry and the main list's "more" entry too. Earlier checks are not
     * cleared. type and both lists must be non-null here.
     */
    private void checkDefaultChoice(JxSortItemBean sortItemBean, String type) {
        List<JxSortBean> jxSortBeanList = sortItemBean.getJxSortBeanList();
        for (int i = 0; i < jxSortBeanList.size(); i++) {
            JxSortBean jxSortBean = jxSortBeanList.get(i);
            if (type.equals(jxSortBean.getFilterValue())) {
                jxSortBean.setCheckd(true);
                break;
            }
        }
        List<JxSortBean> jxSortBeanMoreList = sortItemBean.getJxSortBeanMoreList();
        for (int i = 0;i < jxSortBeanMoreList.size();i++){
            JxSortBean bean = jxSortBeanMoreList.get(i);
            if(type.equals(bean.getFilterValue())){
                checkMoreEntry(sortItemBean);
                bean.setCheckd(true);
                break;
            }
        }
    }

    // item type 2 is the "more" entry
    private void checkMoreEntry(JxSortItemBean jxSortItemBean) {
        // Only the first "more" entry in the main list is checked.
        List<JxSortBean> jxSortBeanList = jxSortItemBean.getJxSortBeanList();
        for (int i = 0; i < jxSortBeanList.size(); i++) {
            JxSortBean bean = jxSortBeanList.get(i);
            if(bean.getItemType() == JxSortBean.ITEMTYPE_MORE){
                bean.setCheckd(true);
                break;
            }
        }
    }

    /**
     * Flags are set on the given bean before building. On a bar that already has children, the
     * build step returns early, so only the flags change and the stored bean stays as it was.
     */
    public void setChoice(final JxSortItemBean sortItemBean, String type) {
        checkDefaultChoice(sortItemBean,type);
        setJxSortItemBean(sortItemBean);
    }
    public void setJxSortItemBean(final JxSortItemBean jxSortItemBean){
        final List<JxSortBean> jxSortBeanList = jxSortItemBean.getJxSortBeanList();
        // The early return comes before the bean is stored. A later call with a different bean
        // therefore keeps the first bean's views, sortItemBean and sortBarBean.
        if (getChildCount() > 0) {
            return;
        }
        sortItemBean = jxSortItemBean;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < jxSortBeanList.size(); i++) {
            JxSortBean jxSortBean = jxSortBeanList.get(i);
            // If several entries have the city type, the last one becomes sortBarBean.
            if(JxSortBean.ITEMTYPE_CITY == jxSortBean.getItemType()){
                sortBarBean = jxSortBean;
            }
            View view = inflater.inflate(R.layout.jxlist_sort_item, this, false);
            JxlistSortItemBinding binding = DataBindingUtil.bind(view);
            binding.setData(jxSortBean);
            addView(view);
            // A divider is added after every entry except the last, so three entries give five
            // children. Each divider is 1 px wide with 9 dp top and bottom margins.
            if (i != jxSortBeanList.size() - 1) {
                View viewLine = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, UtilsPixel.fromDipToPx(getContext(), 9), 0, UtilsPixel.fromDipToPx(getContext(), 9));
                viewLine.setLayoutParams(params);
                viewLine.setBackgroundColor(ResourceUtils.getColor(R.color.gray_f2f2f2));
                addView(viewLine);
            }
            // The bean is kept in the tag so the shared click handler can read it back from the
            // clicked view.
            view.setTag(jxSortBean);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JxSortBean jxSortBean = (JxSortBean) view.getTag();
                    if(JxSortBean.ITEMTYPE_CITY == jxSortBean.getItemType()){
                        // A sort-bar click sets the up direction and leaves the check flags alone. The
                        // "more" entry changes no state here.
                        sortBarBean.setSortBarType(JxSortBean.SORTBARTYPE_UP);
                    }else if(JxSortBean.ITEMTYPE_MORE != jxSortBean.getItemType()){
                        // toggle the sort direction between down and up
                        if(jxSortBean.isCheckd()){
                            if(jxSortBean.getSortBarType() == JxSortBean.SORTBARTYPE_DOWN){
                                jxSortBean.setSortBarType(JxSortBean.SORTBARTYPE_UP);
                            }else if(jxSortBean.getSortBarType() == JxSortBean.SORTBARTYPE_UP){
                                jxSortBean.setSortBarType(JxSortBean.SORTBARTYPE_DOWN);
                            }
                        }else {
                            // On the first click of an unchecked entry, all flags and directions
                            // are reset through clearChecked and only this entry is checked. The
                            // direction toggles only on later clicks of the same entry.
                            clearChecked();
                            jxSortBean.setCheckd(true);
                        }
                    }
                    // The listener is read at click time. Only the three listed item types get a
                    // callback; the more callback receives the more list of the bean captured when
                    // the bar was built.
                    if(listener != null){
                        switch(jxSortBean.getItemType()) {
                            case JxSortBean.ITEMTYPE_COMMON:
                                listener.onItemClick(jxSortBean);
                                break;
                            case JxSortBean.ITEMTYPE_MORE:
                                listener.onMoreClick(jxSortItemBean.getJxSortBeanMoreList());
                                break;
                            case JxSortBean.ITEMTYPE_CITY:
                                listener.onSortBarClick(jxSortBean);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Unchecks every entry in both lists. The "price" entry is reset to up, and any other entry
     * that is up is set to down. For example, price down becomes up and distance up becomes down.
     */
    public void clearChecked() {
        if (sortItemBean != null) {
            for (JxSortBean bean : sortItemBean.getJxSortBeanList()) {
                bean.setCheckd(false);
                if ("price".equals(bean.getFilterValue())) {
                    bean.setSortBarType(JxSortBean.SORTBARTYPE_UP);
                } else {
                    if (bean.getSortBarType() == JxSortBean.SORTBARTYPE_UP) {
                        bean.setSortBarType(JxSortBean.SORTBARTYPE_DOWN);
                    }
                }
            }
            if (sortItemBean.getJxSortBeanMoreList() != null) {
                for (JxSortBean bean : sortItemBean.getJxSortBeanMoreList()) {
                    bean.setCheckd(false);
                }
            }
        }
    }

    /**
     * Marks the first "more" entry checked without clearing any other checks.
     */
    public void checkDefaultMore() {
        if (sortItemBean != null) {
            for (JxSortBean bean : sortItemBean.getJxSortBeanList()) {
                if (bean.getItemType() == JxSortBean.ITEMTYPE_MORE) {
                    bean.setCheckd(true);
                    break;
                }
            }
        }
    }

    /**
     * Renames the city entry; this is a no-op before the bar has been built.
     */
    public void setCityTxt(String city) {
        if(sortBarBean != null){
            sortBarBean.setFilterName(city);
        }
    }

    public void resetSortBarType(){
        if(sortBarBean != null){
            sortBarBean.setSortBarType(JxSortBean.SORTBARTYPE_DOWN);
        }
    }
    /**
     * Each callback matches one item type: common entries, the "more" entry with its list, and the
     * city entry.
     */
    public interface SortClickListener {
        public void onItemClick(JxSortBean jxSortBean);
        public void onMoreClick(List<JxSortBean> sortList);
        public void onSortBarClick(JxSortBean bean);
    }

    private SortClickListener listener;

    public void setJxSortOnClickListener(SortClickListener listener) {
        this.listener = listener;
    }
}
