/*
 * Builds a Component from the Loader passed in.
 */
package component;

import loader.Loader;

public interface ComponentFactory {
    public Component createComponent(Loader loader);
}
