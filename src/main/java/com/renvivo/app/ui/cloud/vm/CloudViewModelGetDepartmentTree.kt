/*
 * Suspends while fetching the department tree from the API service.
 */
package com.renvivo.app.ui.cloud.vm

import com.renvivo.app.app.network.getApiService

suspend fun getDepartmentTree() = getApiService().getDepartmentTree()
