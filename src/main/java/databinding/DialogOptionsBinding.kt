/*
 * Binds the set-as-wallpaper options dialog. The constructor is private, so inflate is the only
 * way in. Each property is looked up by id while the object is built, which throws at once if any
 * id is missing. cancelButton and confirmButton only return closeButton and applyButton.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import com.renritec.wallpapers.R

/** Views of the set-as-wallpaper options dialog (dialog_options): home, lock or both. */
class DialogOptionsBinding private constructor(val root: View) {
    val optionFirst: RadioButton = root.requireViewById<RadioButton>(R.id.optionFirst)
    val optionSecond: RadioButton = root.requireViewById<RadioButton>(R.id.optionSecond)
    val optionThird: RadioButton = root.requireViewById<RadioButton>(R.id.optionThird)
    val closeButton: View = root.requireViewById<View>(R.id.closeButton)
    val applyButton: View = root.requireViewById<View>(R.id.applyButton)
    val cancelButton: View get() = closeButton
    val confirmButton: View get() = applyButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogOptionsBinding =
            DialogOptionsBinding(inflater.inflate(R.layout.dialog_options, null, false))
    }
}
