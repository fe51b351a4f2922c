/*
 * Static helpers for styling dialogs: they read colors, color state lists, booleans, dimensions,
 * drawables, gravity and strings from theme attributes, load resource colors by API level, set
 * backgrounds, and schedule the soft keyboard to show or hide. Each attribute reader obtains a
 * one-entry TypedArray and recycles it in finally, so it is released on every path, early returns
 * included. The keyboard helpers post b_2 or c_2 to the view from h.f(), so focus and input-method
 * work run later through that view's queue instead of at once.
 */
package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class a_2 {
    /**
     * Only alpha is scaled; RGB is kept. Example: 0xFF336699 with 0.4 gives alpha round(255 * 0.4)
     * = 102, with 0x33, 0x66 and 0x99 unchanged.
     */
    public static int a(int paramInt, float paramFloat) {
        return Color.argb(Math.round(Color.alpha(paramInt) * paramFloat), Color.red(paramInt), Color.green(paramInt), Color.blue(paramInt));
    }

    /**
     * Returns true for dark colors. Brightness weights red 0.299, green 0.587 and blue 0.114 over
     * 255, and darkness is 1 minus that. Black gives 1.0, so true. White gives 0, so false. Pure
     * red gives 1 - 0.299 = 0.701, so true.
     */
    public static boolean a(int paramInt) {
        return 1.0D - (0.299D * Color.red(paramInt) + 0.587D * Color.green(paramInt) + 0.114D * Color.blue(paramInt)) / 255.0D >= 0.5D;
    }

    /**
     * Builds a two-state list: disabled draws the color at 40% alpha, and any other state draws it
     * as is. The disabled spec must come first, because the list takes the first matching spec and
     * the empty spec matches every state. A color of 0 is treated as unset and replaced by the
     * theme's primary text color, which is read in every case.
     */
    public static ColorStateList h(Context paramContext, int paramInt) {
        // 16842806 is android.R.attr.textColorPrimary
        int i = a(paramContext, 16842806);
        int j = i;
        if (paramInt != 0) {
            j = paramInt;
        }
        // -16842910 is the disabled state (-android.R.attr.state_enabled)
        return new ColorStateList(new int[][]{{-16842910}, new int[0]}, new int[]{a(j, 0.4F), j});
    }

    /**
     * Resources.getColor is used up to API 22; Context.getColor is used from 23.
     */
    public static int c(Context paramContext, int paramInt) {
        if (Build.VERSION.SDK_INT <= 22) {
            return paramContext.getResources().getColor(paramInt);
        }
        return paramContext.getColor(paramInt);
    }

    /**
     * When the resource resolves to a plain color int, a state list is built from it through h.
     * Otherwise the resource is loaded as a color state list, using the call that fits the API
     * level. A color value of 0 ends up as the theme's primary text color through h.
     */
    public static ColorStateList b(Context paramContext, int paramInt) {
        TypedValue localTypedValue = new TypedValue();
        paramContext.getResources().getValue(paramInt, localTypedValue, true);
        // types 28..31 hold a plain color int
        if ((localTypedValue.type >= 28) && (localTypedValue.type <= 31)) {
            return h(paramContext, localTypedValue.data);
        }
        if (Build.VERSION.SDK_INT <= 22) {
            return paramContext.getResources().getColorStateList(paramInt);
        }
        return paramContext.getColorStateList(paramInt);
    }

    /**
     * Maps gravity to the integer codes stored in the attribute (CENTER 1, END 2, anything else
     * 0). The gravity reader below turns them back.
     */
    private static int a(GravityEnum paramGravityEnum) {
        switch (paramGravityEnum) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Posts c_2, which hides the keyboard. Nothing happens when the dialog has no view from f().
     */
    public static void b(DialogInterface paramDialogInterface, MaterialDialog.Builder paramContextProvider) {
        MaterialDialog localDialog = (MaterialDialog) paramDialogInterface;
        if (localDialog.getInputEditText() != null) {
            localDialog.getInputEditText().post(new c_2(localDialog, paramContextProvider));
        }
    }

    public static boolean g(Context paramContext, int paramInt) {
        return a(paramContext, paramInt, false);
    }

    /**
     * Reads a boolean attribute and returns the given default when it is not set.
     */
    public static boolean a(Context paramContext, int paramInt, boolean paramBoolean) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt});
        try {
            paramBoolean = localTypedArray.getBoolean(0, paramBoolean);
            return paramBoolean;
        } finally {
            localTypedArray.recycle();
        }
    }

    public static int a(Context paramContext, int paramInt) {
        return a(paramContext, paramInt, 0);
    }

    /**
     * Reads a color attribute with a fallback; the two-argument overload passes 0.
     */
    public static int a(Context paramContext, int paramInt1, int paramInt2) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt1});
        try {
            paramInt1 = localTypedArray.getColor(0, paramInt2);
            return paramInt1;
        } finally {
            localTypedArray.recycle();
        }
    }

    /**
     * A missing attribute (null peekValue) returns the default. A plain color goes through h.
     * Otherwise the attribute's state list is used, or the default when it yields null.
     */
    public static ColorStateList a(Context paramContext, int paramInt, ColorStateList paramColorStateList) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt});
        try {
            TypedValue localTypedValue = localTypedArray.peekValue(0);
            if (localTypedValue == null) {
                return paramColorStateList;
            }
            // types 28..31 hold a plain color int
            if ((localTypedValue.type >= 28) && (localTypedValue.type <= 31)) {
                return h(paramContext, localTypedValue.data);
            }
            ColorStateList localColorStateList = localTypedArray.getColorStateList(0);
            if (localColorStateList != null) {
                return localColorStateList;
            }
            return paramColorStateList;
        } finally {
            localTypedArray.recycle();
        }
    }

    public static int f(Context paramContext, int paramInt) {
        return b(paramContext, paramInt, -1);
    }

    /**
     * Reads a dimension in whole pixels; f passes -1 as the value for an unset attribute.
     */
    private static int b(Context paramContext, int paramInt1, int paramInt2) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt1});
        try {
            paramInt1 = localTypedArray.getDimensionPixelSize(0, paramInt2);
            return paramInt1;
        } finally {
            localTypedArray.recycle();
        }
    }

    public static Drawable e(Context paramContext, int paramInt) {
        return a(paramContext, paramInt, (Drawable) null);
    }

    /**
     * Returns the attribute's drawable if there is one, else the given fallback; with e()'s null
     * fallback, an unset attribute gives null.
     */
    private static Drawable a(Context paramContext, int paramInt, Drawable paramDrawable) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt});
        Drawable localDrawable1 = null;
        try {
            Drawable localDrawable3 = localTypedArray.getDrawable(0);
            if (localDrawable3 != null) {
                localDrawable1 = localDrawable3;
            } else if (paramDrawable != null) {
                return paramDrawable;
            }
        } finally {
            localTypedArray.recycle();
        }
        return localDrawable1;
    }

    /**
     * The stored int is read with the default gravity's code as fallback. 1 maps to CENTER, 2 to
     * END, and any other value to START.
     */
    public static GravityEnum a(Context paramContext, int paramInt, GravityEnum paramGravityEnum) {
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(new int[]{paramInt});
        try {
            switch (localTypedArray.getInt(0, a(paramGravityEnum))) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            localTypedArray.recycle();
        }
    }

    /**
     * resolveAttribute follows references because the flag is true; the resolved value's string
     * field is cast to String and returned.
     */
    public static String d(Context paramContext, int paramInt) {
        TypedValue localTypedValue = new TypedValue();
        paramContext.getTheme().resolveAttribute(paramInt, localTypedValue, true);
        return (String) localTypedValue.string;
    }

    /**
     * setBackground exists only from API 16, so older versions use setBackgroundDrawable.
     */
    public static void a(View paramView, Drawable paramDrawable) {
        if (Build.VERSION.SDK_INT < 16) {
            paramView.setBackgroundDrawable(paramDrawable);
            return;
        }
        paramView.setBackground(paramDrawable);
    }

    /**
     * Posts b_2, which shows the keyboard. Nothing happens when the dialog has no view from f().
     */
    public static void a(DialogInterface paramDialogInterface, MaterialDialog.Builder paramContextProvider) {
        MaterialDialog localDialog = (MaterialDialog) paramDialogInterface;
        if (localDialog.getInputEditText() != null) {
            localDialog.getInputEditText().post(new b_2(localDialog, paramContextProvider));
        }
    }
}
