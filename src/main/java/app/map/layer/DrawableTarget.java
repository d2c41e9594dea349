/*
 * Glide target base whose subclasses need only handle the loaded resource, because clearing a load
 * here does nothing.
 */
package app.map.layer;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Glide加载目标的基类, onLoadCleared(Drawable) 为空实现
 */
public abstract class DrawableTarget<T> extends CustomTarget<T> {
    @Override
    public void onLoadCleared(Drawable drawable) {

    }
}
