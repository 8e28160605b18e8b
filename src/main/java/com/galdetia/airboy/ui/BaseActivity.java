/*
 * Base for the app's screens, with a fixed setup order. onCreate registers with the activity
 * manager, opens the private "HiaHiaSp" preferences and binds to CoreService. It then calls
 * initViews, attaches the back handler to the top menu and calls initContent. The CoreService
 * listener and JPush hooks are removed in onPause and restored in onResume. Both the back key and
 * the top-menu back button end in handleBack. Beyond the lifecycle, the class offers preference
 * helpers, a lazily built loading dialog, a one-shot location request and a time-windowed warning
 * query.
 */
package com.galdetia.airboy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.galdetia.airboy.AirBoyApplication;
import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.slidingmenu.SlidingBaseActivity;
import com.galdetia.airboy.ui.util.AppActivityManager;
import com.galdetia.airboy.ui.util.PreferenceStore;
import com.galdetia.airboy.ui.widgets.CommonTopMenu;
import com.galdetia.airboy.ui.widgets.LoadingDialog;
import com.galdetia.easylinklibrary.http.CoreService;
import com.galdetia.easylinklibrary.http.ResultCallback;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.DateUtil;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

public abstract class BaseActivity extends SlidingBaseActivity implements PreferenceStore, ResultCallback {

    private final Logger log = LoggerProvider.getLogger("BaseActivity");
    public Context context;
    public CoreService sdkManager;
    public AppActivityManager uiManager;
    private LoadingDialog mLoadingDialog;
    private BaseLocationListener locationListener;
    /**
     * Package-private so BaseLocationListener can stop it after a fix; stays null until
     * initLocation runs.
     */
    LocationClient locationClient;
    public CommonTopMenu topMenu;

    public AirBoyApplication app;

    public AppPreferences loginStore;
    public SharedPreferences prefs;

    /**
     * Stores the CoreService singleton and registers this activity for its results; runs in
     * onCreate and again in every onResume because onPause unregisters.
     */
    private void bindSdkListener() {
        sdkManager = CoreService.getInstance(this);
        CoreService.getInstance(this).addListener(this);
    }

    /**
     * Default ignores every result; subclasses override it to react to CoreService replies
     * delivered while registered.
     */
    @Override
    public void onResult(int resultCode, Object resultObj) {
    }


    /**
     * Must call setContentView, because onCreate looks up common_top_menu right after this
     * returns.
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Runs last in onCreate, after prefs, sdkManager, the views and the top-menu back handler are
     * all in place.
     */
    public abstract void initContent();

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * The bundle travels under the "intent_data" extra, which is the key the target activity has
     * to read.
     */
    public void openActivity(Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra("intent_data", data);
        startActivity(intent);
    }

    /**
     * commit writes synchronously and returns after the file is updated; putString and saveBoolean
     * work the same way.
     */
    @Override
    public void putInt(String key, int val) {
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putInt(key, val);
        mEditor.commit();
    }

    @Override
    public void putString(String key, String val) {
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putString(key, val);
        mEditor.commit();
    }

    public void saveBoolean(String key, boolean val) {
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putBoolean(key, val);
        mEditor.commit();
    }

    /**
     * A missing key reads as 0, which cannot be told apart from a stored 0.
     */
    @Override
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public String getString2(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * Created on first use and reused afterwards; it is built with context, which is set in
     * onCreate, so call it only after that.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.show();
    }

    public boolean getBoolean2(String key, boolean defvalue){
        return prefs.getBoolean(key, defvalue);
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so onDestroy can call it
     * unconditionally.
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Needs sdkManager from onCreate; each call builds a new client and listener, and the listener
     * stops the client after its first fix.
     */
    public void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new BaseLocationListener(this);
        locationClient.registerLocationListener(locationListener);
        sdkManager.startLocation(locationClient);
    }


    /**
     * Shared exit path for the hardware back key and the top menu's back button; the activity
     * manager does the finishing.
     */
    public void handleBack() {
        uiManager.finishActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        uiManager = AppActivityManager.getInstance();
        uiManager.register(this);
        // Every preference helper in this class reads and writes this one private file, so prefs
        // must be set before any helper is called.
        prefs = getSharedPreferences("HiaHiaSp",
                MODE_PRIVATE);
        app = (AirBoyApplication) getApplication();
        loginStore = new AppPreferences(this);
        // Binds before initViews so subclasses can use sdkManager while building their views.
        bindSdkListener();
        initViews(savedInstanceState);
        topMenu = (CommonTopMenu) findViewById(R.id.common_top_menu);
        // Layouts without common_top_menu get no back-button handler.
        if (topMenu != null) {
            topMenu.setOnClickBackListener(new BaseBackClickListener(this));
        }
        initContent();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any visible loading dialog before the window goes away.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns true so the default back handling does not also run;
        // all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLowMemory() {
        log.errorIfDebug("-----内存报警了-------");
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        // Unregisters from CoreService so a paused activity receives no results until onResume
        // registers it again.
        JPushInterface.onPause(this);
        CoreService.getInstance(this).removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        bindSdkListener();
    }

    /**
     * Queries statuses from the last stored check time up to now, then stores now as the next
     * start, so successive calls cover adjacent windows. With no stored time, the window starts at
     * CommonUtils.getYesterdayTimestamp(). Example: calls at T1 and then T2 query (yesterday, T1)
     * and then (T1, T2). The new start is saved right after the query is issued, whatever its
     * outcome.
     */
    protected void checkWarningMessage() {
        String now = DateUtil.now();
        String lastRefreshTime = getString2("_CHECK_WARNING_MESSAGE_START_TIME", CommonUtils.getYesterdayTimestamp());
        log.infoIfDebug(" 消息中心  startTime=" + lastRefreshTime + " endTime=" + now);
        sdkManager.queryStatus(lastRefreshTime, now);
        putString("_CHECK_WARNING_MESSAGE_START_TIME", now);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
