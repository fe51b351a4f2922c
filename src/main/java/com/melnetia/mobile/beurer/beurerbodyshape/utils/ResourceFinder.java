package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Looks up resources that are given indirectly: a theme attribute or a raw file. */
public final class ResourceFinder {

    private ResourceFinder() {
    }

    /** The resource id that the theme's attribute points at. */
    public static int getResourceId(Context context, int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** The whole raw resource as UTF-8 text. */
    public static String rawToString(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("raw resource " + rawRes + " cannot be read", e);
        }
    }
}
