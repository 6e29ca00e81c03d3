package com.renvivo.app.data.model.bean.cloud

/** Kind of a cloud file, as shown by its icon and opened by its viewer (ZPI: archives). */
enum class FileType { UNKNOWN, IMAGE, GIF, VIDEO, AUDIO, PDF, WORD, EXCEL, PPT, TXT, ZPI, FOLDER }
