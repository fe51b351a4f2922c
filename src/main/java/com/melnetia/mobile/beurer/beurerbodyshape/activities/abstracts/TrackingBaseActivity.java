/*
 * Base screen that shows tracked data for one date at a time. onCreate inflates a shared layout
 * into the content frame, binds its views and may take a start date from the intent. resetViews
 * then rebuilds the content, navigation buttons, date and header for currentDate on every resume
 * and every navigation click. Subclasses supply the content, header texts, progress, ring type and
 * date stepping.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

/**
 * Common base class for Activities that show lists of data that's measured or tracked in other
 * ways
 */
public abstract class TrackingBaseActivity extends BaseActivity {

  /**
   * Intent extra key under which setStartDateToIntent stores the date string that onCreate reads
   * back.
   */
  private static final String NI_START_DATE = "niStartDate";

  @Bind(R.id.header_group_nav_next) View historyUpButton;
  @Bind(R.id.header_group_nav_previous) View historyBackButton;
  @Bind(R.id.header_group_nav_date) TextView dateHeader;
  @Bind(R.id.header_group_goal) TextView headerTextBottom;
  @Bind(R.id.header_group_greetings) TextView headerTextTop;
  @Bind(R.id.circle_progress) CircleProgress circleProgress;
  @Bind(R.id.innerContent) LinearLayout contentContainer;
  @Bind(R.id.header_group) LinearLayout headerGroup;
  @Bind(R.id.sync_button) protected ImageView syncGraphic;
  @Bind(R.id.sync_description) TextView syncDescription;
  @Bind(R.id.sync_when) TextView syncTimeStamp;
  /**
   * Must be set before onResume, because resetViews formats the header date through it.
   */
  Localizer localizer;

  /**
   * today is fixed at construction; currentDate is later replaced by the intent start date or by
   * navigation.
   */
  protected final LocalDate today = LocalDate.now();
  protected LocalDate currentDate = LocalDate.now();

  public TrackingBaseActivity() {
    super();
  }

  private void setHeaderDate(LocalDate gibmirmaldasdatum) {
    String s = localizer.getDaysMonthTime(gibmirmaldasdatum);
    dateHeader.setText(s);
  }

  /**
   * Called when the up or down button is clicked.
   *
   * @param t The direction in which to move.
   * @return The date to show next.
   */
  protected abstract LocalDate getNextDate(TimeMachineDirection t);

  /**
   * Controls the back button; see setUpDownVisibilities.
   */
  protected abstract boolean goDownInDatePossible();

  protected abstract boolean goUpInDatePossible();

  /**
   * @return The text to display above the goal text, or null to hide it.
   */
  protected abstract String getHeaderTopText();

  /**
   * @return The text to display below the header as the goal text, or null to hide it.
   */
  protected abstract String getHeaderBottomText();

  /**
   * @return the progress in percent.
   */
  protected abstract int getPercentageReached();

  protected abstract CircleProgress.Type getTypeForCircleProgress();

  /**
   * Receives the container already emptied by resetViews and must add this date's views to it each
   * time.
   */
  protected abstract void attachContent(LinearLayout l);

  @Override
  protected boolean syncAutomatically() {
    return true;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Inflating before ButterKnife.bind matters: binding needs every bound id present and fails on
    // an empty frame.
    super.onCreate(bundle);
    getLayoutInflater().inflate(R.layout.activity_base_entry, getContentFrame(), true);
    ButterKnife.bind(this);

    Intent intentThatStartedUs = getIntent();
    // Without the extra the screen opens on today.
    if (intentThatStartedUs.hasExtra(NI_START_DATE)) {
      String startDate = intentThatStartedUs.getStringExtra(NI_START_DATE);
      currentDate = JodaHibernation.toLocalDate(startDate);
    }

    headerGroup.setBackgroundColor(getColorPrimary());

    circleProgress.setType(getTypeForCircleProgress());

    // Each click asks the subclass for the next date in that direction and rebuilds the whole
    // screen.
    historyUpButton.setOnClickListener(v -> {
      currentDate = getNextDate(TimeMachineDirection.FUTURE);
      resetViews();
    });

    historyBackButton.setOnClickListener(v -> {
      currentDate = getNextDate(TimeMachineDirection.PAST);
      resetViews();
    });

    // findViewById returns null if the layout lacks this button, which makes the next call throw.
    View downstateBottomButton = findViewById(R.id.bottom_fira_button);
    downstateBottomButton.setOnClickListener(this);

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Content is attached only here and on navigation, including the first time after onCreate.
    resetViews();
  }

  /**
   * A null header text hides its line with GONE; the ring shows getPercentageReached, animated
   * only when withAnimation is true.
   */
  protected void refreshHeader(boolean withAnimation) {
    String headerTopText = getHeaderTopText();
    if (headerTopText == null) {
      headerTextTop.setVisibility(View.GONE);
    } else {
      headerTextTop.setVisibility(View.VISIBLE);
      headerTextTop.setText(headerTopText);

    }
    String headerBottomText = getHeaderBottomText();
    if (headerBottomText == null) {
      headerTextBottom.setVisibility(View.GONE);
    } else {
      headerTextBottom.setVisibility(View.VISIBLE);
      headerTextBottom.setText(headerBottomText);
    }
    int ring = getPercentageReached();
    circleProgress.setProgress(ring, withAnimation);
  }

  protected void resetViews() {
    // Emptying first keeps old views from stacking under new ones when attachContent adds its
    // views.
    contentContainer.removeAllViews();
    attachContent(contentContainer);
    setUpDownVisibilities();
    setHeaderDate(currentDate);
    refreshHeader(false);
  }

  protected void hideSyncElements() {
    syncTimeStamp.setVisibility(View.GONE);
    syncDescription.setVisibility(View.GONE);
    syncGraphic.setVisibility(View.GONE);
  }

  protected void setLastSyncDateAndTime(DateTime syncTime) {
    syncTimeStamp.setText(localizer.formatSyncTimestamp(syncTime));
  }

  /**
   * Builds a row with the name on the left and the value on the right, both black text with 12 dp
   * padding, bold when asked, and the value cell at least 120 dp wide.
   */
  protected TableRow genTableRow(String name, String value, int color, boolean bold) {
    int padding = Math.round(ViewMeasurement.dpToPx(12, TrackingBaseActivity.this));
    TableRow tableRow = new TableRow(TrackingBaseActivity.this);
    tableRow.setBackgroundColor(color);

    TextView textViewLeft = new FiraTextView(TrackingBaseActivity.this);
    textViewLeft.setTextColor(0xff000000);
    textViewLeft.setPadding(padding, padding, padding, padding);
    if (bold) {
      textViewLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }
    textViewLeft.setText(name);

    tableRow.addView(textViewLeft);

    TextView textViewRight = new FiraTextView(TrackingBaseActivity.this);
    textViewRight.setTextColor(0xff000000);
    textViewRight.setPadding(padding, padding, padding, padding);
    if (bold) {
      textViewRight.setTypeface(Typeface.DEFAULT_BOLD);
    }

    textViewRight.setText(value);
    textViewRight.setMinWidth(Math.round(ViewMeasurement.dpToPx(120, TrackingBaseActivity.this)));
    tableRow.addView(textViewRight);

    return tableRow;
  }

  /**
   * Half the display width in pixels, rounded: a 1080-pixel-wide display gives 540.
   */
  protected int getDesiredChartHeight() {
    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    return Math.round(display.getWidth() * 0.50F);
  }

  /**
   * Shows and enables the up and down buttons as {@link #goUpInDatePossible()} and
   * {@link #goDownInDatePossible()} allow.
   */
  private void setUpDownVisibilities() {
    // INVISIBLE rather than GONE keeps each button's space, so the date header does not shift.
    boolean going = goDownInDatePossible();
    historyBackButton.setVisibility(going ? View.VISIBLE : View.INVISIBLE);
    historyBackButton.setEnabled(going);
    going = goUpInDatePossible();
    historyUpButton.setVisibility(going ? View.VISIBLE : View.INVISIBLE);
    historyUpButton.setEnabled(going);
  }

  /**
   * An Activity started with this intent opens on this date instead of today.
   */
  public static void setStartDateToIntent(LocalDate ol, Intent intent) {
    intent.putExtra(NI_START_DATE, JodaHibernation.fromLocalDate(ol));
  }

  /**
   * Passed to getNextDate: FUTURE from the forward button, PAST from the back button.
   */
  public enum TimeMachineDirection {

    PAST, FUTURE

  }
}
