package unnamed;

/**
 * An immutable holder of two strings. FirstPair and SecondPair add nothing but a distinct type, so
 * code can tell the two kinds apart with instanceof or by overloads.
 */
public abstract class StringPair {

    public final String first;
    public final String second;
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public static class FirstPair extends StringPair {
        public FirstPair(String first, String second){
            super(first, second);
        }
    }

    public static class SecondPair extends StringPair {
        public SecondPair(String first, String second){
            super(first, second);
        }
    }
}
