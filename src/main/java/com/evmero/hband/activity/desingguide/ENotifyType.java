package com.evmero.hband.activity.desingguide;

/**
 * The apps whose notifications can be forwarded to the band, in the order of the two 0xAD
 * packets.
 */
public enum ENotifyType {
    CALL,
    SMS,
    WECHAT,
    QQ,
    SINA,
    FACEBOOK,
    TWITTER,
    FLICKR,
    LINKEDIN,
    WHATSAPP,
    LINE,
    INSTAGRAM,
    SNAPCHAT,
    SKYPE,
    GMAIL,
    DINGTALK,
    WECHATWORK,
    TIKTOK,
    TELEGRAM,
    CONNECTED2,
    KAKAO_TALK,
    MESSENGER
}
