/*
 * Builds fixed-layout byte commands for a device's large-data (UI) transfer and decodes the
 * device's replies. Each public command method packs its arguments into a byte array and
 * broadcasts it, with a label, on one of three local broadcast actions; this class never writes to
 * the device itself. Replies come in through handleBigTranBaseInfo, which either decodes a read
 * reply into a UIDataServer or UIDataCustom stored as JSON through SpUtil, or updates the UI-mode
 * flag. The two read methods clear their stored key before sending, so the reply that follows
 * starts from an empty store.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.EWatchUIType;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UIDataCustom;
import com.evmero.hband.modle.UIDataServer;
import com.evmero.hband.modle.UIGravity;
import com.evmero.hband.modle.UIType;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BigDataHandler {
    String TAG = BigDataHandler.class.getSimpleName();
    private Context mContext;
    /**
     * Byte 1 of a request frame: read (0x02) goes into readBigTranBaseInfoCmd, setting (0x01) into
     * the two setting commands.
     */
    byte read = 0x02;
    byte setting = 0x01;

    /**
     * Values for byte 2 that select which data set a frame concerns; handleBigTranBaseInfo tests
     * the same 1 and 2 in replies.
     */
    byte useTypeUI = 0x01;//表盘市场
    byte useTypeCustom = 0x02;

    byte useTypeAll = 0x03;

    /**
     * Starts false and is changed only by handleBigTranBaseInfo and setEnterUiModle.
     */
    boolean isEnterUiModle = false;

    public BigDataHandler(Context context) {
        this.mContext = context;
    }

    public void readBigTranBaseInfoServer() {
        // The stored list must be cleared first because handleReadUIdataServer appends each reply
        // to whatever is stored; without this, replies from earlier reads would pile up.
        SpUtil.saveString(mContext, "ui_server_baseinfo", "");
        sendCmd("获取设备大数据的传输信息-表盘市场", readBigTranBaseInfoCmd(useTypeUI));
    }

    public void readBigTranBaseInfoCustom() {
        // Clears the custom record before asking; handleUiDataCustom overwrites this key rather
        // than appending to it.
        SpUtil.saveString(mContext, "ui_coustom_baseinfo", "");
        sendCmd("获取设备大数据的传输信息-自定义", readBigTranBaseInfoCmd(useTypeCustom));
    }

    //设置基本信息
    public void settingBigTranBaseInfoCustom(UIDataCustom uiDataCustom) {
        sendCmd("设置基本信息-自定义", getCustomInfoCmd(uiDataCustom));
    }

    public void settingBigTranBaseInfoServer(UIDataServer uiDataServer) {
        sendCmd("设置基本信息-服务器", getUiDataBaseInfoCmd(uiDataServer));
    }

    //配置UI
    public void setConfig(boolean isOpen,UIGravity gravity, UIType type1, UIType type2, int clor) {
        sendCmd("完成UI-发送配置", getConfig(isOpen,gravity,type1, type2, clor));
    }

    public void setCurrentTime(TimeBean timeBean, boolean type) {
        sendCmd("同步时间", getTimeCmd(timeBean, type));
    }

    /**
     * Goes out on the HuiTop action rather than the general one, and the erase frame is 13 bytes,
     * not 20.
     */
    public void huiTopSettingClearData(int address, long length) {
        sendHuiTopCmd("擦除清除数据", getClearData(address, length));
    }

    public void startUI(Uri file, boolean isBinFile, EWatchUIType uiType, boolean isNeedFlip) {
        // The file Uri must be non-null, since startHuiTopCmd calls toString on it.
        startHuiTopCmd("开始升级", getstartUICmd(), file, isBinFile, uiType, isNeedFlip);
        Logger.t(TAG).i("startUI");
    }

    public void huiTopSettingEndData() {
        sendHuiTopCmd("发送完数据了", getEndData());
    }

    public void huiTopSettingCheckSum(int checkSum) {
        sendHuiTopCmd("验证CheckSum", getCheckSumData(checkSum));
    }

    //设置时间
    private byte[] getTimeCmd(TimeBean bean, boolean type) {
        // Twenty-byte time frame; bytes 9 to 19 stay zero.
        byte[] sync = new byte[20];

        sync[0] = (byte) 0xA5;
        // The year goes out big-endian in bytes 1 and 2 by slicing a hex string, which assumes the
        // year's hex form has exactly three digits (256 to 4095): 2024 is 7e8, padded to 07e8,
        // split into 07 and e8, giving 0x07 0xE8.
        String year_string_0 = "0" + Integer.toHexString(bean.getYear());
        String year_string_1 = year_string_0.substring(0, 2);
        String year_string_2 = year_string_0.substring(2, 4);
        sync[1] = ConvertHelper.HexStringToBinary(year_string_1)[0];
        sync[2] = ConvertHelper.HexStringToBinary(year_string_2)[0];

        // Month through second take one byte each, in bytes 3 to 7.
        sync[3] = ConvertHelper.loUint16((short) bean.getMonth());
        sync[4] = ConvertHelper.loUint16((short) bean.getDay());

        sync[5] = ConvertHelper.loUint16((short) bean.getHour());
        sync[6] = ConvertHelper.loUint16((short) bean.getMinute());
        sync[7] = ConvertHelper.loUint16((short) bean.getSecond());

        // Byte 8 is 0x02 when type is true, otherwise 0x01.
        sync[8] = type ? (byte) 0x02 : (byte) 0x01;

        return sync;
    }

    //清除数据
    private byte[] getClearData(int address, long length) {
        // Erase frame: four fixed prefix bytes, 0x01 in byte 4, then address and length, each low
        // byte first.
        byte[] clearData = new byte[13];

        clearData[0] = (byte) 0x44;
        clearData[1] = (byte) 0x4f;
        clearData[2] = (byte) 0x4f;
        clearData[3] = (byte) 0x47;
        clearData[4] = (byte) 0x01;

        // Example: address 0x00012345 becomes 45 23 01 00 in bytes 5 to 8.
        clearData[5] = (byte) (address & 0xff);
        clearData[6] = (byte) (address >> 8 & 0xff);
        clearData[7] = (byte) (address >> 16 & 0xff);
        clearData[8] = (byte) (address >> 24 & 0xff);

        // Only the low 32 bits of the long length are sent.
        clearData[9] = (byte) (length & 0xff);
        clearData[10] = (byte) (length >> 8 & 0xff);
        clearData[11] = (byte) (length >> 16 & 0xff);
        clearData[12] = (byte) (length >> 24 & 0xff);

        return clearData;
    }

    //发送完数据
    private byte[] getEndData() {
        // Same prefix with 0x02 in byte 4; the other fifteen bytes are zero.
        byte[] result = new byte[20];

        result[0] = (byte) 0x44;
        result[1] = (byte) 0x4f;
        result[2] = (byte) 0x4f;
        result[3] = (byte) 0x47;
        result[4] = (byte) 0x02;

        return result;
    }

    //验证checksum
    private byte[] getCheckSumData(int checkSum) {
        // Same prefix with 0x03 in byte 4; a checksum of 0xABCD goes out as CD AB 00 00 in bytes 5
        // to 8, and bytes 9 to 19 stay zero.
        byte[] result = new byte[20];

        result[0] = (byte) 0x44;
        result[1] = (byte) 0x4f;
        result[2] = (byte) 0x4f;
        result[3] = (byte) 0x47;
        result[4] = (byte) 0x03;

        result[5] = (byte) (checkSum & 0xff);//校验码, 低位在前
        result[6] = (byte) (checkSum >> 8 & 0xff);
        result[7] = (byte) (checkSum >> 16 & 0xff);
        result[8] = (byte) (checkSum >> 24 & 0xff);

        return result;
    }

    //开始升级
    private byte[] getstartUICmd() {
        // Only six bytes: the prefix, 0x05, and a trailing zero.
        byte[] result = new byte[6];

        result[0] = (byte) 0x44;
        result[1] = (byte) 0x4f;
        result[2] = (byte) 0x4f;
        result[3] = (byte) 0x47;
        result[4] = (byte) 0x05;
        result[5] = (byte) 00;

        return result;
    }

    private byte[] getColorCmd(int color) {
        // Splits color most significant byte first: 0xFF112233 gives FF 11 22 33.
        byte[] clor = new byte[4];

        clor[0] = (byte) (color >> 24);
        clor[1] = (byte) (color >> 16);
        clor[2] = (byte) (color >> 8);
        clor[3] = (byte) (color);

        return clor;
    }

    //UI设置
    private byte[] getConfig(boolean isOpen,UIGravity gravity, UIType type1, UIType type2, int clor) {
        // Config frame: header, 0x03, 0x02, then the position byte, the type-pair byte and three
        // color bytes; bytes 8 to 19 stay zero.
        byte[] result = new byte[20];

        result[0] = BleProfile.HEAD_BIG_DATA_TARN;
        result[1] = (byte) 0x03;
        result[2] = (byte) 0x02;
        result[3] = getcmd(isOpen,gravity);
        result[4] = getcmd(type1, type2);//type 1 , type2

        byte[] colorCmd = getColorCmd(clor);

        // Takes the low three color bytes in reverse and drops the top one: for 0xFF112233, bytes
        // 5 to 7 become 33 22 11.
        result[5] = colorCmd[3];
        result[6] = colorCmd[2];
        result[7] = colorCmd[1];
        return result;
    }

    private byte getcmd(UIType uiType1, UIType uiType2) {
        // type1 fills the high nibble and type2 the low one: STEP (3) with HEART (5) gives 0x35.
        // Codes run 1 to 8, so each fits in a nibble.
        return (byte) ((getByteByType(uiType1)) << 4 | getByteByType(uiType2));
    }

    private byte getByteByType(UIType uiType) {
        // Any UIType not listed below falls through to 0.
        byte result = 0;
        switch (uiType) {
            case DATE_STYLE_1:
                return 1;
            case DATE_STYLE_2:
                return 2;
            case STEP:
                return 3;
            case SLEEP:
                return 4;
            case HEART:
                return 5;
            case KCAL:
                return 6;
            case DISTANCE:
                return 7;
            case BLUETOOTH_BATTERY:
                return 8;
        }
        return result;
    }

    private byte getcmd(boolean isOpen,UIGravity gravity) {
        // Visibility sits in bit 5 and the position code in the low bits: isOpen with LEFT_TOP
        // gives (1 << 5) | 4 = 0x24.
        int show=isOpen?1:0;
        int tag = 0;
        switch (gravity) {
            case CENTER_TOP:
                tag = 1;
                break;
            case LEFT_TOP:
                tag = 4;
                break;
            case RIGHT_TOP:
                tag = 5;
                break;
            case CENTER_BOTTOM:
                tag = 3;
                break;
            case RIGHT_BOTTOM:
                tag = 7;
                break;
            case LEFT_BOTTOM:
                tag = 6;
                break;
            default:
                // Any gravity not matched above maps to 2.
                tag = 2;
        }
        return (byte) ((show << 5) | tag);
    }

    private byte[] readBigTranBaseInfoCmd(byte type) {
        // Read request: header, 0x02 and the use type in bytes 0 to 2, the rest zero; the reply is
        // parsed by handleBigTranBaseInfo.
        byte[] result = new byte[20];
        result[0] = BleProfile.HEAD_BIG_DATA_TARN;
        result[1] = read;
        result[2] = type;
        return result;
    }

    private byte[] getCustomInfoCmd(UIDataCustom customData) {
        byte[] result = new byte[20];
        result[0] = BleProfile.HEAD_BIG_DATA_TARN;
        result[1] = setting;
        result[2] = useTypeCustom;//指示该数据自定义
        //接收地址
        int address = customData.getDataReceiveAddress();
        int length = customData.getFileLength();
        // Address in bytes 3 to 6 and length in bytes 7 to 10, both low byte first; bytes 11 to 19
        // stay zero.
        result[3] = (byte) (address & 0xff);
        result[4] = (byte) (address >> 8 & 0xff);
        result[5] = (byte) (address >> 16 & 0xff);
        result[6] = (byte) (address >> 24 & 0xff);
        //数据文件总长度,不分包
        result[7] = (byte) (length & 0xff);
        result[8] = (byte) (length >> 8 & 0xff);
        result[9] = (byte) (length >> 16 & 0xff);
        result[10] = (byte) (length >> 24 & 0xff);
        return result;
    }

    private byte[] getUiDataBaseInfoCmd(UIDataServer server) {
        int address = server.getDataReceiveAddress();
        long length = server.getDataFileLength();
        int dataType = server.getBinDataType();
        server.getDeviceAialShape();
        byte[] result = new byte[20];
        int id = server.getImgCrcId();
        result[0] = BleProfile.HEAD_BIG_DATA_TARN;
        result[1] = setting;
        result[2] = useTypeUI;// 指示该数据ui market
        //接收地址
        result[3] = (byte) (address & 0xff);
        result[4] = (byte) (address >> 8 & 0xff);
        result[5] = (byte) (address >> 16 & 0xff);
        result[6] = (byte) (address >> 24 & 0xff);
        //数据文件总长度,不分包
        result[7] = (byte) (length & 0xff);
        result[8] = (byte) (length >> 8 & 0xff);
        result[9] = (byte) (length >> 16 & 0xff);
        result[10] = (byte) (length >> 24 & 0xff);
        //数据类型
        result[11] = (byte) (dataType & 0xff);
        result[12] = (byte) (dataType >> 8 & 0xff);
        //图片原始ID
        result[13] = (byte) (id & 0xff);
        result[14] = (byte) (id >> 8 & 0xff);
        // Byte 15 is a constant 0x01; bytes 16 to 19 stay zero.
        result[15] = (byte) 0x01;
        return result;
    }

    private void sendCmd(String optionName, byte[] cmd) {
        // Goes out on the bbc_batter_server action, which CarmeraHandler and CheckWearHanlder also
        // use; LocalBroadcastManager delivers only to receivers within this app process.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optionName);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void startHuiTopCmd(String optionName, byte[] cmd, Uri file, boolean isBinFile, EWatchUIType uiType, boolean isNeedFlip) {
        Logger.t(TAG).i("startHuiTopCmd");
        // A separate action for the upload start, carrying the file Uri as a string, the bin-file
        // and flip flags, and the mapped UI type (RECT_SQUARE 1, RECT_240_280 2, anything else 0).
        Intent intent = new Intent("huitop_ui_server_start");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optionName);
        intent.putExtra("isbinfile", isBinFile);
        intent.putExtra("fileuri", file.toString());
        intent.putExtra("isneedflip", isNeedFlip);
        int uiTypeInt = getInt(uiType);
        intent.putExtra("watchui_type", uiTypeInt);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private int getInt(EWatchUIType uiType) {
        switch (uiType) {
            case RECT_SQUARE:
                return 1;
            case RECT_240_280:
                return 2;
            default:
                return 0;
        }
    }

    private void sendHuiTopCmd(String optionName, byte[] cmd) {
        // The erase, end and checksum frames share this action, which is distinct from both the
        // general action and the start action.
        Intent intent = new Intent("huitop_ui_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optionName);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public boolean isEnterUiModle() {
        return isEnterUiModle;
    }

    public void setEnterUiModle(boolean enterUiModle) {
        isEnterUiModle = enterUiModle;
    }

    public void handleBigTranBaseInfo(byte[] value) {
        // Null or short replies are dropped silently. The checks below test the raw signed bytes
        // of value, while useType is taken from the converted int array.
        if (value == null || value.length < 20) return;
        int[] convertDataInt = ConvertHelper.byte2HexToIntArr(value);
        int type = convertDataInt[1];
        int useType = convertDataInt[2];
        int status = convertDataInt[3];
        int crcReceive = convertDataInt[19];
        // A read reply with byte 3 = 0x01 is routed by use type: 1 to the server parser, 2 to the
        // custom parser; any other use type is ignored.
        if (value[1] == 0x02 && (value[3] == 0x01)) {//读取命令的返回
            if (useType == 1) {
                handleReadUIdataServer(convertDataInt);
            } else if (useType == 2) {
                handleUiDataCustom(convertDataInt);
            }
        } else if (value[1] == 0x03 && (value[3] == 0x01)) {//设置附属信息
            // A setting reply is parsed only for the custom use type.
            if (useType == 2) {
                handleUiDataCustom(convertDataInt);
            }
        } else if (value[1] == 0x01) {//进入UI模式/退出UI模式的指令
            // A byte 1 of 0x01 carries the UI-mode state: byte 3 = 0x01 means entered, and any
            // other value means left.
            if (value[3] == 0x01) {
                isEnterUiModle = true;
            } else {
                isEnterUiModle = false;
            }
        }
    }

    public void handleUiDataCustom(int[] convertDataInt) {
        int type = convertDataInt[1];
        int useType = convertDataInt[2];
        int status = convertDataInt[3];
        int crcReceive = convertDataInt[19];


        // Custom reply layout, low byte first throughout: address 4 to 7, length 8 to 10 (24
        // bits), data type 11, shape 12, color 13, id 14 to 16, second id 17 to 18, CRC 19. Each
        // shifted part is masked to its own byte, so stray high bits cannot spill into its
        // neighbours.
        int deviceDataReceiveAddress_int_1 = (convertDataInt[4] & 0x000000FF);
        int deviceDataReceiveAddress_int_2 = ((convertDataInt[5] << 8) & 0x0000FF00);
        int deviceDataReceiveAddress_int_3 = ((convertDataInt[6] << 16) & 0x00FF0000);
        int deviceDataReceiveAddress_int_4 = ((convertDataInt[7] << 24) & 0xFF000000);
        int deviceDataReceiveAddress = deviceDataReceiveAddress_int_1 | deviceDataReceiveAddress_int_2 | deviceDataReceiveAddress_int_3 | deviceDataReceiveAddress_int_4;

        int dataLength_1 = (convertDataInt[8] & 0x000000FF);
        int dataLength_2 = ((convertDataInt[9] << 8) & 0x0000FF00);
        int dataLength_3 = ((convertDataInt[10] << 16) & 0x00FF0000);
        int length = dataLength_1 | dataLength_2 | dataLength_3;

        int dataType = convertDataInt[11];
        // Byte 12 splits into its top 3 bits and its low 5 bits: 0xA3 gives 5 and 3.
        int dataShape_pro = (convertDataInt[12] >> 5) & 0x7;
        int dataShape_im = (convertDataInt[12]) & 0x1F;

        // Byte 13 splits into its high and low nibble: 0x7C gives 7 and 12.
        int colorR = (convertDataInt[13] >> 4) & 0x0000000F;
        int colorG = (convertDataInt[13]) & 0x0000000F;

        int id_int_1 = (convertDataInt[14] & 0x000000FF);
        int id_int_2 = ((convertDataInt[15] << 8) & 0x0000FF00);
        int id_int_3 = ((convertDataInt[16] << 16) & 0x00FF0000);
        int id = id_int_1 | id_int_2 | id_int_3;

        int id_2 = (convertDataInt[17] & 0x000000FF) | ((convertDataInt[18] << 8) & 0x0000FF00);
        UIDataCustom customData = new UIDataCustom(deviceDataReceiveAddress, length, dataType, dataShape_pro, dataShape_im, colorR, colorG, id, id_2, 0, crcReceive);
        Gson gson = new Gson();
        String jsonString = gson.toJson(customData);
        // Overwrites any earlier custom record; nothing is appended.
        SpUtil.saveString(mContext, "ui_coustom_baseinfo", jsonString);
        Logger.t(TAG).i("uiDataCustom:" + customData);

    }

    public void handleReadUIdataServer(int[] convertDataInt) {
        // Loads what is already stored so that this reply is appended; the list grows with each
        // server reply until readBigTranBaseInfoServer clears it.
        List<UIDataServer> uiDataServerList = getServerUIList();
        Logger.t(TAG).i("serverUIList size:"+uiDataServerList.size());
        int type = convertDataInt[1];
        int useType = convertDataInt[2];
        int status = convertDataInt[3];
        int crcReceive = convertDataInt[19];
        //接收地址
        int deviceDataReceiveAddress_int_1 = (convertDataInt[4] & 0x000000FF);
        int deviceDataReceiveAddress_int_2 = ((convertDataInt[5] << 8) & 0x0000FF00);
        int deviceDataReceiveAddress_int_3 = ((convertDataInt[6] << 16) & 0x00FF0000);
        int deviceDataReceiveAddress_int_4 = ((convertDataInt[7] << 24) & 0xFF000000);
        int deviceDataReceiveAddress = deviceDataReceiveAddress_int_1 | deviceDataReceiveAddress_int_2 | deviceDataReceiveAddress_int_3 | deviceDataReceiveAddress_int_4;
        // Unlike the custom reply, the length here is a full 32 bits in bytes 8 to 11, which
        // shifts the rest: data type 12 to 13, shape 14 to 15, raw image id 16 to 17, CRC 19; byte
        // 18 is not read.
        int serverDataLength_int_1 = (convertDataInt[8] & 0x000000FF);
        int serverDataLength_int_2 = ((convertDataInt[9] << 8) & 0x0000FF00);
        int serverDataLength_int = (convertDataInt[10] << 16) & 0x00FF0000;
        int serverDataLength_int_4 = ((convertDataInt[11] << 24) & 0xFF000000);
        int serverDataLength = serverDataLength_int_1 | serverDataLength_int_2 | serverDataLength_int | serverDataLength_int_4;

        int serverDataType_int_1 = (convertDataInt[12] & 0x000000FF);
        int serverDataType_int_2 = ((convertDataInt[13] << 8) & 0x0000FF00);
        int serverDataType = serverDataType_int_1 | serverDataType_int_2;
        int deviceAialShape_int_1 = (convertDataInt[14] & 0x000000FF);
        int deviceAialShape_int_2 = ((convertDataInt[15] << 8) & 0x0000FF00);
        int deviceAialShape = deviceAialShape_int_1 | deviceAialShape_int_2;
        int imgRawId_int_1 = (convertDataInt[16] & 0x000000FF);
        int imgRawId_int_2 = ((convertDataInt[17] << 8) & 0x0000FF00);
        int imgRawId = imgRawId_int_1 | imgRawId_int_2;
        UIDataServer uiDataServer = new UIDataServer(useType, type, status, deviceDataReceiveAddress, serverDataLength, serverDataType, deviceAialShape, imgRawId, crcReceive);
        Logger.t(TAG).i("uiDataServer:" + uiDataServer);
        //保存为json格式
        uiDataServerList.add(uiDataServer);
        Gson gson = new Gson();
        String jsonString = gson.toJson(uiDataServerList);
        SpUtil.saveString(mContext, "ui_server_baseinfo", jsonString);
    }

    List<UIDataServer> getServerUIList() {
        Gson gson = new Gson();
        String jsonString = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        // An empty stored value, such as the empty string readBigTranBaseInfoServer saves, yields
        // a fresh mutable list.
        if (TextUtils.isEmpty(jsonString)) return new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UIDataServer items rather than generic maps.
        Type type = new TypeToken<List<UIDataServer>>() {
        }.getType();
        return gson.fromJson(jsonString, type);
    }
}
