package com.renvivo.base.network.manager

/** Connectivity change: [isSuccess] is true when a network is available. */
data class NetState(val isSuccess: Boolean = true)
