/*
 * Defines integer error codes for HuiChuan ads. Codes from 10001 cover parameter, load and timeout
 * failures, and codes 100 to 105 cover rendering failures.
 */
package com.renvivo.app.app.ad.huichuan

object ErrorType {
    const val ERROR_TYPE_PARAMS = 10001
    const val ERROR_TYPE_LOAD = 10002
    const val ERROR_TYPE_REQUEST_TIMEOUT = 10003

    //renderError
    const val ERROR_TYPE_RENDER_INCOMPLETE_FIELD = 100 //渲染失败：缺关键字段
    const val ERROR_TYPE_RENDER_ILLEGAL_FIELD_VALUE = 101 //渲染失败：字段值不合法
    const val ERROR_TYPE_RENDER_URL_CANNOT_ACCESS = 102 //渲染失败：资源URL无法访问
    const val ERROR_TYPE_RENDER_INCONSISTENT_WIDTH = 103 //渲染失败：宽不一致
    const val ERROR_TYPE_RENDER_STYLE_INCONSISTENT_WITH_REQUEST = 104 //广告样式与请求的样式不符
    const val ERROR_TYPE_RENDER_OTHER_REASONS = 105//渲染失败：其他原因

}
