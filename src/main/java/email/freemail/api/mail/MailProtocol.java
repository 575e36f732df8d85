package email.freemail.api.mail;

import java.util.HashMap;
import java.util.Map;

public class MailProtocol {
    public static final AuthType DEFAULT_AUTH_TYPE = AuthType.STANDARD;
    public final String mProtocol;
    public AuthType mAuthType;
    public SecurityType mSecurityType;
    public int mPort;
    public String mHost;

    public MailProtocol(String protocolSpecification) {
        String[] protocolArguments = protocolSpecification.split("\\+");
        // Fewer than three parts throws. Parts beyond the third are ignored.
        if (protocolArguments.length < 3) {
            throw new IllegalArgumentException();
        }
        // When part 2 has no "://", lastIndexOf returns -1, so the substring starts at index 2 and
        // drops the first two characters.
        mHost = protocolArguments[2].substring(protocolArguments[2].lastIndexOf("://") + 3);
        mProtocol = protocolArguments[0];
        mSecurityType = SecurityType.parse(protocolArguments[1]);
        mAuthType = DEFAULT_AUTH_TYPE;
        mPort = calculatePort(mProtocol, mSecurityType);
    }

    public MailProtocol(String protocol, int port, SecurityType securityType, AuthType authType, String host) {
        mProtocol = protocol;
        mPort = port;
        mSecurityType = securityType;
        mAuthType = authType;
        mHost = host;
    }

    /**
     * Example: SMTP with SSL_TLS gives 465, and IMAP with START_TLS or NO gives 143. POP3 has no
     * NO entry, and a null security type matches no key, so both give -1. An unknown protocol name
     * is caught, printed and also gives -1. The NO protocol type leaves the map empty, again -1.
     */
    private int calculatePort(String protocol, SecurityType securityType) {
        int calculatedPort = -1;
        try {
            MailProtocolType mailProtocolType = MailProtocolType.parse(protocol);
            HashMap<SecurityType, Integer> securityTypeIntegerHashMap = new HashMap<>();
            switch (mailProtocolType) {
                case POP3:
                    securityTypeIntegerHashMap.put(SecurityType.SSL_TLS, 995);
                    securityTypeIntegerHashMap.put(SecurityType.START_TLS, 110);
                    break;
                case IMAP:
                    securityTypeIntegerHashMap.put(SecurityType.SSL_TLS, 993);
                    securityTypeIntegerHashMap.put(SecurityType.START_TLS, 143);
                    securityTypeIntegerHashMap.put(SecurityType.NO, 143);
                    break;
                case SMTP:
                    securityTypeIntegerHashMap.put(SecurityType.SSL_TLS, 465);
                    securityTypeIntegerHashMap.put(SecurityType.START_TLS, 587);
                    securityTypeIntegerHashMap.put(SecurityType.NO, 587);
                    break;
            }
            calculatedPort = portFor(securityTypeIntegerHashMap, securityType);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return calculatedPort;
    }

    /**
     * Compares by identity, which works for enum keys. Returns -1 when no entry matches.
     */
    private int portFor(Map<SecurityType, Integer> portsBySecurityType, SecurityType securityType) {
        for (Map.Entry<SecurityType, Integer> portEntry : portsBySecurityType.entrySet()) {
            if (portEntry.getKey() == securityType)
                return portEntry.getValue();
        }
        return -1;
    }

    public AuthType getAuthType() {
        return mAuthType;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public SecurityType getSecurityType() {
        return mSecurityType;
    }

    public void setAuthType(AuthType authType) {
        this.mAuthType = authType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.mSecurityType = securityType;
    }

    public enum MailProtocolType {
        NO,
        IMAP,
        SMTP,
        POP3;

        /**
         * Matches the lower-cased constant name exactly, so "imap" matches but "IMAP" does not. No
         * match throws IllegalAccessException, which calculatePort turns into port -1.
         */
        public static MailProtocolType parse(String protocolName) throws IllegalAccessException {
            for (MailProtocolType type : values()) {
                if (type.name().toLowerCase().equals(protocolName)) return type;
            }
            throw new IllegalAccessException();
        }
    }
}
