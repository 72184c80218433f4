/*
 * Builds one intro page from a position argument. newInstance stores the position. onViewCreated
 * uses it to pick the matching drawable, title and text from three parallel arrays.
 */
package com.renritec.wallpapers.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.renritec.wallpapers.R

/** One page of the intro: a picture, a title and a line of text, chosen by its position. */
class IntroPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.intro_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Valid pages are 0 and 1, since each array holds two entries. Any other value throws
        // ArrayIndexOutOfBoundsException. A fragment created without newInstance fails in
        // requireArguments.
        val page = requireArguments().getInt(PAGE)
        // requireViewById throws if the intro_page layout lacks one of these ids.
        ViewCompat.requireViewById<ImageView>(view, R.id.introImage).setImageResource(IMAGES[page])
        ViewCompat.requireViewById<TextView>(view, R.id.introTitle).setText(TITLES[page])
        ViewCompat.requireViewById<TextView>(view, R.id.introText).setText(TEXTS[page])
    }

    companion object {
        private const val PAGE = "PAGE"
        /**
         * The three arrays must stay the same length and in page order.
         */
        private val IMAGES = intArrayOf(R.drawable.intro_page_1, R.drawable.intro_page_2)
        private val TITLES = intArrayOf(R.string.intro_page_1_title, R.string.intro_page_2_title)
        private val TEXTS = intArrayOf(R.string.intro_page_1_text, R.string.intro_page_2_text)

        fun newInstance(page: Int) = IntroPageFragment().apply { arguments = Bundle().apply { putInt(PAGE, page) } }
    }
}
