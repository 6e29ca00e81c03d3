package com.renvivo.app.app.download

/** The download callbacks are the base library's; this name is the one the app's downloader uses. */
typealias OnDownLoadListener = com.renvivo.base.ext.download.OnDownLoadListener
