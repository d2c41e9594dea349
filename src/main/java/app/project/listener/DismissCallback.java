/*
 * An ActionCallback whose execute does nothing, for dismissals that need no follow-up.
 */
package app.project.listener;

import app.util.ActionCallback;

public final class DismissCallback implements ActionCallback {
    @Override
    public void execute() {
        // 空操作
    }
}
