/*
 * Builds a non-modal color chooser dialog and keeps a set of derived color swatches in step with a
 * color string typed into its input field. The constructor stacks its parts vertically: a title
 * row with a reload button, the input field with a copy button, thirteen fixed palette swatches, a
 * grid of eight variant swatches plus a current and a base swatch, three format checkboxes, and
 * rows of raised text labels ending with one label per installed font name. Input text goes
 * through resetColors, which decodes it in the current format and hands the color to
 * updateSwatches. The shared format field drives both decode and encode, so changing it changes
 * how later text is parsed and written. Listener objects are given this dialog so they can call
 * back into its public methods.
 */
package com.branevel.lib;

import gjt.Etching;
import gjt.ImageButton;
import gjt.Orientation;
import gjt.RowLayout;
import gjt.Separator;
import gjt.ThreeDBorder;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;

public class ColorChooserDialog extends Dialog {
  /**
   * Initialized once at class load, before any instance exists, which is why the helper it calls
   * must be static.
   */
  static String lineSeparator = System.getProperties().getProperty(getSystemProperty(""));
  ReloadButtonListener owner;
  /**
   * Text field outside this dialog and possibly null; set(TextField) copies its text into
   * inputField, and fullResetColors decodes its text into currentSwatch.
   */
  TextField externalField;
  /**
   * The field the user edits; resetColors reads it and compares its text with lastText to decide
   * whether to redecode.
   */
  TextField inputField;
  Panel palettePanel;
  /**
   * Shows the decoded color itself; the eight variant swatches after it show colors derived in
   * updateSwatches, and each is cleared to null when its variant would equal the base.
   */
  ColorSwatchPanel baseSwatch;
  ColorSwatchPanel brighterSwatch;
  ColorSwatchPanel darkerSwatch;
  ColorSwatchPanel redDownSwatch;
  ColorSwatchPanel redUpSwatch;
  ColorSwatchPanel greenDownSwatch;
  ColorSwatchPanel greenUpSwatch;
  ColorSwatchPanel blueDownSwatch;
  ColorSwatchPanel blueUpSwatch;
  /**
   * Set only by fullResetColors from externalField's text, never from inputField.
   */
  ColorSwatchPanel currentSwatch;
  /**
   * Label drawn red by setColor; set(Label) turns the previous one back to black before replacing
   * it.
   */
  Label selectedLabel;
  /**
   * Holds the first non-null path given to setPath; later calls change path but leave this alone.
   */
  String defaultPath;
  int rowHeight, dialogWidth = 110;
  /**
   * Current string format; 2 equals hexFormat, so the hex checkbox starts checked and the
   * one-argument decode and encode use hex until the format changes.
   */
  int format = 2;
  /**
   * Format codes compared with == in decode, encode and the checkbox setup; any other value makes
   * decode and encode return null.
   */
  int rgbFormat = 0, intFormat = 1, hexFormat = 2;
  Color highlightColor = new Color(0, 0, 158),
      textBackground = Color.white,
      backgroundColor = FileChooserDialog.backgroundColor;
  Font font;
  Panel gridPanel;
  Label titleLabel;
  /**
   * Passed as the hints argument of Image.getScaledInstance for both icon buttons.
   */
  int scaleHint = -1;
  Frame ownerFrame;
  /**
   * Cleared by the first call to show().
   */
  boolean firstShow = true;
  String prefix;
  /**
   * Screen location saved by setPos and returned by getPos; stays null until setPos runs while the
   * dialog is visible.
   */
  Point position;
  /**
   * Input text that resetColors last processed; unchanged text is not decoded again.
   */
  String lastText;
  /**
   * Starts true; set(String) clears it when the same title is set again, and set(TextField) copies
   * the external text into inputField only while it is true.
   */
  private boolean updating = true;
  private String value;
  String path;
  private Checkbox rgbCheckbox, hexCheckbox, intCheckbox;
  /**
   * Icon side length in pixels; the copy image is scaled to 30 by 20 and the reload image to 30 by
   * 30.
   */
  int iconSize = 30;

  /**
   * The dialog is parented to the outermost Frame above owner2, and startPath passes through
   * setPath before any component exists. The whole component tree is built once here, and the
   * final resetColors call makes the swatches match the input field's starting text.
   */
  public ColorChooserDialog(ReloadButtonListener owner1, Component owner2, String title,
                            Label selectedLabel1, TextField textField2, String startPath, ImageButton iconButton) {
    // The third argument false makes the dialog non-modal, so the owner frame stays usable while
    // it is open.
    super(frameOf(owner2), getSystemProperty(""), false);
    // Keeps the dialog hidden while it is assembled; show() later packs and displays it.
    hide();
    this.owner = owner1 ;

    ownerFrame = frameOf(owner2);
    setPath(startPath);
    Panel p1 = new Panel();
    p1.setBackground(backgroundColor);
    setBackground(backgroundColor);
    setLayout(new BorderLayout(0, 0));
    add(p1);
    externalField = textField2;
    setResizable(false);
    addWindowListener(new FrameCloseListener(this));
    addMouseListener(new HoverListener(this));
    value = title;
    font = new Font(getSystemProperty(""), Font.PLAIN, 10);    
    setFont(font);
    p1.setLayout(new VerticalLayout(0));
    prefix = getSystemProperty("");
    FontMetrics fontMetrics = getFontMetrics(font);
    // Row height is ascent plus descent plus 4 pixels of padding; for example, ascent 10 and
    // descent 3 give 17.
    rowHeight = 4 + fontMetrics.getAscent() + fontMetrics.getDescent();
    // This layout object lays out p2 here and is reused as gridPanel's layout, so constraints set
    // through l are stored per component for both panels.
    GridBagLayout l = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    Panel p2 = new Panel();
    p2.setLayout(l);
    p1.add(p2);
    // The title label takes column 0 of row 0, and its weightx of 1.0 gives it all spare width
    // beside the reload button.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    c.weighty = 1.0;
    titleLabel = new Label(title, Label.CENTER);
    titleLabel.addMouseListener(new HoverPressListener(this));
    Font f2 = new Font(getSystemProperty(""), Font.BOLD, 16);    
    titleLabel.setFont(f2);
    l.setConstraints(titleLabel, c);
    p2.add(titleLabel);
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    // Weight 0 in column 1 keeps the reload button at its own size.
    c.weightx = 0.0;
    c.weighty = 1.0;
    c.gridx = 1;
    c.gridy = 0;
    c.insets = new Insets(3, 2, 1, 2);
    Component reloadButton = createReloadButton();
    // Adds a second mouse listener; createReloadButton already attached its own press listener.
    reloadButton.addMouseListener(new MetaPressListener(this));
    l.setConstraints(reloadButton, c);
    p2.add(reloadButton);
    // Row 1 repeats the two-column pattern: a stretching input field at column 0 and a fixed-size
    // copy button at column 1.
    c.insets = new Insets(0, 2, 2, 0);
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.SOUTH;
    c.fill = GridBagConstraints.HORIZONTAL;
    inputField = new TextField();
    l.setConstraints(inputField, c);
    p2.add(inputField);
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.VERTICAL;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 1;
    c.gridy = 1;
    Image img = Toolkit.getDefaultToolkit().getImage(getSystemProperty(""));
    // Scaled 10 pixels shorter than wide, 30 by 20 with the default iconSize.
    img = img.getScaledInstance(iconSize, iconSize-10, scaleHint);
    ImageButton button = new ImageButton(img);
    button.setThickness(1);
    button.enable();
    button.addMouseListener(new CopyPressListener(this));
    button.setBubbleHelp(getSystemProperty(""));
    button.setBubbleInterval(0);
    button.reshape(6, 13, iconSize, iconSize);
    l.setConstraints(button, c);
    p2.add(button);
    p1.add(new Separator(4, Etching.IN));
    palettePanel = new Panel();
    palettePanel.addMouseListener(new ResetColorsPaletteListener(this));
    // All palette swatches share one constraints object that fixes only gridy, so GridBagLayout's
    // default relative gridx puts each swatch right after the previous one in a single row, with
    // equal weight and fill in both directions.
    GridBagConstraints cp = new GridBagConstraints();
    GridBagLayout lp = new GridBagLayout();
    palettePanel.setLayout(lp);
    cp.gridy = 0;
    cp.weighty = 1.0;
    cp.weightx = 1.0;
    cp.fill = GridBagConstraints.BOTH;
    p1.add(palettePanel, getSystemProperty(""));
    // Thirteen palette swatches in this order, each built with a fixed color and this dialog.
    ColorSwatchPanel swatch = new ColorSwatchPanel(this, Color.black);
    lp.setConstraints(swatch, cp);
    palettePanel.add(swatch);
    ColorSwatchPanel swatch2 = new ColorSwatchPanel(this, Color.blue);
    lp.setConstraints(swatch2, cp);
    palettePanel.add(swatch2);
    ColorSwatchPanel swatch3 = new ColorSwatchPanel(this, Color.red);
    lp.setConstraints(swatch3, cp);
    palettePanel.add(swatch3);
    ColorSwatchPanel swatch4 = new ColorSwatchPanel(this, Color.yellow);
    lp.setConstraints(swatch4, cp);
    palettePanel.add(swatch4);
    ColorSwatchPanel swatch5 = new ColorSwatchPanel(this, Color.green);
    lp.setConstraints(swatch5, cp);
    palettePanel.add(swatch5);
    ColorSwatchPanel swatch6 = new ColorSwatchPanel(this, Color.pink);
    lp.setConstraints(swatch6, cp);
    palettePanel.add(swatch6);
    ColorSwatchPanel swatch7 = new ColorSwatchPanel(this, Color.cyan);
    lp.setConstraints(swatch7, cp);
    palettePanel.add(swatch7);
    ColorSwatchPanel swatch8 = new ColorSwatchPanel(this, Color.magenta);
    lp.setConstraints(swatch8, cp);
    palettePanel.add(swatch8);
    ColorSwatchPanel swatch9 = new ColorSwatchPanel(this, Color.orange);
    lp.setConstraints(swatch9, cp);
    palettePanel.add(swatch9);
    ColorSwatchPanel swatch10 = new ColorSwatchPanel(this, Color.white);
    lp.setConstraints(swatch10, cp);
    palettePanel.add(swatch10);
    ColorSwatchPanel swatch11 = new ColorSwatchPanel(this, Color.gray);
    lp.setConstraints(swatch11, cp);
    palettePanel.add(swatch11);
    ColorSwatchPanel swatch12 = new ColorSwatchPanel(this, Color.lightGray);
    lp.setConstraints(swatch12, cp);
    palettePanel.add(swatch12);
    ColorSwatchPanel swatch13 = new ColorSwatchPanel(this, Color.darkGray);
    lp.setConstraints(swatch13, cp);
    palettePanel.add(swatch13);

    gridPanel = new Panel();
    // Grid of variant swatches: row 0 holds a label, brighter and darker, a label, then red down
    // and up; row 1 holds a label, green down and up, a label, then blue down and up; row 2 holds
    // current and base.
    gridPanel.addMouseListener(new ResetColorsGridListener(this));
    gridPanel.setLayout(l);

    p1.add(getSystemProperty(""), gridPanel);
    // c still holds the insets, anchor and weights left from the title rows, so each field the
    // grid needs is reset before each add.
    c.fill = GridBagConstraints.NONE;
    Label label1 = new Label(getSystemProperty(""), Label.RIGHT);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 0;
    c.gridy = 0;
    l.setConstraints(label1, c);
    gridPanel.add(label1);
    // Labels get weight 0 and no fill while swatches get weight 1 and fill BOTH, so spare space
    // goes to the swatches only.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    // Variant swatches start with no color; updateSwatches fills them.
    brighterSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    l.setConstraints(brighterSwatch, c);
    gridPanel.add(brighterSwatch);
    darkerSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.gridx = 2;
    l.setConstraints(darkerSwatch, c);
    gridPanel.add(darkerSwatch);
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    Label label2 = new Label(getSystemProperty(""), Label.RIGHT);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 3;
    l.setConstraints(label2, c);
    gridPanel.add(label2);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    redDownSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 4;
    l.setConstraints(redDownSwatch, c);
    gridPanel.add(redDownSwatch);
    redUpSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.gridx = 5;
    l.setConstraints(redUpSwatch, c);
    gridPanel.add(redUpSwatch);
    c.fill = GridBagConstraints.NONE;
    Label label3 = new Label(getSystemProperty(""), Label.RIGHT);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 0;
    c.gridy = 1;
    l.setConstraints(label3, c);
    gridPanel.add(label3);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    greenDownSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    l.setConstraints(greenDownSwatch, c);
    gridPanel.add(greenDownSwatch);
    greenUpSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.gridx = 2;
    l.setConstraints(greenUpSwatch, c);
    gridPanel.add(greenUpSwatch);
    c.fill = GridBagConstraints.NONE;
    Label label4 = new Label(getSystemProperty(""), Label.RIGHT);
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 3;
    l.setConstraints(label4, c);
    gridPanel.add(label4);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;
    blueDownSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 4;
    l.setConstraints(blueDownSwatch, c);
    gridPanel.add(blueDownSwatch);
    blueUpSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.gridx = 5;
    l.setConstraints(blueUpSwatch, c);
    gridPanel.add(blueUpSwatch);
    currentSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 2;
    // currentSwatch spans columns 0 to 2 of row 2.
    c.gridwidth = 3;
    l.setConstraints(currentSwatch, c);
    gridPanel.add(currentSwatch);
    baseSwatch = new ColorSwatchPanel(this, null, getSystemProperty(""));
    // gridwidth is still 3 from currentSwatch, so baseSwatch spans columns 3 to 5.
    c.gridx = 3;
    l.setConstraints(baseSwatch, c);
    gridPanel.add(baseSwatch);
    Panel formatPanel = new Panel();
    formatPanel.addMouseListener(new ResetColorsFormatListener(this));
    formatPanel.setLayout(new RowLayout(Orientation.LEFT, Orientation.CENTER, 0));
    CheckboxGroup grp = new CheckboxGroup();
    // Each checkbox starts checked only when format equals its code; with format 2 only the hex
    // box is checked, and the shared CheckboxGroup keeps at most one checked.
    boolean b;
    b = false;
    if (format == rgbFormat) {
      b = true;
    }
    rgbCheckbox = new Checkbox(getSystemProperty(""), grp, b);
    rgbCheckbox.addItemListener(new RgbFormatListener(this));
    b = false;
    if (format == hexFormat) {
      b = true;
    }
    hexCheckbox = new Checkbox(getSystemProperty(""), grp, b);
    hexCheckbox.addItemListener(new HexFormatListener(this));
    b = false;
    if (format == intFormat) {
      b = true;
    }
    intCheckbox = new Checkbox(getSystemProperty(""), grp, b);
    intCheckbox.addItemListener(new IntFormatListener(this));
    Component formatLabel = new Label(getSystemProperty(""));
    formatLabel.addMouseListener(new FrontAndResetLabelListener(this));
    formatPanel.add(formatLabel);
    // Each checkbox gets a mouse listener in addition to its item listener.
    rgbCheckbox.addMouseListener(new FrontAndResetRgbListener(this));
    formatPanel.add(rgbCheckbox);
    hexCheckbox.addMouseListener(new FrontAndResetHexListener(this));
    formatPanel.add(hexCheckbox);
    intCheckbox.addMouseListener(new FrontAndResetIntListener(this));
    formatPanel.add(intCheckbox);
    p1.add(formatPanel);
    p1.add(new Separator(4, Etching.IN));
    // A two-by-two block of action labels: file picker and text setter in row 0, load and save in
    // row 1.
    Container p3 = new Panel();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c2 = new GridBagConstraints();
    p3.setLayout(layout);
    p1.add(p3);
    GrayLabel b2 = new GrayLabel(this, prefix + getSystemProperty(""));
    b2.addMouseListener(new FilePickerListener(this, b2));
    c2.fill = GridBagConstraints.BOTH;
    c2.anchor = GridBagConstraints.CENTER;
    c2.gridx = 0;
    c2.gridy = 0;
    c2.weightx = 1.0;
    c2.weighty = 1.0;
    // Each action label is wrapped in a raised ThreeDBorder with a gray line, and the border, not
    // the label, is what joins the panel.
    ThreeDBorder td2 = new ThreeDBorder(b2, 1);
    td2.setLineColor(Color.gray);

    td2.paintRaised();
    layout.setConstraints(td2, c2);
    p3.add(td2);
    GrayLabel b2b = new GrayLabel(this, prefix + getSystemProperty(""));
    b2b.addMouseListener(new TextSetListener(this, b2b, ""));
    c2.gridx = 1;
    c2.gridy = 0;
    ThreeDBorder td2b = new ThreeDBorder(b2b, 1);
    td2b.setLineColor(Color.gray);

    td2b.paintRaised();
    layout.setConstraints(td2b, c2);
    p3.add(td2b);
    GrayLabel b3b = new GrayLabel(this, prefix + getSystemProperty(""));
    b3b.addMouseListener(new FileLoadListener(this, b3b));
    ThreeDBorder td3b = new ThreeDBorder(b3b, 1);
    td3b.setLineColor(Color.gray);
    td3b.paintRaised();
    c2.gridx = 0;
    c2.gridy = 1;
    layout.setConstraints(td3b, c2);
    p3.add(td3b);
    GrayLabel b3 = new GrayLabel(this, prefix + getSystemProperty(""));
    b3.addMouseListener(new FileSaveListener(this, b3));
    c2.gridx = 1;
    c2.gridy = 1;
    ThreeDBorder td3 = new ThreeDBorder(b3, 1);
    td3.setLineColor(Color.gray);    
    td3.paintRaised();
    layout.setConstraints(td3, c2);
    p3.add(td3);
    p1.add(new Separator(3, Etching.IN));
    // One row of three labels shown in bold, italic and bold italic.
    Container p4 = new Panel();
    layout = new GridBagLayout();
    c2 = new GridBagConstraints();
    p4.setLayout(layout);
    p1.add(p4);
    c2.weightx = 1.0;
    c2.weighty = 1.0;
    GrayLabel b5 = new GrayLabel(this, getSystemProperty(""), Label.CENTER);
    b5.addMouseListener(new TextSetListener(this, b5, getSystemProperty("")));
    b5.setFont(new Font(getSystemProperty(""), Font.BOLD, 10));
    c2.fill = GridBagConstraints.BOTH;
    c2.gridx = 0;
    c2.gridy = 0;
    td2 = new ThreeDBorder(b5, 1);
    td2.setLineColor(Color.gray);
    td2.paintRaised();
    layout.setConstraints(td2, c2);
    p4.add(td2);
    GrayLabel b6 = new GrayLabel(this, getSystemProperty(""), Label.CENTER);
    b6.addMouseListener(new TextSetListener(this, b6, getSystemProperty("")));
    b6.setFont(new Font(getSystemProperty(""), Font.ITALIC, 10));
    c2.gridx = 1;
    c2.gridy = 0;
    td2 = new ThreeDBorder(b6, 1);
    td2.setLineColor(Color.gray);
    td2.paintRaised();
    layout.setConstraints(td2, c2);
    p4.add(td2);
    GrayLabel b7 = new GrayLabel(this, getSystemProperty(""), Label.CENTER);
    b7.addMouseListener(new TextSetListener(this, b7, getSystemProperty("")));
    // Reassigns the font field to a 10 point bold italic font used only to measure w1; the
    // dialog's font was set earlier from a separate object and is unaffected.
    font = new Font(getSystemProperty(""), Font.ITALIC + Font.BOLD, 10);
    FontMetrics fm = getFontMetrics(font);
    // widest width allowed for the font name labels below
    int w1 = fm.stringWidth(getSystemProperty(""));
    b7.setFont(new Font(getSystemProperty(""), Font.ITALIC + Font.BOLD, 11));
    c2.gridx = 2;
    c2.gridy = 0;
    td2 = new ThreeDBorder(b7, 1);
    td2.setLineColor(Color.gray);
    td2.paintRaised();
    layout.setConstraints(td2, c2);
    p4.add(td2);
    p1.add(new Separator(3, Etching.IN));
    Container p5 = new Panel();
    layout = new GridBagLayout();
    c2 = new GridBagConstraints();
    p5.setLayout(layout);
    p1.add(p5);
    c2.weightx = 1.0;
    c2.weighty = 1.0;
    c2.fill = GridBagConstraints.BOTH;
    // Toolkit.getFontList returns the AWT font names used for the labels below.
    String[] fontlist = Toolkit.getDefaultToolkit().getFontList();
    int row = 0, col = 0;
    // One raised label per font name, three per row: col runs 0, 1, 2 and then wraps with row
    // advanced, so the fifth name lands at row 1, column 1.
    for (int i = 0; i < fontlist.length; i++) {
      font = new Font(fontlist[i], Font.PLAIN, 10);
      fm = getFontMetrics(font);      
      String nextFontName = fontlist[i];            
      // Removes the last character until the name, measured in its own 10 point plain font, fits
      // within w1; the label shows the shortened name while its listener receives the full name.
      while (fm.stringWidth(nextFontName) > w1) {
        nextFontName = nextFontName.substring(0, nextFontName.length() - 1);
      }      
      GrayLabel nextFontLabel = new GrayLabel(this, nextFontName, Label.CENTER);
      nextFontLabel.addMouseListener(new TextSetListener(this, nextFontLabel, fontlist[i]));
      nextFontLabel.setFont(font);
      c2.gridx = col;
      c2.gridy = row;
      ThreeDBorder td4 = new ThreeDBorder(nextFontLabel, 1);      
      td4.setLineColor(Color.gray);
      td4.paintRaised();
      layout.setConstraints(td4, c2);
      p5.add(td4);
      col++;
      if (col > 2) {
        col = 0;
        row++;
      }
    }
    // Draws the swatches for the input field's starting text.
    resetColors();    
  }

  /**
   * Gets the inputField attribute of the ColorChooserDialog object
   *
   * @return The inputField value
   */
  final TextField getInputField() {
    return inputField;
  }

  /**
   * Converts a color string from one format to another.
   *
   * @return the converted string, or null if it cannot be converted
   */
  public String convert(String originalColor, int fromFormat1, int toFormat1) {
    // Decodes with fromFormat1 and then encodes with toFormat1; a null decode flows into encode,
    // which returns null, and any exception also gives null.
    try {
      Color c = decode(originalColor, fromFormat1);
      return encode(c, toFormat1);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Parses a color string in the given format.
   *
   * @return The color value, or null if it cannot be parsed
   */
  public Color decode(String hexTriplet, int format1) {
    try {
      // Null text gives null without reaching any parser.
      if (hexTriplet == null) {
        return null;
      }
      if (!hexTriplet.startsWith("")) {
        hexTriplet = "" + hexTriplet;
      }
      if (format1 == hexFormat) {
        // Color.decode goes through Integer.decode, so hex digits need a prefix that
        // Integer.decode accepts, such as #; otherwise the text is read as decimal or octal.
        return Color.decode(hexTriplet);
      } else if (format1 == intFormat) {
        // Drops the first character and parses the rest as a decimal int; Color(int) keeps only
        // the low 24 bits and makes the color opaque.
        return new Color(Integer.parseInt(hexTriplet.substring(1)));
      } else if (format1 == rgbFormat) {
        // After the first character is dropped, the text is split at its first two commas; for
        // example, a leading character followed by 10,20,30 gives Color(10,20,30). A missing comma
        // or a value outside 0..255 throws, and the catch turns that into null.
        String a = hexTriplet.substring(1);
        String red = a.substring(0, a.indexOf(','));
        String greenAndBlue = a.substring(a.indexOf(',') + 1);
        String green = greenAndBlue.substring(0, greenAndBlue.indexOf(','));
        String blue = greenAndBlue.substring(greenAndBlue.indexOf(',') + 1);
        return new Color(Integer.parseInt(red), Integer.parseInt(green), Integer.parseInt(blue));
      }
    } catch (Exception e) {
      return null;
    } catch (Error e2) {
      return null;
    }
    // Reached only for an unknown format code.
    return null;
  }

  /**
   * Parses a color string in the current format.
   *
   * @return The color value
   */
  public Color decode(String hexTriplet) {
    return decode(hexTriplet, format);
  }

  /**
   * Formats a color as a string in the given format.
   *
   * @return The string value, or null if the color is null
   */
  String encode(Color color1, int format1) {
    try {
      if (color1 == null) {
        return null;
      }
      if (format1 == rgbFormat) {
        int r = color1.getRed();
        int g = color1.getGreen();
        int b = color1.getBlue();
        return r + "" + g + "" + b;
      } else if (format1 == intFormat) {
        // getRGB includes the alpha byte in the top 8 bits, so opaque colors encode as negative
        // numbers; opaque black gives -16777216, which decodes back to black because only the low
        // 24 bits are used.
        int i = color1.getRGB();
        return String.valueOf(i);
      } else if (format1 == hexFormat) {
        String badhex, red, green, blue;
        // Integer.toHexString gives one digit below 16 and two otherwise; the three parts are
        // joined and upper-cased, so red 255 contributes FF.
        badhex = Integer.toHexString(color1.getRed());
        if (badhex.length() == 1) {
          badhex = "" + badhex;
        }
        red = badhex;
        badhex = Integer.toHexString(color1.getGreen());
        if (badhex.length() == 1) {
          badhex = "" + badhex;
        }
        green = badhex;
        badhex = Integer.toHexString(color1.getBlue());
        if (badhex.length() == 1) {
          badhex = "" + badhex;
        }
        blue = badhex;
        return (red + green + blue).toUpperCase();
      }
    } catch (Exception e) {
      return null;
    } catch (Error e2) {
      return null;
    }
    // Reached only for an unknown format code.
    return null;
  }

  /**
   * Formats a color as a string in the current format.
   *
   * @return The string value
   */
  String encode(Color color1) {
    return encode(color1, format);
  }

  /**
   * Resets the swatches and shows the external field's color in the current swatch.
   */
  public void fullResetColors() {
    // resetColors runs first and leaves lastText equal to the input field's text, which the
    // external text is then compared with. When the external text is non-null and differs, the
    // method returns without touching currentSwatch. Otherwise currentSwatch gets the decoded
    // external text, or null when there is no external field.
    resetColors();
    String newLabelText = null;
    if (externalField != null) {
      newLabelText = externalField.getText();
    }
    if ((lastText != null || newLabelText != null) && newLabelText != null && !newLabelText.equals(lastText)) {
      return;
    } else {
      if (newLabelText != null) {
        currentSwatch.setColor(decode(newLabelText));
      } else {
        currentSwatch.setColor(null);
      }
    }
  }

  /**
   * Gets the title attribute of the ColorChooserDialog object
   *
   * @return The title value
   */
  public String get() {
    return value;
  }

  /**
   * Gets the parent frame of the specified component
   *
   * @param comp
   *          the specified component
   * @return the outermost enclosing frame, or null if there is none
   */
  static Frame frameOf(Component comp) {
    // f is overwritten at each Frame found while climbing parents, so the outermost Frame wins;
    // the result is null when no Frame is found.
    Component f = null;
    if (comp instanceof Frame) {
      f = comp;
    }
    while ((comp = comp.getParent()) != null) {
      if (comp instanceof Frame) {
        f = comp;
      }
    }
    return (Frame) f;
  }

  /**
   * Gets the location on the screen of the dialog
   *
   * @return The pos value
   */
  public Point getPos() {
    return position;
  }

  /**
   * Lowers a color component by 25, not below 0.
   */
  int darken(int value) {
    // For example, 100 gives 75, and both 20 and 25 give 0 because the test is strictly greater
    // than zero.
    int darkenIncrement = 25;
    if ((value - darkenIncrement) > 0) {
      return value - darkenIncrement;
    } else {
      return 0;
    }
  }

  /**
   * Builds the square 30 by 30 reload button with its own press listener; the constructor adds a
   * second listener after this returns.
   */
  private ImageButton createReloadButton() {
    Image img = Toolkit.getDefaultToolkit().getImage(getSystemProperty(""));
    img = img.getScaledInstance(iconSize, iconSize, scaleHint);
    ImageButton button = new ImageButton(img);
    button.setThickness(1);
    button.enable();
    button.addMouseListener(new ReloadPressListener(this));
    button.setBubbleHelp(getSystemProperty(""));
    button.setBubbleInterval(0);
    button.reshape(6, 13, iconSize, iconSize);
    return button;
  }

  /**
   * Raises a color component by 25, not above 255.
   */
  int brighten(int value) {
    // For example, 100 gives 125, while 230 and 240 both give 255 because the test is strictly
    // less than 255.
    int brightenIncrement = 25;
    if ((value + brightenIncrement) < 255) {
      return value + brightenIncrement;
    } else {
      return 255;
    }
  }

  /**
   * Updates the swatches when the input field's text has changed.
   */
  public void resetColors() {
    String newLabelText = null;
    if (inputField != null) {
      newLabelText = inputField.getText();
    }
    // The condition reduces to: the text is null or differs from lastText. Unchanged text is
    // skipped, which keeps repeated calls from listeners cheap.
    if ((lastText == null && newLabelText == null) || newLabelText == null || !newLabelText.equals(lastText)) {
      Color c = null;
      try {
        if (newLabelText != null) {
          lastText = newLabelText;
          // Bad text in the current format decodes to null, and updateSwatches(null) then clears
          // every swatch.
          c = decode(newLabelText);
          updateSwatches(c);
        } else {
          updateSwatches(null);
        }
      } catch (Exception exception) {
        updateSwatches(null);
      } finally {
        // lastText is set again in finally, so even failing text counts as processed and is not
        // retried until it changes.
        lastText = newLabelText;
      }
    }
  }

  /**
   * Replaces the external field; while updating is true, its text is copied into inputField, or
   * inputField is cleared when the field is null. The swatches are not redrawn here and change
   * only on a later reset.
   */
  public void set(TextField textField1) {
    externalField = textField1;
    if (updating == true) {
      if (externalField != null) {
        inputField.setText(externalField.getText());
      } else {
        inputField.setText("");
      }
    }
  }

  /**
   * The previous label goes back to black, and the new one, if any, turns red through setColor;
   * with no label, inputField takes the external field's text.
   */
  public void set(Label selectedLabel1) {
    if (selectedLabel != null) {
      selectedLabel.setForeground(Color.black);
    }
    selectedLabel = selectedLabel1;
    setColor();
    if (selectedLabel == null && inputField != null && externalField != null) {
      inputField.setText(externalField.getText());
    }
  }

  /**
   * Sets the title attribute of the ColorChooserDialog object
   *
   * @param title
   *          the new title
   */
  public void set(String title) {
    try {
      // updating becomes false only when the same non-null title is set again, so a later
      // set(TextField) copies text only after a title change.
      if (value == null || title == null || !value.equals(title)) {
        updating = true;
      } else {
        updating = false;
      }
      // A null or empty title clears the input field and drops the external field, cutting the
      // link to the previous target.
      if (title == null || title.equals("")) {
        inputField.setText("");
        externalField = null;
      }
      value = title;
      titleLabel.setText(value);
    } catch (Exception e) {
      // Failures, such as a null inputField or titleLabel, are printed instead of being thrown.
      System.out.println(getSystemProperty("") + e.toString());
    }
  }

  /**
   * Highlights the selected label in red.
   */
  public void setColor() {
    if (selectedLabel != null) {
      selectedLabel.setForeground(Color.red);
    }
  }

  /**
   * Shows the given color and its brighter, darker and per-component variants.
   */
  void updateSwatches(Color originalColor) {
    Color c2;
    // Color.brighter and darker return an equal color at the extremes; white.brighter() is white
    // and black.darker() is black, so those swatches are cleared.
    if (originalColor != null) {
      baseSwatch.setColor(originalColor);
      c2 = originalColor.brighter();
      if (!c2.equals(originalColor)) {
        brighterSwatch.setColor(originalColor.brighter());
      } else {
        brighterSwatch.setColor(null);
      }
      c2 = originalColor.darker();
      if (!c2.equals(originalColor)) {
        darkerSwatch.setColor(originalColor.darker());
      } else {
        darkerSwatch.setColor(null);
      }
      // Each channel variant is shown only when darken or brighten changes that channel. For
      // example, Color(100,0,255) gives red 75 and 125, green up 25 and blue down 230, and clears
      // green down and blue up.
      if (darken(originalColor.getRed()) != originalColor.getRed()) {
        redDownSwatch.setColor(new Color(darken(originalColor.getRed()), originalColor.getGreen(), originalColor.getBlue()));
      } else {
        redDownSwatch.setColor(null);
      }
      if (brighten(originalColor.getRed()) != originalColor.getRed()) {
        redUpSwatch.setColor(new Color(brighten(originalColor.getRed()), originalColor.getGreen(), originalColor.getBlue()));
      } else {
        redUpSwatch.setColor(null);
      }
      if (darken(originalColor.getGreen()) != originalColor.getGreen()) {
        greenDownSwatch.setColor(new Color(originalColor.getRed(), darken(originalColor.getGreen()), originalColor.getBlue()));
      } else {
        greenDownSwatch.setColor(null);
      }
      if (brighten(originalColor.getGreen()) != originalColor.getGreen()) {
        greenUpSwatch.setColor(new Color(originalColor.getRed(), brighten(originalColor.getGreen()), originalColor.getBlue()));
      } else {
        greenUpSwatch.setColor(null);
      }
      if (darken(originalColor.getBlue()) != originalColor.getBlue()) {
        blueDownSwatch.setColor(new Color(originalColor.getRed(), originalColor.getGreen(), darken(originalColor.getBlue())));
      } else {
        blueDownSwatch.setColor(null);
      }
      if (brighten(originalColor.getBlue()) != originalColor.getBlue()) {
        blueUpSwatch.setColor(new Color(originalColor.getRed(), originalColor.getGreen(), brighten(originalColor.getBlue())));
      } else {
        blueUpSwatch.setColor(null);
      }
    } else {
      // With no color, all nine swatches are cleared.
      baseSwatch.setColor(originalColor);
      brighterSwatch.setColor(originalColor);
      darkerSwatch.setColor(originalColor);
      redDownSwatch.setColor(originalColor);
      redUpSwatch.setColor(originalColor);
      greenDownSwatch.setColor(originalColor);
      greenUpSwatch.setColor(originalColor);
      blueDownSwatch.setColor(originalColor);
      blueUpSwatch.setColor(originalColor);
    }
  }

  /**
   * Sets the path attribute of the ColorChooserDialog object
   *
   * @param path1
   *          the path, with or without a trailing separator
   */
  public void setPath(String path1) {
    // A null path is ignored and leaves both fields unchanged; one trailing separator is removed,
    // so with / as separator a/b/ becomes a/b.
    if (path1 != null) {
      if (path1.endsWith(File.separator)) {
        path = path1.substring(0, path1.length() - File.separator.length());
      } else {
        path = path1;
      }
      if (defaultPath == null) {
        defaultPath = path;
      }
    }
  }

  /**
   * Remembers the dialog's location on screen while it is visible.
   */
  public void setPos() {
    // getLocationOnScreen needs a showing component, hence the visibility check; while hidden, the
    // previous position is kept.
    if (isVisible()) {
      position = getLocationOnScreen();
    }
  }

  public void show() {
    if (firstShow == true) {
      firstShow = false;
    }
    // Packs before every display so the window fits its components' current preferred sizes.
    pack();
    super.show();
  }

  // Shifts each character back by the matching key character, wrapping into 1..127.
  private static String getSystemProperty(String obf) {
    final char[] key= "".toCharArray();
    char[] carray= obf.toCharArray();
    int carraylen= carray.length;
    int prop_len= key.length;
    // Character i is paired with key character i modulo the key length, so the key repeats over
    // longer input; with a three-character key, character 4 uses key character 1.
    for (int i=0; i<carraylen; ++i) {
      int k= i % prop_len;
      int change= carray[i] - key[k];
      if (change <= 0) change+= 127;
      carray[i]= (char) change;
    }
    return new String(carray);
  }  
  
}
