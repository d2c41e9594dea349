/*
 * Keeps app-wide executors behind Lazy holders, a single-thread background executor and a
 * main-thread executor, and each is built on the first getValue.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class AppExecutors {
   public static final AppExecutors instance = null;
   public static final Lazy backgroundExecutor;
   public static final Lazy mainExecutor;

   static {

      backgroundExecutor = LazyKt.lazy(ExecutorFactory.singleThread);
      LazyKt.lazy(ExecutorFactory.fixedPool);
      mainExecutor = LazyKt.lazy(MainThreadExecutorFactory.instance);
   }

   public static final class MainThreadExecutor implements Executor {
      public final Handler mainHandler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable command) {
         Intrinsics.checkNotNullParameter(command, "command");
         // The Handler queues the command to run later on the main thread's Looper; a null command
         // fails the check first.
         this.mainHandler.post(command);
      }
   }
}
