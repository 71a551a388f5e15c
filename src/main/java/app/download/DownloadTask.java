package app.download;

import app.network.HttpClient;

import java.io.File;
import java.io.IOException;

/**
 * One download: the bytes at url are written to path (first into path + ".temp", moved into place
 * when complete). A file already at path completes the task at once.
 */
public class DownloadTask {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_WARN = -4;

    private final Downloader downloader;
    private final String url;
    private String path;
    private DownloadListener listener;
    private int status = STATUS_IDLE;
    private long soFarBytes;
    private long totalBytes;

    DownloadTask(Downloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Starts the download; returns an id for it (the hash of url and path). */
    public int start() {
        final File target = new File(path);
        if (downloader.getContext() == null) {
            fail(new IllegalStateException("Downloader.setup was not called"));
            return id();
        }
        synchronized (downloader.running) {
            if (!downloader.running.add(target.getAbsolutePath())) {
                status = STATUS_WARN;
                if (listener != null) listener.warn(this);
                return id();
            }
        }
        status = STATUS_PENDING;
        if (listener != null) listener.pending(this, 0, 0);
        if (target.exists()) {
            soFarBytes = totalBytes = target.length();
            finish(target, null);
            return id();
        }
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        final File temp = new File(target.getAbsolutePath() + ".temp");
        temp.delete();
        HttpClient.getInstance(downloader.getContext()).downloadFileCached(url, temp.getName(), temp.getParent(),
                new HttpClient.ProgressCallback<File>() {
                    @Override
                    public void onProgress(long total, long current) {
                        status = STATUS_PROGRESS;
                        totalBytes = total;
                        soFarBytes = current;
                        if (listener != null) listener.progress(DownloadTask.this, current, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (!temp.renameTo(target)) {
                            finish(target, new IOException("cannot move " + temp + " to " + target));
                            return;
                        }
                        soFarBytes = target.length();
                        if (totalBytes <= 0) totalBytes = soFarBytes;
                        finish(target, null);
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        temp.delete();
                        finish(target, new IOException(errorMsg + " (" + errorCode + ")"));
                    }
                });
        return id();
    }

    private void finish(File target, Throwable error) {
        synchronized (downloader.running) {
            downloader.running.remove(target.getAbsolutePath());
        }
        if (error != null) {
            fail(error);
        } else {
            status = STATUS_COMPLETED;
            if (listener != null) listener.completed(this);
        }
    }

    private void fail(Throwable error) {
        status = STATUS_ERROR;
        if (listener != null) listener.error(this, error);
    }

    private int id() {
        return (url + "|" + path).hashCode();
    }
}
