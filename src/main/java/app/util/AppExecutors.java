package app.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import lib.common.util.ext.CoroutineUtils;

/**
 * Process-wide executors, each created on the first getValue of its lazy holder.
 */
public final class AppExecutors {
   public static final AppExecutors instance = null;
   public static final Lazy backgroundExecutor;
   public static final Lazy mainExecutor;

   static {

      backgroundExecutor = CoroutineUtils.lazy(ExecutorFactory.singleThread);
      CoroutineUtils.lazy(ExecutorFactory.fixedPool);
      mainExecutor = CoroutineUtils.lazy(MainThreadExecutorFactory.instance);
   }

   public static final class MainThreadExecutor implements Executor {
      /**
       * Handler on the main looper, so commands run on the main thread in posting order.
       */
      public final Handler mainHandler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable command) {
         Intrinsics.f(command, "command");
         this.mainHandler.post(command);
      }
   }
}
