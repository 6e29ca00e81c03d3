package com.renvivo.app.app.ad

/**
 * 广告网络类型枚举
 * @property id 广告网络ID
 * @property platform 广告平台名称
 */
enum class AdNetwork(val id: Int, val platform: String) {
    /**
     * 腾讯广告
     */
    GDT(8, "腾讯广告（Tencent Ads ）"),

    /**
     * 穿山甲
     */
    CSJ(15, "穿山甲（CSJ）"),

    /**
     * 百度联盟
     */
    BAIDU(22, "百度联盟（Baidu Union Ads）"),

    /**
     * 快手广告
     */
    KUAI_SHOU(28, "快手（Kuaishou Ads）"),

    /**
     * GroMore
     */
    GROMORE(46, "GroMore"),

    /**
     * 倍孜
     */
    BEI_ZI(100468, "倍孜"),
    /**
     * Ids are not sequential, and 46 and 101361 are separate GroMore entries; look networks up by
     * id, not ordinal.
     */
    GROMORE_NEW(101361, "Gromore_New"),
    UBiX(101631, "UBiX"),

    /**
     * 章鱼
     */
    OCTOPUS(101883, "章鱼广告"),

    /**
     * 优推
     */
    YOU_TUI(101890, "优推"),

    /**
     * 泛连
     */
    FUN_LINK(103304, "泛连")
}
