package app.decode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates instances by reflection, through the no-arg constructor, or through a constructor taking a
 * {@link Bitmap.Config} when a config is set.
 */
public class ReflectiveFactory<T> implements Factory<T> {
    public final Class<? extends T> type;
    public final Bitmap.Config config;

    public ReflectiveFactory(@NonNull Class<? extends T> type) {
        this.type = type;
        config = null;
    }

    @Override
    @NonNull
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // With no config, the no-arg constructor is used; Class.newInstance passes on any checked
        // exception that constructor throws without wrapping it.
        if (config == null) return type.newInstance();
        // getConstructor finds only public constructors, so the type needs a public one taking
        // Bitmap.Config, or NoSuchMethodException is thrown.
        Constructor<? extends T> constructor = type.getConstructor(Bitmap.Config.class);
        return constructor.newInstance(config);
    }
}
