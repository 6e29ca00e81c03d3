package com.renvivo.app.app.weight.player

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager

/**
 * The app's IJK player manager, set as the GSY player kernel by BabyOnlineVideoPlayer.
 */
class RenvivoIjkPlayerManager : IjkPlayerManager()
