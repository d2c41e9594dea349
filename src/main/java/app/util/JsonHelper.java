package app.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson wrapper; each factory.create() call builds a new helper with its own Gson instance.
 */
public final class JsonHelper {
   public Gson gson;
   public static final JsonHelperFactory factory = new JsonHelperFactory(null);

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

   /**
    * A null bean serializes to the JSON text null. Non-null beans use their runtime class, so
    * subclass fields are written too.
    */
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
      // Gson returns boxed values, and Class.cast on a primitive class such as int.class rejects
      // every non-null object, so primitives are swapped for wrappers first.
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
     // Builds Gson directly with the defaults a plain GsonBuilder would use: identity field names,
     // default long policy, and date and time style 2 (DateFormat.DEFAULT).
     Excluder excluder=Excluder.DEFAULT;
       LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
       FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
       Map map = new HashMap();
       List<TypeAdapterFactory> factories = new ArrayList();
       List<TypeAdapterFactory> dateAdapterFactories = new ArrayList();
       List<TypeAdapterFactory> factoriesToBeAdded = new ArrayList(factories.size() + dateAdapterFactories.size() + 3);
       factoriesToBeAdded.addAll(factories);
       // User factories are reversed so later ones take priority, then date adapters follow; every
       // list is empty here, so only Gson's built-in adapters apply.
       Collections.reverse(factoriesToBeAdded);
       List<TypeAdapterFactory> reversedDateAdapterFactories = new ArrayList(dateAdapterFactories);
       Collections.reverse(reversedDateAdapterFactories);
       factoriesToBeAdded.addAll(reversedDateAdapterFactories);


      Gson created = new Gson(excluder, namingPolicy, map, false, false, false, false, false, false, false, longPolicy, (String)null, 2, 2, factories, dateAdapterFactories, factoriesToBeAdded);

      Intrinsics.checkNotNullExpressionValue(created, "GsonBuilder().disableHtmlEscaping().create()");
      this.gson = created;
   }
}
