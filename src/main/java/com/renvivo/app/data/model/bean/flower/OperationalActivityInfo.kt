package com.renvivo.app.data.model.bean.flower

/** Operational activity info; no field of it is read by the app. */
class OperationalActivityInfo
