package measurement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import commandMessage.ScanSensorReqParamContainer;
import common.DailyDataManager;
import common.IxneNoManager;
import common.MeasurementDataManager;
import common.SensorCommManager;
import common.SystemBehavior;
import common.WorkDirJvm;
import ixneNo.IxneNoContainer;

/** The per-minute measurement and the scan queue of SensorController, on the simulated 1-Wire bus. */
public class SensorControllerTest {

    /** A counter unit (channels 1 and 2) and a thermometer, as the 1-Wire stand-in reads them. */
    public static final String BUS = "000000000000011D A=1234 B=56\n0000000000000228 temp=21.5\n";

    @Test
    void aMinuteMeasuresEverySensorOfTheBusIntoTheDataManager(@TempDir Path workDir) throws Exception {
        // One line per device: a ROM ID, then its values. The 011D unit gives leaf 1 from A and
        // leaf 2 from B.
        Files.writeString(workDir.resolve("onewire.bus"), BUS);
        WorkDirJvm.run(workDir, Measure.class);
    }

    @Test
    void theScanLoopTakesTheRequestsThatFitAndHoldsOverTheRest(@TempDir Path workDir) throws Exception {
        Files.writeString(workDir.resolve("onewire.bus"), BUS);
        // Scans must end before the ready second; 120 s leaves more than a minute at any time.
        Files.writeString(workDir.resolve("ecoweb.ini"), "[MEASUREMENT]\nReadySecond=120\n");
        WorkDirJvm.run(workDir, Scan.class);
    }

    /**
     * Start order of SystemManagerThread.main and SystemMonitor up to the measurement thread's
     * initialisation; the sensors the bus sweep registers are then enabled (as SET_SENSOR does).
     */
    public static SensorController start() {
        SystemBehavior behavior = SystemBehavior.getInstance();
        behavior.initialize();
        behavior.setRunningMode(2);
        behavior.setMacAddress("00:80:45:00:00:01");
        IxneNoManager settings = IxneNoManager.getInstance();
        settings.initialize();
        SensorCommManager.getInstance().initialize();
        // These IDs come from the bus sweep in SensorCommManager.initialize; they must exist
        // before getIxneNo is called.
        for (String dataID : new String[] {"000000000000011D_1", "000000000000011D_2", "0000000000000228_1"}) {
            IxneNoContainer sensor = settings.getIxneNo(dataID);
            sensor.m_isValid = true;
            settings.setIxneNo(sensor);
        }
        // The data managers and the controller start after the sensors are enabled, as in the
        // start order.
        MeasurementDataManager.getInstance().initialize();
        DailyDataManager.getInstance().initialize();
        SensorController controller = SensorController.getInstance();
        controller.initialize();
        return controller;
    }

    public static class Measure {
        public static void main(String[] args) {
            SensorController controller = start();
            MeasurementScheduler scheduler = controller.getScheduler();
            assertEquals(3, scheduler.setOrder(true));

            // A commanded minute still ahead: each measurement finishes before it.
            Date ahead = new Date(System.currentTimeMillis() + 3600 * 1000);
            while (scheduler.hasNext()) {
                // 1 means the measurement finished before the commanded minute.
                assertEquals(1, controller.measurement(ahead, false));
            }
            MeasurementDataManager data = MeasurementDataManager.getInstance();
            assertEquals(1234, data.getSensorMesurementData("000000000000011D_1").m_current.m_value);
            assertEquals(56, data.getSensorMesurementData("000000000000011D_2").m_current.m_value);
            assertEquals(21.5, data.getSensorMesurementData("0000000000000228_1").m_current.m_value);
            assertTrue(data.getSensorMesurementData("0000000000000228_1").m_current.isValid());
            // m_time is the commanded minute, not the time the value was read.
            assertEquals(ahead, data.getSensorMesurementData("0000000000000228_1").m_current.m_time);

            // A commanded minute already past: the measurement overran it.
            scheduler.setOrder(true);
            // 2 means the commanded minute had already passed when the measurement ended.
            assertEquals(2, controller.measurement(new Date(System.currentTimeMillis() - 3600 * 1000), false));
            System.exit(0);
        }
    }

    public static class Scan {
        public static void main(String[] args) throws Exception {
            SensorController controller = start();
            // Pool size before queuing; each queued request takes one container out.
            int free = controller.m_freeScanDataList.size();
            // As SCAN_SENSOR queues them: a request too long for the time left, then one that fits.
            ScanSensorReqParamContainer tooLong = queue(controller, 200 * 1000);
            ScanSensorReqParamContainer fits = queue(controller, -1);
            assertEquals(free - 2, controller.m_freeScanDataList.size());

            // The measurement thread's loop: one request a call until none is left or none fits.
            int taken = 0;
            try {
                // The loop also ends with an exception when the request at the head does not fit
                // the time left.
                while (!controller.m_scanscheduler.isEmpty()) {
                    controller.execute_scanschedule();
                    taken++;
                }
            } catch (SensorController.SensorControllerNoScanRequestException e) {
                // held over
            }
            assertEquals(1, taken);
            // The finished request goes back to the end of the pool; the held-over one does not.
            assertEquals(free - 1, controller.m_freeScanDataList.size());
            assertSame(fits, controller.m_freeScanDataList.getLast());
            // With Integer.MAX_VALUE as the time left, next hands back the held-over request.
            assertSame(tooLong, controller.m_scanscheduler.next(Integer.MAX_VALUE));
            assertTrue(controller.m_scanscheduler.isEmpty());
            assertThrows(SensorController.SensorControllerNoScanRequestException.class, controller::execute_scanschedule);
            // Once next has taken it out, nothing returns the held-over request to the pool.
            assertFalse(controller.m_freeScanDataList.contains(tooLong));
            System.exit(0);
        }

        /** A scan of the bus from the pool; maxExecTime -1: the driver's own maximum. */
        static ScanSensorReqParamContainer queue(SensorController controller, int maxExecTime) throws Exception {
            ScanSensorReqParamContainer data = (ScanSensorReqParamContainer) controller.m_freeScanDataList.removeFirst();
            data.initialize();
            data.m_microLAN.initialize("0000000000000228_1");
            // A negative maxExecTime means the driver's own maximum for this bus.
            data.m_maxexctime = (maxExecTime < 0)
                    ? SensorCommManager.getInstance().getMaxScanExecutionTime(data.m_microLAN) : maxExecTime;
            controller.add_scanschedule(data);
            return data;
        }
    }
}
