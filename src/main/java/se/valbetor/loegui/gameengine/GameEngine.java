/*
 * Runs one game session: the saved hero list and the active player, the dungeon's enemy pool, and
 * the effect and buff state of the current fight. A hero is created or chosen into player through
 * setPlayer. prepareEnemy or bossFight then picks currentEnemy, fight applies the player's
 * command, and fightEngine resolves the rest of the round. Kills and deaths save the hero list to
 * the herolist file by Java serialization. Boss wins and deaths also append to hallofheroes.txt,
 * and playerDialog and enemyDialog carry each round's text to the caller.
 */
package se.valbetor.loegui.gameengine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import se.valbetor.loegui.gameengine.enemy.Boss;
import se.valbetor.loegui.gameengine.enemy.Enemy;
import se.valbetor.loegui.gameengine.enemy.Goblin;
import se.valbetor.loegui.gameengine.enemy.Minotaur;
import se.valbetor.loegui.gameengine.enemy.Skeleton;
import se.valbetor.loegui.gameengine.hero.Assassin;
import se.valbetor.loegui.gameengine.hero.Hero;
import se.valbetor.loegui.gameengine.hero.Mage;
import se.valbetor.loegui.gameengine.hero.Warrior;

public class GameEngine {
	/**
	 * Effect set by specialAttack and read by dealDamageOverTime; dotCounter holds how many more
	 * rounds it fires, and these two and dotStun are all cleared on a kill or by leaveFight.
	 */
	private int dotStatus = 0;
	private int dotCounter = 0;
	/**
	 * Rounds a hero buff lasts beyond the next one; buffDeplet counts it down and ends the buff
	 * once it is already 0.
	 */
	private int heroBuffCounter = 0;
	/**
	 * True while a stun fires this round, which makes fightEngine skip the enemy's attack.
	 */
	private boolean dotStun = false;
	public boolean heroBuff = false;
	public String enemyToPaint;
	public Enemy currentEnemy;
	/**
	 * Position of currentEnemy in enemies, kept so fightEngine can remove it after a kill.
	 */
	private int enemyIndex;
	public boolean isFight = false;
	/**
	 * Buff choice set by the caller before fight("buff"): 1, or 2 for mages; 0 or any other value
	 * makes the buff fail.
	 */
	public int buffNumber;
	public String playerDialog;
	public String enemyDialog;
	/**
	 * Switches fightEngine to its boss branch; set by bossFight and cleared by leaveFight.
	 */
	public boolean inLair = false;
	private Random rand = new Random();
	public Hero player;
	public DefaultListModel<Hero> heroList = new DefaultListModel<Hero>();
	public ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	public Village village = new Village();

	

	// In-engine commands
	public boolean createNewHero(final String name, final String heroClass, final ImageIcon heroImage) {
		Hero hero = null;
		boolean canCreate = false;
		if (!heroList.isEmpty()) {
			for (int i = 0; i < heroList.size(); i++) {
				if (heroList.get(i).getName().equals(name)) {
					return false;
				}
				canCreate = true;
			}
		} else {
			canCreate = true;
		}
		if (canCreate) {
			switch (heroClass) {
			case "warrior":
				hero = new Warrior(name, heroImage);
				break;
			case "mage":
				hero = new Mage(name, heroImage);
				break;
			case "assassin":
				hero = new Assassin(name, heroImage);
				break;
			}
			if (hero != null) {
				heroList.addElement(hero);
				setPlayer(name);
				return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites the herolist file in the working directory with the whole hero list by Java
	 * serialization.
	 */
	public void save() throws IOException {
		FileOutputStream fileOut = new FileOutputStream("herolist");
		ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
		objectOut.writeObject(heroList);
		objectOut.close();
		fileOut.close();
	}

	/**
	 * Replaces heroList with the saved one and returns true; with no file it writes the current
	 * list so the file exists next time, and returns false.
	 */
	public boolean loadList() throws IOException, ClassNotFoundException {
		File file = new File("herolist");
		if (file.exists()) {
			try (FileInputStream fileIn = new FileInputStream("herolist");
					ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
				heroList = (DefaultListModel<Hero>) objectIn.readObject();
			}
			return true;
		} else {
			save();
			return false;
		}
	}

	/**
	 * Makes the hero with this name the player; if heroList holds no such name, the previous
	 * player is returned.
	 */
	public Hero loadGame(Hero hero) {
		setPlayer(hero.getName());
		return player;
	}

	public void playIntro() {
		player.setIntro(false);
	}

	// Navigation
	public void move(String location) {
		switch (location.toLowerCase().trim()) {
		case "lair":
				player.setLocation(Locations.LAIR);
			break;
		case "village":
			player.setLocation(Locations.VILLAGE);
			break;
		case "dungeon":
				player.setLocation(Locations.DUNGEON);
			break;
		case "shop":
			player.setLocation(Locations.SHOP);
			break;
		case "hospital":
			player.setLocation(Locations.HOSPITAL);
			break;
		case "inn":
			player.setLocation(Locations.INN);
			break;
		}
	}

	public String prepareEnemy() {
		// A fight costs one stamina, so the hero can spend the last point; null tells the caller
		// no enemy was prepared and no fight started.
		if (player.getStamina() >= 1) {
			player.setStamina(player.getStamina() - 1);
		} else {
			JOptionPane.showMessageDialog(null, "Out of stamina");
			return null;
		}
		isFight = true;
		if (enemies.isEmpty()) {
			populateEnemies();
		}

		// Picks uniformly among the remaining enemies; an enemy stays in the pool until killed, so
		// after a flee it can be met again with the damage it already took.
		enemyIndex = rand.nextInt(enemies.size());
		currentEnemy = enemies.get(enemyIndex);

		JOptionPane.showMessageDialog(null, "You use one stamina to kick open a door in the dungeon and find a\n"
				+ currentEnemy.getName() + " to fight!" + "\nPrepare for battle!");
		return currentEnemy.getName().toLowerCase();
	}

	/**
	 * Returns whether the fight goes on: flee wins on a coin toss and moves the hero to the inn,
	 * attack and special always return true, buff returns true only if the buff took hold, and any
	 * other command returns false with no effect.
	 */
	public boolean fight(String command) {
		switch (command) {
		case "flee":
			if (rand.nextInt(2) == 0) {
				JOptionPane.showMessageDialog(null,
						"You fled out from the dungeon and into the village, trying not to look too scared...");
				player.setLocation(Locations.INN);
				leaveFight();
				return false;
			} else {
				JOptionPane.showMessageDialog(null, "You could not flee");
				return true;
			}
		case "attack":
			playerDialog = basicAttack(currentEnemy);
			return true;

		case "special":
			specialAttack(currentEnemy);
			return true;

		case "buff":
			// heroBuff is set only after playerBuff succeeds, so mageBuffs still sees whether a
			// buff was already running.
			if (playerBuff()) {
				heroBuff = true;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Effects tick first, so poison or fire can finish the enemy before it strikes, and a stunned
	 * enemy skips its attack. Returns true only when the enemy died; that early return also skips
	 * buffDeplet and the player's death check.
	 */
	public boolean fightEngine() {
		dealDamageOverTime(currentEnemy);
		if (!inLair) {
			if (currentEnemy.die()) {
				enemyKilled(currentEnemy);
				// Effect state is cleared on a kill, as leaveFight clears it on a flee or Main Menu, so
				// it does not carry over to the next enemy.
				dotCounter = 0;
				dotStatus = 0;
				dotStun = false;
				player.setKillCounter(player.getKillCounter() + 1);
				if (player.levelUp()) {

					JOptionPane.showMessageDialog(null, "YOU GAINED A LEVEL!!!!");
				}
				try {
					save();
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null, "Couldn't save this character at this time", "ERROR",
							JOptionPane.ERROR_MESSAGE);
				}
				isFight = false;
				// Removes the killed enemy so it is not drawn again; once the pool is empty, the
				// next prepareEnemy refills it.
				enemies.remove(enemyIndex);
				return true;
			} else if (!dotStun) {
				enemyDialog = enemyAttack(currentEnemy);
			}
		}else {
			// Boss branch: the boss is not in enemies, so nothing is removed, and the win is
			// written to the hall of heroes as VILLAGE HERO because the hero is not dead.
			if (currentEnemy.die()) {
				enemyKilled(currentEnemy);
				dotCounter = 0;
				dotStatus = 0;
				dotStun = false;
				player.levelUp();
				player.setKillCounter(player.getKillCounter() + 1);
				player.setKilledBoss(true);
				addToHallofHeroes();
				JOptionPane.showMessageDialog(null, "CONGRATULATION!\n\nYOU HAVE WON THE GAME!");
				try {
					save();
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null, "Couldn't save this character at this time", "ERROR",
							JOptionPane.ERROR_MESSAGE);
				}
				return true;
			} else if (!dotStun) {
				enemyDialog = enemyAttack(currentEnemy);
			}
		}
		// Reached only when the enemy survived, so a buff counts down one step per enemy turn.
		buffDeplet();
		if (player.die()) {
			playerDies();
		}
		return false;
	}
	
	// What monster is fighting
	public String printEnemy(final Enemy enemy) {

		switch (enemy.getName()) {

		case "Goblin":
			return "goblin";
		case "Skeleton":
			return "skeleton";
		case "Minotaur":
			return "minotaur";
		}
		return "none";
	}

	private int useItems() {
		
		return 0;
	}

	/**
	 * Example: rage sets heroBuffCounter to 2, the next two calls take it to 1 and 0, and the
	 * third call ends the buff with returnNormal. A mage heal sets no counter, so with the counter
	 * at 0 the first call ends it.
	 */
	private void buffDeplet() {
		if (heroBuff) {
			if (heroBuffCounter != 0) {
				heroBuffCounter--;
			} else {
				heroBuff = false;
				player.returnNormal();
			}
		} else {
			// Keeps the counter at 0 while no buff runs.
			heroBuffCounter = 0;
		}
	}

	/**
	 * Dispatches on the hero class compared case-insensitively; any class other than warrior or
	 * assassin is treated as mage.
	 */
	public boolean playerBuff() {
		if (player.getHeroClass().toLowerCase().equals("warrior")) {
			return warriorBuffs();
		} else if (player.getHeroClass().toLowerCase().equals("assassin")) {
			return assassinBuff();
		} else {
			return mageBuffs();
		}

	}

	/**
	 * Only buffNumber 1 exists for warriors: rage, counted down from 2 by buffDeplet.
	 */
	private boolean warriorBuffs() {
		switch (buffNumber) {
		case 1:
			player.isRage();
			heroBuffCounter = 2;
			return true;
		case 0:
			return false;
		default:
			return false;
		}
	}
	
	/**
	 * Same shape as warriorBuffs, with stealth as the single buff.
	 */
	private boolean assassinBuff() {
		switch (buffNumber) {
		case 1:
			player.isStealth();
			heroBuffCounter = 2;
			return true;
		case 0:
			return false;
		default:
			return false;
		}
	}

	/**
	 * 1 heals and may be used at any time; 2 gives stone armor counted down from 3, but is refused
	 * while any buff is running.
	 */
	private boolean mageBuffs() {
		switch (buffNumber) {
		case 1:
			player.isHeal();
			return true;
		case 2:
			if (!heroBuff) {
				player.isStoneArmor();
				heroBuffCounter = 3;
				return true;
			} else {
				JOptionPane.showMessageDialog(null, "You have already used that buff");
				return false;
			}
		case 0:
			return false;
		default:
			return false;
		}

	}

	/**
	 * Damage is the value basicEnemyAttack sets minus hero defence; for example, 12 against 5
	 * defence removes 7 health, and a result of 0 or less does nothing.
	 */
	private String enemyAttack(final Enemy currentEnemy) {
		currentEnemy.basicEnemyAttack();
		int totalDmg = (currentEnemy.getDealDamage() - player.getDefence());
		if (totalDmg > 0) {
			player.setHealthPoints(player.getHealthPoints() - totalDmg);
			return currentEnemy.getName() + " delt " + totalDmg + " points of damage";
		} else {
			return "You blocked ALL the damage!";
		}
	}

	// dotStatus: 1 = stun, 2 = poison, 3 = fire
	public void dealDamageOverTime(final Enemy currentEnemy) {
		if (dotCounter != 0) {
			switch (dotStatus) {
			case 1:
				currentEnemy.isOnStun();
				dotStun = true;
				dotCounter--;
				break;
			case 2:
				currentEnemy.isOnPoison();
				dotCounter--;
				break;
			case 3:
				currentEnemy.isOnFire();
				dotCounter--;
				break;
			}
		} else {
			dotStun = false;
			dotStatus = 0;
			dotCounter = 0;
		}
	}

	/**
	 * Needs at least one stamina but does not subtract it here. Each class tries its own effect
	 * unless the enemy is immune, and a false player.specialAttack() gives a plain strength hit
	 * instead. A new effect replaces a running one and restarts its count: stun for 1 round,
	 * poison and fire for 3.
	 */
	private void specialAttack(final Enemy currentEnemy) {
		if (player.getStamina() >= 1) {
			switch (player.getHeroClass().toLowerCase()) {
			case "warrior":
				if (currentEnemy.notImmuneStun()) {
					if (player.specialAttack()) {
						dotStatus = 1;
						dotCounter = 1;
						playerDialog = "You use one stamina to stun your enemy, enemy is stunned for one turn";
					} else {
						playerDialog = plainDamage(currentEnemy);
					}
				} else {
					playerDialog = currentEnemy.getName() + " is immune!";
				}
				break;
			case "assassin":
				if (currentEnemy.notImmunePoison()) {
					if (player.specialAttack()) {
						dotStatus = 2;
						dotCounter = 3;
						playerDialog = "You use one stamina to give your enemy a poisoned wound for 3 turns";
					} else {
						playerDialog = plainDamage(currentEnemy);
					}
				} else {
					playerDialog = currentEnemy.getName() + " is immune!";
				}
				break;
			case "mage":
				if (currentEnemy.notImmuneFire()) {
					if (player.specialAttack()) {
						dotStatus = 3;
						dotCounter = 3;
						playerDialog = "You use one stamina to put your enemy on fire! THEY BURN! for 3 turns";
					} else {
						playerDialog = plainDamage(currentEnemy);
					}
				} else {
					playerDialog = currentEnemy.getName() + " is immune!";
				}
				break;
			}
		} else {
			playerDialog = "You are out of stamina! Drink a potion or get some rest";
		}
	}

	private String basicAttack(final Enemy currentEnemy) {
		player.basicAttack();
		return dealDamageToMonster(currentEnemy);
	}

	/**
	 * Adds the enemy's exp to both exp totals and adds its gold, then gives a key only if the
	 * enemy carries one and the hero does not already hold 3.
	 */
	private void enemyKilled(final Enemy currentEnemy) {
		player.setTotalExp(player.getTotalExp() + currentEnemy.getExp());
		player.setExp(player.getExp() + currentEnemy.getExp());
		player.setGold(player.getGold() + currentEnemy.getGold());

		JOptionPane.showMessageDialog(null,
				"Congrats! You killed the " + currentEnemy.getName() + "\nYour reward is: " + "\nEXP: "
						+ currentEnemy.getExp() + "\nGOLD: " + currentEnemy.getGold() + "\nYour current EXP: "
						+ player.getExp() + "\nYour current GOLD: " + player.getGold());

		if (currentEnemy.isKeys() && player.getKeys() != 3) {
			player.setKeys(player.getKeys() + 1);
			JOptionPane.showMessageDialog(null, "You got a key!\nYou have " + player.getKeys() + "!");
		}

	}

	/**
	 * Fallback for a failed special: strength minus enemy defence with no attack roll, so 10
	 * against 4 defence deals 6.
	 */
	private String plainDamage(final Enemy currentEnemy) {
		int dmg = (player.getStrength() - currentEnemy.getDefence());
		if (dmg > 0) {
			currentEnemy.setHealthPoints(currentEnemy.getHealthPoints() - dmg);

			return "Special failed, you delt " + dmg + " pain damage";
		} else {
			return "You delt 0 damage";
		}
	}

	/**
	 * Uses the damage value after player.basicAttack(), which basicAttack calls just before; a
	 * result of 0 or less leaves the enemy untouched.
	 */
	private String dealDamageToMonster(final Enemy currentEnemy) {
		int totalDmg = (player.getDealDamage() - currentEnemy.getDefence());
		if (totalDmg > 0) {
			currentEnemy.setHealthPoints(currentEnemy.getHealthPoints() - totalDmg);

			return "You delt " + totalDmg + " points of damage";
		} else {
			return "The " + currentEnemy.getName() + " blocked ALL the damage!";
		}
	}

	private void playerDies() {
		// Marked dead before the save and the hall entry, so both record the death and the hall
		// line reads DEAD.
		player.setDead(true);
		try {
			save();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Couldn't save this character at this time", "ERROR",
					JOptionPane.ERROR_MESSAGE);
		}
		addToHallofHeroes();
		JOptionPane.showMessageDialog(null, "YOU DIEAD!\nGAME OVER!\nTHIS CHAMPION HAS BEEN ADDED TO THE HALL OF HEROES");

	}

	/**
	 * Ends a fight that no kill ended, by a successful flee or by Main Menu: the hero leaves the
	 * lair and a stun, poison or fire on the left enemy does not carry over to the next one.
	 */
	public void leaveFight() {
		inLair = false;
		dotCounter = 0;
		dotStatus = 0;
		dotStun = false;
	}

	/**
	 * Starts the final fight with a Boss built from the player rather than one from the pool;
	 * inLair keeps fightEngine in its boss branch until leaveFight clears it.
	 */
	public void bossFight() {
		inLair = true;
		currentEnemy = new Boss(player);
		isFight = true;
		JOptionPane.showMessageDialog(null,
				"\nYou turn around when you hear the door \n"
				+ "close behind you and you realize that you \n"
				+ "are stuck in this room, for now.\n"
				+ "You turn around again to see what \n"
				+ "is lurking in this room.\n"
				+ "\nWhen your eyes is finally grow accustomed \n"
				+ "this dimlighted room you see one big \n"
				+ "eye looking back at you!\n"
				+ "You jump back and ready your weapon \n"
				+ "and while you do this you hear \n"
				+ "a loud and horrible scream from the monster,\n"
				+ "the scream makes your blood feel like \n"
				+ "ice and you see that big eyed \n"
				+ "monster jumping towards you...\n"
				+ "\nWelcome to the boss battle! \n"
				+ "\nWHAT DO YOU DO!");
	

	}

	/**
	 * Linear search by exact name; createNewHero keeps names unique, and with no match player
	 * keeps its old value.
	 */
	public void setPlayer(String name) {
		for (int index = 0; index < heroList.getSize(); index++) {
			if (heroList.get(index).getName().equals(name)) {
				player = heroList.get(index);
			}
		}

	}

	public void loadHallofHeroes() {
		File file = new File("hallofheroes.txt");
		if (!file.exists()) {
			createHallofHeroes();
		}
	}

	/**
	 * Copies the hall file to standard output line by line; a missing file is reported there as an
	 * error.
	 */
	public void readHallofHeroes() {

		BufferedReader br = null;

		try {
			String line;

			br = new BufferedReader(new FileReader("hallofheroes.txt"));

			while ((line = br.readLine()) != null) {
				// Print each line to the screen
				System.out.println(line);
			}

		} catch (IOException e) {
			System.out.println("Error: " + e);
		} finally {
			try {
				// Close the reader
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				System.out.println("Error: " + e);
			}
		}
	}

	/**
	 * Opens in append mode, so every call adds another header; loadHallofHeroes calls it only when
	 * the file is missing, and addToHallofHeroes calls loadHallofHeroes before it adds a line.
	 */
	public void createHallofHeroes() {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter("hallofheroes.txt", true));
			bw.write("HALL OF HEROES");
			bw.newLine();
			bw.write("============");
			bw.newLine();
			bw.write("Name Class Score");
			bw.newLine();
			bw.close();

		} catch (IOException e) {
			System.out.println(e);
		}
	}

	/**
	 * Calls loadHallofHeroes first so the header exists, then appends one space-separated line:
	 * name, class, total score, and DEAD or VILLAGE HERO.
	 */
	private void addToHallofHeroes() {
		loadHallofHeroes();
		try {
			String dead;
			BufferedWriter bw = new BufferedWriter(new FileWriter("hallofheroes.txt", true));
			if (player.isDead()) {
				dead = "DEAD";

			} else {
				dead = "VILLAGE HERO";
			}
			bw.append(player.getName() + " " + player.getHeroClass() + " " + player.countTotalScore() + " " + dead);
			bw.newLine();
			bw.close();
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	
	/**
	 * Adds ten enemies by a roll of 0-9 plus hero level: up to 7 gives a Goblin, up to 15 a
	 * Skeleton, and above that a Minotaur. At level 1 the roll is 1-10, so 7 of the 10 values give
	 * goblins and none give minotaurs; minotaurs first become possible at level 7.
	 */
	private void populateEnemies() {
		for (int amount = 0; amount < 10; amount++) {

			int addMonsterwithNumber = rand.nextInt(10) + player.getLevel();
			if (addMonsterwithNumber <= 7) {
				enemies.add(new Goblin());
			} else if (addMonsterwithNumber <= 15) {
				enemies.add(new Skeleton());
			} else {
				enemies.add(new Minotaur());
			}
		}
	}
}
