/*
 * Static helpers for an Android smart-home client, grouped into a few jobs. The first builds the
 * binary frames sent to the host. Each frame is assembled from big-endian ints and starts with a
 * four-byte CRC32. A transaction counter kept in SharedPreferences numbers each frame. The same
 * group hashes and formats values and fetches an auth token through Retrofit. Most of the file is
 * lookups: each loads every DatapointBean row for one protocol id from the greenDAO session held
 * by MyApplication and returns the first row whose tag is in a tag list. Display helpers then turn
 * a device's current dp value into its name text by pairing the names and values JSON arrays.
 * Query helpers send JSON through MQClient, and the host version saved in SPUtils decides between
 * one message per dp and one message per device.
 */
package com.dalranix.second.menred.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalranix.second.menred.AirConditionHumidityTag;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.AirConditionPowerTag;
import com.dalranix.second.menred.AirConditionSetTempTag;
import com.dalranix.second.menred.AirConditionTempTag;
import com.dalranix.second.menred.HeatingHumidityTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatingPowerTag;
import com.dalranix.second.menred.HeatingSetTempTag;
import com.dalranix.second.menred.HeatingTempTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.doorlock.GetRandomKey;
import com.dalranix.second.menred.entity.request.AuthTokenRequest;
import com.dalranix.second.menred.entity.response.AuthToken;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.netty.MQClient;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dalranix.second.menred.DehumiFilterAcycleTag;
import com.dalranix.second.menred.DehumiFilterAusedTag;
import com.dalranix.second.menred.DehumiFilterCusedTag;
import com.dalranix.second.menred.DehumiPowerTag;
import com.dalranix.second.menred.DehumiSethumiTag;
import com.dalranix.second.menred.DehumiShiDuTag;
import com.dalranix.second.menred.DehumiTimerTag;
import com.dalranix.second.menred.FreshAirAirqualityTag;
import com.dalranix.second.menred.FreshAirCarbonDioxideTag;
import com.dalranix.second.menred.FreshAirFansetTag;
import com.dalranix.second.menred.FreshAirHumidityTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.FreshAirPm2Tag;
import com.dalranix.second.menred.FreshAirPowerTag;
import com.dalranix.second.menred.FreshAirSethumiTag;
import com.dalranix.second.menred.FreshAirSettempTag;
import com.dalranix.second.menred.FreshAirTempTag;
import com.dalranix.second.menred.FreshAirTimerTag;
import com.dalranix.second.menred.FreshAirVOCTag;
import com.dalranix.second.menred.LightingBrightnessTag;
import com.dalranix.second.menred.LightingColorTag;
import com.dalranix.second.menred.LightingColorTemperatureTag;
import com.dalranix.second.menred.LightingDimTypeTag;
import com.dalranix.second.menred.LightingPowerTag;
import com.dalranix.second.menred.SecurityPowerTag;
import com.dalranix.second.menred.SecurityTriggerTag;
import com.dalranix.second.menred.AirConditionModeConfigTag;
import com.dalranix.second.menred.AirConditionSetSpeedTag;
import com.dalranix.second.menred.AirConditionSpeedConfigTag;
import com.dalranix.second.menred.AirSensorErYangHuaTanTag;
import com.dalranix.second.menred.AirSensorJiaQuanTag;
import com.dalranix.second.menred.AirSensorPm10Tag;
import com.dalranix.second.menred.AirSensorPm1Tag;
import com.dalranix.second.menred.AirSensorPm25Tag;
import com.dalranix.second.menred.AirSensorShiDuTag;
import com.dalranix.second.menred.AirSensorWenDuTag;
import com.dalranix.second.menred.AirSwitchPowerTag;
import com.dalranix.second.menred.AirSwitchTotalPowerTag;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.CurtainTripTag;
import com.dalranix.second.menred.DehumiCo2Tag;
import com.dalranix.second.menred.DehumiFansetTag;
import com.dalranix.second.menred.DehumiFilterCcycleTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.DehumiPm25Tag;
import com.dalranix.second.menred.DehumiResetTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.HeatpumpPowerTag;
import com.dalranix.second.menred.MrdqlgAIO5MixsettempCTag;
import com.dalranix.second.menred.MrdqlgAIO5MixsettempHTag;
import com.dalranix.second.menred.MrdqlgCenterSettempTag;
import com.dalranix.second.menred.MusicPlayStateTag;
import com.dalranix.second.menred.MrdqlgCenterContactoutTag;
import com.dalranix.second.menred.MrdqlgCenterFansetTag;
import com.dalranix.second.menred.MrdqlgCenterHeatpumpTag;
import com.dalranix.second.menred.MrdqlgCenterLinkdelayTag;
import com.dalranix.second.menred.MrdqlgCenterLockTag;
import com.dalranix.second.menred.MrdqlgCenterMixrunmodeTag;
import com.dalranix.second.menred.MrdqlgCenterMixtempTag;
import com.dalranix.second.menred.MrdqlgCenterModbusaddrTag;
import com.dalranix.second.menred.MrdqlgCenterModbusbaudTag;
import com.dalranix.second.menred.MrdqlgCenterModbuscheckTag;
import com.dalranix.second.menred.MrdqlgCenterModbusstopTag;
import com.dalranix.second.menred.MrdqlgCenterModeTag;
import com.dalranix.second.menred.MrdqlgCenterOneMixtempTag;
import com.dalranix.second.menred.MrdqlgCenterOneTemp_bTag;
import com.dalranix.second.menred.MrdqlgCenterPowerTag;
import com.dalranix.second.menred.MrdqlgCenterPowerupoffTag;
import com.dalranix.second.menred.MrdqlgCenterPreventicenTag;
import com.dalranix.second.menred.MrdqlgCenterPumpprotectTag;
import com.dalranix.second.menred.MrdqlgCenterResetTag;
import com.dalranix.second.menred.MrdqlgCenterSnrCo2Tag;
import com.dalranix.second.menred.MrdqlgCenterSnrhumiTag;
import com.dalranix.second.menred.MrdqlgCenterTempTag;
import com.dalranix.second.menred.MrdqlgCenterTemp_bTag;
import com.dalranix.second.menred.MrdqlgCenterTemprangeTag;
import com.dalranix.second.menred.MrdqlgCenterValveprotectTag;
import com.dalranix.second.menred.MrdqlgAIO5CarbonNeutTag;
import com.dalranix.second.menred.MrdqlgCenterCo2CorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterFveffTag;
import com.dalranix.second.menred.MrdqlgCenterHumidityCorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterPm25CorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterShrstempTag;
import com.dalranix.second.menred.MrdqlgCenterSnrPm25Tag;
import com.dalranix.second.menred.MrdqlgCenterTemperatureCorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgRoomCaisettempTag;
import com.dalranix.second.menred.MrdqlgRoomCminsettempTag;
import com.dalranix.second.menred.MrdqlgRoomDevTypeTag;
import com.dalranix.second.menred.MrdqlgRoomFanrunTag;
import com.dalranix.second.menred.MrdqlgRoomFansetTag;
import com.dalranix.second.menred.MrdqlgRoomFpstatusTag;
import com.dalranix.second.menred.MrdqlgRoomFsfstatusTag;
import com.dalranix.second.menred.MrdqlgRoomHmaxsettempTag;
import com.dalranix.second.menred.MrdqlgRoomModeTag;
import com.dalranix.second.menred.MrdqlgRoomPowerTag;
import com.dalranix.second.menred.MrdqlgRoomRunmodeTag;
import com.dalranix.second.menred.MrdqlgRoomRunstatusTag;
import com.dalranix.second.menred.MrdqlgRoomSettempTag;
import com.dalranix.second.menred.MrdqlgRoomSnrhumiTag;
import com.dalranix.second.menred.MrdqlgRoomTempTag;
import android.graphics.Color;
import com.dalranix.second.menred.CinemaKeyvalTag;
import com.dalranix.second.menred.CinemaSceneTag;
import com.dalranix.second.menred.CinemaVideosrcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoAimixenTag;
import com.dalranix.second.menred.MrdqlgKongTiaoMixsettempcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoMixsettemphTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSetTempHxTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSethumiTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettempFcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettempFhTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettemp_coTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettemp_hoTag;
import com.dalranix.second.menred.MrdqlgRoomAictemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomAihtemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomEnableTag;
import com.dalranix.second.menred.MrdqlgRoomFpctrlTag;
import com.dalranix.second.menred.MrdqlgRoomHaisettempTag;
import com.dalranix.second.menred.MrdqlgRoomLockTag;
import com.dalranix.second.menred.MrdqlgRoomPowerupoffTag;
import com.dalranix.second.menred.MrdqlgRoomPreventicenTag;
import com.dalranix.second.menred.MrdqlgRoomResetTag;
import com.dalranix.second.menred.MrdqlgRoomSettemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomTemprangeTag;
import org.json.JSONArray;
import org.json.JSONException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.dalranix.second.menred.HeatpumpTempTag;
import com.dalranix.second.menred.entity.host.QueryDeviceDp;
import com.dalranix.second.menred.entity.host.QueryDp;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.jalbedor.myapplication.greendao.DeviceDao;
import java.util.HashMap;
import org.json.JSONObject;

public class Tools {
    /**
     * One Gson instance serves every static helper here, both for building outgoing JSON and for
     * copying objects between response types by serialising and parsing them again.
     */
    static Gson gson = new Gson();
    /**
     * An instance field, so the static methods cannot read it. They pass the literal "Tools" to
     * their log calls instead.
     */
    public String TAG = "Tools";

    public static final  String deviceTag ="Device";
    public static final  String tagListTag ="TAGLIST";

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, int dp) {
        // applyDimension returns a float, and the int cast truncates toward zero. For example, 3
        // dp on a screen of density 2.625 gives 7.875, which becomes 7 px, not 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Null input gives null. Any exception is printed and also gives null, so a caller cannot tell
     * a failed hash from a null argument. getBytes with no argument uses the platform default
     * charset, which is UTF-8 on Android, so the digest of non-ASCII text depends on that
     * encoding.
     */
    public static String encodeByMD5(String input) {
        try{
            if (input != null) {
                // Every Java platform must provide MD5, so this lookup is not expected to fail.
                // The catch still covers it.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5"); // 加密模式
                byte[] result = messageDigest.digest(input.getBytes()); // 对入密码进行加密(加密后，转换成byte数组类型)
                // The digest is always 16 bytes, so the result is 32 hex characters.
                // byteArrayToHexString already emits lower case, so toLowerCase leaves its output
                // unchanged.
                return byteArrayToHexString(result).toLowerCase();
            } else {
                return null;
            }
        } catch (Exception ex) {
            // The exception is swallowed after printing, and the method falls through to return
            // null.
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Each byte becomes exactly two characters, so the output length is twice the input length. An
     * empty array gives "", and a null array throws. For example, {0x0F, (byte) 0xA0} gives
     * "0fa0".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        // Bytes are written in array order, so the first byte becomes the leftmost two characters.
        for (int i = 0; i < bytes.length; ++i) {
            result.append(byteToHexString(bytes[i]));
        }
        return result.toString();
    }

    /**
     * Java bytes are signed, from -128 to 127. The conversion below maps them to the unsigned
     * range 0 to 255 before splitting them into two hex digits.
     */
    private static String byteToHexString(byte b) {
        int n = b;
        // Adding 256 turns a negative byte into its unsigned value. For example, (byte) 0xA5 is
        // -91, and -91 + 256 = 165.
        if (n < 0) {
            n = 256 + n;
        }
        // The high and low nibbles come from division and remainder by 16. For 165, d1 = 10 and d2
        // = 5, which index "a" and "5", giving "a5".
        int d1 = n / 16;
        int d2 = n % 16;
        // The digit table is rebuilt on every call. Both indexes are always between 0 and 15
        // because n is at most 255.
        String[] abcdefIndex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        return abcdefIndex[d1] + abcdefIndex[d2];
    }

    /**
     * 通过异或进行加密解密
     */
    public static byte[] yiHuo(byte[] src) {
        // Each byte is XORed with the same constant, and the output has the same length as the
        // input. XOR with a fixed key undoes itself, so calling this twice returns the original
        // bytes, and one method both encodes and decodes. A null array throws.
        byte[] result = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            result[i] = (byte) (src[i] ^ 0xa1);
        }
        return result;
    }

    /**
     * long转byte数组
     * @param num 要转换数字
     */
    public static byte[] long2bytes(long num) {
        // The output is always 8 bytes in big-endian order, with the most significant byte first.
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            // The shift runs 56, 48, and so on down to 0 as i goes from 0 to 7. For example,
            // 0x0102 becomes {0,0,0,0,0,0,1,2}.
            int shift = 8 * (8 - 1 - i);
            // >>> is an unsigned shift, so negative numbers keep their two's-complement bytes
            // instead of being filled with sign bits. The byte cast then keeps only the low 8
            // bits.
            bytes[i] = (byte) (num >>> shift);
        }
        return bytes;
    }

    /**
     * byte[]转int
     * @param byteNum 要转换的字节数组
     */

    public static int bytes2int(byte[] byteNum) {
        // Only an array of exactly 4 bytes is decoded. Any other length, empty included, returns
        // 9999999. A caller cannot tell that value apart from a real decoded 9999999. A null array
        // throws.
        if (byteNum.length != 4) {
            return 9999999;
        }
        // This is the inverse of int2bytes: byte 0 is the most significant.
        int outnum = 0;
        for (int n = 0; n < byteNum.length; n++) {
            // The mask & 0xff stops sign extension, so a byte such as 0xFF counts as 255 and not
            // -1. For example, {0,0,1,(byte)0xFF} gives 256 + 255 = 511. {(byte)0x80,0,0,0} gives
            // Integer.MIN_VALUE, because 0x80 << 24 sets the sign bit.
            outnum += (byteNum[n] & 0xff) << (8 * (3 - n));
        }
        return outnum;
    }

    /**
     * 生成 登录时的数据包
     */
    public static byte[] publiclogin() {

        UUID.randomUUID();

        // A single trailing byte is written after the guid. It is the last byte of the frame.
        byte[] sole = {3};
        byte[] name = int2bytes(1);
        byte[] productKey = int2bytes(1);
        // The role field is four raw bytes. It is not encoded through int2bytes.
        byte[] role_info = {1, 0, 0, 0};
        byte[] myguidary = MyApplication.getInstances().getMyguidary();

        // The fixed head is 16 bytes: the int 37 as {0,0,0,37}, then the name and productKey ints,
        // each {0,0,0,1}, then the four role bytes.
        byte[] sharesad = ArrayUtils.addAll(int2bytes(37), name);
        sharesad = ArrayUtils.addAll(sharesad, productKey);
        sharesad = ArrayUtils.addAll(sharesad, role_info);

        // The guid comes from MyApplication, whose array must be set before login. Its length
        // changes the frame length.
        byte[] datatemp = ArrayUtils.addAll(sharesad, myguidary);
        datatemp = ArrayUtils.addAll(datatemp, sole);
        // The CRC covers everything after the CRC field: the 16-byte head, the guid and the
        // trailing byte.
        CRC32 crc32 = new CRC32();
        crc32.update(datatemp);
        long value1 = crc32.getValue();
        // A CRC32 value always fits in 32 bits, so bytes 0 to 3 of long2bytes are zero. Bytes 4 to
        // 8 hold the checksum in big-endian order.
        byte[] crc4 = ArrayUtils.subarray(long2bytes(value1), 4, 8);

        // The checksum is put in front of the data it covers. The total length is 21 bytes plus
        // the guid length. For a 16-byte guid, that is 4 + 16 + 16 + 1 = 37 bytes.
        datatemp = ArrayUtils.addAll(crc4, datatemp);
        Log.e("Tools", "登录时：myguid : " + Tools.byteArrayToHexString(myguidary) + " 登录包的总长度：" + datatemp.length);
        return datatemp;
    }

    /**
     * 获得公共定长部分
     */
    public static byte[] getCommonBackfour(Context context, byte messagetype) {
        // Each call advances the shared "transaction" counter, so frames built one after another
        // carry increasing transaction numbers. The Context parameter plays no part, because the
        // preferences come from MyApplication.context.
        int random = getMyRandomfromShare(MyApplication.context.getSharedPreferences("transaction", 0));
        // The block starts with the int 1 in big-endian form, {0,0,0,1}.
        byte[] receivedd = int2bytes(1);
        byte[] bytes = int2bytes(random);
        byte[] msgtype = {messagetype};
        // Three zero bytes pad the block after the one-byte message type.
        byte[] reserved = {0, 0, 0};
        // The result is always 12 bytes: a 4-byte int of 1, the 4-byte transaction number, 1 type
        // byte and 3 zero bytes.
        byte[] common = ArrayUtils.addAll(receivedd, bytes);
        common = ArrayUtils.addAll(common, msgtype);
        common = ArrayUtils.addAll(common, reserved);
        return common;
    }




    /**
     * 生成发送出去的message ,messagetype=2
     * messagename :消息名称，json格式
     */

    public static byte[] getMessageByte(String messagename) {
        // Type 2 marks this frame as an application message. Building it also takes a new
        // transaction number.
        byte[] common = getCommonBackfour(MyApplication.context, (byte) 2);
        // Both guids come from MyApplication and must be set before messages are built. Their
        // lengths set the frame size.
        byte[] hostguid = MyApplication.getInstances().getHostguidary();
        byte[] myguidary = MyApplication.getInstances().getMyguidary();
        // The length counts encoded bytes, not characters. The default charset on Android is
        // UTF-8, so a single Chinese character counts as 3. A null message throws here.
        int lengthappbody = messagename.getBytes().length;
        byte[] app = int2bytes(lengthappbody);
        byte[] sigma = ArrayUtils.addAll(common, myguidary);
        sigma = ArrayUtils.addAll(sigma, hostguid);
        sigma = ArrayUtils.addAll(sigma, app);
        sigma = ArrayUtils.addAll(sigma, messagename.getBytes());  // 添加消息名称，应用层

        // The length field is 56 plus the body size. The frame built below is 4 CRC bytes + 4
        // length bytes + 12 common bytes + both guids + 4 body-length bytes + the body. With two
        // 16-byte guids that is exactly 56 + body bytes.
        byte[] length = int2bytes(56 + lengthappbody);
        // The length field is placed before the rest so the CRC covers it too.
        byte[] crc4 = ArrayUtils.addAll(length, sigma);

        CRC32 crc32 = new CRC32();
        // The checksum covers the length field, the header, the guids, the body length and the
        // body. Only the CRC field itself is left out.
        crc32.update(crc4);
        long value1 = crc32.getValue();
        // As in publiclogin, the low four bytes of the long form are the 32-bit CRC in big-endian
        // order.
        byte[] crc = ArrayUtils.subarray(long2bytes(value1), 4, 8);

        // The final frame starts with the CRC, followed by everything the CRC was computed over.
        crc = ArrayUtils.addAll(crc, crc4);

        return crc;
    }

    /**
     * 根据32位的字符串转换成byte数组
     */
    public static byte[] UUID32Tobyte(String macStr) {
        // Null or empty input returns a fixed 16-byte array. The parse-failure path returns the
        // same array, so a caller cannot tell the two cases apart.
        if (macStr == null || macStr.length() <= 0) {
            return new byte[]{1, 1, 1, 0, 0, 0, 5, 5, 5, 6, 7, 8, 9, 0, 0, 3};
        }
        // Dashes are dropped first, so both the dashed UUID form and a bare 32-hex-digit string
        // are accepted.
        String mac = macStr.replace("-", "");
        try {
            byte[] bytes = new byte[16];
            // Exactly 16 bytes are read. Characters after the 32nd hex digit are ignored.
            for (int i = 0; i < 16; i++) {
                // Two hex digits make one byte. parseInt gives 0 to 255, and the byte cast maps
                // 128 to 255 onto negative values; for example, "ff" becomes -1. Fewer than 32
                // digits makes substring throw, and a non-hex digit makes parseInt throw. Both are
                // caught below.
                bytes[i] = (byte) Integer.parseInt(mac.substring(i * 2, (i + 1) * 2), 16);
            }
            return bytes;
        } catch (Exception e) {
            // This catch covers both short input and non-hex characters. The fixed array is
            // returned in either case.
            return new byte[]{1, 1, 1, 0, 0, 0, 5, 5, 5, 6, 7, 8, 9, 0, 0, 3};
        }
    }


    public static int getRandom() {
        Random random = new Random();
        // nextInt(8999) yields 0 to 8998, so the result lies between 1000 and 9998. It is never 0,
        // which matters because getMyRandomfromShare treats 0 as "no value stored yet".
        int i = random.nextInt(9000 - 1) + 1000;
        return i;
    }

    /**
     * The counter lives under the key "transaction" in whichever preferences are passed in.
     * getCommonBackfour always passes the "transaction" file, so all frames share one counter.
     */
    public static int getMyRandomfromShare(SharedPreferences sharedPreferences) {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        // A missing key reads as the default 0, so an absent value and a stored 0 are treated the
        // same.
        int random = sharedPreferences.getInt("transaction", 0);

        // The first call stores a random starting value from 1000 to 9998 and returns it
        // unchanged. No increment happens on that call.
        if (random == 0) {  //尚未保存过transaction时，生成随机初值
            random = getRandom();
            edit.putInt("transaction", random);
            // commit writes synchronously before returning, so the next call reads the value just
            // stored.
            edit.commit();
        } else {//每次在旧的transaction上加1
            // Every later call returns the stored value plus one and stores that. For example, a
            // stored 4321 gives 4322. At Integer.MAX_VALUE the int addition wraps to
            // Integer.MIN_VALUE.
            edit.putInt("transaction", random + 1);
            edit.commit();
            random = random + 1;
        }
        // The caller gets the value that was just written, so the stored and returned numbers
        // always agree.
        return random;
    }


    /**
     * synchronized only covers building and enqueueing the request. The response arrives later on
     * the callback, so two overlapping calls can both succeed, and the later response's save
     * overwrites the earlier one.
     */
    public static synchronized void getToken() {
        AuthTokenRequest authTokenRequest = new AuthTokenRequest(MyApplication.appid, MyApplication.appsert);
        // The request carries the app id and secret held by MyApplication and goes through its
        // Retrofit API instance.
        Call<AuthToken> list = MyApplication.mibeeAPI.GetAuthtoken(authTokenRequest);
        // enqueue returns at once. The token is not available when getToken returns, only after
        // onResponse has stored it.
        list.enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse(Call<AuthToken> call, Response<AuthToken> response) {
                // A null response or body leaves the stored token and time untouched.
                if (response != null && response.body() != null) {
                    // Only errcode 0 counts as success. Any other code is dropped without logging.
                    if (response.body().getErrcode() == 0) {
                        LogTools.Logs("Tools", "token获取成功");
                        SPUtils.setTOKEN(MyApplication.context, response.body().getToken());
                        // The save time is in milliseconds since the epoch. tokenIsTimeOut
                        // measures the token's age from it.
                        SPUtils.setSaveTokenTime(MyApplication.context, System.currentTimeMillis());
                    }
                }
            }

            // A network failure is ignored, so the previously stored token, if any, stays in
            // place.
            @Override
            public void onFailure(Call<AuthToken> call, Throwable t) {
            }
        });
    }

    /**
     * 未保存过Token时返回false；距保存时间不超过6900秒时返回true
     */
    public static boolean tokenIsTimeOut() {
        // A saved time of 0 means no token was ever stored.
        long proTime = SPUtils.getSaveTokenTime(MyApplication.context);
        if (proTime == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The age of the token in milliseconds. If the clock was set back after saving, this goes
        // negative and the method returns true.
        long between = (currentTime - proTime);

        // 6,900,000 ms is 6900 seconds, or 115 minutes. A token saved 2 hours ago (7,200,000 ms)
        // gives false, and one saved 1 hour ago gives true. Despite the method name, true means
        // the token is still inside the window.
        if (between > 6900000L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 通过MQ发送获取门锁随机密钥的请求
     */
    public static void getRandomKey(int devid) {
        // The device id is wrapped in the nested bean and serialised by the shared gson. The JSON
        // field names come from the GetRandomKey classes.
        GetRandomKey randomKey = new GetRandomKey();
        GetRandomKey.LockGetrandomkeyBean bean = new GetRandomKey.LockGetrandomkeyBean();
        bean.setDevid(devid);
        randomKey.setLock_getrandomkey(bean);
        // The message goes through the MQClient singleton, and no reply is awaited here. Any
        // answer arrives through MQClient's own receive path.
        MQClient.getInstance().sendMessage(gson.toJson(randomKey));
    }


    /**
     * @param protectCode  前缀
     * @param guidStr      guid
     * @param productCode  productCode
     */
    public static final String getFinalKey(String protectCode, String guidStr, String productCode) {
        // The MD5 input is protectCode, then the guid with every '-' removed, then the fixed
        // literal, then productCode. The result is 32 lower-case hex characters, or null if
        // hashing fails. A null guidStr throws inside deleteCharString0. A null protectCode or
        // productCode is concatenated as the text "null".
        return encodeByMD5(protectCode + deleteCharString0(guidStr, '-') + "DEVICE_TRANSFORM_CODE_PLACEHOLDER" + productCode);
    }

    /**
     * Builds a copy of s with every occurrence of c removed. For example, ("a-b-c", '-') gives
     * "abc". An empty string gives "", and a null string throws.
     */
    public static String deleteCharString0(String s, char c) {
        String result = "";
        // Characters are copied in order, so the relative order of the kept characters is
        // unchanged.
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                result += s.charAt(i);
            }
        }
        return result;
    }

    /**
     * The result is always exactly six decimal digits, and leading zeros are kept. For example,
     * "042917" is a possible result. Each digit is drawn separately from SecureRandom.
     */
    public static String getRandom6(){
        SecureRandom random = new SecureRandom();
        String result="";
        for (int i=0;i<6;i++){
            // nextInt(10) gives 0 to 9, and appending an int to a String adds its decimal text.
            result+=random.nextInt(10);
        }
        return result;
    }

    /**
     * 根据设备序号SN生成临时密码：
     * Ans=((SN+5179264)*23-62592673)*7-46573501
     */
    public static String getRandomLoskTemporaryPassword(String sn) {
        // These five constants must stay identical to the ones in parsPassword, or that method
        // will not recover the serial.
        int op = 5179264;
        int arc = 23;
        int op1 = 62592673;
        int rad = 7;
        int op2 = 46573501;

        // The serial must be decimal text that fits in an int. Anything else makes parseInt throw
        // NumberFormatException, which is not caught.
        int ss = Integer.parseInt(sn);

        // For serial "1": (1 + 5179264) × 23 = 119123095, minus 62592673 gives 56530422, times 7
        // gives 395712954, and minus 46573501 gives 349139453. This is int arithmetic, so for
        // serials above 10880564 the multiplication by 7 exceeds Integer.MAX_VALUE and the result
        // wraps.
        int ans = ((ss + op) * arc - op1)*rad- op2;

        return String.valueOf(ans);
    }

    /**
     * Undoes getRandomLoskTemporaryPassword by applying the inverse steps in reverse order. It
     * needs the same five constants.
     */
    public static int parsPassword(int result) {
        int op = 5179264;
        int arc = 23;
        int op1 = 62592673;
        int rad = 7;
        int op2 = 46573501;

        // Undoes the final subtraction first. For 349139453, this gives 395712954.
        int result1 = result + op2;

        // Integer division is exact when the input came from the forward formula without wrapping:
        // 395712954 / 7 = 56530422. For other inputs it truncates toward zero, so the method
        // returns a nearby number and not an error.
        result1 = result1 / rad;

        result1 = result1 + op1;

        // 119123095 / 23 = 5179265, which reverses the multiplication by 23.
        result1 = result1 / arc;

        result1 = result1 - op;

        // Finishes the worked example: 5179265 - 5179264 = 1, the original serial.
        return result1;
    }

    /**
     * {"devdpmsg":{"devid":21,"dpid":2,"data":""}}
     */
    public static String mGetQueryMessage(int cmdid, int condition) {
        // The values are concatenated as bare JSON numbers: cmdid fills "devid" and condition
        // fills "dpid". The data field is always the empty string.
        return "{\"devdpmsg\":{\"devid\":" + cmdid + ",\"dpid\":" + condition + ",\"data\":\"\"}}";
    }

    /**
     * The JSON text contains newlines and spaces, which JSON parsers ignore. Only the device id
     * varies.
     */
    public static String mGetQueryCurrentPlayinfoMessage(int devid) {
        String s = "{\n" +
                "\"playerinfo\":{\n" +
                "\"devid\": " + devid + "}" +
                "}";
        return s;
    }

    /**
     * Builds a lock status query in the same hand-written JSON style. The device id is the only
     * variable part.
     */
    public static String mGetQuerySmartlockStateMessage(int devid) {
        String lock_getstatus = "{\n" +
                "  \"lock_getstatus\" : \n" +
                "  {\n" +
                "    \"devid\":" + devid + "}\n" +
                "}";
        return lock_getstatus;
    }

    /**
     * Checks only this app's main process: the one whose name equals the package name. Processes
     * named with a suffix never match.
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // The system can return null here, and that is treated as not in the foreground.
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            // The process name has to equal the package name exactly, so other processes of the
            // app are skipped.
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts. A process that is merely visible returns
                // false here, unlike getForegroundApp, which accepts both levels.
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获得显示到界面的状态数据（带单位）
     */
    public static String getDpDataType2WithUnit(ProjectListResponse.DPBean dpBean) {
        // Empty data text returns "" with no unit, so the UI never shows a bare unit.
        String dpData = getDpDataType2WithOutUnit(dpBean);
        if (TextUtils.isEmpty(dpData)) {
            return "";
        }
        // The unit is appended directly with no space. For example, "26.5" followed by "℃" gives
        // "26.5℃".
        return dpData + dpBean.getUnit();
    }
    /**
     * 获得显示到界面的状态数据（不带单位，针对选项）
     */
    public static String getDpDataType2WithOutUnit(ProjectListResponse.DPBean dpBean) {
        //type 2
        String state = dpBean.getData().toString();
        // The data object's toString is shown as is, so no rounding or number formatting happens
        // here. A null data value throws on the line above.
        if (!TextUtils.isEmpty(state)) {
            return state;
        }
        return "";
    }
/**
 * 获得可赋值的列表，供dialog使用
 *
 * @param devBean
 * @param tag     根据这个标签在dplist中获得dpBean
 */
public static List<Parameter> getParameterListCfgMap(ProjectListResponse.Device devBean, String tag) {
    // Wraps the single tag in a list so that both overloads share one matching path.
    List<String> tags = new ArrayList<>();
    tags.add(tag);
    return getParameterListCfgMap(devBean, tags);
}

/**
 * Returns the dp's options, reduced to those its cfgmap dp enables. The result is an empty list
 * when the device has no dp with any of the tags, and it is never null.
 */
public static List<Parameter> getParameterListCfgMap(ProjectListResponse.Device devBean, List<String> tags) {
    List<Parameter> pList = new ArrayList<>();

    List<Parameter> originalPList = new ArrayList<>();
    // The match is on DPBean names in the device's in-memory dplist. The first dp in dplist order
    // whose name is in tags is used.
    ProjectListResponse.DPBean dpBean = getDPBeanByTags(devBean, tags);
    if (dpBean != null) {
        // The options are built from the dp's text (names JSON) and values JSON, with an empty
        // unit. Each option carries this dp's id.
        originalPList = getParameterList(Integer.toString(dpBean.getDpid()), dpBean.getText(), dpBean.getValues(), "");
        // The cfgmap text is parsed below as the dpid of another dp on the same device. That dp's
        // current data is the bit mask.
        String cfgmap = dpBean.getCfgmap();
        if (!TextUtils.isEmpty(cfgmap) && originalPList != null) {
            // parseInt throws NumberFormatException when cfgmap is not a decimal integer.
            ProjectListResponse.DPBean dpBeanById = getDpBeanById(devBean, Integer.parseInt(cfgmap));
            Object data = dpBeanById.getData();
            // If the mask dp has empty data, the check fails and the full option list is returned
            // below.
            if (data.toString() != null && data.toString().length() > 0) {
                // cfgmap 指向的数据点按位标记可用的选项
                int mDefaultSource = (int) Double.parseDouble(data.toString());
                for (int i = 0; i < originalPList.size(); i++) {
                    // Bit i keeps option i. With options [A, B, C, D] and mask 5 (binary 101), A
                    // and C are kept. Java uses only the low five bits of a shift count, so the
                    // bits would repeat from option 32 onward.
                    int s = 1 << i;
                    if ((s & mDefaultSource) != 0) {
                        pList.add(originalPList.get(i));
                    }
                }
                // A mask of 0 gives an empty list. The filtered list keeps the original order of
                // the options.
                return pList;
            }
        }
        // The full list is returned when the dp has no cfgmap.
        return originalPList;
    }
    // Reached only when no dp matched the tags, and then the list is empty.
    return pList;
}
    /**
     * 将smartProject中的数据装配成普通模式
     * 设备装入各自的dpList
     * 将每个房间 按照 type 分组
     */
    public static ProjectListResponse.Project intProjectResponse(SmartProjectListResponse.Project sp) {
        //先转一下
        ProjectListResponse.Project project = gson.fromJson(gson.toJson(sp), ProjectListResponse.Project.class);
        //设备与dplist
        sp.getDevices().forEach(d -> {
            // All protocol entries whose protocolid equals the device's are collected in their
            // original order. A device whose protocol is missing gets an empty dplist.
            List dpBeans = sp.getProtocols().stream().filter(s -> d.getProtocolid() == s.getProtocolid()).collect(Collectors.toList());
            // The JSON round trip converts the protocol entries into DPBean objects. The dplist is
            // set on the device objects inside sp, not on the copy made above.
            d.setDplist((List) gson.fromJson(gson.toJson(dpBeans), new TypeToken<List<ProjectListResponse.DPBean>>() {
            }.getType()));
        });
        //分组

        for (ProjectListResponse.Floor floor : project.getFloors()) {
            // Floors and rooms come from the JSON copy. The devices grouped into them come from
            // sp, and these carry the dplists just set.
            for (ProjectListResponse.Room room : floor.getRooms()) {
                // Each room scans every device, so the cost is rooms times devices. groupingBy
                // builds a HashMap, so the order of the resulting functions is not fixed. A device
                // with a null type makes groupingBy throw, and so does a null newroomid.
                Map d = sp.getDevices().stream().filter(device -> device.getNewroomid().equals(room.getInnerid())).collect(Collectors.groupingBy(ProjectListResponse.Device::getType));
                List<ProjectListResponse.Function> functions = new ArrayList<>();
                // There is one Function per device type, holding every device of that type in this
                // room.
                d.forEach((BiConsumer<String, List>) (k, v) -> functions.add(new ProjectListResponse.Function(k, v)));
                // This replaces whatever function list the copy already had for the room.
                room.setFunctions(functions);
            }
        }
        // A device whose newroomid matches no room's innerid ends up in no room's functions.
        return project;
    }
    /**
     * 获得当前处于前台的应用的包名
     */
    public  String getForegroundApp(Context context) {
        // This is an instance method, unlike the rest of the class. It returns the process name of
        // the first entry, in the order the system lists them, whose importance is foreground or
        // visible. The name is not compared with this app's package.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//获得系统里正在运行的所有进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        // The system can return null here, and the method then returns null.
        if (runningAppProcessInfoList == null) {
            return null;
        }
        // The first hit wins, so if several processes are foreground or visible, their order in
        // the list decides which one is returned.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND //前台运行进程
                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {//可见进程
                // A process name can differ from a package name, for example when a process was
                // given a suffix.
                return appProcess.processName;
            }
        }
        return null;
    }
/**
 * 空调Power
 */
public static DatapointBean getAirConditionPowerDataPointBean(int protocolid) {

    // Here the tag list is fetched before the query. contains is later called on it with no null
    // check, so this lookup expects getTagList to return a list.
    List<String> tagList = AirConditionPowerTag.getTagList();

    // Every row of the protocol is loaded, and the tag match is done in Java. No ordering is set,
    // so when several rows carry listed tags, the database order decides which one is returned.
    List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
    if (datapointBeanList != null) {
        for (int i = 0; i < datapointBeanList.size(); i++) {
            DatapointBean datapointBean = datapointBeanList.get(i);
            if (datapointBean != null) {
                String tag = datapointBean.getTag();
                if (tag != null) {
                    // contains compares with equals, so a tag that differs only in letter case or
                    // surrounding spaces is not found.
                    if (tagList.contains(tag)) {
                        return datapointBean;
                    }
                }
            }
        }
    }
    // Null means no stored row of this protocol carries a listed tag. This includes a protocol id
    // with no rows at all.
    return null;
}

    /**
     * Takes a device instead of an id and reads its protocol id, so the device must be non-null.
     * The int overload further down performs the same match through a QueryBuilder.
     */
    public static DatapointBean getAirConditionModeDataPointBean(ProjectListResponse.Device devBean) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(devBean.getProtocolid())).list();
        if (datapointBeanList != null) {
            for (int i = 0; i < datapointBeanList.size(); i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                // The tag list is fetched again for every row inside the loop. The result is the
                // same as fetching it once; only the number of calls grows with the row count.
                List<String> tagList = AirConditionModeTag.getTagList();
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            // The first listed tag found in row order wins, and later rows are not
                            // examined.
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first row of this protocol whose tag is in AirConditionSetTempTag's list, or
     * null. The size and the tag list are read once before the loop.
     */
    public static DatapointBean getAirConditionSetTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = AirConditionSetTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        // The row's id can be parsed as a dpid, as getValueStrByTags does, to read
                        // this point's value from a device.
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same first-match search against AirConditionTempTag's list. It is a separate query from the
     * set-temperature lookup even when both are needed for one device.
     */
    public static DatapointBean getAirConditionTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            // As in the set-temperature lookup, the tag list is used without a null check, so it
            // must be non-null.
            List<String> tagList = AirConditionTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getAirConditionHumidityDataPointBean(int protocolid) {

        // The list is taken before the query, as in the power lookup. Fetching it before or after
        // makes no difference to the result.
        List<String> tagList = AirConditionHumidityTag.getTagList();
        // Rows are matched only by protocol id in SQL. A row that belongs to the protocol but has
        // no tag is skipped in the loop.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            for (int i = 0; i < datapointBeanList.size(); i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 地暖
     */
    public static DatapointBean getHeatingPowerDataPointBean(int protocolid) {
        // The Heating lookups from here on follow the same pattern as the air-condition ones: one
        // query per call, first match in database order, null on a miss.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            // HeatingPowerTag's list must not be null: contains is called on it for the first row
            // that has a tag.
            List<String> tagList = HeatingPowerTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingModeDataPointBean(int protocolid) {
        // Same search against HeatingModeTag's list. A device's mode text can be read from the
        // returned row's names and values arrays.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingModeTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingTempDataPointBean(int protocolid) {
        // Same search against HeatingTempTag's list. Each heating getter runs its own query, so
        // reading several points for one device repeats the load.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingSetTempDataPointBean(int protocolid) {
        // Same search against HeatingSetTempTag's list. Only exact, case-sensitive tag matches
        // count.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingSetTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingHumidityDataPointBean(int protocolid) {
        // Same search against HeatingHumidityTag's list. The result is null when the protocol has
        // no rows or none carry a listed tag.
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingHumidityTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }



    /**
     * Returns the first fresh air power datapoint for the protocol id. It returns null when the id
     * has no rows or no row carries a tag from FreshAirPowerTag, so callers must check for null
     * before use.
     */
    public static DatapointBean getFreshAirPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // The query has no ordering clause, so "first" below means first in the order the database
        // hands back rows. If two rows of one protocol id carry tags from the same list, this code
        // does not fix which one is returned.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        // A null result is treated the same as no match. An empty list also ends in null, because
        // the loop body never runs.
        if (null == dataPointBeans) {
            return null;
        }
        // Size is read once before the loop. The list is only read inside the loop, so the count
        // stays valid throughout.
        int dataPointBeansSiz = dataPointBeans.size();
        // The tag list is fetched once per call, not once per row.
        List<String> tagList = FreshAirPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            // A null row is skipped rather than ending the search, so it cannot hide a matching
            // row that comes after it.
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            // Rows without a tag are skipped. This also keeps a null tag from matching a null
            // entry in tagList, since List.contains treats two nulls as equal.
            if (bean_tag == null) {
                continue;
            }
            // Matching is exact and case sensitive, since contains compares with String.equals. A
            // stored tag that differs only in case or in surrounding spaces is not found.
            if (tagList.contains(bean_tag)) {
                // Stops at the first hit, so later rows with matching tags are never examined.
                return bean;
            }
        }
        return null;

    }

    /**
     * Same lookup as the power getter, against FreshAirSettempTag's list. Null when nothing
     * matches.
     */
    public static DatapointBean getFreshAirSettempDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Each fresh air getter runs its own query. A screen that reads power, set temperature and
        // mode for one device therefore loads the same rows three times.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirSettempTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirSethumiTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirSethumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Only the tag list differs from the set-temperature getter above. The query and the
        // skipping rules are identical.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirSethumiTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirAirqualityTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirAirqualityDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // The first row, in database order, whose tag is in FreshAirAirqualityTag's list is
        // returned. Tag list order plays no part.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirAirqualityTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirFansetTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirFansetDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Unlike the Mrdqlg center getters, these fresh air getters call contains on the tag list
        // without a null check, so it must be non-null.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirFansetTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirTimerTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirTimerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Rows with a null tag are skipped before the list is consulted, so they can never match.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirTimerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the first row whose tag is anywhere in FreshAirModeTag's list, whichever mode that
     * is. Use the overload below when one specific mode tag is needed.
     */
    public static DatapointBean getFreshAirModeDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // This overload cannot target one mode row when several listed mode tags exist for the
        // protocol. The two-argument form below does that.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirModeTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    //获取新风的模式的时候,要求传值来确定当前是哪个值
    public static DatapointBean getFreshAirModeDataPointBean(int protocolid, String tagValue) {
        // Unlike the other mode getter, this one looks for the single tag passed in rather than
        // FreshAirModeTag's list, so the caller picks which mode row it wants. A null tagValue
        // never matches, because rows with a null tag are skipped below. A tag that no row of this
        // protocol id carries also yields null.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = new ArrayList<String>();
        // Wrapping the one value in a list lets the loop stay the same as in every other getter in
        // this class.
        tagList.add(tagValue);
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirTempTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirTempDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same first-match search against FreshAirTempTag's list. Null tells the caller the
        // protocol has no such point.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirTempTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirHumidityTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirHumidityDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same first-match search against FreshAirHumidityTag's list. Each call scans every row of
        // the protocol.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirHumidityTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirVOCTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirVOCDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same first-match search against FreshAirVOCTag's list. Exact string equality decides a
        // match.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirVOCTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirPm2Tag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirPM2DataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same first-match search against FreshAirPm2Tag's list. The method name spells PM2 in
        // capitals, while the tag class uses Pm2.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirPm2Tag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirCarbonDioxideTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirCarbonDioxideDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same first-match search against FreshAirCarbonDioxideTag's list. The result is null when
        // nothing matches.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirCarbonDioxideTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingPowerTag's list. Null when the protocol id has no lighting power
     * row.
     */
    public static DatapointBean getLightingPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // The lighting getters below share the fresh air loop. Only the tag class changes from
        // method to method.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingBrightnessTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingBrightnessDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against LightingBrightnessTag's list. The first matching row in database order
        // is returned.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingBrightnessTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingColorTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingColorDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against LightingColorTag's list. getDescribe uses the same tag list to
        // recognise colour dps in scene actions.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingColorTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingColorTemperatureTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingColorTemperatureDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against LightingColorTemperatureTag's list. The result is null when the
        // protocol has no such row.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingColorTemperatureTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingDimTypeTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingDimtypeDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against LightingDimTypeTag's list. The method name writes Dimtype, while the
        // tag class writes DimType.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingDimTypeTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against SecurityPowerTag's list. Null when nothing matches.
     */
    public static DatapointBean getSecurityPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against SecurityPowerTag's list. Rows with null tags are never returned.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = SecurityPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against SecurityTriggerTag's list. Null when nothing matches.
     */
    public static DatapointBean getSecurityTriggerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against SecurityTriggerTag's list. A separate query runs for every call.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = SecurityTriggerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    //除湿模块
    public static DatapointBean getDehumiPowerDataPointBean(int protocolid) {
        // Same lookup against DehumiPowerTag's list. Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        // The tag list is fetched once, before the loop. It must not be null, because contains is
        // called on it.
        List<String> tagList = DehumiPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiShiDuTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiShiDuDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiShiDuTag's list. The first matching row in database order wins.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiShiDuTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiSethumiTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiSethumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiSethumiTag's list. Null is returned when nothing matches.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiSethumiTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiTimerTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiTimerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiTimerTag's list. Exact tag equality is required.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiTimerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterAusedTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterAUsedDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiFilterAusedTag's list. The method name writes AUsed, the tag
        // class Aused.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterAusedTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterAcycleTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterAcycleDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiFilterAcycleTag's list. Each call loads all rows of the
        // protocol.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterAcycleTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterCusedTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterCUsedDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // Same loop against DehumiFilterCusedTag's list. Null rows and untagged rows are skipped.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterCusedTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }



    /**
     * Returns the first row for this protocolid whose tag is in DehumiResetTag.getTagList(), or
     * null when no row matches or the query yields no rows.
     */
    public static DatapointBean getDehumiResetDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // The query filters only on protocolid; the tag match happens in Java afterwards, so every
        // row of the device is loaded even when the first one matches.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        // No order is set on the query, so when several rows carry tags from the list, which one
        // is returned depends on the order in which the database yields them.
        List<DatapointBean> l = qb.list();
        // A null result is handled like an empty one: the method falls through to return null.
        if (l != null) {
            int loop_len = l.size();
            int i;
            // Fetched once per call, before the loop. This method expects a non-null list, because
            // contains() is called on it for the first row whose tag is non-null.
            List<String> tag_list = DehumiResetTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                // Null rows and rows without a tag are skipped rather than ending the search, so
                // later rows can still match.
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        // Matching is exact String equality through List.contains; a tag that
                        // differs only in case or whitespace does not match.
                        if (tag_list.contains(tag)) {
                            // Returns on the first hit; later rows whose tags are also in the list
                            // are never examined.
                            return datapointBean;
                        }
                    }
                }
            }
        }
        // Reached when nothing matched, including when no rows exist for this protocolid.
        return null;
    }

    /**
     * Same lookup as getDehumiResetDataPointBean, matched against
     * DehumiFilterCcycleTag.getTagList(); null when no row matches.
     */
    public static DatapointBean getDehumiFilterCcycleDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Each call builds its own query. Reading this and the reset row for one device therefore
        // loads the same rows twice.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            // DehumiFilterCcycleTag's list must be non-null, since contains is called on it
            // without a check.
            List<String> tag_list = DehumiFilterCcycleTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiModeTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // The mode row's names and values arrays are what getValueStrByTags pairs up to produce
        // display text.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiModeTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiFansetTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiFansetDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against DehumiFansetTag's list. The first row in database order with a listed
        // tag is returned.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiFansetTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiCo2Tag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiCo2DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against DehumiCo2Tag's list. A protocol with no rows gives an empty list and
        // so null.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiCo2Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiPm25Tag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiPm25DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against DehumiPm25Tag's list. The tag match is exact and case-sensitive.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiPm25Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against HeatpumpPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getHeatpumpPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against HeatpumpPowerTag's list. The list is read once per call and used for
        // every row.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = HeatpumpPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against HeatpumpModeTag.getTagList(). Here a null tag list is checked
     * once, before any row is looked at.
     */
    public static DatapointBean getHeatpumpModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = HeatpumpModeTag.getTagList();
            // With a null list the loop is skipped entirely, so the method returns null even when
            // rows exist for this protocolid.
            if (tag_list != null) {
                for (i = 0; i < loop_len; i++) {
                    DatapointBean datapointBean = l.get(i);
                    if (datapointBean != null) {
                        String tag = datapointBean.getTag();
                        if (tag != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSwitchPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getAirSwitchPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against AirSwitchPowerTag's list. Without a null check on the list, it must be
        // non-null.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSwitchPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSwitchTotalPowerTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirSwitchTotalPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against AirSwitchTotalPowerTag's list. This is a separate query from the power
        // lookup.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSwitchTotalPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionSpeedConfigTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionSpeedConfigDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against AirConditionSpeedConfigTag's list. The first match in database order
        // wins.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionSpeedConfigTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionModeConfigTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionModeConfigDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against AirConditionModeConfigTag's list. Null tells the caller the protocol
        // has no such row.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionModeConfigTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionModeTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getAirConditionModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Gives the same result as the Device overload above for device.getProtocolid(). Here the
        // tag list is fetched once, not once per row.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionModeTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionSetSpeedTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionSetSpeedDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against AirConditionSetSpeedTag's list. Rows with a null tag never match.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionSetSpeedTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CurtainPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getCurtainPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against CurtainPowerTag's list. Every row of the protocol is loaded on each
        // call.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = CurtainPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CurtainTripTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getCurtainTripDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same loop against CurtainTripTag's list. The result is null when nothing matches.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = CurtainTripTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MusicPlayStateTag.getTagList(); a null tag list makes it return
     * null.
     */
    public static DatapointBean getMusicPlayStateDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MusicPlayStateTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        // The null check sits inside the loop and is repeated for every row; with
                        // a null list every row is skipped and the method ends at return null.
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorWenDuTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorWenDuDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop as the music getter: the list is checked for null again for every
        // tagged row.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorWenDuTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorShiDuTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorShiDuDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorShiDuTag's list. Rows are checked in database order.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorShiDuTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorErYangHuaTanTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getAirSensorErYangHuaTanDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorErYangHuaTanTag's list. The first match is returned.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorErYangHuaTanTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorJiaQuanTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorJiaQuanDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorJiaQuanTag's list. The result is null on a miss or a
        // null list.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorJiaQuanTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorPm10Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm10DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorPm10Tag's list. Exact string equality decides a
        // match.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm10Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorPm1Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm1DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorPm1Tag's list. Each call queries the database afresh.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm1Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSensorPm25Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm25DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against AirSensorPm25Tag's list. Null rows and untagged rows are
        // skipped.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm25Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgAIO5MixsettempHTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgAIO5MixsettempHDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against MrdqlgAIO5MixsettempHTag's list. The first matching row in
        // database order is returned.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgAIO5MixsettempHTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgAIO5MixsettempCTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgAIO5MixsettempCDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against MrdqlgAIO5MixsettempCTag's list. This is a separate query from
        // the H variant above.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgAIO5MixsettempCTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterSettempTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgCenterSettempDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Same guarded loop against MrdqlgCenterSettempTag's list. The result is null when nothing
        // matches.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgCenterSettempTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }



    /**
     * @param protocolid
     * 三速风机功能词
     * **/
    public static DatapointBean getMrdqlgCenterFansetDataPointBean(int protocolid) {
        // MyApplication's instance and its DAO session must be set up before the first call,
        // because both are dereferenced here without a check.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        // The query sets no order. When several rows of this protocol carry tags from the list,
        // which one comes back depends on the order the database returns them in.
        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            // The tag list is fetched once per call. A null list makes every row fail the check
            // below, so the method returns null instead of throwing.
            List<String> tagList = MrdqlgCenterFansetTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Rows without a tag never match. contains compares with equals, so matching
                    // is exact and case-sensitive, and a tag listed twice changes nothing.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        // The first match ends the scan, and any later matching rows are ignored.
                        return bean;
                    }
                }
            }
        }
        // Reached for an empty result, a null list, or no tag match.
        return null;
    }

    /**
     * @param protocolid
     * 运行模式词
     * **/
    public static DatapointBean getMrdqlgCenterModeDataPointBean(int protocolid) {
        // Uses the same first-match search as the fan-set lookup, with MrdqlgCenterModeTag's list.
        // Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // The three conditions short-circuit left to right, so a null tag or a null
                    // list is caught before contains runs.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 开关机词
     * **/
    public static DatapointBean getMrdqlgCenterPowerDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPowerTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPowerTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterPowerTag's list. The first tagged
                    // row in the list wins.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 混风模式词
     * **/
    public static DatapointBean getMrdqlgCenterMixrunmodeDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterMixrunmodeTag's list. Row order
        // decides between several matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterMixrunmodeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }



    /**
     * @param protocolid
     *
     * 锁定词
     * **/
    public static DatapointBean getMrdqlgCenterLockDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterLockTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterLockTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterLockTag's list. A miss returns null.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     *
     * 风机联动延时词
     * **/
    public static DatapointBean getMrdqlgCenterLinkdelayDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterLinkdelayTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterLinkdelayTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 高低温报警词
     * **/
    public static DatapointBean getMrdqlgCenterTemprangeDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTemprangeTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTemprangeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterTemprangeTag's list. Exact tag
                    // equality is required.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 供暖自动开关机词
     * **/
    public static DatapointBean getMrdqlgCenterPowerupoffDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPowerupoffTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPowerupoffTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 防冻保护词
     * **/
    public static DatapointBean getMrdqlgCenterPreventicenDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPreventicenTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPreventicenTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 水泵保护词
     * **/
    public static DatapointBean getMrdqlgCenterPumpprotectDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPumpprotectTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPumpprotectTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 防卡保护词
     * **/
    public static DatapointBean getMrdqlgCenterValveprotectDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterValveprotectTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterValveprotectTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus地址词
     * **/
    public static DatapointBean getMrdqlgCenterModbusaddrDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusaddrTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusaddrTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterModbusaddrTag's list. Each call runs
                    // its own query.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus波特率词
     * **/
    public static DatapointBean getMrdqlgCenterModbusbaudDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusbaudTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusbaudTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus校验词
     * **/
    public static DatapointBean getMrdqlgCenterModbuscheckDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbuscheckTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbuscheckTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus停止词
     * **/
    public static DatapointBean getMrdqlgCenterModbusstopDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusstopTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusstopTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 恢复出厂词
     * **/
    public static DatapointBean getMrdqlgCenterResetDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterResetTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterResetTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     *
     * 混风出水温度词
     * **/
    public static DatapointBean getMrdqlgCenterMixtempDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterMixtempTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterMixtempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterMixtempTag's list. Database order
                    // decides between several matches.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 双风机制冷设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterTemp_bDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTemp_bTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTemp_bTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 单风机制冷设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterOneTemp_bDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterOneTemp_bTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterOneTemp_bTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 混风系统单风机制冷制热设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterOneMixDataPointBean(int protocolid) {
        // Matches against MrdqlgCenterOneMixtempTag's list, using the same first-match search as
        // the other lookups. Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterOneMixtempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // The method name says OneMix, but the list it matches is
                    // MrdqlgCenterOneMixtempTag's.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 温度词
     * **/
    public static DatapointBean getMrdqlgCenterTempDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTempTag's list. Unlike the humidity
        // lookup below, row order, not tag order, decides between several matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 湿度词，按标签列表的顺序优先匹配
     * **/
    public static DatapointBean getMrdqlgCenterSnrhumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterSnrhumiTag.getTagList();
            // The outer loop walks the tag list, not the rows, so the earliest tag in
            // MrdqlgCenterSnrhumiTag's list wins whatever the row order. With tags [A, B] and rows
            // holding B then A, this returns the A row, where the other lookups in this class
            // would return the B row.
            for (int i = 0; i < tagList.size(); i++) {
                // Every row is scanned again for each tag, so a miss costs tag count times row
                // count checks. With 3 tags and 40 rows, that is 120 comparisons before null is
                // returned.
                for (int j = 0; j < dataPointSize; j++) {
                    DatapointBean bean = datapointBeans.get(j);
                    if (bean != null) {
                        String tag = bean.getTag();
                        // Rows without a tag are skipped, not compared. The comparison is exact
                        // and case-sensitive.
                        if (tag != null &&tagList.get(i)
                                .equals(tag)) {
                            return bean;
                        }
                    }
                }
            }
        }
        // Null when the protocol has no rows, or when none of its rows carries a tag from the
        // humidity list.
        return null;
    }


    /**
     * @param protocolid
     * 热泵词
     * **/
    public static DatapointBean getMrdqlgCenterHeatpumpDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterHeatpumpTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterHeatpumpTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Same combined check against MrdqlgCenterHeatpumpTag's list. The result is
                    // null when nothing matches.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 干接点词
     * **/
    public static DatapointBean getMrdqlgCenterContactoutDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterContactoutTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterContactoutTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * co2词
     * **/
    public static DatapointBean getMrdqlgCenterSnrCo2DataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterSnrCo2Tag's list. Row order decides
        // between several matches, and the result is null when none match.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterSnrCo2Tag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }






    /**
     * Finds the datapoint for a protocol whose tag is listed in MrdqlgCenterFveffTag, or returns
     * null.
     */
    public static DatapointBean getMrdqlgCenterFveffDataPointBean(int protocolId){
        // No ordering clause is applied. If several rows match, the row order the database returns
        // decides which one wins, not the order of the tag list.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        // A null result is handled like an empty one, and the method falls through to null.
        if(list!=null){
            int size = list.size();
            // The tag list is fetched once, outside the loop, so every row is checked against the
            // same list.
            List<String> tagList = MrdqlgCenterFveffTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    // Rows without a tag are skipped. A null tag list means no row can match, so
                    // the method returns null instead of throwing.
                    if(tag!=null && tagList!=null){
                        // This is an exact, case-sensitive string match through List.contains.
                        if(tagList.contains(tag)){
                            // The method returns at the first match, so later rows that also match
                            // are never looked at.
                            return datapointBean;
                        }
                    }
                }
            }
        }
        // Null means no stored datapoint for this protocol carries any of the tags. Callers must
        // check for it.
        return null;
    }

    /**
     * Same lookup as above, matched against MrdqlgCenterSnrPm25Tag. Returns null when no row
     * matches.
     */
    public static DatapointBean getMrdqlgCenterPm25DataPointBean(int protocolId){
        // Same nested-if search as the Fveff getter, here against MrdqlgCenterSnrPm25Tag's list.
        // The method name drops the Snr part.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterSnrPm25Tag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterShrstempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgCenterShrstempDataPointBean(int protocolId){
        // Same search against MrdqlgCenterShrstempTag's list. The first tagged row in database
        // order wins.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterShrstempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgAIO5CarbonNeutTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgAIO5CarbonNeutDataPointBean(int protocolId){
        // Same search against MrdqlgAIO5CarbonNeutTag's list. A null tag list makes the method
        // return null.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgAIO5CarbonNeutTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterPm25CorrectionCoefficientTag. Returns null when no
     * row matches.
     */
    public static DatapointBean getMrdqlgCenterPm25CorrectionCoefficientDataPointBean(int protocolId){
        // The correction-coefficient getters below each run their own query. Reading all four for
        // one device loads the same rows four times.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterPm25CorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterCo2CorrectionCoefficientTag. Returns null when no
     * row matches.
     */
    public static DatapointBean getMrdqlgCenterCo2CorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterCo2CorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterHumidityCorrectionCoefficientTag. Returns null when
     * no row matches.
     */
    public static DatapointBean getMrdqlgCenterHumidityCorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterHumidityCorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterTemperatureCorrectionCoefficientTag. Returns null
     * when no row matches.
     */
    public static DatapointBean getMrdqlgCenterTemperatureCorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterTemperatureCorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomTempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomTempDataPointBean(int protocolId){
        // Same search against MrdqlgRoomTempTag's list. Rows with a null tag are never returned.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomTempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomRunstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomRunstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomRunstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSnrhumiTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomSnrhumiDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomSnrhumiTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFpstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFpstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFpstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomDevTypeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomDevTypeDataPointBean(int protocolId){
        // Same search against MrdqlgRoomDevTypeTag's list. The first match is returned.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomDevTypeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFanrunTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFanrunDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFanrunTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFsfstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFsfstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFsfstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomModeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomModeDataPointBean(int protocolId){
        // getModeByProtocolid calls this getter for protocol 427. Other code reads the mode text
        // through getValueStrByTags or getDPTextValueByKVIndex using the same tag list.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomModeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPowerTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomPowerDataPointBean(int protocolId){
        // is415Open below reads the same MrdqlgRoomPowerTag list, but from the device's current
        // values rather than from these definitions.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomPowerTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any power tag on the device reads exactly 1. Tags with no value
     * (null) are skipped. Any other value, such as 0 or 2, does not count as open. The tags are
     * checked in list order, but the result is the same whatever the order. The device must be
     * non-null.
     */
    public static boolean is415Open(ProjectListResponse.Device device){
        List<String> powerList = MrdqlgRoomPowerTag.getTagList();
        for(int i=0;i<powerList.size();i++){
            Integer powerInt = device.getDpDataIntByDpName(powerList.get(i));
            if(powerInt != null){
                // The null check comes first because comparing an Integer with an int unboxes it.
                // This makes the test a value comparison, and it would throw on null.
                if(powerInt == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSettempTag. Returns null when no row matches.
     * getSetTempPointBean tries this first.
     */
    public static DatapointBean getMrdqlgRoomSettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomSettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the set-temperature datapoint for a device. The direct settemp lookup wins, and a
     * mode-dependent tag is chosen only when the protocol has no such row. The mode is read from
     * hagrmanIntegratedDevice when one is given, otherwise from the device itself. The datapoint
     * is always looked up under the device's own protocol id.
     */
    public static DatapointBean getSetTempPointBean(ProjectListResponse.Device device, ProjectListResponse.Device hagrmanIntegratedDevice){
        DatapointBean datapointBean = getMrdqlgRoomSettempDataPointBean(device.getProtocolid());
        if(datapointBean == null){
            // Starting from an empty string means that if no mode text comes back, neither
            // fallback tag is tried and the method returns null.
            String currentmode = "";
            if(hagrmanIntegratedDevice != null){
                // getDPTextValueByKVIndex returns "" on any miss, and that empty text skips both
                // fallbacks below.
                currentmode = getDPTextValueByKVIndex(hagrmanIntegratedDevice,MrdqlgRoomModeTag.getTagList());
            } else {
                currentmode = getDPTextValueByKVIndex(device,MrdqlgRoomModeTag.getTagList());
            }
            // TextUtils.isEmpty covers both null and empty mode text.
            if(!TextUtils.isEmpty(currentmode)){
                // Mode text containing either heating character (热 or 暖) selects settemp_hb. Every
                // other non-empty mode text selects settemp_cb.
                if(currentmode.contains("热") || currentmode.contains("暖")){
                    // getDataPointBean runs a fresh query of this protocol's rows and matches the
                    // single tag exactly.
                    datapointBean = getDataPointBean(device.getProtocolid(),"settemp_hb");
                } else {
                    datapointBean = getDataPointBean(device.getProtocolid(),"settemp_cb");
                }
            }
        }
        // Null when the direct lookup failed and either the mode text was empty or the chosen
        // fallback tag has no row.
        return datapointBean;
    }

    /**
     * Same lookup, matched against MrdqlgRoomRunmodeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomRunmodeDataPointBean(int protocolId){
        // Same search against MrdqlgRoomRunmodeTag's list. The result is null when nothing
        // matches.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomRunmodeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFansetTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFansetDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFansetTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomCminsettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomCminsettempDataPointBean(int protocolId){
        // Same search against MrdqlgRoomCminsettempTag's list. Each call runs a separate query.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomCminsettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomHmaxsettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomHmaxsettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomHmaxsettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomCaisettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomCaisettempDataPointBean(int protocolId){
        // Same search against MrdqlgRoomCaisettempTag's list. The first match in database order
        // wins.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomCaisettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }




    /**
     * Loads every data point of this protocol id and returns the first one whose tag is in
     * MrdqlgRoomHaisettempTag's tag list. "First" follows the row order of the query, which sets
     * no ordering, so which row wins is not pinned when several match. Returns null when the
     * protocol has no rows, none match, or the tag list is null. Each call runs a new synchronous
     * database query on the calling thread.
     */
    public static DatapointBean getMrdqlgRoomHaisettempDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomHaisettempTag.getTagList();
            // A null entry is skipped rather than ending the search, so later rows are still
            // checked.
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // A null tag list means no row can match, so the method falls through to null
                    // instead of throwing.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMrdqlgRoomHaisettempDataPointBean, matched against MrdqlgRoomLockTag's tag
     * list. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgRoomLockDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomLockTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // The combined condition short-circuits, so contains never sees a null list or
                    // a null tag.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPreventicenTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomPreventicenDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomPreventicenTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPowerupoffTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomPowerupoffDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomPowerupoffTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against MrdqlgRoomPowerupoffTag's list. The first match is
                    // returned.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFpctrlTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomFpctrlDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomFpctrlTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSettemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomSettemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomSettemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomTemprangeTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomTemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomTemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against MrdqlgRoomTemprangeTag's list. A separate query runs
                    // from the Settemprange lookup.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomAictemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomAictemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomAictemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomAihtemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomAihtemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomAihtemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomEnableTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomEnableDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomEnableTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against MrdqlgRoomEnableTag's list. Null is returned on a miss.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomResetTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgRoomResetDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomResetTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettempFcTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempFcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettempFcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // The Fc and Fh getters are separate queries over the same rows. A caller
                    // needing both loads them twice.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettempFhTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempFhDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettempFhTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSethumiTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgKongTiaoSethumiDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSethumiTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMrdqlgRoomHaisettempDataPointBean, matched against
     * MrdqlgKongTiaoSetTempHxTag's tag list. Note the capital T in SetTemp, unlike the method
     * name. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempHxDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSetTempHxTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // The list comes from MrdqlgKongTiaoSetTempHxTag, so the class and the method
                    // name must be kept apart when renaming.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoMixsettempcTag's tag list. Returns the first
     * match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoMixsettempcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoMixsettempcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoMixsettemphTag's tag list. Returns the first
     * match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoMixsettemphDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoMixsettemphTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against MrdqlgKongTiaoMixsettemphTag's list. The result is null
                    // when nothing matches.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoAimixenTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgKongTiaoAimixenDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoAimixenTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettemp_coTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettemp_coDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettemp_coTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against MrdqlgKongTiaoSettemp_coTag's list. The first match in
                    // database order wins.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettemp_hoTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettemp_hoDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettemp_hoTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaKeyvalTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaKeyvalDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaKeyvalTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against CinemaKeyvalTag's list. Each call runs its own query.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaSceneTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaSceneDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaSceneTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaVideosrcTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaVideosrcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaVideosrcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // Same search against CinemaVideosrcTag's list. A null tag list gives null
                    // rather than an exception.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the tags of every data point whose Xrw is "2" or "3", across all protocol ids. Rows
     * with a null tag are skipped and duplicate tags are kept. The result is an empty list rather
     * than null when nothing matches.
     */
    public static List<String> getAllSupportQueryTag() {
        List<String> reslutList = new ArrayList<>();
        // Neither query is limited by protocol id, so every stored protocol contributes tags.
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Xrw is compared as text, so only rows stored as exactly "2" count. All "2" tags end up
        // ahead of all "3" tags in the result.
        WhereCondition xrw2Condition = DatapointBeanDao.Properties.Xrw.eq("2");
        List<DatapointBean> dataPointsxrw2 = queryBuilder.where(xrw2Condition).list();

        // A fresh query builder is needed here. greenDAO joins every where() call on one builder
        // with AND, so reusing the first builder would ask for Xrw equal to both "2" and "3" and
        // return nothing.
        List<DatapointBean> dataPointsxrw3 = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Xrw.eq("3")).list();
        if (dataPointsxrw2 != null) {
            int i2Length = dataPointsxrw2.size();
            // Tags are added in the order the database returns rows. The method sets no ordering.
            for (int i = 0; i < i2Length; i++) {
                DatapointBean dataPointBean = dataPointsxrw2.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null) {
                        reslutList.add(tag);
                    }
                }
            }
        }
        if (dataPointsxrw3 != null) {
            int i3Length = dataPointsxrw3.size();
            for (int i = 0; i < i3Length; i++) {
                DatapointBean dataPointBean = dataPointsxrw3.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null) {
                        reslutList.add(tag);
                    }
                }
            }
        }
        return reslutList;
    }


    /**
     * Formats the RGB part of an Android color int as "#RRGGBB" in capitals, and alpha is dropped.
     * For example, 0x800A80FF gives red 10, green 128 and blue 255, so the result is "#0A80FF".
     */
    public static String colorToHexEncoding(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        String red1 = Integer.toHexString(red);
        String green1 = Integer.toHexString(green);
        String blue1 = Integer.toHexString(blue);


        // Integer.toHexString drops leading zeros, so channel values 0 to 15 come back as one
        // digit. Padding keeps each channel two digits wide, so 10 becomes "a" and then "0a".
        if (red1.length() == 1) {
            red1 = "0" + red1;
        }
        if (green1.length() == 1) {
            green1 = "0" + green1;
        }
        if (blue1.length() == 1) {
            blue1 = "0" + blue1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("#");
        // toHexString emits lower case letters, and upper-casing keeps the output in one fixed
        // form.
        stringBuffer.append(red1.toUpperCase());
        stringBuffer.append(green1.toUpperCase());
        stringBuffer.append(blue1.toUpperCase());
        return stringBuffer.toString();
    }

    /**
     * Turns JSON array text into its elements as strings, in array order. A null input, or text
     * that is not a JSON array, gives an empty list and never null. The parse error is only
     * printed.
     */
    public static List<String> getStringList(String jsonString) {


        List<String> reslutList = new ArrayList<>();
        if (jsonString != null) {
            try {
                // The JSONArray constructor throws JSONException for text that is not an array,
                // such as an object or plain words. The catch below then returns the empty list.
                JSONArray jsonArray = new JSONArray(jsonString);
                int jsonArrayLength = jsonArray.length();
                for (int i = 0; i < jsonArrayLength; i++) {
                    // optString does not throw on non-string elements, so numbers and other values
                    // are added in text form and the list has the array's length.
                    String jsonItem = jsonArray.optString(i);
                    reslutList.add(jsonItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reslutList;
    }



    /**
     * Parses a JSON array text into ints. Entries that are not numbers become 0 through optInt.
     * Null or malformed input returns an empty list, since the parse fails before anything is
     * added.
     */
    public static List<Integer> getIntegerList(String result) {
        List<Integer> list = new ArrayList<>();
        if (result != null) {
            try {
                JSONArray dpvalueJSONArray = new JSONArray(result);
                int len = dpvalueJSONArray.length();
                int value;
                for (int i = 0; i < len; i++) {
                    // optInt also converts numeric strings and truncates decimals, so "12" gives
                    // 12 and 3.7 gives 3. Anything else, such as true or "abc", gives 0.
                    value = dpvalueJSONArray.optInt(i);
                    list.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds a one-line summary of a scene device action. Each recognised dp value adds a
     * fragment, then the delay is added, all joined with spaces. When a colour fragment is
     * present, its hex text is tinted with that colour.
     */
    public static SpannableString getDescribe(DownloadScene.PorfileBean.DevlistBean dlbean, ProjectListResponse.Device device) {
        // Fragments are collected in dplist order, then the delay fragment is added last.
        List<String> deslist = new ArrayList<>();
        String unit;
        if (dlbean != null) {
            if (device != null) {
                // Definitions are looked up under the device's protocol, not under anything
                // carried by the scene entry.
                int proid = device.getProtocolid();
                List<DownloadScene.PorfileBean.DevlistBean.DplistBean> dplist = dlbean.getDplist();
                if (dplist != null) {
                    for (DownloadScene.PorfileBean.DevlistBean.DplistBean devdp : dplist) {
                        if (devdp != null) {
                            // The Id column is stored as text, so the numeric dpid is turned into
                            // a string for the where clause.
                            String dpid = String.valueOf(devdp.getDpid());
                            Object data = devdp.getData();
                            // Looks up the dp definition by protocol and dp id. A null result
                            // skips this dp, and a null data skips it as well.
                            DatapointBean datapointBean = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                                    .where(DatapointBeanDao.Properties.Protocolid.eq(proid), DatapointBeanDao.Properties.Id.eq(dpid)).unique();
                            // The colour tag list is fetched once for every dp inside the loop,
                            // whether or not the dp turns out to be a colour.
                            List<String> colorTags = LightingColorTag.getTagList();
                            if (datapointBean != null && data != null) {
                                // Type "1" is an enumerated dp. The stored value is parsed as a
                                // double and truncated, so "3.0" and "3" both map to the name
                                // paired with 3.
                                if (datapointBean.getType().equals("1")) {
                                    String names = datapointBean.getNames();
                                    String values = datapointBean.getValues();
                                    if (names != null && values != null) {
                                        try {
                                            // An empty map, which results from arrays of different
                                            // lengths, adds no fragment for this dp.
                                            HashMap<Integer, String> map = Tools.getNameValueMap(names, values);
                                            if (data != null && data.toString() != null && data.toString().length() > 0) {
                                                double v = Double.parseDouble(data.toString());
                                                int dpValue = (int) v;
                                                // For example, names ["关","开"], values [0,1] and
                                                // data 1.0 give "开". A value with no paired name
                                                // adds nothing.
                                                String s = map.get(dpValue);
                                                if (s != null) {
                                                    deslist.add(s);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (datapointBean.getType().equals("2")) {//数值型dp
                                    // Only the "songsname" field is shown. If that field is
                                    // absent, optString yields an empty fragment.
                                    if (datapointBean.getTag().equals("play_song")) {
                                        if (data != null) {
                                            // The play_song data is expected to be JSON object
                                            // text. Anything else is caught and adds no fragment.
                                            String dpdata = data.toString();
                                            try {
                                                JSONObject jsonObject = new JSONObject(dpdata);
                                                String songsname = jsonObject.optString("songsname");
                                                deslist.add(songsname);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (datapointBean.getTag().equals("volume")) {//调节音量
                                        // Only volume values 0, 7 and 15 have a label. Any other
                                        // level adds nothing.
                                        if (data.toString() != null && data.toString().length() > 0) {
                                            // The value is parsed from the data text and
                                            // truncated, so 7.0 and 7 both hit the middle label.
                                            double v = Double.parseDouble(data.toString());
                                            int dpValue = (int) v;
                                            if (dpValue == 0) {
                                                deslist.add("静音");
                                            } else if (dpValue == 7) {
                                                deslist.add("适中");
                                            } else if (dpValue == 15) {
                                                deslist.add("高音");
                                            }
                                        }
                                    } else if (colorTags.contains(datapointBean.getTag())) {//调节灯光颜色
                                        // Colour dps carry a packed hue/saturation int. Its hex
                                        // form is appended after "颜色:", and the span step below
                                        // reads it back from the text.
                                        double v = Double.parseDouble(data.toString());
                                        int dpValue = (int) v;
                                        // The int is decoded to an opaque colour at full
                                        // brightness and then written as "#RRGGBB". For example,
                                        // 25800 decodes to hue 200 at 50% saturation.
                                        int color = dpValueToColor(dpValue);
                                        String s = colorToHexEncoding(color);
                                        deslist.add("颜色:" + s);
                                    } else {
                                        // The fallback for other type "2" dps is the raw data text
                                        // followed by the unit. For example, data 26.0 with unit
                                        // "℃" gives "26.0℃".
                                        unit = datapointBean.getUnit();
                                        if (unit != null)
                                            deslist.add(data.toString() + unit);
                                        else
                                            deslist.add(data.toString());
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Only the listed delay values, in seconds, produce text. Any other non-zero delay
            // adds nothing.
            int delay = dlbean.getDelay();
            // A delay of 0 adds no text.
            if (delay != 0) {
                if (delay == 1) {
                    deslist.add("延时1秒");
                } else if (delay == 2) {
                    deslist.add("延时2秒");
                } else if (delay == 3) {
                    deslist.add("延时3秒");
                } else if (delay == 4) {
                    deslist.add("延时4秒");
                } else if (delay == 5) {
                    deslist.add("延时5秒");
                } else if (delay == 6) {
                    deslist.add("延时6秒");
                } else if (delay == 7) {
                    deslist.add("延时7秒");
                } else if (delay == 8) {
                    deslist.add("延时8秒");
                } else if (delay == 9) {
                    deslist.add("延时9秒");
                } else if (delay == 10) {
                    deslist.add("延时10秒");
                } else if (delay == 30) {
                    deslist.add("延时30秒");
                } else if (delay == 60) {
                    deslist.add("延时1分钟");
                } else if (delay == 180) {
                    deslist.add("延时3分钟");
                } else if (delay == 300) {
                    deslist.add("5分钟");
                } else if (delay == 600) {
                    deslist.add("延时10分钟");
                }
            }
        }
        // Every fragment is followed by one space, including the last, so a non-empty result ends
        // with a trailing space.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < deslist.size(); i++) {
            String s = deslist.get(i);
            builder.append(s).append(" ");
        }
        // The span covers the 7 characters after the last "颜色:", for example "#FF8000".
        // Color.parseColor must accept that text, or it throws. Only the last colour fragment gets
        // tinted.
        if (builder.toString().contains("颜色")) {
            // "颜色:" is three characters, so colorindex + 3 points at the "#". colorindex + 10 ends
            // right after the six hex digits.
            int colorindex = builder.toString().lastIndexOf("颜色:");
            int c = colorindex + 10;
            String substring = builder.toString().substring(colorindex + 3, c);
            // 获得16进制的color
            SpannableString ss = new SpannableString(builder.toString());

            // The tint uses the colour from the text itself, so the span matches the hex value
            // shown.
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor(substring));
            ss.setSpan(styleSpan, colorindex + 3, c, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            // Without a colour fragment, the text is returned without any span.
            SpannableString ss1 = new SpannableString(builder.toString());
            return ss1;
        }
    }

    /**
     * Maps each value to the name at the same index. If the two arrays differ in length, the map
     * is empty. A duplicated value keeps the later name.
     */
    public static HashMap<Integer, String> getNameValueMap(String names, String values) throws JSONException {
        HashMap<Integer, String> map = new HashMap<>();
        JSONArray namesJSONArray = new JSONArray(names);
        JSONArray valuesJSONArray = new JSONArray(values);
        // When the lengths differ, the map stays empty and no value can be named.
        if (namesJSONArray.length() == valuesJSONArray.length()) {
            for (int i = 0; i < valuesJSONArray.length(); i++) {
                // getInt throws JSONException for a non-numeric value. The exception propagates to
                // the caller, which in getDescribe is caught and printed.
                int dpvalue = valuesJSONArray.getInt(i);
                String dptext = namesJSONArray.getString(i);
                // For example, values [0,1] and names ["关","开"] give {0="关", 1="开"}.
                map.put(dpvalue, dptext);
            }
        }
        return map;
    }

    /**
     * 获取RGB颜色
     *
     * @param dpvalue
     * @return
     */
    public static int dpValueToColor(int dpvalue) {
        // The dp value packs saturation above bit 9 and hue in the low 9 bits. V is fixed at 1, so
        // the colour is always full brightness. For example, 25800 gives h=200, s=50 and a colour
        // at 0.5 saturation.
        int hdata = (int) getColorHData(dpvalue);
        int sdata = (int) getColorSData(dpvalue);
        float h = hdata;
        float s = sdata / 100.f;
        float v = 1.f;
        float[] hsv = {h, s, v};
        // HSVToColor returns a fully opaque colour, so alpha is always 255 in the result.
        int rgb = Color.HSVToColor(hsv);
        return rgb;
    }

    /**
     * @param rgb
     * @return 返回的dpvalue
     */
    public static int colorToDpValue(int rgb) {
        float[] hsv = new float[3];
        // colorToHSV fills hue, saturation and value. The value component is not stored below, so
        // a dark colour comes back at full brightness after dpValueToColor.
        Color.colorToHSV(rgb, hsv);
        // The hue stays below 512, so it fits in the 9 bits that getColorHData masks.
        int hdata = (int) hsv[0];//[0,360]
        // Saturation is scaled to percent and truncated. For example, 0.505 becomes 50.
        int sdata = (int) (hsv[1] * 100.f);
        // Saturation goes above bit 9 and hue into the low 9 bits. For example, hue 200 and
        // saturation 50 give 50 << 9 | 200 = 25600 | 200 = 25800.
        int dpvalue = sdata << 9 | hdata;
        return dpvalue;
    }


    /**
     * Returns the first non-null parameter whose dp value equals the given value. Returns null
     * when none matches or the list is null.
     */
    public static Parameter filterParameter(List<Parameter> parameterList, int value) {
        if (parameterList != null) {
            int size = parameterList.size();
            for (int i = 0; i < size; i++) {
                Parameter parameter = parameterList.get(i);
                if (parameter != null) {
                    // Null entries were skipped above. The first parameter whose value is equal
                    // wins, even if later entries share the same value.
                    if (parameter.getDpValue() == value) {
                        return parameter;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Hosts below version 13 are queried one dp per message. From 13 on, a single message asks for
     * all of the device's dps by device id.
     */
    public static void queryDp(ProjectListResponse.Device device, String name) {
        if (device != null) {
            int did = device.getDeviceid();
            // The host version is read from SPUtils on every call, so a version saved later takes
            // effect on the next query.
            int hostCurrentVersion = SPUtils.getHostCurrentVersion(MyApplication.context);
            if (hostCurrentVersion < 13) {
                List<ProjectListResponse.DPBean> dplist = device.getDplist();
                if (dplist != null) {
                    int size = dplist.size();
                    // With a name, only the first dp of that name is queried.
                    if (name != null) {//遍历查询name对应的dp并发送查询dp，如果找不到就不发送dp
                        for (int i = 0; i < size; i++) {
                            ProjectListResponse.DPBean dpBean = dplist.get(i);
                            if (dpBean != null) {
                                String name1 = dpBean.getName();
                                // The dp's display name is compared exactly, including letter
                                // case.
                                if (name1.equals(name)) {
                                    int dpid = dpBean.getDpid();
                                    QueryDp queryDp = new QueryDp();
                                    queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                    String dpmesage = gson.toJson(queryDp);
                                    MQClient.getInstance().sendMessage(dpmesage);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Without a name, one message is sent per dp. A device with 20 dps
                        // therefore sends 20 messages.
                        for (int i = 0; i < size; i++) {
                            ProjectListResponse.DPBean dpBean = dplist.get(i);
                            if (dpBean != null) {
                                int dpid = dpBean.getDpid();
                                QueryDp queryDp = new QueryDp();
                                queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                String dpmesage = gson.toJson(queryDp);
                                MQClient.getInstance().sendMessage(dpmesage);
                            }
                        }
                    }
                }
            } else {
                // From version 13 on, the name parameter is ignored, and one message asks for all
                // dps of this device.
                QueryDeviceDp queryDeviceDp = new QueryDeviceDp();
                List<Integer> deviceids = new ArrayList<>();
                deviceids.add(device.getDeviceid());
                queryDeviceDp.setGetDevAppDp(deviceids);
                String dpmesage = gson.toJson(queryDeviceDp);
                MQClient.getInstance().sendMessage(dpmesage);
            }
        }
    }


    /**
     * Same protocol split as the single-device form. Below version 13 the dps are sent one by one.
     * Otherwise a single message carries every device id.
     */
    public static void queryDp(List<ProjectListResponse.Device> devices, String name) {
        if (devices != null) {
            int hostCurrentVersion = SPUtils.getHostCurrentVersion(MyApplication.context);
            LogTools.Logs("TAG", "=========queryDp=========hostCurrentVersion===" + hostCurrentVersion);
            if (hostCurrentVersion < 13) {
                for (ProjectListResponse.Device device : devices) {
                    // Each device's dps are handled before the next device's, in list order.
                    int did = device.getDeviceid();
                    List<ProjectListResponse.DPBean> dplist = device.getDplist();
                    if (dplist != null) {
                        int size = dplist.size();
                        if (name != null) {//遍历查询name对应的dp并发送查询dp，如果找不到就不发送dp
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.DPBean dpBean = dplist.get(i);
                                if (dpBean != null) {
                                    String name1 = dpBean.getName();
                                    if (name1.equals(name)) {
                                        int dpid = dpBean.getDpid();
                                        QueryDp queryDp = new QueryDp();
                                        queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                        String dpmesage = gson.toJson(queryDp);
                                        MQClient.getInstance().sendMessage(dpmesage);
                                        // This stops at the first name match for this device.
                                        // Devices after the matching one are still queried.
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.DPBean dpBean = dplist.get(i);
                                if (dpBean != null) {
                                    int dpid = dpBean.getDpid();
                                    QueryDp queryDp = new QueryDp();
                                    queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                    String dpmesage = gson.toJson(queryDp);
                                    MQClient.getInstance().sendMessage(dpmesage);
                                }
                            }
                        }
                    }
                }
            } else {
                LogTools.Logs("TAG", "=========queryDp=========devices===" + devices.size());
                QueryDeviceDp queryDeviceDp = new QueryDeviceDp();
                List<Integer> deviceIds = new ArrayList<>();
                for (ProjectListResponse.Device device : devices) {
                    // Device ids are added in list order, and duplicates are kept.
                    deviceIds.add(device.getDeviceid());
                }

                queryDeviceDp.setGetDevAppDp(deviceIds);
                String dpmesage = gson.toJson(queryDeviceDp);
                MQClient.getInstance().sendMessage(dpmesage);
            }
        }
    }

    /**
     * 根据协议和tag拿到DatapointBean
     *
     * @param proid
     * @param dpNamesstr
     * @return
     */
    public static DatapointBean getDataPointBean(int proid, String dpNamesstr) {
        // Wraps the single tag so that both forms share one matching loop.
        List<String> list = new ArrayList<>();
        list.add(dpNamesstr);
        return getDataPointBean(proid, list);
    }

    /**
     * 根据协议和多个tag拿到DatapointBean
     *
     * @param proid
     * @param dpNames
     * @return
     */
    public static DatapointBean getDataPointBean(int proid, List<String> dpNames) {
        // This is the general form of the typed getters above. The first row in database order
        // whose tag is in dpNames wins, whatever the order of dpNames itself.
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid)).list();
        if (datapointBeans != null) {
            int size = datapointBeans.size();
            // A null dpNames list returns null without looking at any row.
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null) {
                        String tag = datapointBean.getTag();
                        if (tag != null) {
                            if (dpNames.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Turns the device's current value for the first matching tag into its name text. Returns ""
     * when no definition, value or matching entry is found.
     */
    public static String getValueStrByTags(ProjectListResponse.Device device, List<String> dpNames) {
        String retunstr = "";
        if (device != null) {
            int proid = device.getProtocolid();
            DatapointBean datapointBean = Tools.getDataPointBean(proid, dpNames);
            if (datapointBean != null) {
                String id = datapointBean.getId();
                // The stored Id is text. A non-numeric Id makes parseInt throw
                // NumberFormatException, which is not caught here.
                if (id != null && id.length() > 0) {
                    int dpid = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                    if (dpDataByDpID != null) {
                        String s = dpDataByDpID.toString();
                        if (s != null && !s.equals("")) {
                            // The current value may look like "1.0", so it is parsed as a double
                            // and truncated to an int.
                            double v = Double.parseDouble(s);
                            int dpvalue = (int) v;
                            String values = datapointBean.getValues();
                            String names = datapointBean.getNames();
                            if (values != null && names != null) {
                                try {
                                    JSONArray valuesJSONArray = new JSONArray(values);
                                    JSONArray namesJSONArray = new JSONArray(names);
                                    // The first index whose value equals the current value gives
                                    // the name.
                                    for (int i = 0; i < valuesJSONArray.length(); i++) {
                                        int value = valuesJSONArray.getInt(i);
                                        if (dpvalue == value) {
                                            // For example, values [0,1,2], names ["制冷","制热","通风"]
                                            // and current 1.0 give "制热". The text is returned
                                            // untrimmed, unlike in getDPTextValueByKVIndex.
                                            return namesJSONArray.getString(i);
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }

            }
        }
        return retunstr;
    }

    /**
     * Returns the first definition of this protocol whose tag is a heat pump temperature tag, or
     * null when none matches.
     */
    public static DatapointBean getHeatpumpTempDataPointBean(int proid) {
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid)).list();
        if (datapointBeans != null) {
            int size = datapointBeans.size();
            // HeatpumpTempTag's list is used with no null check, so it must be non-null.
            List<String> tagList = HeatpumpTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeans.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }


    public static List<Parameter> getParameterList(String dpId, String names, String values) {
        // Delegates with an empty unit, so the built parameters carry "".
        return getParameterList(dpId, names, values, "");
    }

    /**
     * Builds one Parameter per name/value pair. If the lengths differ, the list is empty. A
     * non-numeric dpId throws NumberFormatException, because only JSONException is caught.
     */
    public static List<Parameter> getParameterList(String dpId, String names, String values, String unit) {
        List<Parameter> parameterList = new ArrayList<>();
        if (dpId != null && names != null && values != null) {
            // The dp id is parsed once, and the same id goes into every parameter.
            int id = Integer.parseInt(dpId);
            try {
                JSONArray namesJSONArray = new JSONArray(names);
                JSONArray valuesJSONArray = new JSONArray(values);
                if (namesJSONArray.length() == valuesJSONArray.length()) {
                    int length = namesJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        // getString turns a non-string name into its text form. A non-numeric
                        // value makes getInt throw JSONException, which ends the loop and is
                        // caught below, leaving the parameters built so far.
                        String dpText = namesJSONArray.getString(i);
                        int dpvalue = valuesJSONArray.getInt(i);
                        Parameter parameter = new Parameter(id, dpvalue, dpText, unit);
                        parameterList.add(parameter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return parameterList;
    }


    /**
     * 根据names values dpid拿到当前dp值的文本
     *
     * @param device
     * @param dpNamesStr
     * @return
     */
    public static String getDPTextValueByKVIndex(ProjectListResponse.Device device, String dpNamesStr) {
        List<String> dpNames = new ArrayList<>();
        // Wraps the single tag so that both forms share the list overload.
        dpNames.add(dpNamesStr);
        return getDPTextValueByKVIndex(device, dpNames);
    }

    /**
     * 根据names values dpid拿到当前dp值的文本
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static String getDPTextValueByKVIndex(ProjectListResponse.Device device, List<String> dpNames) {
        // Unlike getValueStrByTags, there is no null check here, so the device must be non-null.
        int proid = device.getProtocolid();
        DatapointBean datapointBean = Tools.getDataPointBean(proid, dpNames);
        if (datapointBean != null) {
            String names = datapointBean.getNames();
            String values = datapointBean.getValues();
            String dpId = datapointBean.getId();
            // The stored Id must be numeric text, otherwise parseInt throws.
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dpId));
            if (dpDataByDpID != null && dpDataByDpID.toString() != null && dpDataByDpID.toString().length() > 0) {
                double v = Double.parseDouble(dpDataByDpID.toString());
                int dpvalue = (int) v;
                // The full parameter list is rebuilt on every call in order to find one entry.
                List<Parameter> parameterList = Tools.getParameterList(dpId, names, values, "");
                if (parameterList != null) {
                    Parameter parameter = Tools.filterParameter(parameterList, dpvalue);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {
                            // The name text is trimmed before it is returned, so surrounding
                            // spaces in the names array never reach the caller.
                            return dpText.trim();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns "" when no stored device has this id.
     */
    public static String getDeviceTypeById(int id) {
        // greenDAO's unique throws when more than one row matches, so each device id must be
        // stored at most once.
        Device unique = MyApplication.getInstances().getDaoSession().getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Deviceid.eq(id)).unique();
        if (unique != null) {
            return unique.getType();
        }
        return "";
    }

    /**
     * 通过设备和dp的标签拿到对应的dpBeanList
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static List<ProjectListResponse.DPBean> getDPBeanListByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dpBeans = new ArrayList<>();
        // This works on the device's in-memory dplist, not on the database. The match is on DPBean
        // names.
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        String name = dpBean.getName();
                        if (name != null) {
                            // Every matching dp is kept, in dplist order. The result is never
                            // null.
                            if (dpNames.contains(name)) {
                                dpBeans.add(dpBean);
                            }
                        }
                    }
                }
            }

        }
        return dpBeans;
    }

    /**
     * 通过设备和dp的标签拿到对应的dpBean
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static ProjectListResponse.DPBean getDPBeanByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        String name = dpBean.getName();
                        if (name != null) {
                            // The first dp in dplist order whose name is listed wins.
                            if (dpNames.contains(name)) {
                                return dpBean;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }


    /**
     * Returns the first matching dp that counts as valid. A dp is valid when it has no definition,
     * when its definition has no validdp, or when the formatted current data of the validdp dp
     * occurs in validdt. validdt is tested with String.contains, so this is a substring test, not
     * a list lookup.
     */
    public static ProjectListResponse.DPBean getValidDPBeanByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dpBeanListByTags = Tools.getDPBeanListByTags(device, dpNames);
        if (dpBeanListByTags != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanListByTags) {
                // The definition is looked up by the dp's name used as a tag, under the device's
                // protocol.
                DatapointBean datapointBean = Tools.getDataPointBean(device.getProtocolid(), dpBean.getName());
                if (datapointBean == null) {
                    return dpBean;
                } else {
                    String validdp = datapointBean.getValiddp();
                    String validdt = datapointBean.getValiddt();
                    if (validdp == null) {
                        return dpBean;
                    } else {
                        // validdp holds the id of the dp that gates validity. Integer.valueOf
                        // throws on non-numeric text.
                        ProjectListResponse.DPBean dpBeanById = Tools.getDpBeanById(device, Integer.valueOf(validdp));
                        // The gating dp's current data is formatted with DataUtils.decimalFormat
                        // before the substring test.
                        String data = DataUtils.getDataStr(dpBeanById.getData().toString(), DataUtils.decimalFormat);
                        // For example, a validdt of "1,2" contains "1", so the dp counts as valid
                        // while the gating dp reads 1. When no candidate passes, the method
                        // returns null.
                        if (validdt.contains(data)) {
                            return dpBean;
                        }
                    }

                }

            }
        }
        return null;
    }


    /**
     * 通过设备和dp的标签拿到对应的dpBean
     *
     * @param device
     * @param dpName
     * @return
     */
    public static ProjectListResponse.DPBean getDPBeanByTags(ProjectListResponse.Device device, String dpName) {
        List<String> dpNames = new ArrayList<>();
        // Wraps the single name for the list overload.
        dpNames.add(dpName);
        return getDPBeanByTags(device, dpNames);
    }


    /**
     * 通过dpid拿到DPBean
     *
     * @param device
     * @param dpid
     * @return
     */
    public static ProjectListResponse.DPBean getDpBeanById(ProjectListResponse.Device device, Integer dpid) {
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpid != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        int id = dpBean.getDpid();
                        // dpid is an Integer, so the comparison with the int id unboxes it and
                        // compares values, not references.
                        if (dpid == id) {
                            return dpBean;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * 父节点是否开启
     *
     * @return
     */
    public static boolean isParentOpened(int deviceid) {
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        int parentid = device.getParentid();
        // A parentid of 0 or less means the device has no parent, so it counts as open.
        if (parentid > 0) {
            ProjectListResponse.Device parent = MyApplication.getInstances().getProject().getDeviceById(parentid);
            if (parent != null) {
                // The parent's open state is its current "power" dp value.
                Integer integer = parent.getDpDataIntByDpName("power");
                // Only an explicit 0 counts as closed. A missing parent, a missing power value or
                // any other value counts as open.
                if (integer != null && integer == 0) {//父节点未打开
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 是否显示设备层级
     *
     * @param deviceid
     * @return
     */
    public static boolean showDeviceByParent(int deviceid) {
        // Only top-level devices, those with parentid of 0 or less, are shown.
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        if (device.getParentid() > 0) {
            return false;
        }
        return true;
    }


    public static ProjectListResponse.Device getDevice(int deviceid) {
        // Reads the device from the project held by MyApplication, not from the greenDAO session.
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        return device;
    }

    /**
     * 获取有效的设置DatapointBean
     *
     * @param proid
     * @param tags
     * @return
     */
    public static DatapointBean getValidSettingDataPointBean(int proid, List<String> tags) {
        // Tags are matched with an SQL IN clause. When several rows match, the first returned row
        // is used.
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid), DatapointBeanDao.Properties.Tag.in(tags)).list();
        if (datapointBeans != null && datapointBeans.size() > 0) {//可以设置
            // The first row the database returns is used, whichever of the tags it carries.
            return datapointBeans.get(0);
        }
        return null;
    }

    /**
     * 是否为这些设备添加了dp数据
     *
     * @param data
     * @return
     */
    public static boolean isAddDpForDevices(List<DownloadScene.PorfileBean.DevlistBean> data) {
        // A null list counts as true. Any device with a null or empty dp list makes the result
        // false.
        if (data != null) {
            for (DownloadScene.PorfileBean.DevlistBean bean : data) {
                List<DownloadScene.PorfileBean.DevlistBean.DplistBean> dplist = bean.getDplist();
                if (dplist == null) {
                    // One device without a dp list makes the whole result false.
                    return false;
                }
                if (dplist.size() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only protocol 427 has a mode-dependent setpoint. A mode text containing "热" selects
     * "settemp_hb". Any other text, including "", selects "settemp_cb".
     */
    public static ProjectListResponse.DPBean getTempDataPointBeanByMode(ProjectListResponse.Device device) {
        int proid = device.getProtocolid();
        if (proid == 427) {
            List<String> tagList = MrdqlgRoomModeTag.getTagList();
            // getValueStrByTags returns "" on any miss, and "" contains no "热", so a miss falls
            // through to the cb tag.
            String valueStrByTags = getValueStrByTags(device, tagList);
            if (valueStrByTags.contains("热")) {
                // The dp is taken from the device's in-memory dplist by name, not from the stored
                // definitions. getSetTempPointBean takes the other route, and it also accepts "暖".
                return getDPBeanByTags(device, "settemp_hb");
            } else {
                return getDPBeanByTags(device, "settemp_cb");
            }
        }
        return null;
    }

    public static DatapointBean getModeByProtocolid(int proid) {
        // Only protocol 427 has a mode row here. Every other protocol gets null without a query.
        if (proid == 427) {
            return getMrdqlgRoomModeDataPointBean(proid);
        }
        return null;
    }

    public static byte[] byte2bytes(byte b) {
        // Wraps one byte in a one-element array so it can be joined with ArrayUtils.addAll.
        byte[] bs = new byte[1];
        bs[0] = b;
        return bs;
    }

    public static float getColorHData(int dpvalue) {
        // The low 9 bits hold the hue, from 0 to 511. For example, 25800 & 0x1FF = 200.
        int value = 0x1FF;
        value = value & dpvalue;
        return value;
    }

    public static float getColorSData(int dpvalue) {
        // The bits above 9 hold the saturation percent. For example, 25800 >> 9 = 50.
        int value = dpvalue >> 9;
        // >> is an arithmetic shift, so a negative dp value gives a negative saturation.
        return (float) value;
    }

    public static byte[] int2bytes(int value) {
        // Big-endian order, with the most significant byte first. For example, 0x12345678 becomes
        // {0x12, 0x34, 0x56, 0x78}.
        byte bs[] = new byte[4];
        // Each & 0xFF keeps one byte before the narrowing cast. bytes2int reverses this order.
        bs[3] = (byte) (value & 0xFF);
        bs[2] = (byte) ((value >> 8) & 0xFF);
        bs[1] = (byte) ((value >> 16) & 0xFF);
        bs[0] = (byte) ((value >> 24) & 0xFF);
        return bs;
    }


}
