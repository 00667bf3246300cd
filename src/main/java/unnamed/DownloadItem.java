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
    public String name;
    /**
     * Name of the file on disk, without the type.
     */
    public String createdFileName;
    public String page;
    public String website;
    public boolean chunked;
    public String thumbnailUrl;
    public boolean expanded;
    public boolean resumable;
    public boolean finished;

    public DownloadItem() {
    }

    public DownloadItem(String size, String type, String url, String name, String page,
                        String website, boolean chunked) {
        this.size = size;
        this.type = type;
        this.url = url;
        this.name = name;
        this.createdFileName = name;
        this.page = page;
        this.website = website;
        this.chunked = chunked;
    }

    public String getFileName() {
        return name;
    }

    public void setFileName(String fileName) {
        this.name = fileName;
        this.createdFileName = fileName;
    }

    public void setMediaType(String mediaType) {
        this.type = mediaType;
    }

    public String getNameWithType() {
        return createdFileName + type;
    }
}
