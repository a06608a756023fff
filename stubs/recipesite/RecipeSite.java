package recipesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the recipe site (www.meishij.net, search on so.meishi.cc) and the app's own server
 * (banner and update JSON), which can't be reached here. One HTTP server on loopback that the app
 * reaches as its HTTP proxy (http.proxyHost and http.proxyPort), so the app's URLs stay as they
 * are. Every reply is computed from the request and the recipe data in recipes.json beside this
 * file; every image it hands out is a placeholder PNG of one colour.
 */
public class RecipeSite {
    private static final String SITE = "http://www.meishij.net";
    private static final String IMAGES = "http://images.meishij.net/img/";
    private static final String HOME_LIST = "id=\"listtyle1_list\"";

    private final HttpServer server;
    private final JSONObject data;
    private final JSONArray recipes;
    private final int pageSize;

    public RecipeSite(Path dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
            recipes = data.getJSONArray("recipes");
            pageSize = data.getInt("pageSize");
        } catch (org.json.JSONException e) {
            throw new IOException("bad recipe data in " + dataFile, e);
        }
        // Port 0 lets the system pick a free loopback port, which port() reads back for the proxy
        // settings; the app's http URLs name no port, so the real hosts would be reached on port
        // 80.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        int page = Integer.parseInt(param(uri, "page", "1"));
        String[] parts = path.split("/");
        if (path.startsWith("/img/")) {
            reply(exchange, 200, "image/png", png(path));
        } else if (host != null && host.startsWith("so.meishi.cc")) {
            String query = param(uri, "q", "");
            List<JSONObject> found = select(r -> r.getString("title").contains(query));
            List<JSONObject> results = page(found, page);
            // a search page without results has a notice in place of the result block
            reply(exchange, results.isEmpty() ? page("<p>没有找到相关菜谱</p>")
                    : listPage(results, "class=\"search2015_cpitem_w clearfix\"", "search2015_cpitem"));
        } else if (path.equals("/video/video/banner")) {
            JSONArray banners = new JSONArray();
            for (int i = 1; i <= data.getInt("banners"); i++) {
                banners.put(new JSONObject().put("img", IMAGES + "banner" + i + ".png"));
            }
            replyJson(exchange, new JSONObject().put("bannerInfo", banners));
        } else if (path.equals("/video/system/updateCook")) {
            replyJson(exchange, data.getJSONObject("update"));
        } else if (path.startsWith("/zuofa/")) {
            JSONObject recipe = find(path.substring("/zuofa/".length()).replace(".html", ""));
            if (recipe == null) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                reply(exchange, detailPage(recipe));
            }
        } else if (path.startsWith("/zhuanti/") && parts.length == 3) {
            List<JSONObject> column = select(r -> r.getJSONArray("columns").toString().contains("\"" + parts[2] + "\""));
            reply(exchange, columnPage(page(column, page)));
        } else if (path.equals("/chufang/diy/")) {
            reply(exchange, listPage(page(select(r -> true), page), HOME_LIST, "listtyle1"));
        } else if (path.equals("/chufang/diy/tuijian/")) {
            reply(exchange, listPage(page(select(r -> r.getBoolean("recommend")), page), HOME_LIST, "listtyle1"));
        } else if (parts.length == 3 || parts.length == 4 && path.startsWith("/chufang/diy/")) {
            String category = parts[parts.length - 1];
            reply(exchange, listPage(page(select(r -> r.getString("category").equals(category)), page), HOME_LIST, "listtyle1"));
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private interface Rule {
        boolean test(JSONObject recipe) throws Exception;
    }

    private List<JSONObject> select(Rule rule) throws Exception {
        List<JSONObject> selected = new ArrayList<>();
        for (int i = 0; i < recipes.length(); i++) {
            if (rule.test(recipes.getJSONObject(i))) {
                selected.add(recipes.getJSONObject(i));
            }
        }
        return selected;
    }

    private JSONObject find(String id) throws Exception {
        List<JSONObject> found = select(r -> r.getString("id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The page-th slice (from 1) of the list; empty past the end. */
    private List<JSONObject> page(List<JSONObject> list, int page) {
        int from = Math.min((page - 1) * pageSize, list.size());
        return list.subList(Math.max(from, 0), Math.min(from + pageSize, list.size()));
    }

    private static String link(JSONObject recipe) throws Exception {
        return SITE + "/zuofa/" + recipe.getString("id") + ".html";
    }

    private static String image(JSONObject recipe, String suffix) throws Exception {
        return IMAGES + recipe.getString("id") + suffix + ".png";
    }

    /**
     * A list of linked recipe images: home, category and recommend lists use id listtyle1_list
     * and class listtyle1, search results use their own classes.
     */
    private String listPage(List<JSONObject> list, String container, String itemClass) throws Exception {
        StringBuilder html = new StringBuilder("<div ").append(container).append(">");
        for (JSONObject r : list) {
            html.append("<div class=\"").append(itemClass).append("\"><a href=\"").append(link(r))
                    .append("\" title=\"").append(r.getString("title")).append("\"><img src=\"")
                    .append(image(r, "")).append("\"></a></div>");
        }
        return page(html.append("</div>"));
    }

    private String columnPage(List<JSONObject> list) throws Exception {
        StringBuilder html = new StringBuilder("<ul class=\"column_list\">");
        for (JSONObject r : list) {
            html.append("<li><a href=\"").append(link(r)).append("\"><img src=\"").append(image(r, ""))
                    .append("\" alt=\"").append(r.getString("title")).append("\"></a><a href=\"")
                    .append(link(r)).append("\">").append(r.getString("title")).append("</a></li>");
        }
        return page(html.append("</ul>"));
    }

    private String detailPage(JSONObject r) throws Exception {
        StringBuilder html = new StringBuilder("<h1>").append(r.getString("title")).append("</h1>");
        String[][] info = {{"分类", data.getJSONObject("categories").getString(r.getString("category"))},
                {"难度", r.getString("difficulty")}, {"人数", r.getString("servings")},
                {"主料", r.getJSONArray("ingredients").getJSONArray(0).getString(0)},
                {"花费", r.getString("cost")}, {"时间", r.getString("time")}};
        html.append("<ul class=\"info2\">");
        for (String[] item : info) {
            html.append("<li><strong>").append(item[0]).append("</strong><a>").append(item[1]).append("</a></li>");
        }
        html.append("</ul><div class=\"materials_box\"><div class=\"yl zl clearfix\"><ul>");
        JSONArray ingredients = r.getJSONArray("ingredients");
        for (int i = 0; i < ingredients.length(); i++) {
            html.append("<li><a><img src=\"").append(image(r, "-i" + (i + 1))).append("\"></a><div class=\"c\"><h4><a>")
                    .append(ingredients.getJSONArray(i).getString(0)).append("</a><span>")
                    .append(ingredients.getJSONArray(i).getString(1)).append("</span></h4></div></li>");
        }
        html.append("</ul></div><div class=\"yl fuliao clearfix\"><ul>");
        JSONArray seasonings = r.getJSONArray("seasonings");
        for (int i = 0; i < seasonings.length(); i++) {
            html.append("<li><h4>").append(seasonings.getJSONArray(i).getString(0)).append("</h4><span>")
                    .append(seasonings.getJSONArray(i).getString(1)).append("</span></li>");
        }
        html.append("</ul></div></div><div class=\"editnew edit\">");
        JSONArray steps = r.getJSONArray("steps");
        for (int i = 0; i < steps.length(); i++) {
            html.append("<div class=\"content clearfix\"><em class=\"step\">步骤").append(i + 1).append("</em><div><p>")
                    .append(steps.getString(i)).append("</p></div><img src=\"").append(image(r, "-s" + (i + 1)))
                    .append("\"></div>");
        }
        return page(html.append("</div>"));
    }

    private static String page(CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static String param(URI uri, String name, String missing) throws IOException {
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return missing;
    }

    /** A 32 by 32 PNG in one colour, taken from the image's path. */
    static byte[] png(String path) throws IOException {
        // The colour is the low 24 bits of the path's String hash, so the same image URL always
        // gets the same colour, where the real site serves an actual photo.
        int colour = path.hashCode() & 0xFFFFFF;
        byte[] rows = new byte[32 * (1 + 32 * 3)];
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                int at = y * (1 + 32 * 3) + 1 + x * 3;
                rows[at] = (byte) (colour >> 16);
                rows[at + 1] = (byte) (colour >> 8);
                rows[at + 2] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(typeBytes);
        out.write(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void reply(HttpExchange exchange, String html) throws IOException {
        reply(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void replyJson(HttpExchange exchange, JSONObject json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
