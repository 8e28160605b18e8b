/*
 * Shows one message in detail, either as a web page or as a warning panel of sensor readings.
 * initViews builds the views and registers a receiver for updateAction. It then fills the screen
 * from the bundle under "intent_data" when there is one, or else from push extras through
 * handleJPushIntent, which asks sdkManager for the message by id and gets the reply in onResult.
 * Both routes keep the message in currentMessage. For warnings, its content is parsed into
 * messageContents before showMessage shows the room, title, time and each reading through
 * setLevelStyle. The static isActive flag is true while the screen exists and is cleared in
 * onDestroy, where the receiver is unregistered.
 */
package com.galdetia.airboy.ui.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.BaseActivity;
import com.galdetia.airboy.ui.util.ToastUtil;
import com.galdetia.airboy.ui.widgets.MessageDialog;
import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.http.BitmapCache;
import com.galdetia.easylinklibrary.http.UrlBuilder;
import com.galdetia.easylinklibrary.model.CheckWarningInfoBase;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.model.MessageContent;
import com.galdetia.easylinklibrary.model.MessageEntity;
import com.galdetia.easylinklibrary.util.AppPreferences;
import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.JsonParser;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the delete icon sends its clicks to onClick. Each helper built
 * here, such as the receiver, the type token, the image callbacks and the dialog listeners, is
 * given this activity.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and public so other classes can tell whether a detail screen exists. It is set true
     * in initViews and false in onDestroy.
     */
    public static boolean isActive = false;
    /**
     * The only action the receiver is registered for, so a broadcast with this action reaches
     * MessageActionReceiver while the screen is alive.
     */
    public static String updateAction = "msg_detail_update_data";

    private TextView tvocValueText;
    private TextView jiaquanValueText;
    private TextView pm25ValueText;
    private MessageActionReceiver updateReceiver;

    //在信息中心为true,点击推送消息进来为false
    boolean isMessageCenter;
    // 信息对象
    MessageEntity currentMessage;
    // 信息内容类
    private List<MessageContent> messageContents;

    /**
     * Each *ResultText view shows a level label on a coloured circle, and the matching *ValueText
     * view shows the reading. setLevelStyle sets both.
     */
    private TextView tvocResultText;

    private TextView pm25ResultText;

    private TextView jiaquanResultText;

    private ImageView deleteButton;

    ImageView contentImage2;
    ImageView contentImage3;

    private TextView titleText;

    ImageView contentImage1;

    Logger logger = LoggerProvider.getLogger("MessageDetailActivity");

    private TextView roomText;

    private TextView timeText;

    /**
     * Created in initViews. setLevelStyle uses it to fetch one image per sensor, and only at
     * levels 3 and 4.
     */
    private BitmapCache fileDownloader;


    /**
     * A new dialog is built on every delete click rather than reused.
     */
    MessageDialog confirmDialog;

    AirQuaDatabase messageDb;

    /**
     * Null when the intent has no "intent_data" bundle; that case sends control to
     * handleJPushIntent.
     */
    private Bundle intentBundle;

    private AppPreferences saveFileUtil;

    /**
     * webView and warningScrollView are shown one at a time: every branch that makes one VISIBLE
     * sets the other GONE.
     */
    private WebView webView;

    private View warningScrollView;


    @Override
    public void initContent() {
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run before any findViewById below, since every lookup depends on this layout.
        setContentView(R.layout.setting_message_detail);
        if (saveFileUtil == null)
            saveFileUtil = new AppPreferences(this);
        isActive = true;

        fileDownloader = new BitmapCache(this);

        // The receiver is kept in a field so onDestroy can unregister the same instance.
        IntentFilter intFilter = new IntentFilter();
        // 实例化继承BroadcastReceiver类
        updateReceiver = new MessageActionReceiver(this);
        // 指定广播要储存的动作
        intFilter.addAction(updateAction);
        // 登记(注册)该广播  
        registerReceiver(updateReceiver, intFilter);

        // Set up before any loadUrl call below, so the client and settings already apply to the
        // first page load.
        webView = (WebView) findViewById(R.id.case_webview);
        setupWebView(webView);

        warningScrollView = findViewById(R.id.warnig_scrollview);


        deleteButton = (ImageView) findViewById(R.id.setting_messagedetail_im_delete);
        deleteButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_message_detail_title);
        timeText = (TextView) findViewById(R.id.tv_messge_time);


        contentImage1 = (ImageView) findViewById(R.id.im_content_image1);
        contentImage2 = (ImageView) findViewById(R.id.im_content_image2);
        contentImage3 = (ImageView) findViewById(R.id.im_content_image3);

        roomText = (TextView) findViewById(R.id.tv_messge_room);

        jiaquanResultText = (TextView) findViewById(R.id.im_jiaquan_result);
        tvocResultText = (TextView) findViewById(R.id.im_tvoc_result);
        pm25ResultText = (TextView) findViewById(R.id.im_pm25_result);

        jiaquanValueText = (TextView) findViewById(R.id.tv_jiaquan_value);
        tvocValueText = (TextView) findViewById(R.id.tv_tvoc_value);
        pm25ValueText = (TextView) findViewById(R.id.tv_pm25_value);

        messageDb = AirQuaDatabase.getInstance(this);
        // Present when the screen is opened from inside the app. A push launch brings only the raw
        // extras.
        intentBundle = getIntent().getBundleExtra("intent_data");
        if (intentBundle != null) {
            // getBoolean returns false for a missing key. A bundle without "messagecenter" then
            // fills nothing and never reaches handleJPushIntent either.
            isMessageCenter = intentBundle.getBoolean("messagecenter");
            logger.debugIfDebug("sourceValue: " + isMessageCenter);
            if (isMessageCenter) {
                currentMessage = (MessageEntity) intentBundle.getSerializable("message");
                logger.debugIfDebug("MessageCenter, currentMessage.brief: " + currentMessage.getBrief() + " , currentMessage.created_date: " + currentMessage.getCreated_date());
                // Type 1 content is JSON holding a "url" to show in the web view. Any other type
                // is treated as a list of sensor readings.
                if (currentMessage.getType() == 1) {//pic msg
                    warningScrollView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(currentMessage.getContent());
                        String content = jsonObject.getString("url");
                        webView.loadUrl(content);
                    } catch (Exception e) {
                        // Content that is not JSON or lacks "url" leaves the web view blank; only
                        // the stack trace records it.
                        e.printStackTrace();
                    }
                } else {//warning msg
                    warningScrollView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    try {
                        // A parse failure is caught below and the warning view is left unfilled.
                        // NumberFormatException from showMessage is caught here too.
                        messageContents = JsonParser.fromJson(currentMessage.getContent(), new MessageListTypeToken(this).getType());
                        showMessage();
                    } catch (Exception e) {
                        logger.errorIfDebug("Exception, e: " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        } else {
            logger.errorIfDebug("messageBundle is null");
            // No bundle means a push launch, so the message must be fetched by the id in the push
            // extras.
            handleJPushIntent(getIntent());
        }


    }

    /**
     * Takes the message JSON from the intent extras and reads "id" and an optional "type". It then
     * requests the message, and the reply comes back through onResult. For example, extras
     * {"id":"42","type":1} show the web view and call queryWarningStatus("42"), while {"id":"42"}
     * shows the warning panel and calls queryWarningInfo("42").
     */
    void handleJPushIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (CommonUtils.isEmpty(extras)) {
                logger.errorIfDebug("jpushMsgStr is null or jpushMsgStr.len <= 0");
                // Setting it to "" lets the later isEmpty checks treat a missing and an empty
                // payload the same way.
                extras = "";
            }
            String data = bundle.getString("customMessage");
            // When both extras are present, "customMessage" wins over JPushInterface.EXTRA_EXTRA.
            if (!CommonUtils.isEmpty(data)) {
                extras = data;
            } else {
                logger.errorIfDebug("customMsgStr is null or customMsgStr.len <= 0");
            }
            logger.debugIfDebug("jsonStr: " + extras);
            String _id = "";
            int type = 0;
            if (!CommonUtils.isEmpty(extras)) {
                JSONObject jsonObject = new JSONObject(extras);
                // getString throws JSONException when "id" is missing. The catch below then logs
                // it, and no request is sent.
                _id = jsonObject.getString("id");
                // type stays 0 without this key, which selects the warning branch below.
                if (jsonObject.has("type")) {
                    type = jsonObject.getInt("type");
                }
            } else {
                logger.errorIfDebug("jsonStr is null or jsonStr.len < 1");
            }
            if (!CommonUtils.isEmpty(_id)) {
                // The loading indicator stays up until onResult, which hides it for null data and
                // for tasks 26 and 45.
                showLoading();
                if (type == 1) {
                    warningScrollView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    sdkManager.queryWarningStatus(_id);
                } else {
                    warningScrollView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    sdkManager.queryWarningInfo(_id);
                }
            } else {
                logger.errorIfDebug("messageId is null or messageId.len < 1");
            }
        } catch (JSONException e) {
            logger.errorIfDebug("JSONException, e: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only the client and the settings are set here; the page itself is loaded by the callers.
     */
    private void setupWebView(WebView webView) {
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setLoadsImagesAutomatically(true);
        // A cached copy is used even when it is stale, and the network is used only when nothing
        // is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Maps levels 1 to 4 to green, yellow, orange and red. Any other level leaves both views
     * untouched. Levels 3 and 4 also fetch a per-sensor image under "/zhili/": level 3 uses the
     * file ending in 2 and level 4 the file ending in 1. So PM25 at level 4 loads "a1.jpg" and
     * TVOC at level 3 loads "c2.jpg". Each sensor has its own callback class.
     */
    private void setLevelStyle(TextView background, TextView value, int level, String valueString, SensorType sensorType) {
        switch (level) {
            case 1:
                background.setBackgroundResource(R.drawable.bg_level_circle_green);
                background.setText(R.string.message_detial_level_very_good);
                value.setTextColor(Color.GREEN);
                value.setText(valueString);
                break;
            case 2:
                background.setBackgroundResource(R.drawable.bg_level_circle_yellow);
                background.setText(R.string.message_detial_level_good);
                value.setTextColor(Color.YELLOW);
                value.setText(valueString);
                value.setText(valueString);
                break;
            case 3:
                background.setBackgroundResource(R.drawable.bg_level_circle_orange);
                background.setText(R.string.message_detial_level_bad);
                value.setTextColor(Color.rgb(255, 200, 55));
                value.setText(valueString);
                if (sensorType == SensorType.JIAQUAN) {
                    String messageImageUrl = "b2.jpg";
                    // The full URL is built from the path, and the bare file name is passed
                    // alongside it to loadImage.
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new FirstImageCallback(this));
                } else if (sensorType == SensorType.TVOC) {
                    String messageImageUrl = "c2.jpg";
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new SecondImageCallback(this));
                } else if (sensorType == SensorType.PM25) {
                    String messageImageUrl = "a2.jpg";
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new ThirdImageCallback(this));
                }
                break;
            case 4:
                background.setBackgroundResource(R.drawable.bg_level_circle_red);
                background.setText(R.string.message_detial_level_very_bad);
                value.setTextColor(Color.RED);
                value.setText(valueString);
                if (sensorType == SensorType.JIAQUAN) {
                    String messageImageUrl = "b1.jpg";
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new FirstImageCallback(this));
                } else if (sensorType == SensorType.TVOC) {
                    String messageImageUrl = "c1.jpg";
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new SecondImageCallback(this));
                } else if (sensorType == SensorType.PM25) {
                    String messageImageUrl = "a1.jpg";
                    String url = UrlBuilder.buildUrl("/zhili/" + messageImageUrl);
                    fileDownloader.loadImage(url, messageImageUrl, new ThirdImageCallback(this));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_messagedetail_im_delete:
                // The dialog gets one listener for the delete action and one for dismissal, each
                // bound to this activity.
                confirmDialog = new MessageDialog(this, getResources().getString(R.string.msg_detail_toast), new DeleteMessageClickListener(this), new DismissClickListener(this));
                confirmDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Handles the server replies to the requests sent from handleJPushIntent. Null data shows a
     * server-error toast and stops. Otherwise code "200" counts as success and any other code
     * shows the server's msg as a toast.
     */
    @Override
    public void onResult(int taskId, Object _data) {
        if (_data == null) {
            logger.errorIfDebug("_data is null");
            hideLoading();
            ToastUtil.showToast(this, getResources().getString(R.string.server_exception), true);
            return;
        }
        switch (taskId) {
            // Reply for a warning message: it is stored, parsed into readings and shown on the
            // warning panel.
            case 26:
                hideLoading();
                String code;
                String msg;
                CheckWarningInfoBase checkWarningInfoBase = (CheckWarningInfoBase) _data;
                code = checkWarningInfoBase.getCode();
                msg = checkWarningInfoBase.getMsg();
                logger.debugIfDebug("code: " + code + " , msg: " + msg);
                if (code.equals("200")) {
                    try {
                        if (checkWarningInfoBase.getResult() != null) {
                            // The result is replaced with the fetched message so that showMessage
                            // reads its sn, brief and date.
                            currentMessage = checkWarningInfoBase.getResult();
                            if (currentMessage != null) {
                                currentMessage.setUsername(saveFileUtil.getUsername());
                                currentMessage.setIsread(true);
                                // Storing the message as read under the current user makes it
                                // appear in the message center afterwards; a stored one is marked
                                // read.
                                messageDb.insertMessage(currentMessage);
                                // Marking it read after the insert covers a message that was
                                // already stored and not changed by the insert.
                                messageDb.updateMessageRead(currentMessage);
                            } else
                                logger.errorIfDebug("currentMessage is null, don't need to insert Message db.");
                            logger.debugIfDebug("currentMessage.Content: " + currentMessage.getContent());
                            logger.debugIfDebug("JPush, currentMessage.brief: " + currentMessage.getBrief() + " , currentMessage.created_date: " + currentMessage.getCreated_date());

                            // Parsed with the same type token as the message-center path. A
                            // NumberFormatException from showMessage is caught below as well.
                            messageContents = JsonParser.fromJson(currentMessage.getContent(), new MessageListTypeToken(this).getType());
                            showMessage();
                        } else
                            logger.errorIfDebug("checkWarningInfoBase.getResult() is null");
                    } catch (Exception e) {
                        logger.errorIfDebug("Exception, e: " + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(this, msg, true);
                }
                break;
            // Reply for a picture message: it is stored, and then its url is loaded into the web
            // view.
            case 45:
                hideLoading();
                CheckWarningInfoBase checkPicInfoBase = (CheckWarningInfoBase) _data;
                code = checkPicInfoBase.getCode();
                msg = checkPicInfoBase.getMsg();
                logger.debugIfDebug("code: " + code + " , msg: " + msg);
                if (code.equals("200")) {
                    try {
                        if (checkPicInfoBase.getResult() != null) {
                            currentMessage = checkPicInfoBase.getResult();
                            if (currentMessage != null) {
                                currentMessage.setUsername(saveFileUtil.getUsername());
                                // Forcing type 1 makes the stored copy open in the web view when
                                // initViews later reads it from the message center.
                                currentMessage.setType(1);
                                currentMessage.setIsread(true);
                                messageDb.insertMessage(currentMessage);
                                messageDb.updateMessageRead(currentMessage);
                            } else
                                logger.errorIfDebug("currentMessage is null, don't need to insert Message db.");
                        } else {
                            logger.errorIfDebug("checkWarningInfoBase.getResult() is null");
                            // Leaves the switch, so with no result nothing is loaded into the web
                            // view.
                            break;
                        }
                    } catch (Exception e) {
                        logger.errorIfDebug("Exception, e: " + e.toString());
                        e.printStackTrace();
                        break;
                    }
                    // A separate try keeps a bad or url-less content from undoing the store above;
                    // it only skips the page load.
                    try {
                        JSONObject jsonObject = new JSONObject(currentMessage.getContent());
                        String content = jsonObject.getString("url");
                        webView.loadUrl(content);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.showToast(this, msg, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header first and then the readings. A room name needs a non-empty sn, a username
     * that passes isPhoneNumber, and a stored device with a non-empty rid. That name is also put
     * in front of the title. Each missing piece hides the loading indicator and logs, but the
     * remaining fields are still filled.
     */
    private void showMessage() {
        int leavel = 0;
        String roomName = "";
        DevicesEntity devicesEntity = null;
        if (currentMessage != null) {
            if (!CommonUtils.isEmpty(currentMessage.getSn())) {
                // The device lookup is keyed by both sn and username, so it only runs for a
                // username of that form.
                if (CommonUtils.isPhoneNumber(saveFileUtil.getUsername())) {
                    logger.debugIfDebug("Sn: " + currentMessage.getSn() + " , username: " + saveFileUtil.getUsername());
                    devicesEntity = messageDb.getDeviceBySnAndUser(currentMessage.getSn(), saveFileUtil.getUsername());
                } else {
                    hideLoading();
                    logger.errorIfDebug("mSaveFileUtil.getUserName() is null or mSaveFileUtil.getUserName().len < 1");
                }
                if (devicesEntity != null && !CommonUtils.isEmpty(devicesEntity.getRid())) {
                    roomName = messageDb.getRoom(devicesEntity.getRid()).getRoomname();
                    logger.debugIfDebug("Rid: " + devicesEntity.getRid() + " , roomName: " + roomName);
                    String string = getResources().getString(R.string.msg_detail_kongqiyan_jiance) + roomName + getResources().getString(R.string.msg_detail_kongqi_zhiliang);
                    // indexOf finds the room name inside the joined string. For example, a
                    // 4-character prefix and the room "Kitchen" give a span from 4 to 11.
                    int indexOfRoomName = string.indexOf(roomName);
                    int endOfRoomName = indexOfRoomName + roomName.length();
                    final SpannableStringBuilder style = new SpannableStringBuilder(string);
                    // With EXCLUSIVE_INCLUSIVE, text added right after the name also turns red.
                    // The bold span below, being EXCLUSIVE_EXCLUSIVE, does not grow.
                    style.setSpan(new ForegroundColorSpan(Color.RED), indexOfRoomName, endOfRoomName, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), indexOfRoomName, endOfRoomName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    roomText.setText(style);
                } else {
                    hideLoading();
                    logger.errorIfDebug("devicesEntity is null and devicesEntity.getRid() is null or devicesEntity.getRid().len < 1");
                }
            } else {
                hideLoading();
                logger.errorIfDebug("currentMessage.getSn() is null or currentMessage.getSn().len < 1");
            }
            if (!CommonUtils.isEmpty(currentMessage.getBrief())) {
                // roomName is still "" here when no room was found, so the title is then the brief
                // alone.
                titleText.setText(roomName + currentMessage.getBrief());
            } else {
                hideLoading();
                logger.errorIfDebug("currentMessage.getBrief() is null or currentMessage.getBrief().len < 1");
            }
            if (!CommonUtils.isEmpty(currentMessage.getCreated_date())) {
                timeText.setText(currentMessage.getCreated_date());
            } else {
                hideLoading();
                logger.errorIfDebug("currentMessage.getCreated_date() is null or currentMessage.getCreated_date().len < 1");
            }
        } else {
            hideLoading();
            logger.errorIfDebug("currentMessage is null");
        }
        // Each entry's level string goes through Integer.parseInt, so a non-numeric level throws
        // NumberFormatException out of this method. leavel keeps the highest level seen: levels
        // "2", "4", "1" leave it at 4. It is only logged.
        if (messageContents != null) {
            for (int i = 0; i < messageContents.size(); i++) {
                if (Integer.parseInt(messageContents.get(i).getLevel()) > leavel) {
                    leavel = Integer.parseInt(messageContents.get(i).getLevel());
                    String code = messageContents.get(i).getCode();
                    logger.debugIfDebug("code: " + code + ", leavel: " + leavel);
                }

                // Entries are routed by code. Codes other than these three are skipped, and a
                // repeated code restyles the same views with the later entry.
                if (messageContents.get(i).getCode().equals("HCHO01")) {//甲醛
                    setLevelStyle(jiaquanResultText, jiaquanValueText, Integer.parseInt(messageContents.get(i).getLevel()), messageContents.get(i).getValue(), SensorType.JIAQUAN);
                } else if (messageContents.get(i).getCode().equals("PM01")) {//颗粒
                    setLevelStyle(pm25ResultText, pm25ValueText, Integer.parseInt(messageContents.get(i).getLevel()), messageContents.get(i).getValue(), SensorType.PM25);
                } else if (messageContents.get(i).getCode().equals("TVOC01")) {
                    setLevelStyle(tvocResultText, tvocValueText, Integer.parseInt(messageContents.get(i).getLevel()), messageContents.get(i).getValue(), SensorType.TVOC);
                }
            }
        } else {
            hideLoading();
            logger.errorIfDebug("msgContents is null");
        }
    }

    /**
     * Undoes the setup from initViews: the flag is cleared and the receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debugIfDebug("=========onDestory=========");
        isActive = false;
        // The check is needed because updateReceiver is only set once initViews has run.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        if (isActive) {
            Intent intent = new Intent();
            intent.setAction("删除消息");
            sendBroadcast(intent);
        }
    }


}
