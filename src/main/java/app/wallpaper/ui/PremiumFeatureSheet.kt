/*
 * Bottom sheet that presents a premium feature with a title, a message and an animated GIF, all
 * given as resource ids in its arguments. onCreate reads the ids, and onCreateDialog makes the
 * sheet skip its collapsed state. onViewCreated then binds the texts, loads the GIF with Glide and
 * hands the action button to SheetClickListener.
 */
package app.wallpaper.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import clicks.SheetClickListener
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.PremiumFeatureSheetBinding
import com.renritec.wallpapers.R

class PremiumFeatureSheet : BottomSheetDialogFragment() {

    private val bindingLazy = lazy(ViewBindingFactory<PremiumFeatureSheetBinding>(this, 4))
    private val binding: PremiumFeatureSheetBinding
        get() = bindingLazy.value
    /**
     * Resource ids read from the "FEATURE", "TITLE" and "IMAGE" arguments. The defaults apply only
     * when an arguments bundle exists; without one, these stay 0.
     */
    var featureRes = 0
    var titleRes = 0
    var imageRes = 0

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            featureRes = it.getInt("FEATURE", R.string.premium_feature_message)
            titleRes = it.getInt("TITLE", R.string.app_name)
            imageRes = it.getInt("IMAGE", R.drawable.premium_feature_default)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the style from getTheme, so the dialog and the fragment share
        // BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = 3
            behavior.skipCollapsed = true
            behavior.isDraggable = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            // Set on each resume because the dialog window exists only after the dialog is
            // created.
            window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.google_light2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.featureText.text = resources.getString(featureRes)
        binding.titleText.text = resources.getString(titleRes)
        Glide.with(requireContext())
            .asGif()
            .load(imageRes)
            .into(binding.image)
        binding.actionButton.setOnClickListener(SheetClickListener(this, 1))
    }

    /**
     * Optional action a caller can attach; it stays null unless assigned.
     */
    var callback: (() -> Any)? = null
}
