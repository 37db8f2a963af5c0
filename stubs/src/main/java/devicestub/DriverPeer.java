/*
 * Stand-in for the board's sensor driver processes (MEWTOCOL 1111, MicroTURTLE 1112, WSS 1121, KK1 1131 on
 * 127.0.0.1; ecoweb.ini [DRIVER_COMM], or a MicroTURTLE sensor's own "ip:port" driver address). They are the
 * devices' drivers, so they are not rebuilt: this peer only speaks the line protocol of measurement.DriverCommunicator.
 * One connection per command: one request line "?cmd=NAME&key=val&...", one reply line
 * "cmd=NAME&status=OK[&REPLY]", then close. A request no data line matches is answered "cmd=NAME&status=NG&msg=no data".
 *
 * Data file (plain text, read again for every request, so edits apply at once); '#' starts a comment; one answer
 * per line, four fields separated by blanks:
 *   PORT  CMD  MATCH  REPLY
 *   PORT   a port this peer listens on (127.0.0.1); it listens on every port named in the file at start.
 *   CMD    get_leaves, get_leaves_ex, get_hwaddr, get_value, rescan (any name the request uses).
 *   MATCH  "-" or key=val&key=val: every pair must be in the request (get_value sends protocol, node, leaf, toq;
 *          rescan node; get_hwaddr if). The first matching line answers.
 *   REPLY  "-" or what follows status=OK, e.g. val=... ; "{now}" is replaced by the current time
 *          (yyyy-MM-dd_HH:mm:ss, the form the time= parser reads).
 * What the server sends and expects:
 *   MEWTOCOL    get_leaves_ex val=node_leaf[_w2|_w3],...  get_hwaddr val=xx:xx:xx:xx:xx:xx
 *               get_value protocol=F0&node=N&leaf=CH&toq=ipc (kWh) or v, vrn.., c, cr.., pf (AI)
 *   KK1         get_leaves val=node_leaf,... (node 0-9A-Z, leaf = circuit 1-16: sensor ID <MAC tail><node, 8
 *               characters>C0_<leaf in base 33>, e.g. a_1 -> a1b2c30000000AC0_1)
 *               get_value protocol=C0&node=N&leaf=CH&toq=C0 (kWh; val like 001234.5, the '.' sets the format) or C1..C8
 *   WSS         get_leaves val=<sensor ID>,... (IDs as the server keeps them, e.g. 0000000000000001E0_1)
 *               get_value protocol=E0&node=N&leaf=CH&toq=E0..E3
 *   MicroTURTLE get_leaves val=<sensor ID>,...  rescan node=ip:port
 *               get_value protocol=D0&node=N&leaf=CH&toq=D0_1 (type and channel as in the ID) reply val=..&time=..
 *   (N = the sensor ID's characters 7-14 without leading zeros; CH = its channel in decimal.)
 * Example:
 *   1131 get_leaves -                              val=1_1,1_2
 *   1131 get_value  node=1&leaf=1&toq=C0           val=001234.5
 *   1131 rescan     -                              -
 *   1112 get_value  node=5&leaf=1&toq=D0_1         val=12.5&time={now}
 * Usage: java devicestub.DriverPeer DATAFILE
 */
package devicestub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class DriverPeer {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[0]);
        TreeSet<Integer> ports = new TreeSet<>();
        for (String[] f : lines(file)) {
            ports.add(Integer.parseInt(f[0]));
        }
        for (int port : ports) {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            new Thread(() -> serve(server, port, file)).start();
        }
    }

    private static void serve(ServerSocket server, int port, Path file) {
        while (true) {
            try (Socket s = server.accept()) {
                String req = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                if (req == null) {
                    continue;
                }
                List<String> params = Arrays.asList(req.replaceFirst("^\\?", "").split("&"));
                String cmd = params.get(0).replaceFirst("^cmd=", "");
                String reply = "cmd=" + cmd + "&status=NG&msg=no data";
                for (String[] f : lines(file)) {
                    if (Integer.parseInt(f[0]) == port && f[1].equals(cmd)
                            && (f[2].equals("-") || params.containsAll(Arrays.asList(f[2].split("&"))))) {
                        reply = "cmd=" + cmd + "&status=OK" + (f[3].equals("-") ? "" : "&" + f[3].replace("{now}",
                                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date())));
                        break;
                    }
                }
                Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.US_ASCII);
                out.write(reply + "\n");
                out.flush();
            } catch (Exception e) {
                System.err.println("driver peer " + port + ": " + e);
            }
        }
    }

    /** The data lines split in their four fields (comments and blank lines left out). */
    private static List<String[]> lines(Path file) throws Exception {
        return Files.readAllLines(file, StandardCharsets.UTF_8).stream()
                .map(l -> l.replaceFirst("#.*", "").trim()).filter(l -> !l.isEmpty())
                .map(l -> l.split("\\s+", 4)).toList();
    }
}
