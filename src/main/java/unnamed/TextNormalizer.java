package unnamed;

import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Attributes;

/**
 * Trims text and, depending on two flags, also passes it through jsoup's Normalizer, which
 * lower-cases it; finish lower-cases attribute keys unless keepTrailing is set.
 */
public class TextNormalizer {

    /**
     * NORMALIZE_BOTH normalizes in every method, while KEEP_BOTH only trims and leaves attributes
     * unchanged.
     */
    public static final TextNormalizer NORMALIZE_BOTH = new TextNormalizer(false, false);
    public static final TextNormalizer KEEP_BOTH = new TextNormalizer(true, true);

    public final boolean keepLeading;
    public final boolean keepTrailing;

    public TextNormalizer(final boolean keepLeading, final boolean keepTrailing) {
        this.keepLeading = keepLeading;
        this.keepTrailing = keepTrailing;
    }

    /**
     * Always trims, and also normalizes unless keepTrailing is set; "  Foo " becomes "foo" under
     * NORMALIZE_BOTH.
     */
    public String normalizeStart(final String chunk) {
        final String buf = chunk.trim();
        return keepTrailing ? buf : Normalizer.normalize(buf);
    }

    public String normalizeEnd(final String chunk) {
        final String buf = chunk.trim();
        return keepLeading ? buf : Normalizer.normalize(buf);
    }

    /**
     * Works in place and returns the same Attributes object.
     */
    public Attributes finish(final Attributes result) {
        if (!keepTrailing) {
            result.normalize();
        }
        return result;
    }
}
