package com.ixreno.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * This is the helper class with utilities
 *
 * <p> This class contains methods with utilities for manipulating with raw data provided by devices
 */

public class ByteUtils {

    private static final String tag = ByteUtils.class.getSimpleName();
    private static boolean testMode = false;
    private static boolean debugMode = false;

    /**
     * Method for retrieving unsigned value to keep the bytes ranging from 0 to 255
     *
     * @param b the byte to be transformed
     *
     * @return the unsigned value as an integer
     */

    public static int unsignedByteToInt(byte b) {
        String SS = String.format("%X", new Object[]{Byte.valueOf(b)});
        return Integer.parseInt(SS, 16);
    }

    /**
     * Method that converts a timestamp in milliseconds to seconds
     *
     * @param mSec a long value timestamp in milliseconds
     *
     * @return an integer value timestamp in seconds
     */

    public static int millisToSeconds(long mSec) {
        return (int) (mSec / 1000L);
    }

    /**
     * Establish the debug mode state
     *
     * @param b a boolean representing the application's debug state
     */

    public static void setDebugMode(boolean b) {
        debugMode = b;
    }

    /**
     * Method that returns the static value of a field in this class indicating whether the test mode is on or off
     *
     * @return the boolean value representing whether the test mode is on
     */

    public static boolean getTestMode() {
        return testMode;
    }

    /**
     * Method for returning an array of 2 bytes constructed from an integer, high byte first
     *
     * @param i the integer to be converted
     *
     * @return an array of two bytes
     */

    public static byte[] intToTwoBytes(int i) {
        byte[] result = new byte[]{(byte) (i / 256), (byte) (i - i / 256 * 256)};
        return result;
    }

    /**
     * Method for constructing a long from an array of eight raw bytes
     *
     * @param b the raw bytes
     *
     * @return the long value, or 0 if the array does not hold exactly eight bytes
     */

    public static long bytesToLong(byte[] b) {
        if (b.length != 8) return 0L;

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(b);
        ((Buffer) buffer).flip();
        long i = buffer.getLong();
        return i;
    }

    /**
     * Method for returning the debug mode of the application
     *
     * @return the boolean value representing the application's debug mode
     */

    public static boolean getDebugMode() {
        return debugMode;
    }

    /**
     * Method for returning a one-byte array holding the low byte of an integer
     *
     * @param i the integer to be converted
     *
     * @return the array holding the low byte
     */

    public static byte[] intToByte(int i) {
        byte[] result = new byte[]{(byte) (i - i / 256 * 256)};
        return result;
    }

    /**
     * Method that converts long value into the byte array, most significant byte first
     *
     * @param l the long value to be converted to array of bytes
     *
     * @return array of bytes created from the long value
     */

    public static byte[] longToBytes(long l) {
        byte[] result = new byte[8];

        for (int i = 7; i >= 0; i--) {
            result[i] = (byte) (int) (l >> 8 * (7 - i));
        }
        return result;
    }

    /**
     * Method for constructing an integer from an array of four bytes in two's complement representation
     *
     * @param b the bytes of the integer
     *
     * @return the integer constructed from the array of bytes, or 0 if the array does not hold exactly four bytes
     */

    public static int bytesToInt(byte[] b) {
        if (b.length != 4) return 0;

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(b);
        ((Buffer) buffer).flip();
        return buffer.getInt();
    }

    /**
     * Method that converts a timestamp in seconds to milliseconds
     *
     * @param sec an integer value timestamp in seconds
     *
     * @return a long value timestamp in milliseconds
     */

    public static long secondsToMillis(int sec) {
        return sec * 1000L;
    }

    /**
     * Method for converting an integer to an eight-byte array whose first four bytes hold the integer, most significant byte first
     *
     * @param i the integer to be converted
     *
     * @return the array of bytes
     */

    public static byte[] intToBytes(int i) {
        byte[] result = new byte[8];

        for (int j = 0; j < 4; j++) {
            result[j] = (byte) (i >> 8 * (3 - j));
        }

        return result;
    }

    /**
     * Method for converting an integer value to a hexadecimal string without spaces
     *
     * @param i the int value to be converted
     * @param b whether only the low byte is converted instead of two bytes
     *
     * @return the hexadecimal string
     */

    public static String intToHexString(int i, boolean b) {
        byte[] intToSend = b ? intToByte(i) : intToTwoBytes(i);

        String hexadecimal = bytesToHexString(intToSend).replaceAll(" ", "");
        return hexadecimal;
    }

    /**
     * Method that converts a raw byte array to a human-readable hexadecimal string
     *
     * @param src the array to be converted to make it readable
     *
     * @return a human-readable string, with the bytes separated by spaces
     */

    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        for (int n = 0; n < src.length; n++) {
            if (src[n] < 0) {
                stmp = stmp + Integer.toString(256 + src[n], 16) + " ";
            } else if (src[n] <= 15) {
                stmp = stmp + "0" + Integer.toString(src[n], 16) + " ";
            } else
                stmp = stmp + Integer.toString(src[n], 16) + " ";
        }
        return stmp;
    }
}
