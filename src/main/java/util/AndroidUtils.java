/*
 * Gathers static helpers used across the app. They cover null and permission checks, RxJava error
 * and scheduler helpers, drawable and theme helpers, and choosing the adapter for each mail list.
 * They also convert between stored entities and the app model, carry draft data in an Intent as
 * JSON and post notifications. The only state is constants. The notification methods create their
 * channel on each call before building.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import app.mail.folder.MailFolders;
import app.mail.model.FolderType;

import mail.ui.list.DraftMailAdapter;
import mail.ui.list.FallbackLogoMailAdapter;
import mail.ui.list.InboxMailAdapter;
import mail.ui.list.MailClickListener;
import mail.ui.list.MailListContract;
import mail.ui.list.OtherFolderMailAdapter;
import mail.ui.list.SentMailAdapter;

import androidx.core.content.ContextCompat;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.annotation.Annotation;
import java.util.concurrent.Callable;

import objects.ObjectChecks;

import reactive.TaskScheduler;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.content.Intent;
import com.google.gson.Gson;
import email.freemail.client.R;
import java.util.Arrays;
import mailservice.MailDraftData;

import app.mail.db.AccountEntity;
import app.mail.db.Attachment2;
import app.mail.db.ContentItem;
import app.mail.db.MailAddress;
import app.mail.db.MessageEntity;
import app.mail.model.MailAccount2;
import app.mail.model.MailMessage2;
import app.mail.model.MessageContent;
import app.mail.model.Recipient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Static helpers shared by the whole tree (the other AndroidUtils names point here).
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    // Shared names and library copies: null checks, permissions, Rx error routing,
    // reflection and scheduler set-up.

    /**
     * Returns the value, or throws NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T value, String message) {
        // The exception comes from RxJava's ObjectHelper through ObjectChecks, with the given
        // message unchanged.
        return ObjectChecks.requireNonNull(value, message);
    }

    /**
     * True when every one of the permissions is granted to the app.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions passed the loop is
        // skipped and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Chips widgets (detail and compose screens).

    /**
     * Tints the drawable with the color; a missing drawable is skipped.
     */
    public static void tint(android.graphics.drawable.Drawable drawable, int color) {
        if (drawable != null) {
            // mutate comes first so the tint applies to this drawable alone and not to others
            // loaded from the same resource, which share state until mutated.
            androidx.core.graphics.drawable.DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    /**
     * The color with its alpha replaced (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        // Keeps the 24 colour bits and shifts alpha into the top byte; color 0xFF336699 with alpha
        // 0x80 gives 0x80336699. Only the low 8 bits of alpha survive the shift.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * Hands an error that can no longer go downstream to RxJava's global handler.
     */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    /**
     * Rethrows errors that must never be swallowed (VirtualMachineError, ThreadDeath, LinkageError).
     */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static Class<? extends Annotation> getAnnotationClass(Annotation annotation) {
        // Gives the annotation's declared interface rather than getClass, which for an annotation
        // instance is a runtime proxy class.
        return annotation.annotationType();
    }

    public static <T> Class<T> getJavaClass(Class<T> type) {
        return type;
    }

    /**
     * Creates a scheduler from its callable; a null result or a failure is thrown.
     */
    public static TaskScheduler initScheduler(Callable<TaskScheduler> callable) {
        try {
            // The null check throws inside the try, so its NullPointerException goes through
            // wrapOrThrow too. wrapOrThrow throws an Error as it is, returns a RuntimeException to
            // be thrown unchanged, and wraps any checked exception in a RuntimeException.
            return checkNotNull(callable.call(), "Scheduler Callable result can't be null");
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    // Mail list: the swipe icons as bitmaps, the theme and the adapters of the lists.

    /**
     * The drawable drawn at its own size into a new bitmap (vector drawables too).
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Some drawables, such as colour drawables, report an intrinsic size of -1; Math.max keeps
        // the bitmap at least 1 by 1 because createBitmap rejects a zero or negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw; covering the whole bitmap makes the drawable fill
        // it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The app theme, as themeResource gives it.
     */
    public static int getThemeResId(Context context) {
        return themeResource(context);
    }

    /**
     * The adapter of a folder's mail list, by the folder's kind; a tap on a row opens the mail.
     */
    public static MailListContract<MailMessage2> createListAdapter(String folder, Context context) {
        // Each adapter gets its own click listener and starts with an empty list.
        MailClickListener listener = new MailClickListener();
        List<MailMessage2> none = new ArrayList<>();
        // Only INBOX, SENT and DRAFT have their own adapters; every other folder type falls to
        // OtherFolderMailAdapter.
        switch (MailFolders.folderTypeOf(folder)) {
            case INBOX:
                return new InboxMailAdapter<>(context, none, listener);
            case SENT:
                return new SentMailAdapter<>(context, none, listener);
            case DRAFT:
                return new DraftMailAdapter<>(context, none, listener);
            default:
                return new OtherFolderMailAdapter<>(context, none, listener);
        }
    }

    /**
     * The adapter of a gathered list: inbox mail as the inbox shows it; mail the user sends
     * (outbox, waiting) with the recipient's avatar, drawn read.
     */
    public static MailListContract<MailMessage2> createAdapter(String folder, Context context) {
        // An inbox folder reuses the per-folder adapter; any other folder, such as sent or drafts,
        // gets FallbackLogoMailAdapter.
        if (MailFolders.folderTypeOf(folder) == FolderType.INBOX) {
            return createListAdapter(folder, context);
        }
        return new FallbackLogoMailAdapter<>(context, new ArrayList<>(), new MailClickListener());
    }

    // Local store: dates as epoch millis, and the mapping between the stored rows and
    // the app model.

    public static Long toTimestamp(Date date) {
        // A null date stays null in both directions, so an absent date is never stored as 0, the
        // epoch.
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    /**
     * Keeps the input order; a null element maps to null through toMessage, but the list itself
     * must not be null.
     */
    public static List<MailMessage2> toMessages(List<MessageEntity> entities) {
        List<MailMessage2> messages = new ArrayList<>();
        for (MessageEntity entity : entities) {
            messages.add(toMessage(entity));
        }
        return messages;
    }

    public static MailMessage2 toMessage(MessageEntity entity) {
        if (entity == null) {
            return null;
        }
        // messageId, the row key, goes into rowId, and toEntity writes rowId back as messageId, so
        // a round trip keeps the same key.
        MailMessage2 message = new MailMessage2(entity.mailId, entity.folder);
        message.rowId = entity.messageId;
        message.accountId = entity.accountId;
        message.subject = entity.subject;
        message.flagged = entity.isMarked;
        message.color = entity.color;
        message.createdDate = entity.dateCreated;
        message.modifiedDate = entity.dateUpdated;
        message.sentDate = entity.sentDate;
        message.receivedDate = entity.receivedDate;
        // contents, attachments and systemFlags are appended to collections the new MailMessage2
        // already holds; the entity's lists are iterated without a null check, so they must not be
        // null.
        for (ContentItem item : entity.contents) {
            message.contents.add(new MessageContent(item.name, item.value));
        }
        // toRecipients, unlike toMailAddresses on the way in, expects a non-null list.
        message.senders = toRecipients(entity.senders);
        message.recipients = toRecipients(entity.recipients);
        message.cc = toRecipients(entity.cc);
        message.bcc = toRecipients(entity.bcc);
        for (Attachment2 attachment : entity.attachments) {
            // The model attachment keeps only the name and the size.
            message.attachments.add(new app.mail.model.Attachment2(attachment.name, attachment.size));
        }
        // userFlags is assigned by reference, so message and entity share the same object, while
        // systemFlags are copied element by element.
        message.userFlags = entity.userFlags;
        message.systemFlags.addAll(entity.systemFlags);
        message.contentType = entity.contentType;
        return message;
    }

    public static List<MessageEntity> toEntities(List<MailMessage2> messages) {
        List<MessageEntity> entities = new ArrayList<>();
        for (MailMessage2 message : messages) {
            entities.add(toEntity(message));
        }
        return entities;
    }

    public static MessageEntity toEntity(MailMessage2 message) {
        MessageEntity entity = new MessageEntity();
        // A null rowId becomes 0, so a message without a row key comes back from toMessage with
        // rowId 0.
        entity.messageId = message.rowId == null ? 0 : message.rowId;
        // MessageParser keeps the account's id in parsedAccountId; nothing else reads it.
        entity.accountId = message.accountId != null ? message.accountId : message.parsedAccountId;
        entity.mailId = message.mailId;
        entity.subject = message.subject;
        entity.folder = message.folder;
        entity.isMarked = message.flagged;
        entity.color = message.color;
        entity.dateCreated = message.createdDate;
        entity.dateUpdated = message.modifiedDate;
        entity.sentDate = message.sentDate;
        entity.receivedDate = message.receivedDate;
        for (MessageContent content : message.contents) {
            entity.contents.add(new ContentItem(content.type, content.content));
        }
        // toMailAddresses turns a null recipient list into an empty one, so the entity's address
        // lists are never null.
        entity.senders = new ArrayList<>(toMailAddresses(message.senders));
        entity.recipients = new ArrayList<>(toMailAddresses(message.recipients));
        entity.cc = new ArrayList<>(toMailAddresses(message.cc));
        entity.bcc = new ArrayList<>(toMailAddresses(message.bcc));
        // Attachments are the only model list checked for null here; the stored Attachment2 gets
        // null as its second argument.
        if (message.attachments != null) {
            for (app.mail.model.Attachment2 attachment : message.attachments) {
                entity.attachments.add(new Attachment2(attachment.name, null, attachment.size));
            }
        }
        entity.userFlags = message.userFlags;
        entity.systemFlags.addAll(message.systemFlags);
        entity.contentType = message.contentType;
        return entity;
    }

    public static Collection<MailAddress> toMailAddresses(List<Recipient> recipients) {
        List<MailAddress> addresses = new ArrayList<>();
        // A null input yields an empty list rather than null.
        if (recipients != null) {
            for (Recipient recipient : recipients) {
                addresses.add(new MailAddress(recipient.name, recipient.email));
            }
        }
        return addresses;
    }

    private static List<Recipient> toRecipients(List<MailAddress> addresses) {
        List<Recipient> recipients = new ArrayList<>();
        for (MailAddress address : addresses) {
            recipients.add(new Recipient(address.name, address.email));
        }
        return recipients;
    }

    public static AccountEntity toAccountEntity(MailAccount2 account) {
        AccountEntity entity = new AccountEntity();
        // A null accountId is stored as 0, as toEntity does for rowId.
        entity.accountId = account.accountId == null ? 0 : account.accountId;
        entity.login = account.login;
        entity.password = account.password;
        // The model's active flag is the stored isDefault flag, and toAccount maps it back the
        // same way.
        entity.isDefault = account.active;
        entity.inProtocol = account.incomingProtocol;
        entity.outProtocol = account.outgoingProtocol;
        entity.host = account.host;
        entity.domain = account.domain;
        entity.displayedName = account.displayName;
        return entity;
    }

    public static List<MailAccount2> toAccounts(List<AccountEntity> entities) {
        List<MailAccount2> accounts = new ArrayList<>();
        for (AccountEntity entity : entities) {
            accounts.add(toAccount(entity));
        }
        return accounts;
    }

    /**
     * serviceName carries the domain, as findProviderAccount fills it: the services look up the
     * provider's folder names by it.
     */
    public static MailAccount2 toAccount(AccountEntity entity) {
        if (entity == null) {
            return null;
        }
        MailAccount2 account = new MailAccount2();
        account.accountId = entity.accountId;
        account.login = entity.login;
        account.password = entity.password;
        account.active = entity.isDefault;
        account.incomingProtocol = entity.inProtocol;
        account.outgoingProtocol = entity.outProtocol;
        account.host = entity.host;
        account.domain = entity.domain;
        account.serviceName = entity.domain;
        account.displayName = entity.displayedName;
        return account;
    }

    // --- Services, mail data and notifications ---

    private static final String GROUP_NEW_MAIL = "new_mail";
    /**
     * The summary posts under id 1 with no tag, while each mail posts under its mailId tag with id
     * 2; a tag and id pair names one notification, so mail notifications replace each other only
     * for the same mail and never replace the summary.
     */
    private static final int SUMMARY_NOTIFICATION_ID = 1;
    private static final int MAIL_NOTIFICATION_ID = 2;

    /**
     * Recipients and attachments are not Parcelable: the lists travel as JSON.
     */
    public static void putMailData(Intent intent, List<Recipient> to, List<Recipient> cc, List<Recipient> bcc,
                                   String subject, String text, List<app.mail.model.Attachment2> attachments, boolean visible) {
        Gson gson = new Gson();
        // Each list becomes a JSON string extra; a null list becomes the JSON text null, which
        // readMailDraftData reads back as an empty list.
        intent.putExtra("m_to", gson.toJson(to));
        intent.putExtra("m_cc", gson.toJson(cc));
        intent.putExtra("m_bcc", gson.toJson(bcc));
        // The extra keys here must match the ones readMailDraftData reads.
        intent.putExtra("m_subject", subject);
        intent.putExtra("m_text", text);
        intent.putExtra("m_attachments", gson.toJson(attachments));
        intent.putExtra("m_visible", visible);
    }

    public static MailDraftData readMailDraftData(Intent intent) {
        Gson gson = new Gson();
        MailDraftData data = new MailDraftData();
        // A missing extra gives a null string, for which Gson returns null, so listOf yields an
        // empty list.
        data.recipients = listOf(gson.fromJson(intent.getStringExtra("m_to"), Recipient[].class));
        data.cc = listOf(gson.fromJson(intent.getStringExtra("m_cc"), Recipient[].class));
        data.bcc = listOf(gson.fromJson(intent.getStringExtra("m_bcc"), Recipient[].class));
        data.subject = intent.getStringExtra("m_subject");
        data.content = intent.getStringExtra("m_text");
        data.attachments = listOf(gson.fromJson(intent.getStringExtra("m_attachments"), app.mail.model.Attachment2[].class));
        // visible defaults to true when the extra is absent.
        data.visible = intent.getBooleanExtra("m_visible", true);
        return data;
    }

    private static <T> List<T> listOf(T[] items) {
        // Copies into an ArrayList because Arrays.asList is fixed-size and callers may add to the
        // result.
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; since API 26 this deprecated call lists only the
        // caller's own services, which is enough to find one of the app's own classes.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The channel of the given behaviour, made on API 26+, where sound and vibration belong to it.
     */
    private static String channel(Context context, String id, int nameRes, int importance, boolean vibrate, boolean sound) {
        // Before API 26 there are no channels, and the id is returned without one being made.
        // Later, creating a channel that already exists leaves its vibration and sound settings
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, context.getString(nameRes), importance);
            channel.enableVibration(vibrate);
            if (!sound) {
                // A null sound silences the channel.
                channel.setSound(null, null);
            }
            manager(context).createNotificationChannel(channel);
        }
        return id;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification serviceNotification(Context context, String text) {
        // Low importance, with no sound or vibration, for the service's own notification.
        String id = channel(context, "service", R.string.notification_channel_service, NotificationManager.IMPORTANCE_LOW, false, false);
        return new NotificationCompat.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build();
    }

    public static void showSummaryNotification(Context context, int count) {
        String id = channel(context, "mail", R.string.notification_channel_mail, NotificationManager.IMPORTANCE_DEFAULT, false, false);
        // The text is the notification_new_mails string formatted with count; setGroupSummary
        // makes this notification stand for the new_mail group.
        Notification notification = new NotificationCompat.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_new_mails, count))
                .setNumber(count)
                .setGroup(GROUP_NEW_MAIL)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build();
        // The same id each time, so every call replaces the previous summary.
        manager(context).notify(SUMMARY_NOTIFICATION_ID, notification);
    }

    /**
     * One notification per message, under the message's id, with the sender as title and the
     * subject as text.
     */
    public static void showNewMailNotification(Context context, MailMessage2 mail, boolean vibrate, boolean sound, int count) {
        // Channel settings do not change once created, so each vibrate and sound combination gets
        // its own id: vibrate only gives "mail_v", both give "mail_v_s", and neither gives "mail",
        // the channel the summary uses.
        String id = channel(context, "mail" + (vibrate ? "_v" : "") + (sound ? "_s" : ""),
                R.string.notification_channel_mail, NotificationManager.IMPORTANCE_DEFAULT, vibrate, sound);
        String sender = "";
        if (mail.senders != null && !mail.senders.isEmpty()) {
            Recipient from = mail.senders.get(0);
            // The first sender's name, or its email when the name is null or empty; with no
            // senders the title stays empty.
            sender = from.name != null && !from.name.isEmpty() ? from.name : from.email;
        }
        // setDefaults applies the vibration and sound before API 26, where no channel decides
        // them.
        Notification notification = new NotificationCompat.Builder(context, id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(sender)
                .setContentText(mail.subject)
                .setNumber(count)
                .setGroup(GROUP_NEW_MAIL)
                .setDefaults((vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0))
                .setAutoCancel(true)
                .build();
        manager(context).notify(mail.mailId, MAIL_NOTIFICATION_ID, notification);
    }

    // Screens (start-up and base screen): component building and the theme.

    /**
     * Throws IllegalStateException naming the type when the part a component is built from is
     * missing.
     */
    public static <T> T checkBuilderRequirement(T requirement, Class<T> type) {
        // A null requirement with type String throws "java.lang.String must be set"; a present one
        // is returned unchanged.
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
        return requirement;
    }

    /**
     * The screens' theme as the dark-theme setting chooses it.
     */
    public static int themeResource(Context context) {
        // Reads the default shared preferences; when the key is missing the light theme is chosen.
        boolean dark = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_is_dark_theme_enable), false);
        return dark ? R.style.DarkAppTheme : R.style.LightAppTheme;
    }
}
