package app.map.layer;

import android.graphics.drawable.Drawable;

import f.c.a.q.j.c;

/**
 * Glide加载目标的基类, i(Drawable) 为空实现
 */
public abstract class DrawableTarget<T> extends c<T> {
    /**
     * Left empty, so subclasses need not override it.
     */
    @Override
    public void i(Drawable drawable) {

    }
}
