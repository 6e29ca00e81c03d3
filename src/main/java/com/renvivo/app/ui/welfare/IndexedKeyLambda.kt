/*
 * Turns a list and a two-argument key function into a one-argument function from index to key.
 */
package com.renvivo.app.ui.welfare

/**
 * 按索引从列表中取出元素，并交给 [key] 生成该项的键。
 */
internal class IndexedKeyLambda(
    private val items: List<Any>,
    private val key: (Int, Any) -> Any
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
