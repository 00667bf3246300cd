/*
 * Maps an article style constant to a layout resource id by looking up one of two layout names
 * through ResourceUtils. The names are built once, in a static initializer, from a packed string.
 */
package com.news.center.view;

import android.content.Context;

import com.news.center.utils.ResourceUtils;

public class ItemArticleStyle {

    public static final String[] layoutNames;

    static {
        String[] names = new String[2];
        // Packed string; every entry is followed by the length of the next one
        String packed = "";
        int count = 0;
        int start = 0;
        int length = 22;
        // Entry 0 takes chars 0 to 21, the char after it holds the next entry's length, and the
        // next entry starts at 23; the loop stops once an entry ends at or past index 45.
        while (true) {
            names[count++] = decode(packed.substring(start, start + length));
            int next = start + length;
            if (next >= 45) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        layoutNames = names;
    }

    /**
     * Same scheme as ResourceUtils.decode but with its own seven keys: each char is XOR-ed by
     * position modulo 7, and the result is interned.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int i = 0;
        // The first character is always decoded, the rest while there are any left
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 65;
                    break;
                case 4:
                    key = 81;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Marks int parameters that hold a style; its fields are implicitly public static final.
     */
    public @interface ArticleStyle {

        int STYLE_STANDARD = 0;

        int STYLE_COMPACT = 1;
    }

    public static int getArticleLayoutRes(Context context, @ArticleStyle int style) {
        // Compact uses the first name, and standard or any unknown value uses the second; a name
        // with no matching layout gives 0. When AdapterArticle.disabled is set, the style number
        // itself is returned.
        if (!AdapterArticle.disabled) {
            switch (style) {
                case ArticleStyle.STYLE_COMPACT:
                    style = ResourceUtils.getLayoutRes(context, layoutNames[0]);
                    break;
                case ArticleStyle.STYLE_STANDARD:
                default:
                    style = ResourceUtils.getLayoutRes(context, layoutNames[1]);
                    break;
            }
        }
        return style;
    }
}
