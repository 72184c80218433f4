/*
 * Serves as two callbacks for one activity. As a boolean activity-result callback, it shows a
 * toast when the result is true. As a completion listener, once a review-info request succeeds, it
 * launches the in-app review flow and attaches completion and failure listeners to that flow.
 */
package app.actions

import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import app.callbacks.ReviewFlowListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.renritec.wallpapers.R
import com.renritec.wallpapers.main.BaseActivity

class ReviewCompleteListener(
    private val activity: BaseActivity,
) : OnCompleteListener<ReviewInfo>, ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            val source: String = activity.getString(R.string.app_name)
            val message = "Great! You will now receive notifications from $source"
            val centeredMessage = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
            // The toast is centred horizontally at the bottom and raised by a y offset of 400
            // pixels, so it sits above the lower edge.
            centeredMessage.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 400)
            centeredMessage.show()
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        // Failed requests are ignored, since launchReviewFlow needs the ReviewInfo from a
        // successful task.
        if (task.isSuccessful) {
            val reviewInfo = task.getResult()
            Log.i("OPS", "Result")
            val mReviewManager = activity.reviewManager
            val flow = mReviewManager.launchReviewFlow(activity, reviewInfo)
            val onCompleteListener = ReviewFlowListener(11)
            @Suppress("UNCHECKED_CAST")
            flow.addOnCompleteListener(onCompleteListener as OnCompleteListener<Void>)
            val onFailureListener = ReviewFlowListener(12)
            flow.addOnFailureListener(onFailureListener)
        }
    }
}
