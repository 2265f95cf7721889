package url;

public final class UrlBuilder {
    public String host;
    public final int kind;
    public int port;
    public String scheme;

    public UrlBuilder(int i) {
        this.kind = i;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.scheme);
                sb.append("://");
                // IPv6 hosts are written in brackets
                if (this.host.indexOf(58) != -1) {
                    sb.append('[');
                    sb.append(this.host);
                    sb.append(']');
                } else {
                    sb.append(this.host);
                }
                // i is the effective port, with -1 replaced by the scheme default, and i2 is the
                // scheme default itself.
                int i = this.port;
                if (i == -1) {
                    String str = this.scheme;
                    if (str.equals("http")) {
                        i = 80;
                    } else {
                        i = str.equals("https") ? 443 : -1;
                    }
                }
                String str2 = this.scheme;
                int i2 = str2.equals("http") ? 80 : str2.equals("https") ? 443 : -1;
                // the port is only written when it differs from the scheme's default
                if (i != i2) {
                    sb.append(':');
                    sb.append(i);
                }
                return sb.toString();
        }
        return super.toString();
    }
}
