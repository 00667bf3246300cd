/*
 * Callback that takes the URL of a clicked slider article.
 */
package unnamed;

/**
 * Told when an article on the home slider is clicked, with the article's URL.
 */
public interface UrlOpenListener {
    void onArticleClick(String url);
}
