/*
 * Abstract adapter: subclasses give the item count and build each position's view.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewAdapter {
    public abstract int getCount();

    public abstract View createView(int position, ViewGroup convertView);
}
