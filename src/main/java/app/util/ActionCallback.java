package app.util;

/**
 * The action behind a dialog's confirm button; DialogClickListener runs it.
 */
public interface ActionCallback {
   void execute();
}
