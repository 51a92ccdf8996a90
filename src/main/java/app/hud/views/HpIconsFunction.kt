/*
 * Supplies the ten HP icon views of an HpProgressView as a list, looking each one up by id every
 * time it is invoked.
 */
package app.hud.views

import androidx.appcompat.widget.AppCompatImageView
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.ui.HpProgressView

class HpIconsFunction(private val view: HpProgressView) : () -> List<AppCompatImageView> {
    override fun invoke(): List<AppCompatImageView> {
        // Order runs from ivHp1 to ivHp10, so index 0 is the first icon; every call repeats the
        // lookups and builds a new list.
        return listOf(
            view.findViewById(R.id.ivHp1),
            view.findViewById(R.id.ivHp2),
            view.findViewById(R.id.ivHp3),
            view.findViewById(R.id.ivHp4),
            view.findViewById(R.id.ivHp5),
            view.findViewById(R.id.ivHp6),
            view.findViewById(R.id.ivHp7),
            view.findViewById(R.id.ivHp8),
            view.findViewById(R.id.ivHp9),
            view.findViewById(R.id.ivHp10)
        )
    }
}
