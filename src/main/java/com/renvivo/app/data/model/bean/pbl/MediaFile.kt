package com.renvivo.app.data.model.bean.pbl

/** One uploaded media of a PBL upload request; no field of it is read by the app. */
class MediaFile
