/*
 * Wraps one Gson, built with HTML escaping disabled so characters such as < and & are written
 * literally, behind a single instance created at class load. toJson serializes by the object's
 * runtime class and writes null as JSON null. fromJson parses into a class and casts the result,
 * swapping primitive classes for their wrappers first.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import java.io.IOException;
import java.io.StringWriter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JsonHelper {
   public Gson gson;
   public static final JsonHelperFactory factory = new JsonHelperFactory(null);
   /**
    * Declared after factory, since static initializers run in order and factory must already exist
    * when this line runs.
    */
   public static final JsonHelper instance = factory.create();

   public static JsonHelper getInstance() {
      return instance;
   }

   public static final class JsonHelperFactory {
      public JsonHelperFactory(DefaultConstructorMarker marker) {
      }

      public final JsonHelper create() {
         JsonHelper helper;
         synchronized(this) {
            helper = new JsonHelper(null);
         }

         return helper;
      }
   }

   public final <T> String toJson(T bean) {
      Gson gson = this.gson;
      String json;
      if (bean == null) {
         JsonNull jsonNull = JsonNull.INSTANCE;
         StringWriter writer = new StringWriter();
         try {
            gson.toJson(jsonNull, gson.newJsonWriter(writer));
         } catch (IOException e) {
            throw new JsonIOException(e);
         }
         json = writer.toString();
      } else {
         // Using the runtime class serializes a subclass's own fields, not only those of the
         // static type T.
         Class<?> type = bean.getClass();
         StringWriter writer = new StringWriter();
         try {
            gson.toJson(bean, type, gson.newJsonWriter(writer));
         } catch (IOException e) {
            throw new JsonIOException(e);
         }
         json = writer.toString();
      }
      Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(bean)");
      return json;
   }

   public final <T> T fromJson(String data, Class<T> clazz) {
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(clazz, "clazz");
      Object result = this.gson.fromJson(data, clazz);
      // Class.cast on a primitive class such as int.class rejects every non-null object, so the
      // wrapper class is used for the cast instead; a null result casts to null.
      if (clazz == Integer.TYPE) {
         clazz = (Class<T>) Integer.class;
      } else if (clazz == Float.TYPE) {
         clazz = (Class<T>) Float.class;
      } else if (clazz == Byte.TYPE) {
         clazz = (Class<T>) Byte.class;
      } else if (clazz == Double.TYPE) {
         clazz = (Class<T>) Double.class;
      } else if (clazz == Long.TYPE) {
         clazz = (Class<T>) Long.class;
      } else if (clazz == Character.TYPE) {
         clazz = (Class<T>) Character.class;
      } else if (clazz == Boolean.TYPE) {
         clazz = (Class<T>) Boolean.class;
      } else if (clazz == Short.TYPE) {
         clazz = (Class<T>) Short.class;
      } else if (clazz == Void.TYPE) {
         clazz = (Class<T>) Void.class;
      }

      return (T) clazz.cast(result);
   }

   public JsonHelper(DefaultConstructorMarker marker) {
      this.gson = new GsonBuilder().disableHtmlEscaping().create();
   }
}
