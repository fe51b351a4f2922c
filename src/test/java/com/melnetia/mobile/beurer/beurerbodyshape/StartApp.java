package com.melnetia.mobile.beurer.beurerbodyshape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ble.BleRig;
import stubs.ble.FakeScale;
import stubs.ble.FakeTracker;

/**
 * The start (README): the app on Robolectric, its host here. The app starts, the launcher activity
 * opens, the fake scale and tracker are in radio range, and the main looper runs for
 * -Dstart.millis (3000 by default). Prints the resumed activity and the texts on its screen and
 * saves the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        BleRig.bluetoothOn();
        new FakeScale("C0:FF:EE:00:00:02", FakeScale.trustedName()).enterRange(-55);
        new FakeTracker("C0:FF:EE:00:00:01").enterRange(-60);

        ScreenDriver screen = new ScreenDriver().launch().run(Long.getLong("start.millis", 3000));

        System.out.println("Resumed: " + screen.current().getClass().getName());
        for (String text : screen.texts()) {
            System.out.println("  " + text);
        }
        screen.screenshot("target/start.png");
        System.out.println("Screen saved to target/start.png");
    }
}
