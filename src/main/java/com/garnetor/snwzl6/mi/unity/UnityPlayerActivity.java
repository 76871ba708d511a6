/*
 * Hosts the Unity player as the app's only Activity and runs the Xiaomi ad, Xiaomi account and
 * Umeng analytics SDKs around it. onCreate makes the UnityPlayer view the whole content, schedules
 * Umeng init and starts the Xiaomi login. The login callback requests runtime permissions and,
 * after delayTODO milliseconds, tells Unity that ads are on and starts the banner, interstitial,
 * native preload and banner-reposition timers. The public ADShow* methods move to the UI thread,
 * rebuild the matching loader, request an ad and show it as soon as the load callback delivers it.
 * Interstitials and native ads each pass a 40-second gate kept in the LastTime fields, and showing
 * either one removes the banner and schedules at most one delayed reload through
 * isPreShowBannerAd.
 */
package com.garnetor.snwzl6.mi.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.garnetor.snwzl6.mi.R;
import com.garnetor.snwzl6.mi.privacyview.PrivacyPolicyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Arrays;
import java.util.List;

/**
 *  当前项目的入口Activity
 *
 * */
public class UnityPlayerActivity extends Activity
{


    /***************************   基础变量   ***************************/

    // 日志标签与测试模式
    public static final String TAG = "logcatTag";
    public static boolean isDebug = false;
    /**
     * RequestRewardAd receives this flag as its only argument to choose a loader; because it is
     * final and false, every reward request loads through the vertical loader.
     */
    public static final boolean IsHorizontal = false;

    // 当前Activity对象
    public UnityPlayerActivity act;
    // Unity的总容器
    protected UnityPlayer mUnityPlayer;

    // 延迟时间(毫秒)
    private int delayTODO = 2_000;
    /**
     * Wait in milliseconds between the delayTODO task running and the first banner request in
     * delayShowBannerAd, so the first banner comes about 12 seconds after login returns (2,000 +
     * 10,000).
     */
    private int delay_banner = 10_000;


    /**************************   小米参数   ****************************/

    // 渠道
    public static String QuDao="XIAOMI";

    // 友盟
    public static String Umkey="YOUR_UMENG_APP_KEY";

    // 小米的 appId
    public static  String appId = "YOUR_MI_APP_ID";

    // 小米的 appKey
    public static  String appKey = "YOUR_MI_APP_KEY";

    // 小米的 appSecrete
    public static final String appSecrete = "YOUR_MI_APP_SECRET";

    // fake app token
    private static final String appToken = "fake_app_token";


    /***************************         广告id设置区域          ***************************/

    // 开屏广告
    public static  String SPLASH_ID = "YOUR_SPLASH_AD_ID";

    // 插屏横屏广告id
    private static String CHAPING_HOR_ID = "YOUR_INTERSTITIAL_AD_ID";

    // 插屏竖屏广告id
    private static String CHAPING_VER_ID = "YOUR_INTERSTITIAL_AD_ID";

    // Native原生广告id
    private static String NATIVE_ID_1 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_2 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_3 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_4 = "YOUR_NATIVE_AD_ID";
    private static String NATIVE_ID_5 = "YOUR_NATIVE_AD_ID";
    /**
     * These six ids are copied into templateIdList when the instance is built; idIndex is 4, so
     * both native load paths use NATIVE_ID_5.
     */
    private static String NATIVE_ID_6 = "YOUR_NATIVE_AD_ID";


    // 横幅广告id
    private static final String BANNER_ID = "YOUR_BANNER_AD_ID";

     // 激励广告 竖屏id
    private static String REWARD_VER_Id = "YOUR_REWARD_AD_ID";

    // 激励广告 横屏id
    private static String REWARD_HOR_Id = "YOUR_REWARD_AD_ID";


    /**************************          重要设置的变量-横幅广告          ****************************/

    // 指定横幅广告容器
    private FrameLayout mBannerAdContainer;

    // 是否允许显示横幅广告
    private boolean enableShowBanner = true;

    // 横幅广告的宽度
    private int banner_width = 750;

    // 横幅广告的高度
    private int banner_height = 260;

    // true: 到底部横幅广告 | false：到顶部横幅广告
    private boolean isBannerBottom = true;

    // 横幅广告刷新间隔60秒
    private int RefreshBanner = 60_000;

    // 是否正在预展示横幅广告
    private boolean isPreShowBannerAd = false;

    // 激励广告是否在展示中
    private boolean isShowRewarded = false;

    /**************************          小米SDK          ****************************/

    // 小米广告
    private MMAdBanner mAdLoader;

    // 小米的横幅广告
    private MMBannerAd mBannerAd;


    /**************************      重要设置的变量-Video激励广告      ****************************/

    // 当前展示的激励广告id（意思是这个id对应是否看完广告发放金币、金钱、GM、钻石）
    private String rewardIndex = "";

    /**
     * Holds the loaded reward ad between onRewardVideoAdLoaded and ShowRewardAd; onAdShown sets
     * the value back to null, so DestroyRewardAd only ever destroys an ad that loaded but never
     * reached the screen.
     */
    private MutableLiveData<MMRewardVideoAd> mRewardAd;

    /**
     * Receives the SDK load error, or a locally built MMAdError(-100) when the SDK hands back a
     * null ad; LoadRewardAd makes a fresh holder on every request.
     */
    private MutableLiveData<MMAdError> mRewardAdError;

    /**
     * Both reward loaders are rebuilt and onCreate'd on every LoadRewardAd; RequestRewardAd then
     * loads through only the one that IsHorizontal selects.
     */
    private MMAdRewardVideo mAdVerRewardVideoLoader;

    private MMAdRewardVideo mAdHorRewardVideoLoader;


    /**************************          重要设置的变量-插屏广告          ****************************/

    // 插屏广告点击时间间隔控制参数
    private long LastTime_chaping = 0;
    /**
     * Both values are System.currentTimeMillis readings; LastTime_chaping starts at 0 and is only
     * set in ShowChapingAd, so the gate never holds back the first interstitial request.
     */
    private long CurrentTime_chaping = 0;
    /**
     * Minimum gap in whole seconds. The gate needs strictly more than this, so a request exactly
     * 40 seconds after the last show is still refused.
     */
    private int intervalTime_chaping = 40;

    // 小米插屏横屏广告
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;
    // 小米的插屏竖屏广告
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;

    // 插屏广告数据
    private MutableLiveData<MMFullScreenInterstitialAd> mChapingAd;
    private MutableLiveData<MMAdError> mChapingAdError;


    /**************************           重要设置的变量-Native原生广告           ****************************/

    // Native广告的间隔加载时间
    private long LastTime = 0;
    private long CurrentTime = 0;
    /**
     * Same rule as the interstitial gate, but the clock is LastTime, which ShowNativeAd stamps; a
     * native ad the player dismisses at once still blocks the next one for 40 seconds.
     */
    private int intervalTime = 40;

    // Native原生广告id的索引
    private int idIndex = 4;

    // 0:内边距0 | 1:内边距50  | 2:内边距100
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    /**
     * adSizeList copies these three values when the instance is built, so later changes to the
     * fields do not reach the list; NATIVE_PADDING_INDEX 2 picks 100 px of padding on every side.
     */
    private int AD_PADDING_SIZE_SMALL = 100;



    // Native广告内边距索引
    private int NATIVE_PADDING_INDEX = 2;

    // 目标Native原生广告
    MutableLiveData<MMTemplateAd> mNativeAd;
    MutableLiveData<MMAdError> mNativeAdError;

    // 广告样式 + 样式长宽
    private int mSize;
    /**
     * Used both as the requested image size in MMAdConfig and as the fixed LayoutParams of the
     * native container laid over the Unity view, so the container is 1280x1080 px on any screen
     * size.
     */
    private int native_width = 1280;
    private int native_height = 1080;

    // Native广告样式
    private FrameLayout mNativeAdContainer;

    // 小米原生广告ID
    private List<String> templateIdList = Arrays.asList(
            NATIVE_ID_1,
            NATIVE_ID_2,
            NATIVE_ID_3,
            NATIVE_ID_4,
            NATIVE_ID_5,
            NATIVE_ID_6);


    // 广告间距数组
    private List<Integer> adSizeList = Arrays.asList(
            AD_PADDING_SIZE_BIG,
            AD_PADDING_SIZE_MIDDLE,
            AD_PADDING_SIZE_SMALL);

    // 小米SDK的原生广告类
    private MMAdTemplate mAdTemplate;



    /**************************           重要设置的变量-FrameLayout           ****************************/

    private FrameLayout.LayoutParams params_banner;
    private FrameLayout.LayoutParams params_native;



    /*****************************************************插屏广告*******************************************************/

    // 展示插屏广告
    public void ADShowChaPing() {

        // A request arriving while isShowRewarded is set is dropped, not queued; otherwise the
        // gate check is posted to the UI thread.
        Log.d(TAG, "ADShowChaPing() 播放插屏广告！");

        // 激励广告展示中则不展示插屏
        if (isShowRewarded)
        {
            return;
        }

        // 选择间隔时间的循环播放插屏广告
        act.runOnUiThread(() -> ADShowChaping_IntervalTime());
    }

    /**
     * Stamps the request time on the calling thread, then on the UI thread compares whole epoch
     * seconds with the last show and loads only when the gap is larger than intervalTime_chaping.
     * Example: last show at 1,000,000 s and a request at 1,000,041 s gives 41 > 40, so a load
     * starts; a request at 1,000,030 s does nothing and is not retried later.
     */
    public void ADShowChaping_IntervalTime() {

        // 插屏广告播放间隔时间
        Log.d(TAG, "ADShowChaping_IntervalTime()");
        CurrentTime_chaping = System.currentTimeMillis();

        // 回到主线程 | 加载广告
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 当前播放广告的秒数
                long currentSeconds = GetTimes(CurrentTime_chaping);

                // 上次播放广告的秒数
                long lastSeconds = GetTimes(LastTime_chaping);

                // 两次播放相隔的秒数
                long elapsedSeconds = currentSeconds - lastSeconds;

                // The normal case: a positive gap. On the first call LastTime_chaping is 0, so the
                // gap equals the full epoch seconds and the load always goes ahead.
                if (elapsedSeconds > 0)
                {
                    if (elapsedSeconds > intervalTime_chaping)
                    {
                        LoadChapingAd();
                    }
                }else {
                    if (currentSeconds != lastSeconds)
                    {
                        long wrappedSeconds = currentSeconds + 60 - lastSeconds;
                        if (wrappedSeconds > intervalTime_chaping)
                        {
                            LoadChapingAd();
                        }
                    }
                }
            }
        });
    }

    // 请求插屏广告
    private void LoadChapingAd() {

        // 销毁现有插屏广告
        DestroyChaping();

        // 重新创建插屏广告
        mChapingAd = new MutableLiveData<>();
        mChapingAdError = new MutableLiveData<>();

        // 创建插屏广告对象
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this, CHAPING_HOR_ID);
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(this, CHAPING_VER_ID);

        mHorFullScreenInterstitialAd.onCreate();

        // 加载插屏广告
        RequestChapingAd();
    }

    // 正式请求-插屏广告
    private void RequestChapingAd()
    {
        // Asks for a 1920x1080 image rendered in a 1920x1080 view and loads through
        // mVerFullScreenInterstitialAd; the result arrives in mFullScreenInterstitialAdListener.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;

        // 客户端渲染大小
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;
        adConfig.setInsertActivity(this);

        mVerFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }


    // 插屏广告流程监听
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener()
    {
        // A null ad becomes MMAdError(-100), so SDK errors and empty results both end up in
        // mChapingAdError; a real ad is stored and shown right away, so each accepted request
        // shows as soon as it loads.
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            if (ad == null)
            {
                mChapingAdError.setValue(new MMAdError(-100));

            }
            else
            {
                mChapingAd.setValue(ad);
                ShowChapingAd();
            }
        }

        // A load error is only stored and logged; no retry is scheduled here, so the next
        // interstitial waits for another call to ADShowChaPing, DelayShowChaping or LoadChapingAd.
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error)
        {
            mChapingAdError.setValue(error);
            Log.e(TAG, String.format("onFullScreenInterstitialAdLoadError() 插屏广告加载异常! error.Message = {%s} ", error.errorMessage));
        }
    };

    // 正式展示插屏广告
    private void ShowChapingAd() {

        // The gate clock is stamped when the show starts, before onAdShown, so a show that later
        // fails to render still counts toward the 40-second interval.
        LastTime_chaping = System.currentTimeMillis();

        mChapingAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

            // 展示成功
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // The LiveData is cleared once the ad is on screen, so DestroyChaping on the next
                // load finds nothing to destroy for an ad that was shown; onAdClosed releases it.
                mChapingAd.setValue(null);
                Log.d(TAG, "onAdShown() 插屏广告展示中...");
                // 销毁横幅广告并且显示延迟
                DestroyBannerAdAndShowDelay();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClicked() 插屏广告被点击...");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoComplete() 插屏广告展示完毕...");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdClosed() 插屏广告已关闭...");
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG, "onAdVideoSkipped() 插屏广告展示跳过...");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                Log.e(TAG, String.format("onAdRenderFail() 插屏广告展示异常! error = {%s} , code = {%d}", msg, code));
            }
        });

        // 展示插屏广告
        mChapingAd.getValue().showAd(this);
    }

    // 摧毁插屏广告
    private void DestroyChaping() {
        // The log line comes before the checks, so it appears even when there is nothing to
        // destroy; the holder still has a value only for an ad that loaded but was never shown.
        Log.d(TAG, "DestroyChaping() 插屏广告已销毁...");

        if (mChapingAd != null)
        {
            if (mChapingAd.getValue() != null)
            {
                mChapingAd.getValue().onDestroy();
            }
        }
    }

    /**************************************************************小米SDK 视频广告*********************************************************/

    // 延迟提示激励结果
    private void DelayShowRewardText(boolean isSuccessful) {
        // On the main looper with the application context, the success toast waits 2 seconds and
        // the failure toast 0.5 seconds.
        if (isSuccessful)
        {
            new Handler(Looper.getMainLooper()).postDelayed( () -> {
                Toast.makeText(getApplicationContext(), "恭喜您,成功获取奖励", Toast.LENGTH_LONG).show();
            }, 2000);
        }else {
            new Handler(Looper.getMainLooper()).postDelayed( () -> {
                Toast.makeText(getApplicationContext(), "广告播放失败,很遗憾,您未获取奖励", Toast.LENGTH_LONG).show();
            }, 500);
        }
    }

    // 展示激励视频广告
    public void ADShowReward(String rd) {
        // rewardIndex is saved before the load so that MMAdConfig.rewardName and the
        // UnitySendMessage payload in onAdReward both carry this caller's value; a second call
        // before the reward arrives overwrites it, and the first caller's id is lost.
        Log.d(TAG, "ADShowReward() 播放激励广告!");
        rewardIndex = rd;
        act.runOnUiThread(() -> LoadRewardAd());
    }

    /**
     * Runs on the UI thread. It destroys any reward ad still waiting unshown, then builds fresh
     * LiveData holders and both loaders before requesting, because the listener reads the fields
     * at callback time.
     */
    private void LoadRewardAd() {

        // 销毁现有激励视频广告
        DestroyRewardAd();

        // 重新激励视频广告
        mRewardAd = new MutableLiveData<>();
        mRewardAdError = new MutableLiveData<>();

        // 建立小米激励视频广告
        mAdVerRewardVideoLoader = new MMAdRewardVideo(this, REWARD_VER_Id);
        mAdHorRewardVideoLoader = new MMAdRewardVideo(this, REWARD_HOR_Id);

        // 激活小米激励广告类
        mAdVerRewardVideoLoader.onCreate();
        mAdHorRewardVideoLoader.onCreate();

        // 请求激励视频广告
        RequestRewardAd(IsHorizontal);

    }

    // 加载激励视频广告
    private void RequestRewardAd(boolean isHorizontal) {

        MMAdConfig adConfig = new MMAdConfig();

        // 支持deeplink
        adConfig.supportDeeplink = true;

        // imageHeight，imageWidth用于控制广告底图加载尺寸
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;

        // viewWidth，viewHeight在客户端渲染时生效
        adConfig.viewWidth = 1920;
        adConfig.viewHeight = 1080;

        // rewardCount为开发者预期给予玩家的奖励个数
        adConfig.rewardCount = 1;

        // rewardName为开发者预期给予玩家的奖励名
        adConfig.rewardName = rewardIndex;

        // userId用于标识激励发放对象
        adConfig.userId = "userId-custom";

        // 设置回调处理的activity
        adConfig.setRewardVideoActivity(this);

        // Only the vertical branch runs, because IsHorizontal is final and false.
        if (isHorizontal)
        {
            mAdHorRewardVideoLoader.load(adConfig,mRewardVideoAdListener);
        }else {
            mAdVerRewardVideoLoader.load(adConfig,mRewardVideoAdListener);
        }

        
    }

    // 小米SDK支持加载激励视频广告
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        // A non-null ad is stored and shown straight away, so an accepted reward request always
        // leads to an immediate full-screen show. A null ad records -100 and logs; only onAdError
        // below sends fail to Unity.
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

            if(ad != null)
            {

                mRewardAd.setValue(ad);
                ShowRewardAd();
            }else
            {
                mRewardAdError.setValue(new MMAdError(-100));
                Log.d(TAG, "onRewardVideoAdLoadError() 激励广告请求失败!");
            }
        }

        // A load error is stored and logged only; the Unity fail message and the failure toast
        // come from onAdError after a show attempt.
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mRewardAdError.setValue(error);
            Log.d(TAG, String.format("onRewardVideoAdLoadError() 激励广告请求失败! error.Message = {%s}", error.errorMessage));
        }
    };

    // 展示激励视频广告
    private void ShowRewardAd() {

        // 设置交互回调类
        mRewardAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            // 激励广告展示中
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                // Once the ad is on screen the holder is cleared, so the DestroyRewardAd run by
                // the next LoadRewardAd does not destroy an ad that has already been shown.
                mRewardAd.setValue(null);
                Log.d(TAG, "onAdShown() 激励广告展示中...");
                isShowRewarded = true;
                new Handler(Looper.getMainLooper()).postDelayed( () -> {
                    isShowRewarded = false;
                }, 35);
            }

            // 激励广告被点击
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告被点击...");
            }

            // 激励广告展示异常
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                Log.e(TAG, String.format("onAdShown() 激励广告展示异常!error.Message = {%s}", error.errorMessage));
                // The same Unity method that gets the reward id on success gets the literal string
                // fail here, and the failure toast follows 0.5 s later.
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
                DelayShowRewardText(false);
            }

            // 激励广告展示完成
            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示完成...");
            }

            // 激励广告关闭
            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告关闭...");
            }

            // 激励广告成功获取奖励
            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdShown() 激励广告成功获取奖励！");
                // The id saved by ADShowReward goes back to ADEMPTY.ReceiveRewardFromAndroid, and
                // the success toast follows 2 s later; if this callback never fires, Unity gets no
                // reward message.
                UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", rewardIndex);
                DelayShowRewardText(true);
            }

            // 激励广告展示跳过
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown() 激励广告展示跳过...");
            }
        });

        // 正式展示激励广告
        mRewardAd.getValue().showAd(this);
    }



    // 摧毁激励视频广告
    protected void DestroyRewardAd() {

        // Only the ad object is destroyed; the two loaders and both LiveData holders stay in place
        // until LoadRewardAd replaces them.
        if (mRewardAd != null)
        {
            MMRewardVideoAd rewardVideoAd = mRewardAd.getValue();
            if (rewardVideoAd != null)
            {
                rewardVideoAd.destroy();
            }
        }

    }




    /******************************************原生广告*****************************************************/

    // 展示Native原生广告
    public void ADShowNative() {
        // Unlike the interstitial entry, this calls the gate on the current thread; the gate moves
        // to the UI thread itself.
        Log.d(TAG, "ADShowNative() 播放原生广告！");

        // 激励广告展示中则不展示原生广告
        if (isShowRewarded)
        {
            return;
        }
        ADShowNative_IntervalTime();

    }

    /**
     * Same 40-second gate as the interstitial, using CurrentTime and LastTime; a request that
     * passes goes to LoadNativeAd, which shows a preloaded ad if one is ready and otherwise loads
     * one.
     */
    public void ADShowNative_IntervalTime() {

        // 原生广告播放间隔时间
        Log.d(TAG, "ADShowNative_IntervalTime()");
        CurrentTime = System.currentTimeMillis();

        // 回到主线程 | 加载广告
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 当前播放广告的秒数
                long currentSeconds = GetTimes(CurrentTime);

                // 上次播放广告的秒数
                long lastSeconds = GetTimes(LastTime);

                // 两次播放相隔的秒数
                long elapsedSeconds = currentSeconds - lastSeconds;

                // LastTime starts at 0, so the first native request always passes the gate.
                if (elapsedSeconds > 0)
                {
                    if (elapsedSeconds > intervalTime)
                    {
                        LoadNativeAd();
                    }
                }else {
                    if (currentSeconds != lastSeconds)
                    {
                        long wrappedSeconds = currentSeconds + 60 - lastSeconds;
                        if (wrappedSeconds > intervalTime)
                        {
                            LoadNativeAd();
                        }
                    }
                }
            }
        });
    }

    // 取时间的秒数
    private long GetTimes(long time) {

        // Whole seconds since the epoch, so that the minutes, hours and days between two
        // timestamps count in the intervals.
        return time / 1000;
    }

    // 预加载Native原生广告
    boolean isPreloadNative = false;

    /**
     * After 10 seconds it builds a new template loader, container and LiveData and loads one ad
     * without showing it. On success it stores the first ad and sets isPreloadNative so that
     * LoadNativeAd can show it later; a null list or a load error calls this method again, so
     * failures retry every 10 seconds with no limit.
     */
    final void DelayPreloadNativeAd() {

        Log.d(TAG, "PreloadNativeAd() 预加载原生广告...");

        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            // 重新创建原生广告对象
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();

            // 创建小米的原生广告类
            mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));

            // 加载原生广告自定义容器
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);

            // 激活原生广告
            mAdTemplate.onCreate();

            MMAdConfig adConfig = new MMAdConfig();

            // 分别对应于广告图像的请求尺寸的高度 单位：像素[px]
            adConfig.imageHeight = native_height;

            // 分别对应于广告图像的请求尺寸的宽度 单位：像素[px]
            adConfig.imageWidth = native_width;

            // 上下左右内边距
            mSize = adSizeList.get(NATIVE_PADDING_INDEX);

            // 原生广告自定义内边距
            mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);

            // 原生广告自定义容器
            adConfig.setTemplateContainer(mNativeAdContainer);

            mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> list) {

                    if (list != null) {
                        mNativeAd.setValue(list.get(0));
                        // LoadNativeAd checks only this flag to choose the preloaded path; the ad
                        // itself waits in mNativeAd.
                        isPreloadNative = true;
                    } else {
                        mNativeAdError.setValue(new MMAdError(-100));
                        Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!");
                        DelayPreloadNativeAd();
                    }
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    mNativeAdError.setValue(error);
                    Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}", error.errorMessage));
                    DelayPreloadNativeAd();
                }
            });

        }, 10_000);
    }

    // 加载Native原生广告
    private void LoadNativeAd() {

        // Native原生广告, 如果已经加载好
        if (isPreloadNative)
        {
            // The flag is cleared before showing, so a preloaded ad goes through this path at most
            // once; the next preload only starts after onAdDismissed.
            Log.d(TAG, "因为已经存在原生广告对象，所以直接展示原生广告!");
            isPreloadNative = false;
            ShowNativeAd();
        }
        // Native原生广告，如果没有加载好
        else
        {
            // With nothing preloaded, the current ad and its container are removed and a fresh
            // load starts whose result is shown on arrival rather than kept.
            Log.d(TAG, "因为不存在原生广告对象，所以需要加载原生广告!");

            // 销毁现有原生广告
            DestroyNativeAd();

            // 重新创建原生广告对象
            mNativeAd = new MutableLiveData<>();
            mNativeAdError = new MutableLiveData<>();

            // 创建小米的原生广告类
            mAdTemplate = new MMAdTemplate(this, templateIdList.get(idIndex));

            // 加载原生广告自定义容器
            mNativeAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_native_layout, null);

            // 激活原生广告
            mAdTemplate.onCreate();

            // 加载原生广告
            RequestNativeAd();
        }
    }

    // 正式请求-原生广告
    private void RequestNativeAd() {

        // Same config as the preload path. Padding of 100 px from adSizeList index 2 leaves a
        // 1080x880 px content area inside the 1280x1080 container (1280 − 200, 1080 − 200).
        MMAdConfig adConfig = new MMAdConfig();

        // 分别对应于广告图像的请求尺寸的高度 单位：像素[px]
        adConfig.imageHeight = native_height;
        // 分别对应于广告图像的请求尺寸的宽度 单位：像素[px]
        adConfig.imageWidth = native_width;

        // 上下左右内边距
        mSize = adSizeList.get(NATIVE_PADDING_INDEX);

        // 原生广告自定义内边距
        mNativeAdContainer.setPadding(mSize, mSize, mSize, mSize);

        // 原生广告自定义容器
        adConfig.setTemplateContainer(mNativeAdContainer);


        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {

                // Unlike the preload path, a null list or load error here is only recorded and
                // logged, with no retry.
                if (list != null) {
                    mNativeAd.setValue(list.get(0));
                    ShowNativeAd();
                } else {
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.e(TAG, "onTemplateAdLoaded() 原生广告加载异常!");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mNativeAdError.setValue(error);
                Log.e(TAG, String.format("onTemplateAdLoadError() 原生广告加载异常! error.Message = {%s}", error.errorMessage));
            }
        });
    }



    // 展示原生广告
    private void ShowNativeAd() {

        // Stamped before the view is added, so the 40-second gate counts from the show attempt and
        // not from onAdShow.
        LastTime = System.currentTimeMillis();

        // The container is laid over the Unity view with addContentView at a fixed 1280x1080 px,
        // centred, and stays until DestroyNativeAd detaches it from its parent.
        params_native = new FrameLayout.LayoutParams(native_width, native_height);

        // 居中
        params_native.gravity = Gravity.CENTER;

        // 添加原生广告容器
        addContentView(mNativeAdContainer, params_native);

        mNativeAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded() 原生广告加载完毕...");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed() 原生广告展示失败!");
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, String.format("onAdLoaded() 原生广告展示异常! error.Message={%s}", error.errorMessage));
            }

            @Override
            public void onAdShow() {
                // Clearing the value keeps a later DestroyNativeAd from destroying the shown ad.
                // mNativeAd itself stays non-null, so DestroyNativeAd still gets past its outer
                // check and removes the container; the banner is also torn down here.
                mNativeAd.setValue(null);
                Log.d(TAG, "onAdShow() 原生广告展示...");
                // 销毁横幅广告并且显示延迟
                DestroyBannerAdAndShowDelay();
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked() 原生广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed() 原生广告被玩家手动关闭...");
                // On dismissal the container is removed and a new 10-second preload starts, so
                // after the first native ad most later ones come through the preload path.
                isPreloadNative = false;
                DestroyNativeAd();
                DelayPreloadNativeAd();
            }
        });
    }

    // 销毁原生广告
    private void DestroyNativeAd() {
        // Every step here, detaching the container included, depends on mNativeAd being non-null;
        // the field is then set to null, so a second call in a row does nothing.
        if (mNativeAd != null) {
            if (mNativeAd.getValue() != null) {
                mNativeAd.getValue().destroy();
            }
            mNativeAd = null;
            if (mNativeAdContainer != null) {
                // removeAllViews clears the rendered ad before the container is taken out of the
                // content view.
                mNativeAdContainer.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) mNativeAdContainer.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mNativeAdContainer);
                }
            }
        }
    }


    /***************************************************************横幅广告****************************************************/

    // 展示横幅广告
    public void ADShowBanner() {

        // The flag is checked here, so the delayed reloads from DestroyBannerAdAndShowDelay and
        // DelayChangedBannerPos also do nothing while banners are disabled.
        Log.d(TAG, "ADShowBanner() 播放横幅广告!");

        // 取消展示横幅广告
        if (!enableShowBanner)
        {
            return;
        }

        // 播放广告
        act.runOnUiThread(() -> LoadBannerAd());
    }

    /**
     * Destroys the current banner, inflates a new container, builds a new loader, and requests a
     * 640x320 image rendered in a 600x90 view; the container is put on screen only in
     * AdapteBanner, after an ad arrives.
     */
    private void LoadBannerAd() {

        DestroyBannerAd();

        // 创建小米的横幅广告类
        mAdLoader = new MMAdBanner(this, BANNER_ID);

        // 加载横幅广告自定义容器
        mBannerAdContainer = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_banner_layout, null);

        // 激活小米横幅广告
        mAdLoader.onCreate();

        // 清空横幅广告容器
        mBannerAdContainer.removeAllViews();

        // 横幅广告配置
        MMAdConfig adConfig = new MMAdConfig();

        // 支持deeplink
        adConfig.supportDeeplink = true;

        // imageWidth以及imageHeight用于控制请求广告底图广告尺寸
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;

        // viewWidth以及viewHeight在客户端渲染时生效
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

        // 设置横幅广告容器
        adConfig.setBannerContainer(mBannerAdContainer);

        // 设置回调处理的activity
        adConfig.setBannerActivity(this);

        // 加载横幅广告
        this.mAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {

                Log.d(TAG, "onBannerAdloaded() 横幅广告被成功加载....");

                // A null or empty list shows no banner.
                if (list != null && list.size() > 0) {
                    // An answer to an earlier load that was still waiting may have shown a banner
                    // in the current container already.
                    DestroyBannerAd();

                    // 获取横幅广告对象
                    mBannerAd = list.get(0);

                    // 展示横幅广告
                    ShowBannerAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {

                // No refresh is scheduled on a load error; the next banner only appears when
                // something calls ADShowBanner again, such as a pending delayed reload or the
                // 180-second reposition.
                Log.e(TAG, String.format("onBannerAdLoadError() 横幅广告加载异常!手动延迟刷新下一条横幅广告! error.Message = {%s}", error.errorMessage));
            }
        });
    }

    // 横幅广告自适应
    private void AdapteBanner() {

        // Sizes the container to its content and pins it to the bottom centre or top centre
        // according to isBannerBottom. Each call adds the container with addContentView, so the
        // previous container must already be detached by DestroyBannerAd.
        Log.d(TAG, "AdapteBanner() 横幅广告自适应...");

        // 横幅自适应
        params_banner = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        if (isBannerBottom)
        {
            // 居中下方
            params_banner.gravity  = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }else
        {
            // 居中上方
            params_banner.gravity  = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        // 添加横幅广告容器
        addContentView(mBannerAdContainer, params_banner);


    }

    // 正式展示横幅广告
    private void ShowBannerAd() {

        // The container is put into the window first; show then reports back through the listener
        // below.
        Log.d(TAG, "ShowBannerAd() 正式展示横幅广告...");

        // 横幅自适应
        AdapteBanner();

        // 横幅广告的动作监听器
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "ShowBannerAd.onAdShow() 横幅广告显示...");
                // A banner on screen clears isPreShowBannerAd, so a reload that is still pending
                // no longer stops a later one from being scheduled; the pending Handler task still
                // runs when its time comes.
                isPreShowBannerAd = false;
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "ShowBannerAd.onAdClicked() 横幅广告被点击...");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "ShowBannerAd.onAdDismissed() 横幅广告被玩家手动关闭消失,因此需要我们手动延迟刷新下一条横幅广告...");
                // 销毁横幅广告并且显示延迟
                DestroyBannerAdAndShowDelay();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // Render failures are only logged; no reload is scheduled.
                Log.e(TAG, String.format("横幅广告渲染异常失败!不再手动延迟刷新下一条横幅广告! error= {%s} , code = {%d} .", msg, code));
            }
        });
    }

    // 更新横幅广告，带时间间隔
    private void DestroyBannerAdAndShowDelay() {

        // Always removes the banner, even when a reload is already pending. Example: an
        // interstitial shown at t=0 schedules a reload for t=60 s; a native ad shown at t=10 s
        // removes the banner again but adds no second task, so only the t=60 s reload runs.
        DestroyBannerAd();

        // isPreShowBannerAd stays true from scheduling until the reload runs. While it is true,
        // repeated calls only destroy the banner and never queue a second reload.
        if (isPreShowBannerAd)
        {
            return;
        }

        isPreShowBannerAd = true;

        // RefreshBanner is 60,000 ms. The reload goes through ADShowBanner, so enableShowBanner is
        // checked when the task fires, not when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed( () -> {
            isPreShowBannerAd = false;
            ADShowBanner();
        }, RefreshBanner);

    }

    // 摧毁横幅广告
    public void DestroyBannerAd() {

        // The container is only attached in ShowBannerAd, after mBannerAd is set, so checking
        // mBannerAd covers it; the field is nulled at the end, so repeated calls do nothing.
        if (mBannerAd != null)
        {
            mBannerAd.destroy();

            if (mBannerAdContainer != null)
            {
                ViewGroup viewGroup = (ViewGroup) mBannerAdContainer.getParent();
                if (viewGroup != null)
                {
                    viewGroup.removeView(mBannerAdContainer);
                }
            }

            mBannerAd = null;
        }
    }

    // 改变横幅广告位置到顶部
    private void DelayChangedBannerPos() {
        // Runs once, 180 seconds after the DelayTODO task. It only moves later banners to the top:
        // it flips isBannerBottom and requests a new banner, and nothing in this class sets the
        // flag back to true.
        new Handler(Looper.getMainLooper()).postDelayed( () -> {
            isBannerBottom = false;
            ADShowBanner();
        }, 180_000);
    }


    /***************************************************************初始化SDK****************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to come before any content is set. The UnityPlayer view becomes
        // the whole content, and ad containers are later laid over it with addContentView. act is
        // set here, so any ADShow* method that uses act.runOnUiThread needs onCreate to have run
        // first.
        Log.d(TAG, "UnityPlayerActivity.onCreate() U3D游戏主界面进入....");

        // 创建U3D游戏显示窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        act = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Umeng init runs 3 seconds later and login goes ahead at the same time; ads start only
        // from the login callback.
        InitUM();
        XiaoMiLogin();
    }


    /**
     * Init is deferred 3 seconds on the main looper; the page collection mode and process events
     * are set in the same task, right after init.
     */
    private void InitUM(){

        // 延迟初始化友盟SDK
        new Handler(Looper.getMainLooper())
                .postDelayed(  () -> {

                    //友盟初始化
                    UMConfigure.init(this,Umkey,QuDao,UMConfigure.DEVICE_TYPE_PHONE,null);

                    //一定要在init 或setup 后调用
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

                    //开启自动统计
                    UMConfigure.setProcessEvent(true);
                },
                3000 );
    }


    // 小米账户登录
    private void XiaoMiLogin(){

        // Success (0), login failure (-102) and any code not listed all go on to permissions and
        // DelayTODO, so ads start even without an account; only -18006 and -12 stop here after
        // logging.
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener()
        {
            public void finishLoginProcess(int code,MiAccountInfo accountInfo)
            {
                switch (code) {
                    // MI_XIAOMI_PAYMENT_SUCCESS
                    case 0:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_SUCCESS = 小米账户登录成功!");
                        // accountInfo is read only in the success branch; the other branches that
                        // continue never touch it.
                        String uid =accountInfo.getUid();
                        Log.d(TAG, "uid = " + uid);
                        SetPermissions();
                        DelayTODO();

                        break;

                    // MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED
                    case -18006:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = 小米账户登录进行中...");
                        break;

                    // MI_XIAOMI_PAYMENT_ERROR_CANCEL
                    case -12:
                        Log.d(TAG, "MI_XIAOMI_PAYMENT_ERROR_CANCEL = 小米账户取消登录!");
                        break;

                    // MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL
                    case -102:
                        Log.e(TAG, " MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = 小米账户登录失败!重新登录小米账户...");
                        SetPermissions();
                        DelayTODO();
                        break;
                    default:
                        Log.e(TAG, "default = 小米账户登录异常!仍然登录...");
                        SetPermissions();
                        DelayTODO();
                        break;
                }
            }
        });
    }

    // 安卓系统权限动态申请
    public void SetPermissions(){
        // 101 is the request code passed to requestPermissions; this class does not override
        // onRequestPermissionsResult, so it takes no action on the answers.
        int REQUEST_CODE_CONTACT = 101;
        Log.d(TAG, "SetPermissions() 动态申请权限方法执行...");

        // Runtime permission checks apply from API 23 (M); below that, grants are made at install
        // time and nothing is requested here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            //验证是否许可权限
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.INTERNET
            };

            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    Log.d(TAG, "动态申请权限 : " + str);
                }
            }
        }
    }

    // 延迟加载到达主界面后需要做的事情
    private void DelayTODO() {

        // After delayTODO (2,000 ms) the steps run in order on the UI thread: Unity is told ads
        // are on, the banner fires 10 s later, an interstitial loads at once without the 40-second
        // gate (runOnUiThread runs inline on the UI thread), the native preload loads 10 s later,
        // and the banner moves to the top at 180 s.
        Log.d(TAG, "DelayTODO() 进入游戏主界面需要做的事情....");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            // 回到主线程执行
            act.runOnUiThread(() -> {

                // 设置广告Tag标签为True
                SetAdTagToTrue();

                // 延迟展示横幅广告
                delayShowBannerAd();

                // 加载插屏广告
                act.runOnUiThread(() -> LoadChapingAd());

                // 延迟预加载Native原生广告
                DelayPreloadNativeAd();

                // 延迟改变横幅广告位置
                DelayChangedBannerPos();

            });

        }, delayTODO);
    }

    // 通过与Unity通信，设置广告Tag标签为True
    private void SetAdTagToTrue() {
        Log.d(TAG, "设置游戏Tag标签=true!");
        // Calls SetAdTagToTrue on the Unity object ADEMPTY with an empty string argument.
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    // 延迟加载横幅广告
    private void delayShowBannerAd() {
        Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用...");

        new Handler(Looper.getMainLooper()).postDelayed( () -> {

            // The task already runs on the main looper, so runOnUiThread runs ADShowBanner inline.
            act.runOnUiThread(() -> ADShowBanner());

        }, delay_banner );
    }

    /***************************************************************小米账号模块****************************************************/

    // 小米账号退出
    public void ADShowQuit (){
        Log.e(TAG, "ADShowQuit() 退出游戏接口调用开始...");

        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 quits; any other code leaves the game running with nothing more
                // done.
                switch (code) {
                    // 确认退出游戏
                    case 10001:

                        // 杀进程
                        MobclickAgent.onKillProcess(getApplication());
                        // killProcess ends this process, so the finish and System.exit calls after
                        // it may never run; onKillProcess comes first so it runs while the process
                        // is still alive.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        finish();
                        System.exit(0);
                        break;
                }
            }
        });
    }


    /***************************************************************隐私协议的栏****************************************************/

    // 点击隐私协议，直接显示隐私条款
    public void YinSiZhengCe(){
        Log.d(TAG, "YinSiZhengCe() 展示隐私政策...");

        // Opens PrivacyPolicyActivity on top of this one; this Activity's onPause then pauses
        // Unity until it comes back.
        Intent intent = new Intent(UnityPlayerActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }


    /***************************************************************横幅广告****************************************************/

    private int delay_ChapingAndNative = 50;

    private boolean isChapingAndNative = false;

    // 允许横幅广告展示
    public void EnableShowBanner() {
        // Sets the flag and loads a banner at once, without waiting for any pending reload; when a
        // queued reload later fires, LoadBannerAd removes this banner and shows a new one.
        Log.d(TAG, "EnableShowBanner() 允许横幅广告展示!");

        enableShowBanner = true;
        ADShowBanner();
    }



    /**
     * Loads an interstitial after 50 ms by calling LoadChapingAd directly, which skips both the
     * isShowRewarded check and the 40-second gate.
     */
    private void DelayShowChaping() {
        Log.d(TAG, "DelayShowChaping() 延迟展示插屏...");
        new Handler(Looper.getMainLooper()).postDelayed( () -> {
            act.runOnUiThread(() -> LoadChapingAd());
        }, delay_ChapingAndNative );
    }

    // 禁止横幅广告展示
    public void DisableShowBanner() {
        // Removes the current banner and blocks new ones; a pending reload task still fires but
        // stops at the enableShowBanner check in ADShowBanner.
        Log.d(TAG, "DisableShowBanner() 禁止横幅广告展示!");
        enableShowBanner = false;
        DestroyBannerAd();
    }

    /***************************************************************Activity****************************************************/

    protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Unity is shut down before the Activity's own teardown runs.
        this.mUnityPlayer.quit();
        super.onDestroy();
    }


    @Override protected void onPause()
    {
        super.onPause();
        // Umeng page tracking here pairs with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
        this.mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        this.mUnityPlayer.resume();
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // For some reason the multiple keyevent type is not supported by the ndk.
    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     {
        // Every key-up, BACK included, goes to Unity, while the BACK key-down is consumed by
        // onKeyDown below.
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK opens the Xiaomi exit flow and consumes the event; every other key-down returns
        // false and is not passed to Unity here, so Unity sees those keys only on key-up.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                ADShowQuit ();
                return true;
            default:
                return false;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event)         {
        return this.mUnityPlayer.injectEvent(event);
    }
    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onStart(){
        super.onStart();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop(){
        super.onStop();
        mUnityPlayer.pause();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed on to Unity as low memory; other trim levels
        // go to the framework only.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

}
