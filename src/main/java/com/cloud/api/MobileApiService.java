/*
 * Declares the app's HTTP contract with its backend as a Retrofit interface: Retrofit generates
 * the implementation at runtime, and each method becomes one POST to a path resolved against the
 * base URL. All but the last two methods send form-encoded bodies whose keys are the @Field
 * strings, not the Java parameter names. The last two send multipart bodies that carry a picture.
 * Every method returns an RxJava Observable of ApiResult, so nothing goes out until subscription,
 * and each new subscription sends a fresh request. List endpoints nest ApiResponse<T> inside
 * ApiResult, single-object endpoints put the bean there directly, and most calls carry a token
 * field.
 */
package com.cloud.api;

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
import com.cloud.api.response.ApiResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path, which must end
 * with '/'. The Observable return types only work if the Retrofit instance has an RxJava 2 call
 * adapter registered. The body converter must be able to build the nested ApiResult generics. A
 * non-2xx reply reaches subscribers as an error, not as an ApiResult.
 */
public interface MobileApiService {

    @POST("v1/mobile/getCityList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /**
     * Sends the same three device keys, deviceType, deviceId and deviceName, that login also
     * accepts, so both requests describe the device identically. It carries no token, and any
     * device value left null is omitted from the form.
     */
    @POST("v1/mobile/registerMobileDevice")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> registerMobileDevice(@Field("deviceType") Integer deviceType, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName);

    /**
     * Puts fourteen fields into one signature, covering password, verification-code and
     * authType/authId styles of sign-in. Every parameter is boxed or a String, so any left null is
     * dropped from the body and the server receives only the keys actually supplied. The result
     * type is LoginInfo rather than BaseBean.
     */
    @POST("v1/mobile/login")
    @FormUrlEncoded
    Observable<ApiResult<LoginInfo>> login(@Field("loginChannel") Integer loginChannel, @Field("account") String account, @Field("password") String password, @Field("passwordType") Integer passwordType, @Field("verificationCode") String verificationCode, @Field("authType") Integer authType, @Field("authId") String authId, @Field("avatarUrl") String avatarUrl, @Field("nickName") String nickName, @Field("cityName") String cityName, @Field("loginType") Integer loginType, @Field("deviceType") Integer deviceType, @Field("deviceId") String deviceId, @Field("deviceName") String deviceName);

    /**
     * Takes only the token and returns the standard list shape, ApiResult wrapping
     * ApiResponse<BagableParkingGroup>. The parkingGroupId values that the next calls require are
     * long primitives, so they cannot be omitted the way boxed fields can.
     */
    @POST("v1/mobile/getBagableParkingGroups")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BagableParkingGroup>>> getBagableParkingGroups(@Field("token") String token);

    /**
     * parkingGroupId is a primitive long, so it is always written to the form. A value of 0
     * becomes parkingGroupId=0 rather than disappearing, unlike a null boxed field.
     */
    @POST("v1/mobile/getParkingListByParkingGroupId")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> getParkingListByParkingGroupId(@Field("token") String token, @Field("parkingGroupId") long parkingGroupId);

    /**
     * Mixes primitive and boxed fields, which changes what reaches the server. For example, with
     * profitParkId null and plateColor 0, the body omits profitParkId entirely but still contains
     * plateColor=0, and parkingGroupId and ruleId are sent as well because they are primitive
     * longs. startTime travels as a caller-formatted string, unchanged apart from URL encoding.
     */
    @POST("v1/mobile/createBagOrderByParkingGroupId")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createBagOrderByParkingGroupId(@Field("token") String token, @Field("parkingGroupId") long parkingGroupId, @Field("profitParkId") Integer profitParkId, @Field("ruleId") long ruleId, @Field("startTime") String startTime, @Field("duration") Integer duration, @Field("payType") Integer payType, @Field("bagId") String bagId, @Field("plateNo") String plateNo, @Field("plateColor") int plateColor);

    /**
     * This call, getMerchantCouponRemainingQty and getMerchantCouponPurchaseableQty share one
     * shape: token plus an Integer batchId, returning a MerchantCoupon. Only the path tells them
     * apart, so a wrong path would still deserialize into the same bean type.
     */
    @POST("v1/mobile/getMerchantCouponIssueInfo")
    @FormUrlEncoded
    Observable<ApiResult<MerchantCoupon>> getMerchantCouponIssueInfo(@Field("token") String token, @Field("batchId") Integer batchId);

    /**
     * Has the same signature and result type as getUserInvoiceList below and differs only in path.
     * Paging is driven by the lastId and pageSize fields, and a null lastId omits that key from
     * the request.
     */
    @POST("v1/mobile/getMerchantInvoiceList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceInfo>>> getMerchantInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * year and month are primitive ints, so they are always sent, while the boxed lastId and
     * pageSize may be left out. Retrofit applies no date validation, so values such as month=13
     * are passed through as written.
     */
    @POST("v1/mobile/getFinishedParkingRecordsByMonth")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkRecordInfo>>> getFinishedParkingRecordsByMonth(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("year") int year, @Field("month") int month);

    /**
     * Returns OrderBean like the other order-creating calls here (createBagOrderByParkingGroupId,
     * createBookOrder, createBillPayOrder, createBatchBillPayOrder, rechargeOrder,
     * createCouponOrder). Each of them carries a payType field.
     */
    @POST("v1/mobile/createMerchantCouponOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createMerchantCouponOrder(@Field("token") String token, @Field("batchId") Integer batchId, @Field("count") Integer count, @Field("payType") Integer payType);

    /**
     * Pages on two values, lastId and lastPlateState, plus pageSize. requestType and searchKey
     * narrow the query, and a null searchKey drops that key entirely rather than sending an empty
     * search.
     */
    @POST("v1/mobile/getMonitoredPlateList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<MonitoredVehicleInfo>>> getMonitoredPlateList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("lastPlateState") Integer lastPlateState, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType, @Field("searchKey") String searchKey);

    /**
     * The ordering goes out as one String field named order, so any joining of entries happens
     * before this call and Retrofit only URL-encodes it. getOrderedDeductionList takes the same
     * plateId and returns a DeductionSortInfo.
     */
    @POST("v1/mobile/setCustomDeductionOrder")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> setCustomDeductionOrder(@Field("token") String token, @Field("plateId") Integer plateId, @Field("isActive") Integer isActive, @Field("order") String order);

    /**
     * Lives under v1/mobile/ocs/, as do resendInvoice, getInvoiceRecords, getInvoiceableBillRecord
     * and getInvoiceDetail. busiType is a String here but an Integer on the bill-payment calls, so
     * its value is serialized by toString either way. invoiceId and invoiceSubjectId are boxed
     * Longs that vanish from the form when null.
     */
    @POST("v1/mobile/ocs/invoice")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> submitInvoice(@Field("token") String token, @Field("invoiceTitleType") Integer invoiceTitleType, @Field("invoiceAmount") Integer invoiceAmount, @Field("invoiceTitle") String invoiceTitle, @Field("taxpayerId") String taxpayerId, @Field("billNo") String billNo, @Field("busiType") String busiType, @Field("phone") String phone, @Field("taxpayerAddr") String taxpayerAddr, @Field("taxpayerAccount") String taxpayerAccount, @Field("remark") String remark, @Field("invoiceId") Long invoiceId, @Field("invoiceSubjectId") Long invoiceSubjectId, @Field("busiTypeText") String busiTypeText);

    /**
     * Carries a userId instead of a token, and is the only feedback call without one.
     * submitFeedbackForBusiness sends the token together with type, id and park fields.
     */
    @POST("v1/mobile/feedback")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> submitFeedback(@Field("content") String content, @Field("advisor") Integer advisor, @Field("userId") Long userId);

    /**
     * Sits under v2, as do bindLicensePlate, getAllPlateInfo and deleteLicensePlate, while other
     * plate calls such as getUserVehicleDetailInfo stay on v1. Changing the version prefix changes
     * which server handler is reached.
     */
    @POST("v2/mobile/changeLicensePlate")
    @FormUrlEncoded
    Observable<ApiResult<PlateInfo>> changeLicensePlate(@Field("token") String token, @Field("plateId") Integer plateId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("isDefault") Integer isDefault);

    /**
     * giveTarget is a free-form String and giveNumber a boxed Integer. The reply is a
     * MerchantCoupon, the same bean that the batch lookup calls return.
     */
    @POST("v1/mobile/giveCoupon")
    @FormUrlEncoded
    Observable<ApiResult<MerchantCoupon>> giveCoupon(@Field("token") String token, @Field("batchId") Integer batchId, @Field("giveTarget") String giveTarget, @Field("giveNumber") Integer giveNumber, @Field("remark") String remark);

    /**
     * The three image fields are URL strings, not file parts, so this form request uploads no
     * image bytes. Only uploadPicture and changeAvatar send binary content.
     */
    @POST("v1/mobile/submitVehicleCertification")
    @FormUrlEncoded
    Observable<ApiResult<PlateInfo>> submitVehicleCertification(@Field("token") String token, @Field("plateId") Integer plateId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("name") String name, @Field("phone") String phone, @Field("idCardNum") String idCardNum, @Field("drivingLicenseFrontUrl") String drivingLicenseFrontUrl, @Field("drivingLicenseBackUrl") String drivingLicenseBackUrl, @Field("carHeadUrl") String carHeadUrl);

    @POST("v1/mobile/feedbackForBussiness")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> submitFeedbackForBusiness(@Field("token") String token, @Field("feedbackType") Integer feedbackType, @Field("feedbackId") String feedbackId, @Field("parkId") Long parkId, @Field("content") String content);

    /**
     * Sends amount, account, realName and password as plain form fields in the body.
     * getWithdrawableAmountInfo is the token-only call returning WithdrawableAmountInfo for the
     * same account.
     */
    @POST("v1/mobile/requestWithdrawal")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> requestWithdrawal(@Field("token") String token, @Field("amount") Integer amount, @Field("account") String account, @Field("realName") String realName, @Field("password") String password, @Field("requestType") Integer requestType);

    /**
     * Fetches a single Feedback by its Long recordId. getFeedbackRecordList returns the same
     * Feedback type in the paged list shape.
     */
    @POST("v1/mobile/getFeedBackRecordDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<Feedback>> getFeedBackRecordDetailInfo(@Field("token") String token, @Field("recordId") Long recordId);

    /**
     * A v2 path keyed by parkId and orderType, and the only method here returning PaymentCapacity.
     */
    @POST("v2/mobile/getPaymentCapacity")
    @FormUrlEncoded
    Observable<ApiResult<PaymentCapacity>> getPaymentCapacity(@Field("token") String token, @Field("parkId") Long parkId, @Field("orderType") Integer orderType);

    /**
     * Pages with a Long lastId, while many other list calls here use an Integer lastId. Both
     * serialize by toString, so the form text looks the same for the same number.
     */
    @POST("v1/mobile/getActivityCodes")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ActivityCodeInfo>>> getActivityCodes(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    @POST("v1/mobile/getBerthInfo")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingFloorInfo>>> getBerthInfo(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthType") Integer berthType, @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    /**
     * Sends two repeated-key lists. plateNoList holds Strings and plateColorList holds Integers,
     * and each element becomes its own entry. Retrofit does not check that the two lists have the
     * same length.
     */
    @POST("v1/mobile/getBagVehicleArrearsRecords")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkRecordInfo>>> getBagVehicleArrearsRecords(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize, @Field("plateNoList") List<String> plateNoList, @Field("plateColorList") List<Integer> plateColorList);

    @POST("v1/mobile/cancelMonitored")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> cancelMonitored(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNo") String plateNo);

    /**
     * Takes the same parkId and berthNo pair as getZigbeeLockState. cmd is a boxed Integer, so a
     * null command is simply omitted from the body.
     */
    @POST("v1/mobile/controlZigbeeLock")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> controlZigbeeLock(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo, @Field("cmd") Integer cmd);

    /**
     * berthType and berthNo are optional boxed and String fields, left out when null. duration and
     * payType come from the caller; no default is supplied here.
     */
    @POST("v1/mobile/createBookOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createBookOrder(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("duration") Integer duration, @Field("payType") Integer payType, @Field("berthType") Integer berthType, @Field("berthNo") String berthNo);

    /**
     * Accepts both recordId and the uniqueId plus parkId pair. Whichever are null are dropped, so
     * the server sees only the identifiers actually supplied, together with the coupon fields.
     */
    @POST("v1/mobile/getParkRecordDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<ParkRecordInfo>> getParkRecordDetailInfo(@Field("token") String token, @Field("recordId") Long recordId, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("couponState") Integer couponState, @Field("couponCode") String couponCode);

    /**
     * The manual-entry counterpart of registerBerthByLocate. It returns ParkInResult and takes an
     * alarmType, while the locate variant returns BerthState and takes isForce.
     */
    @POST("v1/mobile/registerBerthByInput")
    @FormUrlEncoded
    Observable<ApiResult<ParkInResult>> registerBerthByInput(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("alarmType") Integer alarmType);

    /**
     * Uses the same plateColorList and businessType fields as getBerthInfo and
     * getParkingBerthType, so each color in the list becomes a repeated key here too.
     */
    @POST("v1/mobile/getRecommendBerthInfo")
    @FormUrlEncoded
    Observable<ApiResult<Berth>> getRecommendBerthInfo(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    /**
     * Reads the settings that setLockShareConfiguration writes for the same lockCode. The writer
     * sends shareLimit, shareState and endValidDate, with the date as a caller-formatted string.
     */
    @POST("v1/mobile/getLockShareConfiguration")
    @FormUrlEncoded
    Observable<ApiResult<HikLockConfigureInfo>> getLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode);

    /**
     * plateColor and parkingGroupId are primitives and are always sent, while a null plateNo is
     * omitted.
     */
    @POST("v1/mobile/checkVehicleBagConditions")
    @FormUrlEncoded
    Observable<ApiResult<VehicleBagCondition>> checkVehicleBagConditions(@Field("token") String token, @Field("plateNo") String plateNo, @Field("plateColor") int plateColor, @Field("parkingGroupId") long parkingGroupId);

    /**
     * A v2 path. plateColor and parkingGroupId are primitives, as in checkVehicleBagConditions, so
     * zero values still appear in the form.
     */
    @POST("v2/mobile/getBagPackagesByParkingGroupId")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BagPackage>>> getBagPackagesByParkingGroupId(@Field("token") String token, @Field("bagId") String bagId, @Field("parkingGroupId") long parkingGroupId, @Field("plateNo") String plateNo, @Field("plateColor") int plateColor);

    @POST("v1/mobile/deleteLockBeneficiary")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteLockBeneficiary(@Field("token") String token, @Field("lockCode") String lockCode, @Field("beneficinayId") Integer beneficiaryId);

    /**
     * Pages on a String lastCode rather than a numeric lastId; null omits the cursor key.
     */
    @POST("v1/mobile/getUserCouponList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<Coupon>>> getUserCouponList(@Field("token") String token, @Field("lastCode") String lastCode, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    @POST("v1/mobile/setLockShareConfiguration")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> setLockShareConfiguration(@Field("token") String token, @Field("lockCode") String lockCode, @Field("shareLimit") Integer shareLimit, @Field("shareState") Integer shareState, @Field("endValidDate") String endValidDate);

    /**
     * orderNos and groupIdStr are each sent as one String field, so any list of orders is joined
     * before this call. Retrofit URL-encodes separators such as commas.
     */
    @POST("v1/mobile/getInvoiceURL")
    @FormUrlEncoded
    Observable<ApiResult<InvoiceURL>> getInvoiceURL(@Field("token") String token, @Field("orderNos") String orderNos, @Field("orderType") Integer orderType, @Field("merchantId") String merchantId, @Field("groupIdStr") String groupIdStr);

    /**
     * Has the same fields and BillComplainInfo result as getBillComplainInfo, and differs only in
     * path.
     */
    @POST("v1/mobile/getBillComplainDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<BillComplainInfo>> getBillComplainDetailInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * Returns ChooseCouponListInfo for a bill identified by uniqueId and parkId.
     * createBillPayOrder takes the same pair plus a couponCode, which is omitted when null.
     */
    @POST("v1/mobile/getBillUsableCouponList")
    @FormUrlEncoded
    Observable<ApiResult<ChooseCouponListInfo>> getBillUsableCouponList(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("busiType") Integer busiType);

    @POST("v1/mobile/createBillPayOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createBillPayOrder(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("payType") Integer payType, @Field("couponCode") String couponCode, @Field("busiType") Integer busiType);

    /**
     * parkStartTime and parkEndTime are strings passed through as the caller formatted them;
     * Retrofit does not parse or reformat them.
     */
    @POST("v1/mobile/submitBillComplain")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> submitBillComplain(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId, @Field("complainType") Integer complainType, @Field("parkStartTime") String parkStartTime, @Field("parkEndTime") String parkEndTime, @Field("complainContent") String complainContent);

    @POST("v1/mobile/addLockBeneficiaryByPhone")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> addLockBeneficiaryByPhone(@Field("token") String token, @Field("phone") String phone, @Field("lockCode") String lockCode);

    /**
     * Sends no token. requestType is a String here, unlike most Integer requestType fields, and
     * containsBerth is a boxed Integer dropped when null.
     */
    @POST("v1/mobile/searchParkingListByKeyword")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> searchParkingListByKeyword(@Field("cityName") String cityName, @Field("keyword") String keyword, @Field("requestType") String requestType, @Field("requestSize") Integer requestSize, @Field("containsBerth") Integer containsBerth);

    @POST("v1/mobile/registerBerthByLocate")
    @FormUrlEncoded
    Observable<ApiResult<BerthState>> registerBerthByLocate(@Field("token") String token, @Field("berthNo") String berthNo, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor, @Field("parkId") Long parkId, @Field("isForce") Integer isForce);

    /**
     * The token-bearing variant of mapNearbySearch. It adds radius, filter, requestSize and
     * containsBerth, and coordinates travel as strings exactly as the caller formatted them.
     */
    @POST("v1/mobile/mapNearbySearchPro")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> mapNearbySearchPro(@Field("token") String token, @Field("destLat") String destLat, @Field("destLng") String destLng, @Field("radius") Integer radius, @Field("filter") String filter, @Field("requestSize") Integer requestSize, @Field("containsBerth") Integer containsBerth);

    @POST("v1/mobile/changeLockInfo")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> changeLockInfo(@Field("token") String token, @Field("lockCode") String lockCode, @Field("lockAlias") String lockAlias, @Field("lockAddr") String lockAddr);

    /**
     * Every profile field is optional. Any null among nickName, userName, birthday or gender is
     * left out of the form rather than sent empty.
     */
    @POST("v1/mobile/changeUserInfo")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> changeUserInfo(@Field("token") String token, @Field("nickName") String nickName, @Field("userName") String userName, @Field("birthday") String birthday, @Field("gender") Integer gender);

    /**
     * arrearsIds expands to repeated arrearsIds keys, one per element. A null couponCode is
     * omitted, so the request then names no coupon.
     */
    @POST("v1/mobile/createBatchBillPayOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createBatchBillPayOrder(@Field("token") String token, @Field("arrearsIds") List<String> arrearsIds, @Field("payType") Integer payType, @Field("couponCode") String couponCode, @Field("busiType") Integer busiType);

    /**
     * Removes plates by number only, while addBagPlate sends both plateNoList and plateColorList
     * and returns BagArrearsInfo instead of BaseBean.
     */
    @POST("v1/mobile/deleteBagPlate")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteBagPlate(@Field("token") String token, @Field("plateNoList") List<String> plateNoList, @Field("bagId") String bagId);

    @POST("v1/mobile/addBagPlate")
    @FormUrlEncoded
    Observable<ApiResult<BagArrearsInfo>> addBagPlate(@Field("token") String token, @Field("plateNoList") List<String> plateNoList, @Field("plateColorList") List<Integer> plateColorList, @Field("bagId") String bagId);

    /**
     * Keyed only by cityName, with no token field.
     */
    @POST("v1/mobile/getAdvertisingList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<AdvertisingInfo>>> getAdvertisingList(@Field("cityName") String cityName);

    @POST("v2/mobile/getAllPlateInfo")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<PlateInfo>>> getAllPlateInfo(@Field("token") String token, @Field("type") Integer type);

    /**
     * Paged by an Integer lastId and pageSize. collectParkingLot and deleteParkingLotCollection
     * change the same collection by park id.
     */
    @POST("v1/mobile/getParkingLotCollectionList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<Collection>>> getParkingLotCollectionList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getUserBargainList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BargainInfo>>> getUserBargainList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    @POST("v1/mobile/getBagPlateSelectionList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BagPlateInfo>>> getBagPlateSelectionList(@Field("token") String token, @Field("parkId") Long parkId);

    @POST("v1/mobile/getFeedbackRecordList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<Feedback>>> getFeedbackRecordList(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getZigbeeLockState")
    @FormUrlEncoded
    Observable<ApiResult<ZigbeeState>> getZigbeeLockState(@Field("token") String token, @Field("parkId") Long parkId, @Field("berthNo") String berthNo);

    /**
     * Returns ParkingBookOrBagCapacity from the same inputs as getRecommendBerthInfo.
     */
    @POST("v1/mobile/getParkingBerthType")
    @FormUrlEncoded
    Observable<ApiResult<ParkingBookOrBagCapacity>> getParkingBerthType(@Field("token") String token, @Field("parkId") Long parkId, @Field("plateColorList") List<String> plateColorList, @Field("businessType") Integer businessType);

    @POST("v1/mobile/getConsumedActivityCodes")
    @FormUrlEncoded
    Observable<ApiResult<ConsumedActivityCodeList>> getConsumedActivityCodes(@Field("token") String token, @Field("queryTime") String queryTime);

    /**
     * The reset flag is a boxed Integer, so leaving it null omits the key rather than sending
     * zero.
     */
    @POST("v1/mobile/getLockShareCode")
    @FormUrlEncoded
    Observable<ApiResult<HikLockShareCodeInfo>> getLockShareCode(@Field("token") String token, @Field("lockCode") String lockCode, @Field("reset") Integer reset);

    /**
     * Identifies the linked account by authId and authType, the same pair login accepts.
     * getAuthBindInfo lists the current bindings.
     */
    @POST("v1/mobile/changeAuthBindState")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> changeAuthBindState(@Field("token") String token, @Field("authId") String authId, @Field("authType") Integer authType, @Field("bindState") Integer bindState);

    @POST("v1/mobile/addLock")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> addLock(@Field("token") String token, @Field("lockCode") String lockCode, @Field("roleType") Integer roleType, @Field("lockAddr") String lockAddr, @Field("lockAlias") String lockAlias);

    /**
     * Goes to v1/mobile/ocs/resendInvoice with a phone and a Long invoiceId. resendInvoiceByEmail
     * goes to v1/mobile/resendInvoice with eMail and a String invoiceId.
     */
    @POST("v1/mobile/ocs/resendInvoice")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> resendInvoice(@Field("token") String token, @Field("phone") String phone, @Field("invoiceId") Long invoiceId);

    /**
     * Pairs with previewBagOrderCancelInfo, which takes the same token and bagId and returns
     * BagOrderCancelPreviewInfo. cancelTime is a caller-formatted string.
     */
    @POST("v1/mobile/cancelBag")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> cancelBag(@Field("token") String token, @Field("bagId") String bagId, @Field("cancelTime") String cancelTime);

    /**
     * Carries accessToken and openId as separate fields in addition to the app token, so the three
     * values are distinct keys in the form.
     */
    @POST("v1/mobile/getWXCarServiceMiniProgramReqParams")
    @FormUrlEncoded
    Observable<ApiResult<WxMiniProgramReqParam>> getWXCarServiceMiniProgramReqParams(@Field("token") String token, @Field("accessToken") String accessToken, @Field("openId") String openId, @Field("plateNo") String plateNo);

    @POST("v1/mobile/getWithdrawableAmountInfo")
    @FormUrlEncoded
    Observable<ApiResult<WithdrawableAmountInfo>> getWithdrawableAmountInfo(@Field("token") String token);

    @POST("v1/mobile/getOrderedDeductionList")
    @FormUrlEncoded
    Observable<ApiResult<DeductionSortInfo>> getOrderedDeductionList(@Field("token") String token, @Field("plateId") Integer plateId);

    /**
     * One of three invoice-candidate lists with the same token, lastId and pageSize shape. The
     * others are getParkRecordListForInvoice and getBagOrderListForInvoice, and each returns its
     * own bean type.
     */
    @POST("v1/mobile/getBookOrderListForInvoice")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceBookOrder>>> getBookOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getBookOrderList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BookOrderInfo>>> getBookOrderList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    @POST("v1/mobile/getActivityCodeDetail")
    @FormUrlEncoded
    Observable<ApiResult<ActivityCodeDetailInfo>> getActivityCodeDetail(@Field("token") String token, @Field("activityId") Long activityId);

    /**
     * Pages with a Long lastId under the ocs prefix. getInvoiceDetail then takes an applyId, not
     * an invoiceId.
     */
    @POST("v1/mobile/ocs/getInvoiceRecords")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<NingGuoInvoiceRecordInfo>>> getInvoiceRecords(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    /**
     * Uses the v1 path with a String invoiceId. getInvoiceDetailWithNo maps to the v2
     * getInvoiceDetailInfo path and also sends invoiceNo.
     */
    @POST("v1/mobile/getInvoiceDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<InvoiceInfo>> getInvoiceDetailInfo(@Field("token") String token, @Field("invoiceId") String invoiceId);

    /**
     * openId and deductionType are optional keys, dropped when null.
     */
    @POST("v1/mobile/getAllPlateDeductionInfo")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<PlateDeductionInfo>>> getAllPlateDeductionInfo(@Field("token") String token, @Field("openId") String openId, @Field("deductionType") Integer deductionType);

    @POST("v1/mobile/getBillComplainInfo")
    @FormUrlEncoded
    Observable<ApiResult<BillComplainInfo>> getBillComplainInfo(@Field("token") String token, @Field("uniqueId") String uniqueId, @Field("parkId") Long parkId);

    /**
     * Sends no token, as is also true of isAccountRegistered, getVerificationCode,
     * submitVerificationCode and resetPassword. password goes out as a plain form field.
     */
    @POST("v1/mobile/register")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> register(@Field("phone") String phone, @Field("password") String password, @Field("verificationCode") String verificationCode);

    /**
     * latitude and longitude are strings passed through unchanged, so the caller decides the
     * number format.
     */
    @POST("v1/mobile/getParkingListByBerthNum")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> getParkingListByBerthNum(@Field("token") String token, @Field("berthNo") String berthNo, @Field("latitude") String latitude, @Field("longitude") String longitude);

    @POST("v1/mobile/hasRegisteredBerth")
    @FormUrlEncoded
    Observable<ApiResult<RegisteredBerthInfo>> hasRegisteredBerth(@Field("token") String token);

    @POST("v1/mobile/getMerchantCouponRemainingQty")
    @FormUrlEncoded
    Observable<ApiResult<MerchantCoupon>> getMerchantCouponRemainingQty(@Field("token") String token, @Field("batchId") Integer batchId);

    @POST("v1/mobile/getParkRecordListForInvoice")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceParkBillOrder>>> getParkRecordListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * Lists records by requestType with lastId paging. getParkRecordListForFeedback takes the same
     * four fields but returns a FeedbackParkRecordList wrapper, not ApiResponse.
     */
    @POST("v1/mobile/getParkRecordList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkRecordInfo>>> getParkRecordList(@Field("token") String token, @Field("requestType") Integer requestType, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/collectParkingLot")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> collectParkingLot(@Field("token") String token, @Field("parkId") Long parkId);

    @POST("v1/mobile/ocs/getInvoiceableBillRecord")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<NingGuoInvoiceOrder>>> getInvoiceableBillRecord(@Field("token") String token, @Field("lastId") Long lastId, @Field("pageSize") Integer pageSize);

    /**
     * Sends only destLat and destLng with no token. mapNearbySearchPro is the variant with more
     * parameters.
     */
    @POST("v1/mobile/mapNearbySearch")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> mapNearbySearch(@Field("destLat") String destLat, @Field("destLng") String destLng);

    /**
     * Switches balance auto-deduction for one plate number and returns the resulting
     * AutoDeductionState, not a bare BaseBean.
     */
    @POST("v1/mobile/changeBalanceAutoDeductionState")
    @FormUrlEncoded
    Observable<ApiResult<AutoDeductionState>> changeBalanceAutoDeductionState(@Field("token") String token, @Field("plateNo") String plateNo, @Field("deductionState") Integer deductionState);

    @POST("v1/mobile/changePhone")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> changePhone(@Field("token") String token, @Field("phone") String phone, @Field("verificationCode") String verificationCode);

    @POST("v1/mobile/getRechargePackageInfo")
    @FormUrlEncoded
    Observable<ApiResult<BalanceRechargeInfo>> getRechargePackageInfo(@Field("token") String token);

    @POST("v1/mobile/getUserVehicleDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<VehicleInfo>> getUserVehicleDetailInfo(@Field("token") String token, @Field("plateId") Integer plateId);

    @POST("v1/mobile/getMerchantCouponOrderListForInvoice")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceMerchantCouponOrder>>> getMerchantCouponOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * Returns UnusableMerchantCouponList rather than ApiResponse, so consumers must read a
     * different list wrapper from the other paged calls.
     */
    @POST("v1/mobile/getMerchantCouponBatchList")
    @FormUrlEncoded
    Observable<ApiResult<UnusableMerchantCouponList<MerchantCoupon>>> getMerchantCouponBatchList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize, @Field("requestType") Integer requestType);

    @POST("v1/mobile/ocs/getInvoiceDetail")
    @FormUrlEncoded
    Observable<ApiResult<NingGuoInvoiceDetailInfo>> getInvoiceDetail(@Field("token") String token, @Field("applyId") Long applyId);

    @POST("v1/mobile/getBagOrderPlateList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<PlateInfo>>> getBagOrderPlateList(@Field("token") String token, @Field("bagId") String bagId);

    /**
     * A v2 plate call that returns the created PlateInfo.
     */
    @POST("v2/mobile/bindLicensePlate")
    @FormUrlEncoded
    Observable<ApiResult<PlateInfo>> bindLicensePlate(@Field("token") String token, @Field("plateNo") String plateNo, @Field("plateColor") Integer plateColor);

    /**
     * Pairs with previewBookOrderCancelResult, which takes the same orderNo and returns
     * BookOrderCancelPreviewInfo.
     */
    @POST("v1/mobile/cancelBookOrder")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> cancelBookOrder(@Field("token") String token, @Field("orderNo") String orderNo, @Field("cancelTime") String cancelTime);

    @POST("v1/mobile/isAccountRegistered")
    @FormUrlEncoded
    Observable<ApiResult<RegisteredState>> isAccountRegistered(@Field("account") String account);

    @POST("v1/mobile/getMerchantCouponPurchaseableQty")
    @FormUrlEncoded
    Observable<ApiResult<MerchantCoupon>> getMerchantCouponPurchaseableQty(@Field("token") String token, @Field("batchId") Integer batchId);

    @POST("v1/mobile/rechargeOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> rechargeOrder(@Field("token") String token, @Field("amount") Integer amount, @Field("payType") Integer payType);

    @POST("v1/mobile/getParkRecordListForFeedback")
    @FormUrlEncoded
    Observable<ApiResult<FeedbackParkRecordList<ParkRecordInfo>>> getParkRecordListForFeedback(@Field("token") String token, @Field("requestType") Integer requestType, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    /**
     * The single Long is sent under the key parkIds, since the wire key comes from the annotation
     * and not the parameter name.
     */
    @POST("v1/mobile/deleteParkingLotCollection")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteParkingLotCollection(@Field("token") String token, @Field("parkIds") Long parkId);

    @POST("v1/mobile/getBookOrderDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token, @Field("orderNo") String orderNo);

    /**
     * orderType selects the kind of order whose state is returned as OrderState.
     */
    @POST("v1/mobile/isOrderEffect")
    @FormUrlEncoded
    Observable<ApiResult<OrderState>> isOrderEffect(@Field("token") String token, @Field("orderNo") String orderNo, @Field("orderType") Integer orderType);

    /**
     * Sends originalPassword and newPassword as plain form fields in the body.
     */
    @POST("v1/mobile/changePassword")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> changePassword(@Field("token") String token, @Field("originalPassword") String originalPassword, @Field("newPassword") String newPassword);

    @POST("v1/mobile/getVerificationCode")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> getVerificationCode(@Field("phone") String phone);

    @POST("v1/mobile/getUserInvoiceList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceInfo>>> getUserInvoiceList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getParkingDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<ParkingInfo>> getParkingDetailInfo(@Field("token") String token, @Field("parkId") Long parkId);

    /**
     * requestType is a String here. getLockDetailInfo and getLockInfoByCode each return a single
     * HikLock, keyed by lockCode and code respectively.
     */
    @POST("v1/mobile/getUserLockList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<HikLock>>> getUserLockList(@Field("token") String token, @Field("requestType") String requestType);

    @POST("v2/mobile/getInvoiceDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<InvoiceInfo>> getInvoiceDetailWithNo(@Field("token") String token, @Field("invoiceId") String invoiceId, @Field("invoiceNo") String invoiceNo);

    @POST("v1/mobile/getAuthBindInfo")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<AuthAccountInfo>>> getAuthBindInfo(@Field("token") String token);

    @POST("v1/mobile/getBagOrderListForInvoice")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<InvoiceBagOrder>>> getBagOrderListForInvoice(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getBookPackageInfo")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BasePackage>>> getBookPackageInfo(@Field("token") String token, @Field("parkId") Long parkId);

    @POST("v1/mobile/deleteLock")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteLock(@Field("token") String token, @Field("lockCode") String lockCode);

    @POST("v1/mobile/resendInvoice")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> resendInvoiceByEmail(@Field("token") String token, @Field("eMail") String eMail, @Field("invoiceId") String invoiceId);

    /**
     * Both account-deletion checks return AccountDeleteCheckList, and only the path,
     * accountDeleteCheckResult versus accountDeleteCheckList, separates them.
     */
    @POST("v1/mobile/accountDeleteCheckResult")
    @FormUrlEncoded
    Observable<ApiResult<AccountDeleteCheckList>> getAccountDeleteCheckResult(@Field("token") String token);

    @POST("v1/mobile/createCouponOrder")
    @FormUrlEncoded
    Observable<ApiResult<OrderBean>> createCouponOrder(@Field("token") String token, @Field("couponId") Integer couponId, @Field("payType") Integer payType);

    @POST("v1/mobile/verifyActivityCode")
    @FormUrlEncoded
    Observable<ApiResult<ActivityCodeInfo>> verifyActivityCode(@Field("token") String token, @Field("activityCode") String activityCode);

    @POST("v1/mobile/getUserVariousInfo")
    @FormUrlEncoded
    Observable<ApiResult<VariousInfo>> getUserVariousInfo(@Field("token") String token);

    @POST("v1/mobile/getMerchantCouponPurchaseableList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<MerchantCoupon>>> getMerchantCouponPurchaseableList(@Field("token") String token, @Field("lastId") Integer lastId, @Field("pageSize") Integer pageSize);

    @POST("v1/mobile/getLockDetailInfo")
    @FormUrlEncoded
    Observable<ApiResult<HikLock>> getLockDetailInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    @POST("v1/mobile/getRecommendBookableParkingList")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> getRecommendBookableParkingList(@Field("token") String token);

    @POST("v1/mobile/getLockShareInfo")
    @FormUrlEncoded
    Observable<ApiResult<HikLockBeneficiaryShareInfo>> getLockShareInfo(@Field("token") String token, @Field("lockCode") String lockCode);

    @POST("v1/mobile/accountDeleteCheckList")
    @FormUrlEncoded
    Observable<ApiResult<AccountDeleteCheckList>> getAccountDeleteCheckList(@Field("token") String token);

    @POST("v1/mobile/resetPassword")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> resetPassword(@Field("account") String account, @Field("newPassword") String newPassword);

    @POST("v1/mobile/getUserBagRecords")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<BagOrderInfo>>> getUserBagRecords(@Field("token") String token);

    @POST("v1/mobile/extractQRCode")
    @FormUrlEncoded
    Observable<ApiResult<QRCodeResultBean>> extractQRCode(@Field("token") String token, @Field("qrCode") String qrCode);

    /**
     * Sends a single wingMan field with no token, the same shape as getCustomerServiceInfo.
     */
    @POST("v1/mobile/getAppConfigInfo")
    @FormUrlEncoded
    Observable<ApiResult<AppConfigInfo>> getAppConfigInfo(@Field("wingMan") String wingMan);

    @POST("v1/mobile/submitVerificationCode")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> submitVerificationCode(@Field("phone") String phone, @Field("verificationCode") String verificationCode);

    @POST("v1/mobile/deleteAccount")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteAccount(@Field("token") String token);

    @POST("v1/mobile/chargeOffActivityCode")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> chargeOffActivityCode(@Field("token") String token, @Field("activityCode") String activityCode);

    /**
     * No token. parkIds is one String field, so several ids must be joined into it before the
     * call.
     */
    @POST("v1/mobile/getLeftParkingSpaceNum")
    @FormUrlEncoded
    Observable<ApiResult<ApiResponse<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);

    /**
     * plateIds is one String field rather than a List, so it produces a single key instead of
     * repeated keys.
     */
    @POST("v2/mobile/deleteLicensePlate")
    @FormUrlEncoded
    Observable<ApiResult<BaseBean>> deleteLicensePlate(@Field("token") String token, @Field("plateIds") String plateIds);

    @POST("v1/mobile/getCustomerServiceInfo")
    @FormUrlEncoded
    Observable<ApiResult<CustomerServiceInfo>> getCustomerServiceInfo(@Field("wingMan") String wingMan);

    @POST("v1/mobile/getUserBagRecordDetail")
    @FormUrlEncoded
    Observable<ApiResult<BagOrderDetail>> getUserBagRecordDetail(@Field("token") String token, @Field("bagId") String bagId);

    @POST("v1/mobile/getLockInfoByCode")
    @FormUrlEncoded
    Observable<ApiResult<HikLock>> getLockInfoByCode(@Field("token") String token, @Field("code") String code);

    @POST("v1/mobile/previewBagOrderCancelInfo")
    @FormUrlEncoded
    Observable<ApiResult<BagOrderCancelPreviewInfo>> previewBagOrderCancelInfo(@Field("token") String token, @Field("bagId") String bagId);

    @POST("v1/mobile/previewBookOrderCancelResult")
    @FormUrlEncoded
    Observable<ApiResult<BookOrderCancelPreviewInfo>> previewBookOrderCancelResult(@Field("token") String token, @Field("orderNo") String orderNo);

    @Multipart
    @POST("v1/mobile/uploadPicture")
    Observable<ApiResult<PicInfo>> uploadPicture(@Part("token") RequestBody token,
                                        @Part("ts") RequestBody ts,
                                        @Part("sr") RequestBody sr,
                                        @Part("sign") RequestBody sign,
                                        @Part MultipartBody.Part picture);

    /**
     * Has the same part layout as uploadPicture: the token, ts, sr and sign parts plus one
     * self-named picture part. It returns a BaseBean instead of PicInfo.
     */
    @Multipart
    @POST("v1/mobile/changeAvatar")
    Observable<ApiResult<BaseBean>> changeAvatar(@Part("token") RequestBody token,
                                        @Part("ts") RequestBody ts,
                                        @Part("sr") RequestBody sr,
                                        @Part("sign") RequestBody sign,
                                        @Part MultipartBody.Part picture);
}
