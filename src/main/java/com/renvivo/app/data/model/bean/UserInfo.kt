package com.renvivo.app.data.model.bean

/** A user, held by the test screen; no field of it is read by the app. */
class UserInfo
