/*
 * Edits the signed-in user's profile. loadUserInfo copies the cached user info into a working
 * clone and shows it. updateGender and updateBirthday change that clone and send the profile
 * fields to the server, caching the clone once the request succeeds. uploadAvatar sends a signed
 * multipart request with the image; when the server reports an invalid token, reLogin logs in
 * again, stores the new login and retries the upload. loadUserInfo must run before the update
 * methods, since they read the field it sets.
 */
package com.hikvision.park.user;

import android.net.Uri;
import android.text.TextUtils;

import com.cloud.api.bean.UserInfo;
import com.cloud.api.CloudSdk;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.TokenInvalidException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.park.common.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView> implements UserInfoEditPresenterContract {

    /**
     * Working copy of the cached user info, set by loadUserInfo; edits land here first and are
     * cached only after the server accepts them.
     */
    private UserInfo userInfo;

    /**
     * Logs in again with the stored phone, password and password type, then uploads the image
     * again. uploadAvatar calls this when the token is reported invalid.
     */
    private void reLogin(final File image) {

        // This local reads the cached user info, not the working copy in the field, so the
        // password and settings come from the last saved login.
        final UserInfo userInfo = userManager.getUserInfo();
        String username = userInfo.getPhone();
        final String password = userInfo.getPassword();
        final int passwordType = userInfo.getPasswordType();
        String token = CloudSdk.getInstance(getContext()).getDeviceToken();
        // A missing device token is sent as an empty string rather than null.
        if (token == null) {
            token = "";
        }
        // Always true here, so the login call always receives 1 for auto-login.
        boolean autoLogin = true;
        String deviceId = DeviceUtils.getDeviceId(getContext());
        // The device label is the brand and the model joined by a single space.
        String phoneModel = DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel();
        request(BagRepository.login(username, password, passwordType, token, autoLogin ? 1 : 0, deviceId, phoneModel),
                loginResult -> {
                    // 更新新用户信息
                    loginResult.getUserInfo().setPassword(password);
                    // The returned user info gets the cached password, password type and
                    // set-password flag before it is saved, so these values survive the new login;
                    // the user type is set to 1.
                    loginResult.getUserInfo().setUserType(1);
                    loginResult.getUserInfo().setHasSetPassword(userInfo.getHasSetPassword());
                    loginResult.getUserInfo().setPasswordType(passwordType);
                    CloudSdk.getInstance(getContext()).saveLoginInfo(loginResult);
                    // The retry runs after saveLoginInfo, so it reads the token from CloudSdk
                    // after the new login has been stored.
                    uploadAvatar(image);
                }, e -> {
                    PLog.e(e);
                    if (e instanceof ApiException) {
                        int errorCode = ((ApiException) e).getErrorCode();
                        // 错误码为10008或10009时清除用户信息并退出
                        if (errorCode == 10008
                                || errorCode == 10009) {
                            userManager.clearUserInfo();
                            getBaseView().hideLoading();
                            getBaseView().toLogin();
                            return;
                        }
                    }
                    // Any other error, including an ApiException with another code, goes to the
                    // shared handler.
                    handleError(e);
                });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Sends the nickname, user name, birthday and gender from the working copy; a null or
        // empty birthday is sent as an empty string. The copy is cached only in the success
        // callback, so a failed request leaves the cache unchanged while the copy keeps the edit.
        request(BagRepository.updateUserInfo(userInfo.getNickName(), userInfo.getUserName(),
                TextUtils.isEmpty(userInfo.getBirthday()) ? "" : userInfo.getBirthday(),
                userInfo.getGender()), bean -> {
            // 缓存用户信息
            userManager.saveUserInfo(userInfo);
        });
    }

    /**
     * 更新性别
     */
    public void updateGender(int gender) {
        // An unchanged gender sends no request.
        if (gender == userInfo.getGender()) {
            return;
        }
        userInfo.setGender(gender);
        updateUserInfo();
    }

    /**
     * 更新头像
     */
    public void uploadAvatar(final File image) {
        // A missing file or an empty token ends the upload with only a log warning, and the view
        // gets no message.
        if (!image.exists()) {
            PLog.w("avatar not exist!");
            return;
        }
        String token = CloudSdk.getInstance(getContext()).getToken();
        if (TextUtils.isEmpty(token)) {
            PLog.w("token is empty");
            return;
        }
        // The signature covers only the random number, the timestamp and the token; the image is
        // not part of it.
        Map<String, String> params = new HashMap<>();
        String sr = String.valueOf(com.cloud.api.sign.SignUtils.randomNumber());
        String ts = String.valueOf(System.currentTimeMillis());
        params.put("sr", sr);
        params.put("ts", ts);
        params.put("token", token);
        String signCode = com.cloud.api.sign.SignUtils.sign(getContext(), params);

        // Each signed value travels as its own multipart text part next to the image part.
        RequestBody tokenBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), token);
        RequestBody tsBody = RequestBody.create(MediaType.parse("multipart/form-data"), ts);
        RequestBody srBody = RequestBody.create(MediaType.parse("multipart/form-data"), sr);
        RequestBody signCodeBody = RequestBody.create(MediaType.parse("multipart/form-data"), signCode);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), image);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", image.getName(), requestFile);
        // Loading is shown only after both early returns, so those returns never leave the loading
        // indicator up.
        getBaseView().showLoading();
        // On success the local file URI of the image is cached as the avatar link.
        request(BagRepository.uploadAvatar(tokenBody, tsBody, srBody, signCodeBody, body),
                bean -> {
                    // 缓存头像连接
                    userManager.saveAvatar(Uri.fromFile(image).toString());
                }, e -> {
                    // An invalid token starts reLogin, which retries this upload; every error is
                    // logged after it is dispatched.
                    if (e instanceof TokenInvalidException) {
                        reLogin(image);
                    } else {
                        handleError(e);
                    }
                    PLog.e(e);
                });
    }

    /**
     * 修改生日
     */
    public void updateBirthday(String birthday) {
        if (TextUtils.equals(birthday, userInfo.getBirthday())) {
            return;
        }
        userInfo.setBirthday(birthday);
        updateUserInfo();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        try {
            // The clone keeps edits off the cached object until saveUserInfo runs. If cloning
            // fails, the stack trace is printed and the field keeps its previous value, which is
            // null on the first call.
            userInfo = (UserInfo) userManager.getUserInfo().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        getView().showUserInfo(userInfo);
    }
}
