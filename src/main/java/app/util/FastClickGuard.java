/*
 * Reports whether less than 500 ms has passed since the previous call; every call records its
 * time, and the first call returns false.
 */
package app.util;

public final class FastClickGuard {
   public static final FastClickGuard instance = null;
   public static long lastClickTime;

   static {
      Runtime.getRuntime();
   }

   public static final boolean isFastClick() {
      long time = System.currentTimeMillis();
      boolean flag = time - lastClickTime < 500;
      lastClickTime = time;
      return flag;
   }
}
