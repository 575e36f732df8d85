package app.compose;

/**
 * What the compose screen is told when a mail service reports its result.
 */
public interface ComposeCallbacks {
    void showSucceededToast();

    void showFailedToast();
}
