package com.bravedex.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.tables.BasicWindow;
import com.bravedex.game.actors.tables.MercShop;
import com.bravedex.game.actors.tables.ShopInventory;
import com.bravedex.game.actors.tables.Slot;

// TODO(turns): the in-game HUD and its windows
public class HUD extends Group {
	public BasicWindow common_inventory_window;
	public BasicWindow obj_info_window;

	public void setQuickSlotTable(Team team) {
	}

	public void showMessage(String text, int kind) {
	}

	public void showBigMessage(String text, float seconds, Constants.BOTTOM_OR_TOP position, boolean positive) {
	}

	public void setTooltip(String text) {
	}

	public void releaseTooltip() {
	}

	public void showCommonInventoryWindow(Team team) {
	}

	public void showObjInfoWindow(ObjActor obj) {
	}

	public void showItemWindow(Slot slot) {
	}

	public void showShopWindow(ShopInventory shop_inventory) {
	}

	public void showShopItemWindow(Slot slot) {
	}

	public void showSellInventoryWindow(Team team) {
	}

	public void showMercShopWindow(MercShop merc_shop) {
	}

	public void showShrineWindow(JanusShrineModel shrine) {
	}

	public void showItemShrineWindow(ItemShrineModel shrine) {
	}
}
