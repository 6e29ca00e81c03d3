/*
 * Fetches the media rules from the backend API and returns the response.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService

suspend fun getMediaRules() = getApiService().getMediaRules()
