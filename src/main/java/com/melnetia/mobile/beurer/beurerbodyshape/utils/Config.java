/*
 * Holds app-wide constants and cannot be instantiated; the MIME type is the one for an email
 * message.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

public class Config {
    public static final String HOCKEY_APP_ID = "YOUR_HOCKEY_APP_ID";
    public static final int SPLASH_SCREEN_TIMEOUT = 2000;
    public static final String MIME_TYPE_MESSAGE_RFC822 = "message/rfc822";

    private Config(){}
}
