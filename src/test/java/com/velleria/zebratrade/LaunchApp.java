/*
 * launch resolves and builds the launcher activity, then applies each click step to the screen at
 * the head of a stack. After each step it calls settle, which runs pending looper work and pushes
 * started activities or pops finished ones. At the end it prints the visible view tree of the top
 * screen through dump, plus the last toast. In NATIVE mode it also draws that screen to a PNG.
 */
package com.velleria.zebratrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velleria.testsupport.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the start command. Starts the backend stand-in on 127.0.0.1, points the app at it,
 * builds the manifest's LAUNCHER activity through the real Application and shows its screen.
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.click=steps] [-Drobolectric.graphicsMode=NATIVE]
 * Steps (comma-separated): "id" clicks the view, "id=text" types text into it, "id=@sms" types the
 * SMS code the backend stand-in last sent. A screen a click opens becomes the current one; a screen
 * that closes hands back to the one below. Prints the view tree of the current screen; in NATIVE
 * graphics mode also writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("backend stand-in: " + Backend.start().baseUrl());
    }

    @Test
    public void launch() throws Exception {
        // Resolving the LAUNCHER intent for this package finds the start activity from the
        // manifest, so no activity class is named here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Deque<Activity> screens = new ArrayDeque<>();
        // setup() takes the activity through create, start and resume; the activity becomes the
        // head of the stack and the current screen.
        screens.push(Robolectric.buildActivity(cls, main).setup().get());
        settle(screens);

        String steps = System.getProperty("launch.click");
        if (steps != null && !steps.isEmpty()) {
            // Steps are split on every comma, so typed text cannot contain a comma.
            for (String step : steps.split(",")) {
                // Each step looks up its view on whichever screen is on top after the previous
                // step settled.
                Activity activity = screens.peek();
                // For "phone=13811112222" the id is "phone"; a step without '=' is all id and
                // means a click.
                String id = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
                int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
                View view = activity.findViewById(resId);
                // A missing view ends the whole loop, so later steps are skipped and the current
                // screen is still printed.
                if (view == null) {
                    System.out.println("no view id/" + id + " on " + activity.getClass().getSimpleName());
                    break;
                }
                if (step.contains("=")) {
                    // Only the first '=' splits the step, so the typed text may itself contain
                    // '='.
                    String text = step.substring(step.indexOf('=') + 1);
                    if ("@sms".equals(text)) {
                        text = lastSmsCode();
                    }
                    ((EditText) view).setText(text);
                    System.out.println("typed id/" + id + " = " + text);
                } else {
                    view.performClick();
                    System.out.println("clicked id/" + id);
                }
                // Settling after each step lets a click's requests answer and any screen it opens
                // be pushed before the next step looks up its view.
                settle(screens);
            }
        }

        Activity activity = screens.peek();
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " ===");
        dump(root, "");
        // ShadowToast keeps the latest toast shown during the whole run, not only during the last
        // step.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("last toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }

        // The mode comes from Robolectric's configuration, which -Drobolectric.graphicsMode sets.
        GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
        if (mode == GraphicsMode.Mode.NATIVE) {
            // The bitmap takes the decor view's laid-out size, 720x1280 under the xhdpi 360x640dp
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // This creates the target directory in case it does not exist yet, so that opening the
            // stream can succeed.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath()
                    + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } else {
            System.out.println("(no screenshot: graphics mode " + mode
                    + "; add -Drobolectric.graphicsMode=NATIVE)");
        }
    }

    /**
     * Runs the main looper until the background calls have answered (quiet for a while), then
     * follows screens that were opened or closed.
     */
    private static void settle(Deque<Activity> screens) throws InterruptedException {
        // quietSince moves forward on every pass that found looper work, and the loop ends once
        // the looper has been idle for over 600 ms, or after 8 s in any case. For example, a reply
        // posted at 1 s ends the wait at about 1.6 s.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 8000;
        while (System.currentTimeMillis() < end) {
            // busy is read before idling, because idleMainLooper drains the queue and isIdle would
            // then always report true.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            ShadowLooper.idleMainLooper();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            // The pause gives background threads time to post their answers to the main looper.
            Thread.sleep(20);
        }
        Intent next;
        // getNextStartedActivity removes each intent it returns, so each one is built once; an
        // activity built here may start another, and the loop picks that up too.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                // An intent without a component makes getComponent return null, and a class that
                // is not an Activity makes asSubclass throw; both are caught and printed.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                System.out.println("opened " + cls.getSimpleName());
                screens.push(Robolectric.buildActivity(cls, next).setup().get());
                ShadowLooper.idleMainLooper();
            } catch (Exception e) {
                System.out.println("not opened: " + next + " (" + e + ")");
            }
        }
        // Finished screens are popped from the top, but the last one stays, so there is always a
        // screen to print.
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            System.out.println("closed " + screens.pop().getClass().getSimpleName());
        }
    }

    private static String lastSmsCode() {
        // The store is locked while its state is read, as Backend asks.
        synchronized (Backend.state()) {
            return Backend.state().lastSmsCode;
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each line reads like: TextView id/title "Login" (selected) [0,48 360x56], and each tree
        // level adds two spaces of indent.
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry, such as one
                // made by View.generateViewId.
                line.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.isSelected()) {
            line.append(" (selected)");
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
