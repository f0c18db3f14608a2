/*
 * Splash screen that may show a splash ad and then opens the "/main/home" route, finishing itself
 * once navigation arrives. onCreate starts the push SDK, asks for runtime permissions, and
 * schedules the exit: a plain 3-second wait when offline, or, when online, marks config as done
 * and arms a 3-second timer used only when ads are off. The permission grant path fetches the ad
 * and starts location; a denial opens the app's settings screen and finishes. Timer and ad
 * callbacks go home only if isConfigRequestEnd is set, otherwise they record their own end in
 * isPostDelayEnd or isShowAdEnd. All delayed work runs on one main-looper handler that onDestroy
 * clears.
 */
package com.android.locallife.ui.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseMvpActivity;
import com.android.locallife.data.ConfigRepository;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.event.RegisterPushEvent;
import com.android.locallife.manager.LocationManager;
import com.android.locallife.service.PushIntentService;
import com.android.locallife.service.PushService;
import com.android.locallife.ui.splash.contract.SplashContract;
import com.android.locallife.ui.splash.presenter.SplashPresenter;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.NetworkUtils;
import com.android.locallife.widget.LoadingFailureView;
import com.igexin.sdk.PushManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements LoadingFailureView.OnRetryListener, SplashADListener, SplashContract.IView {
	private static final String QQ_AD_APP_ID = "YOUR_GDT_APP_ID";
	private static final String QQ_AD_POS_ID = "YOUR_GDT_POS_ID";

	/**
	 * 配置接口请求结束
	 */
	private AtomicBoolean isConfigRequestEnd = new AtomicBoolean(false);
	/**
	 * 是否延时结束
	 */
	private AtomicBoolean isPostDelayEnd = new AtomicBoolean(false);
	/**
	 * 启动广告显示结束
	 */
	private AtomicBoolean isShowAdEnd = new AtomicBoolean(false);

	private boolean isShowAd;
	private LoadingFailureView networkErrorView;
	private ViewGroup container;
	private SplashAD splashAD;
	/**
	 * Two-step gate for leaving after the ad: the first call of next only arms it, the next call
	 * goes home; onPause clears it and onResume sets it.
	 */
	public boolean canJump = false;

	@Override
	protected SplashPresenter createPresenter() {
		return new SplashPresenter(this);
	}

	/**
	 * 广告视图显示最小时间，超过的话，不显示多余时间
	 */
	private int minSplashTimeWhenNoAD = 3000;
	/**
	 * Time the ad request started; stays 0 when no ad was requested.
	 */
	private long fetchSplashADTime = 0;
	/**
	 * Shared by every delayed exit so that onDestroy can drop them all in one call.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		networkErrorView = findViewById(R.id.network_error_container);
		networkErrorView.setOnRetryListener(this);
		container = this.findViewById(R.id.splash_container);

		// Read before the permission request because fetchSplashAD and delayOpenHome both consult
		// it.
		isShowAd = CommonUtils.isShowAd(this);

		// Uses the application context, which outlives this short-lived activity.
		PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
		PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
		// Permission handling may finish this activity and open the settings screen; the timers
		// below are posted on the field handler, so onDestroy removes them.
		requestPermission();
		// configRequest marks config as finished at once, so in the online path the later timer or
		// ad callback goes straight home.
		if (NetworkUtils.isNetworkAvailable(this)) {
			configRequest();
			delayOpenHome();
		} else {
			directOpenHome();
		}
		// The channel list is requested through the presenter whether or not the network is
		// available.
		getPresenter().channelList();
	}

	/**
	 * 网络不可用，直接进入
	 */
	public void directOpenHome() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goHome();
			}
		}, 3000);
	}

	/**
	 * 延时3秒进入
	 */
	public void delayOpenHome() {
		// With ads on, no timer is posted; onADDismissed or onNoAD drives the exit instead.
		if (!isShowAd) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isConfigRequestEnd.get()) {
						goHome();
					} else {
						isPostDelayEnd.set(true);
					}
				}
			}, 3000);
		}
	}

	private void requestPermission() {
		// Below API 23 permissions are granted at install, so the ad is fetched directly; location
		// is started only by grantedPermissions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
			checkAndRequestPermission();
		} else {
			fetchSplashAD(this, container, null, QQ_AD_APP_ID, QQ_AD_POS_ID, this, 0);
		}
	}

	/**
	 * 跳转到首页
	 */
	public void goHome() {
		// finish waits for onArrival so the splash stays on screen until the home route is
		// reached.
		ARouter.getInstance().build("/main/home").navigation(SplashActivity.this, new NavCallback() {
			@Override
			public void onArrival(Postcard postcard) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so the splash cannot be left with them.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void registerPushSuccess(RegisterPushEvent event) {
		pushInit(event.client_id);
	}

	public void pushInit(String registrationId) {
		ConfigRepository.getInstance().pushInit(registrationId, null);
	}

	public void configRequest() {
		isConfigRequestEnd.set(true);
	}

	@Override
	public void onRetry() {
		configRequest();
	}

	/**
	 * 校验并申请所需权限
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();

		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// An empty list means each of the three permissions is already granted.
		if (lackedPermission.size() == 0) {
			grantedPermissions();
		} else {// 还有任何一个权限未授权
			// 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);

			// 1024 is the request code that onRequestPermissionsResult matches.
			requestPermissions(requestPermissions, 1024);
		}
	}

	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			// A single denial fails the whole set; an empty array returns true.
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	public void grantedPermissions() {
		fetchSplashAD(this, container, null, QQ_AD_APP_ID, QQ_AD_POS_ID, this, 0);
		LocationManager.getInstance().startLocation();
	}

	@Override
	public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(reqCode, permissions, grantResults);
		// Any other request code or any denial opens the settings screen and finishes; timers
		// already posted are removed in onDestroy.
		if (reqCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			grantedPermissions();
		} else { // 没有获取到权限
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + getPackageName());
			intent.setData(uri);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 拉取开屏广告
	 *
	 * @param activity       展示广告的activity
	 * @param adContainer    展示广告的大容器
	 * @param skipContainer  自定义的跳过按钮
	 * @param appId          应用ID
	 * @param posId          广告位ID
	 * @param adListener     广告状态监听器
	 * @param fetchDelay     拉取广告的超时时长
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
	                           String appId, String posId, SplashADListener adListener, int fetchDelay) {
		// When ads are off or the device is offline no SplashAD is created, so none of the ad
		// callbacks below run.
		if (isShowAd && NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
			fetchSplashADTime = System.currentTimeMillis();
			splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
		}
	}

	@Override
	public void onADPresent() {
		Log.i("AD_DEMO", "SplashADPresent");
	}

	@Override
	public void onADClicked() {
		Log.i("AD_DEMO", "SplashADClicked");
	}

	@Override
	public void onADTick(long l) {

	}

	@Override
	public void onADExposure() {

	}

	@Override
	public void onADDismissed() {
		// With config done, next decides by canJump whether to go home now or wait for onResume.
		if(isConfigRequestEnd.get()){
			next();
		}else{
			isShowAdEnd.set(true);
		}
	}

	@Override
	public void onNoAD(AdError adError) {
		Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
		/** 如果加载广告失败，则进入APP主界面 */
		long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;
		// Example: a failure 1200 ms after the request waits 3000 − 1200 = 1800 ms more; a failure
		// after 3500 ms waits 0.
		long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isConfigRequestEnd.get()) {
					goHome();
				}else{
					isShowAdEnd.set(true);
				}
			}
		}, shouldDelayMills);
	}

	/**
	 * 设置一个变量来控制当前开屏页面是否可以跳转，页面重新可见后才跳转到App主页。
	 */
	private void next() {
		if (canJump) {
			goHome();
		} else {
			canJump = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that a dismissal while another screen covers the splash only arms next.
		this.canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the ad was dismissed while paused, say after the user opened it, returning here
		// finishes the jump: canJump is true, so next goes home.
		if (this.canJump) {
			next();
		}
		// Set so that a later onADDismissed while visible goes home at once.
		this.canJump = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除SplashActivity所有消息
		handler.removeCallbacksAndMessages(null);
	}


}
