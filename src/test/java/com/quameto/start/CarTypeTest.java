/*
 * Robolectric tests of the car type picker, reached from the first-run guide and from settings,
 * and of the city picker after it. The picker's RecyclerView grid is laid out by hand through the
 * cell helper so its rows exist, and then a type click and the OK row decide what is saved and
 * where the screen goes. From the guide, OK saves the type and starts the city picker, whose OK
 * result leads on to the home screen; from settings, OK posts a CarTypeSetEvent, counted here
 * while this test object is registered on EventBus, and finishes.
 */
package com.quameto.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.R;
import com.quameto.TestSupport;
import com.quameto.bean.City;
import com.quameto.dao.database.AppPreferences;
import com.quameto.mvp.activitys.setcartype.SetCarTypeActivity;
import com.quameto.mvp.model.EventMessages;
import com.quameto.ui.activitys.NewHomeActivity;
import com.quameto.ui.activitys.SetCityActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car type grid, saving the type, the city step. */
@RunWith(RobolectricTestRunner.class)
public class CarTypeTest {

    private Context mContext;
    /**
     * Number of CarTypeSetEvents received; JUnit builds a new test object per test, so it starts
     * at 0 in each.
     */
    private int mEvents;

    @Before
    public void setUp() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * A RecyclerView creates view holders only while it lays out, so the grid is scrolled, the
     * main looper idled, then measured and laid out at a fixed 480 by 800 before the holder at
     * that position is looked up.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Title text of one grid cell, used to check which row sits at a position.
     */
    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.set_car_type_item_title_tv)).getText().toString();
    }

    @Test
    public void fromTheGuideTheChosenTypeIsSavedAndTheCityComesNext() {
        Activity activity = Robolectric.buildActivity(SetCarTypeActivity.class,
                new Intent().putExtra("is_from_guid", true)).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.set_car_rcv);
        // title, 4 licences, title, 6 qualifications + 2 placeholders, OK
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals("驾驶证", title(cell(grid, 0)));
        assertEquals("小车", title(cell(grid, 1)));
        assertEquals("从业资格证", title(cell(grid, 5)));
        // The placeholder keeps its press area INVISIBLE, so it takes up its space in the grid
        // without showing a choice.
        assertEquals(View.INVISIBLE, cell(grid, 12).findViewById(R.id.set_car_type_item_press_rl).getVisibility());

        // Position 7 is the second qualification, 客运, whose type is saved as 5.
        View keyun = cell(grid, 7);
        assertEquals("客运", title(keyun));
        keyun.findViewById(R.id.set_car_type_item_press_rl).performClick();
        // Pressing OK saves the clicked type and marks a car type as selected.
        cell(grid, 14).findViewById(R.id.set_car_type_ok_btn).performClick();
        assertEquals(5, AppPreferences.getCarType());
        assertTrue(AppPreferences.isCarTypeSelected(mContext));

        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetCityActivity.class.getName(), city.getComponent().getClassName());
        // A RESULT_OK from the city picker moves on to the home screen and finishes the car type
        // picker.
        shadowOf(activity).receiveResult(city, Activity.RESULT_OK, new Intent());
        assertEquals(NewHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Public and annotated with Subscribe so EventBus can deliver to it once the settings test
     * registers this object.
     */
    @Subscribe
    public void onCarTypeSet(EventMessages.CarTypeSetEvent event) {
        mEvents++;
    }

    @Test
    public void fromSettingsOkPostsTheEventAndCloses() {
        // Unregistered in finally so a failing assertion does not leave this test object
        // subscribed to the default bus.
        EventBus.getDefault().register(this);
        try {
            Activity activity = Robolectric.buildActivity(SetCarTypeActivity.class).setup().get();
            RecyclerView grid = (RecyclerView) activity.findViewById(R.id.set_car_rcv);
            // No type is clicked here; OK with the current choice still posts exactly one event,
            // finishes and marks the type as selected.
            cell(grid, 14).findViewById(R.id.set_car_type_ok_btn).performClick();
            assertEquals(1, mEvents);
            assertTrue(activity.isFinishing());
            assertTrue(AppPreferences.isCarTypeSelected(mContext));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void cityPickerListsTheServersCitiesAndReturnsThePick() {
        Activity activity = Robolectric.buildActivity(SetCityActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.set_city_lv);
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The city list fills from the server's reply, so the test waits for its five
                // entries.
                return list.getAdapter() != null && list.getAdapter().getCount() == 5;
            }
        });
        // The first city is checked when the list appears.
        assertEquals(0, list.getCheckedItemPosition());
        // Position 2 is 广州 with id 3; OK returns it as a City under INTENT_ENTITY and also stores
        // its id and name.
        list.setItemChecked(2, true);
        activity.findViewById(R.id.set_city_ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_ENTITY");
        assertEquals("广州", city.getName());
        assertEquals("3", AppPreferences.getCityId());
        assertEquals("广州", AppPreferences.getCityName());
    }
}
