package systemManager;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import common.WorkDirJvm;

/**
 * Test support: the device server (and the helper process beside it) as the board runs them, each in a child JVM
 * whose working directory is a temporary install directory (web/default from src/main/dist, the stand-ins' state
 * files ./IncJniEco.state and ./device-os.state written by the test), talked to on the command port. Only inside
 * the device sandbox (stubs/sandbox.sh sets DEVICE_SANDBOX=1), where /etc, /home and the network are its own.
 */
public final class DeviceServer {
    private DeviceServer() {
    }

    public static void assumeSandbox() {
        // Outside the sandbox the test is skipped rather than failed.
        assumeTrue("1".equals(System.getenv("DEVICE_SANDBOX")), "runs only inside stubs/sandbox.sh");
    }

    /** Copies src/main/dist/web/default into dir/web/default. */
    public static void layOut(Path dir) throws IOException {
        Path def = Files.createDirectories(dir.resolve("web/default"));
        // The relative path resolves against the test JVM's working directory, so tests must run
        // from the module root.
        try (Stream<Path> files = Files.list(Paths.get("src/main/dist/web/default"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Only direct entries are copied, and a subdirectory arrives empty. Files.copy
                // throws if the target exists, so lay out each directory only once.
                Files.copy(f, def.resolve(f.getFileName()));
            }
        }
    }

    /** Starts mainClass in a child JVM working in dir, its output to dir/out. */
    public static Process java(Path dir, Class<?> mainClass, String out) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", WorkDirJvm.classPath(mainClass), mainClass.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve(out).toFile());
        pb.environment().put("INCJNIECO_STATE", dir.resolve("IncJniEco.state").toString());
        pb.environment().put("DEVICE_OS_STATE", dir.resolve("device-os.state").toString());
        return pb.start();
    }

    /** Starts the server in dir (laid out by the caller); returns once it answers on the command port. */
    public static Process start(Path dir) throws Exception {
        Process server = java(dir, SystemManagerThread.class, "server.out");
        // up when the command port answers: the server takes commands at run level 1 only
        long end = System.nanoTime() + SECONDS.toNanos(60);
        while (true) {
            try {
                // GET_TIME on command port 5963 is the readiness probe.
                String reply = send(5963, "?cmd=GET_TIME");
                if (reply != null && reply.contains("result=OK")) {
                    return server;
                }
            } catch (IOException e) {
                // not listening yet
            }
            // Fails at once if the server has died, or after 60 s, with its output in the message.
            assertTrue(server.isAlive() && System.nanoTime() < end,
                    () -> "server not up: " + new String(readOut(dir), StandardCharsets.UTF_8));
            Thread.sleep(500);
        }
    }

    /** One command line to the command port, its one reply line. */
    public static String send(int port, String line) throws IOException {
        try (Socket s = new Socket("127.0.0.1", port)) {
            // A silent server raises SocketTimeoutException after 10 s. That is an IOException,
            // which start treats as not listening yet.
            s.setSoTimeout(10000);
            // Requests and replies are MS932 text. The newline ends the command, and the reply is
            // one line.
            s.getOutputStream().write((line + "\n").getBytes("MS932"));
            return new BufferedReader(new InputStreamReader(s.getInputStream(), "MS932")).readLine();
        }
    }

    private static byte[] readOut(Path dir) {
        try {
            return Files.readAllBytes(dir.resolve("server.out"));
        } catch (IOException e) {
            // Empty if the server wrote no output file.
            return new byte[0];
        }
    }
}
