/*
 * STAND-IN for the vendor's account server, which cannot be had here: it keeps each signed-in
 * user's device list, as com.ml.yunmonitord.http.Model reaches it. An HTTP server on 127.0.0.1
 * answering POSTed JSON on /device/list, /device/add, /device/delete and /device/edit with
 * {"code":0} (list: {"code":0,"data":[device...]}) or, when refused, {"code":1,"msg":...}.
 * A device is {serialNo, ip, port, userName, password, nickName, type}, kept per "userId" in
 * memory.
 * Run on its own: mvn -q compile exec:java -Dexec.mainClass=com.ml.stubserver.AccountServer -Dexec.args=8090
 * (port 0 = any free port); in-process: AccountServer.start(0), url(), stop().
 */
package com.ml.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountServer {

    private static final String[] KEYS = {"serialNo", "ip", "port", "userName", "password", "nickName", "type"};

    private final HttpServer server;
    /** userId -> serialNo -> device. */
    private final Map<String, Map<String, JsonObject>> users = new HashMap<>();
    /** path -> number of requests answered. */
    private final Map<String, Integer> calls = new HashMap<>();

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/device/", this::exchange);
    }

    public static AccountServer start(int port) throws IOException {
        AccountServer accountServer = new AccountServer(port);
        accountServer.server.start();
        return accountServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    /** The device the user holds under serialNo, or null. */
    public synchronized JsonObject device(String userId, String serialNo) {
        return devices(userId).get(serialNo);
    }

    /** Answers one request body for the path, as it would over HTTP. */
    public synchronized JsonObject answer(String path, JsonObject request) {
        calls.put(path, calls(path) + 1);
        JsonObject reply = new JsonObject();
        String userId = request.has("userId") ? request.get("userId").getAsString() : "";
        Map<String, JsonObject> devices = devices(userId);
        String refused = null;
        if (userId.isEmpty()) {
            refused = "no user";
        } else if (path.equals("/device/list")) {
            JsonArray data = new JsonArray();
            for (JsonObject device : devices.values()) {
                data.add(device);
            }
            reply.add("data", data);
        } else if (path.equals("/device/add")) {
            JsonObject device = device(request);
            devices.put(device.get("serialNo").getAsString(), device);
        } else if (path.equals("/device/edit")) {
            JsonObject device = device(request);
            String serialNo = device.get("serialNo").getAsString();
            if (devices.containsKey(serialNo)) {
                devices.put(serialNo, device);
            } else {
                refused = "no such device";
            }
        } else if (path.equals("/device/delete")) {
            JsonArray serialNos = request.getAsJsonArray("serialNos");
            for (JsonElement serialNo : serialNos) {
                if (!devices.containsKey(serialNo.getAsString())) {
                    refused = "no such device";
                }
            }
            for (int i = 0; refused == null && i < serialNos.size(); i++) {
                devices.remove(serialNos.get(i).getAsString());
            }
        } else {
            refused = "unknown call";
        }
        reply.addProperty("code", refused == null ? 0 : 1);
        if (refused != null) {
            reply.addProperty("msg", refused);
        }
        return reply;
    }

    private Map<String, JsonObject> devices(String userId) {
        Map<String, JsonObject> devices = users.get(userId);
        if (devices == null) {
            devices = new LinkedHashMap<>();
            users.put(userId, devices);
        }
        return devices;
    }

    /** The stored device: all seven keys (else refused), port and type as numbers whether sent as text or not. */
    private static JsonObject device(JsonObject request) {
        JsonObject device = new JsonObject();
        for (String key : KEYS) {
            JsonElement value = request.get(key);
            if (value == null || value.isJsonNull()) {
                throw new IllegalArgumentException("missing " + key);
            }
            if (key.equals("port") || key.equals("type")) {
                device.addProperty(key, value.getAsInt());
            } else {
                device.add(key, value);
            }
        }
        return device;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            reply = answer(exchange.getRequestURI().getPath(), JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "bad request: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AccountServer accountServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Account server stand-in on " + accountServer.url());
    }
}
