package email.freemail.client.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.mail.mapping.MailMessageUtils;

import butterknife.internal.DebouncingOnClickListener;

import email.freemail.client.MyApplication;
import email.freemail.client.ui.activities.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: store work off the main thread, the stored account, waiting for the
 * presenters' results, WorkManager, the rows of a list and the screens the app starts.
 */
public final class ScreenTests {

    private ScreenTests() {
    }

    /**
     * ButterKnife turns clicks back on by a main-looper post, which a test that ended right after a
     * click leaves undone.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs off the main thread, as the app's presenters and services do: Room refuses the main thread.
     */
    public static <T> T run(Callable<T> work) {
        return run(Observable.fromCallable(work));
    }

    public static <T> T run(Observable<T> work) {
        return work.subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Stores the provider entry's account for login, as signing in does.
     */
    public static Long storeAccount(MyApplication app, String login, String password) {
        return run(() -> app.appComponent.emailRepository().insertAccount(MailMessageUtils.findProviderAccount(app, login, password)));
    }

    /**
     * Runs the main looper until the condition holds, while the app's work runs off it.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * A WorkManager that runs its work on a thread of its own; the test ends it by
     * WorkManagerImpl.setDelegate(null).
     */
    public static void startWorkManager() {
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    /**
     * The row of the list whose view textId shows text, or null.
     */
    public static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(textId)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * A finger on the target, as the list it is in gets it: down at its middle, a move by dx in
     * steps, up after holdMillis.
     */
    public static void finger(View list, View target, long holdMillis, int dx) {
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View view = target; view != list; view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10 && dx != 0; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view of the screen that shows the text, such as a message bar's, or null.
     */
    public static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The screen the app started last, built from its intent.
     */
    public static <A extends Activity> A started(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The screen an item of Main's drawer starts.
     */
    public static <A extends Activity> A fromDrawer(int item, Class<A> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigationView.getMenu().performIdentifierAction(item, 0);
        return started(type);
    }
}
