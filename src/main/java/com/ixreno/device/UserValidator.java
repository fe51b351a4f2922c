/*
 * Checks user input before a user is written to the scale, returning a ValidationResult that is
 * either a success value or the specific failure. The three-character limit on initials matches
 * the three bytes the command builders reserve for them.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.constant.ValidationResult;
import java.util.regex.Pattern;

public class UserValidator {

    public static ValidationResult validateUserId(long userId) {
        // Only zero is rejected; negative ids pass.
        if (userId == 0) return ValidationResult.BLEScaleInvalidUserUUID;
        return ValidationResult.BLEScaleUserCreatedSuccessfully;
    }

    public static ValidationResult validateUser(BleScaleUser user) {
        // Requires a birthday, a nonzero height, an activity level from 1 to 5 and an upper-case
        // gender of 'M' or 'F'.
        if (user.getBirthday() != null
                && user.getHeight() != 0
                && (user.getActivityLevel() > 0 && user.getActivityLevel() <= 5)
                && (user.getGender() == 'M' || user.getGender() == 'F')
                ) {
            return ValidationResult.BLEScaleUserCreatedSuccessfully;
        }
        return ValidationResult.BLEScaleInsufficientUserDetails;
    }

    public static ValidationResult validateInitials(String initials) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
        // The null and empty checks come first, so the matcher never sees null. Accepted initials
        // are one to three ASCII letters or digits.
        if (initials == null || initials.equals("") || initials.length() > 3 || !pattern.matcher(initials).matches()) {
            return ValidationResult.BLEScaleInvalidInitials;
        }
        return ValidationResult.BLEScaleUserCreatedSuccessfully;
    }
}
