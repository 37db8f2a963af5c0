package alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.AlarmEventManager;
import common.CommandMessageCommunicator;
import common.SystemBehavior;
import common.SystemSettingManager;
import common.WorkDirJvm;
import devicestub.SignalTower;
import systemManager.ThreadController;

/**
 * TEST_PHN through command handling: the signal tower thread sends the test pattern to the tower of SET_DEMAND
 * phnip/phnport (the stand-in on 127.0.0.1); a tower that cannot be reached three times is a tower error.
 */
class NetWorkPatliteControlThreadTest {

    @Test
    void testPhnSendsTheTestPatternToTheTower(@TempDir Path work) throws Exception {
        int port = WorkDirJvm.freePort();
        Path state = work.resolve("tower.txt");
        // The tower runs in its own JVM from the classpath entry that holds SignalTower and writes
        // its state to tower.txt.
        Process tower = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                Path.of(SignalTower.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
                SignalTower.class.getName(), "" + port, state.toString()).inheritIO().start();
        try {
            WorkDirJvm.awaitPort(port);
            // Three arguments: one TEST_PHN, and main waits for the state file.
            WorkDirJvm.run(work, NetWorkPatliteControlThreadTest.class, "" + port, "1", state.toString());
        } finally {
            tower.destroy();
            tower.waitFor();
        }
        // The state file must end up holding the test pattern 0xe8.
        assertEquals("state=0xe8", Files.readString(state).trim());
    }

    @Test
    void threeFailedTowerControlsAreAnError(@TempDir Path work) throws Exception {
        // Nothing listens on the port. Three TEST_PHN are sent, and with only two arguments main
        // waits for the tower error.
        WorkDirJvm.run(work, NetWorkPatliteControlThreadTest.class, "" + WorkDirJvm.freePort(), "3");
        String log = Files.readString(work.resolve("web/log/phnlog.html"), Charset.forName("Shift_JIS"));
        // Split count minus one is the number of occurrences; three failed controls must log the
        // error exactly once.
        assertEquals(1, log.split("IPパトライトの制御に失敗しました", -1).length - 1, log);
    }

    /**
     * Start order of SystemMonitor for the tower thread, SET_DEMAND to the tower at 127.0.0.1:args[0], then args[1]
     * TEST_PHN; waits until the tower's state file args[2] shows the test pattern, or the tower error is raised.
     */
    public static void main(String[] args) throws Exception {
        SystemBehavior behavior = SystemBehavior.getInstance();
        behavior.initialize();
        SystemSettingManager.getInstance().initialize();
        // Thread 24 is started before the run level is raised.
        assertTrue(ThreadController.getInstance().execute(24));
        behavior.setSystemRunLevel(1);

        CommandMessageCommunicator command = new CommandMessageCommunicator();
        assertTrue(command.sendCommand("?cmd=SET_DEMAND&phnip=127.0.0.1&phnport=" + args[0]));
        for (int i = 0; i < Integer.parseInt(args[1]); i++) {
            assertTrue(command.sendCommand("?cmd=TEST_PHN"));
        }
        // Polls up to 300 × 100 ms = 30 s.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            AlarmEventManager alarms = AlarmEventManager.getInstance();
            if (args.length > 2 ? Files.readString(Path.of(args[2])).contains("0xe8") : alarms.hasPhnError()) {
                break;
            }
        }
        // the tower error is what GET_STATUS reports as phn=1
        assertEquals(args.length == 2, AlarmEventManager.getInstance().hasPhnError());
        System.exit(0);
    }
}
