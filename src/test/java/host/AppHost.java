package host;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app in its host, Robolectric. Not a test (its name is outside
 * surefire's default includes): only -Dtest=AppHost runs it. It starts the backend stand-in on the data
 * folder -Dstart.data (default stubs/data), lets Robolectric create the Application the manifest names
 * and launches the manifest's launcher activity (see {@link Device}). Given -Dstart.user (a mobile
 * number) it goes on as a new user: accepts the privacy terms, leaves the help pages and logs in by SMS
 * code -Dstart.code. It lets the app run -Dstart.seconds more (default 3), prints the activities
 * started, the text of the screen reached and the requests the app sent, and saves the screen as a PNG
 * (-Dstart.png, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        try (Device device = Device.on(new File(System.getProperty("start.data", "stubs/data")))) {
            System.setProperty("device.log", "true");
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            String user = System.getProperty("start.user");
            try {
                if (user == null) {
                    device.launch();
                } else {
                    device.logIn(user, System.getProperty("start.code", Device.CODE));
                }
            } catch (AssertionError stopped) {
                System.out.println("stopped: " + stopped.getMessage());
            }
            device.settle(Long.getLong("start.seconds", 3) * 1000);
            System.out.println("screen: " + device.top().getClass().getName());
            System.out.println("text:" + device.shownText().replace("\n", "\n  "));
            if (Device.toastText() != null) {
                System.out.println("last toast: " + Device.toastText());
            }
            device.backend.requests().forEach(request -> System.out.println("backend: " + request));
            File png = device.png(System.getProperty("start.png", "target/start-screen.png"));
            System.out.println("png: " + png);
        }
    }
}
