/*
 * Holds a text template category's id and display name. Equality and hashing use both fields, and
 * unlike TextTemplate it is not Parcelable.
 */
package com.renvivo.app.data.model.bean

/**
 * 文本模板分类
 */
data class TextTemplateCategory(
    var categoryId: String,

    var name:String
){
    override fun equals(other: Any?): Boolean {
        if (other !is TextTemplateCategory) return false

        // The same categoryId under a different name counts as a different category.
        if (categoryId != other.categoryId) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextTemplateCategory(categoryId=$categoryId, name=$name)"
    }
}
