/*
 * Starts the server in a laid-out install directory and drives it with command lines on port 5963.
 * It checks the board's state file, and for the second test the signal tower's state file, by
 * polling. The tower process must accept connections before its address is configured. Both
 * processes are killed after each test.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import devicestub.SignalTower;
import systemManager.DeviceServer;

/**
 * The board's digital outputs and inputs through the running server (DeviceServer; only inside the device sandbox):
 * TEST_DO sets the DO ports of the board stand-in's state file; cancelling capacity over (STOP_DO4, DI1) turns DO4
 * off and clears the capacity-over lamp of the signal tower.
 */
class DiDoPortControlThreadTest {
    @TempDir
    Path m_dir;

    private Process m_server;

    private Process m_tower;

    @BeforeEach
    void inDeviceSandbox() {
        // Outside the device sandbox the tests are skipped, not failed.
        DeviceServer.assumeSandbox();
    }

    @AfterEach
    void kill() throws InterruptedException {
        // Either field is null when its process was never started, for example in the first test.
        for (Process p : new Process[] {m_server, m_tower}) {
            if (p != null) {
                p.destroyForcibly().waitFor();
            }
        }
    }

    @Test
    void testDoSetsTheOutputsAndTheBatteryIsRead() throws Exception {
        // BATTERY=1 makes both GET_BATTERY and GET_VOLTAGE answer val=1.
        start("BATTERY=1\n");
        // Only do1 and do3 are set, and GET_DOSTATUS shows do2 and do4 still 0.
        assertEquals("?cmd=TEST_DO&result=OK", send("?cmd=TEST_DO&do1=1&do3=1"));
        waitFor(m_dir.resolve("IncJniEco.state"), "DO1=1", "DO3=1");
        assertEquals("?cmd=GET_DOSTATUS&result=OK&do1=1&do2=0&do3=1&do4=0", send("?cmd=GET_DOSTATUS"));
        assertEquals("?cmd=GET_BATTERY&result=OK&val=1", send("?cmd=GET_BATTERY"));
        assertEquals("?cmd=GET_VOLTAGE&result=OK&val=1", send("?cmd=GET_VOLTAGE"));
    }

    @Test
    void stopDo4AndDi1CancelCapacityOver() throws Exception {
        Path tower = m_dir.resolve("tower.txt");
        m_tower = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                Path.of(SignalTower.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
                SignalTower.class.getName(), "10000", tower.toString()).inheritIO().start();
        start("");
        // Tries to connect to the tower up to 100 times, 100 ms apart, before configuring it.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", 10000)) {
                break;
            } catch (java.io.IOException e) {
                assertTrue(i < 100);
                Thread.sleep(100);
            }
        }
        Path state = m_dir.resolve("IncJniEco.state");
        send("?cmd=SET_DEMAND&phnip=127.0.0.1&phnport=10000");
        // capacity-over lamp: bit 0x40 of the test pattern 0xe8
        send("?cmd=SET_PHNCMD&w1=64");
        send("?cmd=TEST_DO&do4=1");
        send("?cmd=TEST_PHN");
        waitFor(state, "DO4=1");
        // The test pattern 0xe8 includes the 0x40 lamp.
        waitFor(tower, "state=0xe8");

        assertEquals("?cmd=STOP_DO4&result=OK", send("?cmd=STOP_DO4"));
        waitFor(state, "DO4=0");
        // Clearing bit 0x40 from 0xe8 gives 0xa8.
        waitFor(tower, "state=0xa8");

        send("?cmd=TEST_DO&do4=1");
        waitFor(state, "DO4=1");
        // Writes a temporary file and then moves it atomically, so the server never reads a
        // half-written state file.
        Path changed = m_dir.resolve("IncJniEco.tmp");
        Files.writeString(changed, Files.readString(state).replace("DI1=0", "DI1=1"));
        Files.move(changed, state, StandardCopyOption.ATOMIC_MOVE);
        waitFor(state, "DO4=0");
    }

    /** Lays out the install directory with the board state given and starts the server. */
    private void start(String boardState) throws Exception {
        DeviceServer.layOut(m_dir);
        // DIP1-4 and DI1 start at 0, and boardState is appended after them.
        Files.writeString(m_dir.resolve("IncJniEco.state"), "DIP1=0\nDIP2=0\nDIP3=0\nDIP4=0\nDI1=0\n" + boardState);
        m_server = DeviceServer.start(m_dir);
    }

    private static String send(String line) throws Exception {
        // Every command goes to the server's port 5963.
        return DeviceServer.send(5963, line);
    }

    /** Waits up to 10 s for lines in a file. */
    private static void waitFor(Path file, String... lines) throws Exception {
        // Polls up to 100 times, 100 ms apart, about 10 s. Each given line must equal a whole line
        // of the file, so "DO4=1" does not match "DO4=10".
        for (int i = 0; ; i++) {
            String text = Files.exists(file) ? Files.readString(file) : "";
            boolean all = true;
            for (String line : lines) {
                all &= text.lines().anyMatch(line::equals);
            }
            if (all) {
                return;
            }
            assertTrue(i < 100, file + " without " + String.join(", ", lines) + ":\n" + text);
            Thread.sleep(100);
        }
    }
}
