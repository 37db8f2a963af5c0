/*
 * Writes etc/devicelist.csv with a ";" header line, two full 40-column rows and a short row, then
 * reads it with DeviceList.GetDeviceList. It checks which rows become sensors, in what order, and
 * which field each column fills, including the swapped name and unit columns for type 0x1D.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** etc/devicelist.csv in the 40-column form the server's IxneNoFileOperator writes. */
class DeviceListTest {
    @TempDir
    Path web;

    /** One row: the given columns first, the rest empty up to 40. */
    private static String row(String... cols) {
        String[] all = new String[40];
        java.util.Arrays.fill(all, "");
        System.arraycopy(cols, 0, all, 0, cols.length);
        // Columns 38 and 39 are always set to the parent and driver addresses, overwriting
        // anything the caller passed at those positions.
        all[38] = "parent"; all[39] = "127.0.0.1:1111";
        return String.join(",", all);
    }

    @Test
    void readsTheServersColumnsSortedByDisplayOrder() throws Exception {
        Files.createDirectories(web.resolve("etc"));
        Files.write(web.resolve("etc/devicelist.csv"), List.of(
                ";MicroLAN ID,チャンネル,データID,名称,有効／無効",
                row("00000000000001F0", "1", "0001", "pi", "1", "0.01", "TotalName", "RateName", "kWh", "kW",
                        "", "", "", "", "", "", "", "2"),
                row("000000000000A128", "1", "0002", "temp", "0", "", "Temp", "", "C", "",
                        "", "", "", "", "", "", "", "1"),
                "00000000000002F0,1,short row"), Charset.forName("MS932"));

        DeviceList list = DeviceList.GetDeviceList(web.toUri().toURL());

        assertEquals(2, list.Sensors.length);
        Sensor temp = list.Sensors[0], pi = list.Sensors[1];
        assertEquals("000000000000A128_1", temp.ID_CH);
        assertEquals(0x28, temp.Type);
        assertEquals("C", temp.Unit);
        // Column 4 of this row is "0", so the sensor is read but disabled.
        assertEquals(false, temp.Enabled);
        assertEquals(0x1D, pi.Type);
        assertEquals(150, pi.TrueType);
        assertEquals("0001", pi.DataID);
        assertEquals(0.01, pi.Multiplier);
        assertEquals("kW", pi.Unit);            // type 0x1D: columns 6-9 read the other way round
        assertEquals("kWh", pi.UnitTotal);
        assertEquals("TotalName", pi.ValNameTotal);
        assertEquals("parent", pi.ParentAddress);
        assertEquals("127.0.0.1:1111", pi.DriverAddress);
        // With the second argument true, only the row whose column 4 is "1" remains, which is pi.
        assertEquals(1, DeviceList.GetDeviceList(web.toUri().toURL(), true).Sensors.length);
    }
}
