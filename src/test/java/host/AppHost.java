package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;

/**
 * The README's start command: runs the app in its host, Robolectric. Not a test (its name is outside
 * surefire's default includes): only -Dtest=AppHost runs it. It starts the backend stand-in on the data
 * folder -Dstart.data (default stubs/data), lets Robolectric create the Application the manifest names,
 * launches the manifest's launcher activity, runs the main looper and follows the activities the app
 * starts until none has started for -Dstart.seconds (default 5). Given -Dstart.user and -Dstart.password,
 * it types them into the first screen that shows a password field and clicks the first Button shown
 * after it (or the view whose text is -Dstart.click). It prints the visible text of the screen reached
 * and saves it as a PNG (-Dstart.png, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(new File(System.getProperty("start.data", "stubs/data")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            open(launch);
            String user = System.getProperty("start.user");
            long quietMillis = Long.getLong("start.seconds", 5) * 1000;
            for (long last = System.currentTimeMillis(); System.currentTimeMillis() - last < quietMillis; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the app's clock
                Thread.sleep(100); // real time for its background threads and the stand-in
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    open(next);
                    last = System.currentTimeMillis();
                } else if (user != null && logIn(shown(top().getWindow().getDecorView()), user)) {
                    user = null;
                    last = System.currentTimeMillis();
                }
            }
            if (user != null) {
                System.out.println("no login: no screen showed a password field with a button after it");
            }
            View screen = top().getWindow().getDecorView();
            System.out.println("screen: " + top().getClass().getName());
            print(shown(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(shown(dialog.getWindow().getDecorView()));
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
            }
            backend.requests().forEach(request -> System.out.println("backend: " + request));
            File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + png);
        } finally {
            backend.stop();
        }
    }

    /** Starts the activity the intent names or resolves to over the one on top, as Android would. */
    private void open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info != null ? info.activityInfo.name : null;
        System.out.println(name != null ? "activity: " + name : "not followed (no activity): " + intent);
        if (name != null) {
            ActivityController<?> previous = started.isEmpty() ? null : started.get(started.size() - 1).pause();
            started.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
            if (previous != null) {
                previous.stop();
            }
        }
    }

    /** The last started activity that is not finishing (else the first). */
    private Activity top() {
        for (int i = started.size() - 1; i > 0; i--) {
            if (!started.get(i).get().isFinishing()) {
                return started.get(i).get();
            }
        }
        return started.get(0).get();
    }

    /** Types user and password into the fields shown and clicks; false where no password field is shown. */
    private static boolean logIn(List<View> views, String user) {
        EditText name = null;
        EditText password = null;
        String click = System.getProperty("start.click");
        for (View view : views) {
            boolean field = view instanceof EditText;
            if (password == null && field && ((EditText) view).getTransformationMethod() instanceof PasswordTransformationMethod) {
                password = (EditText) view;
            } else if (password == null && name == null && field) {
                name = (EditText) view;
            } else if (password != null && (click == null ? view instanceof Button
                    : view instanceof TextView && click.contentEquals(((TextView) view).getText()))) {
                if (name != null) {
                    name.setText(user);
                }
                password.setText(System.getProperty("start.password", ""));
                System.out.println("log in as " + user + ": click " + ((TextView) view).getText());
                view.performClick();
                return true;
            }
        }
        return false;
    }

    /** The views shown under root, in drawing order. */
    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.isShown()) {
            views.add(root);
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** Prints the text each shown TextView, Button and field displays (a field's hint where it is empty). */
    private static void print(List<View> views) {
        for (View view : views) {
            TextView text = view instanceof TextView ? (TextView) view : null;
            CharSequence shown = text == null ? "" : text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            if (text != null && (shown.length() > 0 || text.getHint() != null)) {
                String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
                System.out.println("  " + kind + ": " + (shown.length() > 0 ? shown : "(hint) " + text.getHint()));
            }
        }
    }
}
