package unnamed;

public class ParserUtils {

    public static Document parse(final String data) {
        return Parser.parse(data, "");
    }
}
