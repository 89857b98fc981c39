/*
 * Checks that a run saved through Global comes back through Global.loadGame or
 * SaveAndLoader.loadGame with the same visible state. Each test starts with no saved game, builds
 * a run with newRun, then saves and reloads it. describe turns the rooms, position, gold, items
 * and members into one string, so a run built fresh from the file can be compared by value with
 * the run that was saved. The tests also cover a temp save laid over a full save, a file written
 * by the legacy Kryo, an unreadable file, and mercenary equipment reached through reflection.
 */
package com.bravedex.game.saveAndLoader;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.MercShopModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.actors.tables.BasicInventory;
import com.bravedex.game.actors.tables.Slot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.*;

/** Saving a run and continuing it: the full save, the temp save laid over it and saves of older versions. */
class SaveAndLoaderTest extends GameTest {

	@BeforeEach
	void noSaves() {
		// Runs before every test, so no file written by an earlier test can be what a later
		// loadGame reads.
		Global.deleteSavedGame();
	}

	/** A new run with the party hurt, some gold and one item fewer in the shared inventory. */
	static DungeonModel newRun() {
		// The new group is not kept; the lines below read the player team and the model back from
		// Global.
		new DungeonGroup(new DungeonSeed(false));
		Team party = Global.getPlayerTeam();
		// These changes (HP minus 3, gold plus 123, first shared slot removed) make the saved run
		// differ from what the dungeon was generated with, so a load that only regenerated would
		// fail the comparison.
		party.getObjs().get(0).total_status.current_hp -= 3;
		party.increaseGold(123);
		party.getInventory().popSlot(0);
		return Global.current_dungeon_model;
	}

	/** What the player sees of a run: the rooms, where the party is, its members, HP, equipment and items. */
	static String describe(DungeonModel model) {
		StringBuilder text = new StringBuilder();
		for (RoomModel[][] plane : model.room_models) {
			for (RoomModel[] row : plane) {
				for (RoomModel room : row) {
					// The room grid is sparse, so null cells are skipped; each room adds its
					// coordinates, type and visited flag with no separators between them.
					if (room != null) text.append(room.xxx).append(room.yyy).append(room.zzz).append(room.room_type).append(room.isVisited()).append(' ');
				}
			}
		}
		DungeonModel.DungeonStatus status = model.dungeon_status;
		text.append("\nat ").append(status.room_xxx).append(status.room_yyy).append(status.room_zzz);
		Team party = status.team_lists[0];
		text.append(" gold ").append(party.getGold()).append(" items").append(items(party.getInventory()));
		for (ObjModel member : party.getObjs()) {
			text.append('\n').append(member.getJob().job_name).append(" lv ").append(member.level).append(" hp ").append(member.total_status.current_hp)
					.append(" at ").append(member.xx).append(',').append(member.yy).append(" effects ").append(member.turn_effect_list.size());
			// Every member has five equipping slots, each written as the item name or "-".
			for (int i = 0; i < 5; i++) {
				Slot slot = member.getInventory().getEquippingSlot(i);
				text.append(' ').append(slot.getEquipModel() != null ? slot.getEquipModel().getName() : "-");
			}
		}
		return text.toString();
	}

	static String items(BasicInventory inventory) {
		StringBuilder text = new StringBuilder();
		// The loop stops at the first null slot, so getSlot is expected to return null past the
		// last slot; empty slots before that add nothing.
		for (int i = 0; inventory.getSlot(i) != null; i++) {
			Slot slot = inventory.getSlot(i);
			if (slot.getEquipModel() != null) text.append(' ').append(slot.getEquipModel().getName()).append('x').append(slot.getEquipModel().getQuantity());
		}
		return text.toString();
	}

	@Test
	void aGeneratedDungeonComesBackWithItsRoomsPartyHpAndItems() {
		DungeonModel saved = newRun();
		String expected = describe(saved);
		assertTrue(Global.saveToFile());
		assertTrue(Global.loadGame());

		DungeonModel loaded = Global.current_dungeon_model;
		// A different object shows that the equal description came from the file and not from the
		// model already in memory.
		assertNotSame(saved, loaded);
		assertEquals(expected, describe(loaded));
		assertSame(loaded, Global.current_dungeon_group.getModel());
		assertSame(loaded.dungeon_status.team_lists[0], Global.getPlayerTeam());
		for (ObjModel member : Global.getPlayerTeam().getObjs()) {
			// Each loaded member's actor must point back to that same model and sit in the current
			// room group.
			assertSame(member, member.getActor().getModel());
			assertSame(Global.getCurrentRoom(), member.getActor().getParent());
		}
	}

	@Test
	void theTempSaveIsLaidOverTheFullSave() {
		DungeonModel saved = newRun();
		Global.saveToFile();
		ObjModel hero = Global.getPlayerTeam().getObjs().get(0);
		hero.total_status.current_hp -= 2;
		Global.getPlayerTeam().increaseGold(7);
		// The expected text already holds the extra 2 HP lost and 7 gold, which only the temp save
		// has, so a match proves the temp save was applied on top of the full one.
		String expected = describe(saved);
		Global.saveToMemory();
		assertTrue(Gdx.files.local("save_temp.sav").exists());

		assertTrue(Global.loadGame());
		DungeonModel loaded = Global.current_dungeon_model;
		assertEquals(expected, describe(loaded));
		DungeonModel.DungeonStatus status = loaded.dungeon_status;
		// The current room must be the same object as the grid entry, not a separate copy.
		assertSame(status.current_room_model, loaded.room_models[status.room_xxx][status.room_yyy][status.room_zzz]);

		// a later full save holds all of it, so the older temp save is no longer laid over it
		Global.saveToFile();
		assertFalse(Gdx.files.local("save_temp.sav").exists());
	}

	@Test
	void aTempSaveFromAnotherRoomLeavesNoPartyInTheFullSavesRoom() {
		DungeonModel saved = newRun();
		Global.saveToFile();
		DungeonModel.DungeonStatus status = saved.dungeon_status;
		int xx = status.room_xxx, yy = status.room_yyy, zz = status.room_zzz;
		DoorActor door = null;
		// Tries sides 0, 1, 2 and so on until a door is found, so the start room needs at least
		// one door.
		for (int side = 0; door == null; side++) door = Global.current_dungeon_group.current_map.getDoor(side);
		// a move by the move map, written as the temp save
		Global.current_dungeon_group.setRoom(door.getModel().next_xxx, door.getModel().next_yyy, true);
		Global.saveToMemory();

		assertTrue(Global.loadGame());
		RoomGroup left = Global.current_dungeon_group.rooms[xx][yy][zz];
		// Scans every cell of the room the party left; a team 0 unit there would mean the full
		// save's party was restored next to the party that the temp save moved.
		for (int cx = 0; cx < left.getModel().getRoomSize()[0]; cx++) {
			for (int cy = 0; cy < left.getModel().getRoomSize()[1]; cy++) {
				ObjActor unit = left.getObjActor(cx, cy);
				assertFalse(unit != null && unit.getModel().getTeam() == 0, "a copy of the party at " + cx + "," + cy);
			}
		}
	}

	@Test
	void aSaveWithoutFieldVersionsIsReadByTheLegacyLoader() throws Exception {
		DungeonModel saved = newRun();
		String expected = describe(saved);
		SaveAndLoader loader = new SaveAndLoader();
		loader.initializeLegacyLoader();
		// Writes the model with kryo_legacy straight to the save file in local storage, bypassing
		// saveToFile, so loadGame must still accept this older form.
		Output output = new Output(new FileOutputStream(Gdx.files.getLocalStoragePath() + Global.SAVE_FILE_NAME));
		loader.kryo_legacy.writeObject(output, saved);
		output.close();

		assertTrue(loader.loadGame(Global.SAVE_FILE_NAME));
		assertNotSame(saved, Global.current_dungeon_model);
		assertEquals(expected, describe(Global.current_dungeon_model));
	}

	@Test
	void aFileThatNeitherLoaderReadsLeavesTheRunAsItWas() {
		DungeonModel running = newRun();
		// Plain text overwrites the save; loadGame has to return false and keep the running model
		// in Global.
		Gdx.files.local(Global.SAVE_FILE_NAME).writeString("not a save", false);
		assertFalse(Global.loadGame());
		assertSame(running, Global.current_dungeon_model);
	}

	@Test
	void theMercenariesOfAShopComeBackWithTheirEquipment() throws Exception {
		newRun();
		Global.saveToFile();
		assertTrue(Global.loadGame());
		int equipment = 0;
		for (RoomGroup[][] plane : Global.current_dungeon_group.rooms) {
			for (RoomGroup[] row : plane) {
				for (RoomGroup room : row) {
					for (int xx = 0; room != null && xx < room.getModel().getRoomSize()[0]; xx++) {
						for (int yy = 0; yy < room.getModel().getRoomSize()[1]; yy++) {
							AreaCellModel cell = room.getCellModel(xx, yy);
							if (cell == null || !(cell.device_model instanceof MercShopModel)) continue;
							// merc_shop and merc_slots are private, so they are read with field;
							// an empty slot is null and is skipped.
							for (Object slot : (Object[]) field(field(cell.device_model, "merc_shop"), "merc_slots")) {
								ObjModel merc = slot != null ? (ObjModel) field(slot, "obj_model") : null;
								for (int i = 0; merc != null && i < 5; i++) {
									EquipModel equip = merc.getInventory().getEquippingSlot(i).getEquipModel();
									if (equip == null) continue;
									assertSame(equip, equip.getActor().getModel());
									equipment++;
								}
							}
						}
					}
				}
			}
		}
		// Without at least one equipped item the checks above would have passed without checking
		// anything.
		assertTrue(equipment > 0);
	}

	/**
	 * getDeclaredField searches only the runtime class itself, not its superclasses, and throws
	 * NoSuchFieldException when the name is absent.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
