/*
 * Runnable singleton that, when run, sets the shared DebouncingOnClickListener.enabled flag back
 * to true.
 */
package butterknife.internal;

import butterknife.internal.DebouncingOnClickListener;

public final class DebounceEnabler implements Runnable {
    public static final DebounceEnabler INSTANCE = new DebounceEnabler();

    private DebounceEnabler() {
    }

    @Override
    public final void run() {
        DebouncingOnClickListener.enabled = true;
    }
}
