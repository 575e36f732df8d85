/*
 * Builds a ContactDetailPresenterImpl from the component's repository and disposables, attaches
 * itself as the view, and asks for the contact named by the "mail_account" extra. The presenter
 * answers through showContent and onTextCopied. Compose, share and copy all pass the address
 * currently shown in mEmail back to the presenter, and onDestroy detaches the view. start is the
 * entry point that puts the address under the same key onCreate reads.
 */
package email.freemail.client.ui.activities.contacts.detail;

import android.content.Context;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import util.AndroidUtils;

import email.freemail.client.R;
import email.freemail.client.ui.activities.base.BaseActivity;

import app.mail.model.ContactChip;

import app.contacts.detail.ContactDetailView;
import app.contacts.detail.ContactDetailPresenter;
import app.contacts.detail.ContactDetailPresenterImpl;

import app.navigation.IntentLauncher;

import java.util.HashMap;

import colors.ColorPalette;

import repository.EmailRepository;

import letters.LetterDrawable;

import checks.Checks;

import io.reactivex.disposables.CompositeDisposable;

import di.DaggerNavigationController;

import modules.ActivityModule;

/**
 * Contact detail screen. It shows one contact's name, address and letter avatar, and offers copy,
 * share and compose through a ContactDetailPresenter.
 */
public final class ContactActivity extends BaseActivity implements ContactDetailView {

    /**
     * Shadows the base class's presenter field; onCreate sets both fields, and every action on
     * this screen goes through this one.
     */
    public ContactDetailPresenter<ContactDetailView> presenter;

    @BindView(R.id.email_address)
    public TextView mEmail;
    @BindView(R.id.user_name)
    public TextView mUserName;
    @BindView(R.id.avatar_icon)
    public ImageView mAvatar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        // The cast assumes getComponent returns this concrete component; any other type throws
        // ClassCastException.
        DaggerNavigationController component = (DaggerNavigationController) getComponent();
        // Sets the base class's field from the provider, separate from the presenter built below.
        super.presenter = component.presenterProvider.get();
        ActivityModule module = component.activityModule;
        EmailRepository repository = component.appComponent.emailRepository();
        AndroidUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = component.appComponent.compositeDisposable();
        AndroidUtils.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        // The detail presenter is built directly from the repository and disposables, not taken
        // from the provider.
        ContactDetailPresenterImpl presenterImpl = new ContactDetailPresenterImpl<>(repository, disposables);
        // the presenter is provided by the activity module
        if (module == null) {
            // throw null raises a NullPointerException when the component has no activity module.
            throw null;
        }
        AndroidUtils.checkNotNull(presenterImpl, "Cannot return null from a non-@Nullable @Provides method");
        presenter = presenterImpl;
        // The view is attached before loadContent so that results can reach showContent.
        presenterImpl.attachView(this);

        Bundle bundle = getIntent().getExtras();

        // Without extras the fields stay empty and no copy listener is set on mEmail.
        if (bundle == null) {
            return;
        }

        // getString returns null when the "mail_account" key is absent.
        presenter.loadContent(bundle.getString("mail_account"));

        //copy to clipboard
        mEmail.setOnClickListener(view -> presenter.copyToClipboard(getApplicationContext(), mEmail.getText().toString()));
    }

    public static void start(Context context, String email) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("mail_account", email);
        IntentLauncher.startActivityWithExtras(context, ContactActivity.class, extras);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_contact, menu);
        // Returning true makes the toolbar menu show.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onTextCopied() {
        showInfoMessage(getString(R.string.message_text_copied));
    }

    @OnClick(R.id.action_compose_mail)
    public void onClickCompose(View v) {
        // Sends the address text as shown, which is chip.email once showContent has run.
        presenter.compose(getApplicationContext(), mEmail.getText().toString());
    }

    @Override
    public void showContent(ContactChip chip) {
        String email = chip.email;
        // a missing, empty or email-like name is shown as "without name"
        boolean withoutName;
        if (chip.displayName() != null) {
            CharSequence name = chip.displayName();
            Boolean empty = name != null ? name.length() == 0 : null;
            if (empty == null) {
                Checks.throwNpe();
                throw null;
            }
            if (!empty) {
                String displayName = chip.displayName();
                withoutName = displayName != null ? displayName.equals(email) : email == null;
            } else {
                withoutName = true;
            }
        } else {
            withoutName = true;
        }
        if (withoutName) {
            mUserName.setText(R.string.without_name);
        } else {
            mUserName.setText(chip.displayName());
        }
        mEmail.setText(chip.email);
        LetterDrawable.ShapeBuilder builder = LetterDrawable.builder();
        String letter = chip.displayName().substring(0,1).toUpperCase();
        // The color is chosen at random on each call, so the avatar color can change each time
        // showContent runs.
        int color = ColorPalette.MATERIAL.randomColor();
        // The cast assumes builder() returns a LetterDrawable.Builder, whose shape, color and text
        // fields are then set directly.
        LetterDrawable.Builder roundBuilder = (LetterDrawable.Builder) builder;
        roundBuilder.shape = new OvalShape();
        roundBuilder.color = color;
        roundBuilder.text = letter;
        mAvatar.setImageDrawable(new LetterDrawable(roundBuilder, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids other than share and copy fall through with no action.
        switch (item.getItemId()) {
            case R.id.tb_action_share:
                presenter.shareText(getApplicationContext(), mEmail.getText().toString());
                break;
            case R.id.tb_action_copy:
                presenter.copyToClipboard(getApplicationContext(), mEmail.getText().toString());
                break;
        }
        // Returns false for every item, including share and copy.
        return false;
    }
}
