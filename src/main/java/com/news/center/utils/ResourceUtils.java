/*
 * Looks up this app's Android resources by name. A static initializer fills resourceTypeNames,
 * whose entries the getters pass to Resources.getIdentifier as the resource type, along with the
 * package name. getTypeArray instead appends one entry to the package name to find a class and
 * reads a styleable int array from it by reflection. Setting lookupDisabled makes getTypeArray
 * return null without searching.
 */
package com.news.center.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * Resource Utils
 */
public class ResourceUtils {

    /**
     * Indexes 0 to 8 are each read by exactly one method below, so reordering the packed data
     * changes which type a lookup uses.
     */
    public static final String[] resourceTypeNames;
    public static boolean lookupDisabled;

    static {
        String[] names = new String[9];
        int count = 0;
        // Two packed strings; every entry is followed by the length of the next one
        String[] packed = {"", ""};
        char[] firstLengths = {4, 5};
        int[] limits = {49, 11};
        // The first slice's length comes from firstLengths, and the char right after each slice
        // gives the next length: for length 4, chars 0 to 3 form the entry, char 4 is the next
        // length, and the next entry starts at 5. A part ends once a slice ends at or past its
        // limit, while count keeps running across both parts.
        for (int part = 0; part < 2; part++) {
            String source = packed[part];
            int start = 0;
            int length = firstLengths[part];
            while (true) {
                names[count++] = decode(source.substring(start, start + length));
                int next = start + length;
                if (next >= limits[part]) {
                    break;
                }
                length = source.charAt(next);
                start = next + 1;
            }
        }
        resourceTypeNames = names;
    }

    /**
     * XORs each char with one of seven keys chosen by position modulo 7, then interns the result.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int i = 0;
        // The first character is always decoded, the rest while there are any left
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 122;
                    break;
                case 4:
                    key = 98;
                    break;
                case 5:
                    key = 99;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static int getAnimRes(Context context, String animName) {
        // getIdentifier returns 0 when nothing matches the name and type, and each int getter here
        // returns that 0 as is.
        return context.getResources().getIdentifier(animName, resourceTypeNames[0], context.getPackageName());
    }

    public static String getStringRes(Context context, String resName) {
        // An unknown name yields id 0, for which getString throws Resources.NotFoundException
        // rather than returning null.
        return context.getString(context.getResources().getIdentifier(resName, resourceTypeNames[1], context.getPackageName()));
    }

    public static int getDrawableRes(Context context, String resName) {
        return context.getResources().getIdentifier(resName, resourceTypeNames[3], context.getPackageName());
    }

    public static int getIdRes(Context context, String idName) {
        return context.getResources().getIdentifier(idName, resourceTypeNames[2], context.getPackageName());
    }

    public static int getLayoutRes(Context context, String resName) {
        return context.getResources().getIdentifier(resName, resourceTypeNames[5], context.getPackageName());
    }

    public static int getStyleRes(Context context, String resName) {
        return context.getResources().getIdentifier(resName, resourceTypeNames[6], context.getPackageName());
    }

    public static int getColorRes(Context context, String resName) {
        return context.getResources().getIdentifier(resName, resourceTypeNames[7], context.getPackageName());
    }

    public static int getDimenRes(Context context, String resName) {
        return context.getResources().getIdentifier(resName, resourceTypeNames[8], context.getPackageName());
    }

    public static TypedArray getTypeArray(Context context, String styleName, AttributeSet attrSet) {
        return getTypeArray(context, styleName, attrSet, 0);
    }

    public static TypedArray getTypeArray(Context context, String typeArrayName, AttributeSet attrSet, int style) {
        try {
            // Scans the public fields of that class for one named typeArrayName; a missing class,
            // a value that is not an int array, or any other error is caught below and ends in
            // null.
            for (Field mTypeArr : Class.forName(context.getPackageName() + resourceTypeNames[4]).getFields()) {
                if (lookupDisabled) {
                    break;
                } else if (!lookupDisabled && mTypeArr.getName().equals(typeArrayName)) {
                    int[] mInts = (int[]) mTypeArr.get(null);
                    // A positive style goes in as the default style attribute with no default
                    // style resource; zero or a negative value uses the two-argument form.
                    if (style > 0) {
                        return context.obtainStyledAttributes(attrSet, mInts, style, 0);
                    } else {
                        return context.obtainStyledAttributes(attrSet, mInts);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
