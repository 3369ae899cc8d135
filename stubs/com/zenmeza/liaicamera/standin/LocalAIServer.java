/*
 * Stand-in for the translate and image-recognition servers: a loopback HTTP server.
 * start() sets the system properties liaicamera.translate.url and liaicamera.recognize.url to its
 * endpoints and returns its base URL; stop() ends it and clears them.
 */
package com.zenmeza.liaicamera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class LocalAIServer {
    public static final String TRANSLATE_PROPERTY = "liaicamera.translate.url";
    public static final String RECOGNIZE_PROPERTY = "liaicamera.recognize.url";
    // The app's translate account, as OCRSDK signs with it.
    private static final String APPID = "YOUR_BAIDU_TRANSLATE_APPID";
    private static final String KEY = "YOUR_BAIDU_TRANSLATE_KEY";
    private static final String[][] WORDS = {
            {"hello", "你好"}, {"world", "世界"}, {"hello world", "你好世界"}, {"thank you", "谢谢"},
            {"good morning", "早上好"}, {"apple", "苹果"}, {"book", "书"}, {"cat", "猫"},
            {"dog", "狗"}, {"water", "水"}, {"camera", "相机"}, {"picture", "图片"}};
    private static HttpServer sServer;

    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            sServer.createContext("/api/trans/vip/translate", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    reply(ex, translate(params(ex)));
                }
            });
            sServer.createContext("/rest/2.0/image-classify/v2/advanced_general", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    reply(ex, recognize(params(ex)));
                }
            });
            sServer.start();
        }
        InetSocketAddress a = sServer.getAddress();
        String host = a.getAddress().getHostAddress();
        String base = "http://" + (a.getAddress() instanceof Inet6Address ? "[" + host + "]" : host) + ":" + a.getPort();
        System.setProperty(TRANSLATE_PROPERTY, base + "/api/trans/vip/translate");
        System.setProperty(RECOGNIZE_PROPERTY, base + "/rest/2.0/image-classify/v2/advanced_general");
        return base;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        System.clearProperty(TRANSLATE_PROPERTY);
        System.clearProperty(RECOGNIZE_PROPERTY);
    }

    private static JsonObject translate(Map<String, String> p) {
        String q = p.get("q"), from = p.get("from"), to = p.get("to"), salt = p.get("salt"), sign = p.get("sign");
        if (q == null || q.isEmpty() || from == null || to == null || salt == null || sign == null) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        // The sign is built as the real translate API builds it, but here it is checked against
        // one fixed appid and key; the real service looks up the key of whatever appid is sent.
        if (!md5(APPID + q + salt + KEY).equals(sign) || !APPID.equals(p.get("appid"))) {
            return error("54001", "Invalid Sign");
        }
        JsonArray list = new JsonArray();
        for (String line : q.split("\n")) {
            JsonObject item = new JsonObject();
            item.addProperty("src", line);
            item.addProperty("dst", translateLine(line, to));
            list.add(item);
        }
        JsonObject res = new JsonObject();
        // from is sent back exactly as the request gave it, even when it is auto; the real
        // translate API answers with the language it detected.
        res.addProperty("from", from);
        res.addProperty("to", to);
        res.add("trans_result", list);
        return res;
    }

    // A dictionary hit for a known phrase, otherwise the line marked with the target language.
    private static String translateLine(String src, String to) {
        String key = src.trim().toLowerCase();
        for (String[] w : WORDS) {
            // Only the zh and en targets can match the list, and from plays no part; the real
            // service translates any line between the languages it supports.
            if ("zh".equals(to) && w[0].equals(key)) return w[1];
            if ("en".equals(to) && w[1].equals(key)) return w[0];
        }
        return "[" + to + "] " + src;
    }

    // Keywords are the image's colour names, most covered first.
    private static JsonObject recognize(Map<String, String> p) {
        // No access_token is read or checked here, unlike the real image-classify API, which
        // refuses a request without a valid one; the reply also has no log_id, which the real
        // service includes.
        BufferedImage img = null;
        try {
            String image = p.get("image");
            if (image != null) {
                img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image)));
            }
        } catch (Exception ignored) {
        }
        if (img == null) {
            return error("216201", "image format error");
        }
        final Map<String, Integer> counts = new HashMap<>();
        int step = Math.max(1, (int) Math.sqrt((double) img.getWidth() * img.getHeight() / 40000));
        int total = 0;
        for (int y = 0; y < img.getHeight(); y += step) {
            for (int x = 0; x < img.getWidth(); x += step) {
                String name = colourName(img.getRGB(x, y));
                Integer c = counts.get(name);
                counts.put(name, c == null ? 1 : c + 1);
                total++;
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });
        JsonArray result = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("keyword", name);
            item.addProperty("score", (double) counts.get(name) / total);
            item.addProperty("root", "颜色");
            result.add(item);
        }
        JsonObject res = new JsonObject();
        res.addProperty("result_num", result.size());
        res.add("result", result);
        return res;
    }

    private static String colourName(int rgb) {
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
        float h = hsb[0] * 360;
        if (hsb[2] < 0.2f) return "黑色";
        if (hsb[1] < 0.15f) return hsb[2] > 0.8f ? "白色" : "灰色";
        if (h < 15 || h >= 330) return "红色";
        if (h < 45) return "橙色";
        if (h < 70) return "黄色";
        if (h < 160) return "绿色";
        if (h < 200) return "青色";
        if (h < 260) return "蓝色";
        return "紫色";
    }

    private static JsonObject error(String code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("error_code", code);
        res.addProperty("error_msg", msg);
        return res;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String form = ex.getRequestURI().getRawQuery() + "&" + new String(readAll(ex.getRequestBody()), "UTF-8");
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return p;
    }

    private static void reply(HttpExchange ex, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
