package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.visualEffects.ProjectileActor

// TODO(abilities): the registry of every SubAbility by name
class SubAbilities {
    companion object {
        @JvmField
        val sub_abilities_map: HashMap<String, SubAbility> = HashMap()

        @JvmField
        val screenShake: SubAbility = ScreenShakeAbility

        @JvmStatic
        fun getSubAbility(name: String?): SubAbility? = sub_abilities_map[name]

        @JvmStatic
        fun screenShakeAction(times: Int): Action = Actions.delay(0f)

        @JvmStatic
        fun moveObj(cell: AreaCellActor?, dir: Constants.DIR, action: BasicAbility?) {
        }

        @JvmStatic
        fun throwProjectile(thrower: ObjActor, action: BasicAbility?, prj: ProjectileActor, spin: Boolean) {
        }

        @JvmStatic
        fun addTurnEffectToPlayerTeam(name: String, amount: Int, duration: Int, positive: Boolean) {
        }
    }
}
