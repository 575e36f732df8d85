package app.mail.mapping;

import android.content.Context;
import android.content.res.XmlResourceParser;

/**
 * Reads the bundled provider list (R.xml.providers) for MailMessageUtils.findProviderAccount.
 */
public class ProviderReader {
    public final Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    /**
     * The attribute of the current element, or null when it has none.
     */
    public String getAttribute(XmlResourceParser xml, String name) {
        return xml.getAttributeValue(null, name);
    }
}
