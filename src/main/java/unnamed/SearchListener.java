/*
 * Single-method callback that receives the URL built from a search query.
 */
package unnamed;

/**
 * Receives the URL that SearchPresenter made from the text typed in a search field.
 */
public interface SearchListener {
    void loadUrlFromQuery(String url);
}
