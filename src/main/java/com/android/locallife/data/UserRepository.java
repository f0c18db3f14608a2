/*
 * Sends account requests: SMS code, registration, login, password recovery, user center and
 * logout. Each method builds a string map, either empty or holding a single "p" field with a JSON
 * string passed through Des3.encode. It hands that map to a UserApi proxy from ConnectionManager
 * with an address from ServerAddressConstants, composes the call with ConnectionManager.io_main(),
 * and subscribes a CallBackObserver around the caller's callback. One shared instance is reached
 * through getInstance.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.UserApi;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.data.entity.UserCenterEntity;
import com.android.locallife.manager.CommonRequestParamManager;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.MACUtil;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

public class UserRepository {

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private UserRepository() {
    }

    public static UserRepository getInstance() {
        return Holder.instance;
    }

    /**
     * Wraps the phone number in encoded JSON; if building or sending throws, the stack trace is
     * printed and the callback is not called.
     */
    public void phoneCode(String phone_number, ConnectionCallBack<PhoneCodeEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone_number);
            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .phoneCode(ServerAddressConstants.PHONE_CODE_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides the credentials and share_code, sends device and app details taken from CommonUtils
     * and MACUtil using the application instance, with longitude and latitude fixed at "0".
     */
    public void register(String phone_number, String code, String pwd, String rpwd, String share_code, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone_number);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("rpwd", rpwd);
            jsonObject.put("share_code", share_code);
            jsonObject.put("channel", CommonUtils.getChannel(LifeCircleApplication.getInstance()));
            jsonObject.put("os", CommonUtils.getOs());
            jsonObject.put("screen_width", CommonUtils.getScreenWidth(LifeCircleApplication.getInstance()));
            jsonObject.put("screen_height", CommonUtils.getScreenHeight(LifeCircleApplication.getInstance()));

            jsonObject.put("os_version", CommonUtils.getOsVersion());
            jsonObject.put("app_version", CommonUtils.getVersionName(LifeCircleApplication.getInstance()));
            jsonObject.put("brand", CommonUtils.getBrand());
            jsonObject.put("model", CommonUtils.getModel());
            jsonObject.put("imei", CommonUtils.getImei(LifeCircleApplication.getInstance()));
            jsonObject.put("mac", MACUtil.getAdresseMAC(LifeCircleApplication.getInstance()));
            jsonObject.put("longitude", "0");
            jsonObject.put("latitude", "0");
            jsonObject.put("network", CommonUtils.getNetworkType(LifeCircleApplication.getInstance()));
            jsonObject.put("android_id", CommonUtils.getAndroidId(LifeCircleApplication.getInstance()));

            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .register(ServerAddressConstants.REGISTER_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        } catch (Exception e) {
            // The only method in this class whose catch reports to the callback; the others just
            // print the stack trace.
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailure(e, false);
        }

    }

    /**
     * Starts from the JSON object that CommonRequestParamManager creates rather than an empty one,
     * so whatever it holds goes inside "p" along with phone_number and vcode.
     */
    public void login(String phone_number, String vcode, ConnectionCallBack<LoginEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            jsonObject.put("phone_number", phone_number);
            jsonObject.put("vcode", vcode);
            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .login(ServerAddressConstants.LOGIN_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same credential fields as register, without share_code or device details, in
     * encoded "p" JSON.
     */
    public void findPassword(String phone_number, String code, String pwd, String rpwd, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone_number);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwd);
            jsonObject.put("rpwd", rpwd);
            map.put("p", Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .findPassword(ServerAddressConstants.FIND_PASSWORD_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses an empty form map; the user data comes back only through the callback, typed as
     * UserCenterEntity.
     */
    public void userCenter(ConnectionCallBack<UserCenterEntity> callBack) {
        try {
            HashMap<String, String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .userCenter(ServerAddressConstants.USER_CENTER_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses an empty form map; nothing in this method changes local state, so any follow-up depends
     * on the callback.
     */
    public void unLogin(ConnectionCallBack<BaseEntity> callBack){
        try {
            HashMap<String, String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(UserApi.class)
                    .unLogin(ServerAddressConstants.UNLOGIN_URL, map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the instance in a nested class, so it is built when Holder is first initialized on the
     * first getInstance call, and JVM class initialization runs that creation once.
     */
    private static class Holder {
        public static UserRepository instance = new UserRepository();
    }
}
