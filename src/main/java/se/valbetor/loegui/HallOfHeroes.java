package se.valbetor.loegui;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.valbetor.loegui.gameengine.GameEngine;

/**
 * Shows the lines of "hallofheroes.txt": its header, then one line for each hero that died or beat
 * the boss. A missing file is first written with the header alone.
 */
public class HallOfHeroes extends JDialog {

	public HallOfHeroes() {
		setTitle("Hall of Heroes");
		setBounds(150, 150, 400, 300);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		new GameEngine().loadHallofHeroes();

		JTextArea hallText = new JTextArea();
		hallText.setEditable(false);
		try {
			for (String line : Files.readAllLines(Paths.get("hallofheroes.txt"))) {
				hallText.append(line + "\n");
			}
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "Couldn't load", "ERROR", JOptionPane.ERROR_MESSAGE);
		}
		getContentPane().add(new JScrollPane(hallText), BorderLayout.CENTER);
	}
}
