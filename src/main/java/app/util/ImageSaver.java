/*
 * Writes bitmaps to JPEG files and deletes files or folders recursively, both synchronously on the
 * calling thread. saveBitmap reduces every outcome to one success or failure call on the optional
 * listener, made only after the stream is closed. The outcomes include a null bitmap, an unusable
 * folder and an I/O exception.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap as a JPEG under the external storage (or the app's picture folder when no card is
 * mounted), in the same place GlideImageLoader.saveImage puts downloaded images, and deletes files.
 */
public class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Writes bitmap to &lt;storage&gt;/dirName/fileName.jpg and reports the result to listener
     * (which may be null). A null bitmap is a failure.
     */
    public static void saveBitmap(Bitmap bitmap, String dirName, String fileName, ImageDownloadListener listener) {
        FileOutputStream out = null;
        boolean saved = false;
        try {
            if (bitmap != null) {
                // Without a mounted card, the app's own pictures folder from getExternalFilesDir
                // is the root.
                File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        ? Environment.getExternalStorageDirectory()
                        : NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File dir = new File(root, dirName);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked. If the folder still does not exist,
                    // opening the stream throws and the catch reports failure.
                    dir.mkdirs();
                }
                // An existing file of the same name is overwritten.
                out = new FileOutputStream(new File(dir, fileName + ".jpg"));
                // Quality 100 is the highest JPEG quality. saved takes the result of compress, so
                // a failed encode is reported as a failure even without an exception.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (listener != null) {
            if (saved) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }

    /** Deletes file, or a folder with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        // A null or missing file counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; if one remains, deleting the folder
                    // fails and false is returned.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
