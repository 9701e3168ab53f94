/*
 * Sends statistics JSON to the platform statistic URL and records named events through DKGameSDK.
 * report encodes the string with RequestEncoder and posts it as request 104 through HttpClient. It
 * sends only when the SDK context exists and k.a().g(context) returns non-null; otherwise the
 * report is dropped without notice. StatisticsCallback writes replies and failures to the log and
 * does nothing else with them.
 */
package com.bridetra.platform.statistics;

import android.content.Context;

import com.baidu.bdgame.sdk.obf.k;
import com.bridetra.game.DKGameSDK;
import com.bridetra.platform.GameSdk;
import com.bridetra.platform.protocol.RequestEncoder;
import com.bridetra.platform.net.HttpClient;
import com.bridetra.platform.net.ResponseListener;
import com.bridetra.platform.model.ResponseData;
import com.bridetra.platform.util.ConfigReader;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.Logger;

public class StatisticsReporter {
    private static StatisticsReporter instance = null;

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {

        // Returns instance when it is set, otherwise a fresh reporter; the reporter keeps no
        // per-call state, so a fresh one sends the same way.
        return (null != instance) ? instance : new StatisticsReporter();

    }

    public void report(String jsonStr) {

        sendStatistic(jsonStr);

    }

    public void recordEvent(Context activity, String eventId) {
        String appid = ConfigReader.getInstance(activity).getValue("mAppid");
        // Each call reports one occurrence of the event, tagged with the mAppid value read from
        // configuration.
        int count = 1;
        DKGameSDK.onEvent(activity, eventId,
                appid, count, "deb6af019f");
    }

    private void sendStatistic(String jsonStr) {
        // Both checks must pass before encoding; when either fails nothing is sent and no callback
        // fires.
        if (null == GameSdk.getInstance().getContext() || null == k.a().g(GameSdk.getInstance().getContext())) {
            return;
        }
        String content = RequestEncoder.getInstance().encode(jsonStr);
        HttpClient.getInstance().request(
                Constants.DK_MOBILE_STATISTIC_URL, 104, content, new StatisticsCallback());
    }

    /**
     * Nothing is retried here; progress and status notices are ignored.
     */
    class StatisticsCallback implements ResponseListener {
        @Override
        public void onProgress(long progress, long total, int request_id) {

        }

        @Override
        public void onResponse(int status, ResponseData response, int request_id) {
            Logger.getLogger(getClass().getName()).d("responseData = " + response.toString());
        }

        @Override
        public void onFailure(final int statusCode, final int error_code,
                              int request_id, final String msg) {
            Logger.getLogger(getClass().getName()).e(msg);
        }

        @Override
        public void onStatus(ResponseStatus responseStatus, int msgid) {

        }
    }
}
