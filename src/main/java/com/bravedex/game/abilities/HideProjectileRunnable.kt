/*
 * Makes the given projectile invisible when run, as one step in an action sequence.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.ProjectileActor

class HideProjectileRunnable(private val prj: ProjectileActor) : Runnable {
    override fun run() {
        prj.isVisible = false
    }

}
