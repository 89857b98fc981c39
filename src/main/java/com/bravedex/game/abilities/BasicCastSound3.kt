/*
 * Plays the cast sound for a cast by a non-equippable sprite.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object BasicCastSound3: Runnable {
    override fun run() {
        Assets.playSound("cast_magic.wav")
    }
}
