/*
 * Provides one lazily created ScheduleSingleton per process, reached through getRepository or
 * Companion.getInstance. getInstance uses double-checked locking: a lock-free read of the volatile
 * instance field comes first, then a second read under the Companion's monitor before
 * constructing, so concurrent first callers all receive the same object.
 */
package app.common;

import app.base.BaseRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleSingleton extends BaseRepository {
    /**
     * Being volatile lets threads that read this field without the lock see a fully constructed
     * instance.
     */
    public static volatile ScheduleSingleton instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ScheduleSingleton getInstance() {
            ScheduleSingleton scheduleSingleton;
            ScheduleSingleton i = ScheduleSingleton.instance;
            if (i != null) {
                return i;
            }
            // Reads the field again under the lock because another thread may have created the
            // instance between the first read and taking the monitor; without this recheck two
            // instances could be built.
            synchronized (this) {
                scheduleSingleton = ScheduleSingleton.instance;
                if (scheduleSingleton == null) {
                    scheduleSingleton = new ScheduleSingleton(null);
                    ScheduleSingleton.instance = scheduleSingleton;
                }
            }
            return scheduleSingleton;
        }
    }

    public ScheduleSingleton(DefaultConstructorMarker marker) {
    }

    public static ScheduleSingleton getRepository() {
        return Companion.getInstance();
    }
}
