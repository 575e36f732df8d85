/*
 * Keeps the host activity from onAttach until onDetach and relays progress, error and message
 * requests to it, so subclasses use one set of methods. The host is stored only when the attaching
 * context is a BaseActivity. Both host fields hold the same reference and are set and cleared
 * together.
 */
package app.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import email.freemail.client.ui.activities.base.BaseActivity;

import di.NavigationController;

/**
 * Fragment base that forwards MvpView calls to its host BaseActivity. Every call except
 * showNoInternet does nothing while no such host is attached.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    public BaseActivity activity;
    /** The same host, under the name the mail lists use. */
    public BaseActivity baseActivity;
    /**
     * When non-null, it is unbound in onDestroy before the superclass runs.
     */
    public Unbinder unbinder;

    static {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void showNoInternet() {
        activity.showNoInternet();
    }

    @Override
    public void hideProgress() {
        if (activity != null) {
            activity.hideProgress();
        }
     }

    @Override
    public void showProgress() {
        if (activity != null) {
            activity.showProgress();
        }
    }

    @Override
    public void showError(Throwable error) {
        if (activity != null) {
            activity.showError(error);
        }
    }

    public void showErrorMessage(String message) {
        if (activity != null) {
            activity.showErrorMessage(message);
        }
    }

    public void showMessage(String message) {
        if (activity != null) {
            activity.showInfoMessage(message);
        }
    }

    /**
     * Returns null while no host is attached, so callers must check the result.
     */
    public NavigationController getNavigationController() {
        if (activity == null)
            return null;

        return activity.getComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves both fields unchanged, which is null after a detach or
        // before any attach.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            baseActivity = activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Options-menu participation is requested before the superclass onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
 }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Both fields are cleared before super.onDetach, so the relays stop reaching the host from
        // this point on.
        activity = null;
        baseActivity = null;
        super.onDetach();
    }
}
