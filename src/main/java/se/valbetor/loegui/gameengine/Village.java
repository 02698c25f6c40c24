/*
 * Runs the village services for a hero the caller passes in: the inn restores stamina, the
 * hospital restores health, and the shop sells two potions and three armor pieces. Each public
 * method stores the hero in player, which the private helpers read, and returns that same object.
 * Gold is charged only when a purchase or stay goes through. The stock is built once per Village
 * from Equipment and Items factory methods.
 */
package se.valbetor.loegui.gameengine;

import java.util.Scanner;

import javax.swing.JOptionPane;

import se.valbetor.loegui.gameengine.hero.Hero;

public class Village {

	public Hero player;
	/**
	 * Instances used only to call the factory methods that build the stock below.
	 */
	private Equipment equipments = new Equipment();
	private Items items = new Items();
	public Equipment helmet = equipments.helmet();
	public Equipment chest = equipments.chest();
	public Equipment legs = equipments.legs();
	public Items hpPot = items.healthPotion();
	public Items stamPot = items.staminaPotion();

	public Scanner scanner = new Scanner(System.in);

	// Hospital & INN
	public Hero inn(Hero player) {
		this.player = player;
		// A stay costs 5 gold, and a hero holding exactly 5 can pay it.
		if (player.getGold() >= 5) {
			player.setGold(player.getGold() - 5);
			player.setStamina(player.getMaxStamina());
			JOptionPane.showMessageDialog(null,
					"You had a good night sleep and ready to fight some more! Stamina is FULL!");
			return player;
		} else {
			JOptionPane.showMessageDialog(null,
					"Well, I know you are tiered. But you don't have enough gold to stay the night.");
			return player;
		}
	}

	public Hero hospital(Hero player) {
		this.player = player;
		// Same rule as the inn: 5 gold is required and charged.
		if (player.getGold() >= 5) {
			player.setGold(player.getGold() - 5);
			player.setHealthPoints(player.getMaxHp());
			JOptionPane.showMessageDialog(null, "Let me just put this needle here..... and a bandaid there.... You are now good to go!\nThe doctors fixed you up so good that you are back to FULL health");
				return player;
			} else {
				JOptionPane.showMessageDialog(null, "Well, I know you are hurt. But in these times and with all the monsters I HAVE to take your gold\n soooowwwiiieeee");
				return player;
			}

	}

	// Buying Items
	public Hero buyingItems(Hero player, String item) {
		this.player = player;
		switch (item) {
		case "hppot":
			buyItem(hpPot);
			break;
		case "stampot":
			buyItem(stamPot);
			break;
		}
		return player;
	}

	/**
	 * Gold is checked first but taken only after putInBackPack accepts the item, so a refused item
	 * costs nothing; that refusal goes to standard output rather than a dialog.
	 */
	private void buyItem(Items item) {
		if (player.getGold() >= item.cost) {

			if (player.putInBackPack(item)) {
				JOptionPane.showMessageDialog(null,"\"That be " + item.cost + " gold, please\"");
				player.setGold(player.getGold() - item.cost);
			} else {
				System.out.println("Something is wrong");
			}
		} else {
			JOptionPane.showMessageDialog(null,"\"You can't affor that!\"");
		}
	}

	// Buying equipment
	public Hero buyingEquipment(Hero player, String armor) {
		this.player = player;
		switch (armor) {
		case "helmet":
			buyEq(helmet);
			break;
		case "chest":
			buyEq(chest);
			break;
		case "legs":
			buyEq(legs);
			break;
		}
		return player;
	}

	/**
	 * Room and ownership are checked before gold, so a full or duplicate purchase shows that
	 * reason rather than the price; the piece is equipped right after payment.
	 */
	private void buyEq(Equipment armor) {
		if (equipmentNotOwned(armor)) {
			if (player.getGold() >= armor.cost) {
				JOptionPane.showMessageDialog(null,"\"That will be " + armor.cost + ", thank you!\"");
				player.setGold(player.getGold() - armor.cost);
				player.equipArmor(armor);
			} else {
				JOptionPane.showMessageDialog(null,"\"You can't affor that!\"");
			}
		}

	}

	/**
	 * False when the equipment list is full or already holds this piece, each reason shown in its
	 * own dialog.
	 */
	private boolean equipmentNotOwned(Equipment armor) {
		if (equipmentFullCheck(armor)) {

			// Equipment is equal by name, so indexOf also finds an owned piece that was loaded
			// from the save file.
			if (player.getEquipment().indexOf(armor) != -1) {
				JOptionPane.showMessageDialog(null,"You already own the " + armor.name);
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * At 3 or more pieces the hero has no room for another.
	 */
	private boolean equipmentFullCheck(Equipment armor) {
		if (player.getEquipment().getSize() < 3) {
			return true;
		} else {
			JOptionPane.showMessageDialog(null, "Backpack is full");
			return false;
		}
	}

}
