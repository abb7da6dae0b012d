/*
 * Account data: phone number and password digest are set locally, while the user id, name and
 * is_sec_code flag are read-only.
 */
package com.velrolor.chebao.bean;

/**
 * 用户: phoneNum/password 只在本地保存(password 为摘要), 其余字段来自服务器
 */
public class User {

    /** is_sec_code / needctrlpassword: 需要控制密码 */
    public static final String FLAG_OPEN = "1";
    /** is_sec_code / needctrlpassword: 不需要控制密码 */
    public static final String FLAG_CLOSE = "0";

    private String phoneNum;
    private String password;
    private String userId;
    private String user_name;
    /**
     * Holds FLAG_OPEN or FLAG_CLOSE; compare with equals, and note that a missing value is null
     * and matches neither.
     */
    private String is_sec_code;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIs_sec_code() {
        return is_sec_code;
    }
}
