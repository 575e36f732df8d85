package themes;

import androidx.annotation.StyleRes;

import email.freemail.client.R;

/**
 * Themes of the screens that keep the action bar (the settings).
 */
public enum ActivityTheme {
    DARK_SETTINGS(R.style.DarkSettingsTheme),
    LIGHT_SETTINGS(R.style.LightSettingsTheme);

    @StyleRes
    public final int resource;

    ActivityTheme(@StyleRes int resource) {
        this.resource = resource;
    }
}
