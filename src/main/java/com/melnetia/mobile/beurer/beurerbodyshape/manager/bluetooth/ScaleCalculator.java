package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.LocalDate;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.constant.BleScaleUnit;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.WeightUnit;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ScaleCalculator {

    private static final String TAG = ScaleCalculator.class.getSimpleName();
    private static final int RSSI_DIFFERENCES_BETWEEN_DEVICES = 10;
    // devices with rssi at or below -75db are filtered out
    private static final int RSSI_THRESHOLD = -75;
    private final CommonStorage commonStorage;
    private final ScaleStorage scaleStorage;

    public ScaleCalculator(CommonStorage commonStorage, ScaleStorage scaleStorage) {
        this.commonStorage = commonStorage;
        this.scaleStorage = scaleStorage;
    }

    /**
     * Get BodyMassIndex
     *
     * @param weightInKg weightInKg
     * @param sizeInCm sizeInCm
     * @return BodyMassIndex
     */
    public static double getBmi(double weightInKg, int sizeInCm) {
        double sizeInM = sizeInCm / 100.0;
        return weightInKg / Math.pow(sizeInM, 2.0);
    }

    /**
     * Find the device having the highest RSSI value.<br>
     * Rules:<br>
     * I.) Check for difference between devices in the list.<br>
     * a.) If the difference >= 10 db, then take the higher one.<br>
     * b.) If the difference < 10 db, then return null (don't know which to take)
     *
     * @param devices devices
     * @return BleScaleDevice
     */
    public static BleScaleDevice getBestBLEScaleDevice(List<BleScaleDevice> devices) {
        Timber.i("getBestBLEScaleDevice(%s)", devices);
        BleScaleDevice bestDevice;
        // sort by rssi, strongest signal first
        Collections.sort(devices, new Comparator<BleScaleDevice>() {
            @Override
            public int compare(BleScaleDevice lhs, BleScaleDevice rhs) {
                int lrssi = lhs.getRssi();
                int rrssi = rhs.getRssi();
                return (lrssi > rrssi) ? -1 : ((lrssi == rrssi) ? 0 : 1);
            }
        });
        Timber.tag(TAG).d("Sorted filtered list=%s", devices);
        // if only one scale was found, take this one
        if (devices.size() == 1) {
            Timber.v("Only one device found, so return this device=" + devices.get(0));
            bestDevice = devices.get(0);

            // if more than one scale was found
        } else if (devices.size() > 1) {

            BleScaleDevice firstDevice = devices.get(0);
            BleScaleDevice secondDevice = devices.get(1);
            // difference of ABS from rssi values of first two devices
            int differenceRssi = Math.abs(Math.abs(firstDevice.getRssi()) - Math.abs(secondDevice.getRssi()));

            // check for difference between devices
            if (differenceRssi < RSSI_DIFFERENCES_BETWEEN_DEVICES) {
                Timber.v("The differernce is=" + differenceRssi + ",which is < " + RSSI_DIFFERENCES_BETWEEN_DEVICES + ", so returning null");
                bestDevice = null;
            } else {
                Timber.v("The rssi difference is=" + differenceRssi + ", so returning=" + devices.get(0));
                bestDevice = devices.get(0);
            }

        } else {
            // no devices
            Timber.v("No devices, so returning null");
            bestDevice = null;
        }
        return bestDevice;
    }

    /**
     * Verify that the users contained in the list are complete (birthday set)
     */
    public static boolean scaleUserListComplete(List<BleScaleUser> users) {
        //check the complete of list
        for (BleScaleUser user : users) {
            if (user.getBirthday() == null) {
                Timber.i("BleScaleUser has birthday to null. List is not complete:" + user);
                return false;
            }
        }
        return true;
    }

    public static BleScaleUser getBLEScaleUserByInitials(List<BleScaleUser> users, String initials) {
        for (BleScaleUser currUser : users) {
            String currInitials = currUser.getInitials().trim().toUpperCase();
            String uInitials = initials.trim().toUpperCase();
            Timber.v("getBLESCaleUserByInitials: compare user:" + currInitials + " with user=" + uInitials);

            if (currInitials.equals(uInitials)) {
                return currUser;
            }
        }
        return null;
    }

    /**
     * returns a new scale user with no uuid
     */
    public static BleScaleUser newUserWithoutUUID(String initials, int heightInCm, Gender gender, LocalDate birthday, int activityDegree) {
        final BleScaleUser user = new BleScaleUser();
        user.setActivityDegree(activityDegree);
        user.setBirthday(birthday.toDate());
        user.setGender(gender == Gender.FEMALE ? 'F' : 'M');
        user.setHeight(heightInCm);
        user.setInitials(initials);
        return user;
    }

    public BleScaleUser retrieveUserFromStorage() {
        String initials = commonStorage.getPersonalInformationInitials();
        int heightInCm = commonStorage.getPersonalInformationHeight();
        Gender gender = commonStorage.getPersonalInformationGender();
        LocalDate birthday = commonStorage.getPersonalInformationBirthDate();
        int activityDegree = commonStorage.getActivityDegree();
        long uuid = scaleStorage.getUuidOfScaleUser();
        return userWithUUID(initials, heightInCm, gender, birthday,
                activityDegree, uuid);
    }

    public BleScaleUnit getBLEScaleUnit() {
        BleScaleUnit bleScaleUnit;
        WeightUnit weightUnit = commonStorage.getWeightUnit();
        switch (weightUnit) {
            case KILOGRAM:
                bleScaleUnit = BleScaleUnit.BLEScaleUnitKG;
                break;
            case POUND:
                bleScaleUnit = BleScaleUnit.BLEScaleUnitLB;
                break;
            default:
                throw new IllegalArgumentException("Not implemented:" + commonStorage.getWeightUnit());
        }
        return bleScaleUnit;
    }

    private static BleScaleUser userWithUUID(String initials, int height, Gender gender, LocalDate birthday, int activityDegree, long uuid) {
        BleScaleUser user = newUserWithoutUUID(initials, height, gender, birthday, activityDegree);
        user.setUuid(uuid);
        return user;
    }

    /**
     * Generates a new UUID for creating an new user
     *
     * @param userList List of current BLEScaleUsers
     * @return the uuid of the user
     */
    public static long generateUUID(List<BleScaleUser> userList) {
        Timber.i("generateUUID(%s)", userList);
        long uuidCandidate = 1; //do not choose 0
        // calculate the used uuids for current user list
        Set<Long> usedUuids = new HashSet<>(userList.size());
        for (BleScaleUser currUser : userList) {
            usedUuids.add(currUser.getUuid());
        }
        //get a temporary unused uuid
        while (uuidCandidate < 10) { //staring in range [1,9] must be a valid & unused uuid
            if (usedUuids.contains(uuidCandidate)) {
                uuidCandidate++;
            } else {
                return uuidCandidate;
            }
        }
        Timber.w("This should not have happened. No free uuid?");
        //fallback: random uuid in range [1,99]
        uuidCandidate = new Random().nextInt(100 - 1) +1;
        return uuidCandidate;
    }

    /**
     * Filter the incoming list, so that it contains only devices with RSSI above -75
     *
     * @param devices devices
     * @return new list with filtered devices with rssi above -75
     */
    public static List<BleScaleDevice> getFilteredListWithMinThreshold(List<BleScaleDevice> devices) {
        Timber.i("getFilteredListWithMinThreshold(%s)", devices);
        return new ArrayList<>(Collections2.filter(devices, new Predicate() {
            @Override
            public boolean apply(Object input) {
                BleScaleDevice device = (BleScaleDevice) input;
                return device.getRssi() > RSSI_THRESHOLD;
            }
        }));
    }
}
