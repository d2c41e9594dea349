/*
 * Lazily creates one shared AppSingleton through Provider2.getInstance using double-checked
 * locking, and each instance takes its RobotApi from ApiClient.getApiService when it is
 * constructed.
 */
package app.core2;

import app.base.BaseRepository;
import app.network.client.ApiClient;
import app.network.client.RobotApi;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSingleton extends BaseRepository  {
    public static final Provider2 provider=new Provider2(null);
    public final RobotApi repository = ApiClient.getApiService();
  /**
   * Volatile so that a thread reading a non-null value also sees the writes made by the finished
   * constructor.
   */
  public static volatile AppSingleton instance;

  public AppSingleton(DefaultConstructorMarker marker) {}

   public static final class Provider2{
        public Provider2(DefaultConstructorMarker marker) {}

        public final AppSingleton getInstance(){
            AppSingleton current = AppSingleton.instance;
            // if already inited, no need to get lock every time
            if (current == null) {
                synchronized (this) {
                    // Read again under the lock on the provider, because another thread may have
                    // created the instance while this one waited.
                    current = AppSingleton.instance;
                    if(current == null) {
                        current = new AppSingleton(null);
                        AppSingleton.instance = current;
                    }
                }
            }
            return current;
        }

    }
}
