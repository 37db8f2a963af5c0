package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test support: the server builds its paths relative to the working directory ("./web/...", the
 * settings file one level above), so code that writes files is run the way the device runs it: in a
 * fresh JVM whose working directory is a directory under the test's temporary directory.
 */
public final class WorkDirJvm {
    private WorkDirJvm() {
    }

    /**
     * Runs mainClass.main(args) with workDir as working directory; fails with its output unless it
     * exits 0 within two minutes. The main is expected to end with System.exit (the server's
     * singletons may leave threads running).
     */
    public static void run(Path workDir, Class<?> mainClass, String... args) throws Exception {
        // The child runs the same JRE as this JVM.
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath(mainClass), mainClass.getName()));
        cmd.addAll(List.of(args));
        File out = workDir.resolve("jvm-output.txt").toFile();
        // stdout and stderr go to one file, which is the failure message.
        Process p = new ProcessBuilder(cmd).directory(workDir.toFile()).redirectErrorStream(true).redirectOutput(out).start();
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            // A killed process exits non-zero, so the assertion below reports its output.
            p.destroyForcibly().waitFor();
        }
        assertEquals(0, p.exitValue(), new String(Files.readAllBytes(out.toPath())));
    }

    /** The class path of this JVM, absolute, for a child JVM that runs mainClass in another working directory. */
    public static String classPath(Class<?> mainClass) throws Exception {
        List<String> cp = new ArrayList<>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // The child's working directory differs, so relative entries would resolve against
            // workDir.
            cp.add(Paths.get(e).toAbsolutePath().toString());
        }
        // The console launcher (srv.sh) loads the classes under test through its own URLClassLoader.
        if (mainClass.getClassLoader() instanceof URLClassLoader) {
            for (URL u : ((URLClassLoader) mainClass.getClassLoader()).getURLs()) {
                cp.add(Paths.get(u.toURI()).toString());
            }
        }
        return String.join(File.pathSeparator, cp);
    }

    /** A free port on 127.0.0.1, for a peer the test starts. */
    public static int freePort() throws IOException {
        // Port 0 lets the OS choose. The socket closes on return, so another process could take
        // the port before the peer binds it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Waits up to 10 s until a peer the test started listens on 127.0.0.1:port. */
    public static void awaitPort(int port) throws Exception {
        // 100 retries, 100 ms apart, make about 10 s; the 101st failure is rethrown.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }
}
