/*
 * Lays out a shared inventory window next to one character's portrait, stats and personal
 * inventory. It charges that character one AP when its equipment changed while it was shown.
 * addObjInventory fills the two scroll panes and takes a snapshot of the equipping slots through
 * rememberEquipments. The prev and next buttons, the TAB key and hideTable then call
 * decreaseAPIfEquipChanged against that snapshot before they move to another character or close
 * the window.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.GFSM;

import java.util.ArrayList;

public class CommonInventoryWindow extends BasicInventoryWindow {
	PersonalInventoryTable personal_inven_table;
	Table left_table; ScrollPane left_scroll_pane;
	Table right_table; ScrollPane right_scroll_pane;
	Table common_inven_table;
	TextButton prev_button, next_button;
	PortraitTable portrait_table;
	Label obj_stats_label;
	private boolean is_equip_remembered;
	/**
	 * Snapshot of the equip models in each equipping slot, kept in slot order. It is compared by
	 * reference, so two separate but equal models still count as a change.
	 */
	private ArrayList<EquipModel> equips_before = new ArrayList<EquipModel>();
	public CommonInventoryWindow(Skin skin, String[] item_name) {
		super(Assets.getBundle("inventory"), skin, item_name, 21, 7);
		name_label.setText(Assets.getBundle("common_inventory"));
		left_table = new Table();
		left_scroll_pane = new ScrollPane(left_table, Assets.getSkin());
		this.addEnterScrollFocusListener(left_scroll_pane);
		left_scroll_pane.setOverscroll(false, false);
		right_table = new Table();
		right_scroll_pane  = new ScrollPane(right_table, Assets.getSkin());
		this.addEnterScrollFocusListener(right_scroll_pane);
		right_scroll_pane.setOverscroll(false, false);
		common_inven_table = new Table();
		
		// The close button is taken out here and added again after the prev/next buttons, so it
		// ends up last in the bottom row.
		this.close_button.remove();
		table.clearChildren();
		table.add(left_scroll_pane).expand().width(180f).maxHeight(560f).pad(5).fill();
		table.add(right_scroll_pane).expand().fill().pad(5).row();
		prev_button = new TextButton(Assets.getBundle("prev"), Assets.getSkin());
		next_button = new TextButton(Assets.getBundle("next"), Assets.getSkin());
		prev_button.addListener(new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				decreaseAPIfEquipChanged();
				Global.getSelectedObj().setDoneifApZero();
				// Prev and next differ only in the last cycleChar argument. AP is charged and the
				// done check runs before the selection moves, so the cost lands on the character
				// whose equipment was edited.
				Global.dungeon_status.state_machine.cycleChar(-1, false, false);
				Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam())); // 캐릭터를 변경한다고 인벤토리 메뉴가 꺼지면 안된다.
			}	
		});
		next_button.addListener(new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				decreaseAPIfEquipChanged();
				Global.getSelectedObj().setDoneifApZero();
				Global.dungeon_status.state_machine.cycleChar(-1, false, true);
				Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam()));
			}	
		});
		addListener(new ClickListener(){
			// The listener returns true for every key, so key events are reported as handled even
			// when the window is hidden or shortcuts are off.
			public boolean keyDown(InputEvent event, int keycode){
				if(CommonInventoryWindow.this.isVisible() && Global.getOption().use_short_cut){
					// TAB runs the same steps as the next button.
					if(keycode == Input.Keys.TAB){
						Assets.playButtonClickSound();
						decreaseAPIfEquipChanged();
						Global.getSelectedObj().setDoneifApZero();
						Global.dungeon_status.state_machine.cycleChar(-1, false, true);
						Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(Global.getSelectedModel().getTeam()));
					}
				}
				return true;
			}
		});
		Table buttons_table = new Table();
		table.add(buttons_table);
		buttons_table.add(prev_button).padRight(5);
		buttons_table.add(next_button);
		table.add(close_button);
		
		portrait_table = new PortraitTable();
		obj_stats_label = new Label("", Assets.getLabelStyle(Color.BLACK, false));
	}
	
	public void renewStatus(ObjModel obj){
		// Only refreshes the label when the given model belongs to the character currently shown;
		// updates for any other object are ignored.
		if(personal_inven_table!=null){
			if(personal_inven_table.obj.getModel()==obj)
				obj_stats_label.setText(obj.toString());
		}
	}
	
	public void addObjInventory(PersonalInventoryTable personal_inven_table){
		ObjActor obj = personal_inven_table.obj;
		right_table.clearChildren();
		portrait_table.setObj(obj);
		left_table.clearChildren();
		left_table.add(portrait_table).row();
		obj_stats_label.setText(obj.getModel().toString());
		left_table.add(obj_stats_label).expand().left().pad(5);
		this.personal_inven_table = personal_inven_table;
		right_table.add(personal_inven_table).expand().fill().row();
		right_table.add(common_inven_table).row();
		common_inven_table.clearChildren();
		common_inven_table.add(inven_table);
		// The snapshot is taken last, so it holds the slots of the character that was just placed
		// in the window.
		rememberEquipments();
	}
	
	/**
	 * Clears the old snapshot first. If any link from the table to equipping_slots is null, the
	 * method returns with the snapshot empty and the remembered flag left as it was.
	 */
	public void rememberEquipments(){
		equips_before.clear();
		if(personal_inven_table==null||personal_inven_table.obj==null)
		return;
		if(personal_inven_table.obj.getModel().getInventory()==null)
			return;
		if(personal_inven_table.obj.getModel().getInventory().equipping_slots==null)
			return;
		is_equip_remembered = true;
		ArrayList<Slot> current_equips  = personal_inven_table.obj.getModel().getInventory().equipping_slots;
		for(int i=0; i<current_equips.size();i++){
			equips_before.add(current_equips.get(i).equip_model);
		}
	}
	
	public void decreaseAPIfEquipChanged(){
		if(is_equip_remembered&&personal_inven_table!=null&&personal_inven_table.obj!=null
				&&personal_inven_table.obj.getModel().getInventory()!=null
				&&personal_inven_table.obj.getModel().getInventory().equipping_slots!=null){
			ArrayList<Slot> current_equips  = personal_inven_table.obj.getModel().getInventory().equipping_slots;
			// A change in the number of slots counts as an equipment change by itself. For
			// example, a snapshot of 2 slots against 3 current slots costs 1 AP without comparing
			// any entries.
			if(current_equips.size()!=equips_before.size())
				personal_inven_table.obj.getModel().total_status.decreaseAP(1);
			else{
				// Stops at the first differing slot, so at most 1 AP is taken however many slots
				// changed. For example, a snapshot of [A, null] against current [A, B] matches at
				// index 0, then finds B at index 1, decreases once and breaks.
				for(int i=0; i<current_equips.size();i++){
					if(equips_before.get(i)==null){
						if(current_equips.get(i)!=null&&current_equips.get(i).equip_model!=null){
							personal_inven_table.obj.getModel().total_status.decreaseAP(1);
							break;
						}
					}
					else{
						if(equips_before.get(i)!=current_equips.get(i).equip_model){
							personal_inven_table.obj.getModel().total_status.decreaseAP(1);
							break;
						}
						
					}
				}
			}
			// Resetting the flag means a second call without a new snapshot charges nothing.
			is_equip_remembered = false;
		}
		equips_before.clear();		
	}
	
	@Override
	public void hideTable(){
		// The AP check and done check happen before the state machine is told the inventory
		// closed, so the closing state sees the updated AP.
		decreaseAPIfEquipChanged();
		Global.getSelectedObj().setDoneifApZero();
		Global.dungeon_status.state_machine.setState(GFSM.INVENTORY_CLOSED);
		super.hideTable();
	}
}
