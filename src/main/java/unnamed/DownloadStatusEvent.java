/*
 * An immutable message object holding a status code and an optional string value.
 */
package unnamed;

/**
 * EventBus message between screens. status 0: a file was saved (value = its name with type),
 * 2: open the URL in value, 3: tab state changed, 4: the main screen is up.
 */
public class DownloadStatusEvent {
    public final int status;
    public final String value;

    public DownloadStatusEvent(int status) {
        // Statuses that carry no value, such as 3 and 4, use this constructor and get a null
        // value.
        this(status, null);
    }

    public DownloadStatusEvent(int status, String value) {
        this.status = status;
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
