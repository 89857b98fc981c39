/*
 * Makes the given projectile visible when run, as a delayed step after launch.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.ProjectileActor

class ThrowWebActionRunnable(val prj: ProjectileActor) : Runnable
{

    override public fun run()
    {
       prj.isVisible = true
    }
}
