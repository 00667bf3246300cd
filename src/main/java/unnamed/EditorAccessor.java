/*
 * Abstracts reading SharedPreferences, creating editors, and committing them.
 */
package unnamed;

import android.content.SharedPreferences;

public interface EditorAccessor {

    SharedPreferences get();

    SharedPreferences.Editor newEditor();

    boolean commitEditor(SharedPreferences.Editor editor);
}
