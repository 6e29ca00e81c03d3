/*
 * Holds the data lists for three linked wheel levels that subclasses supply to the wheel picker
 * through LinkageProvider.
 */
package com.renvivo.app.app.weight.popu.common

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.github.gzuliyujiang.wheelview.contract.TextProvider

abstract class BaseLinkageProvider<First : TextProvider, Second : TextProvider, Third : TextProvider> :
    LinkageProvider {

    var mFirstData: List<First>? = null
    var mSecondData: List<Second>? = null
    var mThirdData: List<Third>? = null
}
