package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.ScreenDriver;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A user who signed up two weeks (or the given days) ago without devices (unlike
 * {@link SignedUpUser}), put in through the app's own storages (the running app's instances, and
 * the food and training storages over its database) as the onboarding leaves them: profile, a
 * first weight of 80 kg, a goal of 70 kg, a step goal and a full-body beginner plan on every day.
 * {@link #start()} starts the app from the launcher, and the other methods act on the screen as
 * the user does.
 */
public final class UserWithoutDevices {
    public static final LocalDate TODAY = LocalDate.now();
    public final LocalDate signUp;

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final SQLHelper sql = new SQLHelper(app, "dbProvider");
    public final TrackerStorage tracker = ReflectionHelpers.getField(app, "trackerStorage");
    public final ScaleStorage scale = ReflectionHelpers.getField(app, "scaleStorage");
    public final CommonStorage common = ReflectionHelpers.getField(app, "commonStorage");
    public final FoodStorage food = new FoodStorage(sql);
    public final FoodTipsStorage foodTips = new FoodTipsStorage(sql, common);
    public final TrainingStorage training = new TrainingStorage(sql, new SimpleDB("trainingDB", app));
    private ScreenDriver screen;

    public UserWithoutDevices() {
        this(14);
    }

    public UserWithoutDevices(int daysAgo) {
        signUp = TODAY.minusDays(daysAgo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        common.setPersonalInformationInitials("ANA");
        common.setPersonalInformationBirthDate(new LocalDate(1980, 5, 1));
        common.setPersonalInformationGender(Gender.FEMALE);
        common.setPersonalInformationHeight(170);
        common.setUnit(true);
        common.setActivityDegree(3);
        common.setPersonalInformationStartWeight(80f);
        tracker.setStepGoal(signUp, 10000);
        weighed(signUp, 8, 80f);
        scale.setGoalWeight(70f);
        training.addOrUpdatePlan(new TrainingPlan(TrainingType.FULL_BODY, Difficulty.BEGINNER, Arrays.asList(WeekDay.values()), signUp));
        DateTimeUtils.setCurrentMillisFixed(signUp.toDateTimeAtStartOfDay().plusHours(9).getMillis());
        try {
            common.getSignUpTimestamp();
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    public void weighed(LocalDate day, int hour, float kg) {
        scale.addScaleMeasurementEntries(Collections.singletonList(ScaleEntry.of(day.toDateTimeAtStartOfDay().plusHours(hour), kg)));
    }

    /** Starts the app from the launcher; the splash hands over to the dashboard after 2 s. */
    public UserWithoutDevices start() throws Exception {
        screen = new ScreenDriver().launch().run(2500);
        return this;
    }

    public Activity screen() {
        return screen.current();
    }

    public List<String> texts() {
        return screen.texts();
    }

    public UserWithoutDevices waitMillis(long millis) throws Exception {
        screen.run(millis);
        return this;
    }

    public View view(int id) {
        return screen.current().findViewById(id);
    }

    public UserWithoutDevices tap(View view) throws Exception {
        view.performClick();
        return waitMillis(300);
    }

    public UserWithoutDevices tap(int id) throws Exception {
        return tap(view(id));
    }

    /** Taps the visible text that reads exactly so. */
    public UserWithoutDevices tap(String text) throws Exception {
        return tap(textView(text));
    }

    /** The visible view that shows exactly the given text. */
    public View textView(String text) {
        return find(screen.current().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public UserWithoutDevices tapMenu(int id) throws Exception {
        shadowOf(screen.current()).clickMenuItem(id);
        return waitMillis(300);
    }

    /** Taps the toolbar's left icon: the drawer, up or close arrow. */
    public UserWithoutDevices tapToolbarIcon() throws Exception {
        Toolbar toolbar = (Toolbar) view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return tap(toolbar.getChildAt(i));
            }
        }
        throw new AssertionError("no toolbar icon");
    }

    /** Swipes the drawer open and taps one of its entries. */
    public UserWithoutDevices drawer(int entry) throws Exception {
        ((DrawerLayout) view(R.id.drawer_layout)).openDrawer(Gravity.START);
        return waitMillis(300).tap(entry);
    }

    /** The dialog shown with the given tag. */
    public MaterialDialog dialog(String tag) throws Exception {
        waitMillis(100);
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) screen.current()).getSupportFragmentManager().findFragmentByTag(tag);
        return (MaterialDialog) fragment.getDialog();
    }

    public UserWithoutDevices answer(MaterialDialog dialog, DialogAction action) throws Exception {
        return tap(dialog.getActionButton(action));
    }
}
