/*
 * Runs main in a separate JVM in a temporary working directory through WorkDirJvm. main
 * initializes the settings, converts one SET_DEMAND query and checks that fractional and whole
 * levels and the mode reach the DemandSettingContainer.
 */
package commandMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.SystemBehavior;
import common.SystemSettingManager;
import common.WorkDirJvm;
import systemSetting.DemandSettingContainer;

/** SET_DEMAND takes the alarm levels as the decimals config.ini holds them. */
class SetDemandCommandTest {

    @Test
    void levelsWithFractionsAreAccepted(@TempDir Path workDir) throws Exception {
        WorkDirJvm.run(workDir, SetDemandCommandTest.class);
    }

    public static void main(String[] args) throws Exception {
        // Both managers are initialized before the converter runs.
        SystemBehavior.getInstance().initialize();
        SystemSettingManager.getInstance().initialize();

        // "612.5" gives 612.5, and the whole number "480" still gives 480.0 as a double.
        CommandParameterContainer command = new CommandMessageConverter()
                .convertToParameter("?cmd=SET_DEMAND&datanum=0012&lv4=612.5&lv3=480&lv2=300.25&mode=2");
        assertTrue(command.m_responseParam.m_result, command.m_responseParam.m_errorMessage);
        DemandSettingContainer demand = ((SetDemandReqParamContainer) command.m_requestParam).m_demandSetting;
        assertEquals(612.5, demand.m_level4);
        assertEquals(480.0, demand.m_level3);
        assertEquals(300.25, demand.m_level2);
        assertEquals(2, demand.m_alarmCtrlMode);
        // Exit code 0 is reached only after every assertion passes, because a failing assertion
        // throws out of main first.
        System.exit(0);
    }
}
