package com.evvator.djx.http;

/**
 * Description: 错误码
 */
public class CodeStatus {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     *网络错误
     */
    public static final int NETWORK_ERROR = 1;
    /**
     * token失效
     */
    public static final int TOKEN_UNLESS = 2;
    /**
     * 未知错误
     */
    public static final int UN_KNOW_ERROR = -1;

    /**
     * 直播间不存在
     */
    public static final int LIVE_ROOM_NONENTITY = 112;

    /**
     * VIP不存在
     */
    public static final int VIP_NONEXISTENCE = 125;
}
