/*
 * Builder for AppComponent. appModule records the module and build hands it to the component. Both
 * pass the module through AndroidUtils.checkNotNull; the message for a module never set is
 * "appModule must be set".
 */
package di;

import modules.AppModule;

import util.AndroidUtils;

/**
 * Builds the application component from its module.
 */
public final class AppComponentFactory {

    private AppComponentFactory() {
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        /**
         * A second call replaces the module set before, so the last call wins.
         */
        public AppComponentBuilder appModule(AppModule appModule) {
            this.appModule = AndroidUtils.checkNotNull(appModule, "appModule");
            return this;
        }

        public AppComponent build() {
            return new AppComponent(AndroidUtils.checkNotNull(appModule, "appModule must be set"));
        }
    }
}
