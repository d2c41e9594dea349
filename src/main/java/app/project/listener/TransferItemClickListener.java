/*
 * Keeps a single selected row in the transfer member list. Tapping another row moves the adapter's
 * selectedPosition there and redraws both the old and the new row. Tapping the row that is already
 * selected does nothing.
 */
package app.project.listener;

import android.view.View;

import app.robot.core.common.listener.OnItemClickListener;
import com.robot.appa.project.view.TransferProjectFragment;

public final class TransferItemClickListener implements OnItemClickListener {

    public final TransferProjectFragment fragment;

    public TransferItemClickListener(final TransferProjectFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (TransferProjectFragment.adapterOf(fragment).selectedPosition == position) {
            return;
        }
        // The old row is notified before selectedPosition changes, so it redraws as unselected;
        // moving from 2 to 5 refreshes row 2, then row 5.
        fragment.getMemberAdapter().notifyItemChanged(fragment.getMemberAdapter().selectedPosition);
        fragment.getMemberAdapter().selectedPosition = position;
        fragment.getMemberAdapter().notifyItemChanged(position);
    }
}
