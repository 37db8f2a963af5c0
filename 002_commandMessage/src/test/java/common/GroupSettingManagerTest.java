/*
 * Runs main in its own JVM in a temporary working directory. main edits the group containers the
 * manager hands out, saves them, and compares a field dump of them with a dump of what
 * GroupSettingFileOperator reads back from the file. It then deletes one data ID and compares
 * again.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import systemSetting.GroupSettingContainer;
import systemSetting.GroupSettingFileOperator;

/** Groups saved through GroupSettingManager come back the same from grouplist.csv. */
class GroupSettingManagerTest {

    @Test
    void groupsSavedToGroupListReadBackTheSameAndLoseADeletedSensor(@TempDir Path workDir) throws Exception {
        WorkDirJvm.run(workDir, GroupSettingManagerTest.class);
    }

    /**
     * IllegalAccessException comes from the reflective field dump.
     */
    public static void main(String[] args) throws IllegalAccessException {
        SystemBehavior.getInstance().initialize();
        GroupSettingManager manager = GroupSettingManager.getInstance();

        // The returned containers are edited in place and then passed back to setGroupSetting.
        GroupSettingContainer[] groups = manager.getGroupSettingList();
        groups[0].m_ID = 1;
        groups[0].m_name = "ライン1";
        groups[0].m_scaleMax = 120.5;
        groups[0].m_scaleMin = -10;
        groups[0].m_unitName1 = "kW";
        groups[0].m_unitName2 = "kWh";
        groups[0].m_dataID[0] = "0001";
        groups[0].m_dataID[7] = "0002";
        groups[1].m_ID = 32;
        groups[1].m_dataID[3] = "0002";
        manager.setGroupSetting(groups);
        assertEquals(all(groups), all(new GroupSettingFileOperator().readFile()));

        // Deleting "0002" clears it from every group's slots, so the expected groups get "" at
        // exactly the two places it was set.
        manager.deleteDataId("0002");
        groups[0].m_dataID[7] = "";
        groups[1].m_dataID[3] = "";
        assertEquals(all(groups), all(new GroupSettingFileOperator().readFile()));
    }

    /**
     * One line per group, so the order of the groups matters in the comparison.
     */
    private static String all(GroupSettingContainer[] groups) throws IllegalAccessException {
        StringBuilder sb = new StringBuilder();
        for (GroupSettingContainer group : groups) {
            sb.append(SystemSettingManagerTest.fields(group)).append('\n');
        }
        return sb.toString();
    }
}
