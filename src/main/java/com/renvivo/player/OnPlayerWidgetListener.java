package com.renvivo.player;

/** Events of a PlayerWidget: player states (event, wparam) and command results. */
public interface OnPlayerWidgetListener {
    void onPlayerState(int event, int wparam);

    void onCommandState(int event, int wparam);
}
