// Stand-in for the web servers that ads, icons and the HTTP bridge talk to: a loopback server on a
// free port that serves the files of one folder, for any method, as application/octet-stream. A
// path under /redirect/ answers 302 to the rest of the path. Each request is recorded.
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebServer
{
    /** "METHOD path body" for each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final File mFolder;
    private final HttpServer mServer;

    public WebServer(File folder) throws IOException
    {
        mFolder = folder;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                serve(exchange);
            }
        });
        mServer.start();
    }

    public String url(String path)
    {
        return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + path;
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        File file = new File(mFolder, path);
        byte[] answer = "not found\n".getBytes(StandardCharsets.UTF_8);
        int status = 404;
        if (path.startsWith("/redirect/"))
        {
            exchange.getResponseHeaders().set("Location", url(path.substring("/redirect".length())));
            answer = new byte[0];
            status = 302;
        }
        else if (file.isFile())
        {
            answer = Files.readAllBytes(file.toPath());
            status = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
