// Stand-in for the admin server, which can't be had here: java stubs/AdminServer.java [port] [folder]
// On loopback, /admin/items?query=&page=&page_size= answers that page (from 1) of the lines of the
// folder's items.jsonl (a JSON item each) that hold the query, as a JSON array; any other path, that file.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

public class AdminServer {

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    Path folder = Path.of(args.length > 1 ? args[1] : "stubs/data").toAbsolutePath().normalize();
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/admin/items", exchange -> {
      Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
      String wanted = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
      int page = Integer.parseInt(q.getOrDefault("page", "1"));
      int size = Integer.parseInt(q.getOrDefault("page_size", "20"));
      List<String> items = Files.readAllLines(folder.resolve("items.jsonl")).stream()
          .filter(line -> !line.isBlank() && line.toLowerCase(Locale.ROOT).contains(wanted))
          .skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
      send(exchange, 200, ("[" + String.join(",", items) + "]").getBytes(StandardCharsets.UTF_8));
    });
    server.createContext("/", exchange -> {
      Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      if (file.startsWith(folder) && Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
      else send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
    });
    server.start();
    System.out.println("admin stand-in on http://127.0.0.1:" + port + "/ serving " + folder);
  }

  static Map<String, String> query(String raw) {
    Map<String, String> map = new HashMap<>();
    if (raw == null) return map;
    for (String pair : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
    }
    return map;
  }

  static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
