/*
 * Resolves resource ids by reflecting on the generated R classes and checks ids against the
 * running app's resources. getStringId and getColorId pick the R subclass and share getResourceId.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.drasavik.free.savevideoshd.R;

/**
 * Looks the consent screens' resources up by name in the app's R. A missing name throws
 * NoSuchFieldException; -1 stands for "no resource".
 */
public final class ConsentResources {

    public static int getResourceId(Class<?> rClass, String name) throws NoSuchFieldException, IllegalAccessException {
        // getInt(null) reads the field statically, since R fields are static ints.
        return rClass.getField(name).getInt(null);
    }

    public static int getStringId(String name) throws NoSuchFieldException, IllegalAccessException {
        return getResourceId(R.string.class, name);
    }

    public static int getColorId(String name) throws NoSuchFieldException, IllegalAccessException {
        return getResourceId(R.color.class, name);
    }

    public static boolean isValidResource(Context context, int resId) {
        // 0 and -1 never name a resource here, so they give false without a lookup.
        if (resId == -1 || resId == 0) {
            return false;
        }
        try {
            // getResourceName throws NotFoundException for an id the app lacks, and that becomes
            // false.
            context.getResources().getResourceName(resId);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
