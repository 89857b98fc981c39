/*
 * Fires a projectile from the acting actor toward the first cell of the target list and queues a
 * throwing animation that depends on what the actor holds. The projectile's colour comes from the
 * ability type. It is set to TOP, runs its own 0.5s lifecycle, and is ended again by
 * endActionSubAction at the tail of the actor's sequence. The actor animation has three branches
 * (inner-arm equip, equippable sprite without one, non-equippable sprite), each with its own sound
 * object.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.sprites.ObjSprites

object BasicCastAbility : SubAbility {

    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor
    ): Void? {
        val seq = SequenceAction()

        val area_computer = room.getModel().dungeon_status.area_computer

        val targetList = area_computer!!.getTargetList()
        val first_target = targetList.first

        val ability_type : Constants.ABILITY_TYPE?

        // The projectile colour follows the type of the ability being cast.
        ability_type = action.getAbilityType()

        val direction = to_act.model.getDirectionTo(first_target)

        // Any other type, including null, falls to else: blue again, but with 0.3 instead of 0.5
        // as the third argument.
        val prj = when(ability_type) {
            Constants.ABILITY_TYPE.ELEMENTAL -> ProjectileActor(
                null, null, 0.5f, Color.BLUE)
            Constants.ABILITY_TYPE.HOLY -> ProjectileActor(
                null, null, 0.5f,
                Color.WHITE)
            Constants.ABILITY_TYPE.UNHOLY -> ProjectileActor(
                null, null, 0.5f,
                Color.GRAY)
            else -> {ProjectileActor(
                null, null,
                0.3f, Color.BLUE)}
        }
        prj.setPosition(to_act.x, to_act.y, 30f)

        prj.model.setDirection(direction)

        // adjust direction for character
        val targeting_range
                =(action as Ability).getTargetingRange(to_act.model.selectedAction?.level ?: 1)

        // Only a positive targeting range turns the character; at 0 it keeps its facing.
        if(targeting_range > 0) {
            to_act.model.setDirection(direction)
        }

        prj.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
        prj.model.setActingAction(action)

        room.getCurrentRoom().addActor(prj)
        // The projectile's own lifecycle: start, wait 0.5s, then deactivate and end.
        prj.addAction(Actions.sequence(
            prj.startAction(),
            Actions.delay(0.5f),
            prj.deActivateAndEndAction())
        )

        // This is the angle the inner-arm equip swings to. A null first target falls back to the
        // actor's current facing.
        val target_to: Float = when (first_target) {
            null -> {
                to_act.model.direction.toDegree()
            }
            else -> {
                to_act.model.getDirectionTo(first_target).toDegree()
            }
        }
        val rotation_before: Float

        // put arm into the throwing position
        if ((to_act.model.inventory == null ) ||(to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v) == null)) {
            // Both no-equip branches run their sound and animation in parallel with a 2s delay, so
            // the projectile's end sub-action comes 2s later.
            if ((to_act.model.sprites as ObjSprites).isEquippable()) {
                seq.addAction(
                    Actions.sequence(
                        Actions.parallel(
                            to_act.moveArm1Action(0f, 8f, 0.1f, 0.3f),
                            to_act.moveArm2Action(0f, -3f, 0.2f, 0.3f),
                            Actions.run(BasicCastSound2),
                            to_act.animationAction(2, 1, 0f),
                            Actions.delay(2f)),
                        prj.endActionSubAction()))

            } else {

                seq.addAction(
                    Actions.sequence(
                        Actions.parallel(Actions.run(BasicCastSound3),
                            to_act.animationAction(2, 1, 0f),
                            Actions.delay(2f)),
                        prj.endActionSubAction()))

            }
        } else {
            // Saved so the equip can be swung back to where it started after the throw.
            rotation_before = to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).getRotation()

            // Start, move both arms with the cast sound, then swing the equip from rotation_before
            // to target_to in 0.1s while animating and ending. Next swing back in 0.2s, then end
            // the projectile. With rotation_before 400 and target_to 45, the return runs from 45
            // to 40, since both ends are taken mod 360.
            seq.addAction(
                Actions.sequence(
                    to_act.startAction(),
                    Actions.parallel(
                        to_act.moveArm1Action(0f, 8f, 0.1f, 0.3f),
                        to_act.moveArm2Action(0f, -3f, 0.2f, 0.3f),
                        Actions.run(BasicCastSound1)),
                    Actions.parallel(
                        to_act.animationAction(2, 1, 0f),
                        to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(
                            rotation_before, target_to, 0.1f),
                        to_act.deActivateAndEndAction()),
                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(
                        target_to % 360f, rotation_before % 360f, 0.2f),
                    prj.endActionSubAction()))
        }

        // As in the melee attack, the sequence plays later while the ability is recorded now.
        to_act.addAction(seq)
        to_act.model.setActingAction(action)

        return null
    }
}
