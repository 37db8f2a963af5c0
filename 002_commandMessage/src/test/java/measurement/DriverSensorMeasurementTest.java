/*
 * Each test writes ecoweb.ini with three free loopback ports and drivers.txt with the driver
 * answers to serve. It starts DriverPeer on them in a separate JVM, then runs a scenario class's
 * main in a fresh JVM in the work directory, passing the M port. Good and Bad use measureAll,
 * which starts the singletons in startup order, registers the sensors as found, enables three, and
 * measures until the scheduler has none left. The scenarios then check MeasurementDataManager.
 * Kk1Startup checks which KK1 id exists once the MAC is set between the two sensor-manager start
 * stages. Every scenario ends with System.exit(0) after its asserts.
 */
package measurement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.DailyDataManager;
import common.IxneNoManager;
import common.MeasurementDataManager;
import common.SensorCommManager;
import common.SystemBehavior;
import common.WorkDirJvm;
import devicestub.DriverPeer;
import ixneNo.IxneNoContainer;
import ixneNo.MicroLANContainer;
import measurementData.MeasurementData;

/**
 * KK1, WSS and MicroTURTLE sensors measured by SensorController from the driver stand-in's answers
 * (KK1 and WSS on the ecoweb.ini ports, MicroTURTLE on the sensor's own driver address).
 */
class DriverSensorMeasurementTest {

    /**
     * These ids are the three sensors enabled and measured by measureAll. The drivers.txt lines
     * answer their get_value queries.
     */
    static final String KK1 = "a1b2c30000000AC0_1";
    static final String WSS = "a1b2c300000007E0_1";
    static final String MT = "a1b2c300000005D0_2";
    /** The thermometer built into a MicroTURTLE unit: found by the sweep, not enabled. */
    static final String MT_THERMO = "a1b2c300000005D7_1";

    @Test
    void eachDriverSensorGetsTheValueItsDriverAnswers(@TempDir Path workDir) throws Exception {
        // The K answer 001234.5 must give the value 1234.5. The M answer carries its own time,
        // which becomes the timestamp.
        run(workDir, Good.class,
                "K get_value protocol=C0&node=A&leaf=1&toq=C0 val=001234.5",
                "W get_value protocol=E0&node=7&leaf=1&toq=E0 val=21.5",
                "M get_value protocol=D0&node=5&leaf=2&toq=D0_2 val=12.5&time=2024-05-01_12:34:56");
    }

    @Test
    void answersWithoutAUsableValueOrTimeLeaveTheMeasurementInError(@TempDir Path workDir) throws Exception {
        // "--" is not a number, and the M answer has no time, so both measurements stay in error.
        run(workDir, Bad.class,
                "K get_value protocol=C0&node=A&leaf=1&toq=C0 val=--",
                "M get_value protocol=D0&node=5&leaf=2&toq=D0_2 val=12.5");
    }

    @Test
    void kk1SensorsAreRegisteredWithTheBoardMacAddressOnly(@TempDir Path workDir) throws Exception {
        run(workDir, Kk1Startup.class, "K get_leaves - val=A_1");
    }

    /** Starts the driver peer on three free loopback ports (K, W, M in the lines) and runs the scenario. */
    static void run(Path workDir, Class<?> scenario, String... lines) throws Exception {
        int k = WorkDirJvm.freePort(), w = WorkDirJvm.freePort(), m = WorkDirJvm.freePort();
        // The MicroTURTLE driver port is set to W's port. MT itself reaches the peer on m, through
        // the driver address measureAll gives it.
        Files.writeString(workDir.resolve("ecoweb.ini"), "[DRIVER_COMM]\nKk1DriverTcpPortNo=" + k
                + "\nWssDriverTcpPortNo=" + w + "\nMicroTURTLEDriverTcpPortNo=" + w + "\n");
        // (?m) makes ^ match at each line start, so the leading letter becomes that driver's port.
        // For example, "K get_value …" becomes "<k> get_value …".
        Files.writeString(workDir.resolve("drivers.txt"), String.join("\n", lines)
                .replaceAll("(?m)^K ", k + " ").replaceAll("(?m)^W ", w + " ").replaceAll("(?m)^M ", m + " ") + "\n");
        // The peer runs from the code source location of DriverPeer's class, and inheritIO puts
        // its output in the test log.
        Process peer = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                Path.of(DriverPeer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
                DriverPeer.class.getName(), workDir.resolve("drivers.txt").toString()).inheritIO().start();
        try {
            // The scenario starts only after the peer accepts on the K port.
            WorkDirJvm.awaitPort(k);
            WorkDirJvm.run(workDir, scenario, String.valueOf(m));
        } finally {
            // The peer is stopped even when the scenario fails.
            peer.destroy();
        }
    }

    /**
     * Start order of SystemManagerThread.main and SystemMonitor up to the measurement thread's; the
     * three sensors are registered as the drivers' sweep does, then enabled, and are measured once.
     */
    static MeasurementDataManager measureAll(String mtPort) {
        SystemBehavior behavior = SystemBehavior.getInstance();
        behavior.initialize();
        behavior.setRunningMode(2);
        // The MAC is set before the sensor managers start.
        behavior.setMacAddress("00:80:45:a1:b2:c3");
        IxneNoManager settings = IxneNoManager.getInstance();
        settings.initialize();
        SensorCommManager.getInstance().initialize();
        MeasurementDataManager.getInstance().initialize();
        DailyDataManager.getInstance().initialize();
        SensorController controller = SensorController.getInstance();
        controller.initialize();

        String[] ids = {KK1, WSS, MT};
        // There is one more entry than ids. The last entry is MT_THERMO, so the sweep lists the
        // thermometer (checked in devicelist.csv) without it being enabled below.
        MicroLANContainer[] found = new MicroLANContainer[ids.length + 1];
        for (int i = 0; i < found.length; i++) {
            found[i] = new MicroLANContainer();
            found[i].initialize(i < ids.length ? ids[i] : MT_THERMO);
        }
        settings.setConnectedSensorList(found, true);
        for (String id : ids) {
            IxneNoContainer setting = settings.getIxneNo(id);
            setting.m_isValid = true;
            if (id.equals(MT)) {
                // MT is measured at its own driver address on the peer's M port.
                setting.m_commDrvAddress = "127.0.0.1:" + mtPort;
            }
            settings.setIxneNo(setting);
        }

        MeasurementScheduler scheduler = controller.getScheduler();
        // Three entries are scheduled: the three enabled sensors, without MT_THERMO.
        assertEquals(3, scheduler.setOrder(true));
        Date ahead = new Date(System.currentTimeMillis() + 3600 * 1000);
        // measurement is called until the scheduler has no sensor left, one hour ahead of now each
        // time.
        while (scheduler.hasNext()) {
            controller.measurement(ahead, false);
        }
        return MeasurementDataManager.getInstance();
    }

    static class Good {
        public static void main(String[] args) throws Exception {
            MeasurementDataManager data = measureAll(args[0]);
            MeasurementData kk1 = data.getSensorMesurementData(KK1).m_current;
            assertTrue(kk1.isValid());
            assertEquals(1234.5, kk1.m_value);
            assertEquals(MeasurementData.KK1_KWHVAL_FORMAT_2, kk1.m_valDataFormatInfo);
            assertEquals(21.5, data.getSensorMesurementData(WSS).m_current.m_value);
            MeasurementData mt = data.getSensorMesurementData(MT).m_current;
            assertEquals(12.5, mt.m_value);
            // The driver's "2024-05-01_12:34:56" must equal that time parsed in the JVM's default
            // time zone.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 12:34:56"), mt.m_timeStamp);
            assertTrue(Files.readString(Path.of("web/etc/devicelist.csv"), Charset.forName("Shift_JIS")).contains(MT_THERMO + ","));
            System.exit(0);
        }
    }

    static class Bad {
        public static void main(String[] args) throws Exception {
            MeasurementDataManager data = measureAll(args[0]);
            assertTrue(data.getSensorMesurementData(KK1).m_current.m_isError);
            // No line for WSS: the driver answers status=NG.
            assertTrue(data.getSensorMesurementData(WSS).m_current.m_isError);
            assertTrue(data.getSensorMesurementData(MT).m_current.m_isError);
            assertFalse(data.getSensorMesurementData(MT).m_current.isValid());
            System.exit(0);
        }
    }

    /**
     * Start order of SystemMonitor and the measurement thread with the KK1 driver on: the sensor
     * managers start before the board's MAC address is known, the second stage after it.
     */
    static class Kk1Startup {
        public static void main(String[] args) throws Exception {
            SystemBehavior behavior = SystemBehavior.getInstance();
            behavior.initialize();
            behavior.setRunningMode(2);
            // start.ini [DRIVER] t2ms=1 is a device path (/etc/toko): the switch is set on the instance.
            Field kk1 = SystemBehavior.class.getDeclaredField("m_kk1DriverEnable");
            kk1.setAccessible(true);
            kk1.set(behavior, true);
            IxneNoManager settings = IxneNoManager.getInstance();
            settings.initialize();
            SensorCommManager.getInstance().initialize();
            // The MAC becomes known only between initialize and initialize2.
            behavior.setMacAddress("00:80:45:a1:b2:c3");
            SensorCommManager.getInstance().initialize2();
            // KK1 must be registered under its id, and the id with the other prefix must not
            // exist.
            assertNotNull(settings.getIxneNo(KK1));
            assertNull(settings.getIxneNo("0000000000000AC0_1"));
            System.exit(0);
        }
    }
}
