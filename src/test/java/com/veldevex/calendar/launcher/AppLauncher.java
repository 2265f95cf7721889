package com.veldevex.calendar.launcher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.veldevex.calendar.Screenshots;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": resolves the manifest's MAIN/LAUNCHER activity, starts it under Robolectric, prints every
 * visible text on the screen and writes a PNG. Excluded from `mvn test`; run with `mvn -Prun-app test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== launched " + intent.getComponent().flattenToShortString());
        dumpTexts(activity.getWindow().getDecorView());
        File png = Screenshots.save(activity, new File(System.getProperty("app.screenshot", "target/app-screen.png")));
        System.out.println("== screenshot " + png.getAbsolutePath());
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
