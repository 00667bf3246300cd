/*
 * Parses an HTML string into a jsoup Document with an empty base URI.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class ParserUtils {

    public static Document parse(final String data) {
        return Parser.parse(data, "");
    }
}
