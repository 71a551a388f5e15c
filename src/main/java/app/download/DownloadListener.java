package app.download;

/**
 * What a DownloadTask reports, on the main thread: pending (queued, sizes so far), progress (bytes
 * so far of the total; total is -1 when the server gives no length), paused, completed (the file
 * is at the task's path), error, and warn (the same file is already being downloaded).
 */
public abstract class DownloadListener {

    protected abstract void pending(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void progress(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void paused(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void completed(DownloadTask task);

    protected abstract void error(DownloadTask task, Throwable e);

    protected abstract void warn(DownloadTask task);
}
