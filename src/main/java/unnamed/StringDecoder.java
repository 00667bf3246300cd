/*
 * Identity function: decode returns exactly the string it receives.
 */
package unnamed;

/**
 * Hands a stored string on as it is: the string it is given stays hidden and is not decoded.
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
