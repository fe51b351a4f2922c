/*
 * Shows and edits one day's food log as five counters (water, vegetables, fruit, snacks, soft
 * drinks), each kept as a count of half portions. attachContent loads the FoodEntry for
 * currentDate from FoodStorage and builds one table row per category with getFoodRow. Each plus or
 * minus click runs a listener that copies the entry with one count changed, saves the copy and
 * replaces currentFoodEntry. The header is then refreshed, and its percentage is read from that
 * entry. getNextDate and the two "possible" methods answer the base class's date-navigation
 * queries from the stored entries.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ResourceFinder;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TextFlasher;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

import javax.inject.Inject;

import junit.framework.Assert;

public class FoodActivity extends TrackingBaseActivity {

    /**
     * Never changed in place; each click swaps in a new copy. Every listener reads the count from
     * here, so consecutive clicks build on the last saved copy rather than on the value the row
     * was built with.
     */
    private FoodEntry currentFoodEntry;
    /**
     * Set by App.component().inject in onCreate; null until then.
     */
    @Inject
    FoodStorage foodStorage;

    @ColorInt
    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_pink);
    }

    @ColorInt
    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_pink_dark);
    }


    /**
     * Header text is the entry's percentage followed by "% " and a localized suffix, e.g. 45 gives
     * "45% " plus the suffix.
     */
    @Override
    protected String getHeaderTopText() {
        return currentFoodEntry.getPercentageReached() + "% " + getString(R.string.amount_of_goal);
    }

    @Override
    protected String getHeaderBottomText() {
        return null;
    }

    @Override
    protected int getPercentageReached() {
        return currentFoodEntry.getPercentageReached();
    }

    @Override
    protected CircleProgress.Type getTypeForCircleProgress() {
        return CircleProgress.Type.FOOD;
    }

    /**
     * In the FUTURE direction the result comes from LocalDate arithmetic on currentDate or on LocalDate.now(), with
     * no storage lookup. Backwards, the same kind of arithmetic decides the early-return case.
     * Otherwise the loop keeps the stored consuming date for which otherValue.isBefore(currentDate) holds
     * and which wins every isAfter comparison against the running candidate.
     */
    @Override
    protected LocalDate getNextDate(TrackingBaseActivity.TimeMachineDirection timeMachineDirection) {
        LocalDate nextDateValue = null;
        if (timeMachineDirection == TrackingBaseActivity.TimeMachineDirection.FUTURE) {
            if (currentDate.isAfter(LocalDate.now().minusWeeks(1).minusDays(1)))
                nextDateValue = currentDate.plusDays(1);
            else nextDateValue = LocalDate.now().minusWeeks(1);
            return nextDateValue;
        }

        if (currentDate.isAfter(LocalDate.now().minusWeeks(1).plusDays(1))) {
            nextDateValue = currentDate.minusDays(1);
            return nextDateValue;
        }

        for (FoodEntry foodEntryForIteration : (java.util.List<FoodEntry>) foodStorage.getAll()) {
            LocalDate otherValue = foodEntryForIteration.dateOfConsuming();
            if (otherValue.isBefore(currentDate)) {
                if (nextDateValue == null || otherValue.isAfter(nextDateValue)) {
                    nextDateValue = otherValue;
                }
            }
        }
        // If no stored entry passes the isBefore test, nextDateValue is still null here and the junit
        // assertion throws instead of returning null.
        Assert.assertNotNull(nextDateValue);
        return nextDateValue;
    }

    @Override
    protected boolean goDownInDatePossible() {
        LocalDate now = LocalDate.now();
        for (FoodEntry fe : (java.util.List<FoodEntry>) foodStorage.getAll()) {
            if (fe.dateOfConsuming().isBefore(currentDate))
                return true;
        }
        // no stored entry before currentDate: decide by the distance to today
        return now.minusDays(6).isBefore(currentDate);
    }

    @Override
    protected boolean goUpInDatePossible() {
        return currentDate.isBefore(LocalDate.now());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so foodStorage is already set for anything the
        // base class calls during creation.
        App.component().inject(this);
        super.onCreate(savedInstanceState);
        // Gives the header getters an entry to read until attachContent reloads it for
        // currentDate.
        currentFoodEntry = foodStorage.getByDate(LocalDate.now());
        hideSyncElements();
        setActionbarTitle(getString(R.string.nav_nutrition));
        // Black arrow icon, matching the black tint of the calendar menu icon.
        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);
    }

    @Override
    protected void attachContent(LinearLayout parentLayout) {
        // 4 * 4 = 16 dp, rounded to pixels; used as the top padding here and as all four paddings
        // of the explanation view.
        final int eightDp = ViewMeasurement.dpToPxRounded(4 * 4, this);
        parentLayout.setPadding(0, eightDp, 0, 0);
        final LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.include_inner_goal_description, parentLayout, true);
        final FiraTextView titleView = (FiraTextView) parentLayout.findViewById(R.id.value_thick);
        titleView.setTextColor(getColorPrimaryDark());
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.what_did_you_eat);

        // Reloaded for currentDate, because the rows and listeners below must reflect the
        // displayed day, not the entry loaded in onCreate.
        currentFoodEntry = foodStorage.getByDate(currentDate);
        int bottomPadding = ViewMeasurement.dpToPxRounded(4 * 5, this);

        TableLayout tableLayout = new TableLayout(this);
        // Column index 2 of each row takes the remaining width.
        tableLayout.setColumnStretchable(2, true);
        parentLayout.addView(tableLayout);
        // Water allows 40 half portions (20 full), the other rows 20 half portions; the same limit
        // reappears inside each listener for the plus button.
        TableRow water = getFoodRow(R.drawable.ic_glas_of_water,
                currentFoodEntry.halfWaterPortions(), 40, getString(R.string.water_unit_description), getString(R.string.water_goal),
                (boolean plusClicked, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton) -> {
                    int waterPortions = currentFoodEntry.halfWaterPortions();
                    waterPortions += plusClicked ? 1 : -1;
                    FoodEntry newEntry = FoodEntry.builder(currentFoodEntry).
                            halfWaterPortions(waterPortions).build();
                    currentFoodEntry = newEntry;
                    // Every click saves the whole copied entry, so all five counts are written
                    // each time.
                    foodStorage.add(newEntry);
                    setButtonsEnabledDisabled(minusButton, waterPortions > 0, plusButton, waterPortions != 40);
                    setNumbers(waterPortions, bigNumber, decimal, comma);
                }, false);
        water.setPadding(0, 0, 0, bottomPadding);
        tableLayout.addView(water);

        TableRow vegetables = getFoodRow(R.drawable.ic_carrot,
                currentFoodEntry.halfVegetablePortions(), 20, getString(R.string.vegetables_unit_description), getString(R.string.vegetable_goal),
                (boolean plusClicked, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton) -> {
                    int noOfPortions = currentFoodEntry.halfVegetablePortions();
                    noOfPortions += plusClicked ? 1 : -1;
                    FoodEntry newEntry = FoodEntry.builder(currentFoodEntry).
                            halfVegetablePortions(noOfPortions).build();
                    currentFoodEntry = newEntry;
                    foodStorage.add(newEntry);
                    setButtonsEnabledDisabled(minusButton, noOfPortions > 0, plusButton, noOfPortions != 20);
                    setNumbers(noOfPortions, bigNumber, comma, decimal);
                }, false);
        vegetables.setPadding(0, 0, 0, bottomPadding);
        tableLayout.addView(vegetables);

        TableRow fruits = getFoodRow(R.drawable.ic_apple,
                currentFoodEntry.halfFruitPortions(), 20, getString(R.string.fruits_unit_description), getString(R.string.fruit_goal),
                (boolean plusClicked, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton) -> {
                    int noOfPortions = currentFoodEntry.halfFruitPortions();
                    noOfPortions += plusClicked ? 1 : -1;
                    FoodEntry newEntry = FoodEntry.builder(currentFoodEntry).
                            halfFruitPortions(noOfPortions).build();
                    currentFoodEntry = newEntry;
                    foodStorage.add(newEntry);
                    setButtonsEnabledDisabled(minusButton, noOfPortions > 0, plusButton, noOfPortions != 20);
                    setNumbers(noOfPortions, bigNumber, comma, decimal);
                }, false);
        fruits.setPadding(0, 0, 0, bottomPadding);
        tableLayout.addView(fruits);

        // The last argument is true only for snacks and soft drinks, enabling the red flash when
        // the goal percentage is 0 after a plus click.
        TableRow snacks = getFoodRow(R.drawable.ic_kugeleis_52dp,
                currentFoodEntry.halfSnackPortions(), 20, getString(R.string.snacks_unit_description), getString(R.string.snack_goal),
                (boolean plusClicked, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton) -> {
                    int noOfPortions = currentFoodEntry.halfSnackPortions();
                    noOfPortions += plusClicked ? 1 : -1;
                    FoodEntry newEntry = FoodEntry.builder(currentFoodEntry).
                            halfSnackPortions(noOfPortions).build();
                    currentFoodEntry = newEntry;
                    foodStorage.add(newEntry);
                    setButtonsEnabledDisabled(minusButton, noOfPortions > 0, plusButton, noOfPortions != 20);
                    setNumbers(noOfPortions, bigNumber, comma, decimal);
                }, true);
        snacks.setPadding(0, 0, 0, bottomPadding);
        tableLayout.addView(snacks);

        TableRow softDrinks = getFoodRow(R.drawable.softdrinks,
                currentFoodEntry.halfSoftDrinkPortions(), 20, getString(R.string.soft_drinks_unit_description), getString(R.string.soft_drinks_goal),
                (boolean plusClicked, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton) -> {
                    int noOfPortions = currentFoodEntry.halfSoftDrinkPortions();
                    noOfPortions += plusClicked ? 1 : -1;
                    FoodEntry newEntry = FoodEntry.builder(currentFoodEntry).
                            halfSoftDrinkPortions(noOfPortions).build();
                    currentFoodEntry = newEntry;
                    foodStorage.add(newEntry);
                    setButtonsEnabledDisabled(minusButton, noOfPortions > 0, plusButton, noOfPortions != 20);
                    setNumbers(noOfPortions, bigNumber, comma, decimal);
                }, true);

        softDrinks.setPadding(0, 0, 0, bottomPadding);
        tableLayout.addView(softDrinks);

        // The explanation HTML is loaded from a raw resource with no base URL.
        WebView faq = new WebView(this);
        faq.setPadding(eightDp, eightDp, eightDp, eightDp);
        faq.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        faq.setBackgroundColor(ContextCompat.getColor(this, R.color.beurer_brown_light));
        faq.loadDataWithBaseURL(null, ResourceFinder.rawToString(this, R.raw.food_text_explanation),
                "text/html", "UTF-8", null);
        // Returning true keeps the WebView from navigating. Any link in the explanation, whatever
        // its target, opens the FAQ page in WebViewActivity instead.
        faq.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                startActivity(WebViewActivity.newInstanceIntent(FoodActivity.this, getString(R.string.nav_faq),
                        getString(R.string.faq_url), WebViewActivity.Category.FAQ));
                return true;
            }
        });
        parentLayout.addView(faq);
    }

    /**
     * Inflates one row, shows the icon, texts and starting count, and wires both buttons to the
     * given listener. The listener does the saving and view updates, then the header is refreshed.
     * The initial button states use maxPortions, e.g. portions 0 disables minus, and portions
     * equal to maxPortions disables plus.
     */
    private TableRow getFoodRow(@DrawableRes int iconId, int portions, int maxPortions, final String unit, String goal,
                                OnValueChangedListener onValueChangedListener, boolean resetCurrentValueForPercentage) {
        // Inflated without a parent; the caller adds the row to the table afterwards.
        final TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.food_item_row, null);

        final ImageView icon = (ImageView) row.findViewById(R.id.food_icon);

        final TextView bigNumber = (TextView) row.findViewById(R.id.bigNumber);
        final TextView decimal = (TextView) row.findViewById(R.id.decimal);
        final TextView comma = (TextView) row.findViewById(R.id.comma);
        final TextView topText = (TextView) row.findViewById(R.id.topText);
        final TextView bottomText = (TextView) row.findViewById(R.id.bottomText);
        final View minusButton = row.findViewById(R.id.minusButton);
        final View plusButton = row.findViewById(R.id.plusButton);

        icon.setImageDrawable(ContextCompat.getDrawable(this, iconId));
        setNumbers(portions, bigNumber, comma, decimal);
        topText.setText(unit);
        bottomText.setText(goal);
        // One flasher per row animates the number, comma and decimal views together.
        TextFlasher textFlasher = TextFlasher.of(bigNumber, comma, decimal);

        minusButton.setOnClickListener((View view) -> {
            onValueChangedListener.onValueChanged(false, bigNumber, comma, decimal, minusButton, plusButton);
            // Runs after the listener, so the header reads the already-replaced currentFoodEntry.
            refreshHeader(true);
            // A minus click stops any flash started by an earlier plus click.
            textFlasher.cancelAnimation();
        });
        plusButton.setOnClickListener((View view) -> {
            onValueChangedListener.onValueChanged(true, bigNumber, comma, decimal, minusButton, plusButton);
            refreshHeader(true);
            // getPercentageReached is read after the listener and header refresh, so it reflects
            // the count just added.
            if (resetCurrentValueForPercentage && getPercentageReached() == 0) {
                textFlasher.animate(Color.RED);
            }
        });
        setButtonsEnabledDisabled(minusButton, portions > 0, plusButton, portions != maxPortions);
        return row;
    }

    /**
     * forEnableA drives the minus button and forEnableB the plus button.
     */
    private static void setButtonsEnabledDisabled(View minusButton, boolean forEnableA, View plusButton, boolean forEnableB) {
        minusButton.setEnabled(forEnableA);
        plusButton.setEnabled(forEnableB);
    }

    /**
     * Splits a half-portion count into whole portions plus an optional half. For example, 7 gives
     * fullPortions 3 and a remainder of 1, so "3" is shown with the comma and decimal views
     * visible. 6 gives "3" with both hidden.
     */
    private static void setNumbers(int portions, TextView bigNumber, View comma, View decimal) {
        final int fullPortions = portions / 2;
        final boolean hasHalfPortion = portions % 2 != 0;

        bigNumber.setText(String.valueOf(fullPortions));
        if (hasHalfPortion) {
            decimal.setVisibility(View.VISIBLE);
            comma.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the half-portion views, so the row
            // layout does not shift as the count changes.
            decimal.setVisibility(View.INVISIBLE);
            comma.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        // Tints the calendar icon black to match the toolbar arrow set in onCreate.
        Tinter.tint(menu.findItem(R.id.action_calendar).getIcon(), Color.BLACK);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calendar:
                // The calendar action opens HistoryActivity; other items go to the base class.
                startActivity(new Intent(FoodActivity.this, HistoryActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by a row's buttons with buttonWasPlus true for plus and false for minus, plus that
     * row's views. Implementations here update currentFoodEntry, save it, set the button states
     * and redraw the number.
     */
    public interface OnValueChangedListener {
        void onValueChanged(boolean buttonWasPlus, TextView bigNumber, View comma, View decimal, View minusButton, View plusButton);
    }
}
