/*
 * Handles the reply to a feedback submission: success shows a thank-you toast and closes the
 * screen held by the submit listener; an error closes it silently.
 */
package com.milavex.sdk.base.activity;

import android.widget.Toast;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.ads.SdkLogger;
import com.milavex.sdk.ads.RequestError;
import com.milavex.sdk.ads.ResponseListener;

import org.json.JSONObject;

class FeedbackResponseListener implements ResponseListener {
    final FeedBackAct.SubmitClickListener submitListener;

    FeedbackResponseListener(FeedBackAct.SubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        submitListener.activity.finish();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Duration 0 is Toast.LENGTH_SHORT; if anything here throws, finish below is skipped
            // and only the log line remains.
            Toast.makeText(MilaVexSdk.getInstance().getContext(), "感谢您的反馈", 0).show();
            submitListener.activity.finish();
        } catch (Exception e) {
            SdkLogger.error("------FeedbackRequest--onSuccess e" + e.getMessage());
        }
    }
}
