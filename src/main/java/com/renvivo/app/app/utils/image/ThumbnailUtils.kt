/*
 * Builds thumbnail URLs by appending a storage provider's image-processing query that resizes the
 * image, sets its quality and converts it to WebP. getThumbnailUrl is the entry point;
 * getBannerThumbnailUrl calls it with larger settings. It returns URLs that already carry a
 * processing query unchanged, then tests the host prefixes in a fixed order (TOS, Huawei, Qiniu,
 * Aliyun). Any other URL comes back as it was.
 */
package com.renvivo.app.app.utils.image

object ThumbnailUtils {

    fun getThumbnailUrl(imgUrl: String?, quality: Int = 60, shortEdge: Int = 400): String {
        // Null and empty input both give an empty string, never null.
        if (imgUrl.isNullOrEmpty()) {
            return ""
        }
        //已经携带有缩略图参数则直接返回原始图片地址
        if (imgUrl.contains("?x-tos-process")
            || imgUrl.contains("?x-image-process")
            || imgUrl.contains("?imageView2")
            || imgUrl.contains("?watermark")
            || imgUrl.contains("?x-oss-process=image")
        ) {
            return imgUrl
        }
        if (isTosDomain(imgUrl)) {
            return appendForTos(imgUrl, quality, shortEdge)
        }
        if (isHwDomain(imgUrl)) {
            return appendForHuaWei(imgUrl, quality, shortEdge)
        }
        if (isQnDomain(imgUrl)) {
            return appendForQiNiu(imgUrl, quality, shortEdge)
        }
        if (isAliDomain(imgUrl)) {
            return appendForAli(imgUrl, quality, shortEdge)
        }
        return imgUrl
    }

    fun getBannerThumbnailUrl(imgUrl: String?): String {
        // The banner size passes quality 80 and short edge 1000, where the defaults are 60 and
        // 400.
        return getThumbnailUrl(imgUrl, 80, 1000)
    }

    // HuaWei Cloud Storage
    private fun isHwDomain(url: String): Boolean {
        return url.startsWith("https://unicorn-media.app.example")
                || url.startsWith("https://edu-media.app.example")
                || url.startsWith("https://pb-media.app.example") //pb 请求地址
                || url.startsWith("https://crm-media.app.example") // crm 请求地址
    }

    //适配华为对象存储
    private fun appendForHuaWei(url: String, quality: Int, shortEdge: Int): String {
        // Unlike the Aliyun and TOS queries, this one puts format before quality.
        return (url + "?x-image-process=image/resize,s_" + shortEdge + "/format,webp"
                + "/quality,q_" + quality)
    }

    // QiNiu Cloud Storage
    private fun isQnDomain(url: String): Boolean {
        return url.startsWith("https://mediatx.app.example")
    }

    //适配七牛云对象存储
    private fun appendForQiNiu(url: String, quality: Int, shortEdge: Int): String {
        // Here shortEdge is applied only through the h parameter.
        return url + "?imageView2/0/h/" + shortEdge + "/q/" + quality + "/format/webp"
    }

    // Aliyun Cloud Storage
    private fun isAliDomain(url: String): Boolean {
        return url.startsWith("https://file.app.example") || url.startsWith("https://k12-media.app.example")
    }

    //适配阿里云对象存储
    private fun appendForAli(url: String, quality: Int, shortEdge: Int): String {
        return url + "?x-oss-process=image/resize,s_" + shortEdge + "/quality,q_" + quality + "/format,webp"
    }

    // TOS Cloud Storage
    private fun isTosDomain(url: String): Boolean {
        // This is the only host check that accepts both http and https.
        return (url.startsWith("http://hs-unicorn-media.app.example")
                || url.startsWith("https://hs-unicorn-media.app.example"))
    }

    //适配火山引擎对象存储
    private fun appendForTos(url: String, quality: Int, shortEdge: Int): String {
        return url + "?x-tos-process=image/resize,s_" + shortEdge + "/quality,q_" + quality + "/format,webp"
    }


}
