package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * One runtime permission and the title and description the landing page lists for it.
 */
public class PermissionItem implements Serializable {

    private final String permission;
    private final String title;
    private final String description;

    public PermissionItem(String permission) {
        this(permission, null, null);
    }

    public PermissionItem(String permission, String title, String description) {
        this.permission = permission;
        this.title = title;
        this.description = description;
    }

    public String getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionItem)) {
            return false;
        }
        PermissionItem other = (PermissionItem) o;
        return Objects.equals(permission, other.permission)
                && Objects.equals(title, other.title)
                && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(permission, title, description);
    }
}
