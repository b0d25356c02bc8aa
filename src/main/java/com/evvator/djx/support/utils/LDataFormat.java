/*
 * Parses numbers and length units out of short strings that mix Chinese numerals and Arabic
 * digits. format rewrites each recognised character into digit text with calReplaceChar, drops
 * every other character and parses the rest as a long, returning 0 on empty or unparseable input.
 * formatUnit strips punctuation and a trailing 千米 before calling format. extractUnit separately
 * picks the unit name from the same kind of string.
 */
package com.evvator.djx.support.utils;

import android.text.TextUtils;

/**
 * Long值格式化的工具类
 */
public class LDataFormat {
    /**
     * The toString of each constant is the unit text extractUnit returns.
     */
    public enum MeasureUnits{
        mm, cm, m, km       //毫米、厘米、米、千米(公里)
    }

    /**
     * 把汉字转换成数字,不过不是传统的转换，可以识别“二”转换成2。
     * @param source 待转换的字符串。
     * @return 转换好的字符串。
     */
    public static long format(String source) {

        if(TextUtils.isEmpty(source)){
            return 0;
        }

        // feed2 keeps the original characters while feed is rewritten, so each replace works on
        // text that may already hold earlier replacements.
        char[] feed2 = source.toCharArray();
        String feed = "" + source;

        for (int i = 0; i < feed2.length; i++) {
            if (feed2[i] == '一' || feed2[i] == '二' || feed2[i] == '两' ||
                    feed2[i] == '三' || feed2[i] == '四' || feed2[i] == '五' ||
                    feed2[i] == '六' || feed2[i] == '七' || feed2[i] == '八' ||
                    feed2[i] == '九' || feed2[i] == '十' || feed2[i] == '百' ||
                    feed2[i] == '千' || feed2[i] == '万' || feed2[i] == '亿' ||
                    feed2[i] == '0' || feed2[i] == '1' || feed2[i] == '2' ||
                    feed2[i] == '3' || feed2[i] == '4' || feed2[i] == '5' ||
                    feed2[i] == '6' || feed2[i] == '7' || feed2[i] == '8' ||
                    feed2[i] == '9') {
                // Example: "三千" becomes "3千" after the first character and "3000" after the
                // second, which parses to 3000.
                String repl = calReplaceChar(feed2[i]);
                // A first character that maps to "0", such as '0' or '十', makes the whole result
                // 0.
                if(i == 0 && (repl.equals("0") || repl.equals("零"))){
                    return 0;
                }
                // String.replace swaps every occurrence of that character at once, not only the
                // one at index i.
                feed = feed.replace(feed2[i] + "", repl);
            }else{
                // Units and any other text are removed, e.g. "5米" leaves "5".
                feed = feed.replace(feed2[i] + "", "");
            }
        }

        try{
            // A string with no recognised characters leaves empty text, which fails to parse and
            // yields 0; values beyond the long range do the same.
            return Long.parseLong(feed.trim());
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 把带长度单位的字符串转换成数字
     * @param source
     * @return
     */
    public static long formatUnit(String source){
        if(TextUtils.isEmpty(source)){
            return 0;
        }

        // \p{P} matches Unicode punctuation, so "5,000米" becomes "5000米".
        try{
            //去掉标点符号
            source = source.replaceAll("\\p{P}", "");
        }catch (Exception e){
            e.printStackTrace();
        }

        if(source.endsWith("米")){
            //判断是否是千米的输入
            try{
                int length = source.length();
                // A two-character string such as "5米" has no room for a number before 千米, so it is
                // parsed directly.
                if(length < 3){
                    return format(source);
                }
                String k = "" + source.charAt(length - 2);
                // Only 千 is removed along with 米, so the number stays in kilometres: "3千米" gives
                // 3, not 3000.
                if(k.equals("千")){
                    source = source.substring(0, length - 2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return format(source);
    }

    /**
     * 从字符串中，得到对应的计量单位
     * @param source
     * @return
     */
    public static String extractUnit(String source){
        if(TextUtils.isEmpty(source)){
            return MeasureUnits.mm.toString();
        }

        try{
            //去掉标点符号
            source = source.replaceAll("\\p{P}", "");
        }catch (Exception e){
            e.printStackTrace();
        }

        String MeasureUnits;

        // Order matters: millimetres are checked first by suffix, and km before m, because "km"
        // contains "m" and "千米" ends with "米"; "3KM" lowercases to "3km" and yields "km".
        if(source.endsWith("毫米") || source.toLowerCase().endsWith(LDataFormat.MeasureUnits.mm.toString())){
            MeasureUnits = LDataFormat.MeasureUnits.mm.toString();
        }else if(source.endsWith("厘米") || source.toLowerCase().contains(LDataFormat.MeasureUnits.cm.toString())){
            MeasureUnits = LDataFormat.MeasureUnits.cm.toString();
        }else if(source.endsWith("千米") || source.toLowerCase().contains(LDataFormat.MeasureUnits.km.toString())){
            MeasureUnits = LDataFormat.MeasureUnits.km.toString();
        }else if(source.endsWith("米") || source.toLowerCase().contains(LDataFormat.MeasureUnits.m.toString())){
            MeasureUnits = LDataFormat.MeasureUnits.m.toString();
        }else{
            // Strings with no recognisable unit default to millimetres, as empty input does.
            MeasureUnits = LDataFormat.MeasureUnits.mm.toString();
        }

        return MeasureUnits;
    }

    /**
     * 一个一个汉字或者数字单位转换成对应的数字符号
     * @param feed2
     * @return
     */
    private static String calReplaceChar(char feed2) {
        // Characters without a case below are returned unchanged.
        String res = feed2 + "";
        switch (feed2) {
            case '一':
            case '1':

                res = "1";
                break;
            case '二':
            case '两':
            case '2':
                res = "2";
                break;
            case '三':

            case '3':
                res = "3";
                break;
            case '四':

            case '4':
                res = "4";
                break;
            case '五':

            case '5':
                res = "5";
                break;

            case '六':

            case '6':
                res = "6";
                break;
            case '七':
            case '7':
                res = "7";
                break;
            case '八':

            case '8':
                res = "8";
                break;
            case '九':

            case '9':
                res = "9";
                break;
            // Multipliers become runs of zeros appended after the preceding digit: 十 one, 百 two, 千
            // three, 万 four, 亿 eight.
            case '十':

                res = "0";
                break;
            case '百':

                res = "00";
                break;
            case '千':
                res = "000";
                break;
            case '万':
                res = "0000";
                break;
            case '零':
            case '0':
                res = "0";
                break;
            case '亿':

                res = "00000000";
                break;
        }
        return res;
    }

}
