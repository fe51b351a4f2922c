/*
 * Shows one day of scale measurements: a goal-weight line, a chart with a range spinner, and one
 * table per stored entry for currentDate, or a single dash-filled table when the day has none. The
 * header texts, colours and previous/next-day navigation hooks override TrackingBaseActivity. They
 * all read scaleStorage and commonStorage against the shared currentDate field. When no scale is
 * stored (scaleAvailable, set in onCreate), entry rows become clickable, a floating button opens
 * WeightAddEditActivity for manual entry, and sync elements are hidden. From onStart to onStop the
 * activity follows the scale connection state and redraws through resetViews whenever storage
 * changes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity.TimeMachineDirection;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.WeightUnit;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper.Mode;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;
import com.melnetia.mobile.beurer.beurerbodyshape.views.tintables.TintableImageButton;

import rx.subscriptions.CompositeSubscription;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import junit.framework.Assert;

import timber.log.Timber;

public class ScaleActivity extends TrackingBaseActivity
{
	private static final String TAG = ScaleActivity.class.getSimpleName();
	//data
	@Inject
	ChartComponentHelper chartComponentHelper;
	@Inject
	CommonStorage commonStorage;
	@Inject
	PresentationModeProvider presentationModeProvider;
	/**
	 * Created anew in each onStart and unsubscribed in onStop, so the connection and storage
	 * listeners live only while the activity is started.
	 */
	private CompositeSubscription onStartSubscription;
	/**
	 * True when scaleStorage holds a scale. It is set once in onCreate and read by genTable to
	 * decide whether weight rows get an edit arrow and click handler.
	 */
	private boolean scaleAvailable;
	private static final NumberFormat oneFloatingPointFormat = new DecimalFormat("0.0");

	public ScaleActivity()
	{
		// Requests injection of the @Inject fields at construction time, before any lifecycle
		// callback reads them.
		App.component().inject(this);
	}

	/**
	 * Builds one card for a measurement: an optional time line and divider, then a table whose
	 * first column stretches. A null date marks the placeholder card, which gets no time line and
	 * no edit arrow. Any value at or below zero prints as "-", so passing -1 everywhere gives an
	 * all-dash weight row. The seven body-composition rows appear only when bmi is positive, so an
	 * entry with weight but no bmi shows the weight row alone. Rows alternate the rose and white
	 * colours passed to genTableRow, starting with rose for weight.
	 */
	private ViewGroup genTable(final DateTime dateTimeMeasurementDate, float weight, float bodyFat, float water, float muscle, float bone, float bmi, int bmr, int amr, final ScaleEntry entry)
	{
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout containerLinearLayout = new LinearLayout(this);
		containerLinearLayout.setLayoutParams(layoutParams);
		containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		if (dateTimeMeasurementDate != null)
		{
			TextView timeTextView = new FiraTextView(this);
			timeTextView.setPadding(
					Math.round(ViewMeasurement.dpToPx(8, this)),
					Math.round(ViewMeasurement.dpToPx(4, this)),
					Math.round(ViewMeasurement.dpToPx(8, this)),
					Math.round(ViewMeasurement.dpToPx(4, this))
			);
			int gray = ContextCompat.getColor(this, android.R.color.black);
			timeTextView.setTextColor(gray);
			// The time follows the device's 12/24-hour setting through DateFormat.getTimeFormat.
			timeTextView.setText(DateFormat.getTimeFormat(this).format(dateTimeMeasurementDate.toDate()));
			containerLinearLayout.addView(timeTextView);
			//divider
			View divider = new View(this);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
					.MATCH_PARENT, Math.round(ViewMeasurement.dpToPx(1, this))));
			divider.setBackgroundColor(getColorPrimaryDark());
			containerLinearLayout.addView(divider);
		}
		int white = ContextCompat.getColor(this, R.color.beurer_white);
		int rose = ContextCompat.getColor(this, R.color.beurer_rose_light);
		TableLayout table = new TableLayout(this);
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		containerLinearLayout.addView(table);
		table.setColumnStretchable(0, true);
		// weightRow
		WeightUnit weightUnit = commonStorage.getWeightUnit();
		String weightStr;
		// Weight text comes from the user's chosen WeightUnit. Zero or negative, as with the
		// placeholder's -1, prints "-".
		if (weight <= 0) weightStr = "-";
		else weightStr = weightUnit.getWeightText(weight, oneFloatingPointFormat, this);
		TableRow weightRow = genTableRow(getString(R.string.weight_weight), weightStr, rose, true);
		table.addView(weightRow);
		// Only real entries in manual mode get the arrow and click handler. With a stored scale
		// the weight row stays read-only.
		if (dateTimeMeasurementDate != null && !scaleAvailable)
		{
			TintableImageButton tableRowRightTintableImageButton = new TintableImageButton(this);
			tableRowRightTintableImageButton.setLayoutParams(
					new TableRow.LayoutParams(
							TableRow.LayoutParams.WRAP_CONTENT,
							TableRow.LayoutParams.MATCH_PARENT
					)
			);
			Drawable keyboardArrowRightWhiteDrawable = ContextCompat.getDrawable(this, R.drawable
					.ic_keyboard_arrow_right_white_36dp);
			int tint = ContextCompat.getColor(this, android.R.color.black);
			Tinter.tint(keyboardArrowRightWhiteDrawable, tint);
			tableRowRightTintableImageButton.setImageDrawable(keyboardArrowRightWhiteDrawable);
			weightRow.addView(tableRowRightTintableImageButton);
			// Opens the editor prefilled with this entry's date, time and weight, then resets
			// currentDate to today.
			weightRow.setOnClickListener(view -> {
				Timber.tag(TAG).d("onclick for scaleEntry=" + entry + " has been called (action)");
				startActivity(WeightAddEditActivity.getStarterIntent(this, dateTimeMeasurementDate.toLocalDate(), dateTimeMeasurementDate.toLocalTime(), weight, entry));
				currentDate = LocalDate.now();
			});
		}
		// Percentages get a " %" suffix, bone uses the weight unit like weight does, and BMR/AMR
		// get " kcal/24h".
		if (bmi > 0)
		{
			String bmiStr;
			if (bmi <= 0) bmiStr = "-";
			else bmiStr = oneFloatingPointFormat.format(bmi);
			table.addView(genTableRow(getString(R.string.weight_bmi), bmiStr, white, false));
			String bodyFatStr;
			if (bodyFat <= 0) bodyFatStr = "-";
			else bodyFatStr = oneFloatingPointFormat.format(bodyFat) + " %";
			table.addView(genTableRow(getString(R.string.weight_body_fat), bodyFatStr, rose, false));
			String waterStr;
			if (water <= 0) waterStr = "-";
			else waterStr = oneFloatingPointFormat.format(water) + " %";
			table.addView(genTableRow(getString(R.string.weight_water), waterStr, white, false));
			String muscleStr;
			if (muscle <= 0) muscleStr = "-";
			else muscleStr = oneFloatingPointFormat.format(muscle) + " %";
			table.addView(genTableRow(getString(R.string.weight_muscle), muscleStr, rose, false));
			String boneStr;
			if (bone <= 0) boneStr = "-";
			else boneStr = weightUnit.getWeightText(bone, oneFloatingPointFormat, this);
			table.addView(genTableRow(getString(R.string.weight_bone), boneStr, white, false));
			String bmrStr;
			if (bmr <= 0) bmrStr = "-";
			else bmrStr = oneFloatingPointFormat.format(bmr) + " kcal/24h";
			table.addView(genTableRow(getString(R.string.weight_bmr), bmrStr, rose, false));
			String amrStr;
			if (amr <= 0) amrStr = "-";
			else amrStr = oneFloatingPointFormat.format(amr) + " kcal/24h";
			table.addView(genTableRow(getString(R.string.weight_amr), amrStr, white, false));
		}
		return containerLinearLayout;
	}

	@Override
	protected void attachContent(LinearLayout containerView)
	{
		// Views are appended to containerView in order: goal text, then spinner row, then chart,
		// then one table per entry.
		getLayoutInflater().inflate(R.layout.include_inner_goal_description, containerView, true);
		FiraTextView goal1TextView = (FiraTextView) containerView.findViewById(R.id.value_thin);
		goal1TextView.setTextColor(getColorPrimaryDark());
		goal1TextView.setVisibility(View.VISIBLE);
		goal1TextView.setText(getString(R.string.your_goalweight) + " ");
		FiraTextView goal2TextView = (FiraTextView) containerView.findViewById(R.id.value_thick);
		goal2TextView.setTextColor(getColorPrimaryDark());
		goal2TextView.setVisibility(View.VISIBLE);
		// Goal weight uses the same unit and one-decimal format as the tables.
		float goalWeight = scaleStorage.getGoalWeight();
		WeightUnit weightUnit = commonStorage.getWeightUnit();
		goal2TextView.setText(weightUnit.getWeightText(goalWeight, oneFloatingPointFormat, this));
		ChartBase chartBase = (ChartBase) getLayoutInflater().inflate(R.layout.bar_chart_layout, containerView, false);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDesiredChartHeight());
		llp.setMargins(0, 0, 0, ViewMeasurement.dpToPxRounded(16, this));
		chartBase.setLayoutParams(llp);
		View spinnerView = getLayoutInflater().inflate(R.layout.include_spinner_with_button, containerView, false);
		Spinner spinner = (Spinner) spinnerView.findViewById(R.id.regSpinner);
		spinner.setAdapter(ChartComponentHelper.getChartSpinnerAdapter(this, Mode.SCALE));
		View expandCollapseButtonView = ButterKnife.findById(spinnerView, R.id.expandCollapseButton);
		expandCollapseButtonView.setOnClickListener(view -> startActivity(DetailedChartActivity.newIntent(this, Mode.SCALE)));
		// The listener receives currentDate's value at this moment, so the chart follows the date
		// that was shown when the content was built.
		spinner.setOnItemSelectedListener(chartComponentHelper.getAdapterListener(chartBase, currentDate, Mode.SCALE));
		containerView.addView(spinnerView);
		containerView.addView(chartBase);
		spinner.setSelection(chartComponentHelper.getDefaultSelection(Mode.SCALE));
		List<ScaleEntry> allEntriesForDate = scaleStorage.getScaleMeasurementEntriesByMeasurementDate(currentDate);
		// Reverses the returned list in place, so the cards appear in the opposite order to the
		// one storage returns.
		Collections.reverse(allEntriesForDate);
		Timber.tag(TAG).d("addViewsToTableLayoutContainer with entries.size()=" + allEntriesForDate.size());
		for (int i = 0; i < allEntriesForDate.size(); i++)
		{
			ScaleEntry entry = allEntriesForDate.get(i);
			Timber.tag(TAG).d("Adding new Entry to table=" + entry);
			ViewGroup table = genTable(
					entry.getDateTimeMeasurementDate(),
					entry.getWeight(),
					entry.getBodyFat(),
					entry.getWater(),
					entry.getMuscle(),
					entry.getBone(),
					entry.getBmi(),
					entry.getBmr(),
					entry.getAmr(),
					entry
			);
			// Every card except the last gets 12dp of bottom padding as spacing.
			if (i < allEntriesForDate.size() - 1)
			{
				table.setPadding(0, 0, 0, Math.round(ViewMeasurement.dpToPx(12, this)));
			}
			containerView.addView(table);
		}
		// An empty day still shows one card, built with a null date and -1 values. Every field
		// therefore reads "-", and because bmi is not positive only the weight row appears.
		if (allEntriesForDate.isEmpty())
		{
			Timber.tag(TAG).d("Adding empty data to tableLayoutContainer because there are no");
			ViewGroup table = genTable(
					null,
					-1,
					-1,
					-1,
					-1,
					-1,
					-1,
					-1,
					-1,
					null
			);
			containerView.addView(table);
		}
	}

	@Override
	protected int getColorPrimary()
	{
		return ContextCompat.getColor(this, R.color.beurer_rose);
	}

	@Override
	public int getColorPrimaryDark()
	{
		return ContextCompat.getColor(this, R.color.beurer_rose_dark);
	}

	@Override
	protected String getHeaderBottomText()
	{
		// The start weight is shown in the user's unit with one decimal.
		double startWeight = commonStorage.getPersonalInformationStartWeight();
		WeightUnit weightUnit = commonStorage.getWeightUnit();
		return getString(R.string.start_weight) + ": " + weightUnit.getWeightText(startWeight, oneFloatingPointFormat, this);
	}

	@Override
	protected String getHeaderTopText()
	{
		Timber.v("getHeaderTopText with currentDate=" + currentDate);
		// Weight lost is the start weight minus the closest entry's weight, floored at zero: start
		// 80 and entry 76.5 give 3.5, while a gain to 82 gives 0. With no closest entry, a
		// recommendation string is shown instead.
		ScaleEntry closestEntryByDate = scaleStorage.getClosestEntryByDate(currentDate);
		if (closestEntryByDate == null) return getString(R.string.weight_recommendation);
		else
		{
			float startWeightLessCurrentWeight = (float) Math.max(0, commonStorage.getPersonalInformationStartWeight() - closestEntryByDate.getWeight());
			WeightUnit weightUnit = commonStorage.getWeightUnit();
			return getString(R.string.amount_of_weight_lost, weightUnit.getWeightText(startWeightLessCurrentWeight, oneFloatingPointFormat, this));
		}
	}

	@Override
	protected int getPercentageReached()
	{
		return 0;
	}

	@Override
	protected CircleProgress.Type getTypeForCircleProgress()
	{
		return CircleProgress.Type.WEIGHT;
	}

	@Override
	protected LocalDate getNextDate(TimeMachineDirection direction)
	{
		// FUTURE picks the earliest entry day strictly after currentDate and falls back to today
		// when there is none. Otherwise it picks the latest entry day strictly before currentDate.
		// Example: with entries on the 3rd, 7th and 10th and currentDate the 7th, forward gives
		// the 10th and backward gives the 3rd.
		LocalDate result = null;
		List<ScaleEntry> allEntries = scaleStorage.getAllEntries();
		if (direction == TimeMachineDirection.FUTURE)
		{
			for (ScaleEntry entry : allEntries)
			{
				LocalDate entryMeasureDate = entry.getDateTimeMeasurementDate().toLocalDate();
				if (entryMeasureDate.isAfter(currentDate) && (result == null || entryMeasureDate.isBefore(result)))
					result = entryMeasureDate;
			}
			if (result == null)
				result = LocalDate.now();
		}
		else
		{
			for (ScaleEntry entry : allEntries)
			{
				LocalDate entryMeasureDate = entry.getDateTimeMeasurementDate().toLocalDate();
				if (entryMeasureDate.isBefore(currentDate) && (result == null || entryMeasureDate.isAfter(result)))
					result = entryMeasureDate;
			}
			// With no earlier entry this throws an assertion error. goDownInDatePossible returns
			// false in exactly that case.
			Assert.assertNotNull(result);
		}
		return result;
	}

	@Override
	protected boolean goDownInDatePossible()
	{
		// A linear scan over all entries that returns true at the first entry whose day is before
		// currentDate.
		List<ScaleEntry> allEntries = scaleStorage.getAllEntries();
		for (ScaleEntry entry : allEntries)
		{
			LocalDate entryMeasureDate = entry.getDateTimeMeasurementDate().toLocalDate();
			if (entryMeasureDate.isBefore(currentDate))
				return true;
		}
		return false;
	}

	@Override
	protected boolean goUpInDatePossible()
	{
		// Forward navigation is allowed only while currentDate is before today.
		return currentDate.isBefore(LocalDate.now());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionbarTitle(getString(R.string.weight_title));
		setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);
		// A stored scale keeps the synced layout. Without one, the manual-entry button and extra
		// bottom padding are set up and the sync elements are hidden.
		scaleAvailable = scaleStorage.getScale() != null;
		if (!scaleAvailable)
		{
			FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
			fab.setVisibility(View.VISIBLE);
			fab.setColorNormal(getColorPrimaryDark());
			fab.setColorPressed(getColorPrimaryDark());
			fab.setOnClickListener(view -> {
				// The new entry is prefilled at currentDate and the current time. It uses the
				// closest entry's weight, or a fixed default weight when no entry exists.
				ScaleEntry closestEntryByDate = scaleStorage.getClosestEntryByDate(currentDate);
				float oldWeight;
				if (closestEntryByDate == null) oldWeight = 50.7f;
				else oldWeight = closestEntryByDate.getWeight();
				startActivity(WeightAddEditActivity.getStarterIntent(this, currentDate, LocalTime.now(), oldWeight, null));
				currentDate = LocalDate.now();
			});
			hideSyncElements();
			ViewGroup scrollContainer = (ViewGroup) findViewById(R.id.scrollContainer);
			int leftPadding = scrollContainer.getPaddingLeft();
			int rightPadding = scrollContainer.getPaddingRight();
			// Adds 88dp to the bottom padding, leaving room below the last table where the
			// floating button sits.
			scrollContainer.setPadding(leftPadding, scrollContainer.getPaddingTop(), rightPadding, scrollContainer.getPaddingBottom() + Math.round
					(ViewMeasurement.dpToPx(88, this)));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_calendar, menu);

		MenuItem item = menu.findItem(R.id.action_calendar);
		// The menu icon is tinted black.
		Tinter.tint(item.getIcon(), Color.BLACK);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_calendar:
				// The calendar action opens HistoryActivity; other items fall through to the base
				// class.
				Intent intent = new Intent(this, HistoryActivity.class);
				startActivity(intent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Refreshes the last-sync label each time the activity starts.
		setLastSyncDateAndTime(scaleStorage.getScaleLastSyncTimestamp());
		onStartSubscription = new CompositeSubscription();
		// Each emission of connected() is cast to boolean on the main thread and enables or
		// disables the sync graphic.
		onStartSubscription.add(
                scaleManager.connected()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Object connected) -> {
                            syncGraphic.setEnabled((boolean) connected);
                        })
        );
		// Any storage change rebuilds the views through resetViews on the main thread.
		onStartSubscription.add(scaleStorage
				.storageChanged()
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(o -> {
					Timber.i("onDataSetChanged was called. Resetting views now.");
					resetViews();
				}));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// An unsubscribed CompositeSubscription cannot be reused, since anything added later is
		// unsubscribed at once. This is why onStart creates a fresh one every time.
		onStartSubscription.unsubscribe();
	}
}
