/*
 * Stand-in for the remote record server, not part of the library (it is a test source, never in
 * the jar). It answers GET /records?table=T&where=W&order=O&limit=L with the rows of
 * SELECT * FROM T [WHERE W] [ORDER BY O] [LIMIT L] on a JDBC database, as a JSON array of objects
 * (column name in lower case -> value); bad SQL or an unknown table answers 400 with the error.
 * By hand: see the README.
 */
package com.calratro.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class RecordServerStub {

    public static final String DEFAULT_URL = "jdbc:h2:mem:records;DB_CLOSE_DELAY=-1";

    private final Gson gson = new Gson();
    private final Connection cnn;
    private final HttpServer server;

    /**
     * Serves on 127.0.0.1 at port (0: any free port, see getPort).
     */
    public RecordServerStub(int port, String jdbcUrl) throws IOException, SQLException {
        cnn = DriverManager.getConnection(jdbcUrl);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/records", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() throws SQLException {
        server.stop(0);
        cnn.close();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String where = query.getOrDefault("where", "");
        String order = query.getOrDefault("order", "");
        String limit = query.getOrDefault("limit", "");
        String sql = "SELECT * FROM " + query.getOrDefault("table", "")
                + (where.isEmpty() ? "" : " WHERE " + where)
                + (order.isEmpty() ? "" : " ORDER BY " + order)
                + (limit.isEmpty() ? "" : " LIMIT ?");
        int status = 200;
        String body;
        try (PreparedStatement stmt = cnn.prepareStatement(sql)) {
            if (!limit.isEmpty()) {
                stmt.setLong(1, Long.parseLong(limit));
            }
            JsonArray rows = new JsonArray();
            try (ResultSet rs = stmt.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    JsonObject row = new JsonObject();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.add(meta.getColumnLabel(i).toLowerCase(), gson.toJsonTree(rs.getObject(i)));
                    }
                    rows.add(row);
                }
            }
            body = rows.toString();
        } catch (SQLException | NumberFormatException e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments: port, then optionally an SQL file to run first and a JDBC URL (default
     * DEFAULT_URL).
     */
    public static void main(String[] args) throws Exception {
        RecordServerStub stub = new RecordServerStub(Integer.parseInt(args[0]), args.length > 2 ? args[2] : DEFAULT_URL);
        if (args.length > 1) {
            stub.cnn.createStatement().execute(Files.readString(Path.of(args[1])));
        }
        System.out.println("Record server stand-in on http://127.0.0.1:" + stub.getPort() + "/records");
    }
}
