/*
 * Stand-in for OkHttp's Request (obfuscated `b.av`): a GET of one URL, built by `aw`.
 */
package b;

public final class av {
    final String url;

    av(String url) {
        this.url = url;
    }
}
