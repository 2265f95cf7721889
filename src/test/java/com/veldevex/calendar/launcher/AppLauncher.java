package com.veldevex.calendar.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.veldevex.calendar.DeviceCalendar;
import com.veldevex.calendar.Screenshots;
import host.HolidayServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": with the device calendar stand-in registered (three events of this month), the
 * calendar and notification permissions granted and the holiday server stand-in on loopback, runs
 * the manifest's MAIN/LAUNCHER activity under Robolectric and follows the activities it starts,
 * printing every visible text of each screen reached and writing a PNG of it. The last screen is
 * written to target/app-screen.png. Excluded from `mvn test`; run with `mvn -Prun-app test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private static HolidayServer holidays;

    /**
     * Runs before Robolectric creates the application: an application class not built yet is named
     * here, and the holiday server is up before anything in the app can ask it.
     */
    @BeforeClass
    public static void beforeTheApplication() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        Matcher app = Pattern.compile("<application[^>]*?android:name=\"([^\"]+)\"").matcher(manifest);
        if (pkg.find() && app.find()) load((app.group(1).startsWith(".") ? pkg.group(1) : "") + app.group(1));
        holidays = new HolidayServer();
        System.setProperty(HolidayServer.PROPERTY, holidays.getBaseUrl());
    }

    @AfterClass
    public static void stopHolidayServer() {
        if (holidays != null) holidays.close();
        System.clearProperty(HolidayServer.PROPERTY);
    }

    @Test
    public void launch() throws Exception {
        // The host binds no Firebase session service, so Firebase's background thread fails; that is printed
        // here instead of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t.getName() + ": " + e));
        DeviceCalendar.register();
        DeviceCalendar.grantPermissions();
        DeviceCalendar.addSampleEvents();
        Context context = RuntimeEnvironment.getApplication();
        // -Dapp.tutorialDone=true: the tutorial was finished on an earlier start, as its last screen records it.
        if (Boolean.getBoolean("app.tutorialDone")) new app.prefs.PrefsStore(context).putValue(true, "KEY_TUTORIAL_DONE");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        File last = new File(System.getProperty("app.screenshot", "target/app-screen.png"));
        // Each screen may start the next one (the splash starts the tutorial or the main screen).
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> cls = load(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("== screen " + screen + ": " + intent.getComponent().flattenToShortString()
                    + (activity.isFinishing() ? " (finished at once)" : ""));
            if (!activity.isFinishing()) {
                dumpTexts(activity.getWindow().getDecorView());
                File png = next == null || next.getComponent() == null ? last : new File(last.getParentFile(), "app-screen-" + screen + ".png");
                System.out.println("== screenshot " + Screenshots.save(activity, png).getAbsolutePath());
            }
            // An intent for another app (a system screen) ends the walk here.
            if (next != null && next.getComponent() == null) System.out.println("== then asks the system for " + next.getAction());
            intent = next != null && next.getComponent() != null ? next : null;
        }
        System.out.println("== holiday requests answered: " + holidays.getRequests().get());
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            fail("The start path is not built yet: " + name + " does not compile (README, \"Left out of the build\").");
            return null;
        }
    }

    /** Lets the main looper and the app's loader and network threads finish their work. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    private static void dumpTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
                System.out.println("  [" + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dumpTexts(group.getChildAt(i));
        }
    }
}
