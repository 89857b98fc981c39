/*
 * Plays the cast sound for BasicCastAbility's inner-arm equip throw.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object BasicCastSound1: Runnable {
    override fun run() {
        Assets.playSound("cast_magic.wav")
    }
}
