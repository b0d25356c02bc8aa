/*
 * Builds a WXPayRequestBean from a WeChat Pay order given as XML, walking a pull parser over the
 * string and copying the text of seven known tags, matched case-insensitively, into the bean's
 * setters.
 */
package com.evvator.djx.support.utils.pay;

import android.text.TextUtils;
import android.util.Xml;

import com.evvator.djx.support.utils.pay.bean.WXPayRequestBean;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayUtil {

    /**
     * xml解析wxpay
     */
    public static WXPayRequestBean parseWXPayOrderInfo(String content) {
        // A null or empty string gives null; malformed XML still returns a bean holding whatever
        // fields were read before the error, since both exceptions are only printed.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        WXPayRequestBean bean = new WXPayRequestBean();

        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(content));
            int event = xmlPullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {

                    // nextText returns the element's text, e.g. <appid>x</appid> gives "x"; a
                    // repeated tag overwrites the earlier value and unknown tags are skipped.
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equalsIgnoreCase("appid")) {
                            bean.setAppId(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("noncestr")) {
                            bean.setNonceStr(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("package")) {
                            bean.setPackageValue(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("partnerid")) {
                            bean.setPartnerId(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("sign")) {
                            bean.setSign(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("prepayid")) {
                            bean.setPrepayId(xmlPullParser.nextText());
                        } else if (nodeName.equalsIgnoreCase("timestamp")) {
                            bean.setTimeStamp(xmlPullParser.nextText());
                        }
                        break;

                }

                event = xmlPullParser.next();

            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

}
