/*
 * Pairs an integer id with a collect flag, both set by the constructor and changeable later.
 */
package com.renvivo.app.data.model.bean

class CollectBus {

    var id = 0

    var collect = false

    constructor(id: Int, collect: Boolean) {
        this.id = id
        this.collect = collect
    }
}
