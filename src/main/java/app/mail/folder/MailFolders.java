package app.mail.folder;

import android.content.Context;

import app.mail.mapping.ProviderMappingLoader;

import app.mail.model.FolderType;

import email.freemail.api.mail.folder_mapping.MailFolderMap;

import java.util.List;
import java.util.Objects;

/**
 * Wraps the folder names held in MailFolderMap. Every lookup reads whatever the last
 * updateServiceFolders call stored.
 */
public final class MailFolders {

    /**
     * Riattiva la configurazione del servizio indicato
     *
     * @param mService il servizio da attivare
     * @param mContext il context dell'applicazione
     */
    public static void updateServiceFolders(Context mContext, String mService) {
        // Only the first config whose serviceName equals mService is applied. When none matches,
        // MailFolderMap keeps its previous names. A null mService matches a config whose
        // serviceName is null.
        List<ServiceFolderConfig> configs = ProviderMappingLoader.loadFolderConfigs(mContext);
        for (ServiceFolderConfig conf : configs) {
            if (!Objects.equals(conf.serviceName, mService)) {
                continue;
            }
            MailFolderMap.update(
                    conf.inboxName,
                    conf.sentName,
                    conf.trashName,
                    conf.spamName,
                    conf.draftName
            );
            break;
        }
    }


    /**
     * Restituisce il tipo di cartella data il nome
     *
     * @param mName il nome della cartella
     * @return il tipo di cartella
     */
    public static FolderType folderTypeOf(String mName) {

        // Roles are checked in the order inbox, sent, draft, spam, trash, so if two roles map to
        // the same name the earlier one wins. A null mName matches the first role whose mapped
        // name is also null.
        if (Objects.equals(MailFolderMap.getInbox(), mName)) {
            return FolderType.INBOX;
        }

        if (Objects.equals(MailFolderMap.getSent(), mName)) {
            return FolderType.SENT;
        }

        if (Objects.equals(MailFolderMap.getDraft(), mName)) {
            return FolderType.DRAFT;
        }

        if (Objects.equals(MailFolderMap.getSpam(), mName)) {
            return FolderType.SPAM;
        }

        if (Objects.equals(MailFolderMap.getTrash(), mName)) {
            return FolderType.TRASH;
        }

        // Any name not mapped to a role, including user-created folders.
        return FolderType.OTHER;
    }

    /**
     * Restituisce il nome della cartella delle bozze
     *
     * @return il nome della cartella delle bozze
     */
    public static String draftFolder() {
        return MailFolderMap.getDraft();
    }

    /**
     * Restituisce il nome della cartella della posta in entrata
     *
     * @return il nome della cartella della posta in entrata
     */
    public static String inboxFolder() {
        return MailFolderMap.getInbox();
    }

    /**
     * Restituisce il nome della cartella della posta spedita
     *
     * @return il nome della cartella della posta spedita
     */
    public static String sentFolder() {
        return MailFolderMap.getSent();
    }

    /**
     * Restituisce il nome della cartella dello spam
     *
     * @return il nome della cartella dello spam
     */
    public static String spamFolder() {
        return MailFolderMap.getSpam();
    }

    /**
     * Restituisce il nome della cartella dei rifiuti
     *
     * @return il nome della cartella dei rifiuti
     */
    public static String trashFolder() {
        return MailFolderMap.getTrash();
    }

}
