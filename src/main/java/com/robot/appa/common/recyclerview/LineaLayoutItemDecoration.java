package com.robot.appa.common.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LineaLayoutItemDecoration extends RecyclerView.ItemDecoration {
   /**
    * May be null; onDraw then draws nothing, but the 1 px bottom offset still applies.
    */
   public final Drawable divider;

    public LineaLayoutItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    /***
     * Retrieve any offsets for the given item.Each field of {@link Rect outRect} specifies the
     * number of pixels that the item should be inset by,similar to padding or margin
     *此方法用于重置outRect的ItemView中上下左右的数量，以达到偏移的目的
     * @param view 需要偏移的item view
     * @param parent 父布局
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect,"outRect");
        Intrinsics.checkNotNullParameter(view,"view");
        Intrinsics.checkNotNullParameter(parent,"parent");
        Intrinsics.checkNotNullParameter(state,"state");
        super.getItemOffsets(outRect,view,parent,state);
        //设置ItemView 的底部为 1，当有平铺展示，线性布局中底部设置的1个单位长度
        //  RecyclerView ItemView 项是去掉这个1个单位长度的，所以中间有一条空隙，这个隙缝
        //  中我们使用自定义divider填充
        outRect.bottom = 1;
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c,"c");
        Intrinsics.checkNotNullParameter(parent,"parent");
        Intrinsics.checkNotNullParameter(state,"state");
        super.onDraw(c,parent,state);
        if (this.divider==null)
            return;
        Rect dividerRect = new Rect();
        //left 表示 divider 左边距  right 表示 divider 右
        //边距
        dividerRect.left = parent.getPaddingLeft();
        // The horizontal bounds respect the RecyclerView padding, so the divider spans only the
        // content width.
        dividerRect.right = parent.getWidth()-parent.getPaddingRight();
        //获取 ItemView 数量
        final int childCount = parent.getChildCount();
        // Only attached children are counted, so only items currently laid out get a divider.
        if (childCount>0){
            for (int i=0;i<childCount;i++){
        //获取 ItemView
            View childAt = parent.getChildAt(i);
        Intrinsics.checkNotNullExpressionValue(childAt, "parent.getChildAt(i)");
        dividerRect.bottom = childAt.getTop();
        // The divider ends at the child's top. For example, a top of 100 and an intrinsic height
        // of 1 give bounds 99 to 100, filling the 1 px gap under the previous item.
        dividerRect.top = dividerRect.bottom - this.divider.getIntrinsicHeight();
        // onDraw paints beneath the items, so only the part lying in the gap stays visible.
        this.divider.setBounds(dividerRect);
        this.divider.draw(c);


    }

}
}
}
