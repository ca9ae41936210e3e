package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone's external storage where a phone has it: a fresh folder .../storage/emulated/0 under
 * target/, given before Robolectric creates the app (the app keeps the path it first reads in statics
 * and knows a picture on the phone by "storage/" in its path). Robolectric finds this plug-in through
 * META-INF/services, for the tests and the start command alike.
 */
public final class PhoneStorage implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Path phone = Files.createTempDirectory(Files.createDirectories(Path.of("target").toAbsolutePath()), "phone");
            ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(phone.resolve("storage/emulated/0")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
