// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private final String age;

    public UserInfo(String uid, String userName, String token, String age) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.age = age;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return age;
    }
}
