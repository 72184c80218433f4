package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import com.renritec.wallpapers.R

/** Views of the set-as-wallpaper options dialog (dialog_options): home, lock or both. */
class DialogOptionsBinding private constructor(val root: View) {
    val optionFirst: RadioButton = root.findViewById(R.id.optionFirst)
    val optionSecond: RadioButton = root.findViewById(R.id.optionSecond)
    val optionThird: RadioButton = root.findViewById(R.id.optionThird)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val applyButton: View = root.findViewById(R.id.applyButton)
    val cancelButton: View get() = closeButton
    val confirmButton: View get() = applyButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogOptionsBinding =
            DialogOptionsBinding(inflater.inflate(R.layout.dialog_options, null, false))
    }
}
