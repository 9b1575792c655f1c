/*
 * Stand-in for OkHttp's Request.Builder (obfuscated `b.aw`): `a(url)` sets the URL, `a()` builds.
 */
package b;

public final class aw {
    private String url;

    public aw a(String url) {
        this.url = url;
        return this;
    }

    public av a() {
        return new av(url);
    }
}
