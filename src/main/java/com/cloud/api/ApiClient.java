/*
 * Gives the rest of the app one RxJava call per backend operation. Most public methods read the
 * current token through getToken, pass it with the caller's arguments to a matching
 * MobileApiService method, and compose a transformer from BaseApiClient onto the resulting
 * Observable. A shared client comes from getInstance, which builds it lazily around the
 * application context. The service object is created once in the constructor and every forwarding
 * method goes through it. Multipart uploads differ: buildSignedParts signs a random number, a
 * timestamp and the token with SignUtil and returns them as form parts, for uploadPicture or for a
 * caller building changeAvatar's parts.
 */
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
 * and applies a transformer from BaseApiClient. Most methods also read the current token.
 */
public class ApiClient extends BaseApiClient {

    /**
     * Shared instance handed out by getInstance. It stays null until the first getInstance call
     * and is never reset in this class.
     */
    private static ApiClient instance;

    /**
     * Created in the constructor from MobileApiService. It is protected, so a subclass can reach
     * or replace it, and every forwarding method calls through it.
     */
    protected MobileApiService service;
    /**
     * Used by getToken to look up the token and by buildSignedParts as the context given to
     * SignUtil.sign.
     */
    private final Context context;

    /**
     * The constructor is public, so constructing directly gives a separate client that
     * getInstance never returns.
     */
    public ApiClient(Context context) {
        // BaseApiClient is initialised first, because createService, which builds the service
        // object below, is inherited from it.
        super(context);
        this.context = context;
        // Built once per client and reused by every request this client makes.
        service = createService(MobileApiService.class);
    }

    /**
     * Lazy singleton, synchronized so two threads calling at the same moment cannot each build a
     * client. The context argument matters only on the first call; later calls ignore it and
     * return the existing instance.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (null == instance) {
            // The application context is stored instead of the caller's, so the long-lived
            // singleton does not keep an Activity or other short-lived context alive.
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The token is looked up on every call rather than cached, so a token stored or cleared
     * elsewhere is seen by the very next request.
     */
    private String getToken() {
        String token = CloudSdk.getInstance(context).getToken();
        // A missing token becomes an empty string, so the token-taking service methods always
        // receive a non-null value. A request is still made when no token exists; it just carries
        // an empty one.
        if (null == token) {
            token = "";
        }
        return token;
    }

    /**
     * This is the usual shape here: the current token first, then the arguments in the service's
     * order, then getIoToMainTransformer. type is a primitive int, so it can never be null.
     */
    public Observable<ApiResponse<PlateInfo>> fetchPlates(int type) {
        return service.getAllPlateInfo(getToken(), type).compose(getIoToMainTransformer());
    }

    /**
     * Both paging values are primitive int, as in getUserInvoiceList. The merchant and user
     * invoice lists reach different service methods with the same argument shape.
     */
    public Observable<ApiResponse<InvoiceInfo>> getMerchantInvoiceList(int lastId, int pageSize) {
        return service.getMerchantInvoiceList(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * parkingGroupId is a primitive long, forwarded to getParkingListByParkingGroupId.
     * fetchParkingById, by contrast, asks for one lot's detail by parkId.
     */
    public Observable<ApiResponse<ParkingInfo>> fetchParking(long parkingGroupId) {
        return service.getParkingListByParkingGroupId(getToken(), parkingGroupId).compose(getIoToMainTransformer());
    }

    /**
     * lastId is a primitive long here, while most other list methods take an Integer or Long
     * cursor. The value is forwarded unchanged.
     */
    public Observable<ApiResponse<Feedback>> getFeedbackRecordList(long lastId, int pageSize) {
        return service.getFeedbackRecordList(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkRecordInfo>> getArrearsRecords(long lastId, int pageSize, List<String> plateNoList, List<Integer> plateColorList) {
        // plateNoList and plateColorList go to the service as lists.
        return service.getBagVehicleArrearsRecords(getToken(), lastId, pageSize, plateNoList, plateColorList).compose(getIoToMainTransformer());
    }

    /**
     * Nine values follow the token in this exact order. The boxed ones (profitParkId, duration,
     * payType) may be null and are forwarded as given. parkingGroupId, ruleId and plateColor are
     * primitives and always carry a value.
     */
    public Observable<OrderBean> createOrder(long parkingGroupId, Integer profitParkId, long ruleId, String startTime, Integer duration, Integer payType, String bagId, String plateNo, int plateColor) {
        return service.createBagOrderByParkingGroupId(getToken(), parkingGroupId, profitParkId, ruleId, startTime, duration, payType, bagId, plateNo, plateColor).compose(getIoToMainTransformer());
    }

    /**
     * parkId comes first here. registerBerthByLocate takes berthNo, plateNo and plateColor before
     * parkId and adds isForce, and the two return different types: ParkInResult here, BerthState
     * there.
     */
    public Observable<ParkInResult> registerBerthByInput(long parkId, String berthNo, String plateNo, int plateColor, int alarmType) {
        return service.registerBerthByInput(getToken(), parkId, berthNo, plateNo, plateColor, alarmType).compose(getIoToMainTransformer());
    }

    /**
     * The caller builds all parts, and no token is read here.
     */
    public Observable<BaseBean> changeAvatar(RequestBody token, RequestBody ts, RequestBody sr, RequestBody sign, MultipartBody.Part picture) {
        // The parts must arrive as token, ts, sr, sign. That is the order buildSignedParts returns
        // them in, at indexes 0 to 3. picture is the multipart file part.
        return service.changeAvatar(token, ts, sr, sign, picture).compose(getIoToMainTransformer());
    }

    public Observable<PicInfo> uploadPicture(File file) {
        // Empty key and value arrays mean the signature covers only sr, ts and token. args then
        // holds token, ts, sr and sign at indexes 0 to 3, which matches the service's parameter
        // order.
        RequestBody[] args = buildSignedParts(new String[0], new String[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        return service.uploadPicture(args[0], args[1], args[2], args[3], body).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent. signTrigger is boxed, so null is forwarded as given.
     */
    public Observable<ApiResponse<CityInfo>> getCityList(Integer signTrigger) {
        return service.getCityList(signTrigger).compose(getIoToMainTransformer());
    }

    /**
     * createCouponOrder, createMerchantCouponOrder, rechargeOrder and the bag, book and bill order
     * methods all return OrderBean, so their results can be handled the same way.
     */
    public Observable<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return service.createCouponOrder(getToken(), couponId, payType).compose(getIoToMainTransformer());
    }

    /**
     * lastId and pageSize are boxed, while year and month are primitive ints. All four go to
     * getFinishedParkingRecordsByMonth unchanged, in this order.
     */
    public Observable<ApiResponse<ParkRecordInfo>> getParkRecordsByMonth(Integer lastId, Integer pageSize, int year, int month) {
        return service.getFinishedParkingRecordsByMonth(getToken(), lastId, pageSize, year, month).compose(getIoToMainTransformer());
    }

    /**
     * batchId names the same batch that getMerchantCouponIssueInfo,
     * getMerchantCouponPurchaseableQty and getMerchantCouponRemainingQty take. Each of those three
     * returns a MerchantCoupon.
     */
    public Observable<OrderBean> createMerchantCouponOrder(Integer batchId, Integer count, Integer payType) {
        return service.createMerchantCouponOrder(getToken(), batchId, count, payType).compose(getIoToMainTransformer());
    }

    /**
     * Two cursor values, lastId and lastPlateState, follow the token. Then come pageSize,
     * requestType and searchKey. All are forwarded as given, nulls included.
     */
    public Observable<ApiResponse<MonitoredVehicleInfo>> getMonitoredPlateList(Integer lastId, Integer lastPlateState, Integer pageSize, Integer requestType, String searchKey) {
        return service.getMonitoredPlateList(getToken(), lastId, lastPlateState, pageSize, requestType, searchKey).compose(getIoToMainTransformer());
    }

    /**
     * order is a String passed without parsing. getOrderedDeductionList reads back a
     * DeductionSortInfo for the same plateId.
     */
    public Observable<BaseBean> setCustomDeductionOrder(Integer plateId, Integer isActive, String order) {
        return service.setCustomDeductionOrder(getToken(), plateId, isActive, order).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitInvoice(Integer invoiceTitleType, Integer invoiceAmount, String invoiceTitle, String taxpayerId, String billNo, String busiType, String phone, String taxpayerAddr, String taxpayerAccount, String remark, Long invoiceId, Long invoiceSubjectId, String busiTypeText) {
        // The thirteen values follow the token in exactly this order. invoiceId and invoiceSubjectId are
        // Long, while remark is a String.
        return service.submitInvoice(getToken(), invoiceTitleType, invoiceAmount, invoiceTitle, taxpayerId, billNo, busiType, phone, taxpayerAddr, taxpayerAccount, remark, invoiceId, invoiceSubjectId, busiTypeText).compose(getIoToMainTransformer());
    }

    /**
     * changeLicensePlate, bindLicensePlate and submitVehicleCertification all return PlateInfo.
     * bindLicensePlate is the only one of them without a plateId.
     */
    public Observable<PlateInfo> changeLicensePlate(Integer plateId, String plateNo, Integer plateColor, Integer isDefault) {
        return service.changeLicensePlate(getToken(), plateId, plateNo, plateColor, isDefault).compose(getIoToMainTransformer());
    }

    /**
     * giveTarget is a String and giveNumber an Integer, forwarded in that order before remark.
     */
    public Observable<MerchantCoupon> giveCoupon(Integer batchId, String giveTarget, Integer giveNumber, String remark) {
        return service.giveCoupon(getToken(), batchId, giveTarget, giveNumber, remark).compose(getIoToMainTransformer());
    }

    /**
     * Nine values follow the token. The three image URLs are plain strings, and this method
     * uploads nothing itself.
     */
    public Observable<PlateInfo> submitVehicleCertification(Integer plateId, String plateNo, Integer plateColor, String name, String phone, String idCardNum, String drivingLicenseFrontUrl, String drivingLicenseBackUrl, String carHeadUrl) {
        return service.submitVehicleCertification(getToken(), plateId, plateNo, plateColor, name, phone, idCardNum, drivingLicenseFrontUrl, drivingLicenseBackUrl, carHeadUrl).compose(getIoToMainTransformer());
    }

    /**
     * feedbackId is a String while parkId is a Long. Unlike submitFeedback, this call sends the
     * token.
     */
    public Observable<BaseBean> submitFeedbackForBusiness(Integer feedbackType, String feedbackId, Long parkId, String content) {
        return service.submitFeedbackForBusiness(getToken(), feedbackType, feedbackId, parkId, content).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent, so the call does not depend on a stored token.
     */
    public Observable<BaseBean> registerMobile(Integer deviceType, String deviceId, String deviceName) {
        return service.registerMobileDevice(deviceType, deviceId, deviceName).compose(getIoToMainTransformer());
    }

    /**
     * All five values are forwarded as given, the password included. No hashing or encoding
     * happens in this class.
     */
    public Observable<BaseBean> requestWithdrawal(Integer amount, String account, String realName, String password, Integer requestType) {
        return service.requestWithdrawal(getToken(), amount, account, realName, password, requestType).compose(getIoToMainTransformer());
    }

    /**
     * authType and authId fill slots six and seven, after the password pair and verificationCode,
     * and avatarUrl and nickName follow them. No token is read, as in the other login methods.
     */
    public Observable<LoginInfo> loginWithCredentials(Integer authType, String authId, String account, String verificationCode, String avatarUrl, String nickName, String cityName, Integer loginType, String deviceId, String deviceName) {
        // The first argument, 3, is what sets this call apart from loginByCode (1) and
        // loginByPhone (2). All three pass 2 in the twelfth slot. The password
        // slots get null here.
        return service.login(3, account, null, null, verificationCode, authType, authId, avatarUrl, nickName, cityName, loginType, 2, deviceId, deviceName).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> collectParkingLot(Long parkId) {
        // deleteParkingLotCollection undoes it.
        return service.collectParkingLot(getToken(), parkId).compose(getIoToMainTransformer());
    }

    /**
     * Takes a Long cursor and an Integer page size. getInvoiceOrderList uses the same pair, but it
     * calls getInvoiceableBillRecord.
     */
    public Observable<ApiResponse<NingGuoInvoiceRecordInfo>> getInvoiceRecords(Long lastId, Integer pageSize) {
        return service.getInvoiceRecords(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * requestType is forwarded after the paging pair. The service method called is
     * getActivityCodes.
     */
    public Observable<ApiResponse<ActivityCodeInfo>> getActivityCodeList(Long lastId, Integer pageSize, Integer requestType) {
        return service.getActivityCodes(getToken(), lastId, pageSize, requestType).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingFloorInfo>> getBerthInfo(Long parkId, Integer berthType, List<String> plateColorList, int businessType) {
        // plateColorList and businessType are forwarded after berthType. getParkingBerthType and
        // getRecommendBerthInfo send the same pair without berthType.
        return service.getBerthInfo(getToken(), parkId, berthType, plateColorList, businessType).compose(getIoToMainTransformer());
    }

    /**
     * Returns a single ParkingBookOrBagCapacity rather than an ApiResponse list.
     */
    public Observable<ParkingBookOrBagCapacity> getParkingBerthType(Long parkId, List<String> plateColorList, int businessType) {
        return service.getParkingBerthType(getToken(), parkId, plateColorList, businessType).compose(getIoToMainTransformer());
    }

    /**
     * Takes parkId and plateNo only, with no plate colour, unlike the berth registration calls.
     */
    public Observable<BaseBean> cancelMonitored(Long parkId, String plateNo) {
        return service.cancelMonitored(getToken(), parkId, plateNo).compose(getIoToMainTransformer());
    }

    /**
     * cmd is forwarded unchanged. getZigbeeLockState reads the state for the same parkId and
     * berthNo pair.
     */
    public Observable<BaseBean> controlZigbeeLock(Long parkId, String berthNo, Integer cmd) {
        return service.controlZigbeeLock(getToken(), parkId, berthNo, cmd).compose(getIoToMainTransformer());
    }

    /**
     * Seven values follow the token, and berthType and berthNo come last, after payType.
     */
    public Observable<OrderBean> createBookOrder(Long parkId, String plateNo, Integer plateColor, Integer duration, Integer payType, Integer berthType, String berthNo) {
        return service.createBookOrder(getToken(), parkId, plateNo, plateColor, duration, payType, berthType, berthNo).compose(getIoToMainTransformer());
    }

    /**
     * Goes to chargeOffActivityCode and returns a BaseBean. queryActivityCode sends the same
     * activityCode to verifyActivityCode and returns an ActivityCodeInfo.
     */
    public Observable<BaseBean> useActivityCode(String activityCode) {
        return service.chargeOffActivityCode(getToken(), activityCode).compose(getIoToMainTransformer());
    }

    public Observable<PlateInfo> bindLicensePlate(String plateNo, Integer plateColor) {
        return service.bindLicensePlate(getToken(), plateNo, plateColor).compose(getIoToMainTransformer());
    }

    /**
     * bindState is forwarded as given. getAuthBindInfo returns the AuthAccountInfo entries,
     * sending only the token.
     */
    public Observable<BaseBean> changeAuthBindState(String authId, Integer authType, Integer bindState) {
        return service.changeAuthBindState(getToken(), authId, authType, bindState).compose(getIoToMainTransformer());
    }

    /**
     * endValidDate is a String passed without parsing. getLockShareConfiguration reads back a
     * HikLockConfigureInfo for the same lockCode.
     */
    public Observable<BaseBean> setLockShareConfiguration(String lockCode, Integer shareLimit, Integer shareState, String endValidDate) {
        return service.setLockShareConfiguration(getToken(), lockCode, shareLimit, shareState, endValidDate).compose(getIoToMainTransformer());
    }

    /**
     * The service receives lockAddr before lockAlias here, while changeLockInfo sends lockAlias
     * before lockAddr.
     */
    public Observable<BaseBean> addLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        return service.addLock(getToken(), lockCode, roleType, lockAddr, lockAlias).compose(getIoToMainTransformer());
    }

    /**
     * getBillComplainDetailInfo and getBillComplainInfo take the same uniqueId and parkId and both
     * return BillComplainInfo, but they reach different service methods.
     */
    public Observable<BillComplainInfo> getBillComplainDetailInfo(String uniqueId, Long parkId) {
        return service.getBillComplainDetailInfo(getToken(), uniqueId, parkId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitFeedback(String content, Long userId, Integer advisor) {
        // No token is sent. advisor is passed before userId, the reverse of this
        // method's parameter order.
        return service.submitFeedback(content, advisor, userId).compose(getIoToMainTransformer());
    }

    /**
     * Works on one bill identified by uniqueId and parkId. createBatchBillPayOrder takes a list of
     * arrearsIds instead and has no parkId. couponCode is forwarded as given, nulls included.
     */
    public Observable<OrderBean> createBillPayOrder(String uniqueId, Long parkId, Integer payType, String couponCode, Integer busiType) {
        return service.createBillPayOrder(getToken(), uniqueId, parkId, payType, couponCode, busiType).compose(getIoToMainTransformer());
    }

    public Observable<ParkRecordInfo> fetchParkRecordByKey(String uniqueId, Long recordId, Long parkId, Integer couponState, String couponCode) {
        // The service receives recordId before uniqueId.
        return service.getParkRecordDetailInfo(getToken(), recordId, uniqueId, parkId, couponState, couponCode).compose(getIoToMainTransformer());
    }

    /**
     * complainType is a primitive int. The two times are Strings, passed without parsing or format
     * checks.
     */
    public Observable<BaseBean> submitBillComplain(String uniqueId, Long parkId, int complainType, String parkStartTime, String parkEndTime, String complainContent) {
        return service.submitBillComplain(getToken(), uniqueId, parkId, complainType, parkStartTime, parkEndTime, complainContent).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> addLockBeneficiaryByPhone(String phone, String lockCode) {
        return service.addLockBeneficiaryByPhone(getToken(), phone, lockCode).compose(getIoToMainTransformer());
    }

    /**
     * This is the token-carrying form of mapNearbySearch, and it adds radius, filter, requestSize
     * and containsBerth. Latitude and longitude are Strings in both.
     */
    public Observable<ApiResponse<ParkingInfo>> mapNearbySearchPro(String destLat, String destLng, Integer radius, String filter, Integer requestSize, Integer containsBerth) {
        return service.mapNearbySearchPro(getToken(), destLat, destLng, radius, filter, requestSize, containsBerth).compose(getIoToMainTransformer());
    }

    /**
     * Mode 1 fills password and passwordType. verificationCode and the four auth slots (authType,
     * authId, avatarUrl, nickName) are null.
     */
    public Observable<LoginInfo> loginByCode(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String deviceName) {
        return service.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(getIoToMainTransformer());
    }

    /**
     * The alias comes before the address here, the reverse of addLock.
     */
    public Observable<BaseBean> changeLockInfo(String lockCode, String lockAlias, String lockAddr) {
        return service.changeLockInfo(getToken(), lockCode, lockAlias, lockAddr).compose(getIoToMainTransformer());
    }

    /**
     * birthday is a String and gender an Integer, both forwarded unchanged.
     */
    public Observable<BaseBean> changeUserInfo(String nickName, String userName, String birthday, Integer gender) {
        return service.changeUserInfo(getToken(), nickName, userName, birthday, gender).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent. requestType is a String here, unlike the Integer requestType of the list
     * methods.
     */
    public Observable<ApiResponse<ParkingInfo>> searchParkingListByKeyword(String cityName, String keyword, String requestType, Integer requestSize, Integer containsBerth) {
        return service.searchParkingListByKeyword(cityName, keyword, requestType, requestSize, containsBerth).compose(getIoToMainTransformer());
    }

    /**
     * Of the credential slots, only verificationCode is filled. The four auth slots are null as in
     * mode 1.
     */
    public Observable<LoginInfo> loginByPhone(String account, String verificationCode, String cityName, Integer loginType, String deviceId, String deviceName) {
        // The password slots are null as in mode 3.
        return service.login(2, account, null, null, verificationCode, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(getIoToMainTransformer());
    }

    /**
     * isForce is a primitive int forwarded last. The argument order differs from
     * registerBerthByInput.
     */
    public Observable<BerthState> registerBerthByLocate(String berthNo, String plateNo, int plateColor, long parkId, int isForce) {
        return service.registerBerthByLocate(getToken(), berthNo, plateNo, plateColor, parkId, isForce).compose(getIoToMainTransformer());
    }

    /**
     * Goes to checkVehicleBagConditions. getBagPackageList sends the same plateNo, plateColor and
     * parkingGroupId, and puts bagId first.
     */
    public Observable<VehicleBagCondition> getVehicleBagCondition(String plateNo, int plateColor, long parkingGroupId) {
        return service.checkVehicleBagConditions(getToken(), plateNo, plateColor, parkingGroupId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagPackage>> getBagPackageList(String bagId, long parkingGroupId, String plateNo, int plateColor) {
        return service.getBagPackagesByParkingGroupId(getToken(), bagId, parkingGroupId, plateNo, plateColor).compose(getIoToMainTransformer());
    }

    /**
     * arrearsIds goes to the service as a list. This method does not check it for null or
     * emptiness.
     */
    public Observable<OrderBean> createBatchBillPayOrder(List<String> arrearsIds, Integer payType, String couponCode, Integer busiType) {
        return service.createBatchBillPayOrder(getToken(), arrearsIds, payType, couponCode, busiType).compose(getIoToMainTransformer());
    }

    /**
     * Only plate numbers are sent, with no colours, while addBagVehicles sends a colour list
     * alongside.
     */
    public Observable<BaseBean> deleteBagVehicles(List<String> plateNoList, String bagId) {
        return service.deleteBagPlate(getToken(), plateNoList, bagId).compose(getIoToMainTransformer());
    }

    /**
     * plateNoList and plateColorList are forwarded as two separate lists, and nothing here checks
     * that their sizes match. The result is a BagArrearsInfo rather than a plain BaseBean.
     */
    public Observable<BagArrearsInfo> addBagVehicles(List<String> plateNoList, List<Integer> plateColorList, String bagId) {
        return service.addBagPlate(getToken(), plateNoList, plateColorList, bagId).compose(getIoToMainTransformer());
    }

    // Builds the signed token, timestamp, nonce and signature parts of a multipart request
    public RequestBody[] buildSignedParts(String[] keys, String[] values) {
        // The same token string is both signed and returned as part 0, so the two always agree
        // within one call.
        String token = getToken();

        // A HashMap does not keep insertion order, so any ordering the signature needs is left to
        // SignUtil.sign.
        final Map<String, String> map = new HashMap<>();
        // A fresh random number and the current time in milliseconds are taken on every call, so
        // two calls with the same keys still yield different parts and signatures.
        String secureRandom = String.valueOf(SignUtil.randomNumber());
        String time = String.valueOf(System.currentTimeMillis());

        map.put("sr", secureRandom);
        map.put("ts", time);
        map.put("token", token);

        // keys and values are parallel arrays. values must be at least as long as keys or this
        // loop throws ArrayIndexOutOfBoundsException, and extra values are ignored. A repeated
        // key, sr, ts and token included, replaces the earlier entry. Example: keys {"a"} and
        // values {"1"} give a four-entry map (sr, ts, token, a) to sign.
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }

        // The extra pairs affect only the signature. They are not among the returned parts, so any
        // part carrying them must be built outside this method.
        String sign = SignUtil.sign(getContext(), map);

        // The order is fixed: 0 token, 1 ts, 2 sr, 3 sign. This matches changeAvatar's parameters
        // and the uploadPicture service call. All four parts use the multipart/form-data media
        // type.
        return new RequestBody[]{RequestBody.create(MediaType.parse("multipart/form-data"), token)
                , RequestBody.create(MediaType.parse("multipart/form-data"), time)
                , RequestBody.create(MediaType.parse("multipart/form-data"), secureRandom)
                , RequestBody.create(MediaType.parse("multipart/form-data"), sign)
        };
    }

    /**
     * This is the user-side counterpart of getMerchantInvoiceList, with the same int paging pair.
     */
    public Observable<ApiResponse<InvoiceInfo>> getUserInvoiceList(int lastId, int pageSize) {
        return service.getUserInvoiceList(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponIssueInfo(Integer batchId) {
        return service.getMerchantCouponIssueInfo(getToken(), batchId).compose(getIoToMainTransformer());
    }

    /**
     * amount and payType are forwarded as given, with no range check here.
     */
    public Observable<OrderBean> rechargeOrder(Integer amount, Integer payType) {
        return service.rechargeOrder(getToken(), amount, payType).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BookOrderInfo>> getBookOrderList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getBookOrderList(getToken(), lastId, pageSize, requestType).compose(getIoToMainTransformer());
    }

    /**
     * parkIds is a single Long, the same type collectParkingLot takes.
     */
    public Observable<BaseBean> deleteParkingLotCollection(Long parkIds) {
        return service.deleteParkingLotCollection(getToken(), parkIds).compose(getIoToMainTransformer());
    }

    /**
     * Forwards to getInvoiceableBillRecord.
     */
    public Observable<ApiResponse<NingGuoInvoiceOrder>> getInvoiceOrderList(Long lastId, Integer pageSize) {
        return service.getInvoiceableBillRecord(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * Returns one Berth, while getBerthInfo returns an ApiResponse of ParkingFloorInfo for the
     * same park.
     */
    public Observable<Berth> getRecommendBerthInfo(Long parkId, List<String> plateColorList, int businessType) {
        return service.getRecommendBerthInfo(getToken(), parkId, plateColorList, businessType).compose(getIoToMainTransformer());
    }

    public Observable<ZigbeeState> getZigbeeLockState(Long parkId, String berthNo) {
        return service.getZigbeeLockState(getToken(), parkId, berthNo).compose(getIoToMainTransformer());
    }

    /**
     * plateIds is a single String, unlike the Integer plateId of the other plate methods.
     */
    public Observable<BaseBean> deleteLicensePlate(String plateIds) {
        return service.deleteLicensePlate(getToken(), plateIds).compose(getIoToMainTransformer());
    }

    /**
     * Goes to the state-changing endpoint.
     */
    public Observable<AutoDeductionState> changeBalanceAutoDeductionState(String plateNo, Integer deductionState) {
        return service.changeBalanceAutoDeductionState(getToken(), plateNo, deductionState).compose(getIoToMainTransformer());
    }

    /**
     * The cursor is a String lastCode, not a numeric lastId as in the other list methods.
     */
    public Observable<ApiResponse<Coupon>> getUserCouponList(String lastCode, Integer pageSize, Integer requestType) {
        return service.getUserCouponList(getToken(), lastCode, pageSize, requestType).compose(getIoToMainTransformer());
    }

    /**
     * orderType, merchantId and groupIdStr follow orderNos, and all are forwarded as given.
     */
    public Observable<InvoiceURL> getInvoiceURL(String orderNos, Integer orderType, String merchantId, String groupIdStr) {
        return service.getInvoiceURL(getToken(), orderNos, orderType, merchantId, groupIdStr).compose(getIoToMainTransformer());
    }

    public Observable<BillComplainInfo> getBillComplainInfo(String uniqueId, Long parkId) {
        return service.getBillComplainInfo(getToken(), uniqueId, parkId).compose(getIoToMainTransformer());
    }

    /**
     * Takes the same uniqueId, parkId and busiType as createBillPayOrder, which also takes the
     * chosen couponCode.
     */
    public Observable<ChooseCouponListInfo> getBillUsableCouponList(String uniqueId, Long parkId, Integer busiType) {
        return service.getBillUsableCouponList(getToken(), uniqueId, parkId, busiType).compose(getIoToMainTransformer());
    }

    /**
     * Goes to cancelBag. getBagCancelPreview sends the same bagId to previewBagOrderCancelInfo and
     * returns a BagOrderCancelPreviewInfo.
     */
    public Observable<BaseBean> cancelBagOrder(String bagId, String cancelTime) {
        return service.cancelBag(getToken(), bagId, cancelTime).compose(getIoToMainTransformer());
    }

    /**
     * Takes the same arguments as loginByCode and builds the identical login call. It is the only
     * method here that composes getIoTransformer instead of getIoToMainTransformer, and it reads
     * no token.
     */
    public Observable<LoginInfo> loginByCodeWithToken(String account, String password, Integer passwordType, String cityName, Integer loginType, String deviceId, String deviceName) {
        return service.login(1, account, password, passwordType, null, null, null, null, null, cityName, loginType, 2, deviceId, deviceName).compose(getIoTransformer());
    }

    /**
     * Sends berthNo and String latitude and longitude along with the token.
     */
    public Observable<ApiResponse<ParkingInfo>> getParkingListByBerthNum(String berthNo, String latitude, String longitude) {
        return service.getParkingListByBerthNum(getToken(), berthNo, latitude, longitude).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponPurchaseableQty(Integer batchId) {
        return service.getMerchantCouponPurchaseableQty(getToken(), batchId).compose(getIoToMainTransformer());
    }

    /**
     * getBagOrderListForInvoice, getBookOrderListForInvoice, getMerchantCouponOrderListForInvoice
     * and getParkRecordListForInvoice share the Integer lastId and pageSize shape, each with its
     * own result type.
     */
    public Observable<ApiResponse<InvoiceBagOrder>> getBagOrderListForInvoice(Integer lastId, Integer pageSize) {
        return service.getBagOrderListForInvoice(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * The result is an UnusableMerchantCouponList wrapping MerchantCoupon, not an ApiResponse like
     * the other paged lists.
     */
    public Observable<UnusableMerchantCouponList<MerchantCoupon>> getMerchantCouponBatchList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getMerchantCouponBatchList(getToken(), lastId, pageSize, requestType).compose(getIoToMainTransformer());
    }

    public Observable<ActivityCodeDetailInfo> getActivityCodeDetail(Long activityId) {
        return service.getActivityCodeDetail(getToken(), activityId).compose(getIoToMainTransformer());
    }

    public Observable<PaymentCapacity> getPaymentCapacity(Long parkId, Integer orderType) {
        return service.getPaymentCapacity(getToken(), parkId, orderType).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> deleteLock(String lockCode) {
        return service.deleteLock(getToken(), lockCode).compose(getIoToMainTransformer());
    }

    /**
     * beneficinayId is forwarded second, after lockCode.
     */
    public Observable<BaseBean> deleteLockBeneficiary(String lockCode, Integer beneficinayId) {
        return service.deleteLockBeneficiary(getToken(), lockCode, beneficinayId).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> resendInvoice(String phone, Long invoiceId) {
        // invoiceId is a Long here.
        return service.resendInvoice(getToken(), phone, invoiceId).compose(getIoToMainTransformer());
    }

    /**
     * cancelTime is a String, as in cancelBagOrder. previewBookOrderCancelResult reads a preview
     * for the same orderNo.
     */
    public Observable<BaseBean> cancelBookOrder(String orderNo, String cancelTime) {
        return service.cancelBookOrder(getToken(), orderNo, cancelTime).compose(getIoToMainTransformer());
    }

    /**
     * Sends the caller's accessToken and openId in addition to the token from getToken, not in its
     * place.
     */
    public Observable<WxMiniProgramReqParam> getWXCarServiceMiniProgramReqParams(String accessToken, String openId, String plateNo) {
        return service.getWXCarServiceMiniProgramReqParams(getToken(), accessToken, openId, plateNo).compose(getIoToMainTransformer());
    }

    /**
     * Only the token is sent. getAccountDeleteCheckList and getAccountDeleteCheckResult also send
     * just the token, and both return AccountDeleteCheckList.
     */
    public Observable<BaseBean> deleteAccount() {
        return service.deleteAccount(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<MerchantCoupon> getMerchantCouponRemainingQty(Integer batchId) {
        return service.getMerchantCouponRemainingQty(getToken(), batchId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceBookOrder>> getBookOrderListForInvoice(Integer lastId, Integer pageSize) {
        return service.getBookOrderListForInvoice(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * requestType comes before the paging pair here, unlike getActivityCodeList and
     * getBookOrderList, which put it last.
     */
    public Observable<ApiResponse<ParkRecordInfo>> getParkRecordList(Integer requestType, Integer lastId, Integer pageSize) {
        return service.getParkRecordList(getToken(), requestType, lastId, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagPlateInfo>> getBagPlateSelectionList(Long parkId) {
        return service.getBagPlateSelectionList(getToken(), parkId).compose(getIoToMainTransformer());
    }

    /**
     * Goes to extractQRCode with the raw qrCode string.
     */
    public Observable<QRCodeResultBean> parseQRCode(String qrCode) {
        return service.extractQRCode(getToken(), qrCode).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<PlateDeductionInfo>> getAllPlateDeductionInfo(String openId, Integer deductionType) {
        return service.getAllPlateDeductionInfo(getToken(), openId, deductionType).compose(getIoToMainTransformer());
    }

    /**
     * Both passwords are forwarded as given, with no hashing in this class.
     */
    public Observable<BaseBean> changePassword(String originalPassword, String newPassword) {
        return service.changePassword(getToken(), originalPassword, newPassword).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent. register, resetPassword, getVerificationCode, submitVerificationCode and
     * isAccountRegistered all run without one.
     */
    public Observable<BaseBean> register(String phone, String password, String verificationCode) {
        return service.register(phone, password, verificationCode).compose(getIoToMainTransformer());
    }

    public Observable<AccountDeleteCheckList> getAccountDeleteCheckList() {
        return service.getAccountDeleteCheckList(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<DeductionSortInfo> getOrderedDeductionList(Integer plateId) {
        return service.getOrderedDeductionList(getToken(), plateId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceMerchantCouponOrder>> getMerchantCouponOrderListForInvoice(Integer lastId, Integer pageSize) {
        return service.getMerchantCouponOrderListForInvoice(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * The result is a FeedbackParkRecordList wrapping ParkRecordInfo. requestType comes first, as
     * in getParkRecordList.
     */
    public Observable<FeedbackParkRecordList<ParkRecordInfo>> getParkRecordListForFeedback(Integer requestType, Integer lastId, Integer pageSize) {
        return service.getParkRecordListForFeedback(getToken(), requestType, lastId, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BasePackage>> getBookPackageInfo(Long parkId) {
        return service.getBookPackageInfo(getToken(), parkId).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent; cityName is the only argument.
     */
    public Observable<ApiResponse<AdvertisingInfo>> getAdvertisingList(String cityName) {
        return service.getAdvertisingList(cityName).compose(getIoToMainTransformer());
    }

    /**
     * reset is forwarded as given, nulls included.
     */
    public Observable<HikLockShareCodeInfo> getLockShareCode(String lockCode, Integer reset) {
        return service.getLockShareCode(getToken(), lockCode, reset).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> changePhone(String phone, String verificationCode) {
        return service.changePhone(getToken(), phone, verificationCode).compose(getIoToMainTransformer());
    }

    /**
     * Has the same return type as getAccountDeleteCheckList but goes to a different service call.
     */
    public Observable<AccountDeleteCheckList> getAccountDeleteCheckResult() {
        return service.getAccountDeleteCheckResult(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<VehicleInfo> getUserVehicleDetailInfo(Integer plateId) {
        return service.getUserVehicleDetailInfo(getToken(), plateId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<MerchantCoupon>> getPurchasableCoupons(Integer lastId, Integer pageSize) {
        return service.getMerchantCouponPurchaseableList(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BargainInfo>> getUserBargainList(Integer lastId, Integer pageSize, Integer requestType) {
        return service.getUserBargainList(getToken(), lastId, pageSize, requestType).compose(getIoToMainTransformer());
    }

    public Observable<Feedback> getFeedBackRecordDetailInfo(Long recordId) {
        return service.getFeedBackRecordDetailInfo(getToken(), recordId).compose(getIoToMainTransformer());
    }

    /**
     * Goes to getBagOrderPlateList.
     */
    public Observable<ApiResponse<PlateInfo>> getBagVehicles(String bagId) {
        return service.getBagOrderPlateList(getToken(), bagId).compose(getIoToMainTransformer());
    }

    /**
     * Goes to isOrderEffect with orderNo and orderType.
     */
    public Observable<OrderState> getOrderState(String orderNo, Integer orderType) {
        return service.isOrderEffect(getToken(), orderNo, orderType).compose(getIoToMainTransformer());
    }

    /**
     * Forwards both invoiceId and invoiceNo to getInvoiceDetailWithNo. getInvoiceInfo sends only
     * invoiceId, to getInvoiceDetailInfo.
     */
    public Observable<InvoiceInfo> getInvoiceInfoByPlate(String invoiceId, String invoiceNo) {
        return service.getInvoiceDetailWithNo(getToken(), invoiceId, invoiceNo).compose(getIoToMainTransformer());
    }

    public Observable<AppConfigInfo> fetchAppConfig() {
        // "wingMan" is a fixed argument, also used by getCustomerServiceInfo. No token is sent.
        return service.getAppConfigInfo("wingMan").compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<InvoiceParkBillOrder>> getParkRecordListForInvoice(Integer lastId, Integer pageSize) {
        return service.getParkRecordListForInvoice(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * applyId is a Long, unlike the String invoiceId of getInvoiceInfo.
     */
    public Observable<NingGuoInvoiceDetailInfo> getInvoiceDetail(Long applyId) {
        return service.getInvoiceDetail(getToken(), applyId).compose(getIoToMainTransformer());
    }

    public Observable<BookOrderInfo> getBookOrderDetailInfo(String orderNo) {
        return service.getBookOrderDetailInfo(getToken(), orderNo).compose(getIoToMainTransformer());
    }

    /**
     * Sends no token and only the two coordinates. mapNearbySearchPro is the token-carrying form.
     */
    public Observable<ApiResponse<ParkingInfo>> mapNearbySearch(String destLat, String destLng) {
        return service.mapNearbySearch(destLat, destLng).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<AuthAccountInfo>> getAuthBindInfo() {
        return service.getAuthBindInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<Collection>> getParkingLotCollectionList(Integer lastId, Integer pageSize) {
        return service.getParkingLotCollectionList(getToken(), lastId, pageSize).compose(getIoToMainTransformer());
    }

    /**
     * Returns one lot by parkId as a single ParkingInfo rather than an ApiResponse.
     */
    public Observable<ParkingInfo> fetchParkingById(Long parkId) {
        return service.getParkingDetailInfo(getToken(), parkId).compose(getIoToMainTransformer());
    }

    /**
     * queryTime is a String passed without parsing.
     */
    public Observable<ConsumedActivityCodeList> getConsumedActivityCodes(String queryTime) {
        return service.getConsumedActivityCodes(getToken(), queryTime).compose(getIoToMainTransformer());
    }

    /**
     * invoiceId is a String here, while resendInvoice takes a Long.
     */
    public Observable<BaseBean> resendInvoiceByEmail(String eMail, String invoiceId) {
        return service.resendInvoiceByEmail(getToken(), eMail, invoiceId).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<BagableParkingGroup>> getBagableParkingGroups() {
        return service.getBagableParkingGroups(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<InvoiceInfo> getInvoiceInfo(String invoiceId) {
        return service.getInvoiceDetailInfo(getToken(), invoiceId).compose(getIoToMainTransformer());
    }

    /**
     * No token is sent; only account and newPassword go out.
     */
    public Observable<BaseBean> resetPassword(String account, String newPassword) {
        return service.resetPassword(account, newPassword).compose(getIoToMainTransformer());
    }

    /**
     * Returns the context passed to the constructor. Through getInstance this is the
     * application context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * No token is sent, and parkIds is a single String.
     */
    public Observable<ApiResponse<ParkingInfo>> getLeftParkingSpaceNum(String parkIds) {
        return service.getLeftParkingSpaceNum(parkIds).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> submitVerificationCode(String phone, String verificationCode) {
        return service.submitVerificationCode(phone, verificationCode).compose(getIoToMainTransformer());
    }

    /**
     * Sends the same fixed argument as fetchAppConfig, without a token.
     */
    public Observable<CustomerServiceInfo> getCustomerServiceInfo() {
        return service.getCustomerServiceInfo("wingMan").compose(getIoToMainTransformer());
    }

    /**
     * getLockDetailInfo and getHikLockInfo both return HikLock, from getLockDetailInfo and
     * getLockInfoByCode respectively.
     */
    public Observable<HikLock> getLockDetailInfo(String lockCode) {
        return service.getLockDetailInfo(getToken(), lockCode).compose(getIoToMainTransformer());
    }

    public Observable<BalanceRechargeInfo> getRechargePackageInfo() {
        return service.getRechargePackageInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLock> getHikLockInfo(String code) {
        return service.getLockInfoByCode(getToken(), code).compose(getIoToMainTransformer());
    }

    public Observable<ApiResponse<ParkingInfo>> getRecommendBookableParkingList() {
        return service.getRecommendBookableParkingList(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLockConfigureInfo> getLockShareConfiguration(String lockCode) {
        return service.getLockShareConfiguration(getToken(), lockCode).compose(getIoToMainTransformer());
    }

    /**
     * Goes to getUserBagRecords. getBagOrderDetail fetches one entry by bagId through
     * getUserBagRecordDetail.
     */
    public Observable<ApiResponse<BagOrderInfo>> getBagOrderList() {
        return service.getUserBagRecords(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<HikLockBeneficiaryShareInfo> getLockShareInfo(String lockCode) {
        return service.getLockShareInfo(getToken(), lockCode).compose(getIoToMainTransformer());
    }

    /**
     * Goes to getUserVariousInfo with the token only.
     */
    public Observable<VariousInfo> getVariousInfo() {
        return service.getUserVariousInfo(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<BagOrderDetail> getBagOrderDetail(String bagId) {
        return service.getUserBagRecordDetail(getToken(), bagId).compose(getIoToMainTransformer());
    }

    public Observable<WithdrawableAmountInfo> getWithdrawableAmountInfo() {
        return service.getWithdrawableAmountInfo(getToken()).compose(getIoToMainTransformer());
    }

    /**
     * requestType is a String here, not an Integer.
     */
    public Observable<ApiResponse<HikLock>> getUserLockList(String requestType) {
        return service.getUserLockList(getToken(), requestType).compose(getIoToMainTransformer());
    }

    public Observable<RegisteredBerthInfo> hasRegisteredBerth() {
        return service.hasRegisteredBerth(getToken()).compose(getIoToMainTransformer());
    }

    public Observable<BaseBean> getVerificationCode(String phone) {
        return service.getVerificationCode(phone).compose(getIoToMainTransformer());
    }

    public Observable<RegisteredState> isAccountRegistered(String account) {
        return service.isAccountRegistered(account).compose(getIoToMainTransformer());
    }

    public Observable<BagOrderCancelPreviewInfo> getBagCancelPreview(String bagId) {
        return service.previewBagOrderCancelInfo(getToken(), bagId).compose(getIoToMainTransformer());
    }

    /**
     * Returns only a preview. The cancellation itself is cancelBookOrder, a separate call.
     */
    public Observable<BookOrderCancelPreviewInfo> previewBookOrderCancelResult(String orderNo) {
        return service.previewBookOrderCancelResult(getToken(), orderNo).compose(getIoToMainTransformer());
    }

    public Observable<ActivityCodeInfo> queryActivityCode(String activityCode) {
        return service.verifyActivityCode(getToken(), activityCode).compose(getIoToMainTransformer());
    }
}
