/*
 * A plain serializable record of one file to download. The constructors and setters fill the
 * fields, and getNameWithType joins name and type into the file name used on disk.
 */
package unnamed;

import java.io.Serializable;

/**
 * A file found on a page, queued or saved. The file is saved in the download directory as
 * createdFileName + type (getNameWithType()).
 */
public class DownloadItem implements Serializable {
    /**
     * Length in bytes as text, or null when unknown.
     */
    public String size;
    /**
     * The file's type suffix, e.g. ".mp4".
     */
    public String type;
    public String url;
    /**
     * Name of the file on disk, without the type.
     */
    public String createdFileName;
    public String thumbnailUrl;
    public boolean expanded;
    public boolean resumable;
    public boolean finished;

    /**
     * Leaves every field null or false.
     */
    public DownloadItem() {
    }

    /** page, website and chunked are not kept: nothing reads them. */
    public DownloadItem(String size, String type, String url, String name, String page,
                        String website, boolean chunked) {
        this.size = size;
        this.type = type;
        this.url = url;
        this.createdFileName = name;
    }

    public String getFileName() {
        return createdFileName;
    }

    public void setFileName(String fileName) {
        this.createdFileName = fileName;
    }

    public void setMediaType(String mediaType) {
        this.type = mediaType;
    }

    public String getNameWithType() {
        // Plain concatenation, so type must carry its own dot. For example, name "clip" with type
        // ".mp4" gives "clip.mp4". A null name or type appears as "null" in the result.
        return createdFileName + type;
    }
}
