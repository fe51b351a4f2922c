package com.melnetia.mobile.beurer.beurerbodyshape;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.schedulers.TestScheduler;
import stubs.ble.BleRig;

/**
 * Plays the host's part for the app under Robolectric: launches the manifest's launcher activity,
 * runs the main looper and brings up each activity the app starts, as the system would.
 */
public class ScreenDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (mail, settings, browser), which the system would hand on. */
    public final List<Intent> handedOn = new ArrayList<>();
    private TestScheduler rxTime;

    /** RxJava's time (delays, timeouts) then passes with the looper's; hook it in with RxJavaHooks. */
    public ScreenDriver withRxTime(TestScheduler time) {
        rxTime = time;
        return this;
    }

    /** Launches the activity that the manifest names as the launcher. */
    public ScreenDriver launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /** Lets the given time pass, bringing up every activity the app starts meanwhile. */
    public ScreenDriver run(long millis) throws ClassNotFoundException {
        for (long left = millis; left > 0; left -= 50) {
            BleRig.runMillis(Math.min(50, left));
            if (rxTime != null) {
                rxTime.advanceTimeBy(Math.min(50, left), TimeUnit.MILLISECONDS);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current() != null) {
                next = shadowOf(current()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                handedOn.add(next);
            } else if (next != null) {
                start(next);
            }
            while (current() != null && current().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (current() != null) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private ScreenDriver start(Intent intent) throws ClassNotFoundException {
        if (current() != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        return this;
    }

    /** The resumed activity. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The texts of the visible text views on the current screen, top to bottom. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves a PNG of the current screen. */
    public void screenshot(String path) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
