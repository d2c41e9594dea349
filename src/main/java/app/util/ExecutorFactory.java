/*
 * Supplies a new executor on each invoke, chosen by type code: 0 gives a single-thread executor
 * and 1 a fixed pool of three threads, while other codes throw NullPointerException. AppExecutors
 * caches the results in Lazy holders.
 */
package app.util;

import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExecutorFactory extends Lambda implements Function0 {
   public static final ExecutorFactory singleThread = new ExecutorFactory(0);
   public static final ExecutorFactory fixedPool = new ExecutorFactory(1);

   @Override
   public final Object invoke() {
      switch (type) {
         case 0:
            return Executors.newSingleThreadExecutor();

         case 1:
            return Executors.newFixedThreadPool(3);

         default:
            throw null;
      }
   }

   public final int type;

   public ExecutorFactory(int type) {
      super(0);
      this.type = type;
   }
}
