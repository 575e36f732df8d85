/*
 * Runs the mail compose screen. onCreate builds a ComposePresenter and then fills the recipient
 * chips, subject, body and attachments from the intent extras set by the static start methods and
 * from presenter callbacks such as showOpenedMail, showSuggestions, setSignature and
 * showQuotedText. Sending starts at the toolbar item, which disables the actions and asks the
 * presenter for a size check. onAttachmentsChecked then validates the connection and the chips,
 * starts ComposeMailService and posts a delayed launch of MainActivity. Drafts go through
 * confirmDraftThen and MailToDraftService. Attachments live in two places: the adapter's
 * attachmentsList, which is what gets sent, and attachmentSizes, which feeds the count and size
 * label.
 */
package email.freemail.client.ui.activities.compose;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import email.freemail.client.ui.adapters.attachments.AttachmentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import app.mail.mapping.AccountValidator;

import util.AndroidUtils;
import files.FileAttachmentHelper;
import files.FileAttachmentView;

import email.freemail.client.R;
import email.freemail.client.services.ComposeMailService;
import email.freemail.client.services.MailToDraftService;
import email.freemail.client.services.ServiceToUiReceiver;
import email.freemail.client.ui.activities.base.BaseActivity;
import email.freemail.client.ui.activities.login.LoginActivity;
import email.freemail.client.ui.activities.main.MainActivity;
import email.freemail.client.ui.widgets.chips.edit.ChipsInput;
import email.freemail.client.ui.widgets.chips.view.ChipsView;

import app.mail.model.ContactChip;
import app.mail.model.Recipient;
import app.mail.model.Attachment2;
import app.mail.model.MailMessage2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.presenter.MailToaster;

import app.compose.ComposeToastNotifier;
import app.compose.ComposePresenter;
import app.compose.ComposePresenterContract;
import app.compose.ComposeView;

import chips.ChipItem;

import app.navigation.IntentLauncher;

import utils.ContactEntry;
import utils.EmailValidator;
import utils.FileSizeFormatter;
import utils.NetworkChecker;

import di.DaggerNavigationController;
import repository.EmailRepository;
import io.reactivex.disposables.CompositeDisposable;

/**
 * This is the compose screen. The static start methods set string extras, and those extras select
 * the mode in onCreate and showOpenedMail.
 */
public final class ComposeMailActivity extends BaseActivity implements ComposeView, FileAttachmentView
{
    /**
     * The three ChipsInput fields hold the To, copy and hidden-copy recipients.
     * getSelectedRecipients and allChipsValid read them when sending or drafting, and
     * showSuggestions gives all three the same suggestion list.
     */
    @BindView(R.id.ci_send_to) public ChipsInput mChipsTo;
    @BindView(R.id.ci_copy_to) public ChipsInput mChipsCopyTo;
    /**
     * A display-only sender chip list; each setSender callback adds one chip to it.
     */
    @BindView(R.id.ci_send_from) public ChipsView mChipsFrom;
    @BindView(R.id.ci_hidden_copy_to) public ChipsInput mChipsHiddenCopyTo;
    @BindView(R.id.tv_mail_subject) public EditText mSubject;
    @BindView(R.id.tv_mail_body) public EditText mBody;
    @BindView(R.id.ll_attachments_view) public View mAttachmentsView;
    @BindView(R.id.tv_attachments_count) public TextView mAttachmentsCount;
    @BindView(R.id.nsv_detail_container) public NestedScrollView mMainContainer;
    /**
     * mHistoryBuffText holds the quoted text that is appended to the body on send, and
     * mHistoryText is the copy the user sees. Clearing the buffer removes the quote from the sent
     * mail.
     */
    @BindView(R.id.tv_history_buffer) public TextView mHistoryBuffText;
    @BindView(R.id.tv_history) public TextView mHistoryText;
    @BindView(R.id.cl_history_container) public View mHistoryContainer;
    @BindView(R.id.rv_attachments) public RecyclerView mGridAttachments;

    /**
     * Assigned in onCreate. The same instance has this activity attached as its view, and
     * onDestroy detaches it.
     */
    public ComposePresenterContract<ComposeView> presenter;
    /**
     * Its attachmentsList is the list passed to the size check, the send service and the draft
     * service.
     */
    public AttachmentAdapter attachmentsAdapter;
    /**
     * messageId and folder are non-null only when the intent carried both the message id and the
     * folder extras. onBackPressed and onAttachmentsChecked branch on them.
     */
    public String messageId;
    public String folder;
    public FileAttachmentHelper attachmentHandler;
    /**
     * Stays null until onCreateOptionsMenu runs, so the enable and disable helpers check it first;
     * onResume can run before the menu exists.
     */
    public Menu optionsMenu;
    /**
     * Suggestions accumulate here: each showSuggestions call appends to this list rather than
     * replacing it.
     */
    public List<ContactChip> chipEntries = new ArrayList<>();
    /**
     * Created on the main looper in the constructor, so the runnables posted to it run on the UI
     * thread.
     */
    public Handler mainHandler;
    /**
     * Maps a file name to its size in bytes. Because the key is the name, two attachments with the
     * same name share one entry and the later size wins. For example, adding a.pdf (1000) and then
     * b.png (500) gives a count of 2 and a total of 1500.
     */
    public final Map<String, Long> attachmentSizes = new ArrayMap<>();

    public ComposeMailActivity() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_mail);

        // Builds the compose presenter from the activity component
        DaggerNavigationController component = (DaggerNavigationController) getComponent();
        // The base class's presenter field gets the component-provided instance, while this
        // class's own presenter field is filled separately below with a ComposePresenter.
        super.presenter = component.presenterProvider.get();
        EmailRepository emailRepository = component.appComponent.emailRepository();
        AndroidUtils.checkNotNull(emailRepository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable subscriptions = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
        AccountValidator accountValidator = component.appComponent.accountValidator();
        AndroidUtils.checkNotNull(accountValidator, "Cannot return null from a non-@Nullable component method");
        ComposePresenter composePresenter = new ComposePresenter<>(emailRepository, subscriptions, accountValidator);
        // contactsSource is set before attachView and before any of the load calls below.
        composePresenter.contactsSource = component.contactsSourceProvider.get();
        AndroidUtils.checkNotNull(composePresenter, "Cannot return null from a non-@Nullable @Provides method");
        presenter = composePresenter;
        // Attaching here, before the load calls that follow, lets their results reach the
        // ComposeView callbacks in this class.
        composePresenter.attachView(this);

        // Clears the activity title so no label text shows in the toolbar.
        setTitle("");


        // Request code 234 is matched in onRequestPermissionsResult, which loads contacts only
        // when the permission is granted; otherwise contacts stay unloaded.
        if(!AndroidUtils.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_CONTACTS})) {
            requestPermission(Manifest.permission.READ_CONTACTS, 234);
        } else {
            presenter.loadContacts(this);
        }

        // The helper receives this activity as both the context and the FileAttachmentView, so
        // copied files come back through onFileSelected. onDestroy releases it.
        attachmentHandler = new FileAttachmentHelper(this, this);

        // setSender and showNoSender are the view callbacks for the sender; showNoSender opens the
        // login screen.
        presenter.loadSenderAddress();

        // With To, copy, hidden copy and subject all empty, the navigation icon leaves at once.
        // Otherwise the draft prompt opens, and answering no still leaves. The body is not
        // checked, so text typed only in the body leaves without a prompt.
        mToolbar.setNavigationOnClickListener(view ->
        {
            if(getSelectedRecipients(mChipsTo).isEmpty() &&
                    getSelectedRecipients(mChipsCopyTo).isEmpty() &&
                    getSelectedRecipients(mChipsHiddenCopyTo).isEmpty() &&
                    mSubject.getText().toString().isEmpty()) {
                onBackPressed();
            }
            else {
                confirmDraftThen(this::onBackPressed);
            }
        });

        // If the signature arrives before the shared-text step below, that step places the shared
        // text above it.
        presenter.loadSignature();

        // Attachments scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mGridAttachments.setLayoutManager(layoutManager);
        // The adapter's remove callback is removeAttachment, which reads the file name from the
        // clicked view's content description.
        attachmentsAdapter = new AttachmentAdapter(
            this,
                this::removeAttachment,
                R.drawable.ic_close
            );
        mGridAttachments.setAdapter(attachmentsAdapter);

        // The stored mail is opened only when both the message id and the folder are present. Without
        // them, "mail_account" prefills a To chip with that address.
        if(hasExtra("MessageEntry-ID") && hasExtra("f_f")) {
            messageId = getExtraString(getIntent(), "MessageEntry-ID");
            folder = getExtraString(getIntent(), "f_f");
            // The mail comes back through showOpenedMail, which uses the same extras to choose
            // between redirect, reply-all, draft and reply filling.
            presenter.loadOpenedMail(messageId);
        } else if(hasExtra("mail_account")) {
            String recipientAddress = getExtraString(getIntent(), "mail_account");
            mChipsTo.chipsAdapter.addChip(ContactChip.create(recipientAddress, recipientAddress));
        }

        final Intent intent = getIntent();
        // Share intents are handled here. EXTRA_STREAM may hold a single Uri or a list of Uris,
        // and each one goes to the helper with the running SDK level. Values of any other type are
        // ignored.
        if(intent.getExtras() != null) {
            if(intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
                hideHomeAsUp();
                final Object mailExtra = intent.getExtras().get(Intent.EXTRA_STREAM);
                if(mailExtra instanceof Uri) {
                    final Uri attachmentUri = (Uri) mailExtra;
                    attachmentHandler.attachUri(attachmentUri, Build.VERSION.SDK_INT);
                }
                else if(mailExtra instanceof List<?>) {
                    for(final Uri attachmentUri : (List<Uri>) mailExtra) {
                        attachmentHandler.attachUri(attachmentUri, Build.VERSION.SDK_INT);
                    }
                }
            }

            if(intent.getExtras().containsKey(Intent.EXTRA_TEXT)) {
                hideHomeAsUp();
                final Object mailExtra = intent.getExtras().get(Intent.EXTRA_TEXT);
                if(mailExtra instanceof String) {
                    final String bodyText = mBody.getText().toString();
                    // Shared text goes above the current body, separated by a newline. For
                    // example, shared text "Hi" and a body of "\n\nsig" give "Hi\n\n\nsig".
                    final String newText = mailExtra + "\n" + bodyText;
                    mBody.setText(newText);
                }
            }
        }

        // The address from EXTRA_EMAIL is checked by the presenter, which answers through
        // onRecipientChecked. Reply and reply-all opens do not get the keyboard on To here.
        if(hasExtra(Intent.EXTRA_EMAIL)) {
            final String[] emailAddresses = getIntent().getStringArrayExtra(Intent.EXTRA_EMAIL);
            // Only the first address is checked; a null or empty array passes null to
            // checkAddress.
            final String emailAddress = emailAddresses == null || emailAddresses.length == 0 ? null : emailAddresses[0];
            presenter.checkAddress(emailAddress);
        } else if(!(hasExtra("r_m") || hasExtra("r_t_a"))) {
            showKeyboard(mChipsTo);
        }

        // The suggestions arrive in showSuggestions, which is also where the chip inputs get their
        // suggestion list and text listener.
        presenter.loadSuggestions();
    }

    public final void setupChipsInput(final ChipsInput input, final List<ContactChip> entries) {
        input.setFilterableList(entries);
        ChipsInput.ChipsListener listener = new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipItem chip, int newSize) {}

            @Override
            public void onTextChanged(CharSequence text) {
                // A trailing space turns the typed text into a chip
                if(text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                    final String email = text.toString().trim();
                    input.chipsAdapter.addChip(EmailValidator.isValid(email)
                            ? ContactChip.create(email, email)
                            : ContactChip.create(getResources().getString(R.string.chip_invalid_email) + ":" + email, email,
                            getResources().getDrawable(R.drawable.ic_invalid_email)));
                }
            }

            @Override
            public void onChipRemoved(ChipItem chip, int newSize) {}

        };

        // chipsListeners gains one more entry on each call, while textListener is replaced. Only
        // the text callback of this listener does any work.
        input.chipsListeners.add(listener);
        input.textListener = listener;
    }



    @Override
    public void onBackPressed() {
        // Only opens on a stored mail carry an id and a folder, and those hand the message to the presenter here.
        // Pending delayed launches are cleared so MainActivity is not started twice.
        // super.onBackPressed is not called; leaving happens by launching MainActivity.
        if(messageId != null && folder != null) {
            // closeCompose receives the message id and its folder. The onComposeClosed view
            // callback does nothing on this screen.
            presenter.closeCompose(messageId, folder);
        }

        mainHandler.removeCallbacksAndMessages(null);

        MainActivity.launch(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both parts torn down here were set up in onCreate: the presenter's view link and the
        // attachment helper.
        presenter.detachView();
        attachmentHandler.release();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                              @NonNull final int[] grantResults) {
        // Code 23 is storage and is used by both the add-attachment item and pickAttachment; a
        // grant reopens the picker and a denial shows the storage rationale. Code 234 is contacts,
        // and a denial there shows nothing. Only the first result is examined, so for
        // pickAttachment's two-permission request the write grant alone decides.
        if(requestCode == 23) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickAttachment();
            } else {
                showInfoMessage(getString(R.string.permission_rationale_storage));
            }
        }
        else if(requestCode == 234) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.loadContacts(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_compose, menu);
        // Kept so that enableComposeActions and disableComposeActions can reach the send and draft
        // items later.
        optionsMenu = menu;

        // Opens from startForwardDraft carry "f_d", which hides the save-as-draft item.
        if(hasExtra("f_d")) {
            menu.findItem(R.id.tb_action_draft).setVisible(false);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables send and draft each time the screen is shown again, for example after the
        // picker or a permission dialog closes, undoing an earlier disableComposeActions.
        enableComposeActions();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case R.id.tb_action_compose:
                // The actions are disabled before the size check so repeated taps cannot start a
                // second send. onAttachmentsChecked re-enables them on every path except a
                // started send.
                disableComposeActions();
                presenter.checkAttachmentSize(attachmentsAdapter.attachmentsList);
                return true;
            case R.id.tb_action_add_attachment:
                // Storage request code 23 leads back to pickAttachment when the permission is
                // granted.
                if(!AndroidUtils.hasPermissions(getApplicationContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 23);
                } else {
                    pickAttachment();
                }

                return true;
            case R.id.tb_action_draft:
                // A decline that does nothing keeps the user on the compose screen.
                confirmDraftThen(() -> {});
                return true;
            default:
                return false;
        }
    }

    @OnClick(R.id.tv_mail_body)
        public void onClickBody(View target) {
        // Tapping the body scrolls the container to its end.
        mMainContainer.fullScroll(View.FOCUS_DOWN);
    }

    @OnClick(R.id.tv_mail_subject)
    public void onClickSubject(View target) {
        // Touch focusability is turned back on here because onClickByCopy turns it off for the
        // subject.
        target.setFocusableInTouchMode(true);
        target.requestFocus();
    }

    @OnClick(R.id.remove_history)
    public void onClickRemoveHistory(View target) {
        // Clearing the hidden buffer matters because onAttachmentsChecked appends it to the sent
        // body; after removal only the typed text is sent.
        mHistoryContainer.setVisibility(View.GONE);
        mHistoryBuffText.setText("");
    }

    @OnClick(R.id.ci_copy_to)
    public void onClickByCopy(View target) {
        // The hidden-copy row is revealed only from the gone state, with a 600 ms slide from the
        // top. Taps while it is already visible do nothing.
        final View layout = findViewById(R.id.hidden_copies_view);
        if(layout.getVisibility() == View.GONE) {
            target.setFocusableInTouchMode(true);
            EditText subject = findViewById(R.id.tv_mail_subject);
            // The subject stops taking touch focus so that focus moves to the copy field;
            // onClickSubject turns it back on.
            subject.setFocusableInTouchMode(false);
            target.requestFocus();

            ViewGroup transitionsContainer = findViewById(R.id.hidden_copies_container);
            Transition transition = new Slide(Gravity.TOP);
            transition.setDuration(600);
            transition.addTarget(R.id.hidden_copies_view);
            TransitionManager.beginDelayedTransition(transitionsContainer, transition);
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picker started by pickAttachment. The chosen Uri goes to the
        // helper, which reports back through onFileSelected; a cancelled pick is ignored.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            attachmentHandler.attachUri(data.getData(), Build.VERSION.SDK_INT);
        }
    }

    @Deprecated
    public final List<Recipient> getSelectedRecipients(ChipsInput input) {
        List<Recipient> recipients = new ArrayList<>();
        @SuppressWarnings("deprecation")
        final List<ContactChip> contacts = (List<ContactChip>) (List) input.getSelectedChipList();
        for(final ContactChip chip : contacts) {
            if(chip.displayName() != null && chip.email != null) {
                recipients.add(new Recipient(chip.displayName(), chip.email));
            }
        }

        return recipients;
    }

    @Override
    public void onAttachmentsChecked(boolean withinLimit) {
        if(!NetworkChecker.isConnected(getApplicationContext())) {
            showNoInternet();
        } else if(!withinLimit) {
            showInfoMessage(getString(R.string.mail_size_limit));
        } else {
            if(getSelectedRecipients(mChipsTo).isEmpty() ||
                    (!allChipsValid(mChipsTo) || !allChipsValid(mChipsCopyTo) ||
                            !allChipsValid(mChipsHiddenCopyTo))) {
                showErrorMessage(getString(R.string.error_invalid_email));
            } else {
                final List<Recipient> recipients = getSelectedRecipients(mChipsTo);
                final String subject = mSubject.getText().toString();
                final String plainText = mBody.getText().toString();
                final String originalText = mHistoryBuffText.getText().toString();
                // The quoted buffer is appended directly after the typed body with no separator;
                // for example, body "Thanks" and buffer "Q" give "ThanksQ".
                String body = new StringBuffer(plainText).append(originalText).toString();

                final List<Recipient> copyRecipients = getSelectedRecipients(mChipsCopyTo);
                final List<Recipient> hiddenCopyRecipients = getSelectedRecipients(mChipsHiddenCopyTo);
                if(recipients.size() > 0) {
                    final List<Attachment2> attachments = attachmentsAdapter.attachmentsList;
                    final ServiceToUiReceiver serviceToUiReceiver =
                            new ServiceToUiReceiver(new MailToaster(this));
                    final IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("email.freemail.client.services.ServiceToUiReceiver");
                    registerReceiver(serviceToUiReceiver, intentFilter);

                    ComposeMailService.startSendingMailLists(this,
                            recipients, copyRecipients, hiddenCopyRecipients,
                            subject, body, attachments);

                    // messageId is only set when a stored mail was opened. The "m_c_f_d" extra routes to
                    // removeSentDraft; any other open on a stored mail is marked as answered.
                    if(messageId != null) {
                        if(hasStringExtra("m_c_f_d")) {
                            presenter.removeSentDraft(messageId);
                        } else {
                            presenter.markMessageAnswered(messageId);
                        }
                    }

                    hideKeyboard();
                    // MainActivity starts 500 ms later on mainHandler, so a back press within that
                    // window cancels it through onBackPressed.
                    mainHandler.postDelayed(() -> MainActivity.launch(getApplicationContext()),
                            500L);
                }
                return;
            }
        }

        enableComposeActions();
    }

    /**
     * Greys out send and draft, and does nothing before the menu exists.
     */
    public final void disableComposeActions() {
        if(optionsMenu != null) {
            optionsMenu.findItem(R.id.tb_action_compose).setEnabled(false);
            optionsMenu.findItem(R.id.tb_action_draft).setEnabled(false);
        }
    }

    /**
     * Returns true for an input with no chips, so empty copy fields pass; the first chip whose
     * valid flag is false ends the scan.
     */
    public final boolean allChipsValid(final ChipsInput input) {
        @SuppressWarnings("deprecation")
        List<ContactChip> chips = (List<ContactChip>) (List) input.getSelectedChipList();
        for(ContactChip chip: chips) {
            if(!chip.valid) {
                return false;
            }
        }

        return true;
    }

    /**
     * Counterpart of disableComposeActions, called from onResume and from every outcome of
     * onAttachmentsChecked that does not start a send.
     */
    public final void enableComposeActions() {
        if(optionsMenu != null) {
            optionsMenu.findItem(R.id.tb_action_compose).setEnabled(true);
            optionsMenu.findItem(R.id.tb_action_draft).setEnabled(true);
        }
    }

    /**
     * A "yes" saves a draft of all three recipient lists, the subject, the typed body and the
     * attachments, then returns to MainActivity after 500 ms. Unlike sending, the quoted history
     * buffer is not included. A "no" runs onDecline: from the toolbar that is onBackPressed, and from the
     * draft menu item it does nothing.
     */
    public void confirmDraftThen(final Runnable onDecline) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_to_draft)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Disabling blocks a second send or draft while the draft service starts;
                    // onResume re-enables the items if the screen is shown again.
                    disableComposeActions();
                    final String subject = mSubject.getText().toString();
                    final String msg = mBody.getText().toString();

                    final ServiceToUiReceiver serviceToUiReceiver =
                            new ServiceToUiReceiver(new ComposeToastNotifier(this));
                    final IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("email.freemail.client.services.ServiceToUiReceiver");
                    registerReceiver(serviceToUiReceiver, intentFilter);

                    MailToDraftService.startDrafting(this, getSelectedRecipients(mChipsTo),
                            getSelectedRecipients(mChipsCopyTo),
                            getSelectedRecipients(mChipsHiddenCopyTo),
                            subject, msg, attachmentsAdapter.attachmentsList);
                    hideKeyboard();
                    // A new main-looper Handler is used instead of mainHandler, so clearing
                    // mainHandler in onBackPressed does not cancel this launch.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            MainActivity.launch(getApplicationContext()), 500L);
                })
                .setNegativeButton(R.string.no, (dialogInterface, i) -> { onDecline.run(); })
                .create().show();
    }

    /**
     * When write access is missing, this requests write and read storage with code 23 and returns
     * without picking; onRequestPermissionsResult reopens it on a grant. Otherwise it starts a
     * GET_CONTENT request for openable content, narrowed by the MIME list, with request code 1 for
     * onActivityResult.
     */
    public final void pickAttachment() {
        boolean readPermission = true;
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
            readPermission = false;
        }

        if(readPermission) {
            Intent intent;
            // Intent.setType below clears any data set before it, so the final request relies on
            // the type and the MIME list rather than this MediaStore URI.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            }

            final String[] mimeTypes = new String[]{
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "text/plain", "video/*", "image/*", "audio/*", "application/pdf", "application/zip"
            };

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra("return-data", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onFileSelected(final String path, final boolean local, final boolean isNew, final boolean copied, final String mimeType) {
        if(copied) {
            final File file = new File(path);
            if(attachmentsAdapter.add(file.getName(), file.getAbsolutePath(), file.length())) {
                addAttachment(file.getName(), file.length());
            }
        }
    }

    @Override
    public void onAttachmentProgress(final int percentageDone) {

    }

    /**
     * Shows the attachment bar when the count becomes positive and hides it at zero, then writes
     * the count and the formatted total into the label. For example, files of 1000 and 500 bytes
     * give a count of 2 and FileSizeFormatter.format(1500).
     */
    public final void updateAttachmentsView(int attachments, int totalSize) {
        if(attachments > 0 && mAttachmentsView.getVisibility() == View.GONE) {
            mAttachmentsView.setVisibility(View.VISIBLE);
        } else if(attachments <= 0){
            mAttachmentsView.setVisibility(View.GONE);
        }

        String countText =  String.format(Locale.getDefault(),
                getString(R.string.attachments_count),
                attachments,
                FileSizeFormatter.format(totalSize));
        mAttachmentsCount.setText(countText);
    }

    /**
     * Sums the byte sizes stored per name; an empty map gives 0.
     */
    public final int getTotalAttachmentSize() {
        int size = 0;

        for(Long attachmentSize : attachmentSizes.values()) {
            size += attachmentSize;
        }

        return size;
    }

    /**
     * Records or replaces the size under the given name and then refreshes the label from the map,
     * so a repeated name leaves the count unchanged.
     */
    public final void addAttachment(final String name, final long fileSize) {
        attachmentSizes.put(name, fileSize);

        updateAttachmentsView(attachmentSizes.size(), getTotalAttachmentSize());
    }

    /**
     * The clicked close view's content description carries the attachment name, which is the key
     * in both the adapter and the size map. The label is refreshed only when the map held that
     * name.
     */
    public final void removeAttachment(final View v) {
        final String nameToRemove = v.getContentDescription().toString();

        attachmentsAdapter.remove(nameToRemove);
        if(attachmentSizes.containsKey(nameToRemove)) {
            attachmentSizes.remove(nameToRemove);

            updateAttachmentsView(attachmentSizes.size(), getTotalAttachmentSize());
        }
    }

    /**
     * The marker keys set by these starters are only tested with hasExtra or hasStringExtra and
     * never read. With no message id or folder, onCreate prefills To from "mail_account", and
     * "r_m" keeps the keyboard off To.
     */
    public static void startWithRecipient(Context context, String email) {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("mail_account", email);
        extras.put("r_m", "_");
        IntentLauncher.startActivityWithExtras(context, ComposeMailActivity.class, extras);
    }

    /**
     * In reply mode, showOpenedMail takes its last branch, prefixing the subject and addressing
     * the senders; "r_m" then puts focus on the subject.
     */
    public static void startReply(final Context context, final String folder,
                                  final String messageId) {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("MessageEntry-ID", messageId);
        extras.put("r_m", "_");
        extras.put("f_f", folder);
        IntentLauncher.startActivityWithExtras(context, ComposeMailActivity.class, extras);
    }

    /**
     * "redirect_m" makes showOpenedMail copy the subject, the plain body and the attachments, but
     * no recipients.
     */
    public static void startRedirect(final Context context, final String folder,
                                     final String messageId) {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("MessageEntry-ID", messageId);
        extras.put("redirect_m", "_");
        extras.put("f_f", folder);
        IntentLauncher.startActivityWithExtras(context, ComposeMailActivity.class, extras);
    }

    /**
     * "r_t_a" gathers the senders, recipients, copy and hidden-copy addresses into To without
     * duplicates and quotes the original.
     */
    public static void startReplyAll(final Context context, final String folder,
                                  final String messageId) {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("MessageEntry-ID", messageId);
        extras.put("r_t_a", "_");
        extras.put("f_f", folder);
        IntentLauncher.startActivityWithExtras(context, ComposeMailActivity.class, extras);
    }

    /**
     * "f_d" hides the draft menu item. "m_c_f_d" makes showOpenedMail restore To, copy, hidden
     * copy, subject and body, and makes a successful send call removeSentDraft instead of
     * markMessageAnswered.
     */
    public static void startForwardDraft(final Context context, final String folder,
                                     final String messageId) {
        final HashMap<String, String> extras = new HashMap<>();
        extras.put("MessageEntry-ID", messageId);
        extras.put("f_d", "_");
        extras.put("f_f", folder);
        extras.put("m_c_f_d", "_");
        IntentLauncher.startActivityWithExtras(context, ComposeMailActivity.class, extras);
    }

    @Override
    public void showContacts(List<ContactEntry> entries) {}

    @Override
    public void showSuggestions(List<ContactChip> entries) {
        for(ContactChip entry: entries) {
            // Random index in 0..30 for each suggestion
            entry.colorIndex = java.util.concurrent.ThreadLocalRandom.current().nextInt(0, 31);
            chipEntries.add(entry);
        }

        setupChipsInput(mChipsCopyTo, chipEntries);
        setupChipsInput(mChipsHiddenCopyTo, chipEntries);
        setupChipsInput(mChipsTo, chipEntries);
    }

    @Override
    public void setSignature(String signature) {
        // The signature must be non-null, since equals is called on it. An empty signature adds
        // nothing; any other goes after two newlines at the end of the body.
        if(!signature.equals("")) {
            mBody.append("\n\n" + signature);
        }
    }

    @Override
    public void onRecipientChecked(String emailAddress, boolean valid) {
        if(valid) {
            mSubject.requestFocus();
            mChipsTo.chipsAdapter.addChip(ContactChip.create(emailAddress, emailAddress));
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onComposeClosed() {}

    @Override
    public void setSender(String alias, String emailAddress) {
        // Each call adds one chip to the From view.
        mChipsFrom.chipsAdapter.addChip(ContactChip.create(alias, emailAddress));
    }

    /**
     * Appends only recipients not already present by Recipient.equals, keeping the order in which
     * they were first seen. For example, senders [A] followed by recipients [A, B] give [A, B].
     */
    public final void addMissingRecipients(List<Recipient> result, List<Recipient> recipients) {
        for(final Recipient recipient: recipients) {
            if(!result.contains(recipient)) {
                result.add(recipient);
            }
        }
    }

    /**
     * An empty name falls back to the address as the chip label.
     */
    public final void addChips(ChipsInput input, List<Recipient> recipients) {
        for(final Recipient recipient: recipients) {
            String alias = recipient.name;

            if(alias.equals("")) {
                alias = recipient.email;
            }

            input.chipsAdapter.addChip(ContactChip.create(alias, recipient.email));
        }
    }

    @Override
    public void showOpenedMail(MailMessage2 message) {
        if(hasExtra("redirect_m")) {
            mSubject.setText(message.subject);
            mBody.setText( message.getPlainText());
            for(final Attachment2 entry: message.attachments) {
                final String name = entry.name;
                final String path = entry.path;
                final long size = entry.size;
                boolean alreadyAdded = false;
                // Redirect skips an attachment whose name is already in the adapter list, so a
                // shared file with the same name is not added twice. New attachments go into the
                // list directly and are also recorded in the size map.
                for(final Attachment2 attachment : attachmentsAdapter.attachmentsList) {
                    if(attachment.name.equals(name)) {
                        alreadyAdded = true;
                        break;
                    }
                }

                if(!alreadyAdded) {
                    attachmentsAdapter.attachmentsList.add(new Attachment2(name, path, size));
                    attachmentsAdapter.notifyDataSetChanged();
                    addAttachment(entry.name, entry.size);
                }
            }
        } else if(hasExtra("r_t_a")) {
            final List<Recipient> recipients = new ArrayList<>();
            // The order of these calls fixes the chip order: senders first, then recipients, copy
            // and hidden copy.
            addMissingRecipients(recipients, message.senders);
            addMissingRecipients(recipients, message.recipients);
            addMissingRecipients(recipients, message.cc);
            addMissingRecipients(recipients, message.bcc);
            for(final Recipient recipient: recipients) {
                mChipsTo.chipsAdapter.addChip(ContactChip.create(recipient.name, recipient.email));
            }

            // The quoted text comes back through showQuotedText.
            presenter.quoteReply(getApplicationContext(), message);
        } else if(hasStringExtra("m_c_f_d")) {
            addChips(mChipsTo, message.recipients);
            addChips(mChipsCopyTo, message.cc);
            addChips(mChipsHiddenCopyTo, message.bcc);
            mSubject.setText(message.subject);
            mBody.setText(message.getPlainText());
        } else {
            // The reply subject is the prefix string followed directly by the original subject.
            String subject = new StringBuffer(getString(R.string.reply_subject_prefix))
                    .append(message.subject).toString();
            mSubject.setText(subject);
            for(final Recipient recipient : message.senders) {
                mChipsTo.chipsAdapter.addChip(ContactChip.create(recipient.name, recipient.email));
            }

            presenter.quoteReply(getApplicationContext(), message);
        }

        View target = null;
        // Reply and reply-all put the cursor at the end of the subject and open the keyboard
        // there; redirect and draft opens leave focus as it is.
        if(hasExtra("r_m") || hasExtra("r_t_a")) {
            mSubject.setSelection(mSubject.length());
            mSubject.requestFocus();
            target = mSubject;
        } else if(hasExtra("r_t_a")) {
            mChipsTo.requestFocus();
            target = mChipsTo;
        }

        if(target != null) {
            showKeyboard(target);
        }
    }

    @Override
    public void showNoSender() {
        // With no sender account, the login screen opens using the application context.
        LoginActivity.openLoginScreen(getApplicationContext());
    }

    @Override
    public void showQuotedText(String text) {
        // Empty quoted text leaves the history views as they are, so nothing extra is appended on
        // send. Otherwise the visible text and the send buffer both get the same text.
        if(!text.equals("")) {
            mHistoryContainer.setVisibility(View.VISIBLE);
            mHistoryBuffText.setText(text);
            mHistoryText.setText(text);
        }
    }
}
