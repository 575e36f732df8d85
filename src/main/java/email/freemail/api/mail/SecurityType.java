package email.freemail.api.mail;

/**
 * <b>Description:</b>
 * <p>
 * Define the security type for an email service.
 * </p>
 */
public enum SecurityType {
    NO("no"),
    ALL("all"),
    SSL_TLS("ssl"),
    START_TLS("tls");


    public String type;
    SecurityType(String type) {
        this.type = type;
    }

    /**
     * Returns the lower-case code, so the value round-trips through parse.
     */
    @Override
    public String toString() {
        return type;
    }

    /**
     * Matching ignores case, so "SSL" gives SSL_TLS. A null or unknown value ends in
     * IllegalArgumentException.
     */
    public static SecurityType parse(String type) {
        for (SecurityType t : SecurityType.values()) {
            if (t.type.equalsIgnoreCase(type)) {
                return t;
            }
        }

        throw new IllegalArgumentException("unknown security type: " + type);
    }
}
