/*
 * Builds the Swing front end of a dungeon game as a single window whose content pane is a
 * CardLayout of five screens: main menu, new hero, load hero, main game and game over. Most
 * buttons are bound to inner AbstractAction classes that call into one GameEngine held in ge.
 * After each call they rebuild the scene in graphicPanel, refresh the stats column through
 * updateBars and set which actions are enabled. Each move empties graphicPanel and puts a new
 * canvas in it, so the panels kept there (dialog, buff menu, shop buttons) are added back whenever
 * they are needed. The inventory and equipment lists are overlays on a higher layer of a
 * JLayeredPane, and resize stretches them to the pane's size.
 */
package se.valbetor.loegui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.imgscalr.Scalr;

import se.valbetor.loegui.assets.grafic.heropictures.HeroPicReff;
import se.valbetor.loegui.gameengine.Equipment;
import se.valbetor.loegui.gameengine.GameEngine;
import se.valbetor.loegui.gameengine.Items;
import se.valbetor.loegui.gameengine.Locations;
import se.valbetor.loegui.gameengine.hero.Hero;

/**
 * The window itself. Its fields are mostly widgets and the Action objects bound to them, built
 * once in the constructor and reused for the life of the window.
 */
public class GUILoE extends JFrame {

	private JPanel gameWindow;

	/**
	 * Set by main on the event thread and read by startMainGame and ExitToMainMenuAction to resize
	 * the window. Those paths therefore need the frame to have been created through main; an
	 * instance built any other way leaves this field null.
	 */
	static GUILoE frame;
	/**
	 * Final, so it is assigned exactly once in the constructor, from gameWindow's layout after
	 * that layout is set. Every screen change calls show with one of the five card names added
	 * below, and a name with no card leaves the current screen showing.
	 */
	final CardLayout cl_gameWindow;
	/**
	 * Field initializers, these Action objects among them, run before the constructor body, so the
	 * constructor can enable or disable actions from its first statement.
	 */
	private final Action newHeroAction = new NewHeroAction();
	private final Action loadHeroAction = new LoadHeroAction();
	private final Action hallOfHeroesAction = new HallOfHeroesAction();
	private final Action helpAction = new HelpAction();
	private final Action exitGameAction = new ExitGameAction();

	private JTextField txtHerosName;
	private final ButtonGroup classButtonGroup = new ButtonGroup();
	private final Action cancelAction = new CancelAction();

	private final Action startNewAction = new StartNewAction();

	private JLabel lblName;
	private JLabel lblLevelNumber;
	private final Action saveHeroAction = new SaveHeroAction();

	private JList<Hero> listOfHeroes;
	/**
	 * Portrait for the hero being created. It starts as the resized default picture, a browsed
	 * picture replaces it, and Start wraps it in an ImageIcon.
	 */
	private BufferedImage heroImage;
	/**
	 * The one game engine for the whole window. It is declared before moveShopAction, whose
	 * constructor reads ge.village while fields are initialized in textual order. If this line
	 * moved below that field, ge would still be null there.
	 */
	private GameEngine ge = new GameEngine();

	private final Action loadGameAction = new LoadGameAction();

	private JProgressBar expBar;
	private JProgressBar hpBar;
	private JProgressBar stamBar;
	private final Action deleteHeroAction = new DeleteHeroAction();
	private final Action exitToMainMenuAction = new ExitToMainMenuAction();

	private final Action fightAction = new FightAction();

	private final Action inventoryAction = new InventoryAction();
	private JButton btnInventory;

	private final Action moveHospitalAction = new MoveHospitalAction();
	private final Action moveInnAction = new MoveInnAction();
	private final Action moveShopAction = new MoveShopAction();
	private final Action moveDungeonAction = new MoveDungeonAction();
	private final Action moveLairAction = new MoveLairAction();

	private JButton btnInn;
	private JButton btnDungeon;
	private JButton btnLair;
	private JButton btnShop;
	private JButton btnHospital;

	private JLayeredPane layeredPane;
	private JPanel inventoryPanel;
	private JPanel equipmentPanel;
	private final Action equipmentListAction = new EquipmentListAction();
	private JList<Equipment> equipmentList;
	private JList<Items> inventoryList;
	private final Action browseImageAction = new BrowseImageAction();
	private JLabel lblPicture;
	private JLabel lblHerosPicture;
	private JPanel graphicPanel;
	private JPanel buffPanel;
	private JPanel dialogPanel;
	private JButton buffButton1;
	private JButton buffButton2;
	private JButton buffButtonBack;
	private JLabel lblPlayerDialogLabel;
	private JLabel lblMonsterDialogLabel;
	private JLabel lblAmountOfGold;
	private JProgressBar monsterHpBar;
	private GraphicCanvas graphicCanvas;
	private DungeonCanvas dungeonCanvas;
	private final Action attackAction = new AttackAction();
	private final Action buffAction = new BuffAction();
	private final Action specialAction = new SpecialAction();
	private final Action fleeAction = new FleeAction();
	private final Action useItemAction = new UseItemAction();
	private JPanel leftPanel;
	
	public JLabel timeLabel;
	private JButton btnNewHero;
	private JButton btnExit;
	private JButton btnHelp;
	private JButton btnHallofHeroes;
	private JButton btnLoadHero;
	/**
	 * BrowseImageAction runs this before each time it opens the image chooser.
	 */
	private Unloader unloader = new Unloader();

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {

				try {
					// The static frame is set before anything reads it. A failure while the window
					// is being built is only printed, and then no window appears.
					frame = new GUILoE();

					frame.setVisible(true);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public GUILoE() {
		// Load and Delete start disabled, and only a selection in the hero list turns them on.
		setHerolistButtonEnabled(false);
		setTitle("Lair if Evil");

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The menu size. startMainGame enlarges the window to 900 by 600, and going back to the
		// main menu restores these numbers.
		setBounds(100, 100, 545, 325);
		gameWindow = new JPanel();
		gameWindow.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(gameWindow);
		gameWindow.setLayout(new CardLayout(0, 0));

		JPanel mainMenu = new JPanel();
		gameWindow.add(mainMenu, "main_menu");
		mainMenu.setLayout(new BorderLayout(0, 0));

		JLabel lblLogo = new JLabel();
		lblLogo.setIcon(new ImageIcon(GUILoE.class.getResource("/se/valbetor/loegui/assets/grafic/logos/Logo2.png")));
		lblLogo.setHorizontalAlignment(SwingConstants.CENTER);
		mainMenu.add(lblLogo, BorderLayout.NORTH);

		JPanel menuButtonPanel = new JPanel();
		mainMenu.add(menuButtonPanel, BorderLayout.CENTER);
		menuButtonPanel.setLayout(new GridLayout(0, 1, 0, 0));

		Box verticalBox = Box.createVerticalBox();
		menuButtonPanel.add(verticalBox);

		// The two glues share the spare height, so the three main buttons sit above the middle and
		// Help and Exit sit below it.
		Component verticalGlue = Box.createVerticalGlue();
		verticalBox.add(verticalGlue);

		btnNewHero = new JButton("New Hero");
		btnNewHero.setAction(newHeroAction);
		btnNewHero.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox.add(btnNewHero);

		btnLoadHero = new JButton("Load Hero");
		btnLoadHero.setAction(loadHeroAction);
		btnLoadHero.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox.add(btnLoadHero);

		btnHallofHeroes = new JButton("Hall of Heroes");
		btnHallofHeroes.setAction(hallOfHeroesAction);
		btnHallofHeroes.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox.add(btnHallofHeroes);

		Component secondVerticalGlue = Box.createVerticalGlue();
		verticalBox.add(secondVerticalGlue);

		btnHelp = new JButton("Help");
		btnHelp.setAction(helpAction);
		btnHelp.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox.add(btnHelp);

		btnExit = new JButton("Exit");
		btnExit.setAction(exitGameAction);
		btnExit.setAlignmentX(Component.CENTER_ALIGNMENT);
		verticalBox.add(btnExit);

		cl_gameWindow = (CardLayout) gameWindow.getLayout();

		JPanel newHero = new JPanel();
		gameWindow.add(newHero, "new_hero");
		// Nine columns, where the odd ones hold content: 1 and 9 grow and hold Start and Cancel,
		// and 3, 5 and 7 hold the class buttons. Rows alternate between a gap and a content row,
		// so content sits in the even rows 2 to 14, and row 14 is glue that takes the spare
		// height.
		newHero.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("10dlu:grow"),
				FormFactory.RELATED_GAP_COLSPEC, ColumnSpec.decode("max(55dlu;default)"),
				FormFactory.RELATED_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC, FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(55dlu;default)"), FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("10dlu:grow"), }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC, FormFactory.GLUE_ROWSPEC, }));

		JLabel lblHeroName = new JLabel("Name");
		lblHeroName.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Constraints read as column, row, horizontal and vertical alignment, so this label sits
		// in column 5 of row 2, centered both ways.
		newHero.add(lblHeroName, "5, 2, center, center");

		txtHerosName = new JTextField();
		// Start follows whether the field holds any text: typing the first letter turns it on and
		// deleting the last one turns it off. The three-letter minimum is checked only when Start
		// is pressed, so "Al" enables the button but is then refused.
		txtHerosName.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent event) {
				if (txtHerosName.getText().length() > 0) {
					startNewAction.setEnabled(true);

				} else {
					startNewAction.setEnabled(false);
				}
			}

			public void insertUpdate(DocumentEvent event) {
				if (txtHerosName.getText().length() > 0) {
					startNewAction.setEnabled(true);
				} else {
					startNewAction.setEnabled(false);
				}
			}

			// A plain text field reports no attribute changes, so insertions and removals are the
			// only events that matter here.
			public void changedUpdate(DocumentEvent event) {
			}
		});
		newHero.add(txtHerosName, "5, 4, center, center");
		txtHerosName.setColumns(10);

		JLabel lblHeroClass = new JLabel("Heroclass");

		newHero.add(lblHeroClass, "5, 6, center, center");

		JRadioButton rdbtnWarrior = new JRadioButton("Warrior");
		classButtonGroup.add(rdbtnWarrior);
		// Warrior is preselected, so the group always has a selection and getSelection has a model
		// to give when Start reads the action command.
		rdbtnWarrior.setSelected(true);
		// These action commands are the class strings passed to createNewHero, and they match the
		// lowercase case labels in nameBuffButtons.
		rdbtnWarrior.setActionCommand("warrior");
		newHero.add(rdbtnWarrior, "3, 8, center, center");

		JRadioButton rdbtnAssassin = new JRadioButton("Assassin");
		classButtonGroup.add(rdbtnAssassin);
		rdbtnAssassin.setActionCommand("assassin");
		newHero.add(rdbtnAssassin, "5, 8, center, center");

		JRadioButton rdbtnMage = new JRadioButton("Mage");
		classButtonGroup.add(rdbtnMage);
		rdbtnMage.setActionCommand("mage");
		newHero.add(rdbtnMage, "7, 8, center, center");

		JLabel lblHeroPicture = new JLabel("Hero picture");
		newHero.add(lblHeroPicture, "5, 10, center, center");

		JButton btnBrowse = new JButton("Browse");
		btnBrowse.setAction(browseImageAction);
		newHero.add(btnBrowse, "7, 10");

		lblPicture = new JLabel();
	
		try {
			// The default portrait is loaded as a resource next to HeroPicReff.
			heroImage = ImageIO.read(HeroPicReff.class.getResource("default_pic.png"));
					
		} catch (IOException ex) {	
			JOptionPane.showMessageDialog(null, "Error loading default image");
		}

		// Scalr scales the picture to fit within 100 pixels and keeps its proportions, so a 400 by
		// 200 image becomes 100 by 50.
		heroImage = Scalr.resize(heroImage, 100, null);
		lblPicture.setIcon(new ImageIcon(heroImage));
		lblPicture.setAlignmentX(Component.CENTER_ALIGNMENT);
		newHero.add(lblPicture, "5, 12, center, default");

		JButton btnStart = new JButton("Start");
		btnStart.setAction(startNewAction);
		btnStart.setAlignmentX(Component.CENTER_ALIGNMENT);
		btnStart.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		newHero.add(btnStart, "1, 14, center, bottom");

		JButton btnCancel = new JButton("Cancel");
		btnCancel.setAction(cancelAction);
		btnCancel.setAlignmentX(Component.CENTER_ALIGNMENT);
		btnCancel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		newHero.add(btnCancel, "9, 14, center, bottom");

		JPanel loadHero = new JPanel();
		gameWindow.add(loadHero, "load_hero");
		loadHero.setLayout(new BorderLayout(0, 0));

		JLabel lblLoadAHero = new JLabel("Load a Hero");
		lblLoadAHero.setAlignmentX(Component.CENTER_ALIGNMENT);
		loadHero.add(lblLoadAHero, BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane();
		loadHero.add(scrollPane, BorderLayout.CENTER);
		listOfHeroes = new JList<Hero>();

		listOfHeroes.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {

				// Skips the intermediate events sent while a selection is still being dragged, so
				// the buttons react once per settled change. They follow whether a hero is picked,
				// so setting the model again, which clears the selection, turns them off.
				if (!e.getValueIsAdjusting()) {
					setHerolistButtonEnabled(!listOfHeroes.isSelectionEmpty());
				}

			}
		});
		// Single selection, so getSelectedValue gives the one hero that Load and Delete act on.
		listOfHeroes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(listOfHeroes);

		JPanel loadButtonPanel = new JPanel();
		loadHero.add(loadButtonPanel, BorderLayout.SOUTH);
		loadButtonPanel.setLayout(new BoxLayout(loadButtonPanel, BoxLayout.X_AXIS));

		Box loadButtonBox = Box.createHorizontalBox();
		loadButtonPanel.add(loadButtonBox);

		JButton btnLoad = new JButton("Load");
		btnLoad.setAction(loadGameAction);
		loadButtonBox.add(btnLoad);

		JButton btnDelete = new JButton("Delete");
		btnDelete.setAction(deleteHeroAction);
		loadButtonBox.add(btnDelete);

		Component horizontalGlue = Box.createHorizontalGlue();
		loadButtonBox.add(horizontalGlue);

		JButton btnCancelLoad = new JButton("Cancel");
		// The same cancelAction serves both the new hero screen and this load screen.
		btnCancelLoad.setAction(cancelAction);
		loadButtonBox.add(btnCancelLoad);

		JPanel mainGamePanel = new JPanel();
		gameWindow.add(mainGamePanel, "mainGame_Panel");
		mainGamePanel.setLayout(new BorderLayout(0, 0));

		leftPanel = new JPanel();
		leftPanel.setBorder(new LineBorder(Color.BLACK));
		leftPanel.setBackground(Color.WHITE);
		// The stats column goes on the east side of the game screen, and the scene fills the
		// center.
		mainGamePanel.add(leftPanel, BorderLayout.EAST);
		// Three columns, the middle one with a preferred width of 70. The last row spec grows and
		// aligns its content to the bottom, so whatever is placed in that row sits at the foot of
		// the panel.
		leftPanel.setLayout(
				new MigLayout("", "[][70.00][]", "[][][][][][][][][][][][][][][][][][][][][][][][][][grow,bottom]"));

		lblName = new JLabel("Name");
		leftPanel.add(lblName, "cell 0 0");

		lblHerosPicture = new JLabel("");
		leftPanel.add(lblHerosPicture, "cell 0 1");

		JLabel lblLevel = new JLabel("Level");
		leftPanel.add(lblLevel, "cell 0 2");

		lblLevelNumber = new JLabel();
		leftPanel.add(lblLevelNumber, "cell 1 2");

		JLabel lblExp = new JLabel("EXP:");
		leftPanel.add(lblExp, "cell 0 3");

		expBar = new JProgressBar();
		expBar.setForeground(Color.ORANGE);
		// Cell arguments are column, row, column span and row span, so this bar starts in column 1
		// of row 3 and covers columns 1 and 2.
		leftPanel.add(expBar, "cell 1 3 2 1");

		JLabel lblHp = new JLabel("HP:");
		leftPanel.add(lblHp, "cell 0 5");

		hpBar = new JProgressBar();
		hpBar.setForeground(Color.RED);
		leftPanel.add(hpBar, "cell 1 5 2 1");

		JLabel lblStam = new JLabel("STAM:");
		leftPanel.add(lblStam, "cell 0 6");

		stamBar = new JProgressBar();
		stamBar.setForeground(Color.GREEN);
		leftPanel.add(stamBar, "cell 1 6 2 1");

		JLabel lblGold = new JLabel("Gold:");
		leftPanel.add(lblGold, "cell 0 7");

		lblAmountOfGold = new JLabel();
		leftPanel.add(lblAmountOfGold, "cell 1 7");

		JLabel lblTime = new JLabel("Time:");
		leftPanel.add(lblTime, "cell 0 8");
		
		timeLabel = new JLabel();
		leftPanel.add(timeLabel, "cell 1 8");
		// The clock shows the time of day, kept current each second. It stops once the window is
		// disposed, so that Exit can end the program.
		Timer clock = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!isDisplayable()) {
					((Timer) e.getSource()).stop();
				}
				// With the pattern HH:mm:ss, a quarter past two in the afternoon shows as
				// 14:15:00.
				timeLabel.setText(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
			}
		});
		// An initial delay of zero fills the label at once, instead of leaving it blank for the
		// first second.
		clock.setInitialDelay(0);
		clock.start();

		JLabel heroPictureHere = new JLabel();
		leftPanel.add(heroPictureHere, "cell 1 10");

		btnInventory = new JButton("Inventory");
		btnInventory.setAction(inventoryAction);
		// Inventory and Equipment toggle their overlays, and their actions rename these buttons to
		// Back while an overlay is open.
		leftPanel.add(btnInventory, "cell 1 25");

		JButton btnEquipment = new JButton("Equipment");
		btnEquipment.setAction(equipmentListAction);
		leftPanel.add(btnEquipment, "cell 2 25");

		JPanel botPanel = new JPanel();
		botPanel.setBorder(new LineBorder(Color.BLACK));
		botPanel.setBackground(Color.WHITE);
		mainGamePanel.add(botPanel, BorderLayout.SOUTH);
		botPanel.setLayout(new BoxLayout(botPanel, BoxLayout.X_AXIS));

		JPanel botLeftPanel = new JPanel();
		botLeftPanel.setBackground(Color.WHITE);
		botPanel.add(botLeftPanel);
		botLeftPanel.setLayout(new BoxLayout(botLeftPanel, BoxLayout.X_AXIS));

		Box botLeftBox = Box.createVerticalBox();
		botLeftBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		botLeftPanel.add(botLeftBox);

		Box fightRowBox = Box.createHorizontalBox();
		botLeftBox.add(fightRowBox);

		JButton btnFight = new JButton("Fight");
		btnFight.setAction(fightAction);
		fightRowBox.add(btnFight);

		JButton btnAttack = new JButton("Attack");
		btnAttack.setAction(attackAction);
		fightRowBox.add(btnAttack);

		JButton btnBuff = new JButton("Buff");
		btnBuff.setAction(buffAction);
		fightRowBox.add(btnBuff);

		Box specialRowBox = Box.createHorizontalBox();
		botLeftBox.add(specialRowBox);

		JButton btnSpecial = new JButton("Special");
		btnSpecial.setAction(specialAction);
		specialRowBox.add(btnSpecial);

		JButton btnFlee = new JButton("Flee");
		btnFlee.setAction(fleeAction);
		specialRowBox.add(btnFlee);

		Component botPanelGlue = Box.createHorizontalGlue();
		botPanel.add(botPanelGlue);

		JPanel botRightPanel = new JPanel();
		botRightPanel.setBackground(Color.WHITE);

		botRightPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
		botPanel.add(botRightPanel);
		botRightPanel.setLayout(new BoxLayout(botRightPanel, BoxLayout.X_AXIS));

		Box botRightBox = Box.createVerticalBox();
		botRightBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		botRightPanel.add(botRightBox);

		Box hospitalRowBox = Box.createHorizontalBox();
		botRightBox.add(hospitalRowBox);

		btnHospital = new JButton("Hospital");
		btnHospital.setAction(moveHospitalAction);
		hospitalRowBox.add(btnHospital);

		btnInn = new JButton("Inn");
		btnInn.setAction(moveInnAction);
		hospitalRowBox.add(btnInn);

		btnShop = new JButton("Shop");
		btnShop.setAction(moveShopAction);
		hospitalRowBox.add(btnShop);

		Box dungeonRowBox = Box.createHorizontalBox();
		botRightBox.add(dungeonRowBox);

		btnDungeon = new JButton("Dungeon");
		btnDungeon.setAction(moveDungeonAction);
		btnDungeon.setAlignmentX(Component.CENTER_ALIGNMENT);
		dungeonRowBox.add(btnDungeon);

		btnLair = new JButton("Lair");
		btnLair.setAction(moveLairAction);
		dungeonRowBox.add(btnLair);

		Component botRightGlue = Box.createHorizontalGlue();
		botPanel.add(botRightGlue);

		JButton btnSave = new JButton("Save");
		btnSave.setAction(saveHeroAction);
		btnSave.setAlignmentX(Component.RIGHT_ALIGNMENT);
		botPanel.add(btnSave);

		JButton btnBackToMainMenu = new JButton("Main Menu");
		btnBackToMainMenu.setAction(exitToMainMenuAction);
		btnBackToMainMenu.setAlignmentX(Component.RIGHT_ALIGNMENT);
		botPanel.add(btnBackToMainMenu);

		layeredPane = new JLayeredPane();
		// resize stretches the overlays each time the pane changes size, including when
		// startMainGame enlarges the window.
		layeredPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resize();
			}
		});
		mainGamePanel.add(layeredPane, BorderLayout.CENTER);

		inventoryPanel = new JPanel();
		inventoryPanel.setBounds(0, 0, 271, 228);
		// Layer 4 is above the default layer that graphicPanel is added to, so an open overlay
		// covers the scene.
		layeredPane.setLayer(inventoryPanel, 4);
		inventoryPanel.setBorder(new LineBorder(Color.WHITE, 4, true));
		inventoryPanel.setBackground(Color.BLUE);
		// A null layout makes the pane keep the bounds its children are given, which is why resize
		// sets each child's bounds by hand.
		layeredPane.setLayout(null);
		layeredPane.add(inventoryPanel);
		inventoryPanel.setLayout(new BorderLayout(0, 0));
		// The overlays start hidden. Only the Inventory and Equipment actions show them, and
		// closeOpenPanels or a used item hides them again.
		inventoryPanel.setVisible(false);

		JPanel inventoryButtonPanel = new JPanel();
		inventoryButtonPanel.setBackground(Color.BLUE);
		inventoryPanel.add(inventoryButtonPanel, BorderLayout.SOUTH);

		JButton btnUse = new JButton("Use Item");
		btnUse.setAction(useItemAction);
		btnUse.setFont(new Font("Tahoma", Font.BOLD, 12));
		inventoryButtonPanel.add(btnUse);

		JScrollPane inventoryScrollPane = new JScrollPane();
		inventoryPanel.add(inventoryScrollPane, BorderLayout.CENTER);

		inventoryList = new JList<Items>();
		// Any settled selection turns Use Item on. Opening the inventory turns it off again, so an
		// item must be picked anew on each visit.
		inventoryList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					useItemAction.setEnabled(true);
				}
			}
		});
		inventoryList.setFont(new Font("Tahoma", Font.BOLD, 12));
		inventoryList.setForeground(Color.WHITE);
		inventoryList.setBackground(Color.BLUE);
		inventoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		inventoryScrollPane.setViewportView(inventoryList);

		equipmentPanel = new JPanel();
		equipmentPanel.setBounds(0, 0, 271, 288);
		layeredPane.setLayer(equipmentPanel, 4);
		equipmentPanel.setBorder(new LineBorder(Color.WHITE, 3, true));
		equipmentPanel.setForeground(Color.WHITE);
		equipmentPanel.setBackground(Color.BLUE);
		layeredPane.setLayout(null);
		layeredPane.add(equipmentPanel);
		equipmentPanel.setLayout(new BorderLayout(0, 0));
		equipmentPanel.setVisible(false);

		equipmentList = new JList<>();
		equipmentList.setBackground(Color.BLUE);
		equipmentList.setForeground(Color.white);
		equipmentList.setFont(new Font("Tahoma", Font.BOLD, 20));
		equipmentPanel.add(equipmentList, BorderLayout.CENTER);

		graphicPanel = new JPanel();
		// These bounds hold only until resize first copies the pane's bounds. The panel holds the
		// current scene canvas in its center, plus whatever the current place or fight adds to its
		// north or south.
		graphicPanel.setBounds(0, 0, 533, 399);
		layeredPane.add(graphicPanel);
		graphicPanel.setLayout(new BorderLayout(0, 0));

		buffButton1 = new JButton();
		// Both buff buttons stay hidden until nameBuffButtons labels and shows the ones the hero's
		// class uses.
		buffButton1.setVisible(false);

		buffButton2 = new JButton();
		buffButton2.setVisible(false);

		buffButtonBack = new JButton("Back");

		buffPanel = new JPanel();
		graphicPanel.add(buffPanel, BorderLayout.SOUTH);

		buffPanel.add(buffButton1);
		buffPanel.add(buffButton2);
		buffPanel.add(buffButtonBack);

		dialogPanel = new JPanel();
		dialogPanel.setBorder(new LineBorder(Color.WHITE, 3, true));
		dialogPanel.setBackground(Color.BLUE);
		graphicPanel.add(dialogPanel, BorderLayout.NORTH);
		dialogPanel.setLayout(new BorderLayout(0, 0));

		lblPlayerDialogLabel = new JLabel();
		dialogPanel.add(lblPlayerDialogLabel, BorderLayout.NORTH);
		lblPlayerDialogLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblPlayerDialogLabel.setForeground(Color.WHITE);

		lblMonsterDialogLabel = new JLabel();
		dialogPanel.add(lblMonsterDialogLabel, BorderLayout.CENTER);
		lblMonsterDialogLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblMonsterDialogLabel.setForeground(Color.WHITE);

		JPanel monstersHpPanel = new JPanel();
		monstersHpPanel.setBackground(Color.WHITE);
		dialogPanel.add(monstersHpPanel, BorderLayout.SOUTH);

		JLabel lblMonster = new JLabel("Monster");
		monstersHpPanel.add(lblMonster);

		monsterHpBar = new JProgressBar();
		monsterHpBar.setForeground(Color.GREEN);
		monstersHpPanel.add(monsterHpBar);

		JPanel gameOverPanel = new JPanel();
		gameOverPanel.setBorder(new LineBorder(Color.RED, 4));
		gameOverPanel.setBackground(Color.DARK_GRAY);
		// Shown when the hero dies, or when fightEngine returns true while ge.inLair is set. Its
		// only control is Exit, which disposes the window.
		gameWindow.add(gameOverPanel, "game_over");
		gameOverPanel.setLayout(new BorderLayout(0, 0));

		JLabel lblGameOver = new JLabel("GAME OVER");
		lblGameOver.setHorizontalTextPosition(SwingConstants.CENTER);
		lblGameOver.setHorizontalAlignment(SwingConstants.CENTER);
		lblGameOver.setFont(new Font("Tahoma", Font.BOLD, 41));
		lblGameOver.setAlignmentX(Component.CENTER_ALIGNMENT);
		lblGameOver.setForeground(Color.RED);
		gameOverPanel.add(lblGameOver, BorderLayout.CENTER);

		JButton btnGameOverExit = new JButton("Exit");
		btnGameOverExit.setAlignmentX(Component.CENTER_ALIGNMENT);
		btnGameOverExit.setAction(exitGameAction);
		gameOverPanel.add(btnGameOverExit, BorderLayout.SOUTH);
		
		// Both start hidden, and the fight actions and the buff menu show them when a turn needs
		// them.
		buffPanel.setVisible(false);
		dialogPanel.setVisible(false);

	}

	/**
	 * Moves the engine to the lair, shows the boss scene and locks the controls to fighting only.
	 * Saving is disabled here. The monster bar's maximum is read from ge.currentEnemy, the boss
	 * that ge.bossFight() sets once the lair shows.
	 */
	private void enterTheLair() {
		ge.move("lair");
		graphicPanel.setVisible(false);
		graphicPanel.removeAll();
		dungeonCanvas = new DungeonCanvas("boss");
		graphicPanel.add(dungeonCanvas, BorderLayout.CENTER);

		graphicPanel.setVisible(true);
		ge.bossFight();
		setMoveButtonEnabled("inFight");
		setAllMoveEnabled(false);
		monsterHpBar.setMaximum(ge.currentEnemy.getMAX_HP());
		setFightEnabled(false);
		saveHeroAction.setEnabled(false);
		updateBars();
	}

	/**
	 * Refreshes the level and the bars from the current player values. JProgressBar clamps to its
	 * range, so with a maximum of 100, a value of 120 shows a full bar. The maximums follow a level
	 * up, and the EXP bar's once the first levelUp has computed getTotal.
	 */
	private void updateBars() {
		lblLevelNumber.setText(String.valueOf(ge.player.getLevel()));
		expBar.setMaximum(ge.player.getTotal());
		hpBar.setMaximum(ge.player.getMaxHp());
		stamBar.setMaximum(ge.player.getMaxStamina());
		hpBar.setValue(ge.player.getHealthPoints());
		stamBar.setValue(ge.player.getStamina());
		expBar.setValue(ge.player.getExp());
		lblAmountOfGold.setText(String.valueOf(ge.player.getGold()));
		if (ge.isFight) {
			monsterHpBar.setValue(ge.currentEnemy.getHealthPoints());
		}

	}

	/**
	 * Labels and shows the buff buttons for a lowercase class name: one button for warrior and
	 * assassin, two for mage. A name that matches no case leaves both buttons as they were. The
	 * listeners in BuffAction give the first button buffNumber 1 and the second buffNumber 2.
	 */
	private void nameBuffButtons(String heroClass) {
		switch (heroClass) {
		case ("warrior"):
			buffButton1.setText("Rage");
			buffButton1.setVisible(true);
			buffButton2.setVisible(false);
			// buff 1 warrior
			break;
		case ("assassin"):
			buffButton1.setText("Stealth");
			buffButton1.setVisible(true);
			buffButton2.setVisible(false);
			// buff 1 assassin
			break;
		case ("mage"):
			buffButton1.setText("Heal");
			buffButton2.setText("Stone Armor");
			buffButton1.setVisible(true);
			buffButton2.setVisible(true);
			// buff 1,2 mage

			break;
		}

	}

	/**
	 * Sets all five move actions together. It locks movement during a fight and frees it for a
	 * hero still in the intro.
	 */
	private void setAllMoveEnabled(boolean move) {
		moveDungeonAction.setEnabled(move);
		moveHospitalAction.setEnabled(move);
		moveInnAction.setEnabled(move);
		moveLairAction.setEnabled(move);
		moveShopAction.setEnabled(move);
	}

	private void setFightEnabled(boolean fight) {
		fightAction.setEnabled(fight);
	}

	/**
	 * Turns the four in-fight actions (attack, special, buff, flee) on or off together. The Fight
	 * action that starts an encounter is handled separately by setFightEnabled.
	 */
	private void isFightingPossible(boolean fight) {
		attackAction.setEnabled(fight);
		specialAction.setEnabled(fight);
		buffAction.setEnabled(fight);
		fleeAction.setEnabled(fight);
	}

	/**
	 * Only defers to the default painting.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * The layered pane positions its children absolutely, so the three overlays are stretched to
	 * the pane's bounds by hand. Those bounds are relative to mainGamePanel. With nothing in NORTH
	 * or WEST and no border there, their origin is 0,0, so the overlays line up with the pane.
	 * The scene panel stays visible, so it is laid out again here to fill its new bounds.
	 */
	private void resize() {
		equipmentPanel.setBounds(layeredPane.getBounds());
		inventoryPanel.setBounds(layeredPane.getBounds());
		graphicPanel.setBounds(layeredPane.getBounds());
		graphicPanel.revalidate();
	}

	/**
	 * Load and Delete switch together because both act on the selected hero.
	 */
	private void setHerolistButtonEnabled(boolean enabled) {
		loadGameAction.setEnabled(enabled);
		deleteHeroAction.setEnabled(enabled);
	}

	/**
	 * Only the name comes from the argument. updateBars, the picture and the buff buttons all read
	 * ge.player, so the argument and ge.player are expected to be the same hero.
	 */
	private void initializePlayerStats(Hero player) {
		getLblName().setText(player.getName());
		updateBars();
		getLblHerosPicture().setIcon(ge.player.getHeroImage());
		// The class name is lowercased to match the case labels of nameBuffButtons.
		nameBuffButtons(ge.player.getHeroClass().toLowerCase());
	}

	private void startMainGame(Hero player) {
		initializePlayerStats(player);
		// The window grows to the game size first, so that resize and the scene below work with
		// the larger pane. Later size changes reach resize through the pane's listener.
		frame.setBounds(100, 100, 900, 600);
		resize();
		// A hero still in the intro starts with every fight action off, every move on and the
		// intro scene, also after the last hero left for the main menu in a fight. Any other hero
		// is placed at the inn.
		if (ge.player.isIntro()) {
			setFightEnabled(false);
			isFightingPossible(false);
			setAllMoveEnabled(true);
			graphicPanel.removeAll();
			graphicCanvas = new GraphicCanvas("intro");
			graphicPanel.add(graphicCanvas, BorderLayout.CENTER);
			resize();
			graphicPanel.setVisible(true);
			ge.playIntro();
			graphicCanvas.update(getGraphics());
		} else {
			ge.player.setLocation(Locations.INN);
			resize();
			// Called with a null event. MoveInnAction reads only its own name, so this still moves
			// the hero to the inn, builds the inn scene and sets the inn's button state.
			moveInnAction.actionPerformed(null);
		}
		// The card switch comes last, after the stats and the scene are in place.
		cl_gameWindow.show(gameWindow, "mainGame_Panel");
	}

	private class NewHeroAction extends AbstractAction {
		public NewHeroAction() {
			putValue(NAME, "New Hero");
		}

		public void actionPerformed(ActionEvent e) {
			// Start is off at the start of each visit. The name field's listener turns it on after
			// the next edit that leaves text in the field.
			cl_gameWindow.show(gameWindow, "new_hero");
			startNewAction.setEnabled(false);
		}
	}

	private class LoadHeroAction extends AbstractAction {
		public LoadHeroAction() {
			putValue(NAME, "Load Hero");

		}

		public void actionPerformed(ActionEvent e) {
			try {
				// If loading fails the player is told, and the list then shows whatever
				// ge.heroList holds at that point.
				ge.loadList();
			} catch (ClassNotFoundException | IOException ex) {
				JOptionPane.showMessageDialog(null, "Couldn't load", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
			// Setting a model clears the selection, which turns Load and Delete off through the
			// selection listener.
			listOfHeroes.setModel(ge.heroList);
			cl_gameWindow.show(gameWindow, "load_hero");

		}
	}

	private class HallOfHeroesAction extends AbstractAction {
		public HallOfHeroesAction() {
			putValue(NAME, "Hall of Heroes");

		}

		public void actionPerformed(ActionEvent e) {
			HallOfHeroes hoh = new HallOfHeroes();
			// Application modal, so setVisible blocks here and the rest of the application ignores
			// input until the dialog closes.
			hoh.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			hoh.setVisible(true);
		}
	}

	private class HelpAction extends AbstractAction {
		public HelpAction() {
			putValue(NAME, "Help");

		}

		public void actionPerformed(ActionEvent e) {
			Help help = new Help();
			help.setVisible(true);

		}
	}

	private class ExitGameAction extends AbstractAction {
		public ExitGameAction() {
			putValue(NAME, "Exit Game");

		}

		public void actionPerformed(ActionEvent e) {

			// Disposes the window. Both the main menu and the game over screen use this action.
			dispose();
		}
	}

	private class CancelAction extends AbstractAction {
		public CancelAction() {
			putValue(NAME, "Back");

		}

		public void actionPerformed(ActionEvent e) {
			// Declining or closing the dialog leaves the current screen as it is.
			if (JOptionPane.showConfirmDialog(null, "Are you sure you want to go back to the main menu?", "Back?",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

				cl_gameWindow.show(gameWindow, "main_menu");
			}
		}
	}

	private class StartNewAction extends AbstractAction {
		public StartNewAction() {
			putValue(NAME, "Start");
		}

		public void actionPerformed(ActionEvent e) {

			try {
				// The saved hero list is read before createNewHero runs. A failure there is only
				// printed, and creation still goes ahead.
				ge.loadList();
			} catch (ClassNotFoundException | IOException ex) {

				ex.printStackTrace();
			}

			// Needs at least three characters: "Bob" passes, and "Al" gets the message below.
			if (txtHerosName.getText().length() >= 3) {

				// A false result is reported as a name already in use. On true, the game starts
				// with ge.player.
				if (!ge.createNewHero(txtHerosName.getText(), classButtonGroup.getSelection().getActionCommand(),
						new ImageIcon(heroImage))) {
					JOptionPane.showMessageDialog(null, "Hero with that name already exist");
				} else {

					startMainGame(ge.player);
				}

			} else {
				JOptionPane.showMessageDialog(null, "Name must be longer then three letters");
			}

		}
	}

	private class SaveHeroAction extends AbstractAction {
		public SaveHeroAction() {
			putValue(NAME, "Save");
		}

		public void actionPerformed(ActionEvent e) {

			try {
				// Saving is turned off while the hero is in the lair, and a failed flee or leaving
				// for the main menu turns it back on.
				ge.save();
				JOptionPane.showMessageDialog(null, "Hero saved");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, "Couldn't save.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private class LoadGameAction extends AbstractAction {
		public LoadGameAction() {
			putValue(NAME, "Load");

		}

		public void actionPerformed(ActionEvent e) {
			// Only reachable with a selection, because this action is enabled only while the list
			// has one.
			startMainGame(ge.loadGame(listOfHeroes.getSelectedValue()));
		}
	}

	private class DeleteHeroAction extends AbstractAction {
		public DeleteHeroAction() {
			putValue(NAME, "Delete");
		}

		public void actionPerformed(ActionEvent e) {
			// The hero is removed from the list model on screen before saving. If saving fails,
			// the hero is still gone from the list but stays on disk, and the player is told.
			ge.heroList.removeElement(listOfHeroes.getSelectedValue());
			// The removed hero was the selection, so Load and Delete go off with it.
			setHerolistButtonEnabled(false);
			try {
				ge.save();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, "Couldn't save.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}

		}
	}

	private class ExitToMainMenuAction extends AbstractAction {
		public ExitToMainMenuAction() {
			putValue(NAME, "Main Menu");

		}

		public void actionPerformed(ActionEvent e) {
			if (JOptionPane.showConfirmDialog(null,
					"Are you sure you want to go back to the main menu? All none saved data will be lost",
					"Are you sure?", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				// Back to the menu size set in the constructor.
				frame.setBounds(100, 100, 545, 325);
				// Leaving ends a fight or the lair as a successful flee does, so Save is back on.
				ge.leaveFight();
				saveHeroAction.setEnabled(true);
				cl_gameWindow.show(gameWindow, "main_menu");
			}
		}
	}

	private class FightAction extends AbstractAction {
		public FightAction() {
			putValue(NAME, "Fight");

		}

		public void actionPerformed(ActionEvent e) {

			// Out of stamina no enemy is prepared: the hero stays in the dungeon, free to leave.
			String enemy = ge.prepareEnemy();
			if (enemy == null) {
				return;
			}
			graphicPanel.setVisible(false);
			graphicPanel.removeAll();
			dungeonCanvas = new DungeonCanvas(enemy);
			graphicPanel.add(dungeonCanvas, BorderLayout.CENTER);
			graphicPanel.setVisible(true);
			// setMoveButtonEnabled("inFight") turns the four fight actions and every move on, and
			// setAllMoveEnabled(false) then turns the moves off again. The net state is fight
			// actions only, with Fight itself off.
			setMoveButtonEnabled("inFight");
			setAllMoveEnabled(false);
			// The maximum is set before updateBars writes the enemy's current health, so that
			// value is measured against this enemy's scale.
			monsterHpBar.setMaximum(ge.currentEnemy.getMAX_HP());
			updateBars();
		}
	}

	/**
	 * Sets which actions are enabled for a place or a fight, keyed by a lowercase name.
	 * closeOpenPanels passes the moving action's own name lowercased, so "Shop" becomes "shop".
	 * With no default case, a name that matches nothing changes nothing. Each place disables only
	 * the move to itself: in the shop, Shop is off and the other four moves are on.
	 */
	private void setMoveButtonEnabled(String move) {
		switch (move) {
		case ("inFight"):
			setFightEnabled(false);
			isFightingPossible(true);
			moveLairAction.setEnabled(true);
			moveDungeonAction.setEnabled(true);
			moveShopAction.setEnabled(true);
			moveInnAction.setEnabled(true);
			moveHospitalAction.setEnabled(true);

			break;
		// Here everything except Fight is locked, movement included. This case and "dungeon" leave
		// attack, buff, special and flee as they were.
		case ("lair"):
			setFightEnabled(true);
			moveLairAction.setEnabled(false);
			moveDungeonAction.setEnabled(false);
			moveShopAction.setEnabled(false);
			moveInnAction.setEnabled(false);
			moveHospitalAction.setEnabled(false);

			break;
		case ("dungeon"):
			setFightEnabled(true);
			moveLairAction.setEnabled(true);
			moveDungeonAction.setEnabled(false);
			moveShopAction.setEnabled(true);
			moveInnAction.setEnabled(true);
			moveHospitalAction.setEnabled(true);

			break;
		case ("hospital"):
			setFightEnabled(false);
			isFightingPossible(false);
			moveLairAction.setEnabled(true);
			moveDungeonAction.setEnabled(true);
			moveShopAction.setEnabled(true);
			moveInnAction.setEnabled(true);
			moveHospitalAction.setEnabled(false);

			break;
		case ("inn"):
			setFightEnabled(false);
			isFightingPossible(false);
			moveLairAction.setEnabled(true);
			moveDungeonAction.setEnabled(true);
			moveShopAction.setEnabled(true);
			moveInnAction.setEnabled(false);
			moveHospitalAction.setEnabled(true);

			break;
		case ("shop"):
			setFightEnabled(false);
			isFightingPossible(false);
			moveLairAction.setEnabled(true);
			moveDungeonAction.setEnabled(true);
			moveShopAction.setEnabled(false);
			moveInnAction.setEnabled(true);
			moveHospitalAction.setEnabled(true);

			break;
		}

	}

	private class InventoryAction extends AbstractAction {
		public InventoryAction() {
			putValue(NAME, "Inventory");

		}

		public void actionPerformed(ActionEvent e) {
			// Use Item needs a fresh selection each time the button is pressed, whether it opens
			// or closes the overlay.
			useItemAction.setEnabled(false);
			if (!getInventoryPanel().isVisible()) {
				// An empty backpack only gets a message, and the overlay stays closed.
				if (ge.player.getBackpack().size() != 0) {
					getInventoryList().setModel(ge.player.getBackpack());
					getInventoryList().setVisible(true);
					// A change to an Action's name carries over to the button bound to it, so the
					// same button reads Back while the overlay is open.
					inventoryAction.putValue(NAME, "Back");
					getInventoryPanel().setVisible(true);
				} else {
					JOptionPane.showMessageDialog(null, "Inventory is empty");
				}

			} else {
				getInventoryPanel().setVisible(false);
				inventoryAction.putValue(NAME, "Inventory");
			}

		}
	}

	private class EquipmentListAction extends AbstractAction {
		public EquipmentListAction() {
			putValue(NAME, "Equipment");
		}

		public void actionPerformed(ActionEvent e) {
			if (!getEquipmentPanel().isVisible()) {
				// Same toggle as the inventory: an empty equipment list gets a message, and
				// otherwise the list is shown and the button reads Back.
				if (ge.player.getEquipment().size() != 0) {
					getEquipmentList().setModel(ge.player.getEquipment());
					getEquipmentList().setVisible(true);
					getEquipmentPanel().setVisible(true);
					equipmentListAction.putValue(NAME, "Back");
				} else {
					JOptionPane.showMessageDialog(null, "Equipmentlist is empty");
				}
			} else {
				getEquipmentPanel().setVisible(false);
				equipmentListAction.putValue(NAME, "Equipment");
			}
		}
	}

	private class MoveHospitalAction extends AbstractAction {
		public MoveHospitalAction() {
			putValue(NAME, "Hospital");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {

			ge.move("hospital");

			graphicPanel.setVisible(false);
			graphicPanel.removeAll();
			graphicCanvas = new GraphicCanvas("hospital");
			graphicPanel.add(graphicCanvas, BorderLayout.CENTER);
			graphicPanel.setVisible(true);
			// closeOpenPanels receives "hospital", taken from this action's name.
			closeOpenPanels(getValue(NAME).toString().toLowerCase());
			// A new button is made on every visit, and the next move's removeAll drops it, so a
			// listener is never added twice to the same button.
			JButton btnGetAid = new JButton("Get Aid! 5 GOLD!");
			graphicPanel.add(btnGetAid, BorderLayout.SOUTH);
			// Checked once per visit. With full health the button starts disabled, and it does not
			// follow health changes during the stay.
			if (ge.player.getHealthPoints() == ge.player.getMaxHp()) {
				btnGetAid.setEnabled(false);
			}
			btnGetAid.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The village applies the aid to the player, and the bars are redrawn
					// afterwards to show the result.
					ge.village.hospital(ge.player);
					updateBars();
				}
			});
			updateBars();
		}
	}

	private class MoveInnAction extends AbstractAction {
		public MoveInnAction() {
			putValue(NAME, "Inn");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {

			ge.move("inn");
			graphicPanel.setVisible(false);
			graphicPanel.removeAll();
			graphicCanvas = new GraphicCanvas("inn");
			graphicPanel.add(graphicCanvas, BorderLayout.CENTER);
			graphicPanel.setVisible(true);
			closeOpenPanels(getValue(NAME).toString().toLowerCase());
			JButton btnRentARoom = new JButton("Rent a Room! 5 GOLD!");
			graphicPanel.add(btnRentARoom, BorderLayout.SOUTH);
			// As at the hospital, the button starts disabled only if stamina is already full on
			// arrival.
			if (ge.player.getStamina() == ge.player.getMaxStamina()) {
				btnRentARoom.setEnabled(false);
			}
			btnRentARoom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ge.village.inn(ge.player);
					updateBars();
				}
			});
			updateBars();
		}
	}

	private class MoveShopAction extends AbstractAction {
		// Two rows of buttons, so all five fit in the scene's width.
		JPanel shopPanel = new JPanel(new GridLayout(0, 3));
		JButton stamButton;
		JButton hpButton;
		JButton helmetButton;
		JButton chestButton;
		JButton legsButton;
		// the shop buttons are reused between visits, so their listeners are only added once
		boolean listenersAdded;

		public MoveShopAction() {

			// Runs during GUILoE's field initialization, so each label shows the price ge.village
			// holds at that time; with a cost of 10 this label reads "StamPot 10G". The labels
			// keep that text for the life of the window.
			this.stamButton = new JButton("StamPot " + ge.village.stamPot.cost + "G");
			this.hpButton = new JButton("hpPot " + ge.village.hpPot.cost + "G");
			this.helmetButton = new JButton("Helmet " + ge.village.helmet.cost + "G");
			this.chestButton = new JButton("Chest " + ge.village.chest.cost + "G");
			this.legsButton = new JButton("Leg armor " + ge.village.legs.cost + "G");
			putValue(NAME, "Shop");
			putValue(SHORT_DESCRIPTION, "Some short description");
			shopPanel.add(stamButton);
			shopPanel.add(hpButton);
			shopPanel.add(helmetButton);
			shopPanel.add(chestButton);
			shopPanel.add(legsButton);
		}

		public void actionPerformed(ActionEvent e) {

			ge.move("shop");
			graphicPanel.setVisible(false);
			graphicPanel.removeAll();
			graphicCanvas = new GraphicCanvas("shop");
			graphicPanel.add(graphicCanvas, BorderLayout.CENTER);
			// shopPanel is the same panel on every visit. removeAll detached it, so it is added
			// back here.
			graphicPanel.add(shopPanel, BorderLayout.SOUTH);
			graphicPanel.setVisible(true);
			if (!listenersAdded) {
				stamButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Potions go through buyingItems and armor through buyingEquipment, each
						// keyed by a lowercase item name.
						ge.village.buyingItems(ge.player, "stampot");
						updateBars();
					}
				});
				hpButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ge.village.buyingItems(ge.player, "hppot");
						updateBars();
					}
				});
				helmetButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ge.village.buyingEquipment(ge.player, "helmet");
						updateBars();
					}
				});
				chestButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ge.village.buyingEquipment(ge.player, "chest");
						updateBars();
					}
				});
				legsButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ge.village.buyingEquipment(ge.player, "legs");
						updateBars();
					}
				});
				listenersAdded = true;
			}

			closeOpenPanels(getValue(NAME).toString().toLowerCase());
			updateBars();
		}
	}

	private class MoveDungeonAction extends AbstractAction {
		public MoveDungeonAction() {
			putValue(NAME, "Dungeon");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {

			ge.move("dungeon");
			graphicPanel.setVisible(false);
			graphicPanel.removeAll();
			// The canvas gets no enemy name here. FightAction later passes the prepared enemy's
			// name to a new canvas.
			dungeonCanvas = new DungeonCanvas(null);
			graphicPanel.add(dungeonCanvas, BorderLayout.CENTER);
			graphicPanel.setVisible(true);
			// Fight turns on here, and closeOpenPanels("dungeon") below sets the same state along
			// with the move buttons.
			setFightEnabled(true);
			closeOpenPanels(getValue(NAME).toString().toLowerCase());

		}

	}

	private class MoveLairAction extends AbstractAction {
		public MoveLairAction() {
			putValue(NAME, "Lair");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			// Three keys open the lair. With one key the message reads "You need 2 more keys to
			// enter the lair.".
			if (ge.player.getKeys() >= 3) {
				// enterTheLair shows the lair and starts ge.bossFight() before it sets the button
				// state and the monster bar maximum.
				enterTheLair();

			} else {
				JOptionPane.showMessageDialog(null, "You need " + (3 - ge.player.getKeys()) + " more keys to enter the lair.");
			}

		}

	}

	private class BrowseImageAction extends AbstractAction {
		public BrowseImageAction() {
			putValue(NAME, "Browse...");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			// mkdir does nothing if "assets" already exists. The chooser then opens in that
			// folder, relative to the working directory, after unloader.unload() has run.
			File newDir = new File("assets");
			newDir.mkdir();
			unloader.unload();
			JFileChooser imageBrowser = new JFileChooser("assets");
			imageBrowser.showOpenDialog(null);
			// If the chooser is cancelled, or reading the file fails, the current heroImage is
			// kept and shown again. A file that is no picture reads as null, which Scalr refuses.
			if (imageBrowser.getSelectedFile() != null) {
				try {
					heroImage = Scalr.resize(ImageIO.read(imageBrowser.getSelectedFile()), 100, null);
				} catch (IOException | IllegalArgumentException ex) {
					JOptionPane.showMessageDialog(null, "Error loading picture");
				}

			}
			getLblPicture().setIcon(new ImageIcon(heroImage));
		}
	}

	private class AttackAction extends AbstractAction {
		public AttackAction() {
			putValue(NAME, "Attack");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			// Attached again before the turn so its labels can be shown. A BorderLayout slot holds
			// one component, so adding it again keeps it in the north slot.
			graphicPanel.add(dialogPanel, BorderLayout.NORTH);
			// Outside a fight nothing happens here except the bar refresh and the death check
			// below.
			if (ge.isFight) {
				// The dialog is updated and fightEngine runs only when ge.fight returns true.
				if (ge.fight("attack")) {
					lblPlayerDialogLabel.setText("");
					lblPlayerDialogLabel.setText(ge.playerDialog);	
					// A true fightEngine result ends the encounter: in the lair the game over card
					// shows, and elsewhere the dungeon scene returns. isFightingPossible(false) is
					// still needed after the move because the "dungeon" state leaves the fight
					// actions untouched. A false result shows the enemy's reply, and the fight
					// goes on.
					if (ge.fightEngine()) {
						if (ge.inLair) {
							cl_gameWindow.show(gameWindow, "game_over");
						} else {
							moveDungeonAction.actionPerformed(e);
							isFightingPossible(false);
						}				
					}
					else{
						lblMonsterDialogLabel.setText("");
						lblMonsterDialogLabel.setText(ge.enemyDialog);
						dialogPanel.setVisible(true);
					}
				}
			}

			updateBars();
			// The death check runs after every turn, and its card wins over whatever card the
			// branches above chose.
			if (ge.player.isDead()) {
				cl_gameWindow.show(gameWindow, "game_over");
			}
		}
	}
	
	/**
	 * Closes both overlays and gives their buttons back their names before applying the place's
	 * action state, so no list from the last place stays open over the new scene.
	 */
	private void closeOpenPanels(String location){
		inventoryPanel.setVisible(false);
		inventoryAction.putValue(Action.NAME, "Inventory");
		equipmentPanel.setVisible(false);
		equipmentListAction.putValue(Action.NAME, "Equipment");
		setMoveButtonEnabled(location);
		
		
	}

	private class BuffAction extends AbstractAction {
		// the buff buttons are reused between turns, so their listeners are only added once
		boolean listenersAdded;

		public BuffAction() {
			putValue(NAME, "Buff");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			// Like the dialog panel, buffPanel is detached by removeAll() on every move, so both
			// are re-added each time the buff menu opens.
			graphicPanel.add(dialogPanel, BorderLayout.NORTH);
			graphicPanel.add(buffPanel, BorderLayout.SOUTH);
			buffPanel.setVisible(true);
			// Buff is off while the menu is open, and each of the three buttons turns it back on
			// once its choice is handled.
			buffAction.setEnabled(false);
			if (!listenersAdded) {
				buffButtonBack.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Back still calls ge.fight("buff"), with buffNumber set to 0 instead of a
						// buff's number.
						ge.buffNumber = 0;
						buffPanel.setVisible(false);
						if (ge.fight("buff")) {
							if (ge.fightEngine()) {
								if (ge.inLair) {
									cl_gameWindow.show(gameWindow, "game_over");
								} else {
									isFightingPossible(false);
									moveDungeonAction.actionPerformed(e);
								}	
							}
							else{
								lblMonsterDialogLabel.setText("");
								lblMonsterDialogLabel.setText(ge.enemyDialog);
								dialogPanel.setVisible(true);
							}
						}	
						buffAction.setEnabled(true);
						updateBars();
						if (ge.player.isDead()) {
							cl_gameWindow.show(gameWindow, "game_over");
						}
					}

				});
				buffButton1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// buffNumber is set before ge.fight("buff") is called: 1 for this button,
						// 2 for the second and 0 for Back. The turn flow that follows matches
						// attack's.
						ge.buffNumber = 1;
						buffPanel.setVisible(false);
						if (ge.fight("buff")) {
							if (ge.fightEngine()) {
								if (ge.inLair) {
									cl_gameWindow.show(gameWindow, "game_over");
								} else {
									isFightingPossible(false);
									moveDungeonAction.actionPerformed(e);
								}	
							}
							else{
								lblMonsterDialogLabel.setText("");
								lblMonsterDialogLabel.setText(ge.enemyDialog);
								dialogPanel.setVisible(true);
							}
						}	
						buffAction.setEnabled(true);
						updateBars();
						if (ge.player.isDead()) {
							cl_gameWindow.show(gameWindow, "game_over");
						}
					}

				});
				buffButton2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The second button is shown only for a mage, so only a mage's turn
						// reaches this value.
						ge.buffNumber = 2;
						buffPanel.setVisible(false);
						if (ge.fight("buff")) {					
							if (ge.fightEngine()) {
								if (ge.inLair) {
									cl_gameWindow.show(gameWindow, "game_over");
								} else {
									isFightingPossible(false);
									moveDungeonAction.actionPerformed(e);	
								}	
							}
							else{
								lblMonsterDialogLabel.setText("");
								lblMonsterDialogLabel.setText(ge.enemyDialog);
								dialogPanel.setVisible(true);
							}		
						}	
						buffAction.setEnabled(true);
						updateBars();
						if (ge.player.isDead()) {
							cl_gameWindow.show(gameWindow, "game_over");
						}

					}
				});
				listenersAdded = true;
			}
			// These run when the menu opens, before any buff is chosen. The chosen button's
			// listener repeats them after its turn.
			updateBars();
			if (ge.player.isDead()) {
				cl_gameWindow.show(gameWindow, "game_over");
			}
		}

	}

	private class SpecialAction extends AbstractAction {
		public SpecialAction() {
			putValue(NAME, "Special");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			graphicPanel.add(dialogPanel, BorderLayout.NORTH);
			// Same turn flow as attack: the player's line, then fightEngine, then either the end
			// of the encounter or the enemy's reply.
			if (ge.fight("special")) {
				lblPlayerDialogLabel.setText(ge.playerDialog);
				if (ge.fightEngine()) {
					if (ge.inLair) {
						cl_gameWindow.show(gameWindow, "game_over");
					} else {
						isFightingPossible(false);
						moveDungeonAction.actionPerformed(e);	
					}	
				}
				else{
					lblMonsterDialogLabel.setText("");
					lblMonsterDialogLabel.setText(ge.enemyDialog);
					dialogPanel.setVisible(true);
				}	
			}					
			updateBars();
			if (ge.player.isDead()) {
				cl_gameWindow.show(gameWindow, "game_over");
			}
		}
	}

	private class FleeAction extends AbstractAction {
		public FleeAction() {
			putValue(NAME, "Flee");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			
			// A false result from ge.fight("flee") sends the hero to the inn, also out of the lair,
			// where saving was off. A true result runs the enemy's turn like the other fight
			// actions.
			graphicPanel.add(dialogPanel, BorderLayout.NORTH);
			if (!ge.fight("flee")) {
				updateBars();
				saveHeroAction.setEnabled(true);
				moveInnAction.actionPerformed(e);
			}else {
				if (ge.fightEngine()) {
					if (ge.inLair) {
						cl_gameWindow.show(gameWindow, "game_over");
					} else {
						updateBars();
						isFightingPossible(false);
						moveDungeonAction.actionPerformed(e);	
					}	
				}
				else {
					lblMonsterDialogLabel.setText("");
					lblMonsterDialogLabel.setText(ge.enemyDialog);
					dialogPanel.setVisible(true);
					updateBars();
				}
			}			
			updateBars();
			if (ge.player.isDead()) {
				cl_gameWindow.show(gameWindow, "game_over");
			}
			
		}
	}

	private class UseItemAction extends AbstractAction {
		public UseItemAction() {
			putValue(NAME, "Use Item");
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			// Acts on the selected inventory item. On a true result both overlays close and their
			// buttons get their names back, then the bars show the item's effect. A false result
			// leaves the inventory open as it was.
			if (ge.player.useItem(getInventoryList().getSelectedValue())) {
				inventoryPanel.setVisible(false);
				inventoryAction.putValue(NAME, "Inventory");
				equipmentPanel.setVisible(false);
				equipmentListAction.putValue(NAME, "Equipment");
				updateBars();
			}
		}
	}

	/**
	 * Plain getters for the widgets. Several actions read the panels and lists through these
	 * instead of through the fields.
	 */
	public JLabel getLblName() {
		return lblName;
	}

	public JLabel getLblLevelNumber() {
		return lblLevelNumber;
	}

	public JProgressBar getExpBar() {
		return expBar;
	}

	public JProgressBar getHpBar() {
		return hpBar;
	}

	public JProgressBar getStamBar() {
		return stamBar;
	}

	public JButton getBtnInn() {
		return btnInn;
	}

	public JButton getBtnDungeon() {
		return btnDungeon;
	}

	public JButton getBtnLair() {
		return btnLair;
	}

	public JButton getBtnShop() {
		return btnShop;
	}

	public JButton getBtnHospital() {
		return btnHospital;
	}

	public JLayeredPane getLayeredPane() {
		return layeredPane;
	}

	public JPanel getInventoryPanel() {
		return inventoryPanel;
	}

	public JList<Items> getInventoryList() {
		return inventoryList;
	}

	public JList<Equipment> getEquipmentList() {
		return equipmentList;
	}

	public JLabel getLblPicture() {
		return lblPicture;
	}

	public JLabel getLblHerosPicture() {
		return lblHerosPicture;
	}

	public JPanel getEquipmentPanel() {
		return equipmentPanel;
	}

}
