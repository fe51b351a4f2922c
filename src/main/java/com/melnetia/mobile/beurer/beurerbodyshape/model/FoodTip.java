/*
 * Picks one daily tip for a calendar day and carries it between Android components as a
 * Parcelable. newFoodTipByDate turns the number of days since a start date into an index into
 * FoodTipContent, so the tips rotate in declaration order and start over once all of them have
 * been shown. Each tip holds its content, its date and a read flag that can change. writeToParcel
 * and the Parcel constructor must use the same field order for a tip to survive the round trip.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

import org.joda.time.LocalDate;
import org.joda.time.Days;

public class FoodTip implements Parcelable {
    /**
     * Raw Parcelable.Creator that rebuilds a FoodTip through the package-private Parcel
     * constructor. Android looks this field up by the name CREATOR, so the name must stay.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public FoodTip createFromParcel(final Parcel source) {
            return new FoodTip(source);
        }

        @Override
        public FoodTip[] newArray(final int size) {
            return new FoodTip[size];
        }
    };

    private final FoodTipContent foodTipContent;
    private final LocalDate date;
    /**
     * This is the only field that changes after construction, and tips made by newFoodTipByDate
     * start unread.
     */
    private boolean isRead = false;

    /**
     * Maps a day to a tip by counting days from dayOfBeginning and wrapping around the 49 enum
     * values. For example, a date 52 days after the start gives 52 % 49 = 3, which is N4. A date 3
     * days before the start also gives N4, because Math.abs drops the sign. Reordering or
     * inserting enum constants changes which tip every date gets.
     */
    public static FoodTip newFoodTipByDate(final LocalDate date, final LocalDate dayOfBeginning){
        int number = Math.abs(Days.daysBetween(dayOfBeginning, date).getDays()) % FoodTipContent.values().length;
        return new FoodTip(FoodTipContent.getFoodTipContentByNumber(number), date, false);
    }

    /**
     * Reads the three values in the order writeToParcel wrote them: content name, date string,
     * then the read flag as 1 or 0. valueOf throws if the stored name no longer matches a
     * constant.
     */
    FoodTip(final Parcel source){
        this(FoodTipContent.valueOf(source.readString()), JodaHibernation.toLocalDate(source.readString()),
            source.readInt() == 1);
    }

    private FoodTip(final FoodTipContent content, final LocalDate date, final boolean isRead) {
        this.foodTipContent = content;
        this.date = date;
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LocalDate getDate() {
        return date;
    }

    public FoodTipContent getFoodTipContent() {
        return foodTipContent;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(final boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Stores the enum by name rather than by ordinal, so a restored tip keeps its content even
        // if the constants move. The date is written as a string through JodaHibernation.
        dest.writeString(this.foodTipContent.name());
        dest.writeString(JodaHibernation.fromLocalDate(date));
        dest.writeInt(isRead ? 1 : 0);
    }

    /**
     * Ordered list of tip texts, each a pair of string resource ids for headline and body.
     * Declaration order is the rotation order: 44 N tips and 5 S tips, with an S entry at every
     * tenth position (ordinals 8, 18, 28, 38 and 48).
     */
    public enum FoodTipContent {

        N1(R.string.food_tip_headline_01, R.string.food_tip_content_01),
        N2(R.string.food_tip_headline_02, R.string.food_tip_content_02),
        N3(R.string.food_tip_headline_03, R.string.food_tip_content_03),
        N4(R.string.food_tip_headline_04, R.string.food_tip_content_04),
        N5(R.string.food_tip_headline_05, R.string.food_tip_content_05),
        N6(R.string.food_tip_headline_06, R.string.food_tip_content_06),
        N7(R.string.food_tip_headline_07, R.string.food_tip_content_07),
        N8(R.string.food_tip_headline_08, R.string.food_tip_content_08),
        S10(R.string.food_tip_sleep_head_10, R.string.food_tip_sleep_content_10),

        N9(R.string.food_tip_headline_09, R.string.food_tip_content_09),
        N10(R.string.food_tip_headline_10, R.string.food_tip_content_10),
        N11(R.string.food_tip_headline_11, R.string.food_tip_content_11),
        N12(R.string.food_tip_headline_12, R.string.food_tip_content_12),
        N13(R.string.food_tip_headline_13, R.string.food_tip_content_13),
        N14(R.string.food_tip_headline_14, R.string.food_tip_content_14),
        N15(R.string.food_tip_headline_15, R.string.food_tip_content_15),
        N16(R.string.food_tip_headline_16, R.string.food_tip_content_16),
        N17(R.string.food_tip_headline_17, R.string.food_tip_content_17),
        S20(R.string.food_tip_sleep_head_20, R.string.food_tip_sleep_content_20),

        N18(R.string.food_tip_headline_18, R.string.food_tip_content_18),
        N19(R.string.food_tip_headline_19, R.string.food_tip_content_19),
        N20(R.string.food_tip_headline_20, R.string.food_tip_content_20),
        N21(R.string.food_tip_headline_21, R.string.food_tip_content_21),
        N22(R.string.food_tip_headline_22, R.string.food_tip_content_22),
        N23(R.string.food_tip_headline_23, R.string.food_tip_content_23),
        N24(R.string.food_tip_headline_24, R.string.food_tip_content_24),
        N25(R.string.food_tip_headline_25, R.string.food_tip_content_25),
        N26(R.string.food_tip_headline_26, R.string.food_tip_content_26),
        S30(R.string.food_tip_sleep_head_30, R.string.food_tip_sleep_content_30),

        N27(R.string.food_tip_headline_27, R.string.food_tip_content_27),
        N28(R.string.food_tip_headline_28, R.string.food_tip_content_28),
        N29(R.string.food_tip_headline_29, R.string.food_tip_content_29),
        N30(R.string.food_tip_headline_30, R.string.food_tip_content_30),
        N31(R.string.food_tip_headline_31, R.string.food_tip_content_31),
        N32(R.string.food_tip_headline_32, R.string.food_tip_content_32),
        N33(R.string.food_tip_headline_33, R.string.food_tip_content_33),
        N34(R.string.food_tip_headline_34, R.string.food_tip_content_34),
        N35(R.string.food_tip_headline_35, R.string.food_tip_content_35),
        S40(R.string.food_tip_sleep_head_40, R.string.food_tip_sleep_content_40),

        N36(R.string.food_tip_headline_36, R.string.food_tip_content_36),
        N37(R.string.food_tip_headline_37, R.string.food_tip_content_37),
        N38(R.string.food_tip_headline_38, R.string.food_tip_content_38),
        N39(R.string.food_tip_headline_39, R.string.food_tip_content_39),
        N40(R.string.food_tip_headline_40, R.string.food_tip_content_40),
        N41(R.string.food_tip_headline_41, R.string.food_tip_content_41),
        N42(R.string.food_tip_headline_42, R.string.food_tip_content_42),
        N43(R.string.food_tip_headline_43, R.string.food_tip_content_43),
        N44(R.string.food_tip_headline_44, R.string.food_tip_content_44),
        S50(R.string.food_tip_sleep_head_50, R.string.food_tip_sleep_content_50),
        ;

        public final int headlineResId;
        public final int contentResId;

        FoodTipContent(final int headlineResId, final int contentResId) {
            this.headlineResId = headlineResId;
            this.contentResId = contentResId;
        }

        /**
         * Returns the constant at the given ordinal, so 0 gives N1 and 8 gives S10. A negative
         * number fails the Preconditions check with an IllegalArgumentException. newFoodTipByDate
         * passes a value already reduced modulo values().length.
         */
        public static FoodTipContent getFoodTipContentByNumber(final int number) {
            Preconditions.checkArgument(number >= 0 && number <= FoodTipContent.values().length + 1, "number=" + number
                    + " must be >=1 and <=44)");
            return FoodTipContent.values()[number];
        }
    }
}
