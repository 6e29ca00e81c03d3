package com.renvivo.app.data.model.bean

/** momentType sent with a published moment: 1 text and 2 video (as PublishMomentWorker reports them), 3 images. */
enum class PublishMomentType(val type: Int) { TEXT(1), VIDEO(2), IMAGE(3) }
