package cn.smssdk;

/**
 * Stand-in for SMSSDK's (cn.smssdk) EventHandler: told how each SMS request ended.
 */
public class EventHandler {
    /**
     * @param event  SMSSDK.EVENT_*
     * @param result SMSSDK.RESULT_COMPLETE or RESULT_ERROR
     * @param data   on error a Throwable whose message is JSON {"status":..,"detail":..}
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
