/*
 * Static hub for sub-abilities. A map resolves the names used in data to SubAbility singletons,
 * and a set of helpers is shared by many of them. The helpers build scene2d action sequences on
 * units and projectiles: camera shakes, one-step pushes and thrown projectiles. They also apply
 * turn effects to the whole party. moveObj keeps a shared set of cells that pushed units are still
 * sliding onto, so two pushes running at the same time never land on the same cell. Every helper
 * reads the running dungeon through Global, so a dungeon and current room must exist when they are
 * called.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.Team
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.ObjModel
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions
import com.bravedex.game.status.TurnEffect
import com.bravedex.game.utils.Randomizer

/**
 * The registry of every SubAbility by the name the data uses, and the steps several of them share.
 */
class SubAbilities {
    companion object {
        /**
         * Keys are the lowercase names found in ability data. Several keys can point to the same
         * singleton, and a name that is not here gives no sub-ability.
         */
        @JvmField
        val sub_abilities_map: HashMap<String, SubAbility> = hashMapOf(
            "move" to Move, "leap" to Leap, "charge" to ChargeSubAbility,
            "basic_attack" to BasicAttackAbility, "basic_right_attack" to BasicRightAttack,
            "punch" to PunchAttackAbility, "punch2" to Punch2AttackAbility, "spear_attack" to SpearAttack,
            "push" to PushAbility, "push_half" to PushHalfAbility, "rotate" to Rotate, "rotate_attack" to RotateAttack,
            "stomp" to Stomp, "scream" to Scream, "shoot_arrow" to BasicShootArrow,
            "basic_cast" to BasicCastAbility, "basic_cast_direction_reserve" to BasicCastDirectionReserve,
            "basic_attack_effect" to BasicAttackEffectAbility, "slash_effect" to BasicSlashAttackEffect,
            "bite_effect" to BiteEffect, "scratch_effect" to ScratchEffect, "rotating_attack_effect" to RotatingAttackEffect,
            "hit_effect" to HitEffect, "acid_hit" to AcidHitEffectAbility, "lightning_hit" to LightningHitEffect,
            "wooden_hit" to WoodenHitEffectSubAbility, "fire_hit" to FireHitEffect,
            "throw_dagger" to ThrowDaggerAbility, "throw_stone" to ThrowStone, "throw_red_stone" to ThrowRedStone,
            "throw_green_stone" to ThrowGreenStone, "throw_grey_stone" to ThrowGreyStone,
            "throw_red_potion" to ThrowRedPotion, "throw_green_potion" to ThrowGreenPotion,
            "throw_large_red_potion" to ThrowLargeRedPotion, "throw_large_green_potion" to ThrowLargeGreenPotion,
            "throw_bomb" to ThrowBombAbility, "throw_fire_bottle" to ThrowFireBottle,
            "throw_equip_weapon" to ThrowEquipWeaponAbility, "throw_weapon_straight" to ThrowWeaponStraightSubAbility,
            "throw_weapon_boomerang" to ThrowWeaponBoomerang, "drop_weapon" to EquipWeaponAbility,
            "throw_web" to ThrowWebActionSubAbility, "expend_web" to ExpendWebSubAbility, "hand" to HandSubAbility,
            "entangle" to EntangleProjectileSubAbility,
            "throw_selected_item" to ThrowSelectedItem, "throw_selected_item_straight" to ThrowSelectedItemStraight,
            "drop_selected_item" to SelectedItemAbility, "show_selected_item" to ShowSelectedItemAbility,
            "cast_fireball" to CastFireBallAbility, "cast_acid_blast" to CastAcidBlast, "acid_explosion" to AcidExplosionAbility,
            "cast_burn" to CastBurn, "cast_decay" to CastDecayAbility, "cast_energy_ray" to CastEnergyRayAbility,
            "cast_heal" to CastHealAbility, "cast_ice_wall" to CastIceWallAbility, "cast_inferno" to CastInfernoAbility,
            "cast_lightning" to CastLightningAbility, "chain_lightning" to ChainLightningSubAbility,
            "thunder_storm" to ThunderStormSubAbility, "unholy_explosion" to UnholyExplosionSubAbility,
            "poison_explode" to PoisonExplodeAbility, "explode" to ExplodeSubAbility, "charge_mana" to ChargeManaSubAbility,
            "cleanse" to CleanseSubAbility, "stun" to Stun, "restrict_resist_up" to RestrictResistUp,
            "attract" to AttractAbility, "move_attract" to MoveAttractSubAction, "move_back" to MoveBack,
            "move_scatter" to MoveScatterSubAction, "move_scatter_exclude_middle" to MoveScatterExcludeMiddle,
            "look_back" to LookBack, "suicide" to Suicide, "revive" to ReviveAction, "revive_ally" to ReviveAllySubAbility,
            "undead_revive" to UndeadReviveSubAbility, "steal_gold" to StealGoldSubAction,
            "steal_equipment" to StealEquipmentSubAction,
            "str_up_effect" to StrUpEffect, "str_down_effect" to StrDownEffect, "def_up_effect" to DefUpEffectSubAbility,
            "def_down_effect" to DefDownEffectSubAbility, "resist_up_effect" to ResistUpEffect,
            "resist_down_effect" to ResistDownEffect, "weaken_effect" to WeakenEffectSubAbility, "mute_effect" to MuteEffect,
            "positive_effect" to PositiveEffectAbility, "negative_effect" to NegativeEffectAbility,
            "negative_turn_effect" to NegativeTurnEffectAbility, "natural_resistance" to NaturalResistance,
            "inferno_trap" to InfernoTrap, "delay" to DelaySubAction, "screen_shake" to ScreenShakeAbility,
            "zoom_in" to ZoomInSubAction, "zoom_out" to ZoomOutSubAction,
            "max_hire_up" to MaxHireUpSubAction, "max_mana_up" to MaxManaUpSubAction,
            "blight_all" to BlightAll, "mute_all" to MuteAll, "damaging_prayer" to DamagingPrayerSubAbility,
            "damaging_whole_party" to DamagingWholePartySubAbility, "full_hp" to FullHPSubAction,
            "gain_exp" to GainExperienceSubAction, "lose_exp" to LoseExperienceSubAction,
            "half_gold" to HalfGoldSubAction, "double_gold" to DoubleGoldSubAction, "show_map" to ShowMapSubAction,
            "learn_ability" to LearnAbilitySubAction, "protect_all" to ProtectAllAbility,
            "protect_magic_all" to ProtectMagicAllAbility, "summon_company" to SummonCompanySubAction
        )

        /**
         * Shortcut to the screen-shake sub-ability, which is also registered under "screen_shake".
         */
        @JvmField
        val screenShake: SubAbility = ScreenShakeAbility

        /**
         * HashMap lookup: a null or unknown name returns null rather than throwing.
         */
        @JvmStatic
        fun getSubAbility(name: String?): SubAbility? = sub_abilities_map[name]

        /** The team of a unit: the player's, or the enemies of the current room. */
        @JvmStatic
        fun getTeamOf(model: ObjModel): Team? =
            if (model.team == 0) Global.getPlayerTeam() else Global.getCurrentRoom()?.enemyList

        /** Shakes the camera of the running dungeon up and down, times over. */
        @JvmStatic
        fun screenShakeAction(times: Int): Action {
            // Each round is up, down and up again, with 0.04 s between steps, so times = 3 gives a
            // 0.36 s sequence. times = 0 gives an empty sequence that ends at once.
            val seq = SequenceAction()
            repeat(times) {
                seq.addAction(Actions.run(ShakeCameraUp))
                seq.addAction(Actions.delay(.04f))
                seq.addAction(Actions.run(ShakeCameraDown))
                seq.addAction(Actions.delay(.04f))
                seq.addAction(Actions.run(ShakeCameraUpAgain))
                seq.addAction(Actions.delay(.04f))
            }
            return seq
        }

        /** cells that units pushed by moveObj are sliding onto */
        private val moving_to = HashSet<AreaCellModel>()

        /**
         * Pushes the unit on the cell one step in dir, unless its MOVE_RESIST resists: it slides
         * onto a free floor cell (the device there acts on it), or it bumps into what blocks the
         * way and both take the blow (MoveObjDamageRunnable). The ability waits for the move.
         */
        @JvmStatic
        fun moveObj(cell: AreaCellActor?, dir: Constants.DIR, action: BasicAbility?) {
            // Nothing happens when there is no current room or no unit on the given cell.
            val room = Global.getCurrentRoom() ?: return
            val target = cell?.let { room.getObjActor(it) } ?: return
            val model = target.model
            // Directions AB and BL never push, and dead units are not moved.
            if (dir == Constants.DIR.AB || dir == Constants.DIR.BL || model.isDead) return
            // MOVE_RESIST is used as a percentage chance. A unit with 30 resists about three
            // pushes in ten and only shows the "resist" text.
            if (Randomizer.hitInPercent(model.total_status.total_status.MOVE_RESIST.toFloat())) {
                target.showStatusChange(Assets.getBundle("resist"), ObjActor.NEUTRAL)
                return
            }
            // The direction's map vector gives the next cell. A unit at (3, 4) pushed by the
            // vector (1, 0) aims for (4, 4).
            val step = dir.toMapVector()
            val xx = model.xx + step.x.toInt()
            val yy = model.yy + step.y.toInt()
            val next_cell = room.getCellModel(xx, yy)
            val blocking = room.getObjActor(xx, yy)
            // The acting ability is set before either sequence, so whatever the push triggers is
            // tied to it.
            model.setActingAction(action)
            // A slide needs all of these: the unit is not an indestructible obstacle; no unit
            // blocks the way; the cell exists and is not already claimed by another push; it is
            // movable floor; and it has no device, or only a passable one. Anything else counts as
            // a bump.
            if (model.objType != Constants.OBJ_TYPE.OBS_INDEST && blocking == null && next_cell != null && next_cell !in moving_to
                && room.map.isMovableFloor(xx, yy) && (next_cell.device_model == null || next_cell.device_model.isPassable)) {
                // the cell is kept until the unit is on it, so a unit pushed into it meanwhile is blocked
                moving_to.add(next_cell)
                // The unit slides to the cell's screen point in 0.2 s and gives up its claim on
                // the cell. Only then does it take the cell in the grid, where
                // changeMapPositionSubAction also lets the device there react.
                target.addAction(Actions.sequence(
                    target.startAction(),
                    Actions.moveTo(room.map.toScreenX(xx, yy), room.map.toScreenY(xx, yy), 0.2f),
                    Actions.run { moving_to.remove(next_cell) },
                    target.changeMapPositionSubAction(room, xx, yy),
                    target.deActivateAndEndAction()))
            } else {
                // A bump moves the unit a little toward dir and back, and then
                // MoveObjDamageRunnable runs. When a wall or obstacle blocked the push, blocking
                // is null.
                target.addAction(Actions.sequence(
                    target.startAction(),
                    target.pulledAction(dir),
                    Actions.run(MoveObjDamageRunnable(target, blocking)),
                    target.deActivateAndEndAction()))
            }
        }

        /**
         * Throws prj from the thrower to the last cell of the target list: on a spinning arc, or
         * straight along the line; it lands with a hit sound, and the ability's hit follows.
         */
        @JvmStatic
        fun throwProjectile(thrower: ObjActor, action: BasicAbility?, prj: ProjectileActor, spin: Boolean) {
            // The destination is the last cell of the area computer's target list, so at least one
            // target must have been chosen before this is called.
            val room = Global.current_dungeon_group
            val target = room.model.dungeon_status.area_computer.targetList.last
            val to_x = room.currentMap.toScreenX(target.xx, target.yy)
            val to_y = room.currentMap.toScreenY(target.xx, target.yy)
            // The flight time grows with distance: a line distance of 5 gives 5 / 10 + 0.2 = 0.7
            // s.
            val duration = thrower.model.lineDistance(target) / 10f + 0.2f
            // The thrower turns to face the target before the projectile leaves.
            thrower.model.setDirection(thrower.model.getDirectionTo(target))
            // The projectile starts at the thrower's position, lifted 20 above its z.
            prj.setPosition(thrower.x, thrower.y, thrower.z + 20f)
            prj.model.setActingAction(action)
            room.currentRoom.addActor(prj)
            val flight: Action = if (spin) {
                // A spinning throw follows a parabola while turning 720 degrees, two full spins
                // over the same duration.
                Actions.parallel(ExtendedActions.moveToParabolic(to_x, to_y, 10f, duration), Actions.rotateBy(720f, duration))
            } else {
                // A straight throw does not spin. It is angled once along the line from thrower to
                // target, in degrees counter-clockwise from the x axis.
                prj.rotation = Vector2(to_x - thrower.x, to_y - thrower.y).angleDeg()
                ExtendedActions.moveTo3D(to_x, to_y, 10f, duration)
            }
            // Order of the projectile's actions: start, fly, play the hit sound when it lands,
            // deactivate, then end.
            prj.addAction(Actions.sequence(
                prj.startAction(),
                flight,
                Actions.run(PlayHitSoundRunnable),
                prj.deActivateAction(),
                prj.endActionSubAction()))
        }

        /**
         * The named turn effect on every living member of the player's team; a harmful one may be
         * resisted.
         */
        @JvmStatic
        fun addTurnEffectToPlayerTeam(name: String, amount: Int, duration: Int, positive: Boolean) {
            // An unknown effect name fails at once with a RuntimeException, before any member is
            // touched.
            val data = Assets.turn_effect_data_map[name] ?: throw RuntimeException("turn effect $name does not exist!")
            for (member in Global.getPlayerTeam().objs) {
                // Null members, members whose actor is not an ObjActor, and dead members are
                // skipped.
                val actor = member?.actor as? ObjActor ?: continue
                if (member.isDead) continue
                // Only harmful effects go through the resistance check, which is passed 100 as its
                // last argument. Helpful effects always land.
                if (!positive && Ability.isResisted(member, data, 100f)) {
                    actor.showStatusChange(Assets.getBundle("resist"), ObjActor.NEUTRAL)
                    continue
                }
                // amount is passed twice to the TurnEffect constructor. The effect's ability runs
                // on the unit before the effect joins its list.
                val turn_effect = TurnEffect(data, amount, amount, duration, null)
                turn_effect.executeEffectAbility(actor)
                actor.addTurnEffect(turn_effect)
            }
        }
    }
}
