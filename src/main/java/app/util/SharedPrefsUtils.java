/*
 * Reads and writes single values in the private "shared_data" preferences file, picking the typed
 * getter or putter from the runtime type of the default or the value. Reads support String,
 * Integer, Boolean, Float and Long defaults. Writes store any other type as its toString text,
 * which reads back only with a String default.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPrefsUtils {
   public static final Object getPref(Context context, String key, Object defaultObject) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(defaultObject, "defaultObject");
      String spName = "shared_data";
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(spName, "spName");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultObject, "defaultObject");
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode that putPref uses.
        SharedPreferences sp = context.getSharedPreferences(spName, 0);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…ODE_PRIVATE\n            )");
        Object value;
        if (defaultObject instanceof String) {
            // If the key holds a value of a different type than the default, SharedPreferences
            // throws ClassCastException rather than returning the default.
            value = sp.getString(key, (String)defaultObject);
        } else if (defaultObject instanceof Integer) {
            value = sp.getInt(key, ((Number)defaultObject).intValue());
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, ((Boolean)defaultObject).booleanValue());
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, ((Number)defaultObject).floatValue());
        } else {
            // Defaults of any other type, such as Double, return null without reading the file.
            value = defaultObject instanceof Long ? sp.getLong(key, ((Number)defaultObject).longValue()) : null;
        }

      return value;
   }

   public static final void putPref(Context context, String key, Object obj) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(obj, "defaultObject");
      String spFileName = "shared_data";
       Intrinsics.checkNotNullParameter(context, "context");
       Intrinsics.checkNotNullParameter(spFileName, "spFileName");
       Intrinsics.checkNotNullParameter(key, "key");
       Intrinsics.checkNotNullParameter(obj, "defaultObject");

      SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
      Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…ODE_PRIVATE\n            )");
      SharedPreferences.Editor editor = sp.edit();

      if (obj instanceof String) {
         editor.putString(key, (String)obj);
      } else if (obj instanceof Integer) {
         editor.putInt(key, ((Number)obj).intValue());
      } else if (obj instanceof Boolean) {
         editor.putBoolean(key, ((Boolean)obj).booleanValue());
      } else if (obj instanceof Float) {
         editor.putFloat(key, ((Number)obj).floatValue());
      } else if (obj instanceof Long) {
         editor.putLong(key, ((Number)obj).longValue());
      } else {
         // A Double 1.5, for example, is stored as the string "1.5".
         String text = obj.toString();
         editor.putString(key,text);
      }

      // apply updates the in-memory preferences at once and writes to disk in the background,
      // reporting no failure.
      editor.apply();
   }
}
