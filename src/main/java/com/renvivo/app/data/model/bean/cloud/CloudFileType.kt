package com.renvivo.app.data.model.bean.cloud

/**
 * 云盘文件类型
 */
enum class CloudFileType {
    //我的空间
    MY_SPACE,

    //学校资料
    SCHOOL_DATABASE,

    //教案库
    DATABASE,

    ALLIANCES,

    //我的创建
    I_CREATE,

    //我的收藏
    STARRED
}
