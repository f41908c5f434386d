package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: activity codes (1 unused, 2 used, 3 expired), their use at a store,
 * and what a scanned QR code is (an activity code, a parking lock or a coupon to claim).
 */
class ActivityCodeEndpoints {

    static final int UNUSED = 1;
    static final int USED = 2;

    private final StubServer server;

    ActivityCodeEndpoints(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("v1/mobile/getActivityCodes", this::getActivityCodes);
        endpoints.put("v1/mobile/getActivityCodeDetail", this::getDetail);
        endpoints.put("v1/mobile/verifyActivityCode", form -> {
            form.account();
            return info(code(form.get("activityCode")));
        });
        endpoints.put("v1/mobile/chargeOffActivityCode", this::chargeOff);
        endpoints.put("v1/mobile/getConsumedActivityCodes", this::getConsumed);
        endpoints.put("v1/mobile/extractQRCode", this::extractQRCode);
        endpoints.put("v1/mobile/getLockInfoByCode", form -> {
            form.account();
            return lock(form.get("code"));
        });
        endpoints.put("v1/mobile/addLock", this::addLock);
    }

    private List<JsonObject> codes() {
        return StubServer.objects(server.getState().getAsJsonArray("activityCodes"));
    }

    private Object getActivityCodes(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        List<JsonObject> codes = new ArrayList<>();
        for (JsonObject code : codes()) {
            if (code.get("phone").equals(account.get("phone")) && code.get("activityStatus").getAsLong() == form.getLong("requestType")) {
                codes.add(code);
            }
        }
        return StubServer.page(codes, "activityId", form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    private Object getDetail(StubServer.Form form) throws StubServer.Failure {
        form.account();
        for (JsonObject code : codes()) {
            if (code.get("activityId").getAsLong() == form.getLong("activityId")) {
                return code;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "活动码不存在");
    }

    private JsonObject code(String activityCode) throws StubServer.Failure {
        for (JsonObject code : codes()) {
            if (code.get("activityCode").getAsString().equalsIgnoreCase(String.valueOf(activityCode).trim())) {
                return code;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "活动码不存在");
    }

    /**
     * What verifying a code tells the store: usable (status 1), or why not.
     */
    private static JsonObject info(JsonObject code) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"activityId", "activityName", "validTime", "activityStatus"}) {
            info.add(key, code.get(key));
        }
        int status = code.get("activityStatus").getAsInt();
        info.addProperty("explain", status == UNUSED ? "" : status == USED ? "该活动码已于" + code.get("chargeOffTime").getAsString() + "使用" : "该活动码已过期");
        return info;
    }

    private Object chargeOff(StubServer.Form form) throws StubServer.Failure {
        JsonObject store = form.account();
        JsonObject code = code(form.get("activityCode"));
        if (code.get("activityStatus").getAsInt() != UNUSED) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, info(code).get("explain").getAsString());
        }
        code.addProperty("activityStatus", USED);
        code.addProperty("chargeOffTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        code.add("activityStore", store.has("storeName") ? store.get("storeName") : store.get("nickName"));
        code.add("storePhone", store.get("phone"));
        return null;
    }

    /**
     * The codes the store used in the month ("yyyy-MM"), with the owners' names.
     */
    private Object getConsumed(StubServer.Form form) throws StubServer.Failure {
        JsonObject store = form.account();
        List<JsonObject> used = new ArrayList<>();
        for (JsonObject code : codes()) {
            if (code.has("storePhone") && code.get("storePhone").equals(store.get("phone"))
                    && code.get("chargeOffTime").getAsString().startsWith(form.get("queryTime"))) {
                JsonObject item = new JsonObject();
                item.add("activityName", code.get("activityName"));
                item.add("chargeOffTime", code.get("chargeOffTime"));
                item.add("nickName", server.findAccount(code.get("phone").getAsString()).get("nickName"));
                used.add(item);
            }
        }
        JsonObject result = StubServer.list(used);
        result.addProperty("totalNum", used.size());
        return result;
    }

    private Object extractQRCode(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        String text = form.get("qrCode");
        JsonObject result = new JsonObject();
        result.addProperty("qrCode", text);
        for (JsonObject code : codes()) {
            if (code.get("activityCode").getAsString().equals(text)) {
                result.addProperty("busiType", 4);
                result.add("activityInfo", info(code));
                return result;
            }
        }
        for (JsonObject lock : StubServer.objects(server.getState().getAsJsonArray("locks"))) {
            if (lock.get("lockCode").getAsString().equals(text)) {
                result.addProperty("busiType", 3);
                result.addProperty("lockCode", text);
                return result;
            }
        }
        // A coupon code is claimed once: the coupon goes to the account.
        if (server.getState().getAsJsonArray("couponCodes").remove(new JsonPrimitive(text))) {
            if (!account.has("coupons")) {
                account.add("coupons", new JsonArray());
            }
            account.getAsJsonArray("coupons").add(text);
            result.addProperty("busiType", 1);
        }
        return result;
    }

    private JsonObject lock(String lockCode) throws StubServer.Failure {
        for (JsonObject lock : StubServer.objects(server.getState().getAsJsonArray("locks"))) {
            if (lock.get("lockCode").getAsString().equals(lockCode)) {
                return lock;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "车位锁不存在");
    }

    private Object addLock(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        JsonObject lock = lock(form.get("lockCode"));
        if (lock.has("phone")) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "该车位锁已被添加");
        }
        lock.add("phone", account.get("phone"));
        return null;
    }
}
