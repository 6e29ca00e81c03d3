/*
 * Extends the push SDK's PushService without adding any members or behavior.
 */
package com.renvivo.app.app.push

import com.igexin.sdk.PushService

class GeTuiPushService : PushService()
