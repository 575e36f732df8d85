/*
 * Gives services and workers the same AppComponent the application uses. An instance can only come
 * from the nested Builder, which passes the component through AndroidUtils.checkNotNull when it is
 * set and again in build.
 */
package di;

import util.AndroidUtils;

/**
 * Hands the application component to a service or worker.
 */
public final class DaggerServiceComponent {
    public final AppComponent appComponent;

    /**
     * The constructor is private, so every instance goes through Builder.build.
     */
    private DaggerServiceComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            // Calling this again replaces the component set before.
            this.appComponent = AndroidUtils.checkNotNull(appComponent, "appComponent");
            return this;
        }

        public DaggerServiceComponent build() {
            return new DaggerServiceComponent(AndroidUtils.checkNotNull(appComponent, "appComponent must be set"));
        }
    }
}
