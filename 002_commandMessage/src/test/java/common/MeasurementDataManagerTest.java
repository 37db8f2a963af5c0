package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import demand.CurrentDemandData;
import ixneNo.IxneNoContainer;
import ixneNo.MicroLANContainer;
import measurement.MeasurementScheduler;
import measurementData.MeasurementData;
import systemSetting.DemandSettingContainer;

/** Pulse counts stored through MeasurementDataManager become the demand of the period. */
class MeasurementDataManagerTest {

    @Test
    void demandIsComputedFromThePulseCounts(@TempDir Path workDir) throws Exception {
        WorkDirJvm.run(workDir, MeasurementDataManagerTest.class);
    }

    /**
     * Start order of SystemMonitor with one 1-Wire pulse sensor as demand target (factor 0.1),
     * then the minutes 10:00 to 10:10 as the measurement thread and the sensor controller drive
     * the manager, 10 pulses a minute.
     */
    public static void main(String[] args) {
        SystemBehavior.getInstance().initialize();
        SystemBehavior.getInstance().setRunningMode(2);
        for (int no : new int[] {2, 3, 15}) {
            ThreadContextManager.getInstance().createContext(no);
        }
        SystemSettingManager.getInstance().initialize();
        IxneNoManager settings = IxneNoManager.getInstance();
        settings.initialize();
        MicroLANContainer idCh = new MicroLANContainer();
        idCh.initialize("0000000012345A1D_1");
        settings.setConnectedSensorList(new MicroLANContainer[] {idCh, new MicroLANContainer()});
        IxneNoContainer pi = settings.getIxneNo(idCh);
        pi.m_isValid = true;
        pi.m_multiplyingFactor = 0.1;
        settings.setIxneNo(pi);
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
        for (int minute = 0; minute <= 10; minute++) {
            scheduler.setOrder(true);
            manager.m_measurementTime.setTime(cal.getTimeInMillis());
            manager.setNeedMeasumentFileUpdate();
            manager.onPerMinuteMeasurementLoopStart(false);
            MeasurementData data = new MeasurementData();
            data.m_time.setTime(cal.getTimeInMillis());
            data.m_value = 5000 + 10 * minute;
            manager.setMeasurementData(scheduler.next(), data);
            manager.onMeasurementLoopFinished(false);
            manager.onMeasurementLoopFinished2(false);
            cal.add(Calendar.MINUTE, 1);
        }

        CurrentDemandData current = DemandDataManager.getInstance().getCurrentDemandData().m_currentData;
        assertEquals(10.0, current.m_nowVal, 1e-9, "kWh since 10:00");
        assertEquals(60.0, current.m_nowKW, 1e-9, "kW of the last minute");
        assertEquals(10.0, current.m_nowKWh, 1e-9, "kWh of the day");
        System.exit(0);
    }
}
