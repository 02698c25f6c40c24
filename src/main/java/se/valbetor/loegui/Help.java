/*
 * Builds a standalone window that shows a fixed block of game rules in a read-only, scrolling text
 * area. The constructor does all the work, and showing the window is left to the caller.
 */
package se.valbetor.loegui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * How to play. Closing this window leaves the game running.
 */
public class Help extends JFrame {

	/**
	 * The costs, limits and stats are written into this text by hand, not read from the game
	 * classes, so a change to them must be copied here too. MainMenuTest looks for the words
	 * "three keys".
	 */
	private static final String HOW_TO_PLAY = "HOW TO PLAY\n\n"
			+ "Make a new hero: a name of at least three letters, a class and a picture.\n"
			+ "  Warrior: the most health and strength. Special: stun the monster for one turn.\n"
			+ "    Buff: Rage, more strength and defence for a few rounds.\n"
			+ "  Assassin: quick strikes. Special: poison the monster for 3 turns.\n"
			+ "    Buff: Stealth, more defence for a few rounds, costs one stamina.\n"
			+ "  Mage: the most stamina, the least health. Special: set the monster on fire for 3 turns.\n"
			+ "    Buffs: Heal, and Stone Armor for more defence over a few rounds.\n"
			+ "  A special costs one stamina and may fail. Skeletons are immune to poison and\n"
			+ "  stun, minotaurs to stun.\n\n"
			+ "The village:\n"
			+ "  Hospital: back to full health for 5 gold.\n"
			+ "  Inn: a night's sleep restores all stamina for 5 gold.\n"
			+ "  Shop: health and stamina potions, and a helmet, a chest and leg armor that\n"
			+ "    raise your defence. You wear three pieces at most and carry 15 items.\n"
			+ "    Use potions from the Inventory; Equipment lists your armor.\n"
			+ "  Dungeon: Fight costs one stamina and opens a door to a goblin, a skeleton\n"
			+ "    or, from level 7, a minotaur. Attack, use your Special or a Buff, or Flee\n"
			+ "    to the inn, which works half the time. Every kill gives exp and gold and\n"
			+ "    sometimes a key, and the game saves.\n"
			+ "  Lair: with three keys you may enter and fight the boss. You can't save there.\n\n"
			+ "Save your hero with Save and play on later with Load Hero. A hero who dies or\n"
			+ "beats the boss is written into the Hall of Heroes.";

	public Help() {
		setTitle("Help");
		// The window opens at the same corner as the Hall of Heroes dialog and is sized for about
		// sixty characters a line.
		setBounds(150, 150, 560, 480);
		// EXIT_ON_CLOSE would end the whole JVM, game included; disposing frees only this frame.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		JTextArea helpText = new JTextArea(HOW_TO_PLAY);
		// Read-only so the rules can't be typed over. The scroll pane fills the content area, so
		// text taller than the window scrolls instead of being cut off.
		helpText.setEditable(false);
		getContentPane().add(new JScrollPane(helpText), BorderLayout.CENTER);
	}
}
