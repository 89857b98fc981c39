/*
 * Shifts the room's camera 4 units along y each time it runs.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeRunnable(val room: DungeonGroup) : Runnable{

    override fun run(){
        room.camera.translate(0f,4f)
    }
}
