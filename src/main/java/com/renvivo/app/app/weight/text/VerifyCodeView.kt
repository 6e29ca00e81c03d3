/*
 * Six-digit code entry backed by a single numeric EditText whose length is capped at the number of
 * boxes. After each text change, every box shows the digit at its index or nothing. The listener
 * fires on every change that leaves the text at full length.
 */
package com.renvivo.app.app.weight.text

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.renvivo.app.databinding.ViewVerifyCodeBinding

/**
 * Six-box SMS code input: typing goes to one CodeEditText and each digit is shown in its own box.
 * When all six are entered the listener gets the code.
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface InputCompleteListener {
        fun inputComplete(content: String)
    }

    private val binding = ViewVerifyCodeBinding.inflate(LayoutInflater.from(context), this, true)
    private val boxes: Array<TextView> = with(binding) { arrayOf(tv0, tv1, tv2, tv3, tv4, tv5) }
    private var listener: InputCompleteListener? = null

    init {
        binding.editTextView.inputType = InputType.TYPE_CLASS_NUMBER
        // Capping the length at the box count makes the full-length check below the completion
        // test.
        binding.editTextView.filters = arrayOf(InputFilter.LengthFilter(boxes.size))
        binding.editTextView.doAfterTextChanged { editable ->
            val code = editable?.toString() ?: ""
            // Example: the text 123 fills boxes 0 to 2 and clears boxes 3 to 5, so deleting a
            // digit also clears its box.
            boxes.forEachIndexed { i, tv -> tv.text = code.getOrNull(i)?.toString() ?: "" }
            // Fires each time the text reaches six digits, including again after a deletion and
            // re-entry.
            if (code.length == boxes.size) listener?.inputComplete(code)
        }
    }

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        this.listener = listener
    }
}
