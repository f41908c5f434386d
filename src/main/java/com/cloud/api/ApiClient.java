package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.ActivityCodeDetailInfo;
import com.cloud.api.bean.ActivityCodeInfo;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.bean.AutoDeductionState;
import com.cloud.api.bean.BagArrearsInfo;
import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderDetail;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.BagableParkingGroup;
import com.cloud.api.bean.BalanceRechargeInfo;
import com.cloud.api.bean.BargainInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthState;
import com.cloud.api.bean.BillComplainInfo;
import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ChooseCouponListInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ConsumedActivityCodeList;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.CustomerServiceInfo;
import com.cloud.api.bean.DeductionSortInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.cloud.api.bean.HikLockShareCodeInfo;
import com.cloud.api.bean.InvoiceBagOrder;
import com.cloud.api.bean.InvoiceBookOrder;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.bean.InvoiceMerchantCouponOrder;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.cloud.api.bean.InvoiceURL;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.MerchantCoupon;
import com.cloud.api.bean.MonitoredVehicleInfo;
import com.cloud.api.bean.NingGuoInvoiceDetailInfo;
import com.cloud.api.bean.NingGuoInvoiceOrder;
import com.cloud.api.bean.NingGuoInvoiceRecordInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.OrderState;
import com.cloud.api.bean.ParkInResult;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.PlateDeductionInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.QRCodeResultBean;
import com.cloud.api.bean.RegisteredBerthInfo;
import com.cloud.api.bean.RegisteredState;
import com.cloud.api.bean.UnusableMerchantCouponList;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.bean.VehicleBagCondition;
import com.cloud.api.bean.VehicleInfo;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.cloud.api.bean.WxMiniProgramReqParam;
import com.cloud.api.bean.ZigbeeState;
import com.cloud.api.response.ApiResponse;
import com.cloud.api.sign.SignUtil;

import e.a.u;

import h.a0;
import h.f0;
import h.z;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thin wrapper over MobileApiService. Each method forwards its arguments to a single service call
 * and applies a transformer from ApiClient2. Most methods also read the current token. Parameter
 * names here often differ from the service call they feed, so argument position decides what the
 * server receives.
 */
public class ApiClient extends ApiClient2 {

    private static ApiClient instance;

    protected MobileApiService service;
    private final Context context2;

    /**
     * The constructor is public, so constructing directly gives a separate client that
     * createRetrofit never returns.
     */
    public ApiClient(Context context) {
        super(context);
        // Kept for getContext, which buildSignedParts uses when signing.
        context2 = context;
        // Created once per client and shared by every method below.
        service = createService(MobileApiService.class);
    }

    /**
     * synchronized so that concurrent first calls create only one instance. Later calls return
     * that instance and ignore their context argument.
     */
    public static synchronized ApiClient createRetrofit(Context context) {
        if (null == instance) {
            // Only the application context is kept, so the static instance does not hold an
            // Activity or Service in memory.
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    private String getToken() {
        // The token is read on every request and never cached, so a token stored in CloudSdk after
        // this client was built applies to the next call. A null token becomes "", so the service
        // never receives null here.
        String temtep = CloudSdk.getInstance(context2).getToken();
        if (null == temtep) {
            temtep = "";
        }
        return temtep;
    }

    public u<ApiResponse<PlateInfo>> fetchPlates(int cferestype) {
        // Like the wrappers that follow, this reads the token at call time and applies
        // getIoToMainTransformer() to the service result.
        return service.getAllPlateInfo(getToken(), cferestype).a(getIoToMainTransformer());
    }

    public u<ApiResponse<InvoiceInfo>> fetchInvoices(int page, int size) {
        return service.getMerchantInvoiceList(getToken(), page, size).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParking(long pma) {
        return service.getParkingListByParkingGroupId(getToken(), pma).a(getIoToMainTransformer());
    }

    public u<ApiResponse<Feedback>> fetchFeedback(long userId, int page) {
        return service.getFeedbackRecordList(getToken(), userId, page).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkRecordInfo>> fetchParkRecords(long userId, int page, List<String> plates, List<Integer> status) {
        // Calls getBagVehicleArrearsRecords. plates and status go to the service as lists.
        return service.getBagVehicleArrearsRecords(getToken(), userId, page, plates, status).a(getIoToMainTransformer());
    }

    public u<OrderBean> createOrder(long userId, Integer pageSize, long pageNo, String plate, Integer bagTime, Integer orderType, String cardNum, String today, int page) {
        return service.createBagOrderByParkingGroupId(getToken(), userId, pageSize, pageNo, plate, bagTime, orderType, cardNum, today, page).a(getIoToMainTransformer());
    }

    public u<ParkInResult> parkIn(long userId, String plate, String token, int pageSize, int size) {
        return service.registerBerthByInput(getToken(), userId, plate, token, pageSize, size).a(getIoToMainTransformer());
    }

    /**
     * The caller builds all parts, and no token is read here. Parts reach changeAvatar in the
     * order of this method's parameters, whatever their names.
     */
    public u<BaseBean> uploadMultipart(f0 code, f0 sign, f0 ts, f0 clientToken, a0.c_2 picture) {
        return service.changeAvatar(code, sign, ts, clientToken, picture).a(getIoToMainTransformer());
    }

    public u<PicInfo> uploadPicture(File file) {
        // Empty arrays, so only sr, ts and token are signed. The four parts go to uploadPicture in
        // the order buildSignedParts returns them.
        f0[] args = buildSignedParts(new String[0], new String[0]);
        a0.c_2 body = a0.c_2.a("picture", file.getName(), f0.create(file, z.b("image/*")));
        return service.uploadPicture(args[0], args[1], args[2], args[3], body).a(getIoToMainTransformer());
    }

    public u<ApiResponse<CityInfo>> fetchCity(Integer level) {
        // Sent without the token.
        return service.getCityList(level).a(getIoToMainTransformer());
    }

    public u<OrderBean> fetchOrder(Integer merBatchId, Integer payType) {
        return service.createCouponOrder(getToken(), merBatchId, payType).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkRecordInfo>> fetchParkRecordsPage(Integer page, Integer size, int type, int berthType) {
        return service.getFinishedParkingRecordsByMonth(getToken(), page, size, type, berthType).a(getIoToMainTransformer());
    }

    public u<OrderBean> fetchOrderByIds(Integer merId, Integer merBatchId, Integer payType) {
        return service.createMerchantCouponOrder(getToken(), merId, merBatchId, payType).a(getIoToMainTransformer());
    }

    public u<ApiResponse<MonitoredVehicleInfo>> fetchMonitoredVehicles(Integer fre, Integer creType, Integer pageNo, Integer pageSize, String plate) {
        return service.getMonitoredPlateList(getToken(), fre, creType, pageNo, pageSize, plate).a(getIoToMainTransformer());
    }

    public u<BaseBean> submitRecord(Integer deductionId, Integer orderNo, String plate) {
        return service.setCustomDeductionOrder(getToken(), deductionId, orderNo, plate).a(getIoToMainTransformer());
    }

    public u<BaseBean> submitDetailedForm(Integer type, Integer batchId, String cardNum, String merchantName, String idCard, String cardPath, String email, String presetPlate, String recipientName, String bankAccount, Long bankName, Long bankCard, String telephone) {
        // The thirteen values follow the token in exactly this order. bankName and bankCard are
        // Long, while bankAccount is a String.
        return service.submitInvoice(getToken(), type, batchId, cardNum, merchantName, idCard, cardPath, email, presetPlate, recipientName, bankAccount, bankName, bankCard, telephone).a(getIoToMainTransformer());
    }

    public u<PlateInfo> fetchPlate(Integer certType, String cardNum, Integer inspectionId, Integer presetId) {
        return service.changeLicensePlate(getToken(), certType, cardNum, inspectionId, presetId).a(getIoToMainTransformer());
    }

    public u<MerchantCoupon> fetchMerchantCoupon(Integer bagId, String objectName, Integer customizeArray, String moreObjects) {
        return service.giveCoupon(getToken(), bagId, objectName, customizeArray, moreObjects).a(getIoToMainTransformer());
    }

    public u<PlateInfo> fetchPlateDetail(Integer number, String plate, Integer fourNumber, String affirmObjectName, String carModelId, String id_back, String id_front, String id_handHeld, String presetId) {
        return service.submitVehicleCertification(getToken(), number, plate, fourNumber, affirmObjectName, carModelId, id_back, id_front, id_handHeld, presetId).a(getIoToMainTransformer());
    }

    public u<BaseBean> bindPlate(Integer telephone, String batchUrl, Long batchId, String peopleId) {
        return service.submitFeedbackForBusiness(getToken(), telephone, batchUrl, batchId, peopleId).a(getIoToMainTransformer());
    }

    public u<BaseBean> sendCode(Integer name, String cardNum, String presetId) {
        // Sent without the token. It calls registerMobileDevice.
        return service.registerMobileDevice(name, cardNum, presetId).a(getIoToMainTransformer());
    }

    public u<BaseBean> updateInfo(Integer number, String plate, String fourNumber, String affirmObjectName, Integer carModelId) {
        return service.requestWithdrawal(getToken(), number, plate, fourNumber, affirmObjectName, carModelId).a(getIoToMainTransformer());
    }

    public u<LoginInfo> loginWithCredentials(Integer no, String name, String plate, String postBeneficiaryId, String orderType, String cfeRestype, String cardNum, Integer pageSize, String batchUrl, String batchUrl2) {
        // The first argument, 3, is what sets this call apart from loginByCode (1) and
        // loginByPhone (2). All three pass 2 in the twelfth slot. The token and berth-position
        // slots get null here. no and name go to the sixth and seventh slots, after
        // postBeneficiaryId, so the service's order, not this signature, fixes their meaning.
        return service.login(3, plate, null, null, postBeneficiaryId, no, name, orderType, cfeRestype, cardNum, pageSize, 2, batchUrl, batchUrl2).a(getIoToMainTransformer());
    }

    public u<BaseBean> removeItem(Long pma) {
        // Calls collectParkingLot for pma. cancelItem sends deleteParkingLotCollection.
        return service.collectParkingLot(getToken(), pma).a(getIoToMainTransformer());
    }

    public u<ApiResponse<NingGuoInvoiceRecordInfo>> fetchInvoiceRecords(Long fre, Integer creType) {
        return service.getInvoiceRecords(getToken(), fre, creType).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ActivityCodeInfo>> fetchActivityCodes(Long fre, Integer creType, Integer pageSize) {
        return service.getActivityCodes(getToken(), fre, creType, pageSize).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingFloorInfo>> fetchParkingFloors(Long pma, Integer isType, List<String> positionNumbers, int parkingAreaNo) {
        // positionNumbers and parkingAreaNo are forwarded after isType. fetchCapacity and
        // fetchBerth send the same pair without isType.
        return service.getBerthInfo(getToken(), pma, isType, positionNumbers, parkingAreaNo).a(getIoToMainTransformer());
    }

    public u<ParkingBookOrBagCapacity> fetchCapacity(Long pma, List<String> positionNumbers, int parkingAreaNo) {
        return service.getParkingBerthType(getToken(), pma, positionNumbers, parkingAreaNo).a(getIoToMainTransformer());
    }

    public u<BaseBean> renameItem(Long pma, String slot) {
        // Calls cancelMonitored with pma and slot.
        return service.cancelMonitored(getToken(), pma, slot).a(getIoToMainTransformer());
    }

    public u<BaseBean> updateItemStatus(Long pma, String parkingAreaNo, Integer parkingAreaName) {
        return service.controlZigbeeLock(getToken(), pma, parkingAreaNo, parkingAreaName).a(getIoToMainTransformer());
    }

    public u<OrderBean> createOrderFromPlate(Long pma, String slot, Integer pageSize, Integer pageNo, Integer orderType, Integer bizType, String parkingAreaName) {
        return service.createBookOrder(getToken(), pma, slot, pageSize, pageNo, orderType, bizType, parkingAreaName).a(getIoToMainTransformer());
    }

    public u<BaseBean> deleteRecord(String parkingTime) {
        return service.chargeOffActivityCode(getToken(), parkingTime).a(getIoToMainTransformer());
    }

    public u<PlateInfo> fetchPlateInfo(String plate, Integer page) {
        return service.bindLicensePlate(getToken(), plate, page).a(getIoToMainTransformer());
    }

    public u<BaseBean> updateQuota(String processUnit, Integer plate, Integer parkingAmount) {
        return service.changeAuthBindState(getToken(), processUnit, plate, parkingAmount).a(getIoToMainTransformer());
    }

    public u<BaseBean> updateQuotaWithNote(String fre, Integer phone, Integer carplate, String processInfo) {
        return service.setLockShareConfiguration(getToken(), fre, phone, carplate, processInfo).a(getIoToMainTransformer());
    }

    public u<BaseBean> updateStatusNote(String name, Integer phone, String carplate, String parkingTime) {
        return service.addLock(getToken(), name, phone, carplate, parkingTime).a(getIoToMainTransformer());
    }

    public u<BillComplainInfo> fetchBillComplaint(String batchRecord, Long batchNameList) {
        return service.getBillComplainDetailInfo(getToken(), batchRecord, batchNameList).a(getIoToMainTransformer());
    }

    public u<BaseBean> removeBinding(String feedback, Long cfe_start_time, Integer batchName) {
        // No token is sent. batchName is passed before cfe_start_time, the reverse of this
        // method's parameter order.
        return service.submitFeedback(feedback, batchName, cfe_start_time).a(getIoToMainTransformer());
    }

    public u<OrderBean> createOrderForPlate(String fre, Long freTime, Integer cferestype, String batchName, Integer orderType) {
        return service.createBillPayOrder(getToken(), fre, freTime, cferestype, batchName, orderType).a(getIoToMainTransformer());
    }

    public u<ParkRecordInfo> fetchParkRecordByKey(String startTime, Long batchName, Long reqResult, Integer cfe_start_time, String cardNum) {
        // startTime and batchName swap places. The service receives batchName before startTime.
        return service.getParkRecordDetailInfo(getToken(), batchName, startTime, reqResult, cfe_start_time, cardNum).a(getIoToMainTransformer());
    }

    public u<BaseBean> submitBillComplaint(String fre, Long creType, int cfeRestype, String fruit, String batchName, String batchId) {
        return service.submitBillComplain(getToken(), fre, creType, cfeRestype, fruit, batchName, batchId).a(getIoToMainTransformer());
    }

    public u<BaseBean> verifyCode(String cfeCreateUserDate, String cfeCreateUserName) {
        // Calls addLockBeneficiaryByPhone with the two values in parameter order.
        return service.addLockBeneficiaryByPhone(getToken(), cfeCreateUserDate, cfeCreateUserName).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingRecords(String pml, String pma, Integer objectName, String handNumber, Integer platform, Integer cancelReason) {
        return service.searchParkingRecords(getToken(), pml, pma, objectName, handNumber, platform, cancelReason).a(getIoToMainTransformer());
    }

    public u<LoginInfo> loginByCode(String plate, String token, Integer berthPositionNo, String code, Integer floorNo, String validateCode, String message) {
        // Sends exactly the same arguments as loginByCodeWithToken. The two differ only in the
        // transformer applied.
        return service.login(1, plate, token, berthPositionNo, null, null, null, null, null, code, floorNo, 2, validateCode, message).a(getIoToMainTransformer());
    }

    public u<BaseBean> bindDevice(String name, String plate, String pageSize) {
        return service.changeLockInfo(getToken(), name, plate, pageSize).a(getIoToMainTransformer());
    }

    public u<BaseBean> setDeviceStatus(String name, String slot, String plate, Integer phone) {
        return service.changeUserInfo(getToken(), name, slot, plate, phone).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingByKeys(String name, String cityId, String plate, Integer pageSize, Integer phone) {
        // Sent without the token.
        return service.searchParkingListByKeyword(name, cityId, plate, pageSize, phone).a(getIoToMainTransformer());
    }

    public u<LoginInfo> loginByPhone(String plate, String berthName, String floor, Integer orderType, String cfeRestype, String cardNum) {
        // berthName goes to the fifth slot, the one loginWithCredentials fills with
        // postBeneficiaryId. The token and berth-position slots are null as in mode 3.
        return service.login(2, plate, null, null, berthName, null, null, null, null, floor, orderType, 2, cfeRestype, cardNum).a(getIoToMainTransformer());
    }

    public u<BerthState> fetchBerthState(String cityId, String fre, int recommendName, long fee, int pageNo) {
        return service.registerBerthByLocate(getToken(), cityId, fre, recommendName, fee, pageNo).a(getIoToMainTransformer());
    }

    public u<VehicleBagCondition> fetchBagCondition(String tag, int pma, long reqResult) {
        return service.checkVehicleBagConditions(getToken(), tag, pma, reqResult).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BagPackage>> fetchBagPackages(String slot, long recommendName, String slotUrl, int pageNo) {
        return service.getBagPackagesByParkingGroupId(getToken(), slot, recommendName, slotUrl, pageNo).a(getIoToMainTransformer());
    }

    public u<OrderBean> createOrderForIds(List<String> ids, Integer type, String value, Integer subType) {
        return service.createOrderByIds(getToken(), ids, type, value, subType).a(getIoToMainTransformer());
    }

    public u<BaseBean> submitIds(List<String> ids, String value) {
        return service.submitIds(getToken(), ids, value).a(getIoToMainTransformer());
    }

    public u<BagArrearsInfo> fetchBagArrears(List<String> ids, List<Integer> types, String value) {
        return service.getBagArrearsInfo(getToken(), ids, types, value).a(getIoToMainTransformer());
    }

    // Builds the signed token, timestamp, nonce and signature parts of a multipart request
    public f0[] buildSignedParts(String[] keys, String[] values) {
        // The token is read once, so the signed value and the returned token part are the same
        // string even if the stored token changes during the call.
        String token = getToken();

        // Entries are added in this order: generated sr, ts and token first, then the caller's
        // pairs. A caller key of "sr", "ts" or "token" therefore replaces the generated value in
        // what gets signed. The returned parts still carry the generated values.
        final Map<String, String> map = new HashMap<>();
        // A new random number and timestamp are drawn on every call. Identical keys and values
        // therefore still produce a different signature each time.
        String secureRandom = String.valueOf(SignUtil.randomNumber());
        String time = String.valueOf(System.currentTimeMillis());

        map.put("sr", secureRandom);
        map.put("ts", time);
        map.put("token", token);

        // keys and values are parallel arrays. values must be at least keys.length long or this
        // loop throws ArrayIndexOutOfBoundsException, and any extra values are ignored. For a
        // duplicate key, the last pair wins.
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }

        // Caller pairs are covered by the signature but are not among the returned parts. The
        // caller must send them itself, with exactly the values signed here.
        String sign = SignUtil.sign(getContext(), map);

        // The order is fixed: [0] token, [1] time in milliseconds, [2] random number, [3]
        // signature. uploadPicture reads the parts by these positions.
        return new f0[]{f0.create(z.b("multipart/form-data"), token)
                , f0.create(z.b("multipart/form-data"), time)
                , f0.create(z.b("multipart/form-data"), secureRandom)
                , f0.create(z.b("multipart/form-data"), sign)
        };
    }

    public u<ApiResponse<InvoiceInfo>> fetchInvoicesByRange(int pageSize, int page) {
        return service.getUserInvoiceList(getToken(), pageSize, page).a(getIoToMainTransformer());
    }

    public u<MerchantCoupon> fetchCoupon(Integer batchId) {
        return service.getMerchantCouponIssueInfo(getToken(), batchId).a(getIoToMainTransformer());
    }

    public u<OrderBean> fetchOrders(Integer page, Integer ps) {
        return service.rechargeOrder(getToken(), page, ps).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BookOrderInfo>> fetchBookOrders(Integer page, Integer ps, Integer type) {
        return service.getBookOrderList(getToken(), page, ps, type).a(getIoToMainTransformer());
    }

    public u<BaseBean> cancelItem(Long cfe_param) {
        return service.deleteParkingLotCollection(getToken(), cfe_param).a(getIoToMainTransformer());
    }

    public u<ApiResponse<NingGuoInvoiceOrder>> fetchNingGuoInvoiceOrder(Long fre, Integer creType) {
        return service.getInvoiceableBillRecord(getToken(), fre, creType).a(getIoToMainTransformer());
    }

    public u<Berth> fetchBerth(Long pma, List<String> positionNumbers, int parkingAreaNo) {
        return service.getRecommendBerthInfo(getToken(), pma, positionNumbers, parkingAreaNo).a(getIoToMainTransformer());
    }

    public u<ZigbeeState> fetchZigbeeState(Long pma, String parkingAreaNo) {
        return service.getZigbeeLockState(getToken(), pma, parkingAreaNo).a(getIoToMainTransformer());
    }

    public u<BaseBean> removeCard(String plate) {
        return service.deleteLicensePlate(getToken(), plate).a(getIoToMainTransformer());
    }

    /**
     * Calls changeBalanceAutoDeductionState, so the request goes to the state-changing endpoint.
     */
    public u<AutoDeductionState> fetchAutoDeduction(String plate, Integer carplate) {
        return service.changeBalanceAutoDeductionState(getToken(), plate, carplate).a(getIoToMainTransformer());
    }

    public u<ApiResponse<Coupon>> fetchCoupons(String slot, Integer fre, Integer orderType) {
        return service.getUserCouponList(getToken(), slot, fre, orderType).a(getIoToMainTransformer());
    }

    public u<InvoiceURL> fetchInvoiceUrl(String fre, Integer creType, String batchId, String currentVersion) {
        return service.getInvoiceURL(getToken(), fre, creType, batchId, currentVersion).a(getIoToMainTransformer());
    }

    public u<BillComplainInfo> fetchComplaintDetail(String cfe_param, Long batchRecord) {
        return service.getBillComplainInfo(getToken(), cfe_param, batchRecord).a(getIoToMainTransformer());
    }

    public u<ChooseCouponListInfo> fetchChooseCoupons(String batchName, Long batchId, Integer cfe_fee) {
        return service.getBillUsableCouponList(getToken(), batchName, batchId, cfe_fee).a(getIoToMainTransformer());
    }

    public u<BaseBean> unbindDevice(String cfeCostMoney, String handNumber) {
        // Calls cancelBag with cfeCostMoney and handNumber.
        return service.cancelBag(getToken(), cfeCostMoney, handNumber).a(getIoToMainTransformer());
    }

    public u<LoginInfo> loginByCodeWithToken(String plate, String token, Integer berthPositionNo, String code, Integer floorNo, String validateCode, String message) {
        // The only method here that applies getIoTransformer() instead of
        // getIoToMainTransformer(). Callers of this method get a different transformer than from
        // loginByCode.
        return service.login(1, plate, token, berthPositionNo, null, null, null, null, null, code, floorNo, 2, validateCode, message).a(getIoTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingByCodes(String pma, String countyId, String preDeductionCard) {
        return service.getParkingListByBerthNum(getToken(), pma, countyId, preDeductionCard).a(getIoToMainTransformer());
    }

    public u<MerchantCoupon> fetchCouponRecord(Integer batchId) {
        return service.getMerchantCouponPurchaseableQty(getToken(), batchId).a(getIoToMainTransformer());
    }

    public u<ApiResponse<InvoiceBagOrder>> fetchBagInvoices(Integer page, Integer pageNo) {
        return service.getBagOrderListForInvoice(getToken(), page, pageNo).a(getIoToMainTransformer());
    }

    public u<UnusableMerchantCouponList<MerchantCoupon>> fetchUnusableCoupons(Integer batchId, Integer fre, Integer orderType) {
        return service.getMerchantCouponBatchList(getToken(), batchId, fre, orderType).a(getIoToMainTransformer());
    }

    public u<ActivityCodeDetailInfo> fetchActivityCodeDetail(Long pageNo) {
        return service.getActivityCodeDetail(getToken(), pageNo).a(getIoToMainTransformer());
    }

    public u<PaymentCapacity> fetchPaymentCapacity(Long pma, Integer cfeRestype) {
        return service.getPaymentCapacity(getToken(), pma, cfeRestype).a(getIoToMainTransformer());
    }

    public u<BaseBean> cancelSubscription(String reqResult) {
        // Calls deleteLock with reqResult.
        return service.deleteLock(getToken(), reqResult).a(getIoToMainTransformer());
    }

    public u<BaseBean> setPlateDefault(String cfe_start_time, Integer fruit) {
        // Calls deleteLockBeneficiary with cfe_start_time and fruit.
        return service.deleteLockBeneficiary(getToken(), cfe_start_time, fruit).a(getIoToMainTransformer());
    }

    public u<BaseBean> unbindPlate(String plate, Long cardNum) {
        // Calls resendInvoice. cardNum is a Long here.
        return service.resendInvoice(getToken(), plate, cardNum).a(getIoToMainTransformer());
    }

    public u<BaseBean> resetPassword(String fruit, String berthStatusCount) {
        // Calls cancelBookOrder with fruit and berthStatusCount in that order.
        return service.cancelBookOrder(getToken(), fruit, berthStatusCount).a(getIoToMainTransformer());
    }

    public u<WxMiniProgramReqParam> fetchMiniProgramParams(String fruit, String object, String park_name) {
        return service.getWXCarServiceMiniProgramReqParams(getToken(), fruit, object, park_name).a(getIoToMainTransformer());
    }

    public u<BaseBean> clearAccount() {
        return service.deleteAccount(getToken()).a(getIoToMainTransformer());
    }

    public u<MerchantCoupon> fetchCouponByType(Integer merBatchId) {
        return service.getMerchantCouponRemainingQty(getToken(), merBatchId).a(getIoToMainTransformer());
    }

    public u<ApiResponse<InvoiceBookOrder>> fetchBookInvoices(Integer page, Integer pageNo) {
        return service.getBookOrderListForInvoice(getToken(), page, pageNo).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkRecordInfo>> fetchParkRecordsByStatus(Integer page, Integer pageNo, Integer state) {
        return service.getParkRecordList(getToken(), page, pageNo, state).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BagPlateInfo>> fetchBagPlate(Long pageNo) {
        return service.getBagPlateSelectionList(getToken(), pageNo).a(getIoToMainTransformer());
    }

    public u<QRCodeResultBean> fetchQrCode(String token) {
        return service.extractQRCode(getToken(), token).a(getIoToMainTransformer());
    }

    public u<ApiResponse<PlateDeductionInfo>> fetchPlateDeduction(String plate, Integer cfeRestype) {
        return service.getAllPlateDeductionInfo(getToken(), plate, cfeRestype).a(getIoToMainTransformer());
    }

    public u<BaseBean> updatePlateRemark(String plate, String status) {
        // Calls changePassword with plate and status in that order.
        return service.changePassword(getToken(), plate, status).a(getIoToMainTransformer());
    }

    public u<BaseBean> sendSmsCode(String batchId, String plate, String posFaceIsIcQuickPayException) {
        // Sent without the token. It calls register.
        return service.register(batchId, plate, posFaceIsIcQuickPayException).a(getIoToMainTransformer());
    }

    public u<AccountDeleteCheckList> fetchDeleteCheckList() {
        return service.getAccountDeleteCheckList(getToken()).a(getIoToMainTransformer());
    }

    public u<DeductionSortInfo> fetchDeductionSort(Integer orderNo) {
        return service.getOrderedDeductionList(getToken(), orderNo).a(getIoToMainTransformer());
    }

    public u<ApiResponse<InvoiceMerchantCouponOrder>> fetchCouponInvoices(Integer page, Integer pageNo) {
        return service.getMerchantCouponOrderListForInvoice(getToken(), page, pageNo).a(getIoToMainTransformer());
    }

    public u<FeedbackParkRecordList<ParkRecordInfo>> fetchFeedbackRecords(Integer page, Integer pageNo, Integer type) {
        return service.getParkRecordListForFeedback(getToken(), page, pageNo, type).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BasePackage>> fetchBasePackage(Long pageNo) {
        return service.getBookPackageInfo(getToken(), pageNo).a(getIoToMainTransformer());
    }

    public u<ApiResponse<AdvertisingInfo>> fetchAdvertising(String mediaType) {
        // Sent without the token.
        return service.getAdvertisingList(mediaType).a(getIoToMainTransformer());
    }

    public u<HikLockShareCodeInfo> fetchLockShareCode(String reqResult, Integer cfe_start_time) {
        return service.getLockShareCode(getToken(), reqResult, cfe_start_time).a(getIoToMainTransformer());
    }

    public u<BaseBean> bindLock(String plate, String regional_arbitration) {
        // Calls changePhone with plate and regional_arbitration.
        return service.changePhone(getToken(), plate, regional_arbitration).a(getIoToMainTransformer());
    }

    public u<AccountDeleteCheckList> fetchAccountDeleteCheck() {
        return service.getAccountDeleteCheckResult(getToken()).a(getIoToMainTransformer());
    }

    public u<VehicleInfo> fetchVehicle(Integer pageSize) {
        return service.getUserVehicleDetailInfo(getToken(), pageSize).a(getIoToMainTransformer());
    }

    public u<ApiResponse<MerchantCoupon>> fetchMerchantCoupons(Integer orderType, Integer pageSize) {
        return service.getMerchantCouponPurchaseableList(getToken(), orderType, pageSize).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BargainInfo>> fetchBargains(Integer ps, Integer page, Integer type) {
        return service.getUserBargainList(getToken(), ps, page, type).a(getIoToMainTransformer());
    }

    public u<Feedback> fetchFeedbackDetail(Long berth_state_time) {
        return service.getFeedBackRecordDetailInfo(getToken(), berth_state_time).a(getIoToMainTransformer());
    }

    public u<ApiResponse<PlateInfo>> fetchPlateByCode(String positionId) {
        return service.getBagOrderPlateList(getToken(), positionId).a(getIoToMainTransformer());
    }

    public u<OrderState> fetchOrderState(String token, Integer floorNo) {
        return service.isOrderEffect(getToken(), token, floorNo).a(getIoToMainTransformer());
    }

    public u<InvoiceInfo> fetchInvoiceByCode(String invoice, String plateStatus) {
        return service.getInvoiceDetailWithNo(getToken(), invoice, plateStatus).a(getIoToMainTransformer());
    }

    public u<AppConfigInfo> fetchAppConfig() {
        // "wingMan" is a fixed argument, also used by fetchCustomerService. No token is sent.
        return service.getAppConfigInfo("wingMan").a(getIoToMainTransformer());
    }

    public u<ApiResponse<InvoiceParkBillOrder>> fetchParkBillInvoices(Integer page, Integer pageNo) {
        return service.getParkRecordListForInvoice(getToken(), page, pageNo).a(getIoToMainTransformer());
    }

    public u<NingGuoInvoiceDetailInfo> fetchNingGuoInvoiceDetail(Long pageNo) {
        return service.getInvoiceDetail(getToken(), pageNo).a(getIoToMainTransformer());
    }

    public u<BookOrderInfo> fetchBookOrder(String batchName) {
        return service.getBookOrderDetailInfo(getToken(), batchName).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingByPair(String cityId, String fre) {
        // Sent without the token. It calls mapNearbySearch.
        return service.mapNearbySearch(cityId, fre).a(getIoToMainTransformer());
    }

    public u<ApiResponse<AuthAccountInfo>> fetchAuthAccount() {
        return service.getAuthBindInfo(getToken()).a(getIoToMainTransformer());
    }

    public u<ApiResponse<Collection>> fetchCollections(Integer ps, Integer page) {
        return service.getParkingLotCollectionList(getToken(), ps, page).a(getIoToMainTransformer());
    }

    public u<ParkingInfo> fetchParkingById(Long reqResult) {
        return service.getParkingDetailInfo(getToken(), reqResult).a(getIoToMainTransformer());
    }

    public u<ConsumedActivityCodeList> fetchConsumedCodes(String reqResult) {
        return service.getConsumedActivityCodes(getToken(), reqResult).a(getIoToMainTransformer());
    }

    public u<BaseBean> submitRating(String cardNum, String plate) {
        // Calls resendInvoiceByEmail with cardNum before plate.
        return service.resendInvoiceByEmail(getToken(), cardNum, plate).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BagableParkingGroup>> fetchBagableGroups() {
        return service.getBagableParkingGroups(getToken()).a(getIoToMainTransformer());
    }

    public u<InvoiceInfo> fetchInvoiceByTitle(String invoice) {
        return service.getInvoiceDetailInfo(getToken(), invoice).a(getIoToMainTransformer());
    }

    public u<BaseBean> verifyPhone(String type, String batchId) {
        // Sent without the token. It calls the service's resetPassword, not this class's
        // resetPassword.
        return service.resetPassword(type, batchId).a(getIoToMainTransformer());
    }

    /**
     * Returns the context passed to the constructor. Through createRetrofit this is the
     * application context.
     */
    public Context getContext() {
        return context2;
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingByKey(String slot) {
        // Sent without the token. It calls getLeftParkingSpaceNum.
        return service.getLeftParkingSpaceNum(slot).a(getIoToMainTransformer());
    }

    public u<BaseBean> sendVerifyCode(String type, String batchId) {
        // Sent without the token.
        return service.submitVerificationCode(type, batchId).a(getIoToMainTransformer());
    }

    public u<CustomerServiceInfo> fetchCustomerService() {
        // Same fixed "wingMan" argument as fetchAppConfig. No token is sent.
        return service.getCustomerServiceInfo("wingMan").a(getIoToMainTransformer());
    }

    public u<HikLock> fetchHikLock(String invoice) {
        return service.getLockDetailInfo(getToken(), invoice).a(getIoToMainTransformer());
    }

    public u<BalanceRechargeInfo> fetchBalance() {
        return service.getRechargePackageInfo(getToken()).a(getIoToMainTransformer());
    }

    public u<HikLock> fetchHikLockByCode(String invoice) {
        return service.getLockInfoByCode(getToken(), invoice).a(getIoToMainTransformer());
    }

    public u<ApiResponse<ParkingInfo>> fetchParkingList() {
        return service.getRecommendBookableParkingList(getToken()).a(getIoToMainTransformer());
    }

    public u<HikLockConfigureInfo> fetchLockConfig(String cfe_start_time) {
        return service.getLockShareConfiguration(getToken(), cfe_start_time).a(getIoToMainTransformer());
    }

    public u<ApiResponse<BagOrderInfo>> fetchBagOrders() {
        return service.getUserBagRecords(getToken()).a(getIoToMainTransformer());
    }

    public u<HikLockBeneficiaryShareInfo> fetchLockBeneficiary(String raw) {
        return service.getLockShareInfo(getToken(), raw).a(getIoToMainTransformer());
    }

    public u<VariousInfo> fetchVarious() {
        return service.getUserVariousInfo(getToken()).a(getIoToMainTransformer());
    }

    public u<BagOrderDetail> fetchBagOrderDetail(String berth_state_time) {
        return service.getUserBagRecordDetail(getToken(), berth_state_time).a(getIoToMainTransformer());
    }

    public u<WithdrawableAmountInfo> fetchWithdrawable() {
        return service.getWithdrawableAmountInfo(getToken()).a(getIoToMainTransformer());
    }

    public u<ApiResponse<HikLock>> fetchHikLockByKey(String rent) {
        return service.getUserLockList(getToken(), rent).a(getIoToMainTransformer());
    }

    public u<RegisteredBerthInfo> fetchRegisteredBerth() {
        return service.hasRegisteredBerth(getToken()).a(getIoToMainTransformer());
    }

    public u<BaseBean> sendCaptcha(String deductionId) {
        // Sent without the token. It calls getVerificationCode.
        return service.getVerificationCode(deductionId).a(getIoToMainTransformer());
    }

    public u<RegisteredState> fetchRegisteredState(String plate) {
        // Sent without the token. The plate argument goes to isAccountRegistered.
        return service.isAccountRegistered(plate).a(getIoToMainTransformer());
    }

    public u<BagOrderCancelPreviewInfo> previewBagOrderCancel(String batchName) {
        return service.previewBagOrderCancelInfo(getToken(), batchName).a(getIoToMainTransformer());
    }

    public u<BookOrderCancelPreviewInfo> previewBookOrderCancel(String orderStatusDate) {
        return service.previewBookOrderCancelResult(getToken(), orderStatusDate).a(getIoToMainTransformer());
    }

    public u<ActivityCodeInfo> fetchActivityCode(String action) {
        return service.verifyActivityCode(getToken(), action).a(getIoToMainTransformer());
    }
}
