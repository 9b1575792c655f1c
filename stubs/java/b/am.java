/*
 * Stand-in for OkHttp's MediaType (obfuscated `b.am`): a content type parsed from its text.
 */
package b;

public final class am {
    private final String value;

    private am(String value) {
        this.value = value;
    }

    public static am a(String value) {
        return new am(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
