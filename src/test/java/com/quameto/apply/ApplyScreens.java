/*
 * Shared helpers for the apply tests. They store the preferences the screens read, walk from
 * FirstActivity to NewHomeActivity, start whichever activity the last tap asked for, and find text
 * views by id or by text. Every finder first measures and lays out the whole view tree at a fixed
 * size, because lists add their rows only during layout. The wait helpers poll those finders
 * through TestSupport.await and turn a timeout into a failure that names the text or shows the
 * expected and actual lists.
 */
package com.quameto.apply;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameto.TestSupport;
import com.quameto.dao.database.AppPreferences;
import com.quameto.ui.activitys.FirstActivity;
import com.quameto.ui.activitys.NewHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens the way a user reaches them, and reads what they show. */
final class ApplyScreens {
    private ApplyScreens() {
    }

    /**
     * TestSupport.server() is called first. The guide is then marked done, car type 1 is stored,
     * and two home hints and the apply intro are recorded as already shown.
     */
    static void setUp() {
        TestSupport.server();
        AppPreferences.setGuideDone(true);
        AppPreferences.setCarType(RuntimeEnvironment.getApplication(), 1);
        AppPreferences.setHintShown(RuntimeEnvironment.getApplication(), "hint_home_exercise_5V");
        AppPreferences.setHintShown(RuntimeEnvironment.getApplication(), "hint_home_tab_5v");
        RuntimeEnvironment.getApplication().getSharedPreferences("apply_dialog", 0).edit().putBoolean("apply_intro_done", true).apply();
    }

    /** From the launcher's first screen to the home screen, then the apply tab. */
    static ActivityController<NewHomeActivity> home() {
        // setup() runs FirstActivity through create, start and resume; the intent it starts is
        // reused to build NewHomeActivity, so the home screen receives whatever extras that intent
        // carries.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent intent = shadowOf(first).getNextStartedActivity();
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup();
        idle();
        return home;
    }

    static void idle() {
        // Runs only main-looper tasks that are due now; delayed tasks stay queued until the clock
        // is moved on, as BannerTest does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the last tap asked for (a BaseNMvpActivity hosts fragments). */
    static android.app.Activity follow(android.content.Context from) {
        // For an activity, the intent is taken from that activity's started-activity queue; for
        // any other context it comes from the application's queue, where starts made with the
        // application context end up.
        Intent intent = from instanceof android.app.Activity ? shadowOf((android.app.Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The activity class is resolved by name from the intent's component; a name that
            // cannot be loaded turns into an AssertionError, so the test fails rather than
            // erroring out.
            Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            android.app.Activity next = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }


    static void layout(View view) {
        // Exact specs of 1080 by 5000 pixels give every list a fixed, tall viewport to lay out its
        // rows in.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Texts of the views with this id below root, in screen order. */
    static List<String> texts(View root, int id) {
        // Layout runs from the root of the whole window, not from root, so parent containers get
        // sizes as well.
        layout(root.getRootView());
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden copies of a
        // view with the same id are skipped.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first walk in child index order, so each matching view is added before anything in
        // a later sibling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The first shown view below root with this text. */
    static View withText(View root, String text) {
        // Each recursive call lays out the window again before testing its own view.
        layout(root.getRootView());
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, once a reply has brought it. */
    static void click(final View root, final String text) {
        try {
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return withText(root, text) != null;
                }
            });
        } catch (AssertionError e) {
            // The timeout from await is replaced by a message naming the text that never appeared.
            throw new AssertionError("no view shows " + text);
        }
        View view = withText(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener, since a row
        // often listens on its container; with none, the topmost View reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static void awaitTexts(final View root, final int id, final List<String> expected) {
        try {
            TestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(root, id).equals(expected);
                }
            });
        } catch (AssertionError e) {
            // On timeout the final read is compared with the expected list so the failure shows
            // both; if that read now matches, the original timeout is rethrown.
            assertEquals(expected, texts(root, id));
            throw e;
        }
    }

    static void awaitText(final View root, final String text) {
        TestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root, text) != null;
            }
        });
    }
}
