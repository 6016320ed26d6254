/* Part of the backend stand-in: the card-product paths (sports, photo upload, add, detail, list or delist, edit). */
package standin;

import static standin.StandInServer.reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductApi {
    static final String[][] SPORTS = {{"1", "羽毛球"}, {"2", "游泳"}, {"3", "篮球"}};

    private ProductApi() {
    }

    static void register(StandInServer server) {
        final Store s = server.store;
        String p = "/venueMobileManage/";
        server.routes.put(p + "findVenueSports", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] sport : SPORTS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sportId", sport[0]);
                m.put("sportname", sport[1]);
                list.add(m);
            }
            return reply(0, "", list);
        });
        server.routes.put(p + "uploadPhotos", r -> {
            if (r.files.isEmpty()) {
                return reply(1, "没有上传图片");
            }
            List<Map<String, Object>> paths = new ArrayList<>();
            for (byte[] file : r.files.values()) {
                String url = "/upload/photo_" + s.nextId() + ".jpg";
                s.uploads.put(url, file);
                paths.add(java.util.Collections.singletonMap("path", url));
            }
            return reply(0, "上传成功", paths);
        });
        server.routes.put(p + "newBVenueCardProduct", r -> {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("productId", String.valueOf(s.nextId()));
            product.put("type", "2");
            product.put("status", "3");
            product.put("configs", new ArrayList<>());
            String error = fill(product, r, server.base());
            if (error != null) {
                return reply(1, error);
            }
            s.cardProducts.put((String) product.get("productId"), product);
            return reply(0, "发布成功", product);
        });
        server.routes.put(p + "findVenueProductById", r -> {
            Map<String, Object> product = s.cardProducts.get(r.get("productId"));
            return product == null ? reply(1, "商品不存在") : reply(0, "", product);
        });
        server.routes.put(p + "productUpOrDown", r -> {
            Map<String, Object> product = s.cardProducts.get(r.get("productId"));
            if (product == null) {
                return reply(1, "商品不存在");
            }
            String status = (String) product.get("status");
            if ("1".equals(r.get("status")) && ("2".equals(status) || "3".equals(status))) {
                product.put("status", "4");
            } else if ("2".equals(r.get("status")) && ("4".equals(status) || "5".equals(status))) {
                product.put("status", "3");
            } else {
                return reply(2, "当前状态不能" + ("1".equals(r.get("status")) ? "上架" : "下架"));
            }
            return reply(0, "操作成功", product);
        });
        server.routes.put(p + "updateBVenueCardProduct", r -> {
            Map<String, Object> product = s.cardProducts.get(r.get("productId"));
            if (product == null) {
                return reply(1, "商品不存在");
            }
            Map<String, Object> edited = new LinkedHashMap<>(product);
            String error = fill(edited, r, server.base());
            if (error != null) {
                return reply(1, error);
            }
            edited.put("status", "3");
            product.putAll(edited);
            return reply(0, "修改成功", product);
        });
    }

    /** Copies the form's fields into the product; returns what is missing, or null. */
    private static String fill(Map<String, Object> product, StandInServer.Req r, String base) {
        String name = OrderApi.decode(r.get("productName"));
        String sportName = null;
        for (String[] sport : SPORTS) {
            sportName = sport[0].equals(r.get("sportId")) ? sport[1] : sportName;
        }
        if (name.isEmpty() || r.get("price").isEmpty() || sportName == null || r.get("photos").replace(",", "").isEmpty()) {
            return "商品名称、价格、运动项目和图片不能为空";
        }
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String path : r.get("photos").split(",")) {
            if (!path.isEmpty()) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("path", path);
                photo.put("path_all", base + path);
                photos.add(photo);
            }
        }
        product.put("productName", name);
        product.put("price", r.get("price"));
        product.put("description", OrderApi.decode(r.get("description")));
        product.put("sportId", r.get("sportId"));
        product.put("sportName", sportName);
        product.put("usedays", r.get("usedays"));
        product.put("isBracetlet", r.get("isBracetlet"));
        product.put("photos", photos);
        return null;
    }
}
