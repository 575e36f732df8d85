/*
 * Supplies one filter per direction; the providers shown build new instances on each call.
 */
package filter;

import androidx.annotation.NonNull;

public interface FilterProvider {
    @NonNull MessageFilter forwardFilter();
    @NonNull MessageFilter backwardFilter();
}
