/*
 * Plays fights through the real game window. Play.saveHero writes a prepared hero to herolist,
 * loadHero picks it, and a test forces its opponent by adding the chosen monster to the engine's
 * enemy list before pressing Fight. Results are read from the window's private labels and bars by
 * reflection, from the scene name, and from the messages kept by Play's dialog thread. Where the
 * game rolls dice, such as flee, a failed special or a blocked hit, loops retry a bounded number
 * of times or assertions accept each outcome.
 */
package se.valbetor.loegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.junit.Test;

import se.valbetor.loegui.gameengine.GameEngine;
import se.valbetor.loegui.gameengine.enemy.Enemy;
import se.valbetor.loegui.gameengine.enemy.Goblin;
import se.valbetor.loegui.gameengine.enemy.Minotaur;
import se.valbetor.loegui.gameengine.enemy.Skeleton;
import se.valbetor.loegui.gameengine.hero.Hero;

public class FightTest extends Play {

	/** Loads the saved hero, goes to the dungeon and fights this monster. */
	private static void fight(Enemy monster) {
		// Play.startGame deletes herolist before every test and each test saves one hero, so the
		// first entry is that hero.
		loadHero();
		click("Dungeon");
		// Keeping a reference to the added monster lets a test compare that very monster's health
		// with the bar.
		engine().enemies.add(monster);
		click("Fight");
	}

	private static String lastHallLine() throws Exception {
		List<String> hall = Files.readAllLines(Paths.get("hallofheroes.txt"));
		// Heroes are added below the header, so the last line is the newest entry.
		return hall.get(hall.size() - 1);
	}

	@Test
	public void attackShowsBothSidesAndTheMonstersHealth() throws Exception {
		saveHero("Conan", "warrior", hero -> {
		});
		Skeleton skeleton = new Skeleton();
		fight(skeleton);
		assertEquals("skeleton", scene());
		// The bar's maximum is the skeleton's full health of 50.
		assertEquals(50, Play.<JProgressBar>field("monsterHpBar").getMaximum());
		click("Attack");
		assertTrue(text("lblPlayerDialogLabel").startsWith("You delt "));
		// The monster either hits or is fully blocked, so both texts are allowed.
		assertTrue(text("lblMonsterDialogLabel").matches("Skeleton delt \\d+ points of damage|You blocked ALL the damage!"));
		// The bar follows the health of the same monster object after the hit.
		assertEquals(skeleton.getHealthPoints(), Play.<JProgressBar>field("monsterHpBar").getValue());
	}

	@Test
	public void specialAndBuffsShowTheirTextsAsTheFightsFirstMove() throws Exception {
		saveHero("Ezio", "assassin", hero -> raise(hero, 20));
		fight(new Skeleton());
		click("Special");
		// Skeletons are immune to poison, the assassin's special, yet the turn still shows the
		// dialog panel.
		assertEquals("Skeleton is immune!", text("lblPlayerDialogLabel"));
		assertTrue(Play.<JPanel>field("dialogPanel").isShowing());
		// This attack must end the first fight, because click below requires Fight to be enabled
		// again.
		click("Attack");
		engine().enemies.add(new Skeleton());
		click("Fight");
		// Clearing the monster's line first means a non-empty line afterwards was written by the
		// Stealth turn itself.
		onEdt(() -> Play.<JLabel>field("lblMonsterDialogLabel").setText(""));
		click("Buff");
		click("Stealth");
		assertTrue(Play.<JPanel>field("dialogPanel").isShowing());
		assertFalse(text("lblMonsterDialogLabel").isEmpty());
		click("Buff");
		click("Back");
		// Opening the buff menu and going Back must leave Buff pressable again.
		assertTrue(find(GUILoE.frame, AbstractButton.class, "Buff").isEnabled());
	}

	@Test
	public void aKillPaysSavesAndReturnsToTheDungeon() throws Exception {
		saveHero("Conan", "warrior", hero -> raise(hero, 20));
		Goblin goblin = new Goblin();
		fight(goblin);
		int gold = engine().player.getGold();
		click("Attack");
		// The gold is read at the start of the fight. For example, with 12 gold and a goblin
		// paying 4, the message ends "Your current GOLD: 16"; EXP is 3 because the hero starts
		// with none.
		assertTrue(messages.contains("Congrats! You killed the Goblin\nYour reward is: \nEXP: 3\nGOLD: " + goblin.getGold()
				+ "\nYour current EXP: 3\nYour current GOLD: " + (gold + goblin.getGold())));
		assertEquals("dungeon", scene());
		assertTrue(find(GUILoE.frame, AbstractButton.class, "Fight").isEnabled());
		GameEngine saved = new GameEngine();
		saved.loadList();
		// A fresh engine reads herolist from disk, so a kill count of 1 proves the kill saved the
		// hero.
		assertEquals(1, saved.heroList.get(0).getKillCounter());
	}

	@Test
	public void fightWithoutStaminaStartsNothing() throws Exception {
		saveHero("Conan", "warrior", hero -> hero.setStamina(0));
		fight(new Goblin());
		// Refusing the fight raises exactly one dialog and nothing else.
		assertEquals(List.of("Out of stamina"), messages);
		assertEquals("dungeon", scene());
		assertFalse(engine().isFight);
		assertTrue(find(GUILoE.frame, AbstractButton.class, "Fight").isEnabled());
		assertFalse(find(GUILoE.frame, AbstractButton.class, "Attack").isEnabled());
	}

	@Test
	public void aHeroWhoDiesGetsTheGameOverCardAndADeadLine() throws Exception {
		saveHero("Merlin", "mage", hero -> hero.setHealthPoints(1));
		fight(new Goblin());
		click("Attack");
		// The GAME OVER card is found by its label text.
		assertTrue(find(GUILoE.frame, JLabel.class, "GAME OVER") != null);
		assertTrue(lastHallLine().matches("Merlin Mage \\d+ DEAD"));
		// The header written into the new file stays the first line.
		assertEquals("HALL OF HEROES", Files.readAllLines(Paths.get("hallofheroes.txt")).get(0));
	}

	@Test
	public void healLeavesDefenceAndStoneArmorWearsOffAfterItsRounds() {
		GameEngine ge = new GameEngine();
		ge.createNewHero("Merlin", "mage", null);
		raise(ge.player, 30);
		ge.enemies.add(new Goblin());
		ge.prepareEnemy();
		int defence = ge.player.getDefence();
		// Buff 1 is the mage's Heal, which must not touch defence.
		ge.buffNumber = 1;
		ge.fight("buff");
		ge.fightEngine();
		assertEquals(defence, ge.player.getDefence());
		ge.buffNumber = 2;
		ge.fight("buff");
		// Stone Armor adds 34 defence at level 30 and lasts three rounds: d+34 after rounds one to
		// three, then d again after the fourth.
		for (int round = 0; round < 3; round++) {
			ge.fightEngine();
			assertEquals(defence + 34, ge.player.getDefence());
		}
		ge.fightEngine();
		assertEquals(defence, ge.player.getDefence());
	}

	private static void enterTheLair(int defence) throws Exception {
		saveHero("Conan", "warrior", hero -> {
			// Three keys open the lair. The caller's defence decides the boss fight: 1 lets the
			// boss hurt the hero, 1000 keeps the hero alive.
			raise(hero, 50);
			hero.setKeys(3);
			hero.setDefence(defence);
		});
		loadHero();
		click("Lair");
	}

	@Test
	public void theBossFightsBackAndFleeingEndsTheLair() throws Exception {
		enterTheLair(1);
		Hero hero = engine().player;
		assertEquals("boss", scene());
		// 4513 is the boss's full health.
		assertEquals(4513, Play.<JProgressBar>field("monsterHpBar").getMaximum());
		click("Attack");
		assertNotEquals(4513, Play.<JProgressBar>field("monsterHpBar").getValue());
		assertTrue(hero.getHealthPoints() < hero.getMaxHp());
		assertTrue(text("lblMonsterDialogLabel").startsWith("Oculusor delt "));
		// From here on the hero survives the retries. Flee may fail, so the loop stops at the inn
		// or after sixty presses.
		hero.setDefence(1000);
		for (int tries = 0; !"inn".equals(scene()) && tries < 60; tries++) {
			click("Flee");
		}
		aKillIsNoBossKill();
	}

	/** Once the lair is left, Save is on and a goblin killed in the dungeon is only a goblin. */
	private static void aKillIsNoBossKill() {
		// Save is disabled in the lair, so being enabled shows the lair was left.
		assertTrue(find(GUILoE.frame, AbstractButton.class, "Save").isEnabled());
		click("Dungeon");
		engine().enemies.add(new Goblin());
		click("Fight");
		click("Attack");
		assertEquals("dungeon", scene());
		// A goblin kill after the lair must not count as the boss kill.
		assertFalse(engine().player.isKilledBoss());
	}

	@Test
	public void mainMenuEndsTheLairForTheNextHeroLoaded() throws Exception {
		enterTheLair(1000);
		// Leaving by Main Menu in the middle of the lair must also clear the lair for the hero
		// loaded next.
		click("Main Menu");
		loadHero();
		aKillIsNoBossKill();
	}

	@Test
	public void aNewHeroCanLeaveTheIntroAfterMainMenuInAFight() throws Exception {
		saveHero("Conan", "warrior", hero -> {
		});
		fight(new Goblin());
		click("Buff");
		// Main Menu is pressed while the buff menu is open.
		click("Main Menu");
		newHero("Thor");
		assertEquals("intro", scene());
		// Rage, from the warrior's open buff menu, must not carry over to the new hero.
		assertNull(find(GUILoE.frame, AbstractButton.class, "Rage"));
		click("Dungeon");
		assertEquals("dungeon", scene());
	}

	@Test
	public void aBurnStopsWhenTheHeroLeavesForTheMainMenu() throws Exception {
		saveHero("Mira", "mage", hero -> hero.setDefence(1000));
		fight(new Minotaur());
		// The special may fail, so it is tried up to ten times until the minotaur burns; minotaurs
		// are immune only to stun.
		for (int tries = 0; !text("lblPlayerDialogLabel").contains("on fire") && tries < 10; tries++) {
			click("Special");
		}
		click("Main Menu");
		loadHero();
		click("Dungeon");
		click("Fight");
		// Heal doesn't touch the monster, so unchanged health shows the burn did not follow the
		// hero into the new fight.
		int health = engine().currentEnemy.getHealthPoints();
		click("Buff");
		click("Heal");
		assertEquals(health, engine().currentEnemy.getHealthPoints());
	}

	@Test
	public void killingTheBossWinsTheGame() throws Exception {
		enterTheLair(1000);
		// Winning also shows the GAME OVER card, which ends the loop.
		for (int tries = 0; find(GUILoE.frame, JLabel.class, "GAME OVER") == null && tries < 10; tries++) {
			click("Attack");
		}
		assertTrue(messages.contains("CONGRATULATION!\n\nYOU HAVE WON THE GAME!"));
		assertTrue(lastHallLine().matches("Conan Warrior \\d+ VILLAGE HERO"));
	}
}
