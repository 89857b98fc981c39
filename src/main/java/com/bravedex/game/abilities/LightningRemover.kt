/*
 * Removes the given Lightning from its parent when Actions.run fires.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.Lightning

class LightningRemover(val line: Lightning) : Runnable {
    override fun run() {
        line.remove()
    }
}
