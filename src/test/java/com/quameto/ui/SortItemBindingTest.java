/*
 * Inflates the sort-item binding under Robolectric, binds a JxSortBean and reads the views only
 * after draining the main looper. It then changes the bean's sort type and checked flag, and
 * expects the icon to show and both views to be enabled, but only once the looper has run. Finally
 * it binds a fresh bean and expects a later change to the first bean to leave the name empty.
 */
package com.quameto.ui;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.quameto.databinding.JxlistSortItemBinding;
import com.quameto.nmvp.jxlist.bean.JxSortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sort-bar item binding follows its observable bean: each property change rebinds its view. */
@RunWith(RobolectricTestRunner.class)
public class SortItemBindingTest {

    @Test
    public void rebindsOnBeanChanges() {
        JxlistSortItemBinding binding = JxlistSortItemBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        // Checks that inflate tagged the root with its binding, so bind returns that same object
        // instead of making a new one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
        JxSortBean bean = new JxSortBean();
        bean.setFilterName("距离");
        binding.setData(bean);
        idle();
        assertEquals("距离", binding.nameText.getText().toString());
        assertEquals(View.GONE, binding.sortIcon.getVisibility());
        assertFalse(binding.nameText.isEnabled());

        bean.setSortBarType(JxSortBean.SORTBARTYPE_DOWN);
        bean.setCheckd(true);
        // The icon is still gone at this point because the change has only scheduled a rebind, and
        // that rebind has not run yet.
        assertEquals(View.GONE, binding.sortIcon.getVisibility());
        idle();
        assertEquals(View.VISIBLE, binding.sortIcon.getVisibility());
        assertTrue(binding.sortIcon.isEnabled());
        assertTrue(binding.nameText.isEnabled());

        // a bean no longer bound is no longer observed
        binding.setData(new JxSortBean());
        idle();
        bean.setFilterName("价格");
        idle();
        assertEquals("", binding.nameText.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
