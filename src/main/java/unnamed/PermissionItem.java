/*
 * Wraps one permission name as a value. Two items with the same string are equal and hash alike,
 * so they work as set members and map keys, and a null name equals another null name. It is
 * Serializable, so it can be written with Java serialization.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * One runtime permission the landing page lists; equal items name the same permission.
 */
public class PermissionItem implements Serializable {

    private final String permission;

    public PermissionItem(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionItem && Objects.equals(permission, ((PermissionItem) o).permission);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(permission);
    }
}
