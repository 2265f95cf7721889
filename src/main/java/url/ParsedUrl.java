/*
 * Immutable result of a UrlBuilder, keeping its host, a resolved port and the builder's full text.
 * The port is resolved once in the constructor, and equality and hashing compare only that text,
 * so two values with the same text are equal whatever their other fields hold.
 */
package url;

public final class ParsedUrl {
    public final String host;
    public final int port;
    public final String url;

    public ParsedUrl(UrlBuilder urlBuilder) {
        String str = urlBuilder.scheme;
        this.host = urlBuilder.host;
        int i = urlBuilder.port;
        // An unset port of -1 becomes 80 for http or 443 for https; for any other scheme it stays
        // -1.
        if (i == -1) {
            if (str.equals("http")) {
                i = 80;
            } else if (str.equals("https")) {
                i = 443;
            } else {
                i = -1;
            }
        }
        this.port = i;
        this.url = urlBuilder.toString();
    }

    /**
     * Returns 0 to 15 for a hex digit in either case, such as 'b' or 'B' giving 11, and -1 for any
     * other character.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 'a') + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A') + 10;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ParsedUrl) {
            return ((ParsedUrl) obj).url.equals(this.url);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }
}
