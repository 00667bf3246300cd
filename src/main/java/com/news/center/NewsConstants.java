/*
 * Holds package-wide constants: LIMIT (125), an empty string, a debug switch set to false, and
 * three strings. The static block fills the three strings at class load from three chunks of one
 * encoded source. FIRST_VALUE to THIRD_VALUE take the chunks in the order they are decoded.
 */
package com.news.center;

public final class NewsConstants {
  public static final int LIMIT = 0x0000007d;
  public static final String EMPTY = "";
  public static final String THIRD_VALUE;
  public static final String SECOND_VALUE;
  public static final String FIRST_VALUE;
  public static final boolean DEBUG = false;

  static {
    String[] values = new String[3];
    String source = "";
    int chunkLength = 7;
    int position = -1;
    int count = 0;
    // Each chunk is XOR-decoded in place; the char after a chunk holds the next chunk's length.
    while (true) {
      int start = position + 1;
      char[] chars = source.substring(start, start + chunkLength).toCharArray();
      int index = 0;
      do {
        int slot = index % 7;
        chars[index] = (char) (chars[index] ^ (slot != 0
                ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 2 : 25 : 122 : 78 : 57 : 10 : 87));
      } while (++index < chars.length);
      values[count++] = new String(chars).intern();
      position = start + chunkLength;
      if (position >= 29) {
        break;
      }
      chunkLength = source.charAt(position);
    }
    // Each constant is bound to a fixed array slot, so reordering the chunks in the source changes
    // which constant receives which string.
    THIRD_VALUE = values[2];
    SECOND_VALUE = values[1];
    FIRST_VALUE = values[0];
  }
}
