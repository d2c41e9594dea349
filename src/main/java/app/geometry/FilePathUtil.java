package app.geometry;

import android.net.Uri;

import java.io.File;

/**
 * The image a MapView3 shows, given by URI (a file path becomes a file URI).
 */
public final class FilePathUtil {
    public final Uri uri;

    public FilePathUtil(Uri uri) {
        this.uri = uri;
    }

    public static FilePathUtil fromPath(String path) {
        return new FilePathUtil(Uri.fromFile(new File(path)));
    }
}
