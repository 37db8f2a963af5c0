/*
 * Writes a simulated bus file, then runs Midnight in a child JVM whose working directory is the
 * temp dir. Midnight drives two measurement minutes across midnight and stops the file thread, and
 * the test reads back both daily files in SJIS. The expected lines show the 00:00 reading landing
 * in two places. It closes April 30 with a difference of 600.00 (1600 - 1000) and opens May 1 with
 * 0.00.
 */
package zalbeTix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.MeasurementDataManager;
import common.MessageContainer;
import common.ThreadContextManager;
import common.WorkDirJvm;
import measurement.MeasurementScheduler;
import measurement.SensorController;
import measurement.SensorControllerTest;

/** The sensor data files the screens read (DataFile), as the file thread writes them. */
class ZalbeTixOperatorTest {

    @Test
    void theMidnightLineEndsYesterdaysFileAndStartsTodaysAtZero(@TempDir Path workDir) throws Exception {
        // The child resolves Paths.get("onewire.bus") against its working directory, so this is
        // the file its simulated bus reads; Midnight rewrites it before each minute.
        Files.writeString(workDir.resolve("onewire.bus"), "000000000000011D A=1000 B=0\n0000000000000228 temp=20\n");
        WorkDirJvm.run(workDir, Midnight.class);

        String dir = "web/data/000000000000011D_1/";
        // Six header lines come first. The 23:50 line has an empty difference because there is no
        // earlier reading, and the 00:00 line has 600.00 next to the count 1600.
        assertEquals(List.of("データID,000000000000011D_1,", "日付,2024/04/30,", "センサ名称,000000000000011D_1,",
                "測定名称,電力量,", "ID_CH,000000000000011D_1,", "単位,kWh,",
                "2024/04/30 23:50:00,,1000", "2024/05/01 00:00:00,600.00,1600"),
                Files.readAllLines(workDir.resolve(dir + "202404/000000000000011D_1_1D_20240430.txt"), Charset.forName("SJIS")));
        List<String> today = Files.readAllLines(workDir.resolve(dir + "202405/000000000000011D_1_1D_20240501.txt"), Charset.forName("SJIS"));
        assertEquals("日付,2024/05/01,", today.get(1));
        // The new day's file has the same six header lines, so its data starts at index 6 and
        // holds only the 00:00 reading, with difference 0.00.
        assertEquals(List.of("2024/05/01 00:00:00,0.00,1600"), today.subList(6, today.size()));
    }

    /** The measurement thread's minutes 23:50 and 0:00 (pulse count 1000, then 1600), the file thread running. */
    public static class Midnight {
        public static void main(String[] args) throws Exception {
            SensorController controller = SensorControllerTest.start();
            ZalbeTixThread fileThread = new ZalbeTixThread();
            fileThread.initialize(2);
            fileThread.start();

            MeasurementDataManager manager = MeasurementDataManager.getInstance();
            MeasurementScheduler scheduler = controller.getScheduler();
            Calendar cal = Calendar.getInstance();
            cal.set(2024, Calendar.APRIL, 30, 23, 50, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // There are two passes, minute 0 and minute 10, so the A counter is 1000 + 60 * 0 =
            // 1000 and then 1000 + 60 * 10 = 1600.
            for (int minute = 0; minute <= 10; minute += 10) {
                Files.writeString(Paths.get("onewire.bus"), "000000000000011D A=" + (1000 + 60 * minute) + " B=0\n0000000000000228 temp=20\n");
                // Each pass first writes the bus file and re-arms the scheduler, then sets the
                // measurement time, then starts the minute loop, and only then measures until the
                // scheduler has no entries left.
                scheduler.setOrder(true);
                manager.m_measurementTime.setTime(cal.getTimeInMillis());
                manager.setNeedMeasumentFileUpdate();
                manager.onPerMinuteMeasurementLoopStart(false);
                while (scheduler.hasNext()) {
                    controller.measurement(cal.getTime(), false);
                }
                // Adding 10 minutes to 23:50 on April 30 gives 00:00 on May 1, so the second pass
                // crosses the day boundary.
                cal.add(Calendar.MINUTE, 10);
            }

            // Level 4 stops the file thread once the queued writes are done.
            MessageContainer stop = new MessageContainer();
            stop.m_detail = 4;
            // Context 2 is the one passed to fileThread.initialize(2), so the level-4 message
            // reaches the file thread.
            ThreadContextManager.getInstance().getContext(2).sendMessage(stop);
            fileThread.join();
            // System.exit ends the JVM even if threads started by the controller are still
            // running, so WorkDirJvm.run can return.
            System.exit(0);
        }
    }
}
