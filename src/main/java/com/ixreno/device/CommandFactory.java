/*
 * Builds the BLE command arrays for the scale with the first byte 0xe7; AltDateTimeSyncTask sends
 * buildCurrentTime from this class. The layouts match AdvertisementByteParser's builders byte for
 * byte, except that the prefix is 0xe7, the time command starts with 0xE9 and the disconnect
 * command starts with 0xEA. Every method is static and returns a fresh array. A user id always
 * fills offsets 2 to 9 from ByteUtils.longToBytes, and the numbers packed here go out high byte
 * first.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import java.util.Calendar;
import java.util.Date;

/**
 * BLE utility class.
 * Contains static methods to create BLE commands for transmission to the scale.
 */
public class CommandFactory {

  /**
   * Leading byte shared by every command except time sync (0xE9) and disconnect (0xEA).
   */
  static final byte SYNC_REQUEST = (byte)0xe7;
  static final byte SYNC_REQUEST_ID = 0x33;

  static final byte DISCONNECT_FOR_DELETED_USERS_AND_RECORDS_ONLY = 0x02;

  static final byte USER_QUERY = (byte)0xe7;
  static final byte USER_QUERY_ID = (byte) 0x32;

  static final byte HISTORY_QUERY = (byte)0xe7;
  static final byte HISTORY_QUERY_ID = (byte) 0x40;

  static final byte SCALE_TIME_SYNC = (byte) 0xE9;

  static final byte UPDATE_UNIT = (byte)0xe7;
  static final byte UNIT_WRITE = (byte)0x49;

  static final byte UPDATE_MODE = (byte) 0xE7;
  static final byte MODE_WRITE = (byte) 0x4D;

  static final byte INFO_WRITE = (byte) 0xe7;

  static final byte MESUREMENT_RESULT_ACK = (byte) 0xe7;
  static final byte MESUREMENT_RESULT_ACK_ID = 0x46;

  static final byte SCALE_SCALE = (byte) 0xe7;

  static final byte SCALE_FACTOR = (byte) 0x4e;


  /**
   * Decodes a pair of hex characters into one byte. Digits lose 0x30, and letters a-f in either
   * case become 10-15. Other characters pass through as their raw code. For 'F' and 'f' the result
   * is 15*16+15 = 255, which the cast stores as -1.
   */
  public static byte parseByte(char c1, char c2) {
    byte b1 = (byte) c1;
    byte b2 = (byte) c2;
    byte[] b = { b1, b2 };

    for (int x = 0; x < 2; ++x) {
      if (b[x] >= 0x30 && b[x] <= 0x39)
        b[x] -= 0x30;
      else if (b[x] >= 0x41 && b[x] <= 0x46) {
        b[x] -= (0x41 - 0x0A);
      } else if (b[x] >= 0x61 && b[x] <= 0x66) {
        b[x] -= (0x61 - 0x0A);
      }
    }

    return (byte) (b[0] * 0x10 + b[1]);
  }

  /**
   * Sync Request command
   * @return byte array command
   */
  public static byte[] buildSyncRequest() {
    byte[] byteResults = {
        SYNC_REQUEST,
        SYNC_REQUEST_ID,
    };

    return byteResults;
  }

  /**
   * Scale factors for measurements
   * @param weightScaleFactor scale factor for weight
   * @param impedanceScaleFactor scale factor for bia (impedance)
   * @return byte array command
   */
  public static byte[] buildReferDefinitionCommand(float weightScaleFactor, float impedanceScaleFactor) {
    // Both factors are multiplied by 10 and then truncated into one byte each, so 2.0 is sent as
    // 20. Results above 255 wrap, because only the low 8 bits survive.
    byte[] byteResults = {
        SCALE_SCALE,
        SCALE_FACTOR,
        (byte) (weightScaleFactor * 10),
        (byte) (impedanceScaleFactor * 10),
    };

    return byteResults;
  }

  /**
   * Unit for measurements
   * @param unit unit code
   * @return byte array command
   */
  public static byte[] buildIntCommand(int unit) {
    byte[] byteResults = {
        UPDATE_UNIT,
        UNIT_WRITE,
        (byte) unit,
    };

    return byteResults;
  }

  /**
   * User ID request command.
   * @param userId long User ID
   * @return byte array command
   */
  public static byte[] buildDebugCommand(long userId) {
    // Layout shared by all per-user queries: prefix, command id (here 0x4f), then eight id bytes
    // at offsets 2-9.
    byte[] byteResults =  new byte[10];
    byteResults[0] = (byte) 0xe7;
    byteResults[1] = 0x4f;
    byte[] result = ByteUtils.longToBytes(userId);
    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = result[i];
    }
    return byteResults;
  }

  /**
   * User Settings. Fat Rate and Water Rate definitions.
   * @param userId long User ID
   * @param fatDef fat definition
   * @param waterDef water definition
   * @param unixLastBodyCheck time of last body check in milliseconds
   * @return byte array command for user setting request
   */
  public static byte[] buildMeasurementCommand(long userId, double fatDef, float waterDef, long unixLastBodyCheck) {
    // Offsets: 0-1 header, 2-9 user id, 10-11 fat, 12-13 water, 14-17 seconds of the last body
    // check.
    byte[] byteResults = new byte[18];
    byte[] bytes = ByteUtils.longToBytes(userId);
    byteResults[0] = (byte) 0xe7;
    byteResults[1] = (byte) 0x44;

    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = bytes[i];

    }

    // Fat goes out in twentieths. 20.0 becomes 400, so byte 10 is 400/256 = 1 and byte 11 is the
    // low byte 144.
    double scaleFatDef = fatDef * 20;
    byteResults[10] = (byte)(int)(scaleFatDef/256);
    byteResults[11] = (byte)(int)(scaleFatDef);

    float scaleWaterDef = waterDef * 10;

    // Water goes out in tenths. 60.0 becomes 600, split into 2 and 600 - 512 = 88.
    byteResults[12] = (byte)(int)(scaleWaterDef/256);
    byteResults[13] = (byte)(int)(scaleWaterDef);

    // The seconds value is written most significant byte first by shifting 24, 16, 8 and then 0
    // bits.
    int timestamp = ByteUtils.millisToSeconds(unixLastBodyCheck);
    for(int i = 0; i < 4; i++) {
      byteResults[i + 14] = (byte)(timestamp >> (8*(3 - i)));
    }

    return byteResults;

  }

  /**
   * Create custom user on the scale.
   * @param user BleScaleUser
   * @return byte array command for user info request
   */
  public static byte[] buildCreateUserCommand(BleScaleUser user) {

    byte[] byteResults = new byte[18];
    byte[] bytes = ByteUtils.longToBytes(user.getUserId());
    // The gender sets bit 7 only for 'M'; the activity level is added into the lower bits. 'F'
    // with level 5 gives 0x05, and 'M' with level 5 gives 0x85.
    byte gender = (byte) ((user.getGender() == 'M') ? 0x80 : 0x00);
    byte actLevel = (byte) user.getActivityLevel();

    gender = (byte)(gender + actLevel);

    char[] name = user.getInitials().toCharArray();
    byteResults[0] = (byte) 0xe7;
    byteResults[1] = (byte) 0x31;

    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = bytes[i];
    }

    // Each initial takes one byte from offset 10. The birthday written next starts at 13, so a
    // fourth initial would be overwritten, and nine or more would run past the 18-byte array.
    for (int i = 0; i < name.length; i ++) {
      byteResults[i + 10] = (byte)name[i];
    }

    int[] yearMonthDay = new int[3];
    Calendar cal = Calendar.getInstance();
    cal.setTime(user.getBirthday());
    yearMonthDay[0] = cal.get(Calendar.YEAR);
    // MONTH counts from zero, so January is sent as 0. The year goes out as the number of years
    // after 1900.
    yearMonthDay[1] = cal.get(Calendar.MONTH);
    yearMonthDay[2] = cal.get(Calendar.DAY_OF_MONTH);
    yearMonthDay[0] -= 1900;


    for(int i = 0; i < 3; i++) {
      byteResults[i + 13] = (byte)yearMonthDay[i];
    }

    // The height is narrowed to one byte: 165 is stored as -91, which is the bit pattern 0xA5.
    byteResults[16] = (byte)user.getHeight();

    byteResults[17] = gender;
    return byteResults;
  }

  /**
   * Measurement record for a scale user
   * @param handDep  MeasurementData
   * @param userId long ID for user
   * @return byte array command for measurement record
   */
  public static byte[] buildTimestampedDataCommand(MeasurementData handDep, long userId) {
    byte[] byteResults = new byte[19];
    double weight = handDep.getWeight();
    int impedance = handDep.getImpedance();
    int bodyAge = handDep.getBodyAge();

    // -25 is 0xE7 and 75 is 0x4B, written in signed decimal.
    byteResults[0] = -25;
    byteResults[1] = 75;
    byte[] result = ByteUtils.longToBytes(userId);

    for(int i = 0; i < 8; i++) {
        byteResults[i + 2] = result[i];
    }

    for(int i = 0; i < 4; i++) {
        // The timestamp occupies offsets 10-13, high byte first; any bits above 32 are dropped.
        byteResults[i + 10] = (byte)(handDep.getTimestamp() >> (8*(3 - i)));
    }

    // The weight in twentieths as two bytes: 80.0 gives 1600, so byte 14 is 6 and byte 15 is 1600
    // - 1536 = 64.
    double scaledWeight = weight*20;
    byteResults[14] = (byte)(int)(scaledWeight/256);
    byteResults[15] = (byte)(int)(scaledWeight);
    // The raw impedance is split into high and low bytes, so 600 gives 2 and 88. The body age
    // follows as a single byte.
    byteResults[16] = (byte)(impedance/256);
    byteResults[17] = (byte)(impedance);
    byteResults[18] = (byte)(bodyAge);
    return byteResults;
  }

  /**
   * Record query for a user
   * @param userId long user ID
   * @return byte array
   */
  public static byte[] buildMeasurementsRequestCommand(long userId) {
      byte[] byteResults =  new byte[10];
      byte[] result = ByteUtils.longToBytes(userId);
      byteResults[0] = (byte) 0xe7;
      byteResults[1] = 0x41;
      for (int i = 0; i < 8; i++) {
          byteResults[i + 2] = result[i];
      }

      return byteResults;
  }

  /**
   * Acknowledge receiving data
   * @return byte array command for ACK
   */
  public static byte[] buildStartMeasurementCommand() {

    byte[] byteResults = new byte[2];
    byteResults[0] = MESUREMENT_RESULT_ACK;
    byteResults[1] = MESUREMENT_RESULT_ACK_ID;

    return byteResults;
  }

  /**
   * Mode setting command
   * @param mode mode code
   * @return byte array command to change mode
   */
  public static byte[] buildUnitCommand(int mode) {

    byte[] byteResults = new byte[3];
    byteResults[0] = UPDATE_MODE;
    byteResults[1] = MODE_WRITE;
    // The mode is narrowed to its low byte.
    byteResults[2] = (byte) mode;

    return byteResults;
  }

  /**
   * Query the scale for a user by ID.
   * @param userId long User ID
   * @return byte array command for user query.
   */
  public static byte[] buildDeleteUserCommand(long userId) {
      byte[] byteResults = new byte[10];
      byte[] result = ByteUtils.longToBytes(userId);
      byteResults[0] = USER_QUERY;
      byteResults[1] = USER_QUERY_ID;
      for (int i = 0; i < 8; i++) {
          byteResults[i + 2] = result[i];
      }
      return byteResults;
  }

  /**
   * User info command with birthday, sent with command id 0x35.
   * @param user BleScaleUser
   * @return byte array command for user info
   */
  public static byte[] buildUpdateUserCommand(BleScaleUser user) {

    // Identical in layout to buildCreateUserCommand but sent with command id 0x35 instead of 0x31.
    byte[] byteResults = new byte[18];
    byte[] bytes = ByteUtils.longToBytes(user.getUserId());
    byte gender = (byte) ((user.getGender() == 'M') ? 0x80 : 0x00);
    byte actLevel = (byte) user.getActivityLevel();

    gender = (byte)(gender + actLevel);

    char[] name = user.getInitials().toCharArray();
    byteResults[0] = INFO_WRITE;
    byteResults[1] = (byte) 0x35;

    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = bytes[i];
    }

    for (int i = 0; i < name.length; i ++) {
      byteResults[i + 10] = (byte)name[i];
    }

    int[] yearMonthDay = new int[3];
    Calendar cal = Calendar.getInstance();
    cal.setTime(user.getBirthday());
    yearMonthDay[0] = cal.get(Calendar.YEAR);
    yearMonthDay[1] = cal.get(Calendar.MONTH);
    yearMonthDay[2] = cal.get(Calendar.DAY_OF_MONTH);
    yearMonthDay[0] -= 1900;

    for(int i = 0; i < 3; i++) {
      byteResults[i + 13] = (byte)yearMonthDay[i];
    }

    byteResults[16] = (byte)user.getHeight();
    byteResults[17] = gender;
    return byteResults;
  }

  /**
   * Set the scale time to the current time.
   * @return byte array command with the current time as UNIX timestamp in seconds.
   */
  public static byte[] buildCurrentTime() {
    byte[] byteResults = new byte[5];
    byteResults[0] = SCALE_TIME_SYNC;
    // Seconds are taken from the clock at call time and split by ByteUtils.intToBytes into offsets
    // 1-4 in that helper's byte order.
    byte[] result = ByteUtils.intToBytes(ByteUtils.millisToSeconds(new Date().getTime()));
    for(int i = 0; i < 4; i++) {
        byteResults[i+1] = result[i];
    }

    return byteResults;
  }

  /**
   * History query for a user
   * @param userId long User ID
   * @return byte array command for history query
   */
  public static byte[] buildUserIdCommand(long userId) {
      byte[] byteResults =  new byte[10];
      byteResults[0] = HISTORY_QUERY;
      byteResults[1] = HISTORY_QUERY_ID;

      byte[] result = ByteUtils.longToBytes(userId);
      for (int i = 0; i < 8; i++) {
          byteResults[i + 2] = result[i];
      }

      return byteResults;
  }

  /**
   * Disconnect command
   */
    public static byte[] disconnectCommand() {
        byte[] byteResults = new byte[2];
        // Disconnect is just 0xEA and 0x02; no user id follows.
        byteResults[0] = (byte) 0xEA;
        byteResults[1] = (byte) DISCONNECT_FOR_DELETED_USERS_AND_RECORDS_ONLY;
        return byteResults;
    }

    /**
     * Settings query for a user
     * @return byte array
     */
  public static byte[] buildDeleteMeasurementsCommand(long userId) {
      byte[] byteResults =  new byte[10];
      byteResults[0] = (byte) 0xe7;
      byteResults[1] = 0x43;
      byte[] result = ByteUtils.longToBytes(userId);
      for (int i = 0; i < 8; i++) {
          byteResults[i + 2] = result[i];
      }
      return byteResults;
  }

    public static byte[] buildTimeCommand(long userId) {
        byte[] byteResults =  new byte[10];
        byteResults[0] = (byte) 0xe7;
        byteResults[1] = 0x36;
        byte[] result = ByteUtils.longToBytes(userId);
        for (int i = 0; i < 8; i++) {
            byteResults[i + 2] = result[i];
        }
        return byteResults;
    }

}
