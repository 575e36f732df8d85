/*
 * Room converters that turn a MailProtocol into the single string its String constructor parses,
 * and back. Null stays null in both directions.
 */
package converter;

import androidx.room.TypeConverter;

import email.freemail.api.mail.MailProtocol;

/**
 * Stores a protocol in the form MailProtocol(String) parses: protocol+security+url.
 */
public final class ProtocolConverter {

    @TypeConverter
    public static String fromProtocol(MailProtocol protocol) {
        if (protocol == null) return null;
        return protocol.mProtocol + "+" + protocol.mSecurityType + "+" + protocol.mProtocol + "://" + protocol.mHost;
    }

    @TypeConverter
    public static MailProtocol toProtocol(String value) {
        return value == null ? null : new MailProtocol(value);
    }
}
