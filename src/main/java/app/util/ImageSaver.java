package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.listener.ImageDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存到相册目录、删除文件
 */
public class ImageSaver {

    private ImageSaver() {
    }

    /**
     * 把位图存成 JPEG：外部存储可用时存到 <外部存储>/savePath/，否则存到应用的图片目录下的 savePath/，
     * 文件名以 fileName 开头；存好后通知图库扫描。结果在调用线程上回调。
     */
    public static void saveBitmap(Bitmap bitmap, String savePath, String fileName, ImageDownloadListener listener) {
        if (bitmap == null) {
            listener.onFailure();
            return;
        }
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), savePath);
        } else {
            dir = new File(NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), savePath);
        }
        OutputStream out = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, fileName + ".jpg");
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(target));
            NyApplication.getInstance().sendBroadcast(scannerIntent);
            listener.onSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除文件；目录连同里面的文件一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            CommonUtils.deleteDirectory(file);
        } else {
            file.delete();
        }
    }
}
