/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, age, gender, career and
 * WeChat binding. The router injects the profile into entity, and initData copies it into the
 * rows. Each row click opens a picker or dialog, and the choice is sent to the server. Photo
 * picking first asks for runtime permissions through PermissionGen; the result then comes back
 * through onActivityResult to LQRPhotoSelectUtils, whose listener uploads the file. WeChat binding
 * asks UMShareAPI for the user's platform info, which arrives in onComplete and is posted to the
 * server.
 */
package com.android.locallife.ui.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.ConnectionManager;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.base.BaseAuthActivity;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.apis.MineApi;
import com.android.locallife.data.entity.CareerListEntity;
import com.android.locallife.data.entity.UserCenterEntity;
import com.android.locallife.ui.mine.dialog.CareerListDialogView;
import com.android.locallife.ui.mine.dialog.GenderDialogView;
import com.android.locallife.ui.mine.dialog.ModNickNameDialogView;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.LQRPhotoSelectUtils;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.android.locallife.widget.dialog.CommonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Opened by router path; the caller supplies the profile as the entity extra, and every field
 * shown comes from it.
 */
@Route(path = "/mine/add_personal")
public class AddPersonalInfoActivity extends BaseAuthActivity implements View.OnClickListener {
    private TitleView titleView;
    //    头像
    private ImageView personal_header;
    private LinearLayout personal_nickname_layout;//昵称
    private LinearLayout personal_age_layout;//年龄
    private LinearLayout personal_gender_layout;//性别
    private LinearLayout personal_profession_layout;//行业
    private LinearLayout personal_wx_layout;///微信
    //    昵称
    private TextView personal_nickname;
    //    年龄
    private TextView personal_age;
    //    性别
    private TextView personal_gender;
    //    行业
    private TextView personal_profession;
    //微信
    private TextView personal_wx;
    /**
     * Filled by ARouter.inject in onCreate; it may be null, so every use below checks it first.
     * Nickname edits write back into it on success.
     */
    @Autowired
    public UserCenterEntity entity;
    /**
     * Created in initView and used for both camera and gallery; it needs onActivityResult
     * forwarded to it before its onFinish callback fires.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initData, or entity is still null and the rows stay blank.
        ARouter.getInstance().inject(this);
        // The layout must be set before initView, because findViewById returns null without it.
        setContentView(R.layout.activity_add_personal_info);
        initView();
        initData();
    }

    /**
     * Binds each row's layout to this activity's onClick and keeps the inner TextViews for later
     * updates. It also builds the photo helper whose callback uploads the new avatar.
     */
    public void initView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personal_header = (ImageView) findViewById(R.id.personal_header);
        personal_header.setOnClickListener(this);
        personal_nickname_layout = (LinearLayout) findViewById(R.id.personal_nickname_layout);
        personal_nickname_layout.setOnClickListener(this);
        personal_nickname = (TextView) findViewById(R.id.personal_nickname);
        personal_age_layout = (LinearLayout) findViewById(R.id.personal_age_layout);
        personal_age_layout.setOnClickListener(this);
        personal_age = (TextView) findViewById(R.id.personal_age);
        personal_gender_layout = (LinearLayout) findViewById(R.id.personal_gender_layout);
        personal_gender_layout.setOnClickListener(this);
        personal_gender = (TextView) findViewById(R.id.personal_gender);
        personal_profession_layout = (LinearLayout) findViewById(R.id.personal_profession_layout);
        personal_profession_layout.setOnClickListener(this);
        personal_profession = (TextView) findViewById(R.id.personal_profession);
        personal_wx_layout = (LinearLayout) findViewById(R.id.personal_wx_layout);
        personal_wx_layout.setOnClickListener(this);
        personal_wx = (TextView) findViewById(R.id.personal_wx);
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // The form has two parts: the image under "headimage" with the file's own name,
                // and a "cmd" field set to "headimage" so the shared profile endpoint knows what
                // is changing.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), outputFile);
                builder.addFormDataPart("headimage", outputFile.getName(), requestBody);
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("cmd", "headimage");
                MultipartBody multipartBody = builder.build();
                LogUtil.e("outputFile:" + outputFile.getAbsolutePath() + "   uri:" + outputUri);
                // The local URI is shown before the upload finishes. onFailure below puts back
                // entity.headimgurl, or loads null when entity is missing.
                ImageLoaderCompact.getInstance().loadCircleBorderImage(outputUri.toString(), 0, personal_header, 0, getResources().getColor(R.color.white));
                MineRepository.createRepository().uploadHeader(multipartBody, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseEntity data) {
                        Toast.makeText(AddPersonalInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable t, boolean netWork) {
                        // 上传失败，换回原来的头像
                        ImageLoaderCompact.getInstance().loadCircleBorderImage(entity != null ? entity.headimgurl : null, 0, personal_header, 0, getResources().getColor(R.color.white));
                        Toast.makeText(AddPersonalInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        }, true);
        // Shown and hidden only by the WeChat bind request in onComplete.
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    /**
     * Does nothing when entity is null, so every row keeps its layout default.
     */
    private void initData() {
        if (entity != null) {
            personal_nickname.setText(entity.nick_name);
            // This raw value is replaced by a computed age a few lines down whenever birthday is
            // non-empty.
            personal_age.setText(entity.birthday);
            // Only the exact string "0" counts as unbound. Null or any other value shows the bound
            // label, and onClick repeats this test.
            if ("0".equals(entity.wechat_bind)) {
                personal_wx.setText("绑定微信");
            } else {
                personal_wx.setText("已绑定微信");
            }
            // "0" maps to female; anything else, null included, shows male.
            if ("0".equals(entity.sex)) {
                personal_gender.setText("女");
            } else {
                personal_gender.setText("男");
            }
            // An empty career leaves the layout's placeholder text in place.
            if (!TextUtils.isEmpty(entity.career)) {
                personal_profession.setText(entity.career);
            }
            if (!TextUtils.isEmpty(entity.birthday)) {
                // Birthday is read as epoch milliseconds, and CommonUtils.getAge turns it into the
                // number shown.
                Date date = new Date(Long.parseLong(entity.birthday));
                personal_age.setText(String.valueOf(CommonUtils.getAge(date)));
            }
            ImageLoaderCompact.getInstance().loadCircleBorderImage(entity.headimgurl, 0, personal_header, 0, getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onClick(View v) {
        // Each case opens its own editor. Only the career case goes to the network first, because
        // it must fetch the list before it can show a dialog.
        switch (v.getId()) {
            case R.id.personal_header:
                showSelectDialog();
                break;
            case R.id.personal_nickname_layout:
                modNickNameDialog();
                break;
            case R.id.personal_age_layout:
                showAgeDialog();
                break;
            case R.id.personal_gender_layout:
                showGenderChooseDialog();
                break;
            case R.id.personal_profession_layout:
                getCareerList();
                break;
            case R.id.personal_wx_layout:
                // Only an unbound account (wechat_bind "0") starts binding; tapping the row when
                // bound, or without the injected entity, does nothing.
                if (entity != null && "0".equals(entity.wechat_bind)) {
                    bindWx();
                }
                break;
        }
    }

    /**
     * Opens a date picker. On pick it shows the new age at once and sends the date with cmd
     * "birthday". A failed request is ignored, so the shown age can differ from the server's.
     */
    public void showAgeDialog() {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence +1. Picking 1990, month 0, day 1 gives
                // "1990-1-1", with no zero padding.
                String date1 = year + "-" + (month + 1) + "-" + day;
                LogUtil.e(year + "-" + (month + 1) + "-" + day);
                try {
                    // SimpleDateFormat accepts the unpadded month and day here. The parse only
                    // turns the string into a Date for the age calculation; the string itself is
                    // what gets sent.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(date1);
                    personal_age.setText(String.valueOf(CommonUtils.getAge(date)));
                    Map<String, String> map = new HashMap<>();
                    map.put("cmd", "birthday");
                    // The server receives the date string built above, not the milliseconds format
                    // that initData reads.
                    map.put("birthday", date1);
                    MineRepository.createRepository().modMineInfo(map, new ConnectionCallBack<BaseEntity>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(BaseEntity data) {
                            Toast.makeText(AddPersonalInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable t, boolean netWork) {

                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        };
        // The picker opens on 1 January 1990 (month 0), whatever birthday is already stored.
        DatePickerDialog dpDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, dateListener, 1990, 0, 1);
        dpDialog.show();
    }

    /**
     * The dialog hands back the typed nickname, which goes to the server under key "nickname".
     */
    public void modNickNameDialog() {
        new CommonDialog(this, new ModNickNameDialogView(new ModNickNameDialogView.ModNickNameListener() {
            @Override
            public void onModNickName(String nickName) {
                MineRepository.createRepository().modMineInfo("nickname", "nickname", nickName, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseEntity data) {
                        // Both entity and the label change only after the server accepts the name,
                        // so a failed request leaves the old name showing.
                        if (entity != null) entity.nick_name = nickName;
                        personal_nickname.setText(nickName);
                    }

                    @Override
                    public void onFailure(Throwable t, boolean netWork) {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        })).show();
    }

    /**
     * Fetches the career list each time the row is tapped, then shows it in a dialog. Nothing
     * appears if the request fails or the list is null.
     */
    public void getCareerList() {
        MineRepository.createRepository().getCareerList(new ConnectionCallBack<CareerListEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CareerListEntity data) {
                if (data != null && data.list != null) {
                    new CommonDialog(AddPersonalInfoActivity.this, new CareerListDialogView(data.list, new CareerListDialogView.SelectCareerListener() {
                        @Override
                        public void onSelect(int position) {
                            // The same index picks the name both for the request and for the text
                            // shown on success.
                            MineRepository.createRepository().modMineInfo("career", "career", data.list.get(position).name, new ConnectionCallBack<BaseEntity>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(BaseEntity result) {
                                    personal_profession.setText(data.list.get(position).name);
                                }

                                @Override
                                public void onFailure(Throwable t, boolean netWork) {

                                }

                                @Override
                                public void onEnd() {

                                }
                            });
                        }
                    })).show();
                }
            }

            @Override
            public void onFailure(Throwable t, boolean netWork) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Sends the chosen sex code with cmd "sex" by calling MineApi through ConnectionManager
     * directly, switching threads with io_main, instead of going through MineRepository.
     */
    public void showGenderChooseDialog() {
        new CommonDialog(this, new GenderDialogView(new GenderDialogView.SelectGenderListener() {
            @Override
            public void onSelect(int sex, String name) {
                Map<String, String> map = new HashMap<>();
                map.put("cmd", "sex");
                // The int code is turned into its decimal string, e.g. 0 becomes "0", which
                // matches the "0" test initData uses for female.
                map.put("sex", sex + "");
                ConnectionManager.getInstance().newClassInsance(MineApi.class).modInfo(ServerAddressConstants.MINE_MOD_INFO, map)
                        .compose(ConnectionManager.io_main())
                        .subscribe(new CallBackObserver(new ConnectionCallBack() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(BaseEntity data) {
                                Toast.makeText(AddPersonalInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                // The label takes the display name from the dialog, not the code,
                                // and only after the server succeeds.
                                personal_gender.setText(name);
                            }

                            @Override
                            public void onFailure(Throwable t, boolean netWork) {

                            }

                            @Override
                            public void onEnd() {

                            }
                        }));
            }
        })).show();
    }

    /**
     * Holds the last platform info map from onComplete. Nothing else in this class reads it.
     */
    public Map<String, String> data;

    /**
     * Fires after bindWx, because this activity was passed as the listener to getPlatformInfo. The
     * super call keeps the base class handling the same event as well.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        super.onComplete(platform, action, data);
        this.data = data;
        // Posts the WeChat user info with platform "wechat" and an empty second argument. The
        // spinner is shown in onStart and hidden in both onSuccess and onFailure.
        MineRepository.createRepository().bindWX("wechat", "", data, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(BaseEntity data) {
                loadingView.dismissLoading();
                // The WeChat row text and entity.wechat_bind are not changed here.
                Toast.makeText(AddPersonalInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable t, boolean netWork) {
                loadingView.dismissLoading();
            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void bindWx() {
        // Asks the Umeng SDK for the WeChat profile, and the result comes back in onComplete.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
    }

    /**
     * Offers gallery (index 0) or camera (index 1). Each choice starts a permission request whose
     * code picks the annotated method that runs next.
     */
    public void showSelectDialog() {
        String array[] = {"选择图片", "相机"};
        int type = 3;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, type);
        builder.setTitle("列表");
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Gallery needs only the storage permissions, under code 10002. Camera also adds
                // CAMERA, under code 10001.
                if (which == 0) {
                    /**从相册选取*/
                    PermissionGen.needPermission(AddPersonalInfoActivity.this,
                            10002,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            });
                } else if (which == 1) {
                    /**拍照*/
                    PermissionGen.with(AddPersonalInfoActivity.this)
                            .addRequestCode(10001)
                            .permissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            )
                            .request();
                }
            }
        });
        // The positive button is labelled cancel and only closes the list.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 拍照
     */
    @PermissionSuccess(requestCode = 10001)
    private void takePhoto() {
        // Runs when PermissionGen reports the 10001 request granted. The captured photo then
        // arrives through onActivityResult.
        mLqrPhotoSelectUtils.takePhoto();
    }

    /**
     * 选择图片
     */
    @PermissionSuccess(requestCode = 10002)
    private void selectPhoto() {
        // Runs for a granted 10002 request and opens the gallery through the same helper.
        mLqrPhotoSelectUtils.selectPhoto();
    }

    /**
     * 拍照失败
     */
    @PermissionFail(requestCode = 10001)
    private void showTip1() {
        // A refused camera request points the user to the app's settings page.
        showDialog();
    }

    /**
     * 选择图片失败
     */
    @PermissionFail(requestCode = 10002)
    private void showTip2() {
        // A refused gallery request shows the same settings prompt as the camera path.
        showDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forward, PermissionGen never calls the annotated success or fail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands camera and gallery results to the helper, which then calls onFinish with the file.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * Explains that camera and storage permissions are needed. "去设置" opens this app's system
     * details page, and "取消" only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置参数
        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("权限申请")
                .setMessage("在设置-应用-本地乐享-权限 中开启相机、存储权限，才能正常使用拍照或图片选择功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI with this app's package name makes the settings
                        // screen open on this app's own entry.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // NEW_TASK opens the settings screen in its own task, separate from this
                        // activity's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();

    }
}
