package app.ui.tips

import android.widget.TextView
import com.app.brain.num.match.R
import com.app.brain.num.match.ui.TargetScoreTipView

/**
 * Each call looks up tvText inside the tip view, and the result may be null.
 */
class ScoreTipTextProvider(private val scoreTipView: TargetScoreTipView) : () -> TextView? {
    override operator fun invoke(): TextView? = scoreTipView.findViewById(R.id.tvText)
}
