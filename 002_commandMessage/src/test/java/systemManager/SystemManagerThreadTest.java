package systemManager;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device server as the board runs it: SystemManagerThread in a child JVM whose working directory is a
 * temporary install directory (web/default from src/main/dist, the board stand-in's state file written by the
 * test), talked to on the command port 127.0.0.1:5963. Runs only inside the device sandbox (stubs/sandbox.sh sets
 * DEVICE_SANDBOX=1), where /etc, /home and the network the server uses are the sandbox's own.
 */
class SystemManagerThreadTest {
    @TempDir
    Path m_dir;

    private Process m_server;

    @BeforeEach
    void inDeviceSandbox() {
        assumeTrue("1".equals(System.getenv("DEVICE_SANDBOX")), "runs only inside stubs/sandbox.sh");
    }

    @AfterEach
    void killServer() throws InterruptedException {
        if (m_server != null) {
            m_server.destroyForcibly().waitFor();
        }
    }

    @Test
    void answersCommandsAndStopsOnStopEcoweb() throws Exception {
        start(0, 0, 0, 0);
        assertTrue(send("?cmd=GET_TIME").matches("\\?cmd=GET_TIME&result=OK&val=\\d{8}_\\d{6}"));
        assertEquals("?cmd=&result=NG", send("?cmd=NO_SUCH_COMMAND"));
        stop();
    }

    @Test
    void factoryResetRestoresEtcFromDefault() throws Exception {
        Path etc = Files.createDirectories(m_dir.resolve("web/etc"));
        Files.writeString(etc.resolve("message.ini"), "changed");
        Files.writeString(etc.resolve("extra.csv"), "x");
        start(0, 1, 1, 1);
        assertArrayEquals(Files.readAllBytes(m_dir.resolve("web/default/message.ini")),
                Files.readAllBytes(etc.resolve("message.ini")));
        assertFalse(Files.exists(etc.resolve("extra.csv")));
        stop();
    }

    /** Lays out the install directory, sets the DIP switches 1-4 and starts the server; returns once it answers. */
    private void start(int... dip) throws Exception {
        Path def = Files.createDirectories(m_dir.resolve("web/default"));
        try (Stream<Path> files = Files.list(Paths.get("src/main/dist/web/default"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, def.resolve(f.getFileName()));
            }
        }
        Path state = m_dir.resolve("IncJniEco.state");
        Files.writeString(state, String.format("DIP1=%d%nDIP2=%d%nDIP3=%d%nDIP4=%d%nBATTERY=2%n", dip[0], dip[1], dip[2], dip[3]));
        ProcessBuilder pb = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), SystemManagerThread.class.getName())
                .directory(m_dir.toFile()).redirectErrorStream(true).redirectOutput(m_dir.resolve("server.out").toFile());
        pb.environment().put("INCJNIECO_STATE", state.toString());
        m_server = pb.start();
        // up when the command port answers: the server takes commands at run level 1 only
        long end = System.nanoTime() + SECONDS.toNanos(60);
        while (true) {
            try {
                String reply = send("?cmd=GET_TIME");
                if (reply != null && reply.contains("result=OK")) {
                    return;
                }
            } catch (IOException e) {
                // not listening yet
            }
            assertTrue(m_server.isAlive() && System.nanoTime() < end,
                    () -> "server not up: " + new String(readOut(), StandardCharsets.UTF_8));
            Thread.sleep(500);
        }
    }

    private void stop() throws Exception {
        assertEquals("?cmd=STOP_ECOWEB&result=OK", send("?cmd=STOP_ECOWEB"));
        assertTrue(m_server.waitFor(60, SECONDS), "still running after STOP_ECOWEB");
        assertEquals(0, m_server.exitValue());
    }

    private byte[] readOut() {
        try {
            return Files.readAllBytes(m_dir.resolve("server.out"));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** One command line to the command port, its one reply line. */
    private static String send(String line) throws IOException {
        try (Socket s = new Socket("127.0.0.1", 5963)) {
            s.setSoTimeout(10000);
            s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.US_ASCII));
            return new BufferedReader(new InputStreamReader(s.getInputStream(), "MS932")).readLine();
        }
    }
}
