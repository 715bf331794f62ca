package com.zalrerio.opensdk.listener;

/**
 * Callbacks the SDK raises to the host game for login, login cancel, payment and behavior
 * counting.
 */
public interface OpenSDKListener {
    void onEnterGame(String token);

    /**
     * 取消登录
     */
    void onCancel();

    /**
     * 支付完成。
     *
     * @param success 支付成功或失败
     * @param orderNo   订单号
     * @param message 失败的提示信息
     */
    void onPayFinish(boolean success, String orderNo, String message);

    void onBehaviorCountSuccess(String result);

    void onBehaviorCountFailed(String errorMessage);
}
