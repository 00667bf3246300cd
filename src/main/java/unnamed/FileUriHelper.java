/*
 * Maps an input string to one entry of a fixed table by keyword, and builds content URIs for files
 * through FileProvider. Both methods read strings, which the static initializer fills once.
 * mapByKeyword tests keywords in a fixed order and returns the entry paired with the first one
 * found, with a default entry otherwise. getFileUri appends a table entry to the package name to
 * form the provider authority.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriHelper {

    /**
     * Table of 18 slots, filled once by the static block; the methods read it by fixed index.
     */
    public static final String[] strings;
    /**
     * mapByKeyword returns a keyword match only while this is zero; it starts at zero.
     */
    public static int controlFlag;

    // Decodes the string table: every chunk is XOR-ed with a repeating key of seven values,
    // and the char right after a chunk holds the length of the next one.
    static {
        // Each pass takes seqNo chars after position, decodes and interns them, then reads the
        // char at the new position as the next length while position is below stage. The first
        // block starts with length 3 and ends at 85; the second starts with length 4 and ends at
        // 9.
        String[] results = new String[18];
        String chunk = "";
        int position = -1;
        int seqNo = 3;
        int count = 0;
        int stage = 85;
        boolean secondPart = false;

        while (true) {
            int start = position + 1;
            char[] sequence = chunk.substring(start, start + seqNo).toCharArray();
            int seqLen = sequence.length;
            int offset = 0;
            do {
                int key;
                switch (offset % 7) {
                    case 0 -> key = 40;
                    case 1 -> key = 99;
                    case 2 -> key = 10;
                    case 3 -> key = 48;
                    case 4 -> key = 65;
                    case 5 -> key = 81;
                    default -> key = 75;
                }
                sequence[offset] = (char) (sequence[offset] ^ key);
                offset++;
            } while (offset < seqLen);

            results[count++] = new String(sequence).intern();
            position = start + seqNo;
            if (position < stage) {
                seqNo = chunk.charAt(position);
                continue;
            }
            // After the second block is used up the loop ends; after the first it switches to the
            // second.
            if (secondPart) {
                break;
            }
            // Second encoded block
            secondPart = true;
            chunk = "";
            position = -1;
            seqNo = 4;
            stage = 9;
        }
        strings = results;
    }

    /**
     * Checks pair up as 16→15, 13→4, 10→3, 2→14, 0→9, 5→12, 17→11 and 6→7, with 8 as the fallback.
     * A string holding the keyword at 13 but not the one at 16 returns strings[4]. With any
     * nonzero controlFlag every branch is skipped and strings[8] is returned. A null str throws
     * from contains.
     */
    public static String mapByKeyword(String str) {
        int flag = controlFlag;
        String[] strings = FileUriHelper.strings;
        boolean contains = str.contains(strings[16]);
        String result;
        if (flag == 0) {
            if (contains) {
                result = strings[15];
                if (flag == 0) {
                    return result;
                }
                ControlFlags.toggle ^= true;
            }
            contains = str.contains(strings[13]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[4];
                if (flag == 0) {
                    return result;
                }
            }
            contains = str.contains(strings[10]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[3];
                if (flag == 0) {
                    return result;
                }
            }
            contains = str.contains(strings[2]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[14];
                if (flag == 0) {
                    return result;
                }
            }
            contains = str.contains(strings[0]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[9];
                if (flag == 0) {
                    return result;
                }
            }
            contains = str.contains(strings[5]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[12];
                if (flag == 0) {
                    return result;
                }
            }
            contains = str.contains(strings[17]);
        }
        if (flag == 0) {
            if (contains) {
                result = strings[11];
                if (flag == 0) {
                    return result;
                }
            }
            if (flag != 0) {
                return str;
            }
            contains = str.contains(strings[6]);
        }
        if (contains) {
            result = strings[7];
            if (flag == 0) {
                return result;
            }
        }
        return strings[8];
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name followed by strings[1]. FileProvider throws
        // IllegalArgumentException when the file lies outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + strings[1], file);
    }
}
