/*
 * Stateless shared Runnable that plays one sound when a sequence reaches it.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object StompSoundRunnable : Runnable {
    override fun run() {
        Assets.playSound("gun_shoot.wav")
    }
}
