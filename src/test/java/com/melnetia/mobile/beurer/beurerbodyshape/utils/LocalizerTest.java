/*
 * Checks the unit conversions for height, weight and distance, and the weight text shown in each
 * unit.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalizerTest {

    @Test
    public void heightsConvertBetweenCentimetresAndFeetAndInches() {
        // 180 cm is 70.87 in, which rounds to 71, that is 5 ft 11 in; 182 cm is 71.65 in, which
        // rounds to 72 and so carries into a sixth foot.
        assertArrayEquals(new int[]{5, 11}, Localizer.cmToFeetInch(180));
        assertArrayEquals(new int[]{6, 0}, Localizer.cmToFeetInch(182));
        // 71 in × 2.54 = 180.34, which comes back as 180.
        assertEquals(180, Localizer.feetInchToCm(5, 11));
    }

    @Test
    public void kilogramsAndKilometresAreShownInTheUsersUnit() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("80.0 kg", Localizer.WeightUnit.KILOGRAM.getWeightText(80, new DecimalFormat("0.0"), context));
        // 80 kg × 2.20462 ≈ 176.37 lb, shown as 176.4 by the pattern.
        assertEquals("176.4 lb", Localizer.WeightUnit.POUND.getWeightText(80, new DecimalFormat("0.0"), context));
        assertEquals(80, Localizer.poundToKilogram(Localizer.WeightUnit.POUND.getLocalizedWeightValue(80)), 1e-9);
        // 10 km ÷ 1.609344 ≈ 6.2137 miles.
        assertEquals(6.2137, Localizer.DistanceUnit.MILES.getLocalizedDistance(10), 1e-4);
    }
}
