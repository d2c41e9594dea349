package app.robot.core.common.listener;

import android.view.View;

/**
 * description: 子项点击事件监听
 */
public interface OnItemClickListener {
    /**
     * 子项被点击
     *
     * @param view     点击的子项View
     * @param position 点击子项的位置
     */
    void onItemClick(View view, int position);
}
