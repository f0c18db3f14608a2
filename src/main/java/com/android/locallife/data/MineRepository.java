/*
 * Issues the profile-area network requests, such as balance, favorites, payments, account
 * bindings, messages and profile edits. Each public method builds a string map of parameters, gets
 * a MineApi proxy from ConnectionManager, and calls the matching endpoint with an address from
 * ServerAddressConstants. It composes the call with ConnectionManager.io_main() and subscribes a
 * CallBackObserver that wraps the caller's callback, so results reach the caller only through that
 * callback. Parameters travel either as plain form fields or as a single "p" field holding a JSON
 * string passed through Des3.encode. This class declares no fields of its own, and instances come
 * from createRepository.
 */
package com.android.locallife.data;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.MineApi;
import com.android.locallife.data.entity.AccountBalanceEntity;
import com.android.locallife.data.entity.ApprenticeEntity;
import com.android.locallife.data.entity.ApprenticeListEntity;
import com.android.locallife.data.entity.BindWxInfo;
import com.android.locallife.data.entity.CareerListEntity;
import com.android.locallife.data.entity.FindInvitationCodeEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.InvitationCodeAwardEntity;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.MessageEntity;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.data.entity.UpadteVersionEntity;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.mine.entity.PayHistoryEntity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Extends BaseRepository so RepositoryFactory.createReposity can build it reflectively, which
 * relies on the implicit public no-argument constructor staying in place.
 */
public class MineRepository extends BaseRepository{
    /**
     * Delegates to RepositoryFactory, so each call yields a new instance, or null when reflective
     * construction fails, since the factory returns null instead of throwing.
     */
    public static MineRepository createRepository(){
        return RepositoryFactory.createReposity(MineRepository.class);
    }

    /**
     * Requests the account balance with an empty JSON body: the empty object serializes to {}, and
     * that string, after Des3.encode, is sent as the only field "p".
     */
    public void accountBalance(ConnectionCallBack<AccountBalanceEntity> callBack) {
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            String str = jsonObject.toString();
            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .accountBalance(ServerAddressConstants.ACCOUNT_BALANCE,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            // Any exception while building or subscribing the request lands here; the callback is
            // told through onFailure(e, false), and a null callback is skipped.
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * The share code goes as a plain form field, not inside the encoded "p" wrapper; a null code
     * is stored in the map as null rather than rejected.
     */
    public void bindInvitationCode(String share_code, ConnectionCallBack<InvitationCodeAwardEntity> callBack) {
        try {
            Map<String,String> map = new HashMap<String,String>();
            map.put("share_code",share_code);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindInvitationCode(ServerAddressConstants.BIND_INVITATION_CODE,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * Sends an empty form map, because the call takes a map argument even though no caller data is
     * needed.
     */
    public void findInvitationCode(ConnectionCallBack<FindInvitationCodeEntity> callBack) {
        try {
            HashMap<String,String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .findInvitationCode(ServerAddressConstants.FIND_INVITATION_CODE,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * Pages through favorites: start and count become decimal strings, so start 20 and count 10
     * give startIndex "20" and itemCount "10" inside the encoded "p" JSON, together with type.
     */
    public void favoriteList(int start, int count, String type, ConnectionCallBack<HomeEntity> callBack) {
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex",String.valueOf(start));
            jsonObject.put("itemCount",String.valueOf(count));
            jsonObject.put("type",type);
            map.put("p",Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .favoriteList(ServerAddressConstants.FAVORITE_LIST_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * Builds the same body as favoriteList and uses the same FAVORITE_LIST_URL; only the MineApi
     * method differs, which lets the response be typed as VideoEntity instead of HomeEntity.
     */
    public void favoriteVideoList(int start, int count, String type, ConnectionCallBack<VideoEntity> callBack) {
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("startIndex",String.valueOf(start));
            jsonObject.put("itemCount",String.valueOf(count));
            jsonObject.put("type",type);
            map.put("p",Des3.encode(jsonObject.toJSONString()));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .favoriteVideoList(ServerAddressConstants.FAVORITE_LIST_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * Feedback goes as two plain form fields, email and content, without the encoded "p" wrapper.
     */
    public void addAdvise(String email, String content, ConnectionCallBack<BaseEntity> callBack) {
        try {
            Map<String,String> map = new HashMap<String,String>();
            map.put("email",email);
            map.put("content",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .addAdvise(ServerAddressConstants.ADD_ADVISE_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack != null) callBack.onFailure(e,false);
        }
    }

    /**
     * Has no try/catch, unlike most methods here, so an exception while creating the proxy or
     * subscribing propagates to the caller and the callback is not told.
     */
    public void getCareerList(ConnectionCallBack<CareerListEntity> callBack) {
        HashMap<String, String> map = new HashMap<>();
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .careerList(ServerAddressConstants.MINE_CAREER_LIST, map).compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
    }

    /**
     * Builds a two-entry form of "cmd" plus one caller-chosen field; if key is "cmd" itself, value
     * replaces cmd because HashMap keeps the last put. Exceptions propagate to the caller.
     */
    public void modMineInfo(String cmd, String key, String value, ConnectionCallBack<BaseEntity> callBack) {
        Map<String,String> map = new HashMap<>();
        map.put("cmd",cmd);
        map.put(key,value);
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .modInfo(ServerAddressConstants.MINE_MOD_INFO,map)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
    }


    /**
     * Sends the caller's map as the whole form to the same MINE_MOD_INFO address, so the caller
     * must supply cmd and every field itself; the map is passed on as is, not copied here.
     */
    public void modMineInfo(Map<String,String> map, ConnectionCallBack<BaseEntity> callBack) {
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .modInfo(ServerAddressConstants.MINE_MOD_INFO,map)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
    }

    /**
     * Like accountBalance, encodes an empty JSON object, so the request carries a "p" field with
     * no data inside it.
     */
    public void getPayInfo(ConnectionCallBack<PayInfoEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            String str = jsonObject.toString();
            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .payInfo(ServerAddressConstants.MINE_PAY_INFO_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * Sends type and code inside the encoded "p" JSON; no check is made here on their values.
     */
    public void pay(String type,String code,ConnectionCallBack<BaseEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            jsonObject.put("code",code);

            String str = jsonObject.toString();

            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .pay(ServerAddressConstants.MINE_PAY_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     *  获取支付记录
     */
    public void payHistory(ConnectionCallBack<PayHistoryEntity> callBack){
        // The request takes no parameters, but an empty map is still passed because the MineApi
        // method takes a map argument.
        try {
            HashMap<String,String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .payHistory(ServerAddressConstants.MINE_PAY_HISTORY_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * 绑定微信
     */
    public void bindWX(String type, String realname, Map<String,String> map, ConnectionCallBack<BaseEntity> callBack){
        // Builds the encoded body from the login profile data in map; a null map throws
        // NullPointerException inside the try, which then reaches the callback as onFailure.
        try {
            Map<String,String> params = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",type);
            jsonObject.put("realname",realname);

            // Copies fields under the server's names: name becomes nickname, profile_image_url
            // becomes headimage and gender becomes sex, while openid, province, city, country and
            // unionid keep their keys. A key missing from map gives null for that field.
            jsonObject.put("openid", map.get("openid"));
            jsonObject.put("nickname", map.get("name"));
            jsonObject.put("headimage", map.get("profile_image_url"));
            jsonObject.put("sex", map.get("gender"));
            jsonObject.put("province", map.get("province"));
            jsonObject.put("city", map.get("city"));
            jsonObject.put("country", map.get("country"));
            jsonObject.put("unionid", map.get("unionid"));

            String str = jsonObject.toString();

            String content = Des3.encode(str);
            // The encoded JSON goes into a separate params map, so the caller's map is left
            // unchanged.
            params.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindWX(ServerAddressConstants.MINE_BIND_WX_URL,params)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }

    }

    /**
     * Sends realname and account inside the encoded "p" JSON, with the same failure path as the
     * other encoded requests.
     */
    public void bindAliPay(String realname, String account, ConnectionCallBack<BaseEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("realname",realname);
            jsonObject.put("account",account);

            String str = jsonObject.toString();

            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindAliPay(ServerAddressConstants.MINE_BIND_ALIPAY_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }

    }

    /**
     *  获取我的徒弟信息
     */
    public void apprenticeInfo(ConnectionCallBack<ApprenticeEntity> callBack){
        // Uses an empty form map; the result arrives only through the callback, typed as
        // ApprenticeEntity.
        try {
            HashMap<String,String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .apprenticeInfo(ServerAddressConstants.MINE_APPRENTICE_INFO_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     *  获取我的徒弟列表
     */
    public void apprenticeList(ConnectionCallBack<ApprenticeListEntity> callBack){
        // Uses an empty form map, like apprenticeInfo, but with its own address, and the result is
        // typed as ApprenticeListEntity.
        try {
            HashMap<String,String> map = new HashMap<>();
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .apprenticeList(ServerAddressConstants.MINE_APPRENTICE_LIST_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * Identifies the favorite by rowkey as a plain form field; a null rowkey is put in the map as
     * null rather than rejected here.
     */
    public void cancelFavorite(String rowkey,ConnectionCallBack<BaseEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            map.put("rowkey",rowkey);

            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .cancelFavorite(ServerAddressConstants.MINE_CANCEL_FAVORITE_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     *  获取消息列表
     */
    public void messages(int startIndex,int itemCount,ConnectionCallBack<MessageEntity> callBack){
        // Adds the sprout_key that CommonUtils derives from LifeCircleApplication.getInstance(),
        // so the application instance must exist. Paging values go as strings, so startIndex 0 and
        // itemCount 20 become "0" and "20".
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            jsonObject.put("startIndex",String.valueOf(startIndex));
            jsonObject.put("itemCount",String.valueOf(itemCount));

            String str = jsonObject.toString();

            String content = Des3.encode(str);
            map.put("p",content);

            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .messages(ServerAddressConstants.MINE_MESSAGE_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     *  检测版本更新
     */
    public void updateVersion(String channel,int version_code,ConnectionCallBack<UpadteVersionEntity> callBack){
        // Sends channel and versionCode as plain form fields; a version_code of 12 is sent as the
        // string "12".
        try {
            Map<String,String> map = new HashMap<String,String>();
            map.put("channel",channel);
            map.put("versionCode",String.valueOf(version_code));
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .updateVersion(ServerAddressConstants.UPDATEVERSION_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));

        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }

    }

    /**
     * Builds exactly the same encoded body as messages and calls the same MineApi.messages method;
     * only the address, MINE_NOTICE_URL, differs, and the result is still typed as MessageEntity.
     */
    public void notices(int startIndex,int itemCount,ConnectionCallBack<MessageEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sprout_key", CommonUtils.getSproutKey(LifeCircleApplication.getInstance()));
            jsonObject.put("startIndex",String.valueOf(startIndex));
            jsonObject.put("itemCount",String.valueOf(itemCount));

            String str = jsonObject.toString();

            String content = Des3.encode(str);
            map.put("p",content);

            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .messages(ServerAddressConstants.MINE_NOTICE_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * Copies every field of bindWxInfo, including the phone_number and code the user entered, into
     * the encoded "p" JSON, and the result is typed as LoginEntity. A null bindWxInfo throws
     * inside the try and reaches the callback as onFailure.
     */
    public void bindPhone(BindWxInfo bindWxInfo, ConnectionCallBack<LoginEntity> callBack){
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", bindWxInfo.openid);
            jsonObject.put("nickname", bindWxInfo.nickname);
            jsonObject.put("headimage", bindWxInfo.headimage);
            jsonObject.put("phone_number", bindWxInfo.phone_number);
            jsonObject.put("code", bindWxInfo.code);

            jsonObject.put("sex", bindWxInfo.sex);
            jsonObject.put("province", bindWxInfo.province);
            jsonObject.put("city", bindWxInfo.city);
            jsonObject.put("country", bindWxInfo.country);
            jsonObject.put("privilege", bindWxInfo.privilege);
            jsonObject.put("unionid", bindWxInfo.unionid);
            String str = jsonObject.toString();

            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .bindPhone(ServerAddressConstants.MINE_BIND_PHONE_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * 修改密码
     */
    public void modPassword(String oldpwd,String pwd,String rpwd,ConnectionCallBack<BaseEntity> callBack){
        // All three password values go inside the encoded JSON; pwd and rpwd are not compared
        // here.
        try {
            Map<String,String> map = new HashMap<String,String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldpwd", oldpwd);
            jsonObject.put("pwd", pwd);
            jsonObject.put("rpwd", rpwd);
            String str = jsonObject.toString();
            String content = Des3.encode(str);
            map.put("p",content);
            ConnectionManager.getInstance().newClassInsance(MineApi.class)
                    .modPassword(ServerAddressConstants.MINE_MOD_PASSWORD_URL,map)
                    .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
        }catch (Exception e){
            e.printStackTrace();
            if (callBack!=null) callBack.onFailure(e,false);
        }
    }

    /**
     * Posts the multipart body to MINE_MOD_INFO, the same address modMineInfo uses, with no
     * try/catch, so exceptions while setting up the call propagate to the caller.
     */
    public void uploadHeader(MultipartBody part, ConnectionCallBack<BaseEntity> callBack){
        ConnectionManager.getInstance().newClassInsance(MineApi.class)
                .uploaderHeaderFile(ServerAddressConstants.MINE_MOD_INFO, part)
                .compose(ConnectionManager.io_main()).subscribe(new CallBackObserver(callBack));
    }
}
