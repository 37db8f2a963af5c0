/*
 * Runs 32 simulated minutes of pulse counting in a child JVM and checks the demand derived from
 * them. The JUnit test starts main through WorkDirJvm in a temporary working directory. main
 * starts the singletons in the system's start order and registers two pulse channels with factor
 * 0.1, the first of them the demand target. Each minute it feeds cumulative counts into
 * MeasurementDataManager between the loop hooks. It checks the current demand at minute 10, and
 * has JallaTiaOperator write the demand file at minute 30 and archive it at minute 31. The
 * archived file is then read back.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import demand.CurrentDemandData;
import ixneNo.IxneNoContainer;
import ixneNo.MicroLANContainer;
import jallaTia.JallaTiaOperator;
import measurement.MeasurementScheduler;
import measurementData.MeasurementData;
import systemSetting.DemandSettingContainer;

/**
 * Pulse counts stored through MeasurementDataManager become the demand of the period, and the
 * other meters' demand of the period reaches its archived demand file.
 */
class MeasurementDataManagerTest {

    @Test
    void demandIsComputedFromThePulseCounts(@TempDir Path workDir) throws Exception {
        // main is run in a fresh JVM because the code under test writes under ./web relative to
        // the working directory.
        WorkDirJvm.run(workDir, MeasurementDataManagerTest.class);
    }

    /**
     * Start order of SystemMonitor with two 1-Wire pulse channels (factor 0.1), channel 1 the
     * demand target, then the minutes 10:00 to 10:31 as the measurement thread and the sensor
     * controller drive the manager (10 and 30 pulses a minute) and thread 3 writes the demand
     * file at minute 30 and archives it at minute 1.
     */
    public static void main(String[] args) throws Exception {
        SystemBehavior.getInstance().initialize();
        SystemBehavior.getInstance().setRunningMode(2);
        // Thread contexts 2, 3 and 15 must exist before any manager initializes.
        for (int no : new int[] {2, 3, 15}) {
            ThreadContextManager.getInstance().createContext(no);
        }
        SystemSettingManager.getInstance().initialize();
        IxneNoManager settings = IxneNoManager.getInstance();
        settings.initialize();
        MicroLANContainer idCh = new MicroLANContainer();
        idCh.initialize("0000000012345A1D_1");
        MicroLANContainer other = new MicroLANContainer();
        other.initialize("0000000012345A1D_2");
        // The third entry of the connected list is a fresh container that was never initialized.
        settings.setConnectedSensorList(new MicroLANContainer[] {idCh, other, new MicroLANContainer()});
        // Both channels are made valid with factor 0.1, so every pulse counts as 0.1.
        for (MicroLANContainer ch : new MicroLANContainer[] {other, idCh}) {
            IxneNoContainer pi = settings.getIxneNo(ch);
            pi.m_isValid = true;
            pi.m_multiplyingFactor = 0.1;
            settings.setIxneNo(pi);
        }
        // Reads channel 1's container again after the loop, for the data ID that becomes the
        // demand target.
        IxneNoContainer pi = settings.getIxneNo(idCh);
        DemandSettingContainer demand = SystemSettingManager.getInstance().getDemandSetting();
        demand.m_dataID = pi.m_dataID;
        SystemSettingManager.getInstance().setDemandSetting(demand);
        settings.syncSystemSetting();
        SensorCommManager.getInstance().initialize();
        MeasurementDataManager manager = MeasurementDataManager.getInstance();
        manager.initialize();
        DemandDataManager.getInstance().initialize();
        DailyDataManager.getInstance().initialize();

        MeasurementScheduler scheduler = new MeasurementScheduler();
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MAY, 1, 10, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        JallaTiaOperator demandFile = new JallaTiaOperator();
        // 32 iterations, with cal stepping from 10:00 to 10:31 and each minute stamped on both the
        // manager and the data.
        for (int minute = 0; minute <= 31; minute++) {
            scheduler.setOrder(true);
            manager.m_measurementTime.setTime(cal.getTimeInMillis());
            manager.setNeedMeasumentFileUpdate();
            manager.onPerMinuteMeasurementLoopStart(false);
            while (scheduler.hasNext()) {
                String dataID = scheduler.next();
                MeasurementData data = new MeasurementData();
                data.m_time.setTime(cal.getTimeInMillis());
                // Counts are cumulative. The target grows 10 a minute (5000, 5010, ...) and the
                // other meter grows 30 a minute.
                data.m_value = 5000 + (dataID.equals(pi.m_dataID) ? 10 : 30) * minute;
                manager.setMeasurementData(dataID, data);
            }
            // Both finish hooks run each minute, in this order, after every scheduled sensor has
            // been set.
            manager.onMeasurementLoopFinished(false);
            manager.onMeasurementLoopFinished2(false);
            if (minute == 10) {
                CurrentDemandData current = DemandDataManager.getInstance().getCurrentDemandData().m_currentData;
                // At minute 10 the target has grown by 100 pulses × 0.1 = 10 kWh. The last
                // minute's 10 pulses × 0.1 = 1 kWh in one minute, which is 60 kW.
                assertEquals(10.0, current.m_nowVal, 1e-9, "kWh since 10:00");
                assertEquals(60.0, current.m_nowKW, 1e-9, "kW of the last minute");
                assertEquals(10.0, current.m_nowKWh, 1e-9, "kWh of the day");
            } else if (minute == 30) {
                // At 10:30 the demand file holds the half-hour 10:00-10:30.
                demandFile.updateFile(JallaTiaOperator.DEMAND_FILE_NAME);
            } else if (minute == 31) {
                demandFile.updatePeakLoadDemand();
                // Archiving comes only after the peak update in the same minute.
                demandFile.createLogFile(JallaTiaOperator.DEMAND_FILE_NAME);
            }
            cal.add(Calendar.MINUTE, 1);
        }

        // the other meter's 90 kWh of 10:00-10:30 as kW, in the file archived at 10:31
        List<String> archived = Files.readAllLines(Path.of("web/demand/202405/20240501/demand202405011000.txt"), Charset.forName("Shift_JIS"));
        // The archived file names the non-target meter as DEMAND1.
        assertTrue(archived.contains("DEMAND1ID=" + settings.getIxneNo(other).m_dataID), String.join("\n", archived));
        // 30 pulses × 30 minutes × 0.1 = 90 kWh in half an hour, doubled to kW = 180.00.
        assertTrue(archived.contains("DEMAND1VAL=180.00"), String.join("\n", archived));
        // Exits explicitly so the child ends with code 0 even if singleton threads are still
        // running.
        System.exit(0);
    }
}
