package di;

import util.AndroidUtils;

/**
 * Hands the application component to a service or worker.
 */
public final class DaggerAppComponent3 {
    public final AppComponent appComponent;

    private DaggerAppComponent3(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = AndroidUtils.checkNotNull(appComponent, "appComponent");
            return this;
        }

        public DaggerAppComponent3 build() {
            return new DaggerAppComponent3(AndroidUtils.checkNotNull(appComponent, "appComponent must be set"));
        }
    }
}
