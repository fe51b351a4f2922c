/*
 * Shows a one-day dashboard for a selected date: progress circles for steps, food and training, a
 * weight-loss summary against the start weight, and a pager of food tips with an unread counter.
 * currentDate is the shared state. It starts from an intent extra or today, and the arrow buttons
 * move it by one day. refreshUI redraws every section from the storages for that date whenever the
 * screen starts or the date changes. Tapping a circle or the weight image opens the matching
 * detail screen at currentDate, and tip fragments call back to update the unread count.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.FoodTipViewPagerAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.FoodTipViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.ProgressViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodTip;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedbackHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeightDifference;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Acts as the listener for tip read-count changes and for progress-area clicks; both roles are
 * handed to FoodTipViewPagerAdapter in onCreate.
 */
public class DashboardActivity extends BaseActivity implements FoodTipViewPagerItemFragment.OnReadCountChanged, ProgressViewPagerItemFragment.OnContentClickedListener {

  private static final String TAG = DashboardActivity.class.getSimpleName();
  /**
   * Intent extra key holding the jump date as a JodaHibernation string; getJumpToDateIntent writes
   * it and onCreate reads it.
   */
  private static final String NI_JUMP_DATE = "niJumpDate";

  @Bind(R.id.circleProgressSteps) CircleProgress circleProgressSteps;

  @Bind(R.id.circleProgressFood) CircleProgress circleProgressFood;

  @Bind(R.id.circleProgressFitness) CircleProgress circleProgressFitness;

  @Bind(R.id.dashboard_nav_previous) ImageView prevDateIV;

  @Bind(R.id.dashboard_nav_next) ImageView nextDateIV;

  @Bind(R.id.weight_top_text) FiraTextView topWeightText;

  @Bind(R.id.weight_bottom_text) FiraTextView bottomWeightText;

  @Bind(R.id.foodTipItemReadCountTV) TextView foodTipItemReadCountTV;

  @Inject FoodTipsStorage foodTipStorage;
  @Inject FoodStorage foodStorage;
  @Inject TrainingStorage trainingStorage;
  @Inject GoalCalculator goalCalculator;
  @Inject CommonStorage commonStorage;
  @Inject WeeklyFeedbackHelper weeklyFeedbackHelper;

  private FoodTipViewPagerAdapter foodTipVPAdapter;
  /**
   * Day the whole dashboard shows. It is set in onCreate and changed only by the arrow buttons,
   * and it is read by every refresh step and passed in the detail screens' intents.
   */
  private LocalDate currentDate;

  /**
   * Formats the weight lost with exactly one decimal, so 1.5 shows as 1.5 and 2 shows as 2.0.
   */
  private static final NumberFormat ONE_DIGIT_NF = new DecimalFormat("0.0");

  /**
   * Injection runs in the constructor so the storages and helpers are ready before onCreate uses
   * weeklyFeedbackHelper.
   */
  public DashboardActivity() {
    App.component().inject(this);
  }

  @Override public int getColorPrimary() {
    return ContextCompat.getColor(this, R.color.beurer_white);
  }

  @Override public int getColorPrimaryDark() {
    return ContextCompat.getColor(this, android.R.color.black);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout goes into the base activity's content frame and must be inflated before
    // ButterKnife.bind, which fails on any required view it cannot find.
    getLayoutInflater().inflate(R.layout.activity_dashboard, getContentFrame(), true);
    ButterKnife.bind(this);

    // A jump-date extra from getJumpToDateIntent opens the dashboard on that day; otherwise it
    // opens on today.
    if (getIntent() != null && getIntent().hasExtra(NI_JUMP_DATE)) {
      currentDate = JodaHibernation.toLocalDate(getIntent().getStringExtra(NI_JUMP_DATE));
      Timber.v("Intent has a date %s", currentDate);
    } else {
      currentDate = LocalDate.now();
    }

    positionCircles((FrameLayout) findViewById(R.id.circleProgressContainer));

    ViewPager foodTipVP = (ViewPager) findViewById(R.id.foodTipViewPager);

    // With clipToPadding off, neighbouring tip pages can draw inside the pager's padding, and the
    // 16 dp page margin keeps them apart.
    foodTipVP.setClipToPadding(false);
    int dpValue = 16;
    int margin = ViewMeasurement.dpToPxRounded(dpValue, this);
    foodTipVP.setPageMargin(margin);

    // The adapter is created once here with the weekly feedback. Later date changes only push a
    // new goal and tip list through updateItems.
    WeeklyFeedback weekly = weeklyFeedbackHelper.getWeeklyFeedback();
    foodTipVPAdapter = new FoodTipViewPagerAdapter(getSupportFragmentManager(), weekly, this, this);
    foodTipVP.setAdapter(foodTipVPAdapter);

    setToolbarIcon(R.drawable.ic_menu_white_24dp, ContextCompat.getColor(this, R.color.beurer_brown_dark));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_calendar, menu);
    MenuItem chartItem = menu.findItem(R.id.action_calendar);
    Drawable icon = chartItem.getIcon();
    Tinter.tint(icon, ContextCompat.getColor(this, R.color.beurer_brown_dark));
    return true;
  }

  /**
   * Defers placement until the container has been laid out, because measured sizes are zero before
   * that. The listener removes itself on its first call, so each circle is placed once. API levels
   * before Jelly Bean offer only the deprecated removal method.
   */
  private void positionCircles(final FrameLayout container) {
    ViewTreeObserver observer = container.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override public void onGlobalLayout() {
        // obtain sizes
        RectF rectTR = new RectF();
        RectF rectBL = new RectF();
        RectF rectCenter = new RectF();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          //noinspection deprecation
          container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // Each circle gets a rectangle from (0,0) to its own measured size and passes it to
        // moveTo. For example, a 300 px square view gets 0,0 to 300,300.
        rectTR.right = circleProgressSteps.getMeasuredWidth();
        rectTR.bottom = circleProgressSteps.getMeasuredHeight();
        circleProgressSteps.moveTo(rectTR);

        rectBL.right = circleProgressFood.getMeasuredWidth();
        rectBL.bottom = circleProgressFood.getMeasuredHeight();
        circleProgressFood.moveTo(rectBL);

        rectCenter.right = circleProgressFitness.getMeasuredWidth();
        rectCenter.bottom = circleProgressFitness.getMeasuredHeight();
        circleProgressFitness.moveTo(rectCenter);
      }
    });
  }

  /**
   * Refreshing on every start redraws the data after the user returns from a detail screen where
   * entries may have changed.
   */
  @Override protected void onStart() {
    super.onStart();
    refreshUI();
  }

  @OnClick({
      R.id.dashboard_nav_previous, R.id.circleProgressSteps, R.id.circleProgressFood, R.id.circleProgressFitness, R.id.dashboard_nav_next, R.id.weight_image
  }) void itemClicked(View itemView) {
    switch (itemView.getId()) {
      case R.id.dashboard_nav_previous:
        currentDate = currentDate.minusDays(1);
        refreshUI();
        break;
      case R.id.circleProgressSteps:
        Intent stepsIntent = new Intent(this, TrackerActivity.class);
        TrackerActivity.setStartDateToIntent(currentDate, stepsIntent);
        startActivity(stepsIntent);
        break;
      case R.id.circleProgressFitness:
        Intent fitnessIntent = new Intent(this, TrainingActivity.class);
        TrainingActivity.setStartDateToIntent(currentDate, fitnessIntent);
        startActivity(fitnessIntent);
        break;
      case R.id.circleProgressFood:
        Intent foodIntent = new Intent(this, FoodActivity.class);
        FoodActivity.setStartDateToIntent(currentDate, foodIntent);
        startActivity(foodIntent);
        break;
      case R.id.dashboard_nav_next:
        currentDate = currentDate.plusDays(1);
        refreshUI();
        break;
      case R.id.weight_image:
        Intent scaleIntent = new Intent(this, ScaleActivity.class);
        ScaleActivity.setStartDateToIntent(currentDate, scaleIntent);
        startActivity(scaleIntent);
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        openDrawer();
        break;
      case R.id.action_calendar:
        startActivity(new Intent(this, HistoryActivity.class));
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  /**
   * The date identifies which tip in the adapter to mark as read before the unread count is
   * recomputed.
   */
  @Override public void onReadCountChanged(LocalDate date) {
    handleReadCountCircle(date);
  }

  @Override public void onProgressAreaClicked() {
    startActivity(GoalOverviewActivity.newIntent(this, currentDate));
  }

  public LocalDate getCurrentDate() {
    return currentDate;
  }

  @Override protected boolean syncAutomatically() {
    return true;
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Marks the tip whose date equals date as read, counts the tips still unread, and shows that
   * number, hiding the badge at zero. Passing null marks nothing and only recounts, as refreshUI
   * does. For example, five tips with two read shows 3.
   */
  private void handleReadCountCircle(LocalDate date) {
    int count = 0;
    for (FoodTip ft : foodTipVPAdapter.getFoodTips()) {
      if (ft.getDate().equals(date)) {
        ft.setIsRead(true);
        foodTipVPAdapter.notifyDataSetChanged();
      }
      count = ft.isRead() ? count : count + 1;
    }

    if (count == 0) {
      foodTipItemReadCountTV.setText("");
      foodTipItemReadCountTV.setVisibility(View.INVISIBLE);
    } else {
      foodTipItemReadCountTV.setText(String.valueOf(count));
      foodTipItemReadCountTV.setVisibility(View.VISIBLE);
    }
  }

  /**
   * updateViewPager replaces the adapter's tips before handleReadCountCircle counts them, so the
   * badge matches the new list.
   */
  private void refreshUI() {
    setHeaderDate();
    setUpVisibilities();
    setCircleProgressData();
    updateWeightText();
    updateViewPager();
    handleReadCountCircle(null);
  }

  /**
   * A missing tracker or training entry counts as 0 percent.
   */
  private void setCircleProgressData() {
    FoodEntry foodEntry = foodStorage.getByDate(currentDate);
    circleProgressFood.setProgress(foodEntry.getPercentageReached(), false);

    TrackerEntry trackerEntry = trackerStorage.getEntryByDate(currentDate);
    int trackerPercentage = trackerEntry == null ? 0 : trackerEntry.getGoalPercentage(trackerStorage);
    circleProgressSteps.setProgress(trackerPercentage, false);

    TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(currentDate);
    int percentage = trainingEntry == null ? 0 : trainingEntry.getPercentageReached();
    circleProgressFitness.setProgress(percentage, false);

    String isTrainingLeftText = "";
    TrainingPlan plan = trainingStorage.getPlanForDate(currentDate);
    TrainingEntry workoutEntry = trainingStorage.getTrainingEntyByDate(currentDate);
    // show todays workout if it is training day, and the workout isn't finished or canceled
    LocalDate today = LocalDate.now();
    // The training-day hint appears only when viewing today. It reads "today" if today is a
    // training day whose workout is neither finished nor canceled, otherwise "tomorrow" if
    // tomorrow is a training day, and otherwise it stays empty. For a beginner plan, the workout
    // check is told to treat the workout as done automatically.
    if (currentDate.equals(today)) {
      boolean starterUserWorkoutTakenAsDoneAutomatically = plan.getDifficulty() == Difficulty.BEGINNER;
      boolean isCompletedOrCanceled = workoutEntry != null && workoutEntry.isRegularWorkoutFinishedOrCanceled(starterUserWorkoutTakenAsDoneAutomatically);
      boolean showTodayIsTrainingDay = plan.isTrainingDay(currentDate) && !isCompletedOrCanceled;
      if (showTodayIsTrainingDay) {
        isTrainingLeftText = getString(R.string.dashboard_trainingday_today);
      } else {
        // show tomorrow if tomorrow is a training day
        boolean showTomorrowIsTrainingDay = plan.isTrainingDay(today.plusDays(1));
        if (showTomorrowIsTrainingDay) {
          isTrainingLeftText = getString(R.string.dashboard_trainingday_tomorrow);
        }
      }
    }

    circleProgressFitness.setCircleText(getString(R.string.dashboard_trainingday), isTrainingLeftText);
  }

  private void updateViewPager() {
    int todaysGoal = goalCalculator.getGoalByDate(currentDate);
    List<FoodTip> foodTips = generateFoodTips();
    foodTipVPAdapter.updateItems(todaysGoal, foodTips);
  }

  /**
   * Tips are counted back from today, not from currentDate. The span runs from the sign-up day
   * through today inclusive, capped at five and ordered newest first. Signing up today gives 1
   * tip; signing up ten days ago gives 11, capped to 5.
   */
  private List<FoodTip> generateFoodTips() {
    // one tip per day, going back from today, at most 5
    LocalDate signUpDate = commonStorage.getSignUpTimestamp();
    LocalDate today = LocalDate.now();
    int betweenSamples = Math.abs(Days.daysBetween(signUpDate, today).getDays()) + 1;

    List<FoodTip> result = new ArrayList<>(betweenSamples);
    int count = Math.min(5, betweenSamples);
    for (int i = 0; i < count; i++) {
      LocalDate selectedDay = today.minusDays(i);
      FoodTip tip = foodTipStorage.foodTipByDate(selectedDay);
      result.add(tip);
    }
    return result;
  }

  /**
   * Compares the start weight with the scale entry closest to currentDate. With no entry it falls
   * back to the start weight, giving a difference of 0. A positive difference is weight lost:
   * start 80 and latest 78.5 give 1.5 lost. A gain gives a negative difference, which still picks
   * the top message but shows 0.0 lost.
   */
  private void updateWeightText() {
    ScaleEntry latest = scaleStorage.getClosestEntryByDate(currentDate);
    double startWeightValue = commonStorage.getPersonalInformationStartWeight();
    double currentWeightValue = latest == null ? startWeightValue : latest.getWeight();

    double weightDiff = startWeightValue - currentWeightValue;
    double weightLostValue = Math.max(0, weightDiff);

    WeightDifference diff = WeightDifference.differenceByWeight(weightDiff);
    int topLabel = diff.getMessageByAppStartCount(commonStorage.getAppStartCount());
    topWeightText.setText(topLabel);
    Localizer.WeightUnit unit = commonStorage.getWeightUnit();
    String bottomLabel = getString(R.string.amount_of_weight_lost, unit.getWeightText(weightLostValue, ONE_DIGIT_NF, this));
    bottomWeightText.setText(bottomLabel);
  }

  /**
   * Uses isAfter, so it is false on the sign-up day itself and the previous arrow is hidden there.
   * For example, a user who signed up on the 3rd can go back only to the 3rd.
   */
  private boolean isCurrentDateNotBeforeSignUp() {
    LocalDate signUpTimestamp = commonStorage.getSignUpTimestamp();
    return currentDate.isAfter(signUpTimestamp);
  }

  /**
   * Also false on today, so the next arrow disappears once currentDate reaches today.
   */
  private boolean isCurrentDateNotInTheFuture() {
    return currentDate.isBefore(LocalDate.now());
  }

  /**
   * Arrows are made invisible rather than gone, so the header keeps its spacing, and disabling
   * them also blocks clicks.
   */
  private void setUpVisibilities() {
    boolean nextDateIsSet = isCurrentDateNotInTheFuture();
    nextDateIV.setVisibility(nextDateIsSet ? View.VISIBLE : View.INVISIBLE);
    nextDateIV.setEnabled(nextDateIsSet);

    boolean prevDateIsSet = isCurrentDateNotBeforeSignUp();
    prevDateIV.setVisibility(prevDateIsSet ? View.VISIBLE : View.INVISIBLE);
    prevDateIV.setEnabled(prevDateIsSet);
  }

  /**
   * daysDiff is positive for past days. A value of 0 prefixes the today label, 1 prefixes the
   * yesterday label, and any other value, including future dates, shows only the date. The date is
   * formatted from the start of currentDate in the device's time zone, without the year.
   */
  private void setHeaderDate() {
    String customDateString = "";
    LocalDate today = LocalDate.now();
    int daysDiff = Days.daysBetween(currentDate, today).getDays();
    if (daysDiff == 0) {
      customDateString = getString(R.string.today) + " ";
    } else if (daysDiff == 1) {
      customDateString = getString(R.string.yesterday) + " ";
    }
    long startOfSelectedDay = currentDate.toDateTimeAtStartOfDay(DateTimeZone.forTimeZone(TimeZone.getDefault())).getMillis();
    String imperialDateString = DateUtils.formatDateTime(this, startOfSelectedDay, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    setActionbarTitle(customDateString + imperialDateString);
  }

  /**
   * Builds the intent whose extra onCreate reads to open the dashboard on niGoToDate instead of
   * today.
   */
  public static Intent getJumpToDateIntent(Context context, LocalDate niGoToDate) {
    Intent intent = new Intent(context, DashboardActivity.class);
    intent.putExtra(NI_JUMP_DATE, JodaHibernation.fromLocalDate(niGoToDate));
    return intent;
  }
}
