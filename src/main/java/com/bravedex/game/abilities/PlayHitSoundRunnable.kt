/*
 * Plays hit.wav each time it runs; one shared instance serves every caller.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets

object PlayHitSoundRunnable : Runnable{

    override fun run(){
        Assets.playSound("hit.wav")
    }
}
