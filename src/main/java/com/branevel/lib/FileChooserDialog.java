/*
 * Builds an AWT dialog that lists a directory's files, filled by a background thread that the
 * constructor starts. run reads the names through the filter, falls back to a directory named by a
 * system property, and makes lower-case copies. It then builds one List per sort order as a card
 * in cardPanel, showing the current one first and then swapping the status label for the sort
 * checkboxes. The checkboxes switch cards and build a list on first use if run has not yet made
 * it. List events update selectedFile, and Enter or an action also notifies the FileSelectHandler
 * host.
 */
package com.branevel.lib;

import gjt.EtchedBorder;
import gjt.Orientation;
import gjt.RowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.FilenameFilter;

/**
 * Dialog that lists the files of a directory, loaded on a background
 * thread, and lets the user sort them by name, extension or date.
 *
 * @see Dialog
 * @see FilenameFilter
 */
public class FileChooserDialog extends Dialog implements LoadProgressListener, Runnable
{
  ////////////////////////////////////////////////////////////////
  //
  //  Private and package level members
  //
  ////////////////////////////////////////////////////////////////

  private Checkbox nameSortBox, extSortBox, dateSortBox;
  private CheckboxGroup sortGroup;

  private boolean ready = false;

  private SpinnerCanvas loadIndicator;
  private Label statusLabel;
  public static Color shadeColor = new Color(0xC3B4AF);
  public static Color backgroundColor = new Color(0xD7C8C3);
  /** Text to display below the file list window */
  String statusText = decryptString("");
  File directory;
  /**
   * lowerNames holds fileNames lower-cased at the same indexes; run builds it, and the name and
   * extension sorts read it.
   */
  String[] fileNames, lowerNames;
  List nameList, extList, dateList;
  private List currentList;
  Panel cardPanel = new Panel();
  CardLayout cardLayout = new CardLayout();
  /**
   * Sort type codes; String.valueOf of each one is also the card name in cardPanel.
   */
  private int nameSortType=1, extSortType=2, dateSortType=3;
  private int currentType;
  private FilenameFilter filter;
  private String selectedFile;
  private boolean needsCentering = true;
  private Panel labelPanel, bottomPanel, sortPanel, statusHolder;
  Frame owner;
  MouseAdapter buttonHandler;
  private FileSelectHandler host;
  LoadingSpinner loaderThread;
  boolean loading = false;
  boolean shownOnce = false;
  /**
   * Sorted copies of fileNames, each filled on first use; lowerSorted holds the lower-cased names
   * in the same order as filesByName.
   */
  String filesByName[], filesByExt[], filesByDate[], lowerSorted[];

  //-----------------------------------------------//

  void stopLoading(Event e)
  {
    // Stops the loader if there is one and clears the reference; the Event argument is not read.
    if (loaderThread != null) {
      loaderThread.stop();
      loaderThread = null;
    }
  }

  //-----------------------------------------------//

  private List buildList(int sortType)
  {
    // Returns null until names have been read. The extension order needs the name order first
    // because sortByExtension pairs its result with filesByName. Each list built is added to
    // cardPanel under its sort type.
    List rv = null;
    if (fileNames == null) return rv;
    String sortedNames[] = null;
    if (sortType == nameSortType) {
      if (filesByName == null) sortByName();
      sortedNames = filesByName;
    } else if (sortType == extSortType) {
      if (filesByName == null) sortByName();
      if (filesByExt == null) sortByExtension();
      sortedNames = filesByExt;
    } else if (sortType == dateSortType) {
      if (filesByDate == null) sortByDate();
      sortedNames = filesByDate;
    }

    rv = new List();
    rv.setBackground (backgroundColor);

    int length = sortedNames.length;
    for (int i=0; i<length; i++) {
      // Every item gets the same prefix string before the name; selectFromList removes the first
      // four characters, so that prefix and that offset must stay in step.
      rv.addItem (new StringBuffer(decryptString("")).append(sortedNames[i]).toString());
    }
    cardPanel.add (rv, String.valueOf(sortType));

    return rv;
  }// # buildList #//

  //-----------------------------------------------//

  public String getDirectory()
  {
    // Falls back to a system property value when no canonical path can be found, including when
    // directory is null.
    String dir = "";
    try {
      dir = directory.getCanonicalPath();
    } catch (Exception e) {
      dir = System.getProperties().getProperty(decryptString(""));
    }
    return dir;
  }

  //-----------------------------------------------//

  public String getFile()
  {
    return selectedFile;
  }

  //-----------------------------------------------//

  public boolean handleEvent (Event e)
  {
    boolean handled = false;
    // Closing is refused while a loader is still set; otherwise the dialog is disposed, the host
    // is reset and the selection is cleared.
    if (e.id == Event.WINDOW_DESTROY) {
      if (loaderThread != null) return true;
      hide();
      dispose();
      host.resetFsel();
      selectedFile="";
      if (loaderThread != null) { loaderThread.stop(); loaderThread=null; }
      handled = true;
    } else
    if ((e.target == nameSortBox)
    &&  (e.id == Event.ACTION_EVENT)) {
      if (currentType != nameSortType) {
        // Waits on the event thread in 100 ms steps until loaderThread is cleared; of the three
        // sort boxes, only the name sort waits like this.
        while (loaderThread != null) {
          try { Thread.sleep(100*1); } catch (Exception exp) { /* ignore */ }
        }
        // The null check and the build run under the dialog's lock, the same lock run uses for its
        // later builds; select then deselect leaves item 0 unselected.
        synchronized (this) {
          if (nameList == null) nameList = buildList (nameSortType);
          currentList = nameList;
          nameList.select(0);
          nameList.deselect(0);
          cardLayout.show (cardPanel, String.valueOf(nameSortType));
          validate();
          currentType=nameSortType;
          handled = true;
        }
      } else handled = true;
    } else
    if ((e.target == extSortBox)
    &&  (e.id == Event.ACTION_EVENT)) {
      if (currentType != extSortType) {
        synchronized (this) {
          if (extList == null) extList = buildList (extSortType);
          currentList = extList;
          extList.select(0);
          extList.deselect(0);
          cardLayout.show (cardPanel, String.valueOf(extSortType));
          validate();
          currentType=extSortType;
        }
      }
      handled = true;
    } else
    if ((e.target == dateSortBox)
    &&  (e.id == Event.ACTION_EVENT)) {
      if (currentType != dateSortType) {
        synchronized (this) {
          if (dateList == null) dateList = buildList (dateSortType);
          currentList = dateList;
          dateList.select(0);
          dateList.deselect(0);
          cardLayout.show (cardPanel, String.valueOf(dateSortType));
          validate();
          currentType=dateSortType;
        }
      }
      handled = true;
    } else if ((e.target == currentList)
           &&  (e.id == Event.KEY_ACTION)) {
          // Arrow keys move the selection by one and page keys move it by five, kept within the
          // first and last items. For example, PGDN at index 8 of 10 items goes to 9.
          if (e.key == Event.UP) {
            int where = currentList.getSelectedIndex();
            if (where > 0) currentList.select (where-1);
          } else if (e.key == Event.DOWN) {
            int where = currentList.getSelectedIndex();
            if (where < (currentList.countItems()-1)) currentList.select (where+1);
          } else if (e.key == Event.PGDN) {
            int where = currentList.getSelectedIndex();
            int max = currentList.countItems();
            int numSteps = 5;
            if (where < (max-1)) {
              if ((where+numSteps) < (max-1)) where += numSteps; else where = max-1;
              currentList.select (where);
            }
          } else if (e.key == Event.PGUP) {
            int where = currentList.getSelectedIndex();
            currentList.getRows();
            int numSteps = 5;
            // For example, PGUP from index 3 goes to 0, and from 7 goes to 2.
            if ((where-numSteps) > 0) where -= numSteps; else where = 0;
            currentList.select (where);
          }
    }

    // A mouse release or any key action on the list, including the arrow moves above, copies the
    // selection into selectedFile.
    if (((e.target == currentList) && (e.id == Event.MOUSE_UP))
    ||  ((e.target == currentList) && (e.id == Event.KEY_ACTION))) {
      selectFromList (e);
      handled = true;
    }

    // Enter or a list action (a double click in AWT) also turns the event into an action, stops
    // the loader and asks the host to open the file.
    if ((e.target == currentList)
    &&  (((e.id == Event.KEY_PRESS) && (e.key == Event.ENTER))
    ||   (e.id == Event.ACTION_EVENT))) {
      selectFromList (e);
      e.id = Event.ACTION_EVENT;
      stopLoading (e);
      host.OpenAction_fromFileSelect();
      handled = true;
    }

    if (handled) return handled;
    else return super.handleEvent(e);
  }

  //-----------------------------------------------//

  /** Returns true when an object is a file selection action button */
  public boolean isOKButton (Object o)
  {
    return true;
  }

  //-----------------------------------------------//

  public void reset()
  {
    loadIndicator.reset();
  }

  //-----------------------------------------------//

  public void run ()
  {
    try {

      try {
        // A null result from list, such as for a missing directory, is turned into an exception so
        // both cases take the fallback directory.
        fileNames = directory.list (filter);
        if (fileNames == null) throw new NullPointerException();
      } catch (Exception npExp) {
        directory = new File (System.getProperties().getProperty(decryptString("")));
        fileNames = directory.list (filter);
      }
      int length = fileNames.length;
      lowerNames = new String[length];
      for (int i=0; i<length; i++) {
        lowerNames[i] = fileNames[i].toLowerCase();
      }

      // The list for currentType is built and shown first, so files appear before the other orders
      // are ready.
      if (currentType == nameSortType) {
        nameList = buildList(currentType);
        currentList = nameList;
      } else if (currentType == extSortType) {
        extList = buildList(currentType);
        currentList = extList;
      } else if (currentType == dateSortType) {
        dateList = buildList(currentType);
        currentList = dateList;
      }
      cardPanel.validate();
      currentList.show();
      // On the first load, the sort checkboxes take the status label's place in statusHolder.
      if (!sortPanel.isVisible()) {
        sortPanel.show();
        statusHolder.remove (labelPanel);
        statusHolder.add (sortPanel);
        statusHolder.validate();
      }
      // The remaining lists are built one at a time, each under the dialog's lock, so a checkbox
      // click cannot build the same list at the same time.
      synchronized (this) {
        if (extList == null) extList = buildList (extSortType);
      }
      synchronized (this) {
        if (dateList == null) dateList = buildList (dateSortType);
      }
      synchronized (this) {
        if (nameList == null) nameList = buildList (nameSortType);
      }
      // Clearing the reference lets the name-sort wait and the window close in handleEvent go
      // ahead.
      loaderThread = null;
    } catch (Exception e) {
      System.out.println(e.toString());
      e.printStackTrace();
      if (loaderThread != null) {
        loaderThread.stop();
        loaderThread = null;
      }
    } finally {
      loading = false;
    }
  }

  //-----------------------------------------------//

  /**
   * Sets the selected file name.
   */
  public void setFile(String f)
  {
    selectedFile = f;
  }

  //-----------------------------------------------//

  /**
   * Advances the load indicator; the text is not used.
   */
  public void setLoadText(String text)
  {
    loadIndicator.move();
  }

  //-----------------------------------------------//

  public void show()
  {
    // Centres the dialog over its parent on the first show only; later shows keep the current
    // position. For example, a parent at x 100 with width 600 and a dialog 250 wide gives x 275.
    Rectangle parentBounds = getParent().bounds();
    Rectangle thisBounds = bounds();
    if (needsCentering) {
      move ((parentBounds.x + ((parentBounds.width - thisBounds.width)/2)),
            (parentBounds.y + ((parentBounds.height - thisBounds.height)/2)));
      needsCentering = false;
    }
    super.show();
  }

  //-----------------------------------------------//

  private synchronized void sortByDate()
  {
    // Insertion sort by modification time, newest first; each file goes after all placed entries
    // with an equal or later time, so equal times keep their list order.
    try {
      if (fileNames == null) return;
      int length = fileNames.length;
      int i, j;
      filesByDate = new String[length];
      long[] sortedValues = new long[length];
      long[] files = new long[length];
      // lastModified returns 0 for a file that is missing or cannot be read, so such files sort
      // last.
      for (i=0; i<length; i++) files[i]=new File(directory, fileNames[i]).lastModified();

      for (i=0; i<length; i++) {
        for (j=0; ((j <= (i-1)) && (sortedValues[j] >= files[i])); j++);
        for (int k=i-1; k>=j; k--) {
          sortedValues[k+1] = sortedValues[k];
          filesByDate[k+1] = filesByDate[k];
        }
        sortedValues[j]=files[i];
        filesByDate[j]=fileNames[i];
      }
    } catch (Exception e) {
    }
  }// # sortByDate #//

  //-----------------------------------------------//

  private synchronized void sortByName()
  {
    // Insertion sort on the lower-cased names, so case is ignored, while filesByName carries the
    // original names in the same order. Equal names keep their list order; B, a, C sorts to a, B,
    // C.
    if (fileNames == null) return;
    int length = fileNames.length;
    int i, j;
    lowerSorted = new String[length];
    filesByName = new String[length];

    for (i=0; i<length; i++) {
      for (j=0; ((j <= (i-1)) && (lowerSorted[j].compareTo (lowerNames[i])<=0)); j++);
      for (int k=i-1; k>=j; k--) {
        filesByName[k+1] = filesByName[k];
        lowerSorted[k+1] = lowerSorted[k];
      }
      lowerSorted[j]=lowerNames[i];
      filesByName[j]=fileNames[i];
    }
  }// # sortByName #//

  //-----------------------------------------------//

  private synchronized void sortByExtension()
  {
    // Overwrites each lower-cased name in place with its suffix from the lastIndexOf position,
    // then insertion-sorts the suffixes. It changes lowerSorted when that array exists, and the
    // i-th suffix is paired with filesByName[i], so it has to run after sortByName, as buildList
    // ensures.
    try {
      if (fileNames == null) return;
      String[] tmpLower = lowerNames;
      if (lowerSorted != null) tmpLower = lowerSorted;
      int length = tmpLower.length;
      int i, j, k;
      for (i=0; i<length; i++) tmpLower[i] = tmpLower[i].substring (tmpLower[i].lastIndexOf(""));

      String[] extensions = new String[length];
      filesByExt = new String[length];

      for (i=0; i<length; i++) {
        for (j=0; ((j <= (i-1)) && (extensions[j].compareTo (tmpLower[i])<=0)); j++);
        for (k=i-1; k>=j; k--) {
          extensions[k+1] = extensions[k];
          filesByExt[k+1] = filesByExt[k];
        }
        extensions[j]=tmpLower[i];
        filesByExt[j]=filesByName[i];
      }
    } catch (Exception e) {
    }
  }

  //-----------------------------------------------//

  void selectFromList (Event e)
  {
    // Leaves selectedFile unchanged when no item is selected.
    if (currentList.getSelectedItem() != null)
      selectedFile = currentList.getSelectedItem().substring(4);
  }

  //-----------------------------------------------//

  public FileChooserDialog (FileSelectHandler h, Frame f, boolean modal, File r,
  FilenameFilter filter, String imageDir, int imageCount)
  {
    // The dialog starts hidden at 250 by 280 plus insets and is shown at the end, after the loader
    // thread starts, so the list fills in while the dialog is visible.
    super(f, modal);

    host = h;

    directory = r;
    this.filter = filter;

    setBackground (backgroundColor);
    owner = f;
    setLayout (new BorderLayout (0,0));
    setVisible(false);
    setSize (insets().left+insets().right+250,
             insets().top+insets().bottom+280);
    setTitle("");

    int xloc = insets().left;
    int yloc = insets().top + 8 + 297 + 6;
    bottomPanel = new Panel();
    bottomPanel.setLayout (new BorderLayout (0,0));
    bottomPanel.reshape (xloc, yloc, 465, 30);
    bottomPanel.setBackground (Color.lightGray);
    EtchedBorder panelOutline = new EtchedBorder (bottomPanel);
    panelOutline.setBackground(Color.white);

    add (panelOutline);
    labelPanel = new Panel();
    labelPanel.setLayout (new BorderLayout (0,0));

    statusHolder = new Panel();
    statusHolder.setLayout(new BorderLayout(0,0));

    bottomPanel.add(statusHolder);
    statusHolder.add(labelPanel);
    statusLabel = new Label (statusText);
    statusLabel.resize (60, 10);
    labelPanel.add (statusLabel);
    validate();


// Create the sort selector
    sortPanel = new Panel();
    sortPanel.setLayout (
            new RowLayout (Orientation.LEFT,
                           Orientation.CENTER,
                           0));
    Font font = new Font (decryptString(""), Font.ITALIC, getFont().getSize()-1);
    sortGroup = new CheckboxGroup();
    nameSortBox = new Checkbox(decryptString(""), sortGroup, true);
    nameSortBox.setFont(font);
    extSortBox = new Checkbox (decryptString(""), sortGroup, false);
    extSortBox.setFont(font);
    dateSortBox = new Checkbox (decryptString(""), sortGroup, false);
    dateSortBox.setFont(font);
    Label txt = new Label(decryptString(""));
    txt.setFont (font);
    // Hidden until run has loaded the files.
    sortPanel.hide();
    sortPanel.add (txt);
    sortPanel.add (nameSortBox);
    sortPanel.add (extSortBox);
    sortPanel.add (dateSortBox);

    // Add the action buttons
    Container optionsPanel = new Panel();
    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 0;
    c.weightx = 1;
    c.weighty = 1.0;
    optionsPanel.setLayout (g);

    Button button = new Button (decryptString(""));
    button.setBackground (Color.lightGray);
    button.addMouseListener (buttonHandler);
    buttonHandler = new PanelResetListener (this);
    button.addMouseListener (buttonHandler);
    g.setConstraints (button, c);
    optionsPanel.add (button);

    button = new Button (decryptString(""));
    button.addMouseListener (new DirectoryListener(this));
    button.setBackground (Color.lightGray);
    g.setConstraints (button, c);
    optionsPanel.add (button);

    bottomPanel.add (optionsPanel);

    setTitle (decryptString(""));
    setBackground (backgroundColor);
    // Create the card panel that holds the list windows

    cardPanel = new Panel();
    cardPanel.setBackground (backgroundColor);
    cardLayout = new CardLayout();
    cardPanel.setLayout (cardLayout);
    add(cardPanel);
    try {
      currentType = nameSortType;
      // currentType must be set before the thread starts, because run uses it to choose the first
      // list to build.
      new Thread(this).start();
      validate();
      show();
    } catch (Exception e) {
      if (loaderThread != null) { loaderThread.stop(); loaderThread=null; }
    }
  }

  //-----------------------------------------------//

  public FileChooserDialog (FileSelectHandler h, Frame f, String title,
  boolean modal, File r, FilenameFilter filter, String imageDir, int imageCount)
  {
    // The other constructor has already shown the dialog, so the title changes after it is on
    // screen.
    this(h, f, modal, r, filter, imageDir, imageCount);
    setTitle (title);
 }

 //-----------------------------------------------//

 /** Decodes an obfuscated string by subtracting the key characters. */
 private static String decryptString (String key)
   {
     // Subtracts the control character at the same index, cycling through the control characters,
     // and adds 127 to any result of zero or less before storing it back as a char.
     char[] stemp = key.toCharArray();
     char[] ctemp = "".toCharArray();
     int encryLength = stemp.length;
     int controlLength = ctemp.length;
     for (int i=0; i<encryLength; i++) {
       int which = i % controlLength;
       int ms = stemp[i] - ctemp[which];
       if (ms <= 0) ms+=127;
       stemp[i] = (char)ms;
     }
     return (new String (stemp));
   }

}// ## end of class ##
