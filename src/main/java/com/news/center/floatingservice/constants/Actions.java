/*
 * Holds the action string LOAD_ARTICLE, which is computed once, when the interface is initialized,
 * by running decodeConstant over a character literal.
 */
package com.news.center.floatingservice.constants;

public interface Actions {

    String LOAD_ARTICLE = decodeConstant();

    /**
     * Rewrites the array in place, XOR-ing each char with a key picked by its position modulo 7;
     * positions 2 and 3 of each seven-char cycle share one key. Interning the result makes equal
     * strings the same instance.
     */
    static String decodeConstant() {
        char[] charsArray = "".toCharArray();
        // The first character is always decoded, the rest while there are any left
        for (int i = 0, j = 0, len = charsArray.length; i == 0 || i < len; ) {
            char ch = charsArray[i];
            char newChar;
            switch (j % 7) {
                case 0:
                    newChar = (char) (ch ^ 95);
                    break;
                case 1:
                    newChar = (char) (ch ^ 57);
                    break;
                case 2: /* intentional fallthrough */
                case 3:
                    newChar = (char) (ch ^ 46);
                    break;
                case 4:
                    newChar = (char) (ch ^ 59);
                    break;
                case 5:
                    newChar = (char) (ch ^ 85);
                    break;
                default:
                    newChar = (char) (ch ^ 40);
                    break;
            }
            charsArray[i] = newChar;
            i++;
            j++;
        }
        return new String(charsArray).intern();
    }
}
