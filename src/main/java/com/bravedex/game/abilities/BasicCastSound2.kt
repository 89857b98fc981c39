/*
 * Plays the cast sound for an equippable sprite with no inner-arm equip.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object BasicCastSound2: Runnable {
    override fun run() {
        Assets.playSound("cast_magic.wav")
    }
}
