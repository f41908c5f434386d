package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: parking packages (bags). Groups of parks sell packages of whole
 * months; a package order paid by balance takes the price from the account and makes or extends
 * the user's package; Alipay and WeChat orders stay unpaid until their apps pay them.
 */
class BagEndpoints {

    static final int CODE_VEHICLE_ARREARS = 0x6000;
    static final int CODE_BALANCE_NOT_ENOUGH = 40002;
    static final int PAY_BALANCE = 3;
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
        endpoints.put("v1/mobile/note", form -> new StubServer.Html("<html><body><h3>月卡包规则</h3>"
                + "<p>月卡包按自然月计算，有效期内在适用停车场停车免费。</p></body></html>"));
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
        return bean;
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
