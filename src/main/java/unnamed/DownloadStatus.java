package unnamed;

import java.util.Date;

/**
 * <code>DownloadStatus</code> stores the characteristics of a file transfer. These characteristics include the status of progress of download etc
 */
public class DownloadStatus implements java.io.Serializable, ReservedNames, UiStrings {

    /**
     * Name of the remote host
     */
    private String remoteHost = UNKNOWN_TOKEN;

    /**
     * Name of the host
     */
    private String hostName = UNKNOWN_TOKEN;

    /**
     * The file name
     */
    private String fileName = UNKNOWN_TOKEN;

    /**
     * Represents the path of the locally stored file
     */
    private String localPath = UNKNOWN_TOKEN;

    /**
     * Message describing the current status of the transfer
     */
    private String statusMessage = UNKNOWN_TOKEN;

    /**
     * Represents the total transfer size of the requested file
     */
    private long totalBytes = -1;


    /**
     * Represents the total size till which the file has been transferred yet
     */
    private long transferredBytes = 0;

    /**
     * Represents the type of this transfer
     */
    private String transferType = "";

    /**
     * Represents the state of this transfer
     */
    private String state = "Inactive";

    /**
     * Time at which this record was created
     */
    private Date startTime;

    /**
     * -1 means no duration has been set.
     */
    private long duration = -1;

    /**
     * Creates a default <code>DownloadStatus</code>
     */
    DownloadStatus() {
        initStartTime();
    }


    public String getTransferType() {
        return transferType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getHostName() {
        return hostName;
    }


    public String getRemoteHost() {
        return remoteHost;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getDuration() {
        return duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public boolean isDone() {
        return state.equals("Done");
    }

    public void setTransferType(String val) {
        // Only these two values are stored; anything else is ignored. A null value throws
        // NullPointerException.
        if (val.equals("Download file") || val.equals("Upload"))
            transferType = val;
    }

    public void setFileName(String val) {
        if (val != null)
            fileName = val;
    }

    public void setTransferredBytes(long val) {
        // Negative values are ignored and the previous count kept.
        if (val < 0) return;
        transferredBytes = val;
    }

    public void setStatusMessage(String val) {
        // Unlike the other text setters, this one stores null.
        statusMessage = val;
    }

    public void setLocalPath(String val) {
        if (val != null)
            localPath = val;
    }

    public void setHostName(String val) {
        // Stored trimmed and lower-cased so host names compare without regard to case or spacing.
        if (val != null)
            hostName = val.trim().toLowerCase();
    }

    public void setRemoteHost(String val) {
        if (val != null)
            remoteHost = val.trim().toLowerCase();
    }

    public void setTotalBytes(long val) {
        // Negatives are rejected, so -1 remains only while the total has never been set.
        if (val < 0) return;
        totalBytes = val;
    }

    public void setDuration(long val) {
        duration = val;
    }

    private void initStartTime() {
        startTime = new Date();
    }

    public void setState(String val) {
        // Unrecognized states become UNKNOWN_TOKEN, making isDone false. A null value throws
        // NullPointerException.
        if (!(val.equals("Active") || val.equals("Inactive") || val.equals("Tracing host") || val.equals("Done")))
            state = UNKNOWN_TOKEN;
        else
            state = val;
    }
}
