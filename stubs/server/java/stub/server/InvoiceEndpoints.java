package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: invoices. A user's paid bills can be invoiced once, together only
 * when they share an invoice subject; an issued invoice (status 2) can be sent again. A merchant's
 * coupon batches can be given (one coupon to a plate, within the day's quota) and bought.
 */
class InvoiceEndpoints {

    static final int INVOICE_PROCESSING = 1;
    static final int INVOICE_ISSUED = 2;

    private final StubServer server;

    InvoiceEndpoints(StubServer server) {
        this.server = server;
    }

    void register(Map<String, StubServer.Endpoint> endpoints) {
        endpoints.put("v1/mobile/ocs/getInvoiceableBillRecord", this::getInvoiceable);
        endpoints.put("v1/mobile/ocs/invoice", this::submitInvoice);
        endpoints.put("v1/mobile/getInvoiceDetailInfo", form -> invoice(form, form.get("invoiceId")));
        endpoints.put("v2/mobile/getInvoiceDetailInfo", form -> invoice(form, form.get("invoiceId")));
        endpoints.put("v1/mobile/resendInvoice", this::resend);
        endpoints.put("v1/mobile/invoicePage", this::invoicePage);
        endpoints.put("v1/mobile/getMerchantInvoiceList", form -> StubServer.list(own(form, "invoices")));
        endpoints.put("v1/mobile/getMerchantCouponBatchList", this::getBatches);
        endpoints.put("v1/mobile/getMerchantCouponPurchaseableList", form ->
                StubServer.page(usable(own(form, "couponBatches"), true), "batchId", form.getLong("lastId"), (int) form.getLong("pageSize")));
        endpoints.put("v1/mobile/giveCoupon", this::giveCoupon);
        endpoints.put("v1/mobile/createMerchantCouponOrder", this::createCouponOrder);
    }

    private List<JsonObject> own(StubServer.Form form, String name) throws StubServer.Failure {
        JsonObject account = form.account();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject item : StubServer.objects(server.getState().getAsJsonArray(name))) {
            if (item.get("phone").equals(account.get("phone"))) {
                own.add(item);
            }
        }
        return own;
    }

    private Object getInvoiceable(StubServer.Form form) throws StubServer.Failure {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : own(form, "invoiceableOrders")) {
            if (!order.has("invoiceId")) {
                orders.add(order);
            }
        }
        return StubServer.page(orders, "recordId", form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    private Object submitInvoice(StubServer.Form form) throws StubServer.Failure {
        List<String> billNos = Arrays.asList(form.require("billNo").split(","));
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject order : own(form, "invoiceableOrders")) {
            if (billNos.contains(order.get("billNo").getAsString())) {
                if (order.has("invoiceId") || order.get("invoiceSubjectId").getAsLong() != form.getLong("invoiceSubjectId")) {
                    throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "账单已开票或不属于该开票主体");
                }
                bills.add(order);
            }
        }
        if (bills.size() != billNos.size()) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "账单不存在");
        }
        JsonObject invoice = new JsonObject();
        String invoiceId = server.nextId("INV");
        invoice.addProperty("invoiceId", invoiceId);
        invoice.add("phone", form.account().get("phone"));
        invoice.addProperty("invoiceStatus", INVOICE_PROCESSING);
        invoice.addProperty("invoiceTitle", form.get("invoiceTitle"));
        invoice.addProperty("invoiceTitleType", form.getLong("invoiceTitleType"));
        invoice.addProperty("taxpayerId", form.get("taxpayerId"));
        invoice.addProperty("invoiceContent", form.get("busiTypeText"));
        invoice.addProperty("invoiceAmount", form.getLong("invoiceAmount"));
        invoice.addProperty("invoiceRequestTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.getState().getAsJsonArray("invoices").add(invoice);
        for (JsonObject bill : bills) {
            bill.addProperty("invoiceId", invoiceId);
        }
        return null;
    }

    /**
     * An issued invoice carries the address of its page here, where it can be had again.
     */
    private JsonObject invoice(StubServer.Form form, String invoiceId) throws StubServer.Failure {
        for (JsonObject invoice : own(form, "invoices")) {
            if (invoice.get("invoiceId").getAsString().equals(invoiceId)) {
                if (invoice.get("invoiceStatus").getAsInt() == INVOICE_ISSUED) {
                    invoice.addProperty("resendInvoiceURL", server.getBaseUrl() + "v1/mobile/invoicePage?invoiceId=" + invoiceId);
                }
                return invoice;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "发票不存在");
    }

    private Object invoicePage(StubServer.Form form) throws StubServer.Failure {
        for (JsonObject invoice : StubServer.objects(server.getState().getAsJsonArray("invoices"))) {
            if (invoice.get("invoiceId").getAsString().equals(form.get("invoiceId"))
                    && invoice.get("invoiceStatus").getAsInt() == INVOICE_ISSUED) {
                return new StubServer.Html("<html><body><h3>电子发票 " + invoice.get("invoiceNo").getAsString() + "</h3><p>"
                        + invoice.get("invoiceTitle").getAsString() + " " + invoice.get("invoiceContent").getAsString() + " ¥"
                        + String.format("%.2f", invoice.get("invoiceAmount").getAsInt() / 100.0) + "</p></body></html>");
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "发票不存在");
    }

    private Object resend(StubServer.Form form) throws StubServer.Failure {
        JsonObject invoice = invoice(form, form.get("invoiceId"));
        if (invoice.get("invoiceStatus").getAsInt() != INVOICE_ISSUED) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "发票尚未开具");
        }
        invoice.addProperty("sentTo", form.require("eMail"));
        return null;
    }

    private static List<JsonObject> usable(List<JsonObject> batches, boolean usable) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject batch : batches) {
            if (batch.get("usable").getAsBoolean() == usable) {
                chosen.add(batch);
            }
        }
        return chosen;
    }

    /**
     * Request type 1: the batches that can be given; 2: those that cannot.
     */
    private Object getBatches(StubServer.Form form) throws StubServer.Failure {
        return StubServer.page(usable(own(form, "couponBatches"), form.getLong("requestType") == 1), "batchId",
                form.getLong("lastId"), (int) form.getLong("pageSize"));
    }

    private JsonObject batch(StubServer.Form form) throws StubServer.Failure {
        for (JsonObject batch : own(form, "couponBatches")) {
            if (batch.get("batchId").getAsLong() == form.getLong("batchId")) {
                return batch;
            }
        }
        throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "优惠券不存在");
    }

    private Object giveCoupon(StubServer.Form form) throws StubServer.Failure {
        JsonObject batch = batch(form);
        String plateNo = form.require("giveTarget");
        int number = (int) Math.max(1, form.getLong("giveNumber"));
        if (batch.get("remainingQty").getAsInt() < number || batch.get("dailyRestQty").getAsInt() < number) {
            throw new StubServer.Failure(StubServer.CODE_BAD_REQUEST, "可赠送的优惠券不足");
        }
        batch.addProperty("remainingQty", batch.get("remainingQty").getAsInt() - number);
        batch.addProperty("dailyRestQty", batch.get("dailyRestQty").getAsInt() - number);
        batch.addProperty("usedQty", batch.get("usedQty").getAsInt() + number);
        batch.addProperty("lastGivenTo", plateNo);
        return batch;
    }

    private Object createCouponOrder(StubServer.Form form) throws StubServer.Failure {
        JsonObject batch = batch(form);
        int count = (int) form.getLong("count");
        int payType = (int) form.getLong("payType");
        JsonObject order = new BagEndpoints(server).newOrder(form.account(), count * batch.get("price").getAsInt(), payType, 4);
        if (payType == BagEndpoints.PAY_BALANCE) {
            BagEndpoints.takeFromBalance(form.account(), order.get("price").getAsInt());
            batch.addProperty("remainingQty", batch.get("remainingQty").getAsInt() + count);
            order.addProperty("orderState", BagEndpoints.ORDER_EFFECTIVE);
        }
        return BagEndpoints.orderBean(order);
    }
}
