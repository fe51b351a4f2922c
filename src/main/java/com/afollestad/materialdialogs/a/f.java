/*
 * Loads Typefaces from the app's assets at "fonts/<name>" and caches them in the static a, keyed
 * by name. Every lookup synchronizes on a, so each font is created at most once while that lookup
 * succeeds.
 */
package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;

public class f
{
  private static final SimpleArrayMap a = new SimpleArrayMap();
  
  public static Typeface a(Context paramContext, String paramString)
  {
    synchronized (a)
    {
      Typeface localTypeface;
      if (!a.containsKey(paramString)) {
        try
        {
          localTypeface = Typeface.createFromAsset(paramContext.getAssets(), String.format("fonts/%s", new Object[] { paramString }));
          a.put(paramString, localTypeface);
        }
        catch (RuntimeException localRuntimeException)
        {
          // A failed load returns null and caches nothing, so a later call with the same name
          // tries again.
          return null;
        }
      } else {
        localTypeface = (Typeface)a.get(paramString);
      }
      return localTypeface;
    }
  }
}
