/*
 * Builds the order string for a mobile payment request, signs it, and generates merchant order
 * numbers. Four static fields hold the partner id, seller account and RSA keys; callers set them
 * through the setters before calling getOrderInfo and sign, which read them at call time.
 * getOrderInfo produces the key="value" string, getSignType supplies a separate sign_type
 * fragment, and sign delegates to SignUtils with the stored private key.
 */
package com.example.yunmeibao.yunmeibao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayUtils {

    /**
     * Shared by every caller in the process; the last set value wins and is read when each order
     * is built or signed.
     */
    private static String PARTNER = "";
    private static String SELLER = "";
    private static String RSA_PRIVATE = "";
    private static String RSA_PUBLIC = "";

    public static String getPARTNER() {
        return PARTNER;
    }

    public static void setPARTNER(String PARTNER) {
        PayUtils.PARTNER = PARTNER;
    }

    public static String getSELLER() {
        return SELLER;
    }

    public static void setSELLER(String SELLER) {
        PayUtils.SELLER = SELLER;
    }

    public static String getRsaPrivate() {
        return RSA_PRIVATE;
    }

    public static void setRsaPrivate(String rsaPrivate) {
        RSA_PRIVATE = rsaPrivate;
    }

    public static String getRsaPublic() {
        return RSA_PUBLIC;
    }

    public static void setRsaPublic(String rsaPublic) {
        RSA_PUBLIC = rsaPublic;
    }
    /**
     * create the order info. 创建订单信息
     *
     */
    public static String getOrderInfo(String subject, String body, String price,
                                      String outTradeNo,String notifyUrl) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + getPARTNER() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + getSELLER() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl+ "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // The result is key="value" pairs joined by &, e.g. outTradeNo 031514253012345 becomes
        // out_trade_no="031514253012345"; partner and seller come from the static fields, so their
        // setters must run first.
        return orderInfo;
    }

    /**
     * 验签类型
     */
    public static String getSignType() {
        // Not included in getOrderInfo; it is returned as a separate fragment in the same
        // key="value" form.
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    public static String sign(String content) {
        // Uses whatever key was last passed to setRsaPrivate; the false flag is handed to
        // SignUtils unchanged.
        return SignUtils.sign(content, getRsaPrivate(),false);
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     *
     */
    public static String getOutTradeNo() {
        // The pattern yields exactly 10 digits: month, day, hour, minute, second.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        // Appending the decimal form of a random int, e.g. 0315142530 + 1234567890 gives
        // 03151425301234567890.
        key = key + r.nextInt();
        // Keeps 10 timestamp digits plus the first 5 random characters, e.g. 031514253012345; a
        // negative int contributes its '-' sign, so 0315142530 with -98765 gives 0315142530-9876.
        key = key.substring(0, 15);
        return key;
    }
}
