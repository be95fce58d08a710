package driver;

import static org.robolectric.Shadows.shadowOf;

import com.opera.android.mini.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as a device that the app runs on: the app's content providers are created before
 * the Application's onCreate, as Android creates them (the app tells its browser process by its
 * provider), and the device has no Play services, so binding to them fails.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        resetStandIns(sandbox, method);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Robolectric resets only its own shadows between tests: the stand-ins' @Resetter methods run
     * here, before the app of the next test starts.
     */
    private void resetStandIns(Sandbox sandbox, FrameworkMethod method) throws Exception {
        Config config = ((RobolectricFrameworkMethod) method).getConfiguration().get(Config.class);
        for (Class<?> shadow : config.shadows()) {
            for (Method reset : sandbox.bootstrappedClass(shadow).getDeclaredMethods()) {
                if (reset.isAnnotationPresent(Resetter.class)) {
                    reset.setAccessible(true);
                    reset.invoke(null);
                }
            }
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return DeviceLifecycle.class;
    }

    /**
     * A test whose app is created lazily (LazyApplication) puts files in the app's data folder
     * before the app starts, as an older version of the app left them on the device.
     */
    public interface BeforeStart {
        void beforeStart(File dataDir) throws IOException;
    }

    /** Runs before each test, and the app exists when it ends. */
    public static class DeviceLifecycle extends DefaultTestLifecycle {
        @Override
        public void prepareTest(Object test) {
            if (test instanceof BeforeStart) {
                try {
                    // Robolectric makes the app's data folder under this name when it creates the app.
                    ((BeforeStart) test).beforeStart(RuntimeEnvironment.getTempDirectory()
                            .createIfNotExists(R.class.getPackage().getName() + "-dataDir").toFile());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(RuntimeEnvironment.getApplication())
                    .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            super.prepareTest(test);
        }

        @Override
        public void afterTest(Method method) {
            AppStart.finish();
            super.afterTest(method);
        }
    }
}
