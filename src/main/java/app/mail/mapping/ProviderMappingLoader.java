package app.mail.mapping;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.mail.folder.ServiceFolderConfig;

import email.freemail.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the folder names of each mail service from res/xml/folder_mappings.xml.
 */
public class ProviderMappingLoader {

    /**
     * An unreadable list gives the services read so far.
     */
    public static List<ServiceFolderConfig> loadFolderConfigs(Context context) {
        List<ServiceFolderConfig> configs = new ArrayList<>();
        try {
            XmlResourceParser xml = context.getResources().getXml(R.xml.folder_mappings);
            int event;
            while ((event = xml.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "service".equals(xml.getName())) {
                    ServiceFolderConfig config = new ServiceFolderConfig();
                    config.serviceName = xml.getAttributeValue(null, "name");
                    config.inboxName = xml.getAttributeValue(null, "inbox");
                    config.sentName = xml.getAttributeValue(null, "sent");
                    config.draftName = xml.getAttributeValue(null, "draft");
                    config.spamName = xml.getAttributeValue(null, "spam");
                    config.trashName = xml.getAttributeValue(null, "trash");
                    configs.add(config);
                }
            }
        } catch (Exception e) {
            // no further services
        }
        return configs;
    }
}
