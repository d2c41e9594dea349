/*
 * Builds a new SimpleDateFormat on each invoke, picking the pattern and locale from the type code
 * fixed at construction. The five shared constants cover codes 0 to 4, and DateUtils wraps them in
 * Lazy holders so each format is built once.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DateFormatFactory extends Lambda implements Function0 {
   public static final DateFormatFactory fullDateTimeFactory = new DateFormatFactory(0);
   public static final DateFormatFactory englishMonthDayFactory = new DateFormatFactory(1);
   public static final DateFormatFactory chineseMonthDayFactory = new DateFormatFactory(2);
   public static final DateFormatFactory dateFactory = new DateFormatFactory(3);
   public static final DateFormatFactory monthFactory = new DateFormatFactory(4);

   @Override
   public final Object invoke() {
      switch (type) {
         case 0:
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

         case 1:
            return new SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH);

         case 2:
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

         case 3:
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

         case 4:
            return new SimpleDateFormat("yyyy-MM", Locale.CHINA);

         default:
            // Any code other than 0 to 4 ends here and throws a NullPointerException.
            throw null;
      }
   }

   public final int type;

   public DateFormatFactory(int type) {
      // Arity 0 matches Function0's no-argument invoke.
      super(0);
      this.type = type;
   }
}
