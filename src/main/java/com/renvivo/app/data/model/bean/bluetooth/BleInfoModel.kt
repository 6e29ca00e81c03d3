/*
 * Holds a Bluetooth device's name, MAC address, type and status; identity rests on the MAC alone.
 */
package com.renvivo.app.data.model.bean.bluetooth

data class BleInfoModel(
    var name:String,
    var macAddress:String,
    var bleTye: Int,
    var bleStatus: Int = 0
){
    override fun toString(): String {
        return "BleInfoModel(name='$name', macAddress='$macAddress', bleTye=$bleTye)"
    }

    /**
     * Only the MAC address decides equality; hashCode uses the same field, so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is BleInfoModel) {
            other.macAddress == this.macAddress
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return 31 + macAddress.hashCode()
    }

}
