/*
 * Shows a temperature reading in a popup that only its OK button closes, because taps outside
 * neither dismiss it nor pass through. The reading is bound in onViewCreated and can be replaced
 * later through setTestTemperature, and each time its color is picked from the normal flag.
 */
package com.renvivo.app.ui.dev.bluetooth.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.databinding.DialogBluetoothTemperatureBinding

import razerdp.basepopup.BasePopupWindow

@SuppressLint("SetTextI18n")
class BluetoothTemperatureDialog(context: Context?, private val temperature: String?,private val isNormal:Boolean) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogBluetoothTemperatureBinding


    init {
        setContentView(R.layout.dialog_bluetooth_temperature)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }



    override fun onViewCreated(contentView: View) {
        mBinding = DialogBluetoothTemperatureBinding.bind(contentView)
        mBinding.tvNum.text = temperature ?: ""
        mBinding.tvNum.setTextColor(Color.parseColor(if (isNormal) "#ff73d737" else "#FFFB6969"))
        mBinding.btnOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Call this only after onViewCreated has run, because mBinding is lateinit and is assigned
     * there. A null temperature shows as empty text.
     */
    fun setTestTemperature(temperature:String?,isNormal: Boolean){
        mBinding.tvNum.text = temperature ?: ""
        mBinding.tvNum.setTextColor(Color.parseColor(if (isNormal) "#ff73d737" else "#FFFB6969"))
    }

}
