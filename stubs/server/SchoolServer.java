/*
 * Stand-in for the school's server, which can't be had here. It serves the five addresses the
 * screens post to (form fields api and mobile) and answers from the rows of stubs/school-data.txt
 * that belong to the parent whose mobile and api key match.
 * Run: java stubs/server/SchoolServer.java [port] (default 18089), from the project's root.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {
    static final String BASE_PATH = "/kycpush/otp/";
    // Columns after the table name, as stubs/school-data.txt lists them.
    static final int MOBILE = 1, API_KEY = 2, STUDENT_ID = 4, CLASS = 5, SCHOOL_ID = 7;

    private final List<String[]> rows = new ArrayList<>();

    SchoolServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        SchoolServer school = new SchoolServer(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", school::handle);
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port, Paths.get("stubs", "school-data.txt"));
        System.out.println("School server stand-in on http://localhost:" + port + BASE_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (!path.startsWith(BASE_PATH) || !isServed(path.substring(BASE_PATH.length()))) {
            status = 404;
            answer = error("No such address: " + path);
        } else if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            answer = error("Only POST is served");
        } else {
            answer = answer(path.substring(BASE_PATH.length()),
                    form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isServed(String address) {
        switch (address) {
            case "daily/attendance": case "current_emergency": case "daily/events":
            case "daily/hwcwall": case "daily/subjects":
                return true;
            default:
                return false;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    String answer(String address, Map<String, String> form) {
        String mobile = form.get("mobile"), apiKey = form.get("api");
        if (mobile == null || mobile.isEmpty() || apiKey == null || apiKey.isEmpty()) {
            return error("Mobile number and api key are required");
        }
        String[] parent = null;
        for (String[] row : table("parent")) {
            if (row[MOBILE].equals(mobile) && row[API_KEY].equals(apiKey)) parent = row;
        }
        if (parent == null) return error("Invalid mobile number or api key");

        List<String> data = new ArrayList<>();
        switch (address) {
            case "daily/attendance":
                for (String[] r : table("absence")) {
                    if (r[2].equals(parent[STUDENT_ID])) {
                        data.add(object("id", r[1], "absentDate", r[3], "studentId", r[2]));
                    }
                }
                break;
            case "current_emergency":
                for (String[] r : table("emergency")) {
                    if (r[2].equals(parent[SCHOOL_ID])) {
                        data.add(object("id", r[1], "addedDate", r[3], "schoolId", r[2], "message", r[4], "addedBy", r[5]));
                    }
                }
                break;
            case "daily/events":
                for (String[] r : table("event")) {
                    if (r[2].equals(parent[SCHOOL_ID])) {
                        data.add(object("id", r[1], "dateStart", r[5], "dateEnd", r[6], "details", r[8],
                                "division", r[4], "schoolId", r[2], "shortName", r[7], "stdId", r[3], "active", r[9]));
                    }
                }
                break;
            case "daily/subjects":
                for (String[] r : table("subject")) {
                    if (r[2].equals(parent[SCHOOL_ID])) {
                        data.add(object("id", r[1], "name", r[3], "shortName", r[4]));
                    }
                }
                break;
            default: // daily/hwcwall: positional rows of the child's class
                for (String[] r : table("work")) {
                    if (r[2].equals(parent[SCHOOL_ID]) && r[3].equals(parent[CLASS])) {
                        data.add("[" + quote(r[1]) + ", " + quote(r[4]) + ", " + quote(r[5]) + ", "
                                + quote(r[6]) + ", " + quote(r[7]) + ", " + quote(r[8]) + "]");
                    }
                }
        }
        return "{\"error\": \"false\", \"data\": [" + String.join(", ", data) + "]}";
    }

    private List<String[]> table(String name) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(name)) found.add(row);
        }
        return found;
    }

    private static String error(String message) {
        return "{\"error\": \"true\", \"message\": " + quote(message) + "}";
    }

    private static String object(String... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (i > 0) sb.append(", ");
            sb.append(quote(keysAndValues[i])).append(": ").append(quote(keysAndValues[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
