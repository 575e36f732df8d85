/*
 * Session properties built from a MailProtocol. Each key is namespaced by the protocol name, so
 * "imap" yields mail.imap.host, mail.imap.port and so on. The constructor assigns mProtocol first
 * because every setter formats its key from it. It also sets mail.store.protocol and
 * mail.transport.protocol to the same name and always turns on auth.
 */
package email.freemail.api.mail;

import java.util.Properties;

public class MailProperties extends Properties {
    public MailProtocol mProtocol;

    public MailProperties(MailProtocol protocol) {
        mProtocol = protocol;
        setHost(protocol.getHost());
        setPort(protocol.getPort());
        setSecureType(protocol.getSecurityType());
        setHostVerification(protocol.getHost());
        setAuthType(protocol.getAuthType());
        setStoreProtocol();
        enableAuth();
    }

    public void enableAuth() {
        // The boolean is stored as the text "true" by the setProperty override below.
        setProperty(String.format("mail.%s.auth", mProtocol.getProtocol()), true);
    }

    public void initializeSocketFactory() {
    }

    public void setAuthType(AuthType authType) {
        // The AuthType is stored as its String.valueOf text.
        setProperty(String.format("mail.%s.auth.mechanisms", mProtocol.getProtocol()), authType);
    }

    public void setHost(String host) {
        setProperty(String.format("mail.%s.host", mProtocol.getProtocol()), host);
    }

    public void setHostVerification(String host) {
        // The host argument is not used. The value is always "true".
        setProperty(String.format("mail.%s.ssl.checkserveridentity", mProtocol.getProtocol()),
                "true");
    }

    public void setPort(int port) {
        setProperty(String.format("mail.%s.port", mProtocol.getProtocol()), port);
    }

    @SuppressWarnings("CallToSuperMethod")
    public Object setProperty(String key, Object value) {
        // Converts every value to a String because Properties.getProperty returns null for
        // non-String values, which would hide ports and booleans from JavaMail. For example, port
        // 993 is stored as "993".
        return super.setProperty(key, String.valueOf(value));
    }

    public void setSecureType(SecurityType securityType) {
        setProperty("mail.transport.protocol", mProtocol.getProtocol());
        // A null security type, or one with no matching case (such as NO), adds only the transport
        // protocol key, with no SSL or STARTTLS settings.
        if (securityType != null) {
            switch (securityType) {
                case SSL_TLS:
                    setProperty(String.format("mail.%s.ssl.enable", mProtocol.getProtocol()), true);
                    setProperty(String.format("mail.%s.ssl.required", mProtocol.getProtocol()),
                            true);
                    break;
                case START_TLS:
                    setProperty(String.format("mail.%s.starttls.enable", mProtocol.getProtocol()),
                            true);
                    setProperty(String.format("mail.%s.starttls.required", mProtocol.getProtocol()),
                            true);
                    break;
            }
        }
    }

    public void setStoreProtocol() {
        setProperty("mail.store.protocol", mProtocol.getProtocol());
    }
}
