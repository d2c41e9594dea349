/*
 * A supplier that builds a new main-thread executor on each invoke; AppExecutors wraps its shared
 * instance in a Lazy so only one is built.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainThreadExecutorFactory extends Lambda implements Function0 {
   public static final MainThreadExecutorFactory instance = new MainThreadExecutorFactory();

   @Override
   public Object invoke() {
      return new AppExecutors.MainThreadExecutor();
   }

   public MainThreadExecutorFactory() {
      super(0);
   }
}
