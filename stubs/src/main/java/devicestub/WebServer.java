/*
 * Stand-in for the board's web server (a host program, not rebuilt here). It serves the install
 * directory's ./web to the screens and relays a screen's command to the device server's command
 * port at /cmd, as the screens' Config names it:
 *   POST /cmd  body = URL-encoded (MS932) "?cmd=NAME&k=v..."
 *   GET  /cmd?<URL-encoded (MS932) "cmd=NAME&k=v...">
 * The command goes to 127.0.0.1:cmdport as one line + LF; the server's one reply line is the answer.
 * Ports (on 127.0.0.1): "web,cmd" from jetty_param.csv (where the helper process writes them), else 80 and 5963.
 * Usage: java devicestub.WebServer [WEBROOT (./web)] [JETTY_PARAM_CSV]
 */
package devicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public class WebServer {
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 0 ? args[0] : "web").toAbsolutePath().normalize();
        int webPort = 80;
        int cmdPort = 5963;
        if (args.length > 1 && new File(args[1]).exists()) {
            String[] ports = Files.readAllLines(Path.of(args[1])).get(0).trim().split(",");
            webPort = Integer.parseInt(ports[0].trim());
            cmdPort = Integer.parseInt(ports[1].trim());
        }
        final int port = cmdPort;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), webPort), 50);
        server.createContext("/cmd", ex -> {
            String command = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), "MS932")
                : "?" + ex.getRequestURI().getRawQuery();
            reply(ex, 200, relay(URLDecoder.decode(command, "MS932"), port).getBytes("MS932"));
        });
        server.createContext("/", ex -> {
            Path file = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                reply(ex, 404, "not found".getBytes("US-ASCII"));
            } else {
                reply(ex, 200, Files.readAllBytes(file));
            }
        });
        // several screens (and a long command such as a sensor scan) are served at once, as on the device
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("web server on port " + webPort + ", serving " + root + ", commands to port " + cmdPort);
    }

    private static String relay(String command, int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            Writer w = new OutputStreamWriter(s.getOutputStream(), "MS932");
            w.write(command + "\n");
            w.flush();
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "MS932")).readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
