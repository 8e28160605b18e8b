/*
 * Sends control commands to one device, either as framed bytes over a SocketClientThread or as a
 * request run by RequestTask. The constructor stores its context and handlers, registers for
 * network changes, builds the source and target addresses and calls connectDevice. connectDevice
 * reads the device's IP and port from AirQuaDatabase, opens a socket and after 500 ms keeps it or
 * falls back to UDP discovery. send then routes each command by the discovering flag.
 * NetStateCallback and UdpReconnectCallback share retryTimes, offline and deviceDao with this
 * class and call connectDevice, startSocket and stopSocket back.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.galdetia.easylinklibrary.database.AirQuaDatabase;
import com.galdetia.easylinklibrary.ir.IrCodeTable;
import com.galdetia.easylinklibrary.model.DevicesEntity;
import com.galdetia.easylinklibrary.netstate.NetStateListener;
import com.galdetia.easylinklibrary.netstate.NetStateSwitchReceiver;
import com.galdetia.easylinklibrary.netstate.NetworkState;
import com.galdetia.easylinklibrary.netstate.NetworkStateUtils;
import com.galdetia.easylinklibrary.packet.ByteCommandBuilder;
import com.galdetia.easylinklibrary.packet.SocketClientThread;
import com.galdetia.easylinklibrary.service.FindDevicesCallback;
import com.galdetia.easylinklibrary.service.UDPService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备 RemoteOperateUtils 远程控制帮助类
 */

public class RemoteOperateUtils {

    /**
     * What the reply handler gets when a command went out or failed to.
     */
    public static final int CMD_SEND_OK = 1;
    public static final int CMD_SEND_FAIL = 0;
    /**
     * What for a device state pushed as a CommandResponseBase.
     */
    public static final int CONTROLLER_CHANGE = 2;

    final Logger logger = LoggerProvider.getLogger("RemoteOperateUtils");

    /**
     * 协议版本号
     */
    String protocolVersion = "2.0";
    /**
     * 请求类型
     */
    String requestType = "req";
    /**
     * 源地址
     */
    private String sourceAddress = "";
    /**
     * 目标地址
     */
    private String targetAddress = "";
    /**
     * 扩展位
     */
    private String extraInfo = "";

    /**
     * Null until startSocket runs and again after stopSocket. sendSocket drops commands while it
     * is null, and connectDevice reads its connected flag right after starting it.
     */
    SocketClientThread socketThread;
    /**
     * Frame number put in every packet and passed to RequestTask. Only sendSocket advances it, by
     * one for each packet built while a socket exists.
     */
    int sequence = 0;
    /**
     * Handed unchanged, together with replyHandler, to each new SocketClientThread in startSocket.
     */
    private Handler socketHandler;
    Handler replyHandler;
    boolean enabled = true;
    private static boolean ready = true;
    int retryCount = 1;
    /**
     * Filled by connectDevice from a database record. A failed lookup leaves the previous values,
     * and an empty IP or a port of 0 sends connectDevice into UDP discovery instead of a socket.
     */
    private String deviceIp;
    private int devicePort;
    /**
     * 产品型号
     */
    String productModel;
    /**
     * 传入设备真正的sn
     */
    private String remoteSn;
    private String deviceId;

    /**
     * Selects the lookup in connectDevice, the address prefix and suffix in setRequestParams and
     * the payload form in sendJson. Types 2 and 4 also let a non-empty irType replace the padded
     * value.
     */
    int deviceType;//主机:1
    /**
     * True sends commands through sendJson and false through the socket. It starts true, and only
     * connectDevice clears it, once its socket reports connected.
     */
    public boolean discovering = true;
    /**
     * Set from the Wi-Fi check in the constructor and later by NetStateCallback. While it is true,
     * connectDevice makes no attempt and only sets discovering.
     */
    boolean offline = false;
    /**
     * Supplies the username that goes with productModel in every database lookup.
     */
    private AppPreferences configHelper;
    /**
     * UdpReconnectCallback fetches it again through getInstance before each retry.
     */
    AirQuaDatabase deviceDao;
    Context context;
    /**
     * Counts connectDevice attempts. At 3, further calls stop trying until a successful
     * connection, a Wi-Fi change or a UDP result resets it to 0.
     */
    int retryTimes = 0;
    /**
     * Set only when this instance starts UDPService itself, so stopSocket stops the service only
     * in that case.
     */
    private Intent serviceIntent;
    /**
     * Registered with UDPService before discovery starts, so found devices lead to another
     * connectDevice call.
     */
    private FindDevicesCallback udpCallback = new UdpReconnectCallback(this);

    public RemoteOperateUtils(Context context, Handler socketHandler,
                              Handler replyHandler, String deviceId, String remoteSn, String productModel, int deviceType) {
        super();
        deviceDao = AirQuaDatabase.getInstance(context);
        configHelper = new AppPreferences(context);
        this.context = context;
        this.remoteSn = remoteSn;
        this.deviceId = deviceId;
        this.socketHandler = socketHandler;
        this.replyHandler = replyHandler;
        // offline mirrors whether the network is Wi-Fi at construction; NetStateCallback keeps it
        // current afterwards.
        if (NetworkState.WIFI.equals(NetworkStateUtils.getNetworkState(context))) {
            offline = false;
        } else {
            offline = true;
        }
        this.productModel = productModel;
        this.deviceType = deviceType;
        // netStateListener is already set here because field initializers run before the
        // constructor body, even though the field is declared below.
        NetStateSwitchReceiver.addListener(netStateListener);
        ready = true;
        logger.debugIfDebug("broadcast 初始化");
        // Must follow the deviceType assignment, since setRequestParams picks the target prefix
        // and suffix from it. With remoteSn "X" and type 1, the target becomes "01:X:HST".
        setRequestParams("2.0", "req", "",
                remoteSn,
                "");
        // Runs last because it needs offline, deviceType, productModel, deviceDao and configHelper
        // to be set already.
        connectDevice();
    }

    /**
     * Passes this instance so the callback can change offline and retryTimes and start or stop the
     * socket.
     */
    NetStateListener netStateListener = new NetStateCallback(this);

    /**
     * Makes one connection attempt: looks up IP and port, starts a socket, waits 500 ms and keeps
     * the socket if it connected. Otherwise it stops the socket and starts UDP discovery, whose
     * callback calls this method again. The wait blocks the calling thread.
     */
    void connectDevice() {
        // Proceeds only when online and under three attempts. retryTimes is incremented before the
        // attempt, so the third call is the last one until a reset.
        if (!offline && retryTimes < 3) {
            retryTimes++;
            // Types 1 and 5 use their own record, found by productModel and the stored username.
            if (1 == deviceType) {
                DevicesEntity device = deviceDao.getDeviceBySnAndUser(productModel, configHelper.getUsername());
                if (device != null) {
                    deviceIp = device.getIp();
                    devicePort = device.getPort();
                }
            } else if (5 == deviceType) {
                DevicesEntity device = deviceDao.getDeviceBySnAndUser(productModel, configHelper.getUsername());
                if (device != null) {
                    deviceIp = device.getIp();
                    devicePort = device.getPort();
                }
            } else if (2 == deviceType) {//如果是子面板，去获取主机的IP
                DevicesEntity device = deviceDao.getDeviceBySnAndUser(deviceDao.getDeviceBySnAndUser(productModel, configHelper.getUsername()).getParent_sn(), configHelper.getUsername());
                if (device != null) {
                    deviceIp = device.getIp();
                    devicePort = device.getPort();
                }
            } else if (3 == deviceType) {//如果是插座，去查空气炎母机的IP
                DevicesEntity device = deviceDao.getDeviceBySnAndUser(deviceDao.getDeviceBySnAndUser(productModel, configHelper.getUsername()).getParent_sn(), configHelper.getUsername());
                if (device != null) {
                    deviceIp = device.getIp();
                    devicePort = device.getPort();
                }
            } else if (4 == deviceType) {//如果是红外，去查母机的IP
                DevicesEntity device = deviceDao.getDeviceBySnAndUser(deviceDao.getDeviceBySnAndUser(productModel, configHelper.getUsername()).getParent_sn(), configHelper.getUsername());
                if (device != null) {
                    deviceIp = device.getIp();
                    devicePort = device.getPort();
                }
            }
            // With no usable address, discovery starts instead of a socket. The early return skips
            // the wait, and retryTimes keeps its increment.
            if (TextUtils.isEmpty(deviceIp) || devicePort == 0) {
                discovering = true;
                // The callback is set before the service starts so its result reaches this
                // instance; the isServiceRunning check keeps a second copy of the service from
                // starting.
                UDPService.setCallback(udpCallback);
                if (!ServiceUtils.isServiceRunning(context, UDPService.class.getName())) {
                    serviceIntent = new Intent(context, UDPService.class);
                    context.startService(serviceIntent);
                }
                return;
            } else {
                startSocket();
            }

            // Gives the socket thread 500 ms to connect before its connected flag is read.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            // Success resets the retry count and switches send to the socket path. Failure closes
            // the socket and falls back to discovery.
            if (socketThread.connected) {
                retryTimes = 0;
                discovering = false;
            } else {
                discovering = true;
                stopSocket();

                UDPService.setCallback(udpCallback);
                if (!ServiceUtils.isServiceRunning(context, UDPService.class.getName())) {
                    serviceIntent = new Intent(context, UDPService.class);
                    context.startService(serviceIntent);
                }
            }
        } else {
            // When offline or out of retries, commands stay on the JSON path.
            discovering = true;
        }
    }

    /**
     * Keeps the last four characters of the value prefixed with four zeros. 7 gives "00007" and
     * then "0007", 12345 gives "000012345" and then "2345", and -5 gives "00-5".
     */
    private String padCode(int value) {
        String temp = "0000" + value;
        int length = temp.length();
        temp = temp.substring(length - 4, length);
        return temp;
    }

    /**
     * discovering = false 的情况使用socket进行数据的控制
     */
    private void sendSocket(OperateType type, int value, String irType) {
        // Without a socket the command is dropped and sequence stays the same.
        if (socketThread != null) {
            logger.errorIfDebug("初始化设备状态start socket-------->>>>>>>");
            byte[] cmd = buildPacket(type, protocolVersion, requestType, sequence, sourceAddress, targetAddress, extraInfo, value, irType);
            socketThread.send(cmd);
            // Advanced only after a send, so each socket frame carries its own number.
            sequence++;
        }
    }

    /**
     * Stores the header values used for every later packet. The source becomes "01:" + value +
     * ":APP". The target gets the "01:" prefix and ":HST" suffix for types 1 and 5, and "02:" with
     * ":SLA" for types 2, 3 and 4; for example, "AB" on type 3 gives "02:AB:SLA". Any other type
     * leaves the target unchanged.
     */
    public void setRequestParams(String protocolVersion, String requestType,
                                 String sourceAddress, String targetAddress, String extraInfo) {
        this.protocolVersion = protocolVersion;
        this.requestType = requestType;
        this.sourceAddress = "01:" + sourceAddress + ":APP";
        if (1 == deviceType) {
            this.targetAddress = "01:" + targetAddress + ":HST";
        } else if (2 == deviceType) {
            this.targetAddress = "02:" + targetAddress + ":SLA";
        } else if (3 == deviceType) {
            this.targetAddress = "02:" + targetAddress + ":SLA";
        } else if (4 == deviceType) {
            this.targetAddress = "02:" + targetAddress + ":SLA";
        } else if (5 == deviceType) {
            this.targetAddress = "01:" + targetAddress + ":HST";
        }
        this.extraInfo = extraInfo;

    }

    /**
     * 打包数据
     *
     * @param type            CMD 类型， 参考 OperateType
     * @param protocolVersion 协议版本
     * @param requestType     请求类型
     * @param sequence        帧序号,用于区分不同的收发帧
     * @param sourceAddress   源地址,例如"01:" + ID + ":APP"
     * @param targetAddress   目标地址,例如"01:" + ID + ":HST"
     * @param extraInfo       扩展信息
     * @param value           操作值
     * @param irCode          IrCode中的值 ， 如果不涉及请传入""
     */
    private byte[] buildPacket(OperateType type, String protocolVersion,
                               String requestType, int sequence, String sourceAddress,
                               String targetAddress, String extraInfo, int value, String irCode) {
        // Starts as an empty array, which the default branch returns unchanged.
        byte[] command = new byte[0];
        // Four-digit form of value for the IR-style cases. Types 2 and 4 replace it with irCode
        // when irCode is non-empty.
        String stateCode = padCode(value);
        if ((2 == deviceType && !TextUtils.isEmpty(irCode)) || (4 == deviceType && !TextUtils.isEmpty(irCode))) {
            stateCode = irCode;
        }
        logger.infoIfDebug("发送指令" + stateCode);
        // The cleaner, socket and KONGQIYAN cases pass the raw int value and a message type code
        // to a ByteCommandBuilder method. Every AIR_ and JINGHUAQI_ case sends message type 0910
        // with IrCodeTable.toBytes(stateCode, true) as payload and an empty extra field.
        switch (type) {
            case CLEAN_POWER:// 吸尘器开关指令

                command = ByteCommandBuilder.buildPowerPacket(protocolVersion, requestType,
                        sequence, "0810", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_TIMMER:// 吸尘器定时指令
                command = ByteCommandBuilder.buildTimerPacket(protocolVersion, requestType,
                        sequence, "0811", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_WIND:// 吸尘器风机转速指令
                command = ByteCommandBuilder.buildBrightnessPacket(protocolVersion, requestType,
                        sequence, "0812", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_LOCK:// 吸尘器蓝牙锁指令
                command = ByteCommandBuilder.buildCheckPacket(protocolVersion, requestType,
                        sequence, "0813", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_SLEEP:// 吸尘器睡眠指令
                command = ByteCommandBuilder.buildModePacket(protocolVersion, requestType,
                        sequence, "0814", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_AUTO:// 吸尘器自动模式指令
                command = ByteCommandBuilder.buildModePacket(protocolVersion, requestType,
                        sequence, "0815", sourceAddress, targetAddress, extraInfo, value);
                break;
            case CLEAN_STATE:// 吸尘器状态信息
                command = ByteCommandBuilder.buildBasicPacket(protocolVersion, requestType,
                        sequence, "0816", sourceAddress, targetAddress, extraInfo);
                break;
            // Built exactly like CLEAN_SLEEP, with the same message type and builder.
            case CLEAN_MODEL:// 吸尘器模式信息
                command = ByteCommandBuilder.buildModePacket(protocolVersion, requestType,
                        sequence, "0814", sourceAddress, targetAddress, extraInfo, value);
                break;
            case AIR_POWER:// 空调开关
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("power:" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                logger.infoIfDebug("controlCode:" + stateCode);
                break;
            case AIR_HEATING:// 空调制热
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("controlCode:" + stateCode);
                break;
            case AIR_COOLING:// 空调制冷
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("controlCode:" + stateCode);
                break;

            case AIR_MODEL:// 空调模式控制
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("controlCode:" + stateCode);
                break;

            case AIR_WIND:// 空调风速控制
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("controlCode:" + stateCode);
                break;
            case AIR_FORMAT:// 空调格式码发送
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("controlCode:" + stateCode);
                logger.infoIfDebug("格式码:" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));

                break;
            // Passes the constant 1 before value, the same pair that sendJson writes under swn and
            // swt.
            case CS_POWER:// 插座开关
                command = ByteCommandBuilder.buildSwitchPacket(protocolVersion, requestType, sequence,
                        "0A10", sourceAddress, targetAddress, "", 1, value);
                break;
            // Status request that carries no value.
            case CS_STATE:// 插座状态
                command = ByteCommandBuilder.buildPlainPacket(protocolVersion, requestType, sequence,
                        "0A11", sourceAddress,
                        targetAddress, "");
                break;
            //净化器的开关指令
            case JINGHUAQI_POWER:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("开关：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的睡眠指令
            case JINGHUAQI_SLEEP:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("睡眠：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的风速指令
            case JINGHUAQI_SPEED:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("风速：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的自动模式指令
            case JINGHUAQI_AUTO:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("自动：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的定时指令
            case JINGHUAQI_TIME:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("定时：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的童锁指令
            case JINGHUAQI_LOCK:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("铜锁：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的格式码指令
            case JINGHUAQI_FORMAT:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("格式码：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;
            //净化器的负离子指令
            case JINGHUAQI_DENGLIZI:
                command = ByteCommandBuilder.buildDataPacket(protocolVersion, requestType,
                        sequence, "0910", sourceAddress, targetAddress, "", IrCodeTable.toBytes(stateCode, true));
                logger.infoIfDebug("负离子：" + CommonUtils.bytesToString(IrCodeTable.toBytes(stateCode, true)));
                break;

            //空气炎获取空气质量
            case KONGQIYAN_CURRENT_DATA:
                command = ByteCommandBuilder.buildPacket(protocolVersion, requestType,
                        sequence, "0710", sourceAddress, targetAddress, "");
                break;
            //空气炎控制模式
            case KONGQIYAN_INTELL:
                command = ByteCommandBuilder.buildSmtPacket(protocolVersion, requestType,
                        sequence, "0717", sourceAddress, targetAddress, "", value);
                break;
            default:
                break;
        }

        return command;
    }

    /**
     * 根据设备的类型和操作的数据进行发送：主机、插座和广播设备以JSON格式发送控制数据，
     * 子面板和红外设备发送Base64编码的控制码
     */
    private void sendJson(OperateType type, int value, String irType) {
        // Same code choice as buildPacket: the four-digit value, or irType for types 2 and 4 when
        // irType is non-empty.
        String stateCode = padCode(value);
        if ((2 == deviceType && !TextUtils.isEmpty(irType)) || (4 == deviceType && !TextUtils.isEmpty(irType))) {
            stateCode = irType;
        }
        JSONObject controlPayload = new JSONObject();
        // A new task for each call. It receives this instance and runs with sequence, message type
        // and payload as strings.
        RequestTask requestTask = new RequestTask(this);

        try {
            String model = "";
            String msgType = "";
            // Keyed cases write into controlPayload and then clear model. IR cases leave
            // controlPayload empty and put the Base64 text of the code bytes into model.
            switch (type) {
                case CLEAN_POWER:// 吸尘器开关指令
                    msgType = "0810";
                    model = "pow";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CLEAN_TIMMER:// 吸尘器定时指令
                    msgType = "0811";
                    model = "tim";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CLEAN_WIND:// 吸尘器风机转速指令
                    msgType = "0812";
                    model = "blr";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CLEAN_LOCK:// 吸尘器蓝牙锁指令
                    msgType = "0813";
                    model = "chk";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CLEAN_SLEEP:// 吸尘器睡眠指令
                    msgType = "0814";
                    model = "mod";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CLEAN_AUTO:// 吸尘器自动模式指令
                    msgType = "0815";
                    model = "mod";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                // Status queries set only the message type, so JSON types send "{}" and types 2
                // and 4 send an empty string.
                case CLEAN_STATE:// 吸尘器状态信息
                    msgType = "0816";
                    break;
                case CLEAN_MODEL:// 吸尘器模式信息
                    msgType = "0814";
                    model = "mod";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case AIR_POWER:// 空调开关
                    msgType = "0910";
                    // Base64.DEFAULT output ends with a line break, which the trim applied for
                    // types 2 and 4 removes.
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                case AIR_COOLING:// 空调制冷
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                case AIR_HEATING:// 空调制热
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                case AIR_MODEL:// 空调模式控制
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                case AIR_WIND:// 空调风速控制
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                case AIR_FORMAT:// 空调格式码发送
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                // With value 0, a JSON-type device receives {"swn":1,"swt":0}.
                case CS_POWER:// 插座开关
                    msgType = "0A10";
                    model = "swn";
                    controlPayload.put(model, 1);
                    model = "swt";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                case CS_STATE:// 插座状态
                    msgType = "0A11";
                    break;
                //净化器的开关指令
                case JINGHUAQI_POWER:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的睡眠指令
                case JINGHUAQI_SLEEP:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的风速指令
                case JINGHUAQI_SPEED:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的自动模式指令
                case JINGHUAQI_AUTO:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的定时指令
                case JINGHUAQI_TIME:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的童锁指令
                case JINGHUAQI_LOCK:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的格式码指令
                case JINGHUAQI_FORMAT:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //净化器的负离子指令
                case JINGHUAQI_DENGLIZI:
                    msgType = "0910";
                    model = Base64.encodeToString(IrCodeTable.toBytes(stateCode, true), Base64.DEFAULT);
                    break;
                //空气炎获取空气质量
                case KONGQIYAN_CURRENT_DATA:
                    msgType = "0710";
                    break;
                //空气炎控制模式
                case KONGQIYAN_INTELL:
                    msgType = "0717";
                    model = "smt";
                    controlPayload.put(model, value);
                    model = "";
                    break;
                default:
                    break;
            }
            // Types 1, 3 and 5 send the JSON text; for example, CLEAN_TIMMER with value 30 sends
            // {"tim":30}. Types 2 and 4 send the trimmed model, which is empty for keyed commands.
            // Any other type sends model untrimmed.
            if (1 == deviceType) {//如果是主机
                model = controlPayload.toString();
            } else if (2 == deviceType) {//如果子面板
                model = model.trim();
            } else if (3 == deviceType) {//如果是插座
                model = controlPayload.toString();
            } else if (4 == deviceType) {//如果是红外
                model = model.trim();
            } else if (5 == deviceType) {//如果是广播
                model = controlPayload.toString();
            }
            // sequence is passed as text and is not advanced here.
            requestTask.execute(sequence + "", msgType, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送控制指令，未建立socket连接时走JSON请求，否则走socket
     *
     * @param type    请求的类型
     * @param params  参数
     * @param irCoder IrCode中的值
     */
    public void send(final OperateType type, final int params, String irCoder) {
        // discovering stays true until connectDevice sees a live socket, so early commands and
        // commands after a failed connection go through sendJson.
        if (discovering) {
            sendJson(type, params, irCoder);
        } else {
            sendSocket(type, params, irCoder);
        }
    }

    /**
     * Clears the static running flag shared by every SocketClientThread, then closes and drops
     * this socket.
     */
    public void stopSocket() {
        if (socketThread != null) {
            SocketClientThread.running = false;
            socketThread.close();
            socketThread = null;
            logger.infoIfDebug("Socket已终止");
        }
        // serviceIntent is non-null only if this instance started UDPService, so a service started
        // elsewhere keeps running.
        if (serviceIntent != null && context != null) {
            context.stopService(serviceIntent);
        }
    }

    /**
     * Uses whatever deviceIp and devicePort hold at the time. connectDevice calls it only after
     * checking that both are set.
     */
    public void startSocket() {
        socketThread = new SocketClientThread(socketHandler, replyHandler, context, deviceIp, devicePort);
        socketThread.start();
    }

}
