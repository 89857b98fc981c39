/*
 * Plays the hit sound as a Runnable; Leap queues it as its landing step.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object LeapHitSound: Runnable {
    override fun run() {
        Assets.playSound("hit.wav")
    }
}
