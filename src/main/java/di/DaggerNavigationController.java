/*
 * Hand-built activity component that wires screen presenters to the single AppComponent. Every
 * provider and factory method reaches the repository and validator through AppComponent, so all
 * screens share those instances. Each presenter built directly here gets a CompositeDisposable of
 * its own. The provider fields are fixed once in the constructor; what each get() yields depends
 * on the lambda or factory behind it.
 */
package di;

import app.compose.ContactsSource;
import app.presenter.MvpView;
import app.presenter.Presenter;
import app.presenter.PresenterFactory;

import helpers.LoadHelper;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import loginpresenter.LoginPresenter;
import loginpresenter.LoginView;
import loginpresenter.MvpPresenter;

import modules.ActivityModule;

import mvp.ScreenPresenterFactory;
import mvp.ScreenState;
import mvp.ScreenPresenterContract;

import detailpresenter.MailDetailPresenter;
import detailpresenter.MailPresenter;
import detailpresenter.MailView;

import screens.MailsPresenter;
import screens.MailsView;

/**
 * The activity component: what a screen gets from the application component, each presenter new
 * from its provider.
 */
public final class DaggerNavigationController implements NavigationController {
    public final ActivityModule activityModule;
    public final AppComponent appComponent;

    public final Provider<Presenter<MvpView>> presenterProvider;
    public final Provider<LoadHelper> loadHelperProvider;
    public final Provider<MvpPresenter<LoginView>> loginPresenterProvider;
    public final Provider<ScreenPresenterContract<ScreenState>> aboutAppPresenterProvider;
    public final Provider<ContactsSource> contactsSourceProvider;

    /**
     * The third argument is not used.
     */
    public DaggerNavigationController(ActivityModule activityModule, AppComponent appComponent, Object unused) {
        this.activityModule = activityModule;
        this.appComponent = appComponent;
        // This is a method reference, not a value: every get() calls compositeDisposable() and so
        // yields a new holder.
        Provider<CompositeDisposable> disposables = appComponent::compositeDisposable;
        // The repository and validator are passed as method references. Neither is created here;
        // each is created when the factory first calls get() on it.
        PresenterFactory<MvpView> presenters =
                new PresenterFactory<>(appComponent::emailRepository, disposables, appComponent::accountValidator);
        this.presenterProvider = presenters::get;
        this.loadHelperProvider = LoadHelper::new;
        // Each get() builds a new LoginPresenter from the shared repository and validator and a
        // newly created disposable holder.
        this.loginPresenterProvider = () -> new LoginPresenter<>(appComponent.emailRepository(),
                appComponent.compositeDisposable(), appComponent.accountValidator());
        ScreenPresenterFactory<ScreenState> screenPresenters =
                new ScreenPresenterFactory<>(appComponent::emailRepository, disposables, appComponent::accountValidator);
        // The cast is checked at run time against the interface. A factory result of another type
        // would throw ClassCastException at the call to get().
        this.aboutAppPresenterProvider = () -> (ScreenPresenterContract<ScreenState>) screenPresenters.get();
        this.contactsSourceProvider = ContactsSource::new;
    }

    /**
     * This is a plain method, not a provider. Each call returns a new MailDetailPresenter with the
     * shared repository and validator and a fresh disposable holder.
     */
    public MailPresenter<MailView> mailPresenter() {
        return new MailDetailPresenter<>(appComponent.emailRepository(), appComponent.compositeDisposable(),
                appComponent.accountValidator());
    }

    /**
     * A new presenter for a folder's mail list.
     */
    public MailsPresenter<MailsView> mailsPresenter() {
        // The class is fully qualified because MailsPresenter in this file is the imported screens
        // type; the instance comes from the mailspresenter package.
        return new mailspresenter.MailsPresenter<>(appComponent.emailRepository(), appComponent.compositeDisposable(),
                appComponent.accountValidator());
    }
}
