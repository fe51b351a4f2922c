package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import c.b.a.v;

import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

/**
 * This class is used to determine whether the graph can display the
 * provided date.
 */
public class GraphDateValidator {
    CommonStorage commonStorage;
    private final v firstDate;
    private final v lastDate = v.a();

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
            firstDate = v.a().f(3);
        }
    }

    public boolean dateIsValid(v date) {
        final boolean isNotAfterLast = date.equals(lastDate) || date.c(lastDate);
        final boolean isNotBeforeFirst = date.b(firstDate) || date.equals(firstDate);
        return isNotAfterLast && isNotBeforeFirst;
    }

}
