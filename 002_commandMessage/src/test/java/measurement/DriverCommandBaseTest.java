/*
 * Checks how MEWTOCOLCommunicator turns a driver's leaf list into sensor IDs, run in a child JVM.
 * There are as many leaves as sensor slots, and each leaf can give several IDs. The result must
 * still be exactly one entry per slot, starting with the IDs of the first leaves.
 */
package measurement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import common.SystemBehavior;
import common.WorkDirJvm;
import ixneNo.IxneNoContainer;

/** The driver's leaf list turned into sensor IDs for the connected-sensor sweep. */
class DriverCommandBaseTest {

    @Test
    void leavesGivingMoreIdsThanSlotsKeepTheFirstOnes(@TempDir Path workDir) throws Exception {
        // Only the nested Leaves class is run in the child, not the test class.
        WorkDirJvm.run(workDir, Leaves.class);
    }

    public static class Leaves {
        public static void main(String[] args) throws Exception {
            SystemBehavior.getInstance().initialize();
            // One leaf per sensor slot, so the IDs the leaves give outnumber the slots.
            int slots = IxneNoContainer.getMaxChannelCount();
            // A MEWTOCOL leaf stands for several sensors (one per measured quantity).
            String[] leaves = new String[slots];
            for (int i = 0; i < slots; i++) {
                // Leaves are "1_1", "2_1" and so on.
                leaves[i] = (i + 1) + "_1";
            }
            String[] ids = new MEWTOCOLCommunicator().parseSearchROMKeyVal(leaves);
            // The result is cut to the slot count rather than holding every ID.
            assertEquals(slots, ids.length);
            assertEquals("00000000000001F0_1", ids[0]);
            assertEquals("00000000000001F1_1", ids[1]);
            // The cut list is filled up to its last slot.
            assertNotNull(ids[slots - 1]);
            System.exit(0);
        }
    }
}
