package com.renvivo.app.data.model.bean.campus

/**
 * 家长学生亲子任务
 */
class CampusParentChildTask(
    val content: String,
    val imgUrl: String,
    val author: String,
    val time: String,
)
