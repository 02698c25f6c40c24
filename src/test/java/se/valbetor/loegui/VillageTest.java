/*
 * Exercises the village through the game window: paying for the hospital and inn, buying armor and
 * potions in the shop, the inventory and equipment overlays, levelling from kills, and the clock.
 * Dialog texts are checked in the exact order Play's dialog thread recorded them. Poison is
 * checked directly on a goblin, without the window.
 */
package se.valbetor.loegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JList;

import org.junit.Test;

import se.valbetor.loegui.gameengine.GameEngine;
import se.valbetor.loegui.gameengine.enemy.Goblin;
import se.valbetor.loegui.gameengine.hero.Hero;

public class VillageTest extends Play {

	private static void clickTimes(String text, int times) {
		for (int i = 0; i < times; i++) {
			click(text);
		}
	}

	@Test
	public void fiveGoldPaysTheHospitalAndFourDoesNotPayTheInn() throws Exception {
		saveHero("Conan", "warrior", hero -> {
			hero.setHealthPoints(10);
			hero.setStamina(3);
		});
		loadHero();
		Hero hero = engine().player;
		click("Hospital");
		// A new warrior has exactly 5 gold, so aid leaves 0 and restores the full 50 health.
		click("Get Aid! 5 GOLD!");
		assertEquals(50, hero.getHealthPoints());
		assertEquals("0", text("lblAmountOfGold"));
		hero.setGold(4);
		click("Inn");
		click("Rent a Room! 5 GOLD!");
		// With 4 gold the inn refuses, and stamina stays at 3.
		assertEquals("Well, I know you are tiered. But you don't have enough gold to stay the night.",
				messages.get(messages.size() - 1));
		assertEquals(3, hero.getStamina());
	}

	@Test
	public void theShopSellsArmorOncePerPieceAndThreeAtMost() throws Exception {
		// 45 gold buys the helmet (30 left) and leg armor (10 left) but not the chest. The helmet
		// is refused a second time, even after saving and reloading.
		saveHero("Conan", "warrior", hero -> hero.setGold(45));
		loadHero();
		click("Shop");
		click("Helmet 15G");
		click("Helmet 15G");
		click("Leg armor 20G");
		click("Chest 30G");
		click("Save");
		click("Main Menu");
		loadHero();
		click("Shop");
		click("Helmet 15G");
		engine().player.setGold(30);
		click("Chest 30G");
		// With three pieces worn, the full backpack is reported before the owned helmet.
		click("Helmet 15G");
		assertEquals(List.of("\"That will be 15, thank you!\"", "You already own the Helmet",
				"\"That will be 20, thank you!\"", "\"You can't affor that!\"", "Hero saved",
				"Are you sure you want to go back to the main menu? All none saved data will be lost",
				"You already own the Helmet", "\"That will be 30, thank you!\"", "Backpack is full"), messages);
		// Base defence 1 plus helmet 1, leg armor 2 and chest 3.
		assertEquals(1 + 1 + 2 + 3, engine().player.getDefence());
	}

	@Test
	public void potionsAreSoldListedAndUsedUpToTheMaximum() throws Exception {
		saveHero("Conan", "warrior", hero -> {
			hero.setGold(1000);
			hero.setHealthPoints(40);
			hero.setStamina(2);
		});
		loadHero();
		click("Inventory");
		assertEquals("Inventory is empty", messages.get(0));
		click("Shop");
		click("hpPot 10G");
		// One health potion and fourteen stamina potions fill the 15 slots, so the fifteenth
		// StamPot click is refused: 15 times 10 gold spent.
		clickTimes("StamPot 10G", 15);
		assertEquals("Backpack is full", messages.get(messages.size() - 1));
		assertEquals(1000 - 15 * 10, engine().player.getGold());
		click("Inventory");
		JList<?> inventory = GUILoE.frame.getInventoryList();
		assertEquals("Health Potion", inventory.getModel().getElementAt(0).toString());
		onEdt(() -> inventory.setSelectedIndex(0));
		click("Use Item");
		// The health potion lifts 40 health to the 50 maximum.
		assertEquals(50, GUILoE.frame.getHpBar().getValue());
		assertEquals(14, inventory.getModel().getSize());
		click("Inventory");
		onEdt(() -> inventory.setSelectedIndex(0));
		click("Use Item");
		// The stamina potion lifts 2 stamina to 10.
		assertEquals(10, GUILoE.frame.getStamBar().getValue());
	}

	@Test
	public void equipmentIsListedAndMovingClosesIt() throws Exception {
		saveHero("Conan", "warrior", hero -> hero.setGold(15));
		loadHero();
		click("Equipment");
		assertEquals("Equipmentlist is empty", messages.get(0));
		click("Shop");
		click("Helmet 15G");
		click("Equipment");
		assertEquals("Helmet", GUILoE.frame.getEquipmentList().getModel().getElementAt(0).toString());
		click("Dungeon");
		// Moving to another place hides the equipment overlay.
		assertFalse(GUILoE.frame.getEquipmentPanel().isVisible());
		assertEquals("dungeon", scene());
	}

	@Test
	public void poisonTicksKillAGoblin() {
		Goblin goblin = new Goblin();
		for (int tick = 0; tick < 4; tick++) {
			goblin.isOnPoison();
		}
		// Four poison ticks are enough to kill a fresh goblin.
		assertTrue(goblin.die());
	}

	@Test
	public void killsFillTheExpBarAndALevelUpShowsInThePanel() throws Exception {
		saveHero("Conan", "warrior", hero -> hero.setStamina(1));
		loadHero();
		click("Dungeon");
		for (int kill = 0; kill < 2; kill++) {
			engine().enemies.add(new Goblin());
			click("Fight");
			while (!"dungeon".equals(scene())) {
				click("Attack");
			}
			if (kill == 0) {
				assertEquals(3, GUILoE.frame.getExpBar().getValue());
				assertEquals(engine().player.getTotal(), GUILoE.frame.getExpBar().getMaximum());
				// Leaving the hero 3 exp short means the next goblin's 3 exp brings a level up.
				engine().player.setExp(engine().player.getTotal() - 3);
				engine().player.setStamina(1);
			}
		}
		assertEquals("2", GUILoE.frame.getLblLevelNumber().getText());
		// Level 2 raises the warrior's bar maximums to 58 health and 14 stamina.
		assertEquals(58, GUILoE.frame.getHpBar().getMaximum());
		assertEquals(14, GUILoE.frame.getStamBar().getMaximum());
	}

	@Test
	public void theClockTicks() {
		// The first pause lets the clock set its text; the second, over a second long, must change
		// it.
		pause(1100);
		String time = text("timeLabel");
		pause(1100);
		assertFalse(time.isEmpty());
		assertNotEquals(time, text("timeLabel"));
	}
}
