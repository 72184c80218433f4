// Stand-in for com.github.skydoves:elasticviews ElasticImageView (not served by the registry): an image view, without the elastic press animation.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ElasticImageView extends AppCompatImageView {
    public ElasticImageView(Context context) {
        super(context);
    }

    /**
     * Elastic attributes in attrs are not read here.
     */
    public ElasticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
