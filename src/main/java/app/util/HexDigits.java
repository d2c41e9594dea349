/*
 * Holds the sixteen uppercase hexadecimal digits in order, so index n is the digit for value n.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class HexDigits {
   public static final char[] hexDigits;

   static {
      char[] digits = "0123456789ABCDEF".toCharArray();
      Intrinsics.checkExpressionValueIsNotNull(digits, "(this as java.lang.String).toCharArray()");
      hexDigits = digits;
   }
}
