/*
 * Lazily created singleton repository whose one added method turns a JSONObject into an OkHttp
 * request body through the base class's toRequestBody. Callers get the instance from
 * companion.getInstance(), which uses double-checked locking on the volatile instance field.
 */
package app.robot.repository.coroutines;

import app.base.BaseRepository;

import okhttp3.RequestBody;
import org.json.JSONObject;

public final class SharedInstanceHolder extends BaseRepository {

    /**
     * volatile ensures other threads see a fully constructed instance once the field is published.
     */
    public volatile static SharedInstanceHolder instance = null;

    private SharedInstanceHolder() {
    }

    public final RequestBody createJsonBody(JSONObject params) {
        return toRequestBody(params);
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 双重检查加锁获取单例
         */
        public final SharedInstanceHolder getInstance() {
            // Reads the field once into a local, so the common path makes a single volatile read.
            SharedInstanceHolder instance=SharedInstanceHolder.instance;
            if (instance == null) {

                synchronized (this) {
                    // Reads again under the lock, because another thread may have created the
                    // instance while this one waited.
                    instance=SharedInstanceHolder.instance;
                    if (instance == null) {
                        instance = new SharedInstanceHolder();
                        SharedInstanceHolder.instance = instance;
                    }
                    return instance;
                }
            }

            return instance;
        }
    }
}
