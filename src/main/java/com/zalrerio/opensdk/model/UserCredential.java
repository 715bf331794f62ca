/*
 * Holds a user's login type, user name, password and user ID, set through the constructor or
 * fromJson and written out by toJson under the same four keys fromJson reads.
 */
package com.zalrerio.opensdk.model;

import com.zalrerio.opensdk.http.JsonBindable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserCredential implements JsonBindable{
    /* 类型 */
    private int type;
    /* 用户名 */
    private String userName;
    /* 登录密码 */
    private String password;
    /* 用户ID */
    private String userId;

    public UserCredential(){
    }

    /**
     * Parameter order is type, userId, userName, password, unlike the field order, so callers must
     * pass the ID before the name.
     */
    public UserCredential(int type, String userId, String userName, String password){
        this.type = type;
        this.userName = userName;
        this.password = password;
        this.userId = userId;
    }

    public final int getType(){
        return type;
    }

    /**
     * Absent or null keys keep the current values; with the no-argument constructor, type stays 0.
     */
    @Override
    public final void fromJson(JSONObject json) throws JSONException {
        if (!json.isNull("type"))
            type = json.getInt("type");
        if (!json.isNull("userId"))
            userId = json.getString("userId");
        if (!json.isNull("userName"))
            userName = json.getString("userName");
        if (!json.isNull("password"))
            password = json.getString("password");
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getPassword() {
        return password;
    }

    public final JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("userName", userName);
            json.put("password", password);
            json.put("userId", userId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }

}
