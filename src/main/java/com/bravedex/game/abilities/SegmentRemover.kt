/*
 * Removes the given LineSegment from its parent when Actions.run fires.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.LineSegment

class SegmentRemover(val line: LineSegment) : Runnable {
    override fun run() {
        line.remove()
    }
}
