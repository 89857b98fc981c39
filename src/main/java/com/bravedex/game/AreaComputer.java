/*
 * Works out where an ability can be aimed, what it would hit, and how the AI uses it. computeArea
 * must run first: it stores the room, caster and container, fills area and range_cells, and for
 * moves leaves the search's steps and parent grids behind. setTarget, setPreview and the AI
 * choosers then read that shared state through targetsOf. Cells are handled as AreaCellModel
 * objects, but search paths are packed as xx * 1000 + yy and unpacked with / and %, so a room must
 * be under 1000 cells along y. draw paints range_cells, then area, then preview, so each layer
 * covers the one before.
 */
package com.bravedex.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.abilities.SetDirectionAbility;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.UndeadReviveSubAbility;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.actors.dungeon.MapActor;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Targeting of the ability being used. computeArea finds the cells the caster may aim the chosen
 * ability at (area) and the cells it reaches (range_cells, shown faint); setTarget turns the
 * clicked cell into target_list (first = primary target, last = far end), target_center and, for
 * a move, target_path (destination first, first step last). Distances are grid steps
 * (|dx| + |dy|). The AI helpers pick cells for units that are not the player's.
 * Everything here is worked out again each time, so none of it is saved.
 */
public class AreaComputer implements Constants {
	/**
	 * The cells an aimed ability hits, in the order targetsOf adds them; refilled by setTarget,
	 * kept by hideArea.
	 */
	transient LinkedList<AreaCellModel> target_list = new LinkedList<AreaCellModel>();
	/**
	 * For a move, the cells from the destination back toward the caster, without the caster's own
	 * cell.
	 */
	transient LinkedList<AreaCellModel> target_path = new LinkedList<AreaCellModel>();
	/**
	 * The cell that was clicked; for LINE abilities it need not be in target_list.
	 */
	transient AreaCellModel target_center;
	/** cells the ability may be aimed at */
	transient ArrayList<AreaCellModel> area = new ArrayList<AreaCellModel>();
	/** cells within the ability's reach */
	transient ArrayList<AreaCellModel> range_cells = new ArrayList<AreaCellModel>();
	/** cells the aimed cell would hit, while the pointer is over a cell of the area */
	transient LinkedList<AreaCellModel> preview = new LinkedList<AreaCellModel>();
	/**
	 * Set by computeArea and search; every cell lookup here reads it, so nothing works before one
	 * of them has run.
	 */
	transient RoomGroup room;
	/**
	 * The unit the area was computed for; team checks and LINE directions are taken relative to
	 * it.
	 */
	transient ObjModel caster;
	/**
	 * Null after clear, which makes setTarget and setPreview do nothing until computeArea runs
	 * again.
	 */
	transient AbilityContainer container;
	/** steps and previous cell of the last search, indexed [xx][yy]; -1 = not reached */
	transient int[][] steps, parent;
	/** how much the cell chooseTargetCell returned helps */
	transient float chosen_score;

	public LinkedList<AreaCellModel> getTargetList() {
		return target_list;
	}

	public LinkedList<AreaCellModel> getTargetPath() {
		return target_path;
	}

	public AreaCellModel getTargetCenter() {
		return target_center;
	}

	public AbilityContainer getContainer() {
		return container;
	}

	/** Forgets the area and the targets. */
	public void clear() {
		area.clear();
		range_cells.clear();
		preview.clear();
		target_list.clear();
		target_path.clear();
		target_center = null;
		// Clearing the container turns setTarget and setPreview into no-ops until the next
		// computeArea.
		container = null;
	}

	/**
	 * The cells the caster can aim the container's ability at from where it stands; false when there
	 * are none. Built-in abilities aim at nothing, except Set_direction at the four cells around.
	 */
	public boolean computeArea(RoomGroup room, ObjModel caster, AbilityContainer container) {
		clear();
		this.room = room;
		this.caster = caster;
		this.container = container;
		// The caster's own cell; every range and direction below is measured from it.
		int cx = caster.getXX(), cy = caster.getYY();
		// Only Ability carries target and area types; any other action is built in.
		if (!(container.action instanceof Ability)) {
			if (container.action instanceof SetDirectionAbility) {
				for (DIR dir : new DIR[] {DIR.DL, DIR.DR, DIR.UR, DIR.UL}) {
					// Four neighbours, one per DIR from toMapVector; any that is not plain floor
					// is left out.
					addIfFloor(area, cx + (int) dir.toMapVector().x, cy + (int) dir.toMapVector().y);
				}
				range_cells.addAll(area);
			}
			// Built-ins other than Set_direction leave the area empty, so the result is false.
			return !area.isEmpty();
		}
		Ability ability = (Ability) container.action;
		int level = container.getLevel();
		int max = ability.getTargetingRange(level), min = ability.getMinRange(level);
		// A non-self ability with no range still reaches the adjacent cells: max 0 becomes 1, so
		// only cells at distance 1 (and 0 if min allows) qualify.
		if (max <= 0 && ability.target_type != Ability.TARGET_TYPE.SELF) max = 1;
		switch (ability.target_type) {
		case SELF:
			addIfFloor(area, cx, cy);
			range_cells.addAll(area);
			break;
		case MOVE:
			// AI movers search carefully, keeping off harmful devices and doors; player-controlled
			// units do not.
			search(room, caster, cx, cy, max, caster.getControlled() != CONTROLLED.PLAYER);
			for (int xx = 0; xx < steps.length; xx++) {
				for (int yy = 0; yy < steps[xx].length; yy++) {
					// steps > 0 leaves out the caster's cell (0) and unreached cells (-1).
					// Occupied cells stay out of the area even though allies may be passed
					// through.
					if (steps[xx][yy] > 0 && room.getObjActor(xx, yy) == null) {
						area.add(room.getCellModel(xx, yy));
					}
				}
			}
			range_cells.addAll(area);
			break;
		default:
			int[] size = room.getModel().getRoomSize();
			for (int xx = 0; xx < size[0]; xx++) {
				for (int yy = 0; yy < size[1]; yy++) {
					// Example: with min 2 and max 3, a cell two right and one up (d = 3) is in
					// range, but an adjacent cell (d = 1) is not.
					int d = Math.abs(xx - cx) + Math.abs(yy - cy);
					if (d < min || d > max || !isFloor(room, xx, yy)) continue;
					// LINE abilities only reach cells in the caster's row or column with floor all
					// the way there.
					if (ability.area_type == Ability.AREA_TYPE.LINE && !inClearLine(room, cx, cy, xx, yy)) continue;
					// Every cell within reach is shown faintly, aimable or not.
					range_cells.add(room.getCellModel(xx, yy));
					// Only the cells that pass the target-type check can be clicked.
					if (isAimable(ability, xx, yy)) area.add(room.getCellModel(xx, yy));
				}
			}
		}
		return !area.isEmpty();
	}

	/** Whether the ability of the area may be aimed at the floor cell (xx, yy). */
	boolean isAimable(Ability ability, int xx, int yy) {
		// Null when the cell holds no actor; only UNIT and EMPTY_CELL depend on it.
		ObjActor unit = room.getObjActor(xx, yy);
		switch (ability.target_type) {
		case UNIT:
			return unit != null && isOfTeam(ability.target_team, unit.getModel());
		case EMPTY_CELL:
			AreaCellModel cell = room.getCellModel(xx, yy);
			// An empty cell here has no actor, no device and is not blocked.
			return unit == null && cell.device_model == null && !cell.is_blocked;
		default:
			// Other target types (e.g. any floor cell) can be aimed at every floor cell in range.
			return true;
		}
	}

	/** Whether a unit belongs to the side the ability is aimed at, seen from the caster. */
	boolean isOfTeam(Ability.TARGET_TEAM team, ObjModel unit) {
		// Dead units and null never count, whatever the team rule.
		if (unit == null || unit.isDead()) return false;
		switch (team) {
		case ENEMY:
			return unit.getTeam() != caster.getTeam();
		case ALLY:
			return unit.getTeam() == caster.getTeam();
		default:
			return true;
		}
	}

	/** Stops showing the area; the targets stay for the ability that runs. */
	public void hideArea() {
		// target_list, target_path, target_center and container are left as they are, so the
		// chosen ability can still read its targets.
		area.clear();
		range_cells.clear();
		preview.clear();
	}

	public boolean isInArea(int xx, int yy) {
		// A linear scan over the area; the list is rebuilt on each computeArea.
		for (AreaCellModel cell : area) {
			if (cell.getXX() == xx && cell.getYY() == yy) return true;
		}
		return false;
	}

	/**
	 * Aims the ability of the area at a cell of it: fills target_list, target_center and, for a
	 * move, target_path. False when the cell is not in the area.
	 */
	public boolean setTarget(int xx, int yy) {
		// Rejects clicks outside the area and calls made after clear.
		if (container == null || !isInArea(xx, yy)) return false;
		AreaCellModel cell = room.getCellModel(xx, yy);
		target_list.clear();
		target_path.clear();
		target_center = cell;
		targetsOf(cell, target_list);
		if (container.action instanceof Ability && ((Ability) container.action).target_type == Ability.TARGET_TYPE.MOVE) {
			// Follows the parent links of the search from the clicked cell back to the caster.
			// Example: caster at (2,2), target (2,4) reached through (2,3): at = 2004 then 2003,
			// and it stops at 2002, so the path is (2,4),(2,3).
			for (int at = xx * 1000 + yy; at != caster.getXX() * 1000 + caster.getYY(); at = parent[at / 1000][at % 1000]) {
				target_path.add(room.getCellModel(at / 1000, at % 1000));
			}
		}
		return true;
	}

	/** Shows what aiming at the cell would hit; a cell outside the area shows nothing. */
	public void setPreview(int xx, int yy) {
		preview.clear();
		// Uses the same targetsOf as setTarget, so the preview matches what the ability will hit.
		if (container != null && isInArea(xx, yy)) targetsOf(room.getCellModel(xx, yy), preview);
	}

	/** The cells hit when the ability is aimed at the cell, the cell first. */
	void targetsOf(AreaCellModel cell, LinkedList<AreaCellModel> list) {
		// The aimed cell always comes first, except for LINE, which empties the list and rebuilds
		// it.
		list.add(cell);
		// Built-in actions hit only the aimed cell.
		if (!(container.action instanceof Ability)) return;
		Ability ability = (Ability) container.action;
		// The area size is per level, so the same ability can grow with its level.
		int size = ability.getAreaSize(container.getLevel());
		int xx = cell.getXX(), yy = cell.getYY();
		switch (ability.area_type) {
		case CROSS:
			// Size 2 gives the centre plus two cells in each of the four directions: up to 9
			// cells, fewer where a cell is not floor.
			for (int k = 1; k <= size; k++) {
				for (DIR dir : new DIR[] {DIR.DL, DIR.DR, DIR.UR, DIR.UL}) {
					addIfFloor(list, xx + k * (int) dir.toMapVector().x, yy + k * (int) dir.toMapVector().y);
				}
			}
			break;
		case SQUARE:
			for (int k = 1; k <= size; k++) {
				for (int dx = -k; dx <= k; dx++) {
					for (int dy = -k; dy <= k; dy++) {
						// Each k adds the ring of cells at Chebyshev distance k. With size 1 that
						// gives a 3 × 3 block of 9 cells, and with size 2 a 5 × 5 block.
						if (Math.max(Math.abs(dx), Math.abs(dy)) == k) addIfFloor(list, xx + dx, yy + dy);
					}
				}
			}
			break;
		case LINE: {
			list.clear();
			// The direction runs from the caster toward the aimed cell; the caster's facing is
			// passed as the fallback.
			DIR dir = DIR.getDIR(caster.getXX(), caster.getYY(), xx, yy, caster.getDirection());
			// a line aimed at an empty cell (a charge) ends there, any other runs its size
			int length = size > 0 && ability.target_type != Ability.TARGET_TYPE.EMPTY_CELL ? size : caster.getOneDistance(cell);
			int lx = caster.getXX(), ly = caster.getYY();
			for (int k = 0; k < length; k++) {
				lx += (int) dir.toMapVector().x;
				ly += (int) dir.toMapVector().y;
				// The first non-floor cell ends the line, so walls stop it.
				if (!isFloor(room, lx, ly)) break;
				list.add(room.getCellModel(lx, ly));
			}
			// Keeps the list from being empty when even the first step is a wall.
			if (list.isEmpty()) list.add(cell);
			break;
		}
		case CHAIN:
			AreaCellModel last = cell;
			for (int k = 0; k < size; k++) {
				AreaCellModel next = null;
				// Starting at 4 with a strict < means each jump reaches a unit at most 3 cells
				// from the previous hit.
				int best = 4;
				for (ObjActor unit : unitsOfRoom()) {
					AreaCellModel at = room.getCellModel(unit.getModel().getXX(), unit.getModel().getYY());
					int d = unit.getModel().getOneDistance(last);
					// The caster and cells already hit are skipped, so a chain never bounces back
					// to a target.
					if (unit.getModel() != caster && d < best && !list.contains(at) && isOfTeam(ability.target_team, unit.getModel())) {
						best = d;
						next = at;
					}
				}
				// The chain stops early when no eligible unit is close enough; size is only the
				// most it can jump.
				if (next == null) break;
				list.add(next);
				last = next;
			}
			break;
		case ALL_ENEMIES:
		case ALL_ALLIES:
			for (ObjActor unit : unitsOfRoom()) {
				ObjModel model = unit.getModel();
				boolean ally = model.getTeam() == caster.getTeam();
				// Only CHAR units count; the area type alone picks the side, so the aimed cell is
				// hit as well even when it is not one of them.
				if (model.getObjType() == OBJ_TYPE.CHAR && ally == (ability.area_type == Ability.AREA_TYPE.ALL_ALLIES)) {
					AreaCellModel at = room.getCellModel(model.getXX(), model.getYY());
					// Skips the aimed cell when it is already at the head of the list.
					if (!list.contains(at)) list.add(at);
				}
			}
			break;
		default:
			break;
		}
	}

	/** The living units of the room's grid. */
	ArrayList<ObjActor> unitsOfRoom() {
		ArrayList<ObjActor> units = new ArrayList<ObjActor>();
		int[] size = room.getModel().getRoomSize();
		for (int xx = 0; xx < size[0]; xx++) {
			for (int yy = 0; yy < size[1]; yy++) {
				ObjActor unit = room.getObjActor(xx, yy);
				// Dead units are left out, so the AI and the area types never pick them.
				if (unit != null && !unit.getModel().isDead()) units.add(unit);
			}
		}
		return units;
	}

	void addIfFloor(java.util.List<AreaCellModel> list, int xx, int yy) {
		if (isFloor(room, xx, yy)) list.add(room.getCellModel(xx, yy));
	}

	/** A plain floor cell of the room (no wall, no door). */
	public static boolean isFloor(RoomGroup room, int xx, int yy) {
		int[] size = room.getModel().getRoomSize();
		if (xx < 0 || yy < 0 || xx >= size[0] || yy >= size[1]) return false;
		AreaCellModel cell = room.getCellModel(xx, yy);
		return cell != null && cell.floor != null && cell.floor.floor_type == Floor.FloorType.FLOOR;
	}

	/** A cell a unit may step on: floor or open door, not blocked, no device that stops units. */
	public static boolean isWalkable(RoomGroup room, int xx, int yy) {
		int[] size = room.getModel().getRoomSize();
		if (xx < 0 || yy < 0 || xx >= size[0] || yy >= size[1]) return false;
		AreaCellModel cell = room.getCellModel(xx, yy);
		// Any floor type other than WALL can be walked, so open doors count; locked doors and
		// impassable devices do not.
		return cell != null && cell.floor != null && cell.floor.floor_type != Floor.FloorType.WALL && !cell.is_blocked
				&& !cell.is_locked_door && (cell.device_model == null || cell.device_model.isPassable());
	}

	/** Whether (xx, yy) lies on a straight row or column from (cx, cy) with floor all the way. */
	static boolean inClearLine(RoomGroup room, int cx, int cy, int xx, int yy) {
		// Diagonal offsets are never a clear line.
		if (cx != xx && cy != yy) return false;
		int sx = Integer.signum(xx - cx), sy = Integer.signum(yy - cy);
		// Only the cells strictly between the two ends are checked; the caller checks the end cell
		// itself.
		for (int x = cx + sx, y = cy + sy; x != xx || y != yy; x += sx, y += sy) {
			if (!isFloor(room, x, y)) return false;
		}
		return true;
	}

	/**
	 * Breadth-first search of the cells the mover reaches in at most max_steps steps from (fx, fy),
	 * filling steps and parent. It passes over units of its own team (they step aside) but not
	 * over others; the AI also keeps off doors and harmful devices.
	 */
	void search(RoomGroup room, ObjModel mover, int fx, int fy, int max_steps, boolean careful) {
		this.room = room;
		int[] size = room.getModel().getRoomSize();
		// New grids for every search, so the last search's steps and parent replace the earlier
		// ones.
		steps = new int[size[0]][size[1]];
		parent = new int[size[0]][size[1]];
		// parent is not filled: it is only read for cells whose steps value is 0 or more.
		for (int[] column : steps) java.util.Arrays.fill(column, -1);
		LinkedList<int[]> queue = new LinkedList<int[]>();
		steps[fx][fy] = 0;
		queue.add(new int[] {fx, fy});
		while (!queue.isEmpty()) {
			int[] at = queue.removeFirst();
			// Cells at the step limit are kept but not expanded, so nothing beyond max_steps is
			// reached.
			if (steps[at[0]][at[1]] >= max_steps) continue;
			for (DIR dir : new DIR[] {DIR.DL, DIR.DR, DIR.UR, DIR.UL}) {
				int nx = at[0] + (int) dir.toMapVector().x, ny = at[1] + (int) dir.toMapVector().y;
				// A cell already reached was reached in fewer or equal steps, since the queue is
				// first in, first out.
				if (!isWalkable(room, nx, ny) || steps[nx][ny] >= 0) continue;
				ObjActor unit = room.getObjActor(nx, ny);
				// Blocked by any non-CHAR object and by units of other teams; allied characters
				// can be passed through.
				if (unit != null && (unit.getModel().getTeam() != mover.getTeam() || unit.getModel().getObjType() != OBJ_TYPE.CHAR)) continue;
				AreaCellModel cell = room.getCellModel(nx, ny);
				if (careful && cell.device_model != null && (cell.device_model.isHarzardeous() || cell.device_model instanceof DoorModel)) continue;
				steps[nx][ny] = steps[at[0]][at[1]] + 1;
				// Packed as x * 1000 + y, which setTarget and chooseMoveCell unpack.
				parent[nx][ny] = at[0] * 1000 + at[1];
				queue.add(new int[] {nx, ny});
			}
		}
	}

	// ------------------------------------------------------------------ the AI

	/** A living unit of another team with a side (team 0 and up), that the AI fights. */
	public static boolean isOpponent(ObjModel unit, ObjModel other) {
		// Teams below 0 are never opponents, whatever the unit's own team.
		return other != null && !other.isDead() && other.getTeam() >= 0 && other.getTeam() != unit.getTeam()
				&& other.getObjType() == OBJ_TYPE.CHAR;
	}

	/** Grid steps from (xx, yy) to the nearest opponent of the unit; a large number when none. */
	int distanceToOpponent(ObjModel unit, int xx, int yy) {
		// 1000 stands for "no opponent"; chooseMoveCell tests for it.
		int best = 1000;
		for (ObjActor other : unitsOfRoom()) {
			if (isOpponent(unit, other.getModel())) {
				best = Math.min(best, Math.abs(other.getModel().getXX() - xx) + Math.abs(other.getModel().getYY() - yy));
			}
		}
		return best;
	}

	/**
	 * The best cell for the unit to aim the container's ability at from where it stands, or null
	 * when aiming it helps nothing: attacks count the opponents hit against the allies hit, ALLY
	 * abilities the allies hit (wounded ones twice); an attack does not count its caster; raising
	 * the undead counts the dead undead of the unit's team, each more than a heal.
	 */
	public float getChosenScore() {
		// Only meaningful right after chooseTargetCell; it is 0 when that returned null.
		return chosen_score;
	}

	/**
	 * Returns the highest-scoring cell of the area, or null. Each cell gets a score from what
	 * targetsOf would hit, plus a small random amount; the best score is stored in chosen_score.
	 * Undead-raising abilities are handled before the area is scored.
	 */
	public AreaCellModel chooseTargetCell(RoomGroup room, ObjModel unit, AbilityContainer container) {
		if (!(container.action instanceof Ability) || !computeArea(room, unit, container)) return null;
		Ability ability = (Ability) container.action;
		// Helping abilities score allies, including the caster; all others score opponents and
		// count allies against them.
		boolean helps = ability.target_team == Ability.TARGET_TEAM.ALLY || "assist".equals(ability.ai_type);
		AreaCellModel best = null;
		float best_score = 0;
		chosen_score = 0;
		if (ability.motion.end_motions.contains(UndeadReviveSubAbility.INSTANCE)) {
			for (ObjModel member : SubAbilities.getTeamOf(unit).getObjs()) {
				if (member != null && member.isDead() && member.getJob().char_type == CHAR_TYPE.UNDEAD) chosen_score += 4;
			}
			// Aims at the caster's own cell; score 4 per dead undead team member, so one corpse is
			// worth 4.
			return chosen_score > 0 ? room.getCellModel(unit.getXX(), unit.getYY()) : null;
		}
		LinkedList<AreaCellModel> hit = new LinkedList<AreaCellModel>();
		for (AreaCellModel cell : area) {
			hit.clear();
			targetsOf(cell, hit);
			// Up to 0.1 of random noise breaks ties between cells of equal score.
			float score = Randomizer.nextFloat() * 0.1f;
			for (AreaCellModel at : hit) {
				ObjActor other = room.getObjActor(at.getXX(), at.getYY());
				if (other == null || other.getModel().isDead() || (other.getModel() == unit && !helps)) continue;
				ObjModel model = other.getModel();
				if (helps) {
					// A hit ally below 80% HP is worth 2, any other 0.5; two healthy allies reach
					// exactly 1.0.
					if (model.getTeam() == unit.getTeam()) score += model.total_status.getCurrentHPRatio() < 0.8f ? 2 : 0.5f;
				} else if (isOpponent(unit, model)) {
					// Worth 1 plus the missing share of HP: an opponent at 40% HP adds 1.6.
					score += 1 + (1 - model.total_status.getCurrentHPRatio());
				} else if (model.getTeam() == unit.getTeam()) {
					// Each ally caught in an attack costs 1.5, so hitting one opponent and one
					// ally scores at most 0.5 before noise and is not chosen.
					score -= 1.5f;
				}
			}
			// A cell must score at least 1 to be worth using; otherwise the result stays null.
			if (score >= 1 && score > best_score) {
				best_score = chosen_score = score;
				best = cell;
			}
		}
		return best;
	}

	/**
	 * Where the unit walks with its move ability, or null to stay: a melee unit toward the nearest
	 * opponent, a ranged unit to a cell at keep_distance from the opponents, an assist unit toward
	 * its most wounded ally, and a fleeing unit as far from the opponents as it gets.
	 */
	public AreaCellModel chooseMoveCell(RoomGroup room, ObjModel unit, AbilityContainer move, int keep_distance) {
		if (!computeArea(room, unit, move)) return null;
		ArrayList<AreaCellModel> reachable = new ArrayList<AreaCellModel>(area);
		int here = distanceToOpponent(unit, unit.getXX(), unit.getYY());
		// With no opponent in the room, the unit does not move.
		if (here >= 1000) return null;
		AreaCellModel best = null;
		float best_score = Float.MAX_VALUE;
		if (unit.isFleeing() || unit.isRangedUnit() || unit.isAssistUnit()) {
			ObjModel ward = unit.isAssistUnit() && !unit.isFleeing() ? mostWoundedAlly(unit) : null;
			for (AreaCellModel cell : reachable) {
				int d = distanceToOpponent(unit, cell.getXX(), cell.getYY());
				// Lower is better. Fleeing picks the cell farthest from opponents. A ranged unit
				// wanting keep_distance 3 scores a cell at d 3, two steps away, as 0.2, and a cell
				// at d 1 as 4.x.
				float score = unit.isFleeing() ? -d : Math.abs(d - keep_distance) * 2 + unit.getOneDistance(cell) * 0.1f;
				// An assist unit also wants to be near its ward and pays 10 for ending next to an
				// opponent.
				if (ward != null) score += ward.getOneDistance(cell) + (d < 2 ? 10 : 0);
				if (score < best_score) {
					best_score = score;
					best = cell;
				}
			}
			// Staying scored the same way, with no travel cost, so it only moves when a cell is
			// strictly better.
			float stay = unit.isFleeing() ? -here : Math.abs(here - keep_distance) * 2;
			if (ward != null) stay += ward.getOneDistance(room.getCellModel(unit.getXX(), unit.getYY())) + (here < 2 ? 10 : 0);
			return best_score < stay ? best : null;
		}
		// Already adjacent to an opponent: the melee unit stays.
		if (here <= 1) return null;
		// melee: the first reachable cell on the shortest way to a cell beside an opponent
		search(room, unit, unit.getXX(), unit.getYY(), 1000, true);
		// Saved apart, so the path read below cannot be changed by any later search.
		int[][] far = steps, far_parent = parent;
		int goal = -1, goal_steps = Integer.MAX_VALUE;
		for (ObjActor other : unitsOfRoom()) {
			if (!isOpponent(unit, other.getModel())) continue;
			for (DIR dir : new DIR[] {DIR.DL, DIR.DR, DIR.UR, DIR.UL}) {
				int nx = other.getModel().getXX() + (int) dir.toMapVector().x, ny = other.getModel().getYY() + (int) dir.toMapVector().y;
				// Free, walkable cells beside any opponent; far > 0 leaves out unreached cells and
				// the unit's own cell; the fewest steps win.
				if (isWalkable(room, nx, ny) && far[nx][ny] > 0 && far[nx][ny] < goal_steps && room.getObjActor(nx, ny) == null) {
					goal_steps = far[nx][ny];
					goal = nx * 1000 + ny;
				}
			}
		}
		if (goal < 0) {
			// no free cell beside an opponent: as close as the move reaches
			for (AreaCellModel cell : reachable) {
				int d = distanceToOpponent(unit, cell.getXX(), cell.getYY());
				// Only cells nearer than where the unit stands are taken, so with no progress it
				// stays.
				if (d < here && d < best_score) {
					best_score = d;
					best = cell;
				}
			}
		} else {
			// Walks from the goal back toward the unit; the first cell of this move's area met is
			// the farthest reachable point of the path.
			for (int at = goal; at != unit.getXX() * 1000 + unit.getYY(); at = far_parent[at / 1000][at % 1000]) {
				AreaCellModel cell = room.getCellModel(at / 1000, at % 1000);
				if (reachable.contains(cell)) {
					best = cell;
					break;
				}
			}
		}
		return best;
	}

	ObjModel mostWoundedAlly(ObjModel unit) {
		ObjModel ward = null;
		for (ObjActor other : unitsOfRoom()) {
			ObjModel model = other.getModel();
			// Picks the allied character, other than the unit itself, with the lowest HP ratio;
			// null when it has no ally.
			if (model != unit && model.getTeam() == unit.getTeam() && model.getObjType() == OBJ_TYPE.CHAR
					&& (ward == null || model.total_status.getCurrentHPRatio() < ward.total_status.getCurrentHPRatio())) {
				ward = model;
			}
		}
		return ward;
	}

	// ------------------------------------------------------------------ drawing

	static final Color RANGE_COLOR = new Color(1, 1, 1, 0.2f), AREA_COLOR = new Color(0.3f, 0.8f, 1, 0.45f),
			PREVIEW_COLOR = new Color(1, 0.3f, 0.2f, 0.6f);

	/**
	 * Draws the reach, the aimable cells and the preview of the hit cells on the map, whose origin
	 * is at (x, y).
	 */
	public void draw(Batch batch, MapActor map, float x, float y) {
		// Nothing is drawn until the "area_cell" sprite is loaded or when there is no map.
		TextureRegionSprites mark = Assets.texture_region_sprites_map.get("area_cell");
		if (mark == null || map == null) return;
		drawCells(batch, map, mark, range_cells, RANGE_COLOR, x, y);
		drawCells(batch, map, mark, area, AREA_COLOR, x, y);
		drawCells(batch, map, mark, preview, PREVIEW_COLOR, x, y);
	}

	void drawCells(Batch batch, MapActor map, TextureRegionSprites mark, java.util.List<AreaCellModel> cells, Color color, float x, float y) {
		float w = mark.getWidth(), h = mark.getHeight();
		for (AreaCellModel cell : cells) {
			// The mark is centred on the cell's screen position, offset by the map origin.
			mark.draw(batch, x + map.toScreenX(cell.getXX(), cell.getYY()) - w / 2, y + map.toScreenY(cell.getXX(), cell.getYY()) - h / 2, w, h, color);
		}
	}

	/** Whether a built-in ability waits for a cell before it runs. */
	public static boolean needsTarget(BasicAbility action) {
		// Other built-ins run straight away without an area.
		return action instanceof Ability || action instanceof SetDirectionAbility;
	}
}
