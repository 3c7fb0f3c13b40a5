/*
 * Maps layout resource ids to the generated binding classes and back. getDataBinder takes a layout
 * id and wraps an already inflated view in the matching binding. getLayoutId goes the other way:
 * it scans LAYOUTS to turn a root tag string into its layout id. Both must list the same layouts.
 * A layout listed in LAYOUTS but missing from the switch resolves to an id whose binder comes back
 * null.
 */
package android.databinding;

import android.view.View;

import com.quameto.R;
import com.quameto.databinding.*;

/** Generated map from binding layout (id and root tag) to its binding class. */
class DataBinderMapper {
    /**
     * A flat array of pairs: each even index holds a layout id, boxed as Integer, and the next odd
     * index holds that layout's root tag. getLayoutId reads elements i and i + 1 together, so the
     * array must keep an even length and this id-then-tag order.
     */
    private static final Object[] LAYOUTS = {
            R.layout.jxlist_sort_item, "layout/jxlist_sort_item_0",
            R.layout.fragment_home_welfare, "layout/fragment_home_welfare_0",
            R.layout.fragment_home_apply, "layout/fragment_home_apply_0",
            R.layout.fragment_insurance, "layout/fragment_insurance_0",
            R.layout.item_welfare_product, "layout/item_welfare_product_0",
            R.layout.layout_code_login, "layout/layout_code_login_0",
            R.layout.item_school_header, "layout/item_school_header_0",
            R.layout.item_coach_header, "layout/item_coach_header_0",
            R.layout.fragment_question_list, "layout/fragment_question_list_0",
            R.layout.item_jx_addr, "layout/item_jx_addr_0",
            R.layout.layout_login, "layout/layout_login_0",
            R.layout.layout_login_title, "layout/layout_login_title_0",
            R.layout.activity_bindphone, "layout/activity_bindphone_0",
            R.layout.video_item, "layout/video_item_0",
            R.layout.view_insurance_paomadeng, "layout/view_insurance_paomadeng_0",
            R.layout.welfare_activity_area_layout, "layout/welfare_activity_area_layout_0",
            R.layout.welfare_paomadeng_layout, "layout/welfare_paomadeng_layout_0",
            R.layout.welfare_sign_layout, "layout/welfare_sign_layout_0"
    };

    /**
     * The bindingComponent is passed unchanged to whichever binding constructor the layout id
     * selects. Any id not in the switch falls through and returns null, with no exception.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.jxlist_sort_item:
                return new JxlistSortItemBinding(bindingComponent, view);
            case R.layout.fragment_home_welfare:
                return new FragmentHomeWelfareBinding(bindingComponent, view);
            case R.layout.fragment_home_apply:
                return new FragmentHomeApplyBinding(bindingComponent, view);
            case R.layout.fragment_insurance:
                return new FragmentInsuranceBinding(bindingComponent, view);
            case R.layout.item_welfare_product:
                return new ItemWelfareProductBinding(bindingComponent, view);
            case R.layout.layout_code_login:
                return new LayoutCodeLoginBinding(bindingComponent, view);
            case R.layout.item_school_header:
                return new ItemSchoolHeaderBinding(bindingComponent, view);
            case R.layout.item_coach_header:
                return new ItemCoachHeaderBinding(bindingComponent, view);
            case R.layout.fragment_question_list:
                return new FragmentQuestionListBinding(bindingComponent, view);
            case R.layout.item_jx_addr:
                return new ItemJxAddrBinding(bindingComponent, view);
            case R.layout.layout_login:
                return new LayoutLoginBinding(bindingComponent, view);
            case R.layout.layout_login_title:
                return new LayoutLoginTitleBinding(bindingComponent, view);
            case R.layout.activity_bindphone:
                return new ActivityBindphoneBinding(bindingComponent, view);
            case R.layout.video_item:
                return new VideoItemBinding(bindingComponent, view);
            case R.layout.view_insurance_paomadeng:
                return new ViewInsurancePaomadengBinding(bindingComponent, view);
            case R.layout.welfare_activity_area_layout:
                return new WelfareActivityAreaLayoutBinding(bindingComponent, view);
            case R.layout.welfare_paomadeng_layout:
                return new WelfarePaomadengLayoutBinding(bindingComponent, view);
            case R.layout.welfare_sign_layout:
                return new WelfareSignLayoutBinding(bindingComponent, view);
        }
        // Reached for any layout that has no generated binding.
        return null;
    }

    /**
     * A linear scan in steps of two; the first matching tag wins. For example,
     * "layout/video_item_0" matches at index 27, so the id at index 26, R.layout.video_item, is
     * returned.
     */
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUTS.length; i += 2) {
            // equals is called on the array element rather than on tag, so a null tag matches
            // nothing and ends at 0 instead of throwing.
            if (LAYOUTS[i + 1].equals(tag)) {
                // Unboxes the Integer that the array initializer autoboxed from the int layout
                // constant.
                return (Integer) LAYOUTS[i];
            }
        }
        // 0 signals that no layout has this tag.
        return 0;
    }
}
