package driver;

import static org.robolectric.Shadows.shadowOf;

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

    /** Runs once the application exists, before each test. */
    public static class DeviceLifecycle extends DefaultTestLifecycle {
        @Override
        public void prepareTest(Object test) {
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
