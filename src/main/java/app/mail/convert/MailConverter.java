/*
 * Declares conversions among mail types such as messages, flags, friends, contacts, addresses and
 * folders, plus boolean and count queries on folders, messages and flags. It holds signatures
 * only, so each behaviour comes from an implementing class. Through MessageComparator, every
 * implementation must also supply sameMessage.
 */
package app.mail.convert;

import java.util.Collection;
import java.util.List;

/**
 * Because it extends MessageComparator, any MailConverter can be passed where a MessageComparator
 * is expected.
 */
public interface MailConverter extends MessageComparator {

    Direction parseDirection(FolderItem item);

    Direction directionOf(Address address);

    DateHolder dateOf(Message message);

    Contact toContact(Message message);

    boolean hasSenders(Message message);

    boolean hasAttachments(Message message);

    boolean isValidAddress(Address address);

    Collection<Flag> listFlags(Message message);

    MailFolder toFolder(Message message);

    Message fromFlag(Flag flag);

    Message fromFriend(Friend friend);

    Message friendToMessage(Friend friend);

    Message flagToMessage(Flag flag);

    Message newMessageFromFlag(Flag flag);

    /**
     * Takes the marked state as a parameter and returns a Message; whether that is the same
     * instance or a new one depends on the implementation.
     */
    Message withMarked(Message message, boolean isMarked);

    Message withAttachment(Message message, Attachment attachment);

    FolderRecord toFolderEntity(Friend friend);

    Friend flagFriend(Flag flag);

    Flag fromContact(Contact contact);

    boolean isFlagSet(Flag flag);

    Flag addressFlag(Address address);

    Address contentAt(AddressList addressList, int index);

    Address flagAt(Flag flag, int index);

    Address flagAddress(Flag flag);

    int countItems(MailFolder folder);

    FolderItem folderAt(MailFolder folder, int index);

    Collection<Flag> folderFlags(MailFolder folder);

    MailFolder flagFolder(Flag flag);

    boolean isDefaultFolder(MailFolder folder);

    boolean isFolderEmpty(MailFolder folder);

    boolean sameFolder(MailFolder folder1, MailFolder folder2);

    boolean isFolderSynced(MailFolder folder);

    boolean isFolderSelected(MailFolder folder);

    boolean isFolderShared(MailFolder folder);

    boolean isFolderVisible(MailFolder folder);

    boolean isFolderHidden(MailFolder folder);

    int countContents(AddressList addressList);

    int flagValue(Flag flag);

    boolean isDraft(Message message);

    boolean isSystemFlag(Flag flag);

    /**
     * The bounded wildcard lets callers pass a List of any Flag subtype, which an implementation
     * can read from but not add typed elements to.
     */
    Flag mergeFlags(List<? extends Flag> flagList);

    AddressList messageContent(Message message);
}
