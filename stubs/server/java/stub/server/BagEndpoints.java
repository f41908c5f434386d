package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Part of the server stand-in: parking packages (bags). Groups of parks sell packages of whole
 * months; a package order paid by balance takes the price from the account and makes or extends
 * the user's package; Alipay and WeChat orders stay unpaid until their apps pay them.
 */
class BagEndpoints {

    static final int CODE_VEHICLE_ARREARS = 0x6000;
    static final int CODE_BALANCE_NOT_ENOUGH = 40002;
    static final int PAY_WXPAY = 2;
    static final int PAY_BALANCE = 3;
    /**
     * The merchant's WeChat settings: the app id that the app registers, its partner id and key.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_KEY = "stub-merchant-key";
    static final int ORDER_EFFECTIVE = 1;
    static final int ORDER_UNPAID = 2;

    private final StubServer server;

    BagEndpoints(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("v1/mobile/getBagableParkingGroups", this::getBagableParkingGroups);
        endpoints.put("v1/mobile/checkVehicleBagConditions", this::checkVehicleBagConditions);
        endpoints.put("v2/mobile/getBagPackagesByParkingGroupId", this::getBagPackages);
        endpoints.put("v1/mobile/getParkingListByParkingGroupId", this::getParkingList);
        endpoints.put("v1/mobile/createBagOrderByParkingGroupId", this::createBagOrder);
        endpoints.put("v1/mobile/isOrderEffect", this::isOrderEffect);
        endpoints.put("v2/mobile/getPaymentCapacity", this::getPaymentCapacity);
        endpoints.put("v1/mobile/getUserBagRecords", this::getUserBags);
        endpoints.put("v1/mobile/previewBagOrderCancelInfo", this::previewCancel);
        endpoints.put("v1/mobile/cancelBag", this::cancelBag);
        endpoints.put("v1/mobile/getUserBagRecordDetail", this::getBagDetail);
        endpoints.put("v1/mobile/getBagOrderPlateList", form -> StubServer.list(StubServer.objects(ownBag(form).getAsJsonArray("plates"))));
        endpoints.put("v1/mobile/deleteBagPlate", this::deleteBagPlates);
        endpoints.put("v1/mobile/addBagPlate", this::addBagPlates);
        endpoints.put("v2/mobile/getAllPlateInfo", form -> StubServer.list(StubServer.objects(form.account().getAsJsonArray("plates"))));
        endpoints.put("v1/mobile/getParkingDetailInfo", form -> parking(form.getLong("parkId")));
        endpoints.put("v1/mobile/web", form -> new StubServer.Html("<html><body><h3>" + (form.getLong("webType") == 1 ? "经销商优惠券" : "推广码")
                + "</h3><a href=\"" + server.getBaseUrl() + "v1/mobile/web?webType=" + form.getLong("webType") + "&page=2\">更多</a></body></html>"));
        endpoints.put("v1/mobile/note", this::note);
    }

    /**
     * The note of a business type and item, from the data file.
     */
    private Object note(StubServer.Form form) throws StubServer.Failure {
        for (JsonObject note : StubServer.objects(state().getAsJsonArray("notes"))) {
            if (note.get("busiType").getAsLong() == form.getLong("busiType") && note.get("id").getAsLong() == form.getLong("id")) {
                return new StubServer.Html("<html><body><h3>" + note.get("title").getAsString() + "</h3><p>"
                        + note.get("content").getAsString() + "</p></body></html>");
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "内容不存在");
    }

    private JsonObject state() {
        return server.getState();
    }

    private Object getBagableParkingGroups(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject plate : StubServer.objects(account.getAsJsonArray("plates"))) {
            for (JsonObject group : StubServer.objects(state().getAsJsonArray("parkingGroups"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"parkingGroupId", "parkingGroupName", "profitParkId"}) {
                    item.add(key, group.get(key));
                }
                item.add("plateNo", plate.get("plateNo"));
                item.add("plateColor", plate.get("plateColor"));
                groups.add(item);
            }
        }
        return StubServer.list(groups);
    }

    private Object checkVehicleBagConditions(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        String plateNo = form.require("plateNo");
        JsonObject condition = new JsonObject();
        boolean arrears = BillEndpoints.hasArrears(state(), plateNo);
        condition.addProperty("arrearsState", arrears ? 1 : 0);
        condition.addProperty("explain", arrears ? "车辆" + plateNo + "存在停车欠费，请先缴清欠费" : "");
        JsonObject bag = findValidBag(account, form.getLong("parkingGroupId"), plateNo);
        condition.addProperty("bagId", bag == null ? "" : bag.get("bagId").getAsString());
        return condition;
    }

    private Object getBagPackages(StubServer.Form form) throws StubServer.Failure {
        form.account();
        JsonObject group = group(form.getLong("parkingGroupId"));
        JsonObject bag = findBag(form.get("bagId"));
        LocalDate today = LocalDate.now();
        // A renewal starts the day after the package ends; a new package within the next 30 days.
        LocalDate start = bag == null ? today : LocalDate.parse(bag.get("endTime").getAsString()).plusDays(1);
        LocalDate max = bag == null ? today.plusDays(30) : start;
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject rule : StubServer.objects(group.getAsJsonArray("packages"))) {
            JsonObject item = rule.deepCopy();
            item.addProperty("minStartTime", start.toString());
            item.addProperty("maxStartTime", max.toString());
            item.addProperty("defaultStartTime", start.toString());
            item.addProperty("defaultEndTime", endOf(start, rule.get("duration").getAsInt()).toString());
            packages.add(item);
        }
        return StubServer.list(packages);
    }

    private Object getParkingList(StubServer.Form form) throws StubServer.Failure {
        form.account();
        List<JsonObject> parkings = new ArrayList<>();
        for (JsonElement parkId : group(form.getLong("parkingGroupId")).getAsJsonArray("parkIds")) {
            parkings.add(parking(parkId.getAsLong()));
        }
        return StubServer.list(parkings);
    }

    private Object createBagOrder(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        String plateNo = form.require("plateNo");
        if (BillEndpoints.hasArrears(state(), plateNo)) {
            throw new StubServer.Failure(CODE_VEHICLE_ARREARS, "车辆" + plateNo + "存在停车欠费，请先缴清欠费后再办理");
        }
        JsonObject group = group(form.getLong("parkingGroupId"));
        JsonObject rule = null;
        for (JsonObject candidate : StubServer.objects(group.getAsJsonArray("packages"))) {
            if (candidate.get("ruleId").getAsLong() == form.getLong("ruleId")) {
                rule = candidate;
            }
        }
        if (rule == null) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "套餐不存在");
        }
        int price = rule.get("price").getAsInt();
        int payType = (int) form.getLong("payType");
        JsonObject order = newOrder(account, price, payType, 2);
        if (payType == PAY_BALANCE) {
            takeFromBalance(account, price);
            order.addProperty("orderState", ORDER_EFFECTIVE);
            LocalDate start = LocalDate.parse(form.require("startTime"));
            applyBag(account, group, form.get("bagId"), plateNo, (int) form.getLong("plateColor"), start,
                    endOf(start, rule.get("duration").getAsInt()), order);
        }
        return orderBean(order);
    }

    private Object isOrderEffect(StubServer.Form form) throws StubServer.Failure {
        form.account();
        for (JsonObject order : StubServer.objects(state().getAsJsonArray("orders"))) {
            if (order.get("orderNo").getAsString().equals(form.get("orderNo"))) {
                JsonObject result = new JsonObject();
                result.add("orderState", order.get("orderState"));
                return result;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "订单不存在");
    }

    private Object getPaymentCapacity(StubServer.Form form) throws StubServer.Failure {
        JsonObject capacity = new JsonObject();
        capacity.add("capacity", state().get("paymentCapacity"));
        capacity.add("balance", form.account().get("balance"));
        return capacity;
    }

    /**
     * The account's packages: valid (bagState 1) until their end date, then expired (3); a valid
     * one can be renewed, cancelled while it has not started, and is coming due in its last week.
     */
    private Object getUserBags(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        LocalDate today = LocalDate.now();
        List<JsonObject> bags = new ArrayList<>();
        for (JsonObject bag : StubServer.objects(state().getAsJsonArray("bags"))) {
            if (!bag.get("phone").equals(account.get("phone"))) {
                continue;
            }
            JsonObject group = group(bag.get("parkingGroupId").getAsLong());
            LocalDate end = LocalDate.parse(bag.get("endTime").getAsString());
            boolean valid = !end.isBefore(today);
            JsonObject plate = bag.getAsJsonArray("plates").get(0).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("bagId", bag.get("bagId"));
            info.addProperty("bagState", valid ? 1 : 3);
            info.addProperty("cancelBagState", valid ? 1 : 0);
            info.addProperty("isRenewable", valid ? 1 : 0);
            info.addProperty("canReBag", valid ? 0 : 1);
            info.addProperty("isComingDue", valid && end.isBefore(today.plusDays(7)) ? 1 : 0);
            info.addProperty("bagDescribe", group.get("parkingGroupName").getAsString() + "，" + group.getAsJsonArray("parkIds").size() + "个停车场适用");
            info.addProperty("validDate", bag.get("startTime").getAsString() + "至" + end);
            for (String key : new String[]{"parkingGroupId", "parkingGroupName", "profitParkId"}) {
                info.add(key, group.get(key));
            }
            info.add("plateNo", plate.get("plateNo"));
            info.add("plateColor", plate.get("plateColor"));
            bags.add(info);
        }
        return StubServer.list(bags);
    }

    private JsonObject ownBag(StubServer.Form form) throws StubServer.Failure {
        JsonObject bag = findBag(form.get("bagId"));
        if (bag == null || !bag.get("phone").equals(form.account().get("phone"))) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "月卡包不存在");
        }
        return bag;
    }

    private int paid(JsonObject bag) {
        int paid = 0;
        for (JsonObject record : StubServer.objects(bag.getAsJsonArray("records"))) {
            paid += record.get("price").getAsInt();
        }
        return paid;
    }

    private Object previewCancel(StubServer.Form form) throws StubServer.Failure {
        JsonObject bag = ownBag(form);
        boolean started = !LocalDate.parse(bag.get("startTime").getAsString()).isAfter(LocalDate.now());
        JsonObject preview = new JsonObject();
        preview.addProperty("isCancelable", started ? 0 : 1);
        preview.addProperty("refundableDeposit", started ? 0 : paid(bag));
        preview.addProperty("explain", "未生效的月卡包可全额退款。");
        preview.addProperty("cancelTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return preview;
    }

    /**
     * A package that has not started is refunded to the balance and is gone.
     */
    private Object cancelBag(StubServer.Form form) throws StubServer.Failure {
        JsonObject bag = ownBag(form);
        if (!LocalDate.parse(bag.get("startTime").getAsString()).isAfter(LocalDate.now())) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "该月卡包已生效，不能取消");
        }
        JsonObject account = form.account();
        account.addProperty("balance", account.get("balance").getAsInt() + paid(bag));
        state().getAsJsonArray("bags").remove(bag);
        return null;
    }

    private Object getBagDetail(StubServer.Form form) throws StubServer.Failure {
        JsonObject bag = ownBag(form);
        JsonArray parkings = new JsonArray();
        for (JsonElement parkId : group(bag.get("parkingGroupId").getAsLong()).getAsJsonArray("parkIds")) {
            parkings.add(parking(parkId.getAsLong()));
        }
        JsonObject detail = new JsonObject();
        detail.add("parkingInfos", parkings);
        JsonArray records = new JsonArray();
        for (JsonObject record : StubServer.objects(bag.getAsJsonArray("records"))) {
            JsonObject shown = record.deepCopy();
            shown.addProperty("payType", record.get("payType").getAsInt() == PAY_BALANCE ? "余额" : record.get("payType").getAsInt() == 1 ? "支付宝" : "微信");
            shown.addProperty("refundMoney", 0);
            records.add(shown);
        }
        detail.add("bagRecords", records);
        return detail;
    }

    private Object deleteBagPlates(StubServer.Form form) throws StubServer.Failure {
        JsonArray plates = ownBag(form).getAsJsonArray("plates");
        for (String plateNo : form.all("plateNoList")) {
            for (JsonObject plate : StubServer.objects(plates)) {
                if (plate.get("plateNo").getAsString().equals(plateNo)) {
                    plates.remove(plate);
                }
            }
        }
        return null;
    }

    /**
     * Plates with arrears are not added; the answer says so.
     */
    private Object addBagPlates(StubServer.Form form) throws StubServer.Failure {
        JsonArray plates = ownBag(form).getAsJsonArray("plates");
        List<String> plateNos = form.all("plateNoList");
        List<String> colors = form.all("plateColorList");
        JsonObject result = new JsonObject();
        for (String plateNo : plateNos) {
            if (BillEndpoints.hasArrears(state(), plateNo)) {
                result.addProperty("arrearsState", 1);
                result.addProperty("explain", "车辆" + plateNo + "存在停车欠费，请先缴清欠费");
                return result;
            }
        }
        for (int i = 0; i < plateNos.size(); i++) {
            JsonObject plate = new JsonObject();
            plate.addProperty("plateNo", plateNos.get(i));
            plate.addProperty("plateColor", Integer.parseInt(colors.get(i)));
            plates.add(plate);
        }
        result.addProperty("arrearsState", 0);
        return result;
    }

    // ---- shared with the other parts ----

    /**
     * A new order of the account, unpaid until its payment is done.
     */
    JsonObject newOrder(JsonObject account, int price, int payType, int orderType) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", server.nextId(orderType == 2 ? "B" : "P"));
        order.add("phone", account.get("phone"));
        order.addProperty("price", price);
        order.addProperty("payType", payType);
        order.addProperty("orderType", orderType);
        order.addProperty("orderState", ORDER_UNPAID);
        order.addProperty("purchaseTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        state().getAsJsonArray("orders").add(order);
        return order;
    }

    static JsonObject orderBean(JsonObject order) {
        JsonObject bean = new JsonObject();
        bean.add("orderNo", order.get("orderNo"));
        bean.addProperty("alipayOrderStr", "orderNo=" + order.get("orderNo").getAsString());
        if (order.get("payType").getAsInt() == PAY_WXPAY) {
            bean.add("wxOrderStr", wxPayReq(order));
        }
        return bean;
    }

    /**
     * The order's WeChat pay request, signed as WeChat's app payment is: the MD5 of the fields in
     * name order and the merchant's key.
     */
    private static JsonObject wxPayReq(JsonObject order) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", WX_APP_ID);
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("package", "Sign=WXPay");
        fields.put("partnerid", WX_PARTNER_ID);
        // The prepay id is built here from the order number, whereas in WeChat's app payment it is
        // the id that WeChat's unified order API returns for the order.
        fields.put("prepayid", "wx" + order.get("orderNo").getAsString());
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        fields.forEach((name, value) -> signed.append(name).append('=').append(value).append('&'));
        signed.append("key=").append(WX_KEY);
        JsonObject req = new JsonObject();
        req.addProperty("appId", fields.get("appid"));
        req.addProperty("partnerId", fields.get("partnerid"));
        req.addProperty("prepayId", fields.get("prepayid"));
        req.addProperty("packageValue", fields.get("package"));
        req.addProperty("nonceStr", fields.get("noncestr"));
        req.addProperty("timeStamp", fields.get("timestamp"));
        req.addProperty("sign", StubServer.md5(signed.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return req;
    }

    static void takeFromBalance(JsonObject account, int price) throws StubServer.Failure {
        int balance = account.get("balance").getAsInt();
        if (balance < price) {
            throw new StubServer.Failure(CODE_BALANCE_NOT_ENOUGH, "余额不足");
        }
        account.addProperty("balance", balance - price);
    }

    /**
     * The last day of a package of the given months starting on start.
     */
    static LocalDate endOf(LocalDate start, int months) {
        return start.plusMonths(months).minusDays(1);
    }

    private void applyBag(JsonObject account, JsonObject group, String bagId, String plateNo, int plateColor,
                          LocalDate start, LocalDate end, JsonObject order) {
        JsonObject bag = findBag(bagId);
        if (bag == null) {
            bag = new JsonObject();
            bag.addProperty("bagId", server.nextId("G"));
            bag.add("phone", account.get("phone"));
            bag.add("parkingGroupId", group.get("parkingGroupId"));
            bag.addProperty("startTime", start.toString());
            JsonArray plates = new JsonArray();
            JsonObject plate = new JsonObject();
            plate.addProperty("plateNo", plateNo);
            plate.addProperty("plateColor", plateColor);
            plates.add(plate);
            bag.add("plates", plates);
            bag.add("records", new JsonArray());
            state().getAsJsonArray("bags").add(bag);
        }
        bag.addProperty("endTime", end.toString());
        JsonObject record = new JsonObject();
        for (String key : new String[]{"orderNo", "purchaseTime", "price", "payType"}) {
            record.add(key, order.get(key));
        }
        record.addProperty("validDate", start + "至" + end);
        record.addProperty("orderState", 1);
        bag.getAsJsonArray("records").add(record);
    }

    JsonObject findBag(String bagId) {
        for (JsonObject bag : StubServer.objects(state().getAsJsonArray("bags"))) {
            if (bag.get("bagId").getAsString().equals(bagId)) {
                return bag;
            }
        }
        return null;
    }

    private JsonObject findValidBag(JsonObject account, long groupId, String plateNo) {
        for (JsonObject bag : StubServer.objects(state().getAsJsonArray("bags"))) {
            boolean hasPlate = false;
            for (JsonObject plate : StubServer.objects(bag.getAsJsonArray("plates"))) {
                hasPlate |= plate.get("plateNo").getAsString().equals(plateNo);
            }
            if (hasPlate && bag.get("phone").equals(account.get("phone"))
                    && bag.get("parkingGroupId").getAsLong() == groupId
                    && !LocalDate.parse(bag.get("endTime").getAsString()).isBefore(LocalDate.now())) {
                return bag;
            }
        }
        return null;
    }

    JsonObject group(long groupId) throws StubServer.Failure {
        for (JsonObject group : StubServer.objects(state().getAsJsonArray("parkingGroups"))) {
            if (group.get("parkingGroupId").getAsLong() == groupId) {
                return group;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "停车场组不存在");
    }

    JsonObject parking(long parkId) {
        for (JsonObject parking : StubServer.objects(state().getAsJsonArray("parkings"))) {
            if (parking.get("parkId").getAsLong() == parkId) {
                return parking;
            }
        }
        return null;
    }
}
