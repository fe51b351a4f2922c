/*
 * Drives the signed-up user's profile editing, the sleep screen and the information pages through
 * the real screens. Each test opens a page from the navigation drawer, answers its dialogs with
 * the inherited helpers, then checks the stored values and the texts on screen. The sleep test
 * seeds the sleep store directly. The contact and about tests check the intents and web content
 * that the pages hand on or load.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.AboutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SleepActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TourActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WebViewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The sleep screen, editing the profile and the information pages. */
public class ProfileAndPagesTest extends SignedUpUser {

    @Test
    public void eachPersonalRowOfTheProfileReachesItsDialogAndStoresTheValue() throws Exception {
        start();
        tap(R.id.nav_profile);
        tap(R.id.my_profile_edit_birthday);
        ((DatePicker) dialog().getCustomView()).updateDate(1981, 2, 3);
        ok();
        tap(R.id.my_profile_edit_unit);
        // Index 1 switches to the non-metric unit; switching back to index 0 makes the later
        // weight and height read in kg and cm.
        dialog().setSelectedIndex(1);
        ok();
        assertEquals(false, common.isMetricUnit());
        tap(R.id.my_profile_edit_unit);
        dialog().setSelectedIndex(0);
        ok();
        tap(R.id.my_profile_edit_weight);
        ((NumberPicker) dialog().getCustomView().findViewById(R.id.bigNumberPicker)).setValue(85);
        ok();
        tap(R.id.my_profile_edit_height);
        ((NumberPicker) dialog().getCustomView().findViewById(R.id.leftPicker)).setValue(175);
        ok();
        tap(R.id.my_profile_edit_gender);
        // Index 0 is expected to store FEMALE.
        dialog().setSelectedIndex(0);
        ok();
        tap(R.id.my_profile_edit_daily_steps_value);
        ((NumberPicker) dialog().getCustomView()).setValue(15);
        ok();

        assertEquals(new LocalDate(1981, 3, 3), common.getPersonalInformationBirthDate());
        assertTrue(common.isMetricUnit());
        assertEquals(85f, common.getPersonalInformationStartWeight(), 0.01f);
        assertEquals(175, common.getPersonalInformationHeight());
        assertEquals(Gender.FEMALE, common.getPersonalInformationGender());
        assertEquals(Integer.valueOf(8000), trackerStorage.getStepGoals().get(LocalDate.now()));
        assertTrue(screen.texts().containsAll(Arrays.asList("March 3, 1981", "85.0 kg", "175 cm", "Female", "8,000")));
    }

    @Test
    public void changingTheTrainingPlanIsConfirmedAsANewPlan() throws Exception {
        start();
        tap(R.id.nav_profile);
        tap(R.id.my_profile_edit_workout);
        dialog().setSelectedIndex(1);
        ok();
        // Each plan change asks to confirm the new plan, so every change takes a second OK.
        assertEquals("Your new training plan starts today.", dialog().getContentView().getText().toString());
        ok();
        tap(R.id.my_profile_edit_level_of_difficulty);
        dialog().setSelectedIndex(1);
        ok();
        ok();
        tap(R.id.my_profile_edit_training_days);
        // Indices 1 and 3 are expected to show as "Tue Thu ".
        dialog().setSelectedIndices(new Integer[]{1, 3});
        ok();
        ok();

        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList("Upper body", "Advanced", "Tue Thu ")));
    }

    @Test
    public void theGoalWeightIsSetFromTheProfile() throws Exception {
        start();
        tap(R.id.nav_profile);
        tap(R.id.my_profile_edit_goalweight);
        tap(R.id.goalWeightText);
        ((NumberPicker) dialog().getCustomView().findViewById(R.id.bigNumberPicker)).setValue(75);
        ok();
        tap(R.id.nextButton);
        ok();

        assertEquals(75f, scaleStorage.getGoalWeight(), 0.01f);
        assertTrue(screen.texts().contains("75.0 kg"));
    }

    /** A night of the given numbers of ten-minute samples of deep, light and awake sleep. */
    private static SleepEntry night(LocalDate date, int deep, int light, int awake) {
        // Samples are ten minutes apart, deep first, then light, then awake. For example, 24, 12
        // and 3 give 39 samples: 36 asleep is 6 h, and 3 awake is 30 min.
        List<SleepEntry.SleepInformation> samples = new ArrayList<>();
        for (int i = 0; i < deep + light + awake; i++) {
            SleepMode mode = i < deep ? SleepMode.DEEP : i < deep + light ? SleepMode.LIGHT : SleepMode.AWAKE;
            samples.add(SleepEntry.SleepInformation.of(mode, date.toDateTimeAtStartOfDay().plusMinutes(10 * i)));
        }
        return SleepEntry.of(date, samples);
    }

    @Test
    public void theSleepScreenShowsTheNightAgainstTheSleepGoalAndGoesBackANight() throws Exception {
        // Reads the component's sleep storage provider by reflection, so the entries go to the
        // store the screen reads from.
        SleepStorage sleep = ReflectionHelpers.<Provider<SleepStorage>>getField(App.component(), "sleepStorageProvider").get();
        LocalDate lastNight = LocalDate.now().minusDays(1);
        // The second night lies two days back, and nothing is stored for the night in between.
        sleep.saveSleepEntries(List.of(night(lastNight, 24, 12, 3), night(lastNight.minusDays(2), 12, 6, 0)));
        start();
        screen.current().startActivity(SleepActivity.newIntent(screen.current(), lastNight));
        screen.run(1000);

        // 6 h of sleep against a goal of 8 h gives 75%, and the 3 awake samples give 30 min.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList("75% of goal", "8 h", "Awake 0 h 30 min")));
        tap(R.id.header_group_nav_previous);
        // One step back skips the empty night and shows 18 samples, which is 3 h, or 37.5% of 8 h,
        // rounded to 38%.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList("38% of goal", "3 h 0 min")));
    }

    @Test
    public void theFaqOpensTheLocalPageInTheWebView() throws Exception {
        start();
        tap(R.id.nav_faq);

        WebView web = screen.current().findViewById(R.id.webView);
        assertEquals("file:///android_asset/faq.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactOpensAnEmailWithSubjectAndFooter() throws Exception {
        start();
        tap(R.id.nav_contact);
        tap(R.id.contact_email);

        // The mail is wrapped under EXTRA_INTENT inside the first intent the screen handed on.
        Intent mail = screen.handedOn.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Question about Body Tracker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 1.1.2"));
    }

    @Test
    public void aboutOpensTheFiveLegalPagesAndReplaysTheTourWhichJustCloses() throws Exception {
        start();
        tap(R.id.nav_about);
        int[] rows = {R.id.about_row_product_information, R.id.about_row_product_imprint, R.id.about_row_product_terms_of_use,
                R.id.about_row_product_data_privacy, R.id.about_row_product_disclaimer};
        List<String> titles = new ArrayList<>();
        for (int row : rows) {
            tap(row);
            WebView web = screen.current().findViewById(R.id.webView);
            // The page must have loaded markup through loadDataWithBaseURL.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<"));
            titles.add(((WebViewActivity) screen.current()).getCategory() + " " + screen.texts().get(0));
            // Going back and letting time pass makes the about screen current again before the
            // next row is tapped.
            screen.current().onBackPressed();
            screen.run(500);
        }
        tap(R.id.about_row_tour);

        assertEquals(Arrays.asList("ABOUT About", "ABOUT Imprint", "ABOUT Terms of use", "ABOUT Data privacy", "ABOUT Disclaimer"), titles);
        assertTrue(screen.current() instanceof TourActivity);
        // The tour's home button closes it and returns to the about screen.
        shadowOf(screen.current()).clickMenuItem(android.R.id.home);
        screen.run(500);
        assertTrue(screen.current() instanceof AboutActivity);
    }
}
