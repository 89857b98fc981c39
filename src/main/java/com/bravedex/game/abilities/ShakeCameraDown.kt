/*
 * Moves the current dungeon camera down 8 units; two 4-unit upward moves cancel it.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global

object ShakeCameraDown : Runnable {
    override fun run() {
        Global.current_dungeon_group.camera.translate(0f, -8f)
    }
}
