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

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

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

    public Observable<ApiResponse<PlateInfo>> fetchPlates(int cferestype) {
        // Like the wrappers that follow, this reads the token at call time and applies
        // getIoToMainTransformer() to the service result.
        return service.getAllPlateInfo(getToken(), cferestype).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceInfo>> getMerchantInvoiceList(int page, int size) {
        return service.getMerchantInvoiceList(getToken(), page, size).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParking(long pma) {
        return service.getParkingListByParkingGroupId(getToken(), pma).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<Feedback>> fetchFeedback(long userId, int page) {
        return service.getFeedbackRecordList(getToken(), userId, page).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkRecordInfo>> getArrearsRecords(long userId, int page, List<String> plates, List<Integer> status) {
        // Calls getBagVehicleArrearsRecords. plates and status go to the service as lists.
        return service.getBagVehicleArrearsRecords(getToken(), userId, page, plates, status).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> createOrder(long userId, Integer pageSize, long pageNo, String plate, Integer bagTime, Integer orderType, String cardNum, String today, int page) {
        return service.createBagOrderByParkingGroupId(getToken(), userId, pageSize, pageNo, plate, bagTime, orderType, cardNum, today, page).compose(getIoToMainTransformer());
    }

    public Observable<ParkInResult> parkIn(long userId, String plate, String token, int pageSize, int size) {
        return service.registerBerthByInput(getToken(), userId, plate, token, pageSize, size).compose(getIoToMainTransformer());
    }

    /**
     * The caller builds all parts, and no token is read here. Parts reach changeAvatar in the
     * order of this method's parameters, whatever their names.
     */
    public Observable<BaseBean> uploadMultipart(RequestBody code, RequestBody sign, RequestBody ts, RequestBody clientToken, MultipartBody.Part picture) {
        return service.changeAvatar(code, sign, ts, clientToken, picture).compose(getIoToMainTransformer());
    }

    public Observable<PicInfo> uploadPicture(File file) {
        // Empty arrays, so only sr, ts and token are signed. The four parts go to uploadPicture in
        // the order buildSignedParts returns them.
        RequestBody[] args = buildSignedParts(new String[0], new String[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        return service.uploadPicture(args[0], args[1], args[2], args[3], body).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<CityInfo>> fetchCity(Integer level) {
        // Sent without the token.
        return service.getCityList(level).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> fetchOrder(Integer merBatchId, Integer payType) {
        return service.createCouponOrder(getToken(), merBatchId, payType).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkRecordInfo>> getParkRecordsByMonth(Integer page, Integer size, int type, int berthType) {
        return service.getFinishedParkingRecordsByMonth(getToken(), page, size, type, berthType).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> createMerchantCouponOrder(Integer merId, Integer merBatchId, Integer payType) {
        return service.createMerchantCouponOrder(getToken(), merId, merBatchId, payType).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<MonitoredVehicleInfo>> fetchMonitoredVehicles(Integer fre, Integer creType, Integer pageNo, Integer pageSize, String plate) {
        return service.getMonitoredPlateList(getToken(), fre, creType, pageNo, pageSize, plate).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitRecord(Integer deductionId, Integer orderNo, String plate) {
        return service.setCustomDeductionOrder(getToken(), deductionId, orderNo, plate).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitInvoice(Integer type, Integer batchId, String cardNum, String merchantName, String idCard, String cardPath, String email, String presetPlate, String recipientName, String bankAccount, Long bankName, Long bankCard, String telephone) {
        // The thirteen values follow the token in exactly this order. bankName and bankCard are
        // Long, while bankAccount is a String.
        return service.submitInvoice(getToken(), type, batchId, cardNum, merchantName, idCard, cardPath, email, presetPlate, recipientName, bankAccount, bankName, bankCard, telephone).compose(getIoToMainTransformer());
    }

    public Observable<PlateInfo> fetchPlate(Integer certType, String cardNum, Integer inspectionId, Integer presetId) {
        return service.changeLicensePlate(getToken(), certType, cardNum, inspectionId, presetId).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> giveCoupon(Integer bagId, String objectName, Integer customizeArray, String moreObjects) {
        return service.giveCoupon(getToken(), bagId, objectName, customizeArray, moreObjects).compose(getIoToMainTransformer());
    }

    public Observable<PlateInfo> fetchPlateDetail(Integer number, String plate, Integer fourNumber, String affirmObjectName, String carModelId, String id_back, String id_front, String id_handHeld, String presetId) {
        return service.submitVehicleCertification(getToken(), number, plate, fourNumber, affirmObjectName, carModelId, id_back, id_front, id_handHeld, presetId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> bindPlate(Integer telephone, String batchUrl, Long batchId, String peopleId) {
        return service.submitFeedbackForBusiness(getToken(), telephone, batchUrl, batchId, peopleId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> registerMobile(Integer name, String cardNum, String presetId) {
        // Sent without the token. It calls registerMobileDevice.
        return service.registerMobileDevice(name, cardNum, presetId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> updateInfo(Integer number, String plate, String fourNumber, String affirmObjectName, Integer carModelId) {
        return service.requestWithdrawal(getToken(), number, plate, fourNumber, affirmObjectName, carModelId).compose(getIoToMainTransformer());
    }

    public Observable<LoginInfo> loginWithCredentials(Integer no, String name, String plate, String postBeneficiaryId, String orderType, String cfeRestype, String cardNum, Integer pageSize, String batchUrl, String batchUrl2) {
        // The first argument, 3, is what sets this call apart from loginByCode (1) and
        // loginByPhone (2). All three pass 2 in the twelfth slot. The token and berth-position
        // slots get null here. no and name go to the sixth and seventh slots, after
        // postBeneficiaryId, so the service's order, not this signature, fixes their meaning.
        return service.login(3, plate, null, null, postBeneficiaryId, no, name, orderType, cfeRestype, cardNum, pageSize, 2, batchUrl, batchUrl2).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> removeItem(Long pma) {
        // Calls collectParkingLot for pma. cancelItem sends deleteParkingLotCollection.
        return service.collectParkingLot(getToken(), pma).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<NingGuoInvoiceRecordInfo>> fetchInvoiceRecords(Long fre, Integer creType) {
        return service.getInvoiceRecords(getToken(), fre, creType).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ActivityCodeInfo>> getActivityCodeList(Long fre, Integer creType, Integer pageSize) {
        return service.getActivityCodes(getToken(), fre, creType, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingFloorInfo>> fetchParkingFloors(Long pma, Integer isType, List<String> positionNumbers, int parkingAreaNo) {
        // positionNumbers and parkingAreaNo are forwarded after isType. fetchCapacity and
        // fetchBerth send the same pair without isType.
        return service.getBerthInfo(getToken(), pma, isType, positionNumbers, parkingAreaNo).compose(getIoToMainTransformer());
    }

    public Observable<ParkingBookOrBagCapacity> fetchCapacity(Long pma, List<String> positionNumbers, int parkingAreaNo) {
        return service.getParkingBerthType(getToken(), pma, positionNumbers, parkingAreaNo).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> renameItem(Long pma, String slot) {
        // Calls cancelMonitored with pma and slot.
        return service.cancelMonitored(getToken(), pma, slot).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> updateItemStatus(Long pma, String parkingAreaNo, Integer parkingAreaName) {
        return service.controlZigbeeLock(getToken(), pma, parkingAreaNo, parkingAreaName).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> createOrderFromPlate(Long pma, String slot, Integer pageSize, Integer pageNo, Integer orderType, Integer bizType, String parkingAreaName) {
        return service.createBookOrder(getToken(), pma, slot, pageSize, pageNo, orderType, bizType, parkingAreaName).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> useActivityCode(String parkingTime) {
        return service.chargeOffActivityCode(getToken(), parkingTime).compose(getIoToMainTransformer());
    }

    public Observable<PlateInfo> fetchPlateInfo(String plate, Integer page) {
        return service.bindLicensePlate(getToken(), plate, page).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> updateQuota(String processUnit, Integer plate, Integer parkingAmount) {
        return service.changeAuthBindState(getToken(), processUnit, plate, parkingAmount).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> updateQuotaWithNote(String fre, Integer phone, Integer carplate, String processInfo) {
        return service.setLockShareConfiguration(getToken(), fre, phone, carplate, processInfo).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> addLock(String name, Integer phone, String carplate, String parkingTime) {
        return service.addLock(getToken(), name, phone, carplate, parkingTime).compose(getIoToMainTransformer());
    }

    public Observable<BillComplainInfo> fetchBillComplaint(String batchRecord, Long batchNameList) {
        return service.getBillComplainDetailInfo(getToken(), batchRecord, batchNameList).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> removeBinding(String feedback, Long cfe_start_time, Integer batchName) {
        // No token is sent. batchName is passed before cfe_start_time, the reverse of this
        // method's parameter order.
        return service.submitFeedback(feedback, batchName, cfe_start_time).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> createOrderForPlate(String fre, Long freTime, Integer cferestype, String batchName, Integer orderType) {
        return service.createBillPayOrder(getToken(), fre, freTime, cferestype, batchName, orderType).compose(getIoToMainTransformer());
    }

    public Observable<ParkRecordInfo> fetchParkRecordByKey(String startTime, Long batchName, Long reqResult, Integer cfe_start_time, String cardNum) {
        // startTime and batchName swap places. The service receives batchName before startTime.
        return service.getParkRecordDetailInfo(getToken(), batchName, startTime, reqResult, cfe_start_time, cardNum).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitBillComplaint(String fre, Long creType, int cfeRestype, String fruit, String batchName, String batchId) {
        return service.submitBillComplain(getToken(), fre, creType, cfeRestype, fruit, batchName, batchId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> verifyCode(String cfeCreateUserDate, String cfeCreateUserName) {
        // Calls addLockBeneficiaryByPhone with the two values in parameter order.
        return service.addLockBeneficiaryByPhone(getToken(), cfeCreateUserDate, cfeCreateUserName).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingRecords(String pml, String pma, Integer objectName, String handNumber, Integer platform, Integer cancelReason) {
        return service.mapNearbySearchPro(getToken(), pml, pma, objectName, handNumber, platform, cancelReason).compose(getIoToMainTransformer());
    }

    public Observable<LoginInfo> loginByCode(String plate, String token, Integer berthPositionNo, String code, Integer floorNo, String validateCode, String message) {
        // Sends exactly the same arguments as loginByCodeWithToken. The two differ only in the
        // transformer applied.
        return service.login(1, plate, token, berthPositionNo, null, null, null, null, null, code, floorNo, 2, validateCode, message).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> bindDevice(String name, String plate, String pageSize) {
        return service.changeLockInfo(getToken(), name, plate, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> setDeviceStatus(String name, String slot, String plate, Integer phone) {
        return service.changeUserInfo(getToken(), name, slot, plate, phone).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingByKeys(String name, String cityId, String plate, Integer pageSize, Integer phone) {
        // Sent without the token.
        return service.searchParkingListByKeyword(name, cityId, plate, pageSize, phone).compose(getIoToMainTransformer());
    }

    public Observable<LoginInfo> loginByPhone(String plate, String berthName, String floor, Integer orderType, String cfeRestype, String cardNum) {
        // berthName goes to the fifth slot, the one loginWithCredentials fills with
        // postBeneficiaryId. The token and berth-position slots are null as in mode 3.
        return service.login(2, plate, null, null, berthName, null, null, null, null, floor, orderType, 2, cfeRestype, cardNum).compose(getIoToMainTransformer());
    }

    public Observable<BerthState> fetchBerthState(String cityId, String fre, int recommendName, long fee, int pageNo) {
        return service.registerBerthByLocate(getToken(), cityId, fre, recommendName, fee, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<VehicleBagCondition> getVehicleBagCondition(String tag, int pma, long reqResult) {
        return service.checkVehicleBagConditions(getToken(), tag, pma, reqResult).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagPackage>> getBagPackageList(String slot, long recommendName, String slotUrl, int pageNo) {
        return service.getBagPackagesByParkingGroupId(getToken(), slot, recommendName, slotUrl, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> createOrderForIds(List<String> ids, Integer type, String value, Integer subType) {
        return service.createBatchBillPayOrder(getToken(), ids, type, value, subType).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> deleteBagVehicles(List<String> ids, String value) {
        return service.deleteBagPlate(getToken(), ids, value).compose(getIoToMainTransformer());
    }

    public Observable<BagArrearsInfo> addBagVehicles(List<String> ids, List<Integer> types, String value) {
        return service.addBagPlate(getToken(), ids, types, value).compose(getIoToMainTransformer());
    }

    // Builds the signed token, timestamp, nonce and signature parts of a multipart request
    public RequestBody[] buildSignedParts(String[] keys, String[] values) {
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
        return new RequestBody[]{RequestBody.create(MediaType.parse("multipart/form-data"), token)
                , RequestBody.create(MediaType.parse("multipart/form-data"), time)
                , RequestBody.create(MediaType.parse("multipart/form-data"), secureRandom)
                , RequestBody.create(MediaType.parse("multipart/form-data"), sign)
        };
    }

    public Observable<ApiResponse<InvoiceInfo>> fetchInvoicesByRange(int pageSize, int page) {
        return service.getUserInvoiceList(getToken(), pageSize, page).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> fetchCoupon(Integer batchId) {
        return service.getMerchantCouponIssueInfo(getToken(), batchId).compose(getIoToMainTransformer());
    }

    public Observable<OrderBean> fetchOrders(Integer page, Integer ps) {
        return service.rechargeOrder(getToken(), page, ps).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BookOrderInfo>> fetchBookOrders(Integer page, Integer ps, Integer type) {
        return service.getBookOrderList(getToken(), page, ps, type).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> cancelItem(Long cfe_param) {
        return service.deleteParkingLotCollection(getToken(), cfe_param).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<NingGuoInvoiceOrder>> getInvoiceOrderList(Long fre, Integer creType) {
        return service.getInvoiceableBillRecord(getToken(), fre, creType).compose(getIoToMainTransformer());
    }

    public Observable<Berth> fetchBerth(Long pma, List<String> positionNumbers, int parkingAreaNo) {
        return service.getRecommendBerthInfo(getToken(), pma, positionNumbers, parkingAreaNo).compose(getIoToMainTransformer());
    }

    public Observable<ZigbeeState> fetchZigbeeState(Long pma, String parkingAreaNo) {
        return service.getZigbeeLockState(getToken(), pma, parkingAreaNo).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> removeCard(String plate) {
        return service.deleteLicensePlate(getToken(), plate).compose(getIoToMainTransformer());
    }

    /**
     * Calls changeBalanceAutoDeductionState, so the request goes to the state-changing endpoint.
     */
    public Observable<AutoDeductionState> fetchAutoDeduction(String plate, Integer carplate) {
        return service.changeBalanceAutoDeductionState(getToken(), plate, carplate).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<Coupon>> fetchCoupons(String slot, Integer fre, Integer orderType) {
        return service.getUserCouponList(getToken(), slot, fre, orderType).compose(getIoToMainTransformer());
    }

    public Observable<InvoiceURL> fetchInvoiceUrl(String fre, Integer creType, String batchId, String currentVersion) {
        return service.getInvoiceURL(getToken(), fre, creType, batchId, currentVersion).compose(getIoToMainTransformer());
    }

    public Observable<BillComplainInfo> fetchComplaintDetail(String cfe_param, Long batchRecord) {
        return service.getBillComplainInfo(getToken(), cfe_param, batchRecord).compose(getIoToMainTransformer());
    }

    public Observable<ChooseCouponListInfo> fetchChooseCoupons(String batchName, Long batchId, Integer cfe_fee) {
        return service.getBillUsableCouponList(getToken(), batchName, batchId, cfe_fee).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> cancelBagOrder(String cfeCostMoney, String handNumber) {
        // Calls cancelBag with cfeCostMoney and handNumber.
        return service.cancelBag(getToken(), cfeCostMoney, handNumber).compose(getIoToMainTransformer());
    }

    public Observable<LoginInfo> loginByCodeWithToken(String plate, String token, Integer berthPositionNo, String code, Integer floorNo, String validateCode, String message) {
        // The only method here that applies getIoTransformer() instead of
        // getIoToMainTransformer(). Callers of this method get a different transformer than from
        // loginByCode.
        return service.login(1, plate, token, berthPositionNo, null, null, null, null, null, code, floorNo, 2, validateCode, message).compose(getIoTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingByCodes(String pma, String countyId, String preDeductionCard) {
        return service.getParkingListByBerthNum(getToken(), pma, countyId, preDeductionCard).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> fetchCouponRecord(Integer batchId) {
        return service.getMerchantCouponPurchaseableQty(getToken(), batchId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceBagOrder>> fetchBagInvoices(Integer page, Integer pageNo) {
        return service.getBagOrderListForInvoice(getToken(), page, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<UnusableMerchantCouponList<MerchantCoupon>> getMerchantCouponBatchList(Integer batchId, Integer fre, Integer orderType) {
        return service.getMerchantCouponBatchList(getToken(), batchId, fre, orderType).compose(getIoToMainTransformer());
    }

    public Observable<ActivityCodeDetailInfo> getActivityCodeDetail(Long pageNo) {
        return service.getActivityCodeDetail(getToken(), pageNo).compose(getIoToMainTransformer());
    }

    public Observable<PaymentCapacity> getPaymentCapacity(Long pma, Integer cfeRestype) {
        return service.getPaymentCapacity(getToken(), pma, cfeRestype).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> cancelSubscription(String reqResult) {
        // Calls deleteLock with reqResult.
        return service.deleteLock(getToken(), reqResult).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> setPlateDefault(String cfe_start_time, Integer fruit) {
        // Calls deleteLockBeneficiary with cfe_start_time and fruit.
        return service.deleteLockBeneficiary(getToken(), cfe_start_time, fruit).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> unbindPlate(String plate, Long cardNum) {
        // Calls resendInvoice. cardNum is a Long here.
        return service.resendInvoice(getToken(), plate, cardNum).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> resetPassword(String fruit, String berthStatusCount) {
        // Calls cancelBookOrder with fruit and berthStatusCount in that order.
        return service.cancelBookOrder(getToken(), fruit, berthStatusCount).compose(getIoToMainTransformer());
    }

    public Observable<WxMiniProgramReqParam> fetchMiniProgramParams(String fruit, String object, String park_name) {
        return service.getWXCarServiceMiniProgramReqParams(getToken(), fruit, object, park_name).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> clearAccount() {
        return service.deleteAccount(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> fetchCouponByType(Integer merBatchId) {
        return service.getMerchantCouponRemainingQty(getToken(), merBatchId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceBookOrder>> fetchBookInvoices(Integer page, Integer pageNo) {
        return service.getBookOrderListForInvoice(getToken(), page, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkRecordInfo>> getParkRecordList(Integer page, Integer pageNo, Integer state) {
        return service.getParkRecordList(getToken(), page, pageNo, state).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagPlateInfo>> fetchBagPlate(Long pageNo) {
        return service.getBagPlateSelectionList(getToken(), pageNo).compose(getIoToMainTransformer());
    }

    public Observable<QRCodeResultBean> parseQRCode(String token) {
        return service.extractQRCode(getToken(), token).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<PlateDeductionInfo>> fetchPlateDeduction(String plate, Integer cfeRestype) {
        return service.getAllPlateDeductionInfo(getToken(), plate, cfeRestype).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> updatePlateRemark(String plate, String status) {
        // Calls changePassword with plate and status in that order.
        return service.changePassword(getToken(), plate, status).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> sendSmsCode(String batchId, String plate, String posFaceIsIcQuickPayException) {
        // Sent without the token. It calls register.
        return service.register(batchId, plate, posFaceIsIcQuickPayException).compose(getIoToMainTransformer());
    }

    public Observable<AccountDeleteCheckList> fetchDeleteCheckList() {
        return service.getAccountDeleteCheckList(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<DeductionSortInfo> fetchDeductionSort(Integer orderNo) {
        return service.getOrderedDeductionList(getToken(), orderNo).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceMerchantCouponOrder>> fetchCouponInvoices(Integer page, Integer pageNo) {
        return service.getMerchantCouponOrderListForInvoice(getToken(), page, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<FeedbackParkRecordList<ParkRecordInfo>> fetchFeedbackRecords(Integer page, Integer pageNo, Integer type) {
        return service.getParkRecordListForFeedback(getToken(), page, pageNo, type).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BasePackage>> fetchBasePackage(Long pageNo) {
        return service.getBookPackageInfo(getToken(), pageNo).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<AdvertisingInfo>> fetchAdvertising(String mediaType) {
        // Sent without the token.
        return service.getAdvertisingList(mediaType).compose(getIoToMainTransformer());
    }

    public Observable<HikLockShareCodeInfo> fetchLockShareCode(String reqResult, Integer cfe_start_time) {
        return service.getLockShareCode(getToken(), reqResult, cfe_start_time).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> bindLock(String plate, String regional_arbitration) {
        // Calls changePhone with plate and regional_arbitration.
        return service.changePhone(getToken(), plate, regional_arbitration).compose(getIoToMainTransformer());
    }

    public Observable<AccountDeleteCheckList> fetchAccountDeleteCheck() {
        return service.getAccountDeleteCheckResult(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<VehicleInfo> fetchVehicle(Integer pageSize) {
        return service.getUserVehicleDetailInfo(getToken(), pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<MerchantCoupon>> getPurchasableCoupons(Integer orderType, Integer pageSize) {
        return service.getMerchantCouponPurchaseableList(getToken(), orderType, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BargainInfo>> fetchBargains(Integer ps, Integer page, Integer type) {
        return service.getUserBargainList(getToken(), ps, page, type).compose(getIoToMainTransformer());
    }

    public Observable<Feedback> fetchFeedbackDetail(Long berth_state_time) {
        return service.getFeedBackRecordDetailInfo(getToken(), berth_state_time).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<PlateInfo>> getBagVehicles(String positionId) {
        return service.getBagOrderPlateList(getToken(), positionId).compose(getIoToMainTransformer());
    }

    public Observable<OrderState> getOrderState(String token, Integer floorNo) {
        return service.isOrderEffect(getToken(), token, floorNo).compose(getIoToMainTransformer());
    }

    public Observable<InvoiceInfo> getInvoiceInfoByPlate(String invoice, String plateStatus) {
        return service.getInvoiceDetailWithNo(getToken(), invoice, plateStatus).compose(getIoToMainTransformer());
    }

    public Observable<AppConfigInfo> fetchAppConfig() {
        // "wingMan" is a fixed argument, also used by fetchCustomerService. No token is sent.
        return service.getAppConfigInfo("wingMan").compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceParkBillOrder>> fetchParkBillInvoices(Integer page, Integer pageNo) {
        return service.getParkRecordListForInvoice(getToken(), page, pageNo).compose(getIoToMainTransformer());
    }

    public Observable<NingGuoInvoiceDetailInfo> fetchNingGuoInvoiceDetail(Long pageNo) {
        return service.getInvoiceDetail(getToken(), pageNo).compose(getIoToMainTransformer());
    }

    public Observable<BookOrderInfo> fetchBookOrder(String batchName) {
        return service.getBookOrderDetailInfo(getToken(), batchName).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingByPair(String cityId, String fre) {
        // Sent without the token. It calls mapNearbySearch.
        return service.mapNearbySearch(cityId, fre).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<AuthAccountInfo>> fetchAuthAccount() {
        return service.getAuthBindInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<Collection>> fetchCollections(Integer ps, Integer page) {
        return service.getParkingLotCollectionList(getToken(), ps, page).compose(getIoToMainTransformer());
    }

    public Observable<ParkingInfo> fetchParkingById(Long reqResult) {
        return service.getParkingDetailInfo(getToken(), reqResult).compose(getIoToMainTransformer());
    }

    public Observable<ConsumedActivityCodeList> getConsumedActivityCodes(String reqResult) {
        return service.getConsumedActivityCodes(getToken(), reqResult).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> resendInvoiceByEmail(String cardNum, String plate) {
        // Calls resendInvoiceByEmail with cardNum before plate.
        return service.resendInvoiceByEmail(getToken(), cardNum, plate).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagableParkingGroup>> getBagableParkingGroups() {
        return service.getBagableParkingGroups(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<InvoiceInfo> getInvoiceInfo(String invoice) {
        return service.getInvoiceDetailInfo(getToken(), invoice).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> verifyPhone(String type, String batchId) {
        // Sent without the token. It calls the service's resetPassword, not this class's
        // resetPassword.
        return service.resetPassword(type, batchId).compose(getIoToMainTransformer());
    }

    /**
     * Returns the context passed to the constructor. Through createRetrofit this is the
     * application context.
     */
    public Context getContext() {
        return context2;
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingByKey(String slot) {
        // Sent without the token. It calls getLeftParkingSpaceNum.
        return service.getLeftParkingSpaceNum(slot).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> sendVerifyCode(String type, String batchId) {
        // Sent without the token.
        return service.submitVerificationCode(type, batchId).compose(getIoToMainTransformer());
    }

    public Observable<CustomerServiceInfo> fetchCustomerService() {
        // Same fixed "wingMan" argument as fetchAppConfig. No token is sent.
        return service.getCustomerServiceInfo("wingMan").compose(getIoToMainTransformer());
    }

    public Observable<HikLock> fetchHikLock(String invoice) {
        return service.getLockDetailInfo(getToken(), invoice).compose(getIoToMainTransformer());
    }

    public Observable<BalanceRechargeInfo> fetchBalance() {
        return service.getRechargePackageInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLock> getHikLockInfo(String invoice) {
        return service.getLockInfoByCode(getToken(), invoice).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> fetchParkingList() {
        return service.getRecommendBookableParkingList(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLockConfigureInfo> fetchLockConfig(String cfe_start_time) {
        return service.getLockShareConfiguration(getToken(), cfe_start_time).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagOrderInfo>> getBagOrderList() {
        return service.getUserBagRecords(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLockBeneficiaryShareInfo> fetchLockBeneficiary(String raw) {
        return service.getLockShareInfo(getToken(), raw).compose(getIoToMainTransformer());
    }

    public Observable<VariousInfo> getVariousInfo() {
        return service.getUserVariousInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<BagOrderDetail> getBagOrderDetail(String berth_state_time) {
        return service.getUserBagRecordDetail(getToken(), berth_state_time).compose(getIoToMainTransformer());
    }

    public Observable<WithdrawableAmountInfo> fetchWithdrawable() {
        return service.getWithdrawableAmountInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<HikLock>> fetchHikLockByKey(String rent) {
        return service.getUserLockList(getToken(), rent).compose(getIoToMainTransformer());
    }

    public Observable<RegisteredBerthInfo> fetchRegisteredBerth() {
        return service.hasRegisteredBerth(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> sendCaptcha(String deductionId) {
        // Sent without the token. It calls getVerificationCode.
        return service.getVerificationCode(deductionId).compose(getIoToMainTransformer());
    }

    public Observable<RegisteredState> fetchRegisteredState(String plate) {
        // Sent without the token. The plate argument goes to isAccountRegistered.
        return service.isAccountRegistered(plate).compose(getIoToMainTransformer());
    }

    public Observable<BagOrderCancelPreviewInfo> getBagCancelPreview(String batchName) {
        return service.previewBagOrderCancelInfo(getToken(), batchName).compose(getIoToMainTransformer());
    }

    public Observable<BookOrderCancelPreviewInfo> previewBookOrderCancel(String orderStatusDate) {
        return service.previewBookOrderCancelResult(getToken(), orderStatusDate).compose(getIoToMainTransformer());
    }

    public Observable<ActivityCodeInfo> queryActivityCode(String action) {
        return service.verifyActivityCode(getToken(), action).compose(getIoToMainTransformer());
    }
}
