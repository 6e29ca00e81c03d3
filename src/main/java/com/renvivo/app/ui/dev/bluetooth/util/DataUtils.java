/*
 * Turns Bluetooth thermometer and card-reader payloads, given as hex text or raw bytes, into
 * temperatures, card numbers and a state code. Each parser first checks a prefix or a minimum
 * length. It then cuts fixed character ranges out of the hex text and converts them with
 * hexStringToAlgorism or Long/Integer.parseInt. byteToTemperature first converts its bytes with
 * bytesToHexString, whose two-characters-per-byte output keeps those fixed offsets valid. Failure
 * is reported as "-1", "-1.0", 0 or an empty string depending on the method, so callers must
 * compare against the right value.
 */
package com.renvivo.app.ui.dev.bluetooth.util;

import android.text.TextUtils;
import android.util.Log;

import com.renvivo.app.app.utils.log.ALog;

public class DataUtils {

    /**
     * 温度计蓝牙数据
     *
     * @param hex 字节数据str
     * @return 温度
     */
    public static String gmHexStrToTemperature(String hex) {
        // Empty or null input returns "-1", but a payload that fails the check below returns
        // String.valueOf(-1f), which is "-1.0".
        if (TextUtils.isEmpty(hex))
            return "-1";
        // Lower-casing lets upper-case input pass the "ff" test; hexStringToAlgorism accepts
        // either case.
        String mBytesString = hex.toLowerCase();
        float temp;
        // The length of at least 8 guarantees that characters 2 to 5 exist; with the sample below,
        // "0034" is 52, returned as "5.2".
        if (mBytesString.indexOf("ff") == 0 && mBytesString.length() >= 8) {
            //                ff 0034 4c 88000008f0
            temp = hexStringToAlgorism(mBytesString.substring(2, 6)) / 10.0f;

        } else {
            temp = -1;
        }
        return String.valueOf(temp);
    }

    /**
     * 温度计蓝牙数据
     *
     * @param hex 字节数据str
     * @return 温度
     */
    public static String tidaHexStrToTemperature(String hex) {
        // As in gmHexStrToTemperature, empty input gives "-1" while a short payload gives "-1.0".
        if (TextUtils.isEmpty(hex))
            return "-1";
        String mBytesString = hex.toLowerCase();
        float temp;

        // Uses the same 18-character minimum as tidaHexStrToCardNumber and tidaHexStrToState, so
        // all three accept the same payloads; for example "016d" at characters 6 to 9 is 365,
        // giving "36.5".
        if (mBytesString.length() >= 18) {

            temp = hexStringToAlgorism(mBytesString.substring(6, 10)) / 10.0f;
        } else {
            temp = -1;
        }
        return String.valueOf(temp);
    }

    /**
     * 蓝牙数据解析卡号
     *
     * @param hex 字节数据str
     * @return 卡号
     */
    public static String tidaHexStrToCardNumber(String hex) {
        String cardNumber = "";
        try {
            // A null hex throws here and is caught below, so the method returns the empty string
            // instead of failing; non-hex characters in the card range end the same way.
            if (hex.length() >= 18) {
                // Characters 10 to 17 are eight hex digits, read as a long so values above
                // Integer.MAX_VALUE fit; the largest, ffffffff, is 4294967295, ten decimal digits,
                // so the padding below never has to cut anything.
                cardNumber = Long.parseLong(hex.substring(10, 18), 16) + "";
                cardNumber = fixCardNum(cardNumber);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ALog.INSTANCE.eToFile("BluetoothChatService", "tidaHexStrToCardNumber error:" + e.getMessage());
        }

        return cardNumber;
    }

    /**
     * 卡号不足10位时在前面补0
     */
    public static String fixCardNum(String cardNum) {
        String temp = cardNum;
        // Left-pads with zeros up to ten characters: "12345" becomes "0000012345", while strings
        // of ten or more characters, and empty or null input, come back unchanged.
        if (!TextUtils.isEmpty(temp)) {
            int fixLen = 10;
            int len = temp.length();
            if (len < fixLen) {
                int fixForward = fixLen - len;
                for (int i = 0; i < fixForward; i++) {
                    temp = "0" + temp;
                }
            }
        }
        return temp;
    }

    /**
     * 蓝牙数据解析状态
     *
     * @param hex 字节数据str
     * @return 状态
     */
    public static int tidaHexStrToState(String hex) {
        if (TextUtils.isEmpty(hex))
            return 0;
        int state = 0;
        String mBytesString = hex.toLowerCase();
        if (mBytesString.length() >= 18) {

            // Characters 4 and 5 form one byte, so the state is 0 to 255, and 0 is also what empty
            // or short input returns.
            String stateStr = mBytesString.substring(4, 6);
            state = Integer.parseInt(stateStr, 16);
            Log.d("BluetoothChatService", "substring：" + stateStr + "==> state:" + state);
        }
        return state;
    }

    /**
     * 不解析，固定返回 -1
     *
     * @param hex 字节数据str
     * @return "-1"
     */
    public static String bekHexStrToTemperature(String hex) {
        return "-1";
    }

    /**
     * 蓝牙数据解析体温
     *
     * @param hex 字节数据str
     * @return 体温
     */
    public static String alkHexStrToTemperature(String hex) {
        if (TextUtils.isEmpty(hex)) return "-1";
        String mBytesString = hex.toLowerCase();
        try {
            // A frame must start with "ffff", end with "a6" and have at least 26 characters;
            // anything else falls through to "-1.0".
            if (mBytesString.startsWith("ffff") && mBytesString.endsWith("a6")) {
                if (mBytesString.length() >= 26) {
                    String s = mBytesString.substring(18, 20);
                    String s1 = mBytesString.substring(20, 22);
                    // A byte of e0 or f0 in the integer position returns "-1" without reading the
                    // fraction.
                    if (!s.equals("e0") && !s.equals("f0")) {
                        int i = hexStringToAlgorism(s);
                        int j = hexStringToAlgorism(s1);
                        // Builds the integer part, a dot and a two-digit fraction, then keeps four
                        // characters: "24" and "05" give "36.05" and then "36.0", and "24" and
                        // "32" give "36.50" and then "36.5".
                        String temp = i + ".";
                        if (j < 10) {
                            temp += "0" + j;
                        } else {
                            temp += j;
                        }
                        return temp.substring(0, 4);

                    }
                    return "-1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(-1f);
    }


    /**
     * 字节数据处理成温度
     *
     * @param data 字节数据
     * @return 温度
     */
    public static float byteToTemperature(byte[] data) {
        float temp;
        // bytesToHexString produces upper case, which is why "FF" is compared here; unlike the
        // String parsers, failure is the float -1.
        String mBytesString = bytesToHexString(data);
        if (mBytesString.indexOf("FF") == 0 && mBytesString.length() >= 8) {
//                FF 0034 4C 88000008F0
            temp = hexStringToAlgorism(mBytesString.substring(2, 6)) / 10.0f;
        } else
            temp = -1;
        return temp;
    }

    /**
     * 字节数据处理成16进制字符串类型
     *
     * @param src 字节数据
     */
    public static String bytesToHexString(byte[] src) {
        // The capacity is only a starting size; the buffer grows to two characters per byte.
        StringBuffer stringBuilder = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte to 0 to 255, so -1 becomes "ff" rather than
            // "ffffffff".
            String hv = Integer.toHexString(src[i] & 0xFF);
            // Values below 16 get a leading 0 so that every byte takes exactly two characters,
            // e.g. 0x0A becomes "0A".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * 将十六进制转换成十进制的int类型
     *
     * @param hex 字符
     */
    public static int hexStringToAlgorism(String hex) {
        // After upper-casing, letters A to F map through c - 55: 'A' is 65, giving 10.
        hex = hex.toUpperCase();
        int max = hex.length();
        int result = 0;
        // Walks from the last character and weights each one by 16 to the power of its distance
        // from the end: "0034" is 3*16 + 4 = 52; an empty string gives 0.
        for (int i = max; i > 0; i--) {
            char c = hex.charAt(i - 1);
            int algorism;
            if (c >= '0' && c <= '9') {
                algorism = c - '0';
            } else {
                algorism = c - 55;
            }
            // Math.pow returns a double; the compound assignment narrows the sum back to int.
            result += Math.pow(16, max - i) * algorism;
        }
        return result;
    }
}
