package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

/**
 * This class is used to determine whether the graph can display the
 * provided date.
 */
public class GraphDateValidator {
    CommonStorage commonStorage;
    private final LocalDate firstDate;
    private final LocalDate lastDate = LocalDate.now();

    /**
     * Init GraphDateValidator
     *
     * @param userWasInitiallySignedUp true, the sign up date is used to determine the time span in which dates are valid.
     */
    public GraphDateValidator(boolean userWasInitiallySignedUp) {
        App.component().inject(this);
        if (userWasInitiallySignedUp) {
            //show all values back to sign up
            firstDate = commonStorage.getSignUpTimestamp();
        } else {
            firstDate = LocalDate.now().minusYears(3);
        }
    }

    public boolean dateIsValid(LocalDate date) {
        final boolean isNotAfterLast = date.equals(lastDate) || date.isBefore(lastDate);
        final boolean isNotBeforeFirst = date.isAfter(firstDate) || date.equals(firstDate);
        return isNotAfterLast && isNotBeforeFirst;
    }

}
