/*
 * Makes the same 4-unit upward camera move as ShakeCameraUp, as a separate Runnable.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global

object ShakeCameraUpAgain : Runnable {
    override fun run() {
        Global.current_dungeon_group.camera.translate(0f, 4f)
    }
}
