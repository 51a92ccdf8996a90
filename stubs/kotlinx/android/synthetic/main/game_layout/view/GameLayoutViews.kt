// Stand-in for the Kotlin Android Extensions synthetic views of layout game_layout (the plugin is gone):
// each property looks its view up by id in the view it is read on.
package kotlinx.android.synthetic.main.game_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.canvas.GameViewNew

val View.gameView: GameViewNew get() = findViewById(R.id.gameView)
val View.ivPaintSelect1: AppCompatImageView get() = findViewById(R.id.ivPaintSelect1)
val View.ivPaintSelect2: AppCompatImageView get() = findViewById(R.id.ivPaintSelect2)
val View.ivPrompt: AppCompatImageView get() = findViewById(R.id.ivPrompt)
val View.ivBomb: AppCompatImageView get() = findViewById(R.id.ivBomb)
val View.llPassLevel: LinearLayout get() = findViewById(R.id.llPassLevel)
val View.tvGameLevel: TextView get() = findViewById(R.id.tvGameLevel)
val View.tvPromptNum: TextView get() = findViewById(R.id.tvPromptNum)
val View.tvBombNum: TextView get() = findViewById(R.id.tvBombNum)
