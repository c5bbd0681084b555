/*
 * Holds every server endpoint as a constant. Each URL is the server base joined to a relative
 * path, and callers such as RechargeFragment pass these constants to HttpSender, for example yue
 * for the balance and chongzhi for a recharge. The paths are grouped by their first segment:
 * app/user, app/account, app/info, app/goods, app/order, app/assistant, app/notice, app/about and
 * app/collect.
 */
package com.lanvifen.http;

/**
 * All fields are static final Strings built from literals, so they are compile-time constants that
 * get copied into the classes using them; after changing server or a path, those classes need
 * recompiling as well.
 */
public class HttpUrl {

    /**
     * 接口地址
     */
    public static final String server = "https://api.example/";

    /**
     * 登录
     */
    public static final String login = server + "app/user/login";

    /**
     * 注册
     */
    public static final String reg = server + "app/user/regist";


    /**
     * 首页
     */
    public static final String shouye = server + "app/index";

    /**
     * Password recovery sits under app/user, the same segment as login, registration, sending a
     * verification code and the service agreement.
     */
    public static final String findpwd = server + "app/user/findpwd";
    /**
     * 获取验证码
     */
    public static final String sendMcode = server + "app/user/sendMcode";

    /**
     * The app/account group covers coupons, points, the balance, bank cards, recharge, the bank
     * list, coupon transfer and coupon deletion.
     */
    public static final String youhuiquan = server + "app/account/coupons";

    public static final String jifen = server + "app/account/point";

    public static final String versionInfo = server + "app/version/index";

    public static final String fuwuxieyi = server + "app/user/xieyi";

    /**
     * The app/assistant paths serve the helper list, helper details, helper types, booking details
     * and the comment list.
     */
    public static final String zhuliList = server + "app/assistant/index";

    public static final String zhuliDetail = server + "app/assistant/info";


    /**
     * 服务预约
     */
    public static final String commitYuyue = server + "app/goods/makeorder";

    /**
     * Under app/goods are booking an order, order details, payment, service info, the full service
     * list and the level and price types.
     */
    public static final String orderDetail = server + "app/goods/orderdetail";

    public static final String orderPay = server + "app/goods/payment";


    public static final String zhuli = server + "app/assistant/getAlltypes";


    /**
     * 获取服务信息
     */
    public static final String serviceIntro = server + "app/goods/getInfo";

    public static final String getAllService = server + "app/goods/getAllgoods";

    public static final String zhuliOrder = server + "app/assistant/subscribeinfo";

    public static final String orderNotice = server + "app/notice/ordernotice";

    public static final String checkComment = server + "app/assistant/commentlist";

    /**
     * The app/info group handles addresses (list, add or edit, delete, set default) and the
     * profile: photo, nickname, email, phone binding, password, introduction and verification.
     */
    public static final String addrList = server + "app/info/getAddr";


    public static final String yue = server + "app/account/myaccount";

    /**
     * The app/order group covers the user's order list, order details, comments, deleting orders
     * and cancelling them, plus the details shown before cancelling.
     */
    public static final String commentOrderDetail = server + "app/order/comment";

    public static final String bankCard = server + "app/account/mybankcards";

    public static final String addBankCard = server + "app/account/addbankcard";

    public static final String chongzhi = server + "app/account/recharge";

    public static final String addeditaddr = server + "app/info/editAddr";

    /**
     * The app/notice group covers system notices, order notices and clearing notices.
     */
    public static final String systemNotice = server + "app/notice/systemnotice";

    /**
     * 成为助力方
     */
    public static final String zhaoPinzhuli = server + "app/about/invite_item";


    public static final String personInfo = server + "app/info/getInfo";

    public static final String updateIntroduce = server + "app/info/editIntroduction";

    public static final String deleteaddr = server + "app/info/delAddr";

    public static final String aboutUs = server + "app/about/index";

    /**
     * The app/about group covers the about page, the helper recruitment item and submitting an
     * application.
     */
    public static final String commitApply = server + "app/about/invite";

    public static final String LevelAndPrice = server + "app/goods/getTypes";

    public static final String updateHead = server + "app/info/editPhoto";

    public static final String personInfoIndex = server + "app/info/index";

    public static final String renZheng = server + "app/info/editApply";

    public static final String myOrder = server + "app/order/index";

    public static final String myorderDetail = server + "app/order/info";

    public static final String setDefalddr = server + "app/info/setDefaddr";

    public static final String updateNickname = server + "app/info/editNickname";

    public static final String updateEmail = server + "app/info/editEmail";

    public static final String updatePhone = server + "app/info/bindtel";

    public static final String updatePwd = server + "app/info/changePwd";


    public static final String getAllBank = server + "app/account/banks";


    public static final String donateYHQ = server + "app/account/transfer";

    public static final String deleteYHQ = server + "app/account/delcoupon";


    public static final String deleteOrder = server+"app/order/del_order";

    public static final String deleteNotice = server+"/app/notice/clearnotice";

    public static final String cancelOrderDetail = server+"app/order/cancelinfo";

    public static final String cancelOrder = server+"app/order/cancel_order";

    /**
     * The app/collect endpoints add an item to the collection and list collected items.
     */
    public static final String collecting = server+"app/collect/collecting";


    public static final String collectList = server+"app/collect/collectlist";
}
