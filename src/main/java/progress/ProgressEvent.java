package progress;

/**
 * Progress of a download: the bytes received so far out of the total.
 */
public class ProgressEvent {
    private final long downloadedBytes;
    private final long totalBytes;

    public ProgressEvent(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    /**
     * 0 while the total is unknown.
     */
    public int getPercent() {
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
    }
}
