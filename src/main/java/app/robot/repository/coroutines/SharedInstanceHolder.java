package app.robot.repository.coroutines;

import app.base.BaseRepository;

public final class SharedInstanceHolder extends BaseRepository {

    /**
     * volatile, so the unlocked read in getInstance only ever sees a fully constructed instance.
     */
    public volatile static SharedInstanceHolder instance = null;

    private SharedInstanceHolder() {
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 双重检查加锁获取单例
         */
        public final SharedInstanceHolder getInstance() {
            SharedInstanceHolder instance=SharedInstanceHolder.instance;
            if (instance == null) {

                synchronized (this) {
                    // Re-read under the lock, so two threads that both passed the first check
                    // still create only one instance.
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
