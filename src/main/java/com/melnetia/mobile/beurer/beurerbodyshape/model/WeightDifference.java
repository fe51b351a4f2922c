/*
 * Maps a weight difference to a band of Android string resource ids and picks one message from
 * that band by app start count. differenceByWeight chooses the band from fixed thresholds.
 * getMessageByAppStartCount on the returned band then cycles through its ids, so each further
 * start shows the next message and wraps at the end of the array.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public enum WeightDifference {

    /**
     * Band for differences up to 0.05, including zero and any negative value, since
     * differenceByWeight returns it for weight <= 0.05; with a single id it shows the same message
     * on every start.
     */
    ZERO(new int[]{
            R.string.weight_guter_tag_zum_starten
    }),
    ZERO_ONE_TO_ONE_NINE(new int[]{
            R.string.weight_anfang_ist_gemacht,
            R.string.weight_gut,
            R.string.weight_dran_bleiben,
            R.string.weight_der_erste_schritt,
            R.string.weight_motivation_ist_alles,
            R.string.weight_toll,
            R.string.weight_weiter_so,
            R.string.weight_sei_stolz_auf_dich,
            R.string.weight_klasse,
    }),
    TWO_TO_TWO_NINE(new int[]{
            R.string.weight_klasse,
            R.string.weight_sehr_gut,
            R.string.weight_ordentliche_leistung,
            R.string.weight_dran_bleiben,
            R.string.weight_motivation_ist_alles,
            R.string.weight_toll,
            R.string.weight_weiter_so,
            R.string.weight_sei_stolz_auf_dich,
            R.string.weight_bravo,
    }),
    THREE_TO_FOUR_NINE(new int[]{
            R.string.weight_wow,
            R.string.weight_grossartig,
            R.string.weight_fabelhaft,
            R.string.weight_sensationell,
            R.string.weight_ausgezeichnet,
            R.string.weight_du_kannst_stolz,
            R.string.weight_guter_schritt,
            R.string.weight_nicht_schlecht,
            R.string.weight_super,
    }),
    FIVE_TO_SIX_NINE(new int[]{
            R.string.weight_kann_sich_sehen_lassen,
            R.string.weight_stolze_leistung,
            R.string.weight_beeindruckend,
            R.string.weight_beachtlich,
            R.string.weight_meilenstein,
            R.string.weight_bewundernswert,
            R.string.weight_grandios,
            R.string.weight_exzellent,
            R.string.weight_phaenomenal,
            R.string.weight_wow,
    }),
    SEVEN_TO_NINE_NINE(new int[]{
            R.string.weight_unglaublich,
            R.string.weight_ausserordentlich,
            R.string.weight_phantastisch,
            R.string.weight_aussergewoehnlich,
            R.string.weight_bewundernswert,
            R.string.weight_spektakulaer,
            R.string.weight_imponierend,
            R.string.weight_stolze_leistung,
            R.string.weight_grandios,
            R.string.weight_exzellent,
    }),
    TEN_TO_THIRTEEN_NINE(new int[]{
            R.string.weight_einzigartig,
            R.string.weight_beachtlich,
            R.string.weight_erstrangig,
            R.string.weight_wow_zweistellig,
            R.string.weight_meilenstein,
            R.string.weight_sagenhaft,
            R.string.weight_unglaublich,
            R.string.weight_phaenomenal,
            R.string.weight_ausserordentlich,
            R.string.weight_super_leistung,
            R.string.weight_kann_sich_sehen_lassen,
    }),
    FOURTEEN_TO_END(new int[]{
            R.string.weight_beachtlich,
            R.string.weight_phantastisch,
            R.string.weight_aussergewoehnlich,
            R.string.weight_einzigartig,
            R.string.weight_bewundernswert,
            R.string.weight_erstrangig,
            R.string.weight_spektakulaer,
            R.string.weight_imponierend,
            R.string.weight_sagenhaft,
            R.string.weight_unglaublich,
            R.string.weight_phaenomenal,
    });


    /**
     * Resource ids in display order; the array length sets the cycle length of
     * getMessageByAppStartCount, bands hold between one and eleven ids, and some ids appear in
     * more than one band.
     */
    private final int[] messageIds;

    WeightDifference(int[] messageIds) {
        this.messageIds = messageIds;
    }

    /** Returns the difference for the given weight. */
    public static WeightDifference differenceByWeight(double weight) {
        // Thresholds sit at 0.05 and then at x.95, so 1.94 gives ZERO_ONE_TO_ONE_NINE, 1.95 gives
        // TWO_TO_TWO_NINE and 2.96 gives THREE_TO_FOUR_NINE.
        if (weight <= 0.05) return ZERO;
        if (weight < 1.95) return ZERO_ONE_TO_ONE_NINE;
        if (weight < 2.95) return TWO_TO_TWO_NINE;
        if (weight < 4.95) return THREE_TO_FOUR_NINE;
        if (weight < 6.95) return FIVE_TO_SIX_NINE;
        if (weight < 9.95) return SEVEN_TO_NINE_NINE;
        if (weight < 13.95) return TEN_TO_THIRTEEN_NINE;
        // Anything from 13.95 upward, with no upper limit, gets the last band.
        return FOURTEEN_TO_END;
    }

    public int getMessageByAppStartCount(long appStartCount) {
        final int messageCount = messageIds.length;
        // Computes appStartCount modulo the array length by integer division: for nine ids and a
        // count of 20, 20 / 9 is 2 and 20 - 9*2 gives index 2, while a count of 27 wraps back to
        // index 0; for non-negative counts the result is below the array length, so the int cast
        // keeps it exact.
        final int messageIndex = (int)(appStartCount - (messageCount * (appStartCount / messageCount)));
        return messageIds[messageIndex];
    }
}
