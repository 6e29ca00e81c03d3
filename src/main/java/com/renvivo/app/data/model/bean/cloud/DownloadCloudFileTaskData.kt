package com.renvivo.app.data.model.bean.cloud

import java.util.LinkedHashMap

/**
 * @description: 正在下载中的文件信息
 */
data class DownloadCloudFileTaskData(//linkHashMap存取顺序同插入顺序一致
    var downloadList: MutableMap<String, CloudFile> = LinkedHashMap()
)
