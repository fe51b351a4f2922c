/*
 * Builds the raw byte commands written to the scale over BLE; DateTimeSyncTask sends
 * buildCurrentTime from this class. Every method is static, returns a new array and keeps no
 * state. Most commands are the prefix 0xf7 and a one-byte command id; a command that addresses a
 * user puts the first eight bytes of ByteUtils.longToBytes(userId) at offsets 2 to 9. Numbers that
 * this class packs itself are scaled, truncated and written high byte first.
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
public class AdvertisementByteParser {

  /**
   * First byte of nearly every command here; only the time command (0xF9) and the disconnect
   * command (0xFA) start with a different byte.
   */
  static final byte SYNC_REQUEST = (byte)0xf7;
  static final byte SYNC_REQUEST_ID = 0x33;

  static final byte DISCONNECT_FOR_DELETED_USERS_AND_RECORDS_ONLY = 0x02;

  static final byte USER_QUERY = (byte)0xf7;
  static final byte USER_QUERY_ID = (byte) 0x32;

  static final byte HISTORY_QUERY = (byte)0xf7;
  static final byte HISTORY_QUERY_ID = (byte) 0x40;

  static final byte UPDATE_TIME = (byte) 0xF9;

  static final byte UPDATE_UNIT = (byte)0xf7;
  static final byte UNIT_WRITE = (byte)0x49;

  static final byte UPDATE_MODE = (byte) 0xF7;
  static final byte MODE_WRITE = (byte) 0x4D;

  static final byte INFO_WRITE = (byte) 0xf7;

  static final byte MESUREMENT_RESULT_ACK = (byte) 0xf7;
  static final byte MESUREMENT_RESULT_ACK_ID = 0x46;

  static final byte SCALE_SCALE = (byte) 0xf7;

  static final byte SCALE_FACTOR = (byte) 0x4e;


  /**
   * Turns two hex digit characters into one byte: '0'-'9' lose 0x30, and 'A'-'F' and 'a'-'f' map
   * to 10-15. Any other character is used as its raw code. For 'a' and '3' the sum is 10*16+3 =
   * 163, which the final cast turns into the byte -93 (0xA3).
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
    // Each factor is multiplied by 10 and truncated, so 1.5 becomes 15. The byte cast keeps only
    // the low 8 bits, so 30.0 gives 300 and is sent as 44.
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
    // Ten bytes: 0xf7, command id 0x4f, then the user id at 2-9. The per-user queries below all
    // use this same layout.
    byte[] byteResults =  new byte[10];
    byteResults[0] = (byte) 0xf7;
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
    // Eighteen bytes: the header at 0-1, the user id at 2-9, fat at 10-11, water at 12-13 and the
    // last-check seconds at 14-17.
    byte[] byteResults = new byte[18];
    byte[] bytes = ByteUtils.longToBytes(userId);
    byteResults[0] = (byte) 0xf7;
    byteResults[1] = (byte) 0x44;

    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = bytes[i];

    }

    // Fat is sent in units of 1/20 as a high and a low byte. 12.5 gives 250, so byte 10 is 0 and
    // byte 11 is (byte)250, which is 0xFA.
    double scaleFatDef = fatDef * 20;
    byteResults[10] = (byte)(int)(scaleFatDef/256);
    byteResults[11] = (byte)(int)(scaleFatDef);

    float scaleWaterDef = waterDef * 10;

    // Water uses units of 1/10 in the same way. 55.5 gives 555, so byte 12 is 2 and byte 13 is 555
    // - 512 = 43.
    byteResults[12] = (byte)(int)(scaleWaterDef/256);
    byteResults[13] = (byte)(int)(scaleWaterDef);

    // Milliseconds become seconds in an int. The loop then shifts by 24, 16, 8 and 0, so the most
    // significant byte lands at offset 14.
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
    // The last byte holds the gender in its top bit and the activity level in the rest. 'M' with
    // level 3 gives -128 + 3 = -125, which is sent as 0x83. Any gender other than 'M' leaves the
    // top bit clear.
    byte gender = (byte) ((user.getGender() == 'M') ? 0x80 : 0x00);
    byte actLevel = (byte) user.getActivityLevel();

    gender = (byte)(gender + actLevel);

    char[] name = user.getInitials().toCharArray();
    byteResults[0] = (byte) 0xf7;
    byteResults[1] = (byte) 0x31;

    for(int i = 0; i < 8; i++) {
      byteResults[i + 2] = bytes[i];
    }

    // Initials take one byte per char from offset 10, so three fit before the birthday at 13. The
    // birthday loop runs afterwards and would overwrite a fourth initial, and more than eight
    // characters would index past the array.
    for (int i = 0; i < name.length; i ++) {
      byteResults[i + 10] = (byte)name[i];
    }

    int[] yearMonthDay = new int[3];
    Calendar cal = Calendar.getInstance();
    cal.setTime(user.getBirthday());
    yearMonthDay[0] = cal.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so March is sent as 2. The year is sent as its offset from
    // 1900 and the day of month as it is, all read in the default time zone.
    yearMonthDay[1] = cal.get(Calendar.MONTH);
    yearMonthDay[2] = cal.get(Calendar.DAY_OF_MONTH);
    yearMonthDay[0] -= 1900;


    for(int i = 0; i < 3; i++) {
      byteResults[i + 13] = (byte)yearMonthDay[i];
    }

    // Only the low 8 bits of the height are kept: 180 becomes the signed byte -76, which is still
    // 0xB4 in the array.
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

    // -9 and 75 are 0xF7 and 0x4B written as signed decimals. The record is 19 bytes long.
    byteResults[0] = -9;
    byteResults[1] = 75;
    byte[] result = ByteUtils.longToBytes(userId);

    for(int i = 0; i < 8; i++) {
        byteResults[i + 2] = result[i];
    }

    for(int i = 0; i < 4; i++) {
        // Only the low 32 bits of the timestamp are sent, high byte first, at offsets 10-13.
        byteResults[i + 10] = (byte)(handDep.getTimestamp() >> (8*(3 - i)));
    }

    // Weight is sent in units of 1/20 as two bytes. 70.5 gives 1410, so byte 14 is 5 and byte 15
    // is 1410 - 1280 = 130, stored as -126.
    double scaledWeight = weight*20;
    byteResults[14] = (byte)(int)(scaledWeight/256);
    byteResults[15] = (byte)(int)(scaledWeight);
    // Impedance is split into a high and a low byte without scaling, so 500 gives 1 and 244. Body
    // age takes a single byte.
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
      byteResults[0] = (byte) 0xf7;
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
    // Only the low 8 bits of mode are sent.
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

    // Same layout as buildCreateUserCommand, including the three-initial limit and the packed gender byte,
    // but built with INFO_WRITE and command id 0x35.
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
    byteResults[0] = UPDATE_TIME;
    // The current time is read when this method runs and converted to seconds. It is then split by
    // ByteUtils.intToBytes, whose byte order decides the order of offsets 1-4.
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
        // Two bytes, 0xFA then 0x02, with no user id.
        byteResults[0] = (byte) 0xFA;
        byteResults[1] = (byte) DISCONNECT_FOR_DELETED_USERS_AND_RECORDS_ONLY;
        return byteResults;
    }

    /**
     * Settings query for a user
     * @return byte array
     */
  public static byte[] buildDeleteMeasurementsCommand(long userId) {
      byte[] byteResults =  new byte[10];
      byteResults[0] = (byte) 0xf7;
      byteResults[1] = 0x43;
      byte[] result = ByteUtils.longToBytes(userId);
      for (int i = 0; i < 8; i++) {
          byteResults[i + 2] = result[i];
      }
      return byteResults;
  }

    public static byte[] buildTimeCommand(long userId) {
        byte[] byteResults =  new byte[10];
        byteResults[0] = (byte) 0xf7;
        byteResults[1] = 0x36;
        byte[] result = ByteUtils.longToBytes(userId);
        for (int i = 0; i < 8; i++) {
            byteResults[i + 2] = result[i];
        }
        return byteResults;
    }

}
