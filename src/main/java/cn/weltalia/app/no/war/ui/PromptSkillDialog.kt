/*
 * Purchase dialog shown from the prompt button when no prompt cards are left; availability checks
 * ask the layout's listener and answer false when none is set.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import app.dialog2.TalentsBuyDialog

class PromptSkillDialog(private val gameLayout: GameLayout, context: Context) :
    TalentsBuyDialog(context) {

    override fun isBombPurchased(): Boolean {
        return gameLayout.listener?.isBombAvailable() ?: false
    }

    override fun isOncePurchased(): Boolean {
        return gameLayout.listener?.isTipAvailable() ?: false
    }

}
