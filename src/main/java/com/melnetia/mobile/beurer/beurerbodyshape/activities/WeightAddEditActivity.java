/*
 * Lets the user create or edit one weight measurement together with its date and time. The starter
 * Intent carries a default date, time and weight, plus an existing ScaleEntry when editing;
 * onCreate copies these into the chosen fields, which the three display helpers render. Tapping a
 * value or its edit button opens a dialog whose callback updates the matching field and refreshes
 * its text. The check menu item saves through scaleStorage and closes the screen. In edit mode the
 * old entry is replaced on save, and the delete button removes it after a yes/no confirmation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditDateDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditTimeDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.WeightUnit;
import com.melnetia.mobile.beurer.beurerbodyshape.views.tintables.TintableImageButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WeightAddEditActivity extends BaseActivity implements EditDateDialog.OnDateChosenListener, EditTimeDialog.OnTimeChosenListener, EditWeightDialog.OnWeightChosenListener, YesNoDialog.YesNoListener {


    /**
     * Always one fractional digit, so 72 is shown as "72.0", with the default locale's decimal
     * separator.
     */
    private static final NumberFormat oneDecimal = new DecimalFormat("0.0");

    /**
     * Current editor state; each dialog callback replaces one of these and redraws it, and the
     * save step reads them all.
     */
    private LocalDate chosenDate;
    private LocalTime chosenTime;
    private double chosenWeight;
    /**
     * Non-null only when editing; it makes the delete button visible and makes the save replace
     * this entry instead of adding a second one.
     */
    private ScaleEntry existingEntry;
    private TextView dateDisplay;
    private TextView timeDisplay;
    private TextView weightDisplay;

    @Inject
    CommonStorage commonStorage;

    private static final String DEFAULT_DATE = "chosenDate";
    private static final String DEFAULT_TIME = "chosenTime";
    private static final String DEFAULT_WEIGHT = "chosenWeight";
    /**
     * Intent keys; date and time travel as strings produced by JodaHibernation, the weight as a
     * float and the entry as a Parcelable.
     */
    private static final String DEFAULT_SCALE_MEASUREMENT = "mmentryId";

    /**
     * mEntry may be null for a new measurement; then no entry extra is written and onCreate reads
     * null.
     */
    public static Intent getStarterIntent(Context context, LocalDate chosenDate, LocalTime chosenTed, float dailyDefaultWeight, ScaleEntry mEntry) {
        Intent i = new Intent(context, WeightAddEditActivity.class);

        i.putExtra(DEFAULT_DATE, JodaHibernation.fromLocalDate(chosenDate));
        i.putExtra(DEFAULT_TIME, JodaHibernation.fromLocalTime(chosenTed));
        i.putExtra(DEFAULT_WEIGHT, dailyDefaultWeight);
        if (mEntry != null) {
            i.putExtra(DEFAULT_SCALE_MEASUREMENT, mEntry);
        }
        return i;
    }

    private void setDate() {
        java.text.DateFormat df = DateFormat.getDateFormat(this);
        String dateText = df.format(chosenDate.toDate());

        dateDisplay.setText(dateText);
    }

    /**
     * toDateTimeToday attaches today's date only so the platform time format can render the time
     * of day; the date part is not shown.
     */
    private void setTime() {
        java.text.DateFormat df = DateFormat.getTimeFormat(this);
        String timeText = df.format(chosenTime.toDateTimeToday().toDate());

        timeDisplay.setText(timeText);
    }

    private void setWeight() {
        // Formatting is handed to the unit stored in CommonStorage, which is why this needs the
        // injected field to be set.
        WeightUnit unit = commonStorage.getWeightUnit();
        weightDisplay.setText(unit.getWeightText(chosenWeight, oneDecimal, this));
    }


    @Override
    public int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_rose);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_rose_dark);
    }

    /**
     * Each text view shares a case with its edit button, so either one opens the same dialog,
     * seeded with the current value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_date:
            case R.id.date_value: {
                EditDateDialog.newInstance(chosenDate, org.joda.time.LocalDate.now(), getColorPrimaryDark()).show(getSupportFragmentManager(), EditDateDialog.TAG);
                break;
            }

            case R.id.edit_weight:
            case R.id.weight_value: {
                //5 bis 200
                EditWeightDialog.newInstance(chosenWeight, 5, 200, getColorPrimaryDark()).show(getSupportFragmentManager(), EditWeightDialog.TAG);
                break;
            }

            case R.id.edit_time:
            case R.id.time_value: {
                EditTimeDialog.newInstance(chosenTime).show(getSupportFragmentManager(), EditTimeDialog.TAG);

                break;
            }
            case R.id.delete_button: {
                // Nothing is removed here; onYes does that once the user confirms.
                YesNoDialog.newInstance(YesNoDialog.Type.REMOVE_WEIGHT_ENTRY).show(getSupportFragmentManager(), YesNoDialog.TAG);
                    }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run before setWeight below, which reads commonStorage.
        App.component().inject(this);

        setActionbarTitle(getString(R.string.weight_title));

        chosenTime = JodaHibernation.toLocalTime(getIntent().getStringExtra(DEFAULT_TIME));
        chosenDate = JodaHibernation.toLocalDate(getIntent().getStringExtra(DEFAULT_DATE));
        // Read as a float because getStarterIntent stores a float; if the extra is absent the
        // weight starts at -1.
        chosenWeight = getIntent().getFloatExtra(DEFAULT_WEIGHT, -1);
        existingEntry = getIntent().getParcelableExtra(DEFAULT_SCALE_MEASUREMENT);

        // The layout must be inflated before the findViewById calls and before the set helpers
        // write into the views.
        getLayoutInflater().inflate(R.layout.activity_edit_weight_layout, getContentFrame(), true);

        setToolbarIcon(R.drawable.ic_close_white_24dp, 0xff000000);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.black));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.beurer_white));

        TintableImageButton editWeight = (TintableImageButton) findViewById(R.id.edit_weight);
        TintableImageButton editDate = (TintableImageButton) findViewById(R.id.edit_date);
        TintableImageButton editTime = (TintableImageButton) findViewById(R.id.edit_time);
        weightDisplay = (TextView) findViewById(R.id.weight_value);
        dateDisplay = (TextView) findViewById(R.id.date_value);
        timeDisplay = (TextView) findViewById(R.id.time_value);

        Button delete = (Button) findViewById(R.id.delete_button);

        editWeight.setOnClickListener(this);
        editDate.setOnClickListener(this);
        editTime.setOnClickListener(this);
        weightDisplay.setOnClickListener(this);
        dateDisplay.setOnClickListener(this);
        timeDisplay.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Draws the initial values; chosenDate and chosenTime must be non-null by now or the
        // formatting calls fail.
        setWeight();
        setTime();
        setDate();

        // Delete shows only in edit mode, since a new entry has nothing to remove.
        if (existingEntry != null) {
            delete.setVisibility(View.VISIBLE);
            delete.setTextColor(getColorPrimaryDark());
            delete.setOnClickListener(this);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weight_edit, menu);
        return true;
    }


    @Override
    public void onDateChosen(LocalDate chosenDateEntry) {
        chosenDate = chosenDateEntry;
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home: {
                android.support.v4.app.ActivityCompat.finishAfterTransition(this);

                return true;
            }

            case R.id.action_check: {

                // Builds the timestamp in the default time zone with seconds and milliseconds at
                // zero, so a chosen time of 07:30 becomes 07:30:00.000 on the chosen day.
                DateTime date = new DateTime(chosenDate.getYear(), chosenDate.getMonthOfYear(), chosenDate.getDayOfMonth(), chosenTime.getHourOfDay(), chosenTime.getMinuteOfHour());
                // A moment later than now is refused with a dialog, and the screen stays open.
                if (date.isAfter(DateTime.now())) {
                    new MaterialDialog.Builder(this).content(R.string.date_in_past).show();

                } else {
                    List<ScaleEntry> entries = new ArrayList<>();
                    if (existingEntry == null) {
                        entries.add(ScaleEntry.of(date, (float) chosenWeight));
                    } else {
                        // The old entry is removed before its replacement is added; the
                        // replacement takes the new timestamp and weight but copies body fat,
                        // water, muscle, bone, BMI, BMR and AMR from the old entry.
                        scaleStorage.removeEntry(existingEntry);
                        entries.add(ScaleEntry.of(date.getMillis(), (float) chosenWeight,
                                existingEntry.getBodyFat(), existingEntry.getWater(),
                                existingEntry.getMuscle(), existingEntry.getBone(),
                                existingEntry.getBmi(), existingEntry.getBmr(), existingEntry.getAmr()));
                    }
                    // Both paths pass a one-element list, and saving and closing happen only on
                    // this branch, so a refused date leaves storage untouched.
                    scaleStorage.addScaleMeasurementEntries(entries);
                    android.support.v4.app.ActivityCompat.finishAfterTransition(this);
                }


                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onTimeChosen(LocalTime time) {
        chosenTime = time;
        setTime();
    }

    @Override
    public void onWeightChosen(double weight, double bodyfat) {
        chosenWeight = weight;
        setWeight();
    }

    @Override
    public void onYes(YesNoDialog.Type type) {
        switch (type) {
            case REMOVE_WEIGHT_ENTRY:
                // Without an existing entry there is nothing to remove, and the screen stays open.
                if (existingEntry != null) {
                    scaleStorage.removeEntry(existingEntry);
                    android.support.v4.app.ActivityCompat.finishAfterTransition(this);
                }
                break;
        }
    }

    @Override
    public void onNo(YesNoDialog.Type type) {

    }
}
