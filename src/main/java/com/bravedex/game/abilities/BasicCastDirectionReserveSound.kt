/*
 * Plays the cast_magic sound when run as a Runnable.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object BasicCastDirectionReserveSound: Runnable {
    override fun run() {
        Assets.playSound("cast_magic.wav")
    }
}
