/*
 * Runs the device server end to end, one child JVM per test. Each test goes through start, which
 * lays out the install directory, writes the DIP switch state and blocks until the command port
 * answers. The test then sends commands over the socket and checks the replies or the files the
 * server left. stop sends STOP_ECOWEB and requires a clean exit, while killServer ends any server
 * that a failed assertion left running.
 */
package systemManager;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device server as the board runs it (DeviceServer): SystemManagerThread in a child JVM whose working directory
 * is a temporary install directory, talked to on the command port 127.0.0.1:5963; only inside the device sandbox.
 */
class SystemManagerThreadTest {
    @TempDir
    Path m_dir;

    private Process m_server;

    @BeforeEach
    void inDeviceSandbox() {
        // This is an assumption, not an assertion: outside the sandbox every test in the class is
        // reported as skipped, not failed.
        DeviceServer.assumeSandbox();
    }

    @AfterEach
    void killServer() throws InterruptedException {
        if (m_server != null) {
            // Waiting after destroyForcibly makes sure the process is gone before the next test
            // starts a server on the same fixed port 5963.
            m_server.destroyForcibly().waitFor();
        }
    }

    @Test
    void answersCommandsAndStopsOnStopEcoweb() throws Exception {
        start(0, 0, 0, 0);
        // The val field is 8 digits, an underscore and 6 digits, for example 20240105_123000.
        assertTrue(send("?cmd=GET_TIME").matches("\\?cmd=GET_TIME&result=OK&val=\\d{8}_\\d{6}"));
        // An unknown command does not echo its name: the reply carries an empty cmd and result=NG.
        assertEquals("?cmd=&result=NG", send("?cmd=NO_SUCH_COMMAND"));
        stop();
    }

    @Test
    void factoryResetRestoresEtcFromDefault() throws Exception {
        Path etc = Files.createDirectories(m_dir.resolve("web/etc"));
        Files.writeString(etc.resolve("message.ini"), "changed");
        Files.writeString(etc.resolve("extra.csv"), "x");
        // Switches 2-4 on means that at startup the server copies web/default back over web/etc: a
        // changed file gets the default bytes again and a file found only in etc is removed.
        start(0, 1, 1, 1);
        assertArrayEquals(Files.readAllBytes(m_dir.resolve("web/default/message.ini")),
                Files.readAllBytes(etc.resolve("message.ini")));
        assertFalse(Files.exists(etc.resolve("extra.csv")));
        stop();
    }

    /** Lays out the install directory, sets the DIP switches 1-4 and starts the server; returns once it answers. */
    private void start(int... dip) throws Exception {
        DeviceServer.layOut(m_dir);
        Files.writeString(m_dir.resolve("IncJniEco.state"),
                String.format("DIP1=%d%nDIP2=%d%nDIP3=%d%nDIP4=%d%nBATTERY=2%n", dip[0], dip[1], dip[2], dip[3]));
        m_server = DeviceServer.start(m_dir);
    }

    private void stop() throws Exception {
        assertEquals("?cmd=STOP_ECOWEB&result=OK", send("?cmd=STOP_ECOWEB"));
        // The exit must come within 60 seconds; exitValue is only read after waitFor has returned
        // true, so it cannot throw for a process that is still running.
        assertTrue(m_server.waitFor(60, SECONDS), "still running after STOP_ECOWEB");
        assertEquals(0, m_server.exitValue());
    }

    private static String send(String line) throws IOException {
        return DeviceServer.send(5963, line);
    }
}
