/*
 * Part of the stand-in for the school's backend servers (see BackendServer): its TLS certificate.
 * Nothing binary is kept in the source: on first use the JDK's keytool makes a self-signed key
 * pair whose subject alternative names are every host of the hosts file, and a trust store that
 * holds its certificate, the one the JVM is given with -Djavax.net.ssl.trustStore. Both are made
 * again when the hosts file is newer. The build runs main() before the tests, so that the trust store
 * is there before the app's first HTTPS client is made; BackendServer.start() makes them too where
 * they are missing.
 */
package standin.backend;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class TlsFiles {

    static final String ALIAS = "standin-backend";

    private TlsFiles() {
    }

    /** The hosts file the JVM resolves by, else the project's own. */
    static File hostsFile() {
        String path = System.getProperty("jdk.net.hosts.file");
        return new File(path != null ? path : "stubs/standin/hosts");
    }

    static File keyStore() {
        return new File(System.getProperty("standin.backend.keystore", "target/standin/backend.p12"));
    }

    static char[] keyStorePassword() {
        return System.getProperty("standin.backend.storepass", "changeit").toCharArray();
    }

    static File trustStore() {
        return new File(System.getProperty("javax.net.ssl.trustStore", "target/standin/truststore.p12"));
    }

    static String trustStorePassword() {
        return System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** The host names of the hosts file (the second and later words of each line). */
    static Set<String> hostNames(File hosts) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String line : Files.readAllLines(hosts.toPath(), StandardCharsets.UTF_8)) {
            int hash = line.indexOf('#');
            String[] words = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                names.add(words[i].toLowerCase(Locale.ROOT));
            }
        }
        return names;
    }

    /** Makes the key store and the trust store unless both exist and are newer than the hosts file. */
    static void ensure() throws IOException {
        File keyStore = keyStore().getAbsoluteFile();
        File trustStore = trustStore().getAbsoluteFile();
        File hosts = hostsFile();
        File dir = keyStore.getParentFile();
        dir.mkdirs();
        trustStore.getParentFile().mkdirs();
        // One maker at a time when several JVMs (test forks) start together.
        try (RandomAccessFile lockFile = new RandomAccessFile(new File(dir, ALIAS + ".lock"), "rw");
             FileLock ignored = lockFile.getChannel().lock()) {
            long hostsTime = hosts.isFile() ? hosts.lastModified() : 0;
            if (keyStore.isFile() && trustStore.isFile()
                    && keyStore.lastModified() >= hostsTime && trustStore.lastModified() >= hostsTime) {
                return;
            }
            StringBuilder san = new StringBuilder("ip:127.0.0.1");
            if (hosts.isFile()) {
                for (String name : hostNames(hosts)) {
                    san.append(",dns:").append(name);
                }
            }
            String storePass = new String(keyStorePassword());
            File cert = new File(dir, ALIAS + ".cer");
            File newKeys = new File(dir, keyStore.getName() + ".new");
            File newTrust = new File(trustStore.getParentFile(), trustStore.getName() + ".new");
            Files.deleteIfExists(newKeys.toPath());
            Files.deleteIfExists(newTrust.toPath());
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin-backend", "-ext", "SAN=" + san,
                    "-storetype", "PKCS12", "-keystore", newKeys.getPath(), "-storepass", storePass);
            keytool("-exportcert", "-alias", ALIAS, "-keystore", newKeys.getPath(), "-storepass", storePass,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.getPath(),
                    "-storetype", "PKCS12", "-keystore", newTrust.getPath(), "-storepass", trustStorePassword());
            Files.move(newKeys.toPath(), keyStore.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            Files.move(newTrust.toPath(), trustStore.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Makes the files (see ensure()) with the system properties given. */
    public static void main(String[] args) throws IOException {
        ensure();
        System.out.println("standin.backend: " + keyStore().getAbsolutePath() + ", " + trustStore().getAbsolutePath());
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            byte[] output = process.getInputStream().readAllBytes();
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + new String(output, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }
}
