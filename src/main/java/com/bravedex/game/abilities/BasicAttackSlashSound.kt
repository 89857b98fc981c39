/*
 * Plays the slash sound, run by BasicAttackAbility during the swing.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object BasicAttackSlashSound: Runnable {
    override fun run() {
        Assets.playSound("slash.wav")
    }
}
