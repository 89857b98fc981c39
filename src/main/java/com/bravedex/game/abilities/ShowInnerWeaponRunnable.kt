/*
 * Turns the actor's inner weapon display back on when run; the actor's model must be non-null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor

class ShowInnerWeaponRunnable(private val to_act: ObjActor) : Runnable {
    override fun run() {
        to_act.model!!.inventory.setShowingInnerWeapon(true)
    }

}
