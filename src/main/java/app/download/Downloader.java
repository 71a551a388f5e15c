package app.download;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files to a path, through the app's HttpClient: setup(context) once, then
 * getInstance().create(url).setPath(file).setListener(listener).start().
 */
public class Downloader {
    private static Downloader instance;

    private Context context;
    /** Paths being downloaded now; a second task for one of them only warns. */
    final Set<String> running = new HashSet<>();

    private Downloader() {
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) instance = new Downloader();
        return instance;
    }

    /** Keeps the application context the downloads are made with. */
    public static void setup(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    public DownloadTask create(String url) {
        return new DownloadTask(this, url);
    }
}
