package app.decode;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates new instances of {@code T}.
 */
public interface Factory<T> {
    /**
     * Never returns null; reflective failures propagate to the caller unchanged.
     */
    @NonNull
    T create() throws IllegalAccessException, java.lang.InstantiationException, NoSuchMethodException, InvocationTargetException;
}
