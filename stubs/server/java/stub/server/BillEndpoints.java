package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: parking records and their bills. A record is ongoing (parkState
 * 1), finished and unpaid (2, an arrears) or paid (3). A batch order paid by balance pays its
 * arrears at once.
 */
class BillEndpoints {

    static final int PARK_ONGOING = 1;
    static final int PARK_UNPAID = 2;
    static final int PARK_PAID = 3;

    private final StubServer server;
    private final BagEndpoints bags;

    BillEndpoints(StubServer server) {
        this.server = server;
        this.bags = new BagEndpoints(server);
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("v1/mobile/getBagVehicleArrearsRecords", this::getArrearsRecords);
        endpoints.put("v1/mobile/createBatchBillPayOrder", this::createBatchBillPayOrder);
        endpoints.put("v1/mobile/getParkRecordDetailInfo", this::getParkRecordDetail);
        endpoints.put("v1/mobile/getParkRecordList", this::getParkRecordList);
        endpoints.put("v1/mobile/getFinishedParkingRecordsByMonth", this::getRecordsByMonth);
    }

    static boolean hasArrears(JsonObject state, String plateNo) {
        for (JsonObject record : StubServer.objects(state.getAsJsonArray("parkRecords"))) {
            if (record.get("plateNo").getAsString().equals(plateNo) && record.get("parkState").getAsInt() == PARK_UNPAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ongoing and unpaid records of the given plates, 20 a page after lastId.
     */
    private Object getArrearsRecords(StubServer.Form form) throws StubServer.Failure {
        form.account();
        List<String> plates = form.all("plateNoList");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : StubServer.objects(server.getState().getAsJsonArray("parkRecords"))) {
            if (plates.contains(record.get("plateNo").getAsString()) && record.get("parkState").getAsInt() != PARK_PAID) {
                records.add(record);
            }
        }
        return StubServer.page(records, "recordId", form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    /**
     * The records of the account's plates: request type 4 the ongoing and unpaid ones.
     */
    private Object getParkRecordList(StubServer.Form form) throws StubServer.Failure {
        List<String> plates = plateNos(form.account());
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : StubServer.objects(server.getState().getAsJsonArray("parkRecords"))) {
            if (plates.contains(record.get("plateNo").getAsString())
                    && (form.getLong("requestType") != 4 || record.get("parkState").getAsInt() != PARK_PAID)) {
                records.add(record);
            }
        }
        return StubServer.page(records, "recordId", form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    /**
     * The paid records of the account's plates that started in the given month.
     */
    private Object getRecordsByMonth(StubServer.Form form) throws StubServer.Failure {
        List<String> plates = plateNos(form.account());
        String month = String.format("%04d-%02d", form.getLong("year"), form.getLong("month"));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : StubServer.objects(server.getState().getAsJsonArray("parkRecords"))) {
            if (plates.contains(record.get("plateNo").getAsString()) && record.get("parkState").getAsInt() == PARK_PAID
                    && record.get("parkStartTime").getAsString().startsWith(month)) {
                records.add(record);
            }
        }
        return StubServer.page(records, "recordId", form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    static List<String> plateNos(JsonObject account) {
        List<String> plates = new ArrayList<>();
        for (JsonObject plate : StubServer.objects(account.getAsJsonArray("plates"))) {
            plates.add(plate.get("plateNo").getAsString());
        }
        return plates;
    }

    private Object createBatchBillPayOrder(StubServer.Form form) throws StubServer.Failure {
        JsonObject account = form.account();
        List<JsonObject> bills = new ArrayList<>();
        int total = 0;
        for (String arrearsId : form.all("arrearsIds")) {
            JsonObject record = recordWhere("arrearsId", arrearsId);
            if (record == null || record.get("parkState").getAsInt() != PARK_UNPAID) {
                throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "账单不存在或已缴清");
            }
            bills.add(record);
            total += record.get("shouldPayLeft").getAsInt();
        }
        if (bills.isEmpty()) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "请选择要缴费的账单");
        }
        int payType = (int) form.getLong("payType");
        JsonObject order = bags.newOrder(account, total, payType, 5);
        if (payType == BagEndpoints.PAY_BALANCE) {
            BagEndpoints.takeFromBalance(account, total);
            for (JsonObject record : bills) {
                record.addProperty("parkState", PARK_PAID);
                record.addProperty("shouldPayLeft", 0);
            }
            order.addProperty("orderState", BagEndpoints.ORDER_EFFECTIVE);
        }
        return BagEndpoints.orderBean(order);
    }

    private Object getParkRecordDetail(StubServer.Form form) throws StubServer.Failure {
        form.account();
        JsonObject record = recordWhere("uniqueId", form.get("uniqueId"));
        if (record == null) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "停车记录不存在");
        }
        return record;
    }

    private JsonObject recordWhere(String field, String value) {
        for (JsonElement element : server.getState().getAsJsonArray("parkRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }
}
