/*
 * Application entry point. It builds the Dagger-style AppComponent from an AppModule that wraps
 * this instance, then injects its own fields. It then installs ViewPump with a Calligraphy
 * interceptor using the injected font config and makes sure WorkManager is initialized.
 */
package email.freemail.client;

import android.content.Context;

import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import di.AppComponent;
import di.AppComponentFactory;
import di.AppComponentFactory.AppComponentBuilder;
import logging.DebugLogger;
import modules.AppModule;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Date;

import javax.inject.Inject;

public class MyApplication extends MultiDexApplication
{
  // application-level dependencies
  public AppComponent appComponent;
  @Inject public CalligraphyConfig calligraphyConfig;

  /**
   * Works only when the manifest declares MyApplication as the application class, otherwise the
   * cast fails.
   */
  public static MyApplication fromContext(Context context)
  {
    return (MyApplication) context.getApplicationContext();
  }
  
	@Override 
    public void onCreate() {
        super.onCreate();
        DebugLogger.newStringBuilder("onCreate - ").append(new Date()).toString();

        AppComponentBuilder componentBuilder = AppComponentFactory.builder();
        componentBuilder.appModule(new AppModule(this));
        appComponent = componentBuilder.build();
        // Must run before the interceptor is built, because calligraphyConfig is null until it is
        // injected.
        appComponent.inject(this);

        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(calligraphyConfig));
        ViewPump.init(builder.build());

        // The manifest's initializer sets WorkManager up on a device; a host that creates no
        // providers (Robolectric) gets it here, so that MainWorker.schedule() can reach it.
        try {
            WorkManager.getInstance();
        } catch (IllegalStateException notInitialized) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
    }
}
