/*
 * Moves the current dungeon camera up 4 units each time it runs.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global

object ShakeCameraUp : Runnable {
    override fun run() {
        Global.current_dungeon_group.camera.translate(0f, 4f)
    }
}
