/*
 * A Lifecycle that also exposes a Loader through getLoader.
 */
package component;

import lifecycle.Lifecycle;

import loader.Loader;

public interface Component extends Lifecycle {
    public Loader getLoader();
}
