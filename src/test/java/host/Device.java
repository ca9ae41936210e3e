package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.teacher.R;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.BackendServer;
import standin.backend.RecordedRequest;

/**
 * Test helper: the app on a phone, in Robolectric. Starts the backend stand-in on stubs/data with the
 * given folders of src/test/resources laid over it, starts activities as Android would (the intents the
 * app starts, results back to the caller of startActivityForResult), runs the main looper on a clock that
 * keeps pace with the app's background threads, and goes through the app's start to its main screen.
 */
public final class Device implements Closeable {

    static {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
    }

    /** The account of stubs/data's log-in answers. */
    public static final String USER = "13800000001";
    public static final String CODE = "1234";

    public final BackendServer backend;
    public final File data;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final StringBuilder history = new StringBuilder();

    private Device(File data) throws IOException {
        this.data = data;
        this.backend = BackendServer.start(data);
    }

    /** The stand-in answering from this data folder as it is. */
    public static Device on(File data) throws IOException {
        return new Device(data.getAbsoluteFile());
    }

    /** stubs/data with each src/test/resources/NAME laid over it, copied to a fresh folder. */
    public static Device start(String... resources) throws IOException {
        Path dir = Files.createTempDirectory(new File("target").getAbsoluteFile().toPath(), "device-data");
        copy(new File("stubs/data").toPath(), dir);
        for (String name : resources) {
            copy(new File("src/test/resources", name).toPath(), dir);
        }
        return new Device(dir.toFile());
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Writes (or replaces) the stand-in's answer at HOST/PATH under the data folder. */
    public void answer(String hostAndPath, String body) throws IOException {
        Path file = data.toPath().resolve(hostAndPath);
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes("UTF-8"));
    }

    /** Launches the manifest's launcher activity and lets the app run. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        open(launch, null);
        settle();
        return top();
    }

    /**
     * The start a new user goes through: launch, accept the privacy terms, leave the help pages on the
     * last one, log in by SMS code as USER; returns the main screen.
     */
    public Activity logIn() {
        return logIn(USER, CODE);
    }

    /** The same start as a user with this mobile number and SMS code. */
    public Activity logIn(String user, String code) {
        launch();
        clickText("同意");
        leaveHelp();
        Activity login = top(cn.evrovik.teacher.ui.login.activity.LoginActivity.class);
        if (login.findViewById(R.id.coderl).getVisibility() != View.VISIBLE) {
            clickText("用短信验证码登录");
        }
        type(R.id.account, user);
        type(R.id.code, code);
        clickText("登录");
        return top(cn.evrovik.teacher.ui.main.activity.TchMainActivity.class);
    }

    /** On the help pages: goes to the last page and lifts the finger there, as a user leaving them. */
    public void leaveHelp() {
        ViewPager pager = top().findViewById(R.id.help_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
    }

    /** Starts an activity from outside the app (a push, a link) over the ones shown. */
    public Activity start(Intent intent) {
        open(intent, null);
        settle();
        return top();
    }

    /**
     * Runs the last start of this service the app asked for, as Android would (Robolectric records
     * startService without running it), and lets the app run.
     */
    public void runService(Class<? extends android.app.Service> type) {
        startService(type);
        settle();
    }

    /** As runService, but returns at once, before the app runs on. */
    public void startService(Class<? extends android.app.Service> type) {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                last = next;
            }
        }
        assertNotNull(type.getSimpleName() + " was not started", last);
        Robolectric.buildService(type, last).create().startCommand(0, 1);
    }

    /** Delivers a message (its JSON payload) as the push SDK's broadcast to the receiver the manifest declares, and lets the app run. */
    public void push(String json) {
        Intent intent = new Intent("com.igexin.sdk.action.GETUI_APP_ID").setPackage(app.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        app.sendBroadcast(intent);
        settle();
    }

    /** Runs the main looper and follows started activities until nothing new happens for 0.6 s. */
    public void settle() {
        settle(600);
    }

    public void settle(long quietMillis) {
        long last = System.currentTimeMillis();
        long end = last + 30_000;
        while (System.currentTimeMillis() - last < quietMillis && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
            if (deliverResults() | followStarted()) {
                last = System.currentTimeMillis();
            }
        }
    }

    private boolean followStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        Activity caller = stack.isEmpty() ? null : top();
        open(next, caller);
        return true;
    }

    private void open(Intent intent, Activity caller) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        if (name == null) {
            return; // no activity of the app answers (a browser, the dialer, ...): Robolectric recorded it
        }
        try {
            ActivityController<?> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (previous != null && !previous.get().isFinishing()) {
                previous.pause();
            }
            history.append(" > ").append(name.substring(name.lastIndexOf('.') + 1));
            if (Boolean.getBoolean("device.log")) {
                System.out.println("activity: " + name);
            }
            stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
            callers.add(caller);
            if (previous != null && !previous.get().isFinishing()) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts " + name + ", which is not built", e);
        }
    }

    /** Hands the result of each finished activity to the activity that started it, and resumes that one. */
    private boolean deliverResults() {
        boolean any = false;
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity done = stack.get(i).get();
            Activity caller = callers.get(i);
            if (done.isFinishing()) {
                destroy(stack.remove(i));
                callers.remove(i);
                any = true;
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
        if (any) {
            ActivityController<?> shown = stack.get(stack.size() - 1);
            if (!shown.get().isFinishing()) {
                shown.restart().resume();
            }
        }
        return any;
    }

    /** The activity on top that is not finishing. */
    public Activity top() {
        for (int i = stack.size() - 1; i > 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return stack.get(0).get();
    }

    /** The activity on top, which must be a T (on a busy machine the app gets up to 10 s more to get there). */
    public <T extends Activity> T top(Class<T> type) {
        for (long end = System.currentTimeMillis() + 10_000; !type.isInstance(top()) && System.currentTimeMillis() < end; ) {
            settle();
        }
        Activity top = top();
        if (!type.isInstance(top)) {
            StringBuilder activities = new StringBuilder();
            for (ActivityController<?> controller : stack) {
                activities.append(' ').append(controller.get().getClass().getSimpleName()).append(controller.get().isFinishing() ? "(finishing)" : "");
            }
            fail("expected " + type.getName() + " on top, shown: " + top.getClass().getName() + "; open:" + activities
                    + "; started" + history + shownText());
        }
        return type.cast(top);
    }

    /** Clicks the view with this id on the top activity (or the dialog shown over it) and lets the app run. */
    public void click(int id) {
        click(view(id));
    }

    public void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /**
     * Clicks the first shown TextView (on the dialog, else the top activity) that displays this text, as a
     * finger would: the view or its nearest clickable ancestor, or the row of the list it stands in.
     */
    public void clickText(String text) {
        View view = find(text);
        if (view == null) {
            fail("no view shows \"" + text + "\"" + shownText());
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (child.isClickable()) {
                click(child);
                return;
            } else if (parent instanceof android.widget.FrameLayout && liesOver(view, parent)) {
                tap(view);
                return;
            } else if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            } else if (parent instanceof androidx.recyclerview.widget.RecyclerView) {
                click(child);
                return;
            }
        }
        click(view);
    }

    /** Whether this word lies over a clickable view in its FrameLayout (a word laid over a picture button). */
    private static boolean liesOver(View word, View under) {
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int x = at[0] + word.getWidth() / 2, y = at[1] + word.getHeight() / 2;
        under.getLocationInWindow(at);
        if (under == word || !under.isShown() || !new android.graphics.Rect(at[0], at[1], at[0] + under.getWidth(), at[1] + under.getHeight()).contains(x, y)) {
            return false;
        }
        for (int i = 0; under instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) under).getChildCount(); i++) {
            if (liesOver(word, ((android.view.ViewGroup) under).getChildAt(i))) {
                return true;
            }
        }
        return under.isClickable();
    }

    /**
     * A finger's tap on the middle of this view: the touch goes to its parent, which hands it to the view
     * under it (also where the parent lies off screen, as a ViewPager's page that has not scrolled in).
     */
    public void tap(View view) {
        View parent = (View) view.getParent();
        float x = view.getLeft() - parent.getScrollX() + view.getWidth() / 2f, y = view.getTop() - parent.getScrollY() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The row of the list on top that shows this text (the list's child that holds it). */
    public View row(String text) {
        View view = find(text);
        assertNotNull("no row shows " + text + shownText(), view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the row of the list that shows this text, as a finger on the row. */
    public void clickRow(String text) {
        click(row(text));
    }

    /** Holds a finger on this view of the top screen for about this long (the touch goes to the screen, as a finger's does). */
    public void hold(int id, long millis) {
        Activity screen = top();
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f + 1, y = at[1] + view.getHeight() / 2f + 1;
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle(millis);
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The text of the last toast: its own, or that of the TextViews in the custom view the app gave it. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectAll(toast.getView(), text);
        return text.toString().trim();
    }

    private static void collectAll(View root, StringBuilder text) {
        if (root instanceof TextView) {
            text.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            collectAll(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Types text into the field with this id. */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the dialog shown, else in the top activity. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            fail("no view " + app.getResources().getResourceEntryName(id) + " on " + top().getClass().getName());
        }
        return (V) view;
    }

    /** The dialog shown, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first shown TextView that displays this text, on the dialog first. */
    public View find(String text) {
        Dialog dialog = dialog();
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(top().getWindow().getDecorView(), text);
    }

    /** The first shown TextView under root that displays this text. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves the top screen (with the dialog shown over it) as a PNG at this path and returns the file; the
     * pixels are real only in Robolectric's native graphics mode (@GraphicsMode(NATIVE) on the class). The
     * screen is drawn once and the app runs on before the shot, as a phone's screen is drawn frame after
     * frame: a picture Fresco fades in from its first draw has shown by then.
     */
    public File png(String path) throws IOException {
        View screen = top().getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, screen.getWidth()),
                Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        screen.draw(canvas);
        settle(400);
        screen = top().getWindow().getDecorView();
        bitmap.eraseColor(0);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View over = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            over.draw(canvas);
        }
        File png = new File(path).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** All text shown on the top activity and the dialog over it, for assertions and failure messages. */
    public String shownText() {
        StringBuilder text = new StringBuilder();
        collect(top().getWindow().getDecorView(), text);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View root, StringBuilder text) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            text.append('\n').append(((TextView) root).getText());
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            collect(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Calls a JavaScript interface the app added to a WebView, as the page's script would. */
    public static void callJavascript(android.webkit.WebView view, String name, String method, Object... args) {
        Object target = shadowOf(view).getJavascriptInterface(name);
        assertNotNull("no JavaScript interface " + name, target);
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(target, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        fail("no method " + method + " on " + name);
    }

    /** A field of a multipart request: its text, or for a file the part's header after its name ("; filename=..."). */
    public static String part(RecordedRequest request, String name) {
        java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"" + name + "\"(; [^\r\n]*)?\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(request.body());
        return !field.find() ? null : field.group(1) != null ? field.group(1) : field.group(2);
    }

    /**
     * The phone's storage is there and the user allows the app this permission and the storage ones. The
     * storage stays the folder the app first found (a static of the app; Robolectric makes a new one per
     * test), and the FileProvider forgets the roots an earlier test gave it.
     */
    public static void grant(String permission) throws ReflectiveOperationException {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new File(cn.evrovik.teacher.util.CommonUtil.COMMON_PATH).getParentFile().toPath());
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(cn.evrovik.framework.util.permission.PermissionsUtil.storagePermissions());
    }

    /**
     * A form parameter as the app's server reads it: URL-decoded, and for the keys the app's
     * BaseHttpRequest encrypts (names holding mobile, content, name or destinfo) decrypted with the
     * app's own AesEncryptUtils.
     */
    public static String param(RecordedRequest request, String name) {
        String value = request.param(name);
        String key = name.toLowerCase(java.util.Locale.ROOT);
        if (value == null || !(key.contains("mobile") || key.contains("content") || key.contains("name") || key.contains("destinfo"))) {
            return value;
        }
        try {
            return AesEncryptUtils.decryptMsg(java.net.URLDecoder.decode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the action with System.exit blocked (the app ends its process on some paths; the test's JVM
     * must stay): returns the status the app exited with, or null where it did not exit.
     */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            return null;
        } catch (Exit exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Ends an activity's life as Android does after finish() or when the process goes. */
    private static void destroy(ActivityController<?> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException | AssertionError e) {
            // an activity that fails to end must not hide the test's own outcome
        }
    }

    /**
     * Ends every open activity (the app's own bookkeeping of open screens runs), then stops the stand-in.
     * The app keeps its open user database in static fields, which outlive a test in this JVM; they are
     * forgotten as a process's end would, so the next device's log-in opens its own.
     */
    @Override
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        backend.stop();
        cn.evrovik.teacher.util.DbUtils.helper = null;
        cn.seldevex.common.service.db.DbUtils.helper = null;
    }
}
