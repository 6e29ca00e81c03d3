/*
 * A tip entry with text, image URL, author and time, all strings.
 */
package com.renvivo.app.data.model.bean.campus

class CampusTips(
    val content: String,
    val imgUrl: String,
    val author: String,
    val time: String,
)
