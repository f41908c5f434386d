/*
 * Holds a user's profile as Gson reads it: ids, names, phone, avatar, birthday, gender, a balance,
 * a permission array, role and tag strings, plate info and password fields. Boxed fields stay null
 * when their key is absent. Two helpers turn integer flags into booleans that read null as false.
 * The class implements Cloneable and exposes clone() so callers can take a copy.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseBean implements Cloneable {

    private String avatarUrl;
    /**
     * 钱包余额
     */
    @SerializedName("amount")
    private Integer balance;
    /**
     * Birthday is kept as the raw string; nothing here parses it.
     */
    private String birthday;
    private Integer gender;
    private Integer hasSetPassword;
    /**
     * No Integer getter exists for isFirstLogin; it is read only through isFirstLogin().
     */
    private Integer isFirstLogin;
    private Integer isRenameAllowed;
    private String nickName;
    private String password;
    private Integer passwordType;
    /**
     * getPermissions and setPermissions pass the same array reference in and out, so changing an
     * element through a returned array changes this bean.
     */
    private Integer[] permissions;
    private String phone;
    private PlateInfo plateInfo;
    /**
     * 角色集合
     */
    private String roleTypes;
    /**
     * 标签集合
     */
    private String tags;
    private Long userId;
    private String userName;
    private Integer userType;

    /**
     * Delegates to super.clone(); if that reaches Object.clone the copy is shallow, sharing the
     * permissions array, plateInfo and other objects with the original. Because the class is
     * Cloneable, Object.clone will not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Integer getBalance() {
        return balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getHasSetPassword() {
        return hasSetPassword;
    }

    public Integer getIsRenameAllowed() {
        return isRenameAllowed;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPasswordType() {
        return passwordType;
    }

    public Integer[] getPermissions() {
        return permissions;
    }

    public String getPhone() {
        return phone;
    }

    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    public String getRoleTypes() {
        return roleTypes;
    }

    public String getTags() {
        return tags;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserType() {
        return userType;
    }

    /**
     * 1 gives true; null, 0 or any other value give false.
     */
    public boolean isFirstLogin() {
        return isFirstLogin != null && isFirstLogin == 1;
    }

    /**
     * Same rule on hasSetPassword: only 1 gives true, while getHasSetPassword returns the raw
     * value.
     */
    public boolean isSetPassword() {
        return hasSetPassword != null && hasSetPassword == 1;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Writes the field Gson binds to the JSON key amount, so serialization sends the balance under
     * that name.
     */
    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHasSetPassword(Integer hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public void setIsFirstLogin(Integer isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setIsRenameAllowed(Integer isRenameAllowed) {
        this.isRenameAllowed = isRenameAllowed;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordType(Integer passwordType) {
        this.passwordType = passwordType;
    }

    public void setPermissions(Integer[] permissions) {
        this.permissions = permissions;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateInfo(PlateInfo plateInfo) {
        this.plateInfo = plateInfo;
    }

    public void setRoleTypes(String roleTypes) {
        this.roleTypes = roleTypes;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
