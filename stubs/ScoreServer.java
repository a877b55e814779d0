// Stand-in for the game's score server at www.scores.example, which can't be had here. It keeps
// the scores in memory and serves the two backend pages that SubmitPoints and GetGlobal call.
// Run: java stubs/ScoreServer.java 8080, and start the emulator with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 so the game's requests reach it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer
{
    static final List<Map<String, String>> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
        server.createContext("/backend/globalscores.asp", ScoreServer::list);
        server.start();
        System.out.println("score server on 127.0.0.1:" + port);
    }

    static Map<String, String> query(HttpExchange ex)
    {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getQuery();
        if(raw != null)
        {
            for(String pair : raw.split("&"))
            {
                int eq = pair.indexOf('=');
                if(eq > 0)
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return q;
    }

    static void submit(HttpExchange ex) throws IOException
    {
        Map<String, String> q = query(ex);
        Map<String, String> record = new HashMap<>();
        for(String field : new String[]{"game", "name", "score", "series", "email", "country"})
            record.put(field, q.getOrDefault(field, ""));
        Integer.parseInt(record.get("score")); // a score that is no number is refused
        synchronized(scores)
        {
            scores.add(record);
        }
        System.out.println("recorded " + record);
        answer(ex, "OK\n");
    }

    static void list(HttpExchange ex) throws IOException
    {
        String game = query(ex).getOrDefault("game", "");
        List<Map<String, String>> found = new ArrayList<>();
        synchronized(scores)
        {
            for(Map<String, String> r : scores)
                if(r.get("game").equals(game))
                    found.add(r);
        }
        found.sort((a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));
        StringBuilder text = new StringBuilder();
        for(Map<String, String> r : found)
            text.append(r.get("name")).append(' ').append(r.get("score")).append(' ').append(r.get("country")).append('\n');
        answer(ex, text.toString());
    }

    static void answer(HttpExchange ex, String text) throws IOException
    {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try(OutputStream out = ex.getResponseBody())
        {
            out.write(body);
        }
    }
}
