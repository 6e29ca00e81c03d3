/*
 * When its task completes, it clears the controller's pending task and, unless the controller has
 * finished, shows the countdown and tells any listener.
 */
package com.milavex.sdk.ads;

class CountDownCallback extends TaskRunner.Callback {
    @Override
    public void callback(Exception e) {
        owner.setPendingTask(null);
        if (!owner.isFinished()) {
            owner.showCountDown();
            if (owner.listener != null) {
                owner.listener.onCountDownViewShow();
            }

        }
    }

    CountDownCallback(CountDownController owner) {
        this.owner = owner;
    }

    final CountDownController owner;
}
