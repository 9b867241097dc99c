/*
 * Runs a window that loads an applet class, either named directly or found in an HTML page, shows
 * it running in the upper pane, and offers a grid of fields for its width, height and parameters
 * that can be turned back into HTML, saved, previewed and stepped through with undo and redo. A
 * load goes openPage → readAppletParameters (a short probe run) → drawAdmin (fields) →
 * updateHistory (setfile restarts it, recent list updated) → pushUndoState (numbered snapshot in
 * homeDir). saveState and restoreState bracket each load so a failure rolls back. Busy flags stop
 * re-entry; settings are read in the constructor and written by shutdownApplet.
 */
package com.branevel;

import COM.tolstoy.jconfig.FileRegistry;
import COM.tolstoy.jconfig.JUtils;

import com.branevel.lib.SplitPanel;
import com.branevel.lib.ConsolePrintStream;
import com.branevel.lib.ArchiveClassLoader;
import com.branevel.lib.ClassDefWrapperException;
import com.branevel.lib.AppletLoader;
import com.branevel.lib.ConsoleHost;
import com.branevel.lib.ClassFileFilter;
import com.branevel.lib.HtmlTextStore;
import com.branevel.lib.BrowserLauncher;
import com.branevel.lib.FileSelectHandler;
import com.branevel.lib.CodebaseSelector;
import com.branevel.lib.DefaultHtmlSource;
import com.branevel.lib.ExpiryChecker;
import com.branevel.lib.LoadProgressListener;
import com.branevel.lib.AppletStubImpl;
import com.branevel.lib.ExtensionFilter;
import com.branevel.lib.StopListener;
import com.branevel.lib.AppletReceiver;
import com.branevel.lib.StatusDisplay;
import com.branevel.lib.AppletHtmlReader;
import com.branevel.lib.ViewerActions;
import com.branevel.lib.ReloadButtonListener;
import com.branevel.lib.LoadingSpinner;
import com.branevel.lib.FileTailer;
import com.branevel.lib.AppletSelectDialog;
import com.branevel.lib.CodebaseDialog;
import com.branevel.lib.ColorChooserDialog;
import com.branevel.lib.CursorStatusMouseListener;
import com.branevel.lib.FileChooserDialog;
import com.branevel.lib.HandleBorder;
import com.branevel.lib.MessageDialog;
import com.branevel.lib.PaddedButtonPanel;
import com.branevel.lib.PaddedPanel;
import com.branevel.lib.SaveDialog;
import com.branevel.lib.ScrollViewportPanel;
import com.branevel.lib.SizedPanel;
import com.branevel.lib.StatusSpinnerPanel;
import com.branevel.lib.TextDialog;

import gjt.Box;
import gjt.EtchedBorder;
import gjt.ImageButton;
import gjt.Orientation;
import gjt.ThreeDBorder;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipException;

/**
 * The frame hands itself as `this` to dialogs, loaders, listeners and the status bar, which call
 * back into it through the implemented interfaces; run() is the body of the browser-launch thread
 * that StartBrowser starts.
 */
public class BraneVel extends Frame implements Runnable, StatusDisplay, AppletLoader, ConsoleHost, LoadProgressListener,
    DefaultHtmlSource, CodebaseSelector, HtmlTextStore, FileSelectHandler, ViewerActions, BrowserLauncher,
    AppletReceiver, ReloadButtonListener {

    /**
     * Built once at class load and reused as the window title and as the leading part of
     * outputName, configName, undoPrefix, tmpDirPath and aboutText, so every file this class names
     * in homeDir or the document directory starts with it.
     */
    public static String appName = unscramble("");
    public static Color backgroundColor = FileChooserDialog.backgroundColor;
    private static Integer firstIndex = new Integer(1);

    /**
     * Assigned only in the static block through JUtils.asciiToInt, and passed to
     * FileRegistry.initialize in main before any window exists.
     */
    public static final int keyCode;

    /**
     * Filled by the static block; homeDir starts as a system property, and the constructor may
     * replace it from the settings file and strip a trailing separator, so every later path join
     * adds File.separator itself.
     */
    private static String appDataDir, imageDir, homeDir, newline, emptyStatus, emptyMarker, warningPrefix,
        tmpDirPath, helpFile, aboutText, workDir;
    /**
     * Set by checkLicenseExpiry during construction and read by main right after, so it must be
     * assigned before main tests it; a failed check also counts as expired.
     */
    private static boolean expired;

    // Layout of the parameter cells
    private int gapX = 7;
    /**
     * Together with gapX this is the spacing FlowLayout puts between cells and the step that
     * layoutPanels and the scroll increments use: one cell plus one gap is 210 wide and 29 high
     * with these values.
     */
    private int gapY = 7;
    private int fieldWidth = 100;
    private int rowHeight = 22;
    private int labelX = 3;
    /**
     * fieldY and the three extra sizes are not assigned anywhere in this class, so they stay 0 and
     * add nothing to the sums below.
     */
    private int fieldY;
    private int extraWidth1;
    private int extraWidth2;
    private int extraHeight;
    // X position of the text fields
    private int labelWidth = labelX + fieldWidth + extraWidth1;
    /**
     * Field initializers run top to bottom, so labelWidth is already 103 here; both arms of the
     * conditional are 103, giving 103 + 100 + 0 = 203 as the width of one label-plus-field cell.
     */
    private int cellWidth = (labelX + fieldWidth + extraWidth1 > labelWidth ? labelX + fieldWidth + extraWidth1
        : labelWidth) + fieldWidth + extraWidth2;
    /**
     * With fieldY and extraHeight at 0, a cell is exactly one row, 22 pixels high.
     */
    private int cellHeight = fieldY + rowHeight + extraHeight;

    private Color warnColor = new Color(16715021);

    /**
     * stopBusy, reloadBusy, savingFlag, saveDialogBusy and undoBusy each make their own method
     * return at once while set; runningBrowser stays set from previewInBrowser until run() ends;
     * suppressSave or loadingLock make openPage read the page from homeDir, and loadingLock also
     * makes pushUndoState ignore the load; paramsChanged tells updateHistory to take parameter
     * values from the fields.
     */
    private boolean stopBusy, reloadBusy, runningBrowser, savingFlag, saveDialogBusy, isLocalPage, stopRequested,
        hasParams, suppressSave, loadingLock, appletStopped, undoBusy, paramsChanged;
    /**
     * True until a probe load succeeds; while true the title shows only appName, hasTextChanged
     * reports no change, syncModified clears modified, and updateHistory and setfile leave the
     * applet pane empty.
     */
    private boolean noApplet = true;
    /**
     * Cleared by the first load that leaves an applet, which also enables the parameter-undo item;
     * pushUndoState only enables the undo controls once this is false.
     */
    private boolean firstLoad = true;
    /**
     * openPage stops the old applet, restarts the new one and records an undo step only while this
     * is true; the undo and redo methods switch it around their own loads and set it back in
     * finally.
     */
    private boolean historyEnabled = true;
    /**
     * syncModified and updateHistory set this by comparing the page text with the last saved or
     * loaded text; it is cleared by openPage on each new load, by saveText after a write, by
     * syncModified when no applet is loaded, and by restoreState.
     */
    boolean modified;
    /**
     * Reset to false before each modal prompt is shown; the added cancel button's listener is
     * built with this frame and the dialog, and the caller checks the flag after show() returns to
     * abandon its operation.
     */
    boolean dialogCancelled;

    private int iconSize = 32;
    private int scaleHint = -1;
    private int selectedIndex = -1;
    private int lastIndex = -1;
    /**
     * Size the applet is laid out and restarted with; openPage resets it to the defaults below,
     * and parseWidth and parseHeight replace it only with values of at least minWidth and
     * minHeight.
     */
    private int appletWidth = 200;
    private int appletHeight = 150;
    int defaultWidth = 200;
    int defaultHeight = 150;
    int minHeight = 1;
    int minWidth = 1;
    /**
     * Thickness passed to HandleBorder; setfile sets it to 3 again before each use and sizes the
     * applet frame from it.
     */
    private int borderWidth = 3;
    /**
     * Starts as the first splash frame number; the constructor's counting loop leaves it holding
     * the number of readable frames.
     */
    private int imageCount = 1;
    /**
     * Cap on the recent-file list and on how many numbered keys are read back from the settings
     * file.
     */
    private int historyLimit = 5;
    /**
     * undoIndex is the snapshot currently shown and undoTop the newest one redo can reach; both
     * start at -1 so the first pushUndoState writes snapshot 0, and a push after some undos sets
     * undoTop to the new index.
     */
    private int undoIndex = -1;
    private int undoTop = -1;
    /**
     * One-based position of the chosen applet within its HTML page, passed to
     * AppletHtmlReader.readApplet; each undo step stores it so a restored snapshot reads the same
     * applet.
     */
    private int appletIndex = 1;
    /**
     * paramCount is the number of applet parameters; the field grid always holds paramCount + 2
     * cells because width and height come first.
     */
    private int paramCount, colCount, rowCount;

    /**
     * outputName is the file the browser preview writes into the document directory, configName
     * the settings file, fileName the console log name under homeDir and undoPrefix the stem of
     * the numbered snapshot files.
     */
    private String outputName = new StringBuffer(String.valueOf(appName)).append(unscramble("")).toString();
    private String configName = new StringBuffer(String.valueOf(appName)).append(unscramble("")).toString();
    private String fileName = unscramble("");
    /**
     * Rest of the applet tag text after its opening part, copied unchanged into generated HTML;
     * empty for a bare class file.
     */
    private String appletText = "";
    /**
     * codebaseSetting starts equal to defaultCodebase, and resolveCodebase treats that equality as
     * loading classes from the document directory.
     */
    private String defaultCodebase = "";
    private String codebaseSetting = defaultCodebase;
    private String undoPrefix = new StringBuffer(String.valueOf(appName)).append(unscramble("")).toString();

    /**
     * recentNames maps each display name in recentFiles to the directory it came from; recentFiles
     * is kept newest first and trimmed to historyLimit.
     */
    Hashtable recentNames = new Hashtable();
    Vector recentFiles;
    /**
     * Parallel lists indexed by undo step number holding each snapshot's document directory,
     * display name and applet index, so an undo can reopen a snapshot under the right name and
     * directory.
     */
    private Vector undoFiles = new Vector(5, 5);
    private Vector undoNames = new Vector(5, 5);
    private Vector undoParams = new Vector(5, 5);

    /**
     * Background of each parameter cell.
     */
    private Color panelColor = FileChooserDialog.shadeColor;

    /**
     * Directory of the current page, with a trailing separator when openPage sets it; it becomes
     * the stub's document base, the base for codebase resolution and the place the browser preview
     * file is written.
     */
    String documentBase;
    /**
     * htmlBefore, htmlAfter and otherTags are the page text around the applet tag; savedHtml is
     * the generated text as of the last load and pendingHtml the text last written by saveText,
     * the two baselines for change detection; lastUndoKey holds the newest snapshot text so
     * identical pushes are skipped; loadedFile is null when a bare class was opened.
     */
    private String appletDir, lastFile, startUrl, currentFile, htmlBefore, htmlAfter, otherTags, savedHtml,
        pendingHtml, lastUndoKey, loadedFile, appletName, appletNameRequested, titleFile, console, secondaryStatus,
        tempCodebase, unusedText, unusedText2;

    // State kept while loading, restored if loading fails
    private String savedAppletDir, savedAppletText, savedCodebase, savedFile, savedHtmlCopy, savedPending,
        savedDocBase, savedApplet, savedTitleFile, savedOtherTags, savedStatus, savedTitle;
    /**
     * saveState copies references, so savedParams is the very array appletParams held at that
     * moment, and restoreState hands that array back.
     */
    private String[][] savedParams;
    private boolean savedAppletStopped, savedNoApplet, savedModified;
    private int savedWidth, savedHeight;

    // Applet parameters
    private String[][] appletParams;

    /**
     * Replaced by a new ArchiveClassLoader on every loadClass and loadClass2 call, each built on
     * the directory passed in.
     */
    private ArchiveClassLoader appletLoader;
    /**
     * Receives everything printed to System.out and System.err after construction and writes it to
     * the console file that showConsole follows.
     */
    private PrintStream logStream;
    private Properties systemProps;
    private DataInputStream inputStream;

    private ImageButton openButton, reloadButton, saveButton, htmlButton, previewButton, stopButton, undoButton,
        redoButton;
    private Image iconOpen, iconSave, iconHtml, iconPreview, iconStop;
    private MenuItem reloadMenuItem, stopMenuItem, codebaseMenuItem, exitMenuItem, helpMenuItem, htmlMenuItem,
        openMenuItem, cutItem, saveMenuItem, previewMenuItem, pasteItem, undoMenuItem, undoParamItem,
        redoMenuItem, redoParamItem, consoleMenuItem;
    private MenuItem[] recentItems;
    private Menu fileMenu, editMenu;

    /**
     * Shows status text and the loading animation; showStatusSecondary will not overwrite a
     * warning shown here.
     */
    private StatusSpinnerPanel statusBar;
    private ThreeDBorder toolbarBorder;
    private HandleBorder appletFrame;
    private TextDialog consoleDialog;
    /**
     * Built by openFileChooser and passed to openPage by OpenAction_fromFilename and
     * openSelectedFile; null until the chooser has been opened once.
     */
    private FilenameFilter htmlFilter;
    FileChooserDialog fileChooser;
    /**
     * Parallel arrays: index 0 is the width field, 1 the height field and each index i ≥ 2 the
     * parameter appletParams[i - 2]; drawAdmin rebuilds both and leaves them null when no applet
     * is loaded, which makes getDefaultHTML fall back to appletWidth, appletHeight and
     * appletParams.
     */
    private PopupLabel[] appletLabels;
    private InputField[] fieldComponents;
    /**
     * Applet running in the upper pane, or null; setfile replaces it and StopAction stops it.
     */
    private Applet currentApplet;
    private CodebaseDialog codebaseDialog;
    /**
     * Null until showConsole runs, including at the moment the constructor hands it to
     * ConsolePrintStream.
     */
    private FileTailer consoleWindow;
    private SaveDialog htmlDialog;
    private PaddedPanel scrollHolder;
    /**
     * Non-null only during a load; every exit path calls resetStop and sets it back to null so the
     * animation stops.
     */
    private LoadingSpinner loadingSpinner;
    /**
     * Created once in the constructor and reused; onOpenDialogAction and saveText point them back
     * at homeDir after each use.
     */
    private FileDialog openDialog, saveDialog;
    private Panel rowPanel, leftPanel;
    /**
     * Upper pane of the split; setfile clears it and adds the bordered applet, and the probe
     * applet from readAppletParameters is added and removed here.
     */
    private SizedPanel appletHolder;
    private PaddedButtonPanel toolbar;
    /**
     * Panel of cells inside scrollPane; null after a load without an applet, which drawAdmin uses
     * to decide that the outer box must be rebuilt around scrollPane.
     */
    private ScrollViewportPanel paramPanel;
    private Box paramBox;
    private ScrollPane scrollPane;
    private SplitPanel mainSplit;
    private MediaTracker tracker;

    private ColorChooserDialog leftView, secondaryView, tertiaryView, quaternaryView, extraView;
    /**
     * Parameter editor dialog; drawAdmin detaches it from the old fields before rebuilding and
     * reattaches it to the new field whose label matches the one it had.
     */
    public ColorChooserDialog appletEditor;
    public Point lastPoint;

    static {
        // Four fixed parts joined with the platform separator; the result is the directory
        // ExpiryChecker is given.
        appDataDir = new StringBuffer(unscramble("")).append(File.separator).append(unscramble(""))
            .append(File.separator).append(unscramble("")).append(File.separator)
            .append(unscramble("")).toString();
        imageDir = unscramble("");
        homeDir = System.getProperties().getProperty(unscramble(""));
        newline = System.getProperties().getProperty(unscramble(""));
        emptyStatus = unscramble("");
        emptyMarker = unscramble("");
        // showStatusSecondary compares the start of the current status with this trimmed marker.
        warningPrefix = emptyMarker.trim();
        tmpDirPath = new StringBuffer(String.valueOf(appName)).append(unscramble("")).toString();
        helpFile = unscramble("");
        // Shown in place of the help file when that file cannot be read.
        aboutText = new StringBuffer(String.valueOf(appName)).append(newline).append(unscramble("")).append(newline)
            .append(unscramble("")).append(newline).append(unscramble(""))
            .append(newline).append(appName).append(unscramble("")).toString();
        keyCode = JUtils.asciiToInt(unscramble(""));
    }

    /**
     * Removes every double-quote character: each pass copies the text before the next quote and
     * continues after it, so say "hi" becomes say hi; getDefaultHTML passes each parameter value
     * through here.
     */
    private String stripQuotes(String path) {
        StringBuffer newPath = new StringBuffer();
        int quotePos;
        while ((quotePos = path.indexOf('"')) >= 0) {
            newPath.append(new StringBuffer(String.valueOf(path.substring(0, quotePos))).append("")
                .toString());
            path = path.substring(quotePos + 1);
        }
        newPath.append(path);
        return newPath.toString();
    }

//-----------------------------------------------------------------------    
    // Save the current page as a new undo step

    private void pushUndoState(String undoString) {
        // Returns before touching undoBusy while a snapshot is being reopened, so restoring a step
        // never records a new one.
        if (loadingLock) return;
        try {
            if (undoBusy) return;
            undoBusy = true;
            // A page identical to the newest snapshot is not stored again; undoAction and
            // redoAction reload lastUndoKey from the restored file so this comparison stays
            // current.
            if (lastUndoKey != null && undoString.equals(lastUndoKey)) {
                return;
            }
            // The undo controls are enabled only after an applet has been loaded once.
            if (!firstLoad && !noApplet) {
                undoMenuItem.setEnabled(true);
                undoButton.enable();
                undoParamItem.setEnabled(true);
            }
            // Any new step cuts off redo, since undoTop becomes this step's index below.
            redoMenuItem.setEnabled(false);
            redoButton.disable();
            redoParamItem.setEnabled(false);
            String documentName = currentDisplayName(true);
            if (documentName == null) {
                documentName = "";
            }
            // The snapshot goes to homeDir under undoPrefix plus the step number; after two undos
            // from step 4 undoIndex is 2, so this push overwrites file 3 and slot 3 and sets
            // undoTop to 3, leaving old step 4 out of reach.
            undoIndex++;
            if (writeTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                .append(unscramble("")).toString(), undoString)) {
                lastUndoKey = undoString;
                
                // Slots below the lists' size are overwritten in place and a new highest step is
                // appended, keeping the three lists the same length.
                if (undoIndex < undoNames.size()) {
                    undoNames.setElementAt(documentName, undoIndex);
                    undoFiles.setElementAt(documentBase, undoIndex);
                    undoParams.setElementAt(new Integer(appletIndex), undoIndex);
                } else {
                    undoNames.addElement(documentName);
                    undoFiles.addElement(documentBase);
                    undoParams.addElement(new Integer(appletIndex));
                }
                undoTop = undoIndex;
            } else {
                // A failed write moves the counters back so the index again points at the last
                // stored snapshot.
                undoIndex--;
                undoTop--;
            }
        } finally {
            undoBusy = false;
        }
    }

    
    /**
     * Called at the end of a load or reload that left an applet; undo and redo controls are
     * handled separately by the undo code.
     */
    private void enableToolbarItems() {
        saveMenuItem.setEnabled(true);
        codebaseMenuItem.setEnabled(true);
        htmlMenuItem.setEnabled(true);
        previewMenuItem.setEnabled(true);
        reloadMenuItem.setEnabled(true);
        stopMenuItem.setEnabled(true);
        
        previewButton.enable();
        openButton.enable();
        saveButton.enable();
        stopButton.enable();
        htmlButton.enable();
    }
    
    
    private void layoutPanels(Container pane, Container parent) {            
        // Rounds the parent's width down to whole cells: a 640-pixel parent with 210-pixel steps
        // gives 640 / 210 = 3, so hwidth is 630.
        int hwidth = parent.size().width / (gapX + cellWidth) * (gapX + cellWidth);
        // Visible height inside the parent's insets; the pane is made at least this tall, less
        // half a gap, so it fills the scroll area.
        int vHeight = parent.size().height - parent.insets().top - parent.insets().bottom;
        int rows, cols;
        int height;
        if (noApplet) {
            height = 0;
        } else {
            // At least one column; with 630 wide, cols = 3, and 5 parameters make 7 cells, 7 / 3 =
            // 2 full rows plus one for the remainder, so height = 3 × 29 = 87.
            cols = hwidth / (cellWidth + gapX) > 1 ? hwidth / (cellWidth + gapX) : 1;
            rows = (paramCount + 2) / cols;
            height = (cellHeight + gapY) * (((paramCount + 2) / cols * cols == paramCount + 2 ? 0 : 1) + rows);
        }
        // Width gets one extra gap (630 + 7 = 637), or two gaps around a single cell when the
        // parent is narrower; height is the larger of the rows plus a gap and the visible height
        // minus 3.
        pane.resize(hwidth > cellWidth + gapX ? hwidth + gapX : cellWidth + gapX + gapX, 
            height + gapY > vHeight - gapY / 2 ? height + gapY : vHeight - gapY / 2);
        parent.validate();
        parent.repaint();
        pane.repaint();
    }
    
    
    private void relayoutParams() {
        layoutPanels(paramPanel, scrollPane);            
    }
    
    // Fill params panel
    private void fillParamFields(Hashtable paramValues, String width, String height) {    
        // Writes values into the existing fields without rebuilding them: width and height go to
        // cells 0 and 1, and each parameter field gets the value stored under its label in lower
        // case, matching the keys collectParams produces; a missing value or a null width or
        // height empties the field.
        int iCount = appletLabels.length;

        if (width != null) {
            fieldComponents[0].setText(width);
        } else {
            fieldComponents[0].setText("");
        }
        if (height != null) {
            fieldComponents[1].setText(height);
        } else {
            fieldComponents[1].setText("");
        }
        for (int i = 2; i < iCount; i++) {            
            String value = (String) paramValues.get(appletLabels[i].getText().toLowerCase());
            if (value != null) {
                fieldComponents[i].setText(value);
            } else {
                fieldComponents[i].setText("");
            }
        }
    
        if (appletEditor != null) {
            appletEditor.fullResetColors();
        }
    }    
  
    public BraneVel(String appName) {
        // The argument is not used; the title always comes from the static appName.
        this();
        resetTitle();        
    }

    /**
     * Builds the whole window, in an order that matters: homeDir may be replaced from the settings
     * file before the console path and icon paths are built from it, output is redirected before
     * later messages, and the expiry check runs before main reads expired. A failure to read
     * either settings file is ignored and the defaults stand.
     */
    public BraneVel() {    
        addWindowListener(new WindowCloseListener(this));
        try {
            setFont(new Font(unscramble(""), Font.BOLD, 13));            
        } catch (Exception ex) {
            ex.printStackTrace();
        }        
        try {
            // This settings file is opened under configName relative to the working directory, and
            // only a directory override is read from it.
            Properties properties = new Properties();
            // Load settings
            FileInputStream propsStream = new FileInputStream(configName);
            properties.load(propsStream);
            propsStream.close();
            String configDir = properties.getProperty(unscramble(""));
            if (configDir != null) {
                homeDir = configDir;
            }            
        } catch (Exception ex) {
            // do nothing
        }

        // For example "/home/u/" becomes "/home/u", so joins of homeDir, separator and name get a
        // single separator.
        if (homeDir != null && homeDir.endsWith(File.separator)) {
            homeDir = homeDir.substring(0, homeDir.length() - File.separator.length());
        }

        // Path of the log that ConsolePrintStream writes and the FileTailer in showConsole
        // follows.
        console = new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(fileName)
            .toString();

        // These blank lines and the banner still go to the original standard output, since
        // redirection happens just below.
        System.out.println();
        System.out.println();
        System.out.println(new StringBuffer(unscramble("")).append(appName).append(unscramble("")).toString());
        System.out.println();            
        // From here System.out and System.err both write to the console file; if it cannot be
        // opened a message is printed and output stays where it was.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(console);
            logStream = new ConsolePrintStream(fileOutputStream, this, consoleWindow);
            System.setErr(logStream);
            System.setOut(logStream);
        } catch (Exception ex) {
            System.out.println(unscramble(""));
        }        

        // Runs during construction because main reads expired right after creating the frame.
        checkLicenseExpiry();    

        systemProps = System.getProperties();

        // One more than historyLimit, since updateHistory and saveText insert at the front before
        // trimming back to the limit.
        recentFiles = new Vector(historyLimit + 1);
        
        workDir = new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(unscramble(""))
            .toString();

        // The recent-file list is read from homeDir under configName, after homeDir may have
        // changed above; any exception, including a missing file, ends the read with whatever was
        // loaded so far.
        try {
            Properties recentFileProps = new Properties();
            FileInputStream recentStream = new FileInputStream(new StringBuffer(String.valueOf(homeDir))
                .append(File.separator).append(configName)
                .toString());
            recentFileProps.load(recentStream);
            recentStream.close();
            String property = recentFileProps.getProperty(unscramble(""));
            lastFile = property;
            if (property != null) {
                workDir = property;
            }
            currentFile = recentFileProps.getProperty(unscramble(""));            
            if (currentFile != null) {
                currentFile = currentFile.trim();
            }            
            String next = "";
            // Reads numbered keys from 0 up to historyLimit - 1 and stops at the first missing
            // one, so a gap ends the list.
            for (int i = 0; next != null && i < historyLimit; i++) {
                next = recentFileProps.getProperty(new StringBuffer(unscramble("")).append(i)
                    .toString());
                if (next != null) {
                    recentFiles.addElement(next);
                }
            }                      
            next = "";
            // Names are paired by position with recentFiles; if there are more names than files,
            // elementAt throws and the outer catch ends the read.
            for (int i = 0; next != null && i < historyLimit; i++) {
                next = recentFileProps.getProperty(new StringBuffer(unscramble("")).append(i)
                    .toString());
                if (next != null) {
                    recentNames.put(recentFiles.elementAt(i), next);
                }
            }                                              
        } catch (Exception e) { 
            // do nothing
        }    
        try {
            // The canonical form resolves "." and ".." parts; a trailing separator is dropped so
            // later joins add one, and appletDir starts here so the first class load has a
            // directory.
            workDir = new File(workDir).getCanonicalPath();
            if (workDir.endsWith(File.separator)) {
                workDir = workDir.substring(0, workDir.length() - File.separator.length());
            }
            appletDir = workDir;
        } catch (Exception ex) {
            // do nothing
        }    
        setLayout(new BorderLayout(0, 0));
        
        // Creates the native peer now so insets() returns the real border sizes, and the window
        // becomes 510 by 581 inside them.
        addNotify();

        resize(insets().left + insets().right + 510, insets().top + insets().bottom + 581);
        
        setForeground(Color.black);
        setBackground(Color.white);    
        
        // The same two dialogs are reused for every Open and Save.
        openDialog = new FileDialog(this, unscramble(""), FileDialog.LOAD);
        saveDialog = new FileDialog(this, unscramble(""), FileDialog.SAVE);
               
        // SPLIT_ROWS puts appletHolder in the first pane and the parameter area in the second;
        // main later moves the divider with moveSplit(200, 200).
        mainSplit = new SplitPanel(this);
        mainSplit.setLayout(new BorderLayout(0, 0));
        mainSplit.setPropResize(true);
        mainSplit.setBdrSizes(0, 0);
        mainSplit.setGapSizes(0, 3);
        add(mainSplit);

        appletHolder = new SizedPanel();
        appletHolder.setLayout(new FlowLayout(FlowLayout.CENTER));
        appletHolder.setBackground(Color.white);
        appletHolder.setMinimumSize(500, 10);
        appletHolder.reshape(0, 0, 500, 200);

        leftPanel = new Panel();
        leftPanel.setBackground(backgroundColor);
        leftPanel.setLayout(new BorderLayout(0, 0));
        leftPanel.resize(506, 300);

        leftPanel.setBackground(backgroundColor);
        
        mainSplit.split(SplitPanel.SPLIT_ROWS, appletHolder, leftPanel);
                                
        toolbar = new PaddedButtonPanel(Orientation.VERTICAL, Orientation.CENTER, Orientation.TOP, 6, 
            new Insets(15, 5, 400, 5));
        toolbarBorder = new ThreeDBorder(toolbar, 1);
        toolbarBorder.setLineColor(Color.gray);
        toolbarBorder.paintRaised();
        toolbar.setBackground(Color.lightGray);
        toolbar.reshape(408, 0, 40, 372);

        leftPanel.add(toolbarBorder);
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        reloadButton = createReloadButton();

        appletEditor = new ColorChooserDialog(this, this,  "", null, null, null, null);
        // Centres the editor over the frame: a 520-wide frame at x = 0 and a 300-wide dialog give
        // x = (520 − 300) / 2 = 110.
        Rectangle tmpRect = getBounds();
        Rectangle dlgRect = appletEditor.getBounds();
        appletEditor.move(tmpRect.x + (tmpRect.width - dlgRect.width) / 2, tmpRect.y + (tmpRect.height - dlgRect.height) / 2);

        // Create and assign toolbar buttons        
        Image openImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        // Each icon is read from homeDir and scaled to iconSize square; the buttons start
        // disabled, except the HTML button, until enableToolbarItems runs after a load.
        iconOpen = openImg.getScaledInstance(iconSize, iconSize, scaleHint);
        openButton = new ImageButton(iconOpen);
        openButton.setThickness(1);
        openButton.disable();
        // The Open menu item uses the same listener class, so button and menu item act alike.
        openButton.addActionListener(new ShowWindowListener(this));
        openButton.setBubbleHelp(unscramble(""));
        openButton.setBubbleInterval(0L);
        openButton.reshape(6, 13, iconSize, iconSize);
        toolbar.add(openButton);    

        Image stopImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        iconStop = stopImg.getScaledInstance(iconSize, iconSize, scaleHint);
        stopButton = new ImageButton(iconStop);
        stopButton.setThickness(1);
        stopButton.disable();
        stopButton.addActionListener(new StopListener(this));
        stopButton.setBubbleHelp(unscramble(""));
        stopButton.setBubbleInterval(0L);
        stopButton.reshape(6, 49, iconSize, iconSize);
        toolbar.add(stopButton);    

        Image previewImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        iconPreview = previewImg.getScaledInstance(iconSize, iconSize, scaleHint);
        previewButton = new ImageButton(iconPreview);
        previewButton.setThickness(1);
        previewButton.disable();
        previewButton.addActionListener(new PreviewButtonListener(this));
        previewButton.setBubbleHelp(unscramble(""));
        previewButton.setBubbleInterval(0L);
        previewButton.reshape(6, 85, iconSize, iconSize);
        toolbar.add(previewButton);    

        Image saveImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        iconSave = saveImg.getScaledInstance(iconSize, iconSize, scaleHint);
        saveButton = new ImageButton(iconSave);
        saveButton.setThickness(1);
        saveButton.disable();
        saveButton.addActionListener(new SaveButtonListener(this));
        saveButton.setBubbleHelp(unscramble(""));
        saveButton.setBubbleInterval(0L);
        saveButton.reshape(6, 121, iconSize, iconSize);
        toolbar.add(saveButton);    

        Image htmlImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        iconHtml = htmlImg.getScaledInstance(iconSize, iconSize, scaleHint);
        htmlButton = new ImageButton(iconHtml);
        htmlButton.setThickness(1);
        htmlButton.addActionListener(new HtmlButtonListener(this));
        htmlButton.setBubbleHelp(unscramble(""));
        htmlButton.setBubbleInterval(0L);
        htmlButton.reshape(6, 121, iconSize, iconSize);
        toolbar.add(htmlButton);             

        Image undoImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString()).getScaledInstance(iconSize, iconSize, scaleHint);
        undoButton = new ImageButton(undoImg);
        undoButton.setThickness(1);
        undoButton.disable();
        undoButton.addActionListener(new UndoButtonListener(this));
        undoButton.setBubbleHelp(unscramble(""));
        undoButton.setBubbleInterval(0L);
        undoButton.reshape(6, 121, iconSize, iconSize);
        toolbar.add(undoButton);    

        Image redoImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString()).getScaledInstance(iconSize, iconSize, scaleHint);
        redoButton = new ImageButton(redoImg);
        redoButton.setThickness(1);
        redoButton.disable();
        redoButton.addActionListener(new RedoButtonListener(this));
        redoButton.setBubbleHelp(unscramble(""));
        redoButton.setBubbleInterval(0L);
        redoButton.reshape(6, 121, iconSize, iconSize);
        toolbar.add(redoButton);    
        
        scrollPane = new ScrollPane();
        Adjustable vAdjust = scrollPane.getVAdjustable();
        // Vertical scrolling moves one row of cells (22 + 7 = 29 pixels) per unit and four rows
        // (116) per block, matching the row step layoutPanels uses.
        vAdjust.setBlockIncrement((cellHeight + gapY) * 4);
        vAdjust.setUnitIncrement(cellHeight + gapY);
        Adjustable hAdjust = scrollPane.getHAdjustable();
        hAdjust.setUnitIncrement(7);
        scrollPane.setBackground(backgroundColor);
        scrollPane.setFont(new Font(unscramble(""), Font.BOLD, 13));

        scrollHolder = new PaddedPanel();
        scrollHolder.setLayout(new BorderLayout());
        leftPanel.add(scrollHolder);
            
        // Placeholder grid shown before any applet is loaded; layoutPanels gives it height 0
        // because noApplet is still true, and drawAdmin swaps the box once parameters arrive.
        ScrollViewportPanel viewport = new ScrollViewportPanel(cellHeight + gapY, cellWidth + gapX, gapY / 2, gapX / 2, 
            scrollPane);
        viewport.resize(1000, 1000);
        paramBox = new Box(viewport, unscramble(""), Orientation.LEFT);         
        paramBox.setFont(new Font(unscramble(""), Font.BOLD | Font.ITALIC, 13));

        scrollHolder.add(paramBox);
        layoutPanels(viewport, paramBox);

        // Determine how many presplash frames are available
        String imageName = new StringBuffer(String.valueOf(imageDir)).append("").append(imageCount)
            .append(unscramble("")).toString();
        // Splash frame names are imageDir plus a number plus a fixed ending, tried from 1 upward
        // until the first file that cannot be read; each readable frame is registered with the
        // tracker under its own number.
        tracker = new MediaTracker(this);
        while (new File(imageName).canRead()) {
            Image image = Toolkit.getDefaultToolkit().getImage(new StringBuffer(String.valueOf(imageDir))
                .append(imageCount < 10 ? "" : "")
                .append(imageCount).append(unscramble("")).toString());
            tracker.addImage(image, imageCount);
            imageCount++;
            imageName = new StringBuffer(String.valueOf(imageDir))
                .append(imageCount < 10 ? "" : "")
                .append(imageCount).append(unscramble("")).toString();
        }

        // The loop exits one past the last readable frame, so this leaves the count: frames 1 to
        // 12 exit with 13 and store 12, and no frames at all store 0.
        imageCount--;        

        // The status bar gets the same directory and count to load its animation frames.
        statusBar = new StatusSpinnerPanel(imageDir, imageCount);

        EtchedBorder statusBorder = new EtchedBorder(statusBar, 2);
        statusBorder.setLineColor(backgroundColor);
        statusBorder.paintEtchedOut();
        statusBar.reshape(72, 120, 260, 32);
        leftPanel.add(statusBorder);
        statusBar.setStatusText(emptyStatus);
        validate();
        statusBar.loadImage();
        
        Font baseFont = new Font(unscramble(""), Font.PLAIN, 13);
        
        // Create menu bar
        MenuBar mainMenu = new MenuBar();

        // Create and assign File menu items
        mainMenu.add(fileMenu = new Menu(unscramble("")));
        // Items below start disabled where their action needs a loaded applet; the undo and redo
        // items are enabled only by the undo code.
        fileMenu.setFont(baseFont);
        
        fileMenu.add(openMenuItem = new MenuItem(unscramble("")));
        openMenuItem.setFont(baseFont);
        // Enabled by openFileChooser, so this item works only after the chooser has been created
        // once.
        openMenuItem.setEnabled(false);
        openMenuItem.addActionListener(new ShowWindowListener(this));

        fileMenu.addSeparator();

        fileMenu.add(exitMenuItem = new MenuItem(unscramble("")));
        exitMenuItem.setFont(baseFont);
        exitMenuItem.addActionListener(new ExitListener(this));
        
        // Create and assign Edit menu items        
        mainMenu.add(editMenu = new Menu(unscramble("")));
        editMenu.setFont(baseFont);
        
        editMenu.add(undoMenuItem = new MenuItem(unscramble("")));
        undoMenuItem.setEnabled(false);
        undoMenuItem.setFont(baseFont);
        undoMenuItem.addActionListener(new UndoMenuListener(this));
                
        editMenu.add(redoMenuItem = new MenuItem(unscramble("")));
        redoMenuItem.setEnabled(false);
        redoMenuItem.setFont(baseFont);
        redoMenuItem.addActionListener(new RedoMenuListener(this));
                        
        editMenu.addSeparator();
        
        editMenu.add(undoParamItem = new MenuItem(unscramble("")));
        undoParamItem.setEnabled(false);
        undoParamItem.setFont(baseFont);
        undoParamItem.addActionListener(new UndoParamListener(this));
        
        editMenu.add(redoParamItem = new MenuItem(unscramble("")));
        redoParamItem.setEnabled(false);
        redoParamItem.setFont(baseFont);
        redoParamItem.addActionListener(new RedoParamListener(this));

        // Create and assign toolbar menu items        
        Menu toolbarMenu;
        mainMenu.add(toolbarMenu = new Menu(unscramble("")));
        toolbarMenu.setFont(baseFont);                
        
        toolbarMenu.add(reloadMenuItem = new MenuItem(unscramble("")));
        reloadMenuItem.setEnabled(false);
        reloadMenuItem.setFont(baseFont);
        reloadMenuItem.addActionListener(new ReloadMenuListener(this));

        toolbarMenu.add(stopMenuItem = new MenuItem(unscramble("")));
        stopMenuItem.setEnabled(false);
        stopMenuItem.setFont(baseFont);
        stopMenuItem.addActionListener(new StopActionListener(this));

        toolbarMenu.add(previewMenuItem = new MenuItem(unscramble("")));
        previewMenuItem.setEnabled(false);
        previewMenuItem.setFont(baseFont);
        previewMenuItem.addActionListener(new PreviewMenuListener(this));

        toolbarMenu.addSeparator();

        toolbarMenu.add(codebaseMenuItem = new MenuItem(unscramble("")));
        codebaseMenuItem.setEnabled(false);
        codebaseMenuItem.setFont(baseFont);
        codebaseMenuItem.addActionListener(new CodebaseMenuListener(this));

        toolbarMenu.add(saveMenuItem = new MenuItem(unscramble("")));
        saveMenuItem.setEnabled(false);
        saveMenuItem.setFont(baseFont);
        saveMenuItem.addActionListener(new SaveMenuListener(this));        

        // This separator lands after Exit, so the recent-file items that addRecentItems appends at
        // the end of the File menu sit below it.
        fileMenu.addSeparator();
        
        // Create and assign Help menu items        
        Menu helpMenu;
        // setHelpMenu places this menu where the platform puts help menus.
        mainMenu.setHelpMenu(helpMenu = new Menu(unscramble("")));
        helpMenu.setFont(baseFont);                

        helpMenu.add(consoleMenuItem = new MenuItem(unscramble("")));
        consoleMenuItem.setFont(baseFont);
        consoleMenuItem.addActionListener(new ConsoleMenuListener(this));        
        
        helpMenu.add(htmlMenuItem = new MenuItem(unscramble("")));
        htmlMenuItem.setEnabled(true);
        htmlMenuItem.setFont(baseFont);
        htmlMenuItem.addActionListener(new HtmlMenuListener(this));        
        
        helpMenu.addSeparator();
        
        helpMenu.add(helpMenuItem = new MenuItem(unscramble("")));
        helpMenuItem.setFont(baseFont);
        helpMenuItem.addActionListener(new HelpMenuListener(this));        

        // Recent files read above are listed now that the menu exists; updateHistory and saveText
        // remove and re-add them whenever the list changes.
        addRecentItems(fileMenu);
        setMenuBar(mainMenu);
        validate();
    }

    final void onReloadAction(ActionEvent event) {
        onReload(event);
    }
    
    void showCodebaseDialog(ActionEvent event) {
        // A new dialog each time, given the current and the default codebase, with this frame
        // passed in as the codebase selector.
        codebaseDialog = new CodebaseDialog(this, this, true, codebaseSetting, defaultCodebase);
        codebaseDialog.show();
    }
    

    void showHelp(ActionEvent event) {
        // Reads the whole help file into a buffer sized by its length; any failure, such as a
        // missing file, shows aboutText instead.
        TextDialog helpDialog = new TextDialog(this, unscramble(""), false, 
            false, false);
        String inputString;
        try {
            File file = new File(helpFile);
            FileInputStream inputStream = new FileInputStream(file);
            byte[] inputArray = new byte[(int)file.length()];
            inputStream.read(inputArray);
            inputStream.close();
            inputString = new String(inputArray);
            helpDialog.setText(inputString);
        } catch (Exception ex) {
            helpDialog.setText(aboutText);
        }
        helpDialog.show();
    }

    private void chooseFileToOpen(ActionEvent event) {
        FileDialog fileDialog;
        String directory, fileName, dialogName;
        directory = homeDir;
        fileName = "";
        // Starts the dialog at the current file's folder and name when one is known, split at the
        // last separator; otherwise at homeDir with no name.
        if (currentFile != null && !currentFile.equals("")) {
            directory = currentFile.substring(0, 
                currentFile.lastIndexOf(File.separator)).trim();
            fileName = currentFile.substring(currentFile.lastIndexOf(File.separator) 
                + File.separator.length());
        }
        fileDialog = new FileDialog(this, 
            unscramble(""));
        fileDialog.setDirectory(directory);
        fileDialog.setFile(fileName);
        fileDialog.show();
        dialogName = fileDialog.getDirectory();
        fileName = fileDialog.getFile();                
        fileDialog.dispose();
        // Cancelling gives null for directory or file, and currentFile keeps its old value.
        if (dialogName == null || fileName == null) {
            return;
        } 
        currentFile = new StringBuffer(String.valueOf(dialogName)).append(fileName).toString();
        currentFile = currentFile.trim();
    }
        
//--------------------------------------------------------------------------    

    private void onOpenMenuAction(ActionEvent event) {
        onOpenDialogAction(event);
    }
    

    public void reloadButton_Clicked(ActionEvent event) {
        onReload(event);
    }
    
//-----------------------------------------------------------------------

    private ImageButton createReloadButton() {
        // Uses a mouse listener rather than an action listener, and starts enabled, unlike the
        // toolbar buttons built in the constructor.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Image buttonImg = toolkit.getImage(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
            .append(unscramble("")).toString());
        Image iconReload = buttonImg.getScaledInstance(iconSize, iconSize, scaleHint);
        ImageButton reloadButton = new ImageButton(iconReload);
        reloadButton.setThickness(1);
        reloadButton.enable();
        
        reloadButton.addMouseListener(new ButtonPressGuard(this));
        reloadButton.setBubbleHelp(unscramble(""));
        reloadButton.setBubbleInterval(0L);
        reloadButton.reshape(6, 13, iconSize, iconSize);
        return reloadButton;
    }
    
    // Dialog to save changes
        
    void showHtmlDialog(ActionEvent event) {
        
        // When the page differs from savedHtml, a modal prompt with an added cancel button comes
        // first and cancelling ends here; otherwise savedHtml becomes the current text, so later
        // checks see no change. Any exception is swallowed and the guard is always cleared in
        // finally.
        if (saveDialogBusy) {
            return;
        }        
        
        saveDialogBusy = true;                    

        try {
            boolean changed = false;
            String defaultName;
            // Built before the prompt, so the dialog receives the page as it was when the method
            // started.
            String newDocument = getDefaultHTML(false);
        
            if (hasTextChanged(newDocument)) {
                changed = true;
                MessageDialog messageDialog = new MessageDialog(this, 
                    unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    null, true);            
                Button cancelButton = new Button(unscramble(""));
                cancelButton.setBackground(Color.lightGray);        
                dialogCancelled = false;
                cancelButton.addActionListener(new HtmlCancelListener(this, messageDialog));
                messageDialog.buttonPanel.add(cancelButton);
                messageDialog.show(); 
                if (dialogCancelled) {
                    return;
                }
            }

            if ((defaultName = currentDisplayName(true)) == null) {
                defaultName = "";
            }

            if (changed) {
                savedHtml = getDefaultHTML(false);
            }
            
            // Kept in htmlDialog so acceptHtml can read back the dialog's text.
            SaveDialog saveDialog = new SaveDialog(newDocument, this, this, unscramble(""), true, false,
                true, this, defaultName, documentBase, changed); 
            saveDialog.setTextBackground(panelColor);
            htmlDialog = saveDialog;
            saveDialog.validate();
            saveDialog.show();
        } catch (Exception e) {
            // do nothing
        } finally {        
            saveDialogBusy = false;
        }
    }

    
    /**
     * Writes the HTML dialog's text to tmpDirPath in homeDir and loads that file, with the first
     * argument becoming the title name and the second the document directory, so a relative
     * codebase still resolves against the page's own folder. suppressSave keeps the temporary file
     * out of the recent list, and a failed write returns false without loading.
     */
    public boolean acceptHtml(String newDocument, String fileName) {
        try {
            suppressSave = true;
            if (!writeTextFile(homeDir, tmpDirPath, htmlDialog.getText())) {
                return false;
            } 
            return openHtmlDocument(newDocument, fileName, tmpDirPath, false);
        } finally {
            suppressSave = false;
        }
    }

//-----------------------------------------------------------------------    
    private boolean openHtmlDocument(String currentFile, String fileName, String newFile, boolean suppress) {
        
        // Loads a page file from homeDir while presenting it as belonging to another directory:
        // fileName becomes documentBase, newFile is the name read, and currentFile becomes the
        // title name whether or not the load succeeds. suppressSave, and loadingLock when suppress
        // is true, keep the load out of the recent list and the undo history; finally always
        // clears them and tempCodebase.
        try {
            boolean returnVal;
            documentBase = fileName;
            suppressSave = true;
            if (suppress) {
                loadingLock = true;
            }
            // While tempCodebase is set, a load that ends without an applet shows this name in the
            // status line through drawAdmin.
            setTempCodebase(currentFile);
            // OpenAction_fromFilename first asks about unsaved changes, so a cancel there also
            // returns false.
            if (OpenAction_fromFilename(newFile, fileName)) {
                titleFile = currentFile;
                updateTitle();
                returnVal = true;
            } else {
                titleFile = currentFile;
                returnVal = false;            
            }
            return returnVal;
        } finally {
            setTempCodebase(null);
            suppressSave = false;
            loadingLock = false;
        }
    }

//-----------------------------------------------------------------------    

    void saveCurrentText(ActionEvent event) {
        
        // Opens the Save dialog with the page text as both the text to write and the text to
        // compare; if building it fails, html stays null and saveText still runs with null.
        // savingFlag blocks a second save while the first is open and is cleared in the second
        // block's finally.
        String html = null;
       
        try {
            if (savingFlag) {
                return;
            }
            savingFlag = true;        
            html = getDefaultHTML(false);
        } catch (Exception ex) {
            System.out.println(new StringBuffer(unscramble("")).append(ex.toString()).toString());
            ex.printStackTrace();
        }
        
        try {
            saveText(html, html);
        } catch (Exception ex) {
            System.out.println(new StringBuffer(unscramble("")).append(ex.toString()).toString());
            ex.printStackTrace();            
        } finally {
            savingFlag = false;
        }
    }
    
//-----------------------------------------------------------------------    
    private void exitApplication(ActionEvent event) {
        // Ends the process directly, without the unsaved-changes prompt, settings write and
        // snapshot cleanup that shutdownApplet performs.
        System.exit(0);
    }     

//-----------------------------------------------------------------------    

    void previewInBrowser(ActionEvent event) {
        
        // Writes the page as outputName into documentBase and opens it through StartBrowser, after
        // a modal prompt when the page differs from savedHtml. runningBrowser is cleared on
        // cancel, on any exception, or by run() once the launch finishes, so only one preview runs
        // at a time.
        if (runningBrowser) {
            return;
        }        
        
        runningBrowser = true;                    
        
        try {
            String document = getDefaultHTML(false);                        
            if (hasTextChanged(document)) {
                MessageDialog messageDialog = new MessageDialog(this, unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    null, true);            
                Button cancelButton = new Button(unscramble(""));
                cancelButton.setBackground(Color.lightGray);        
                dialogCancelled = false;
                cancelButton.addActionListener(new PreviewCancelListener(this, messageDialog));
                messageDialog.buttonPanel.add(cancelButton);
                messageDialog.show(); 
                if (dialogCancelled) {
                    runningBrowser = false;
                    return;
                }        
            }        
            // A separator is inserted only when documentBase lacks one.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(new StringBuffer(String.valueOf(documentBase))
                .append(documentBase.endsWith(File.separator) ? "" : 
                    File.separator).append(outputName).toString()));
            // writeBytes keeps only the low eight bits of each char, so characters above 255 are
            // not written as they are.
            out.writeBytes(document);
            out.close();
            // The URL path is documentBase with ':' turned into '|' and the separator into '/':
            // with a '\' separator, C:\work\ becomes C|/work/ before outputName is appended.
            StartBrowser(new StringBuffer(unscramble("")).append(documentBase.replace(':', '|').replace(
                File.separator.charAt(0), '/'))
                .append(documentBase.endsWith(File.separator) ? "" : "").append(outputName).toString());
        } catch (Exception e) {
            runningBrowser = false;
            e.printStackTrace();
        }
    }
    
//-----------------------------------------------------------------------    

    void openFileChooser(ActionEvent event) {
        // Builds the three-extension filter, wraps it with the applet pane, this frame and workDir
        // into the ClassFileFilter kept in htmlFilter, and creates a new chooser starting in
        // workDir; main calls this at startup and showFileChooser when no chooser exists yet.
        openMenuItem.setEnabled(true);
    
        ExtensionFilter htmlFilterDoc = new ExtensionFilter(unscramble(""));
        htmlFilterDoc.addsecond(unscramble(""));
        htmlFilterDoc.addthird(unscramble(""));
        
        // Filter for files
        htmlFilter = new ClassFileFilter(htmlFilterDoc, appletHolder, this, workDir);

        File file = new File(workDir);
        fileChooser = new FileChooserDialog(this, this, 
            false, file, htmlFilter, imageDir, imageCount);        
    }


    public void showFileChooser() {
        // Creates the chooser on first use, raises it when visible, and shows it again when
        // hidden.
        if (fileChooser == null) {
            openFileChooser(null);
        } else if (fileChooser.isVisible()) {
            fileChooser.toFront();
            return;        
        } else if (!fileChooser.isVisible()) {
            fileChooser.show();
            fileChooser.repaint();
            return;
        }
    }

//-----------------------------------------------------------------------    

    void showConsole(ActionEvent event) {
        // Does nothing while a console dialog is visible; otherwise each call creates a new dialog
        // and a new FileTailer on the console file, and that tailer replaces consoleWindow.
        if (consoleDialog != null && consoleDialog.isVisible()) {
            return;        
        }            
        consoleDialog = new TextDialog(this, unscramble(""), false, true, false, 
            new StringBuffer(String.valueOf(newline)).append(newline).append(newline).append(newline).append(newline)
                .append(unscramble("")).toString());
        consoleDialog.show();
        consoleDialog.validate();
        consoleWindow = new FileTailer(console, consoleDialog);
        consoleWindow.start();        
    }

//-----------------------------------------------------------------------    

    private void checkLicenseExpiry() {
        // Asks ExpiryChecker about appDataDir; an exception from it also sets expired, so main
        // then shows its message and exits.
        try {
            ExpiryChecker expiryChecker = new ExpiryChecker(appDataDir, unscramble(""));
            if (expiryChecker.isExpired()) {
                expired = true;
            } else {            
                expired = false;
            }
        } catch (Exception e) {
            expired = true;
        }
    }
    
//-----------------------------------------------------------------------    

    private void enableFirstParamItem() {
        // Same first-load step as the one at the end of openPage.
        if (firstLoad && !noApplet) {
            firstLoad = false;
            undoParamItem.enable();
        }
    }

//-----------------------------------------------------------------------    

    void shutdownApplet() {     
        // Asks first when syncModified finds unsaved changes, and a cancel returns with nothing
        // written. Otherwise it writes the last directory, current file and recent list to homeDir
        // under configName, stops the applet, deletes snapshots 0, 1, 2 … up to the first missing
        // number, then hides, disposes and exits even if stopping failed.
        Properties properties = new Properties();
        try {
            syncModified();
            if (modified) {
                MessageDialog messageDialog = new MessageDialog(this, unscramble(""),
                    unscramble(""),
                    unscramble(""),
                    null, true);            
                Button cancelButton = new Button(unscramble(""));
                cancelButton.setBackground(Color.lightGray);        
                dialogCancelled = false;
                cancelButton.addActionListener(new ExitCancelListener(this, messageDialog));
                messageDialog.buttonPanel.add(cancelButton);
                messageDialog.show(); 
                if (dialogCancelled) {
                    return;
                }
            }

            // This is the same file the constructor reads the recent list from.
            File newFile = new File(new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(configName)
                .toString());  
            if (lastFile != null) {
                properties.put(unscramble(""), lastFile);
            }
            if (currentFile != null && !currentFile.equals("")) {
                properties.put(unscramble(""), currentFile);
            }
            int maxSize = recentFiles.size();
            for (int i = 0; i < maxSize; i++) {
                // Files and their directories are written under two numbered key sets with the
                // same index so the constructor can pair them again; a file with no stored
                // directory gives a null value, which Properties rejects with
                // NullPointerException, and the catch then skips writing the settings.
                properties.put(new StringBuffer(unscramble("")).append(i).toString(), 
                    (String)recentFiles.elementAt(i));
            }
            for (int i = 0; i < maxSize; i++) {
                properties.put(new StringBuffer(unscramble("")).append(i).toString(), 
                    (String)recentNames.get(recentFiles.elementAt(i)));
            }            
            FileOutputStream outputStream = new FileOutputStream(newFile);
            properties.save(outputStream, new StringBuffer(unscramble("")).append(
                appName).append(unscramble("")).toString());
            outputStream.close();
        } catch (Exception e) { 
            // do nothing
        }                   
        try {
            StopAction();        
            if (currentApplet != null) {
                currentApplet.removeAll();            
            }
            
            // Delete the undo files
            int i = 0;
            // pushUndoState numbers snapshots from 0 and moves its counter back on a failed write,
            // so stopping at the first missing number covers the run it wrote.
            while (true) {
                File file = new File(new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(
                    undoPrefix).append(i).append(unscramble("")).toString());
                if (!file.exists()) {
                    break;
                } else {
                    file.delete();
                    i++;
                }
                
            }          
        } finally {        
            hide();        
            dispose();
                    
            System.exit(0);
        }
    }

    
    private boolean confirmCanProceed() {
        // Returns true unless there are unsaved changes and the user presses the added cancel
        // button; both OpenAction methods call this before loading.
        syncModified();
        if (modified) {            
            MessageDialog messageDialog = new MessageDialog(this, 
                unscramble(""),
                unscramble(""),
                unscramble(""),
                null, 
                true);            
            Button cancelButton = new Button(unscramble(""));
            cancelButton.setBackground(Color.lightGray);        
            dialogCancelled = false;        
            cancelButton.addActionListener(new OpenCancelListener(this, messageDialog));
            messageDialog.buttonPanel.add(cancelButton);
            messageDialog.show(); 
            if (dialogCancelled) {
                return false;
            }
        }
        return true;
    }

//-----------------------------------------------------------------------    
//    Convert hash table to array
    private String[][] hashtableToArray(Hashtable hashtable) {
        // Rows follow the table's key enumeration order, which is not sorted; any exception is
        // printed and null returned.
        try {
            String[][] convertedList = new String[hashtable.size()][2];
            Enumeration values = hashtable.keys();
            int i = 0;
            while (values.hasMoreElements()) {
                String name = (String)values.nextElement();            
                convertedList[i][0] = name;
                convertedList[i][1] = (String)hashtable.get(name);
                i++;
            }
        
            return convertedList;
        } catch (Exception ex) {
            System.out.println(new StringBuffer(unscramble("")).append(ex.toString()).toString());
            ex.printStackTrace();
            return null;
        }
    }

    private String[][] hashtableToArrayPlain(Hashtable hashtable) {
        // A null table gives null, which is what readAppletParameters returns on a failed load
        // when no parameters were passed in.
        if (hashtable == null) return null;
        String[][] convertedList = new String[hashtable.size()][2];
        Enumeration values = hashtable.keys();
        int i = 0;
        while (values.hasMoreElements()) {
            convertedList[i][0] = (String)values.nextElement();            
            convertedList[i][1] = (String)hashtable.get(convertedList[i][0]);
            i++;
        }
        return convertedList;
    }

    private void disableToolbarItems() {
        // Called when a load starts or ends without an applet; the HTML menu item, the HTML button
        // and the undo controls are not touched here.
        saveMenuItem.setEnabled(false);
        codebaseMenuItem.setEnabled(false);
        previewMenuItem.setEnabled(false);
        reloadMenuItem.setEnabled(false);
        stopMenuItem.setEnabled(false);

        previewButton.disable();
        openButton.disable();
        saveButton.disable();
        stopButton.disable();
    }
   
//-----------------------------------------------------------------------            
    // Build the parameter editing panel

    public void drawAdmin(String appletName, String[][] appletParams) {
        // Rebuilds with restart true, keeping the parameter editor on the label it had and showing
        // it.
        drawAdmin(appletName, appletParams, true);
    }
        
    /**
     * Rebuilds the whole grid from appletParams. With restart true the editor's current label is
     * remembered and reattached to the new field of that name; with restart false a fixed label is
     * used instead. Without an applet an empty grid replaces the old one and the method returns
     * with both field arrays null.
     */
    public void drawAdmin(String appletName, String[][] appletParams, boolean restart) {

        String modifiedLabel = null;

        try {
            if (appletEditor != null) {
                if (restart) {
                    modifiedLabel = appletEditor.get();
                } else {
                    modifiedLabel = unscramble("");
                    restart = true;
                }
            
                // The editor is detached before the old fields are dropped, so it never points at
                // components that are no longer shown.
                appletEditor.set("");

                appletEditor.set((TextField)null);
                appletEditor.set((Label)null);
                appletEditor.fullResetColors();
            }

            appletLabels = null;
            fieldComponents = null;

            this.appletParams = appletParams;
            
            // No applet: a fresh empty viewport box goes back in place, the scroll pane is emptied
            // and paramPanel set to null so the next build rebuilds the outer box.
            if (noApplet) {
                scrollHolder.hide();
                scrollHolder.remove(paramBox);
                ScrollViewportPanel viewport = new ScrollViewportPanel(cellHeight + gapY, cellWidth + gapX, gapY / 2,
                    gapX / 2, scrollPane);
                paramBox = new Box(viewport, unscramble(""), Orientation.LEFT);         
                paramBox.setFont(new Font(unscramble(""), Font.BOLD | Font.ITALIC, 13));
                scrollHolder.add(paramBox);                
                scrollPane.removeAll();
                paramPanel = null;                    
                leftPanel.validate();
                scrollHolder.show();

                if (loadingSpinner != null) {
                    loadingSpinner.resetStop();
                    loadingSpinner = null;
                }

                // While openHtmlDocument supplies a name, the status line names that document.
                if (tempCodebase != null) {
                    titleFile = tempCodebase;
                }
                statusBar.setStatusText(new StringBuffer(String.valueOf(currentDisplayName(true)))
                    .append(unscramble("")).toString());
                return;
            }            

            if (scrollPane.isVisible()) {
                scrollPane.hide();
                scrollPane.removeAll();
            }

            if (appletParams != null) {
                // Three parameters give five cells: width at 0, height at 1 and parameters 0, 1
                // and 2 at cells 2, 3 and 4.
                paramCount = appletParams.length;
            } else {
                paramCount = 0;
            }

            appletLabels = new PopupLabel[paramCount + 2];
            fieldComponents = new InputField[paramCount + 2];
            
            Box tmpBox = null;
            // Only after an empty state is a new outer box made around the scroll pane; it is
            // swapped in below.
            if (paramPanel == null) {
                tmpBox = new Box(scrollPane, unscramble(""), Orientation.LEFT);         
                tmpBox.setFont(new Font(unscramble(""), Font.BOLD | Font.ITALIC, 13));
            }        
            
            paramPanel = new ScrollViewportPanel(cellHeight + gapY, cellWidth + gapX, gapY / 2, gapX / 2, 
                scrollPane);
            paramPanel.setBackground(backgroundColor);            
            // Cells flow left to right with the same gaps layoutPanels assumes, so the computed
            // pane size matches the rows FlowLayout makes.
            paramPanel.setLayout(new FlowLayout(FlowLayout.LEFT, gapX, gapY));
            
            // Create first two components that are always drawn

            rowPanel = new Panel();
            rowPanel.setBackground(panelColor);
            // Each cell places its label at labelX and its field at labelWidth by absolute
            // coordinates, one row high.
            rowPanel.setLayout(null);
            rowPanel.resize(cellWidth, cellHeight);
            fieldComponents[0] = new InputField(this, String.valueOf(appletWidth));
            fieldComponents[0].reshape(labelWidth, fieldY, fieldWidth, rowHeight);
            fieldComponents[0].setBackground(Color.white);
            appletLabels[0] = new PopupLabel(this, unscramble(""), 
                fieldComponents[0]);            
            
            // When the remembered label is this fixed label, the editor moves to the new field,
            // and modifiedLabel is cleared so no later cell matches.
            if (modifiedLabel != null && modifiedLabel.equals(unscramble(""))) {
                appletEditor.set(unscramble(""));
                appletEditor.set(fieldComponents[0]);
                appletEditor.set(appletLabels[0]);
                appletEditor.fullResetColors();
                modifiedLabel = null;
            }            
            
            appletLabels[0].reshape(labelX, fieldY, fieldWidth, rowHeight);
            rowPanel.add(appletLabels[0]);            
            rowPanel.add(fieldComponents[0]);
            paramPanel.add(rowPanel);

            rowPanel = new Panel();
            rowPanel.setBackground(panelColor);
            rowPanel.setLayout(null);
            rowPanel.resize(cellWidth, cellHeight);
            fieldComponents[1] = new InputField(this, String.valueOf(appletHeight));
            fieldComponents[1].reshape(labelWidth, fieldY, fieldWidth, rowHeight);
            fieldComponents[1].setBackground(Color.white);
            appletLabels[1] = new PopupLabel(this, unscramble(""), 
                fieldComponents[1]);
            
            if (modifiedLabel != null && modifiedLabel.equals(unscramble(""))) {
                appletEditor.set(unscramble(""));
                appletEditor.set(fieldComponents[1]);
                appletEditor.set(appletLabels[1]);
                appletEditor.fullResetColors();
                modifiedLabel = null;
            }                        
            
            appletLabels[1].reshape(labelX, fieldY, fieldWidth, rowHeight);
            rowPanel.add(appletLabels[1]);            
            rowPanel.add(fieldComponents[1]);
            paramPanel.add(rowPanel);
            
            for (int i = 2; i < paramCount + 2; i++) {

                rowPanel = new Panel();
                rowPanel.setBackground(panelColor);
                rowPanel.setLayout(null);
                rowPanel.resize(cellWidth, cellHeight);

                // Initial text is the parameter's current value and the label carries its name,
                // which collectParams and getDefaultHTML later read back.
                fieldComponents[i] = new InputField(this, appletParams[i - 2][1]);
                fieldComponents[i].reshape(labelWidth, fieldY, fieldWidth, rowHeight);
                fieldComponents[i].setBackground(Color.white);

                appletLabels[i] = new PopupLabel(this, appletParams[i - 2][0], fieldComponents[i]);

                if (modifiedLabel != null && modifiedLabel.equals(appletParams[i - 2][0])) {
                    appletEditor.set(appletParams[i - 2][0]);
                    appletEditor.set(fieldComponents[i]);
                    appletEditor.set(appletLabels[i]);
                    appletEditor.fullResetColors();
                    modifiedLabel = null;
                }

                appletLabels[i].reshape(labelX, fieldY, fieldWidth, rowHeight);
                rowPanel.add(appletLabels[i]);
                rowPanel.add(fieldComponents[i]);
                paramPanel.add(rowPanel);
            }
         
            scrollPane.add(paramPanel);            
            // Sized once all cells exist so the scroll pane gets the full grid height.
            layoutPanels(paramPanel, scrollPane);
            scrollPane.show();
            paramPanel.layout();

            // The outer box is swapped when a new one was built or the holder was hidden.
            if (tmpBox != null || !scrollHolder.isVisible()) {
                scrollHolder.hide();
                scrollHolder.remove(paramBox);
                paramBox = tmpBox;
                scrollHolder.add(paramBox);            
                scrollHolder.validate();
                layoutPanels(paramPanel, scrollPane);
                scrollHolder.show();
            }            

            scrollPane.show();
            scrollPane.invalidate();
            scrollPane.validate();
            scrollPane.repaint(); 
            // Because restart is forced true above whenever the editor exists, the editor is shown
            // after any rebuild that reaches here.
            if ((appletEditor != null) && (restart) && (!appletEditor.isVisible())) 
                appletEditor.show();        
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
//-----------------------------------------------------------------------    

    public FileTailer getConsole() {
        return consoleWindow;
    }

//-----------------------------------------------------------------------    
    // Build the HTML page for the current applet and its parameters

    public String getDefaultHTML(boolean useDefaultCodebase) {
                
        String buffer;

        // Without a loaded HTML file a generated header naming appName and the applet is used,
        // otherwise the original text before the tag. Width, height and parameters come from the
        // fields when they exist, else from appletWidth, appletHeight and appletParams; empty
        // values are skipped and quotes removed. otherTags follow, then the original trailing text
        // or a generated footer.
        if (loadedFile == null) {
            buffer = new StringBuffer(unscramble("")).append(newline).append(unscramble(""))
                .append(appName).append(unscramble("")).append(appletName != null ? 
                    new StringBuffer("").append(appletName).append(unscramble("")).toString() : "")
                .append(unscramble("")).append(newline).append(unscramble(""))
                    .append(newline).toString();
        } else {
            buffer = htmlBefore;        
        }

        // An HTML page whose applet name could not be read, and that has its own leading text,
        // yields just that leading text.
        if (appletName != null || htmlBefore == null) {            
            buffer = new StringBuffer(String.valueOf(buffer)).append(unscramble(""))
                .append(useDefaultCodebase ? defaultCodebase : codebaseSetting).append(unscramble(""))
                .append(appletName != null ? appletName : "")
                .append(unscramble(""))
                .append(fieldComponents != null ? fieldComponents[0].getText() : String.valueOf(appletWidth))
                .append(unscramble(""))
                .append(fieldComponents != null ? fieldComponents[1].getText() : String.valueOf(appletHeight))
                .append(appletText).append(newline).toString();
            
            // Field values are preferred, so edits in the grid appear in the text even before a
            // reload applies them.
            if (fieldComponents != null && fieldComponents.length > 2) {
                String next;
                for (int i = 2; i < fieldComponents.length; i++) {
                    next = fieldComponents[i].getText();
                    if (next == null || next.equals("")) {
                        continue;
                    }
                    buffer = new StringBuffer(String.valueOf(buffer)).append(unscramble(""))
                        .append(appletLabels[i].getText()).append(unscramble("")).append(stripQuotes(next))
                        .append("").append(newline).toString();
                }
            
            } else if (appletParams != null && appletParams.length > 0) {  
                String value = "";            
                for (int i = 0; i < appletParams.length; i++) {
                    value = appletParams[i][1];            
                    if (value == null || value.equals("")) {
                        continue;
                    }
                    buffer = new StringBuffer(String.valueOf(buffer)).append(unscramble(""))
                        .append(appletParams[i][0]).append(unscramble(""))
                        .append(stripQuotes(value))
                        .append("").append(newline).toString();
                }
            }
            buffer = new StringBuffer(String.valueOf(buffer)).append(otherTags != null ? otherTags : unscramble(""))
                .toString();
            if (loadedFile == null) {
                buffer = new StringBuffer(String.valueOf(buffer)).append(newline).append(unscramble("")).toString();
            } else {
                buffer = new StringBuffer(String.valueOf(buffer)).append(htmlAfter).toString();            
            }            
        }    
        
        return buffer;
    }
    
//-----------------------------------------------------------------------    
    // Return name of current document

    private String currentDisplayName(boolean suppress) {            
        // Order of preference is titleFile, then loadedFile, then, unless suppress is true, the
        // applet name with a fixed ending; null when none applies, as for a class opened directly
        // and not yet saved when suppress is true.
        String result;
        if (titleFile != null) {
            result = titleFile;
        } else {
            if (loadedFile != null) {
                result = loadedFile;
            } else if (!suppress && appletName != null) {
                result = new StringBuffer(String.valueOf(appletName)).append(unscramble("")).toString();
            } else {
                result = null;
            }
        }
        return result;
    }

//-----------------------------------------------------------------------    

    public static Point getLocation(Component component) {
        // Adds the position of every ancestor, including the top-level window's own location, so
        // for a component inside a Frame the result is relative to the Frame's parent, normally
        // the screen.
        Point newPoint = component.location();
        Component parent;    
        
        while ((parent = component.getParent()) != null) {
            Point parentLoc = parent.location();
            newPoint.translate(parentLoc.x, parentLoc.y);
            component = parent;
        }
        return newPoint;
    }
    
//-----------------------------------------------------------------------    
    // Return status displayed on screen

    public String getStatus() {
        // Trimmed, so showStatusSecondary compares against text without surrounding spaces.
        return statusBar.getStatusText().trim();
    }

//-----------------------------------------------------------------------    

    private String getTempCodebase() {
        return tempCodebase;
    }
    
//-----------------------------------------------------------------------    
    // Read text from applet parameter text fields

    Hashtable collectParams() {
        // Keys are lower-case labels; empty fields and the width and height cells are skipped, and
        // two labels equal apart from case keep only the later value. Needs the field arrays that
        // drawAdmin built.
        Hashtable inputHash = new Hashtable();
        String inputString;
        int length = appletLabels.length;

        for (int i = 2; i < length; i++) {           
            inputString = fieldComponents[i].getText();
            if (inputString.equals("")) {
                continue;
            }
            inputHash.put(appletLabels[i].getText().toLowerCase(), inputString);                
        }                    
        return inputHash;
    }
    
//-----------------------------------------------------------------------    
    // Check if HTML document has been modified
    
    public boolean hasTextChanged(String newDocument) {
        // Always false with no applet; otherwise true unless both texts are non-null and equal:
        // null against "x" is a change, "x" against "x" is not, and null against null is not.
        if (!noApplet && (newDocument != null || savedHtml != null)) {        
            if (!(savedHtml != null && newDocument != null 
                && newDocument.equals(savedHtml))) {
                return true;    
            }                          
        }
        return false;
    }    
    
//-----------------------------------------------------------------------    
    // Restart the applet with the current parameters and update the recent files list

    private void updateHistory() {
        // The parameter table comes from the fields when onReload flagged changed values, else
        // from appletParams; whatever happens there, finally builds the stub, restarts through
        // setfile, moves the page to the front of the recent list, stores the new savedHtml and
        // marks the page modified when it differs from the earlier baseline.
        Hashtable hashtable = new Hashtable();
        
        String next;
        String value;
        try {
            if (appletLabels != null) {
                if (fieldComponents != null) {
                    // Shows the size actually applied, which replaces any entry parseWidth or
                    // parseHeight rejected: typing "abc" as width keeps appletWidth at 200 and the
                    // field shows 200 again.
                    fieldComponents[1].setText(String.valueOf(appletHeight));            
                    fieldComponents[0].setText(String.valueOf(appletWidth));
                }
                if (paramsChanged) {
                    for (int i = 2; i < appletLabels.length; i++) {
                        next = fieldComponents[i].getText();
                        if (next != null && !next.equals("")) {
                            hashtable.put(appletLabels[i].getText().toLowerCase(), next);
                        }
                    }
                    paramsChanged = false;
                } else {
                    for (int i = 2; i < appletLabels.length; i++) {
                        // Relies on appletLabels being two longer than appletParams, as drawAdmin
                        // builds them together.
                        value = appletParams[i - 2][1];
                        if (value != null && !value.equals("")) {
                            hashtable.put(appletParams[i - 2][0].toLowerCase(), value);
                        }
                    }
                
                }
            }
            
        } catch (Exception ex) {
            // do nothing
        } finally {
            AppletStubImpl stub = new AppletStubImpl(hashtable, this, this, this, documentBase,
                codebaseSetting, false, appletWidth, appletHeight);    
            setfile(documentBase, appletName, stub);                        
            // The baseline is taken before savedHtml is replaced, and only while the page is not
            // yet modified; pendingHtml from the last save wins over savedHtml.
            String savedDocument = null; 
            if (!modified) {
                if (pendingHtml != null) {
                    savedDocument = pendingHtml;
                } else if (savedHtml != null) {
                    savedDocument = savedHtml;
                }
            }
            
            if (!noApplet) {
                String fileName = null;
                
                if ((fileName = currentDisplayName(true)) == null && appletName != null) {
                    fileName = new StringBuffer(String.valueOf(appletName)).append(unscramble("")).toString();
                }
                // suppressSave keeps snapshot and temporary loads out of the recent list.
                if (!suppressSave && fileName != null && !fileName.equals("")) {    
                    // Removing before inserting at 0 moves an existing entry to the front instead
                    // of duplicating it; with six entries after the insert, setSize trims to five
                    // and drops the oldest.
                    recentFiles.removeElement(fileName);
                    recentFiles.insertElementAt(fileName, 0);

                    recentNames.remove(fileName);
                    recentNames.put(fileName, documentBase);                

                    if (recentFiles.size() > historyLimit) {
                        recentFiles.setSize(historyLimit);
                    }
                    removeRecentItems(fileMenu);
                    addRecentItems(fileMenu);
                }
                
                savedHtml = getDefaultHTML(false);
            } else {
                savedHtml = null;                
            }

            // After a save pendingHtml is P; a reload with a changed field makes savedHtml S, S
            // differs from P, so modified becomes true and the exit prompt will appear.
            if (!modified && savedDocument != null && 
                (savedHtml == null || (savedHtml != null && !(savedDocument.equals(savedHtml))))) {
                modified = true;
            }

            pendingHtml = null;
        }        
    }

    
    /**
     * Instantiates the class through a new loader on path. With start true it attaches the stub,
     * adds the applet hidden to the container, runs init in the calling thread and start on an
     * AppletStarter thread; if start is still running after 100 ms the applet is stopped,
     * destroyed and its thread stopped. NoClassDefFoundError becomes ClassDefWrapperException,
     * which readAppletParameters catches; other exceptions from init are dropped and the instance
     * is still returned.
     */
    public Applet loadClass(String appletName, String path, Container container, 
        AppletStubImpl appletStub, boolean start) 
        throws IllegalAccessException, InstantiationException, NoSuchMethodError, ClassNotFoundException,
            ClassCastException, ClassDefWrapperException, Exception { 

        Applet result; 
        try {
            this.appletLoader = new ArchiveClassLoader(path); 
            result = (Applet)appletLoader.loadClassByPath(appletName, appletName, start).newInstance();
        } catch (NoClassDefFoundError ex) {
            throw new ClassDefWrapperException(ex);
        }
        
        if (start) { 
            result.setStub(appletStub);
            result.reshape(1, 1, appletWidth, appletHeight);
            result.hide();
            container.add(result);
            result.addNotify();

            AppletStarter startThread = null;
            try {
                result.init();
                startThread = new AppletStarter(result);
                startThread.start();
                Thread.sleep(100L);

                if (startThread.isAlive()) {
                    result.stop();
                    result.destroy();
                    result.removeAll();
                    startThread.stop();
                }
            } catch (NoClassDefFoundError ex) {
                if (startThread != null && startThread.isAlive()) {
                    result.stop();
                    result.destroy();
                    result.removeAll();                
                    startThread.stop();
                }                
                throw new ClassDefWrapperException(ex);
            } catch (Exception ex) {
                if (startThread != null && startThread.isAlive()) {
                    result.stop();
                    result.destroy();
                    result.removeAll();                
                    startThread.stop();
                }
            }
        }
        
        return result; 
    }
    
//-----------------------------------------------------------------------    
    // Load and instantiate the applet without starting it

    public Applet loadClass2(String appletName, String path) 
        throws IllegalAccessException, InstantiationException, NoSuchMethodError, ClassNotFoundException,
            ClassCastException, ClassDefWrapperException, Exception { 

        Applet result; 
        // Only creates the instance; setfile attaches the stub, adds it to the pane and calls init
        // and start itself.
        try {
            this.appletLoader = new ArchiveClassLoader(path); 
            result = (Applet)appletLoader.loadClassByPath(appletName, appletName, true).newInstance();
        } catch (NoClassDefFoundError ex) {
            throw new ClassDefWrapperException(ex);
        }
        
        return result; 
    }
    
//-----------------------------------------------------------------------        
    // Open HTML or class file

    private boolean openPage(String fileDirectory, String fileName, FilenameFilter filter) {
        AppletHtmlReader reader;
        // Null or empty arguments return false before any change. State is saved and reset to
        // defaults; a class file is probed directly, while an HTML page is read, a choice is asked
        // for when it holds several applets, and name, codebase, size, parameters and surrounding
        // text are taken from it. Without an applet restoreState rolls back; otherwise drawAdmin,
        // updateHistory and pushUndoState follow. Returns whether an applet is loaded.
        if (fileDirectory == null || fileName == null || 
            fileDirectory.equals("") || fileName.equals("")) {
            return false;        
        }
        
        disableToolbarItems();
        try {
            if (historyEnabled) {
                StopAction();
            }
          
        } catch (NoClassDefFoundError e) {
            System.out.println(new StringBuffer(unscramble("")).append(e.getMessage())
                .append(unscramble("")).toString());            
        } catch (Exception e) {
            System.out.println(new StringBuffer(unscramble("")).append(e.toString())
                .toString());
        }

        try {
            
            loadingSpinner = new LoadingSpinner(this);
            loadingSpinner.start();            
            
            // Saved before any field below is reset, so restoreState returns the previous page
            // exactly.
            saveState();
            // While an undo or redo holds undoBusy this loading message is skipped; those methods
            // show their own.
            if (historyEnabled && !undoBusy) 
                showStatus(new StringBuffer(unscramble("")).append(fileName).append(unscramble("")).toString());
            
            String[][] appletParams;
            reloadClassLoader();
            modified = false;
            savedHtml = null;
            pendingHtml = null;
            appletText = "";                
            otherTags = null;
            titleFile = null;
            codebaseSetting = defaultCodebase;                                        
            appletDir = fileDirectory;
            paramsChanged = false;
            appletWidth = defaultWidth;
            appletHeight = defaultHeight;
            documentBase = fileDirectory;
            loadedFile = null;

            // A name with the class-file ending is treated as a class: its last six characters are
            // cut off to get the class name, and the probe runs with no input parameters.
            if (fileName.endsWith(unscramble(""))) {
                appletName = fileName.substring(0, fileName.length() - 6);
                appletParams = readAppletParameters(documentBase, appletName, null);
                if (noApplet) {
                    restoreState();
                    return false;                
                }
            } else {
                if (!suppressSave && !loadingLock) {
                    // A normal open reads the page from documentBase; readApplet(1) reads the
                    // first applet and returns how many the page holds.
                    reader = new AppletHtmlReader(new StringBuffer(String.valueOf(documentBase)).append(fileName)
                        .toString());
                    int appletCount = reader.readApplet(1);
                    
                    // With several applets the modal dialog's choice arrives in
                    // appletNameRequested, and its zero-based position becomes appletIndex after
                    // the increment below: names A, B, C and choice B give i = 1, so applet 2 is
                    // read.
                    if (appletCount > 1) {

                        Vector names = reader.getAppletNames();
                        AppletSelectDialog appletSelectDialog = new AppletSelectDialog(this, 
                            unscramble(""), true, names, this);
                        appletSelectDialog.show();
                        if (appletNameRequested == null) {
                            restoreState();
                            noApplet = false;
                            return false;                
                        }
                        int namesCount = names.size();
                        for (int i = 0; i < namesCount; i++) {
                            if (appletNameRequested.equals(names.elementAt(i))) {
                                appletIndex = i;
                                break;
                            }
                        }
                        if (appletIndex >= namesCount) {
                            restoreState();
                            return false;                
                        }
                        appletIndex++;
                        reader = new AppletHtmlReader(new StringBuffer(String.valueOf(documentBase)).append(fileName)
                            .toString());
                        reader.readApplet(appletIndex);                                            
                    }
                } else {
                    // Snapshot and temporary loads read from homeDir and reuse the stored
                    // appletIndex, so no selection dialog appears.
                    reader = new AppletHtmlReader(new StringBuffer(String.valueOf(homeDir)).append(File.separator)
                        .append(fileName).toString());                    
                    reader.readApplet(appletIndex);
                }
                
                loadedFile = fileName;
                appletName = reader.getSelectedAppletName();
                codebaseSetting = reader.getCodebase();
                if (codebaseSetting == null) {
                    codebaseSetting = defaultCodebase;
                }

                // Resolved after documentBase was set above, since relative codebases are resolved
                // against it.
                resolveCodebase();
                
                // Sizes fall back to the defaults set above when the page gives none or values
                // below the minimum.
                appletHeight = parseHeight(reader.getHeight());
                appletWidth = parseWidth(reader.getWidth());
                // The page's own parameters go to the probe as its inputs, and the parameter list
                // the probe's stub reports replaces them.
                appletParams = readAppletParameters(documentBase, appletName, reader.getAppletParam());
                
                htmlBefore = reader.getHTMLBeforeApplet();
                htmlAfter = reader.getHTMLAfterApplet();
                
                if (appletName != null) {
                    appletText = reader.getAppletText();
                    // Everything up to six characters past the first match of a fixed marker is
                    // dropped, keeping the rest of the tag text for getDefaultHTML.
                    int appletStart = appletText.toLowerCase().indexOf(unscramble(""));
                    appletText = appletText.substring(appletStart + 6);
                }    
                otherTags = reader.getOtherTags();                
            }

            // restart false puts the parameter editor on a fixed label for a freshly opened page.
            drawAdmin(fileName, appletParams, false);
     
            if (historyEnabled) {
                updateHistory();
                if (!noApplet) {
                    pushUndoState(getDefaultHTML(false));
                }

                if (firstLoad && !noApplet) {
                    firstLoad = false;
                    undoParamItem.enable();
                }
            }            
        } catch (Exception ex) {
            ex.printStackTrace();
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            showStatus(emptyStatus);
        } finally {            
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
                        
            // Runs on every exit, including the early returns above; an HTML file that opened
            // without an applet brings up the HTML dialog with its text.
            if (!noApplet) {
                enableToolbarItems();
            } else {
                disableToolbarItems();
                if (loadedFile != null) {
                    showHtmlDialog(null);                
                }
            }
        }                            
        return !noApplet;
    }

    
    public static void main(String args[]) {
        
        // FileRegistry must initialize with keyCode first; if it does not, a message is printed
        // and no window is created.
        FileRegistry.initialize(new File(""), keyCode);
        
        if (!FileRegistry.isInited()) {
            System.out.println(unscramble(""));
            return;
        }
        BraneVel mainApp = new BraneVel(appName);
        
        mainApp.validate();
        
        mainApp.mainSplit.moveSplit(200, 200);
        
        // An expired check shows a modal message naming appName and exits; otherwise the window is
        // shown, raised and the file chooser opened.
        if (expired) {
            MessageDialog dlg = new MessageDialog(mainApp, unscramble(""),
                new StringBuffer(unscramble("")).append(appName).append(unscramble("")).toString(),
                unscramble(""),
                null, true);
            dlg.pack();
            dlg.show();
            System.exit(0);
        } else {
            mainApp.show();
            mainApp.toFront();    
            mainApp.openFileChooser(null);
        }    
    }

    private void restoreSplit() {
        mainSplit.moveSplit(200, 200);
    }
    
//-----------------------------------------------------------------------        

    private void onOpenDialogAction(ActionEvent event) {
        // Opens whatever the AWT dialog returns; a cancel gives null names and openPage returns
        // false at once. Unlike OpenAction_fromFilename, no unsaved-changes prompt is shown first,
        // and the dialog is pointed back at homeDir after each use.
        String filePath = null, file;
        ExtensionFilter htmlFilterDoc = new ExtensionFilter(unscramble(""));
        htmlFilterDoc.addsecond(unscramble(""));
        htmlFilterDoc.addthird(unscramble(""));
        
        openDialog.setFile(unscramble(""));
        openDialog.show();
        filePath = openDialog.getDirectory();
        openDialog.setDirectory(homeDir);
        file = openDialog.getFile();
        openPage(filePath, file, htmlFilterDoc);                
    }

    public boolean OpenAction_fromFilename(String inputFile, String inputDir) {  
        // The directory gets a separator only when it lacks one, so on a system using '/' both
        // "/tmp/x" and "/tmp/x/" become "/tmp/x/".
        if (!confirmCanProceed()) {
            return false;
        }
        return openPage(new StringBuffer(String.valueOf(inputDir)).append(inputDir.endsWith(File.separator) ? "" : 
            File.separator).toString(), inputFile, htmlFilter);
    }

    public boolean OpenAction_fromFileSelect() {
        if (!confirmCanProceed()) {
            return false;
        }
        return openSelectedFile();
    }
        
    private boolean openSelectedFile() {
        // Adds a separator to the chooser's directory unconditionally.
        return openPage(new StringBuffer(String.valueOf(fileChooser.getDirectory())).append(File.separator)
            .toString(), fileChooser.getFile(), htmlFilter);
    }
    

    public void pop(String response) {
        // Stops any loading animation and shows response in a modal message naming the applet; a
        // null applet name shows as empty text.
        if (loadingSpinner != null) {
            loadingSpinner.resetStop();
            loadingSpinner = null;
        }
        statusBar.setStatusText(new StringBuffer(unscramble("")).append(appletName != null ? appletName : "")
            .toString());
        MessageDialog dialog = new MessageDialog(this, 
            unscramble(""),
            new StringBuffer(unscramble("")).append(appletName != null ? appletName : "")
                .append(unscramble("")).toString(),            
            new StringBuffer(String.valueOf(response)).append(unscramble("")).toString(),            
            null, true);
        dialog.show();                            
    }
    
//-----------------------------------------------------------------------    
    // Parse height received from applet source

    private int parseHeight(String height) {
        try {
            // Non-numeric or null text and values below minHeight keep the current appletHeight:
            // "240" gives 240, while "0" or "abc" keep 150 when that is the current height.
            int value = Integer.parseInt(height);
            if (value >= minHeight) {
                return value;
            }
            return appletHeight;
        } catch (NumberFormatException e) {
            return appletHeight;
        }
    }

//-----------------------------------------------------------------------        
    // Parse width received from applet source

    private int parseWidth(String width) {
        try {
            // Same rule as parseHeight, checked against minWidth and falling back to appletWidth.
            int value = Integer.parseInt(width);
            if (value >= minWidth) {
                return value;
            }
            return appletWidth;
        } catch (NumberFormatException e) {
            return appletWidth;
        }
    }
    
//-----------------------------------------------------------------------        

    private void addRecentItems(Menu menu) {
        // One item per recent entry, labelled from 1 and given its index into recentFiles; the
        // array is kept so removeRecentItems can take exactly these items out. An empty list adds
        // nothing and leaves recentItems as it was.
        int size = recentFiles.size();
        if (size > 0) {
            recentItems = new MenuItem[size];
        } else {
            return;        
        }
        Font baseFont = new Font(unscramble(""), Font.PLAIN, 13);
        
        for (int i = 0; i < size; i++) {
            recentItems[i] = new FileMenuItem(this, new StringBuffer(String.valueOf(String.valueOf(i + 1)))
                .append("").append((String)recentFiles.elementAt(i))
                .toString(), i);
            recentItems[i].setFont(baseFont);
            menu.add(recentItems[i]);
        }                                            
    }
    
//-----------------------------------------------------------------------        
    // Receive list of applet parameters from applet

    public String[][] readAppletParameters(String directory, String appletClassName, 
            Hashtable inputHash) {
        // Learns a class's parameter list by probing: the class is loaded from appletDir and
        // started with a stub holding inputHash and the directory, and the stub's collected
        // parameters are returned. A null class name shows a message and returns null. Each load
        // failure stops the spinner, sets noApplet, reports it and returns inputHash as rows;
        // finally tears down the probe and resets the title.
        Applet applet;
        applet = null;
        try {
            // A page in which no applet name could be read arrives here with a null name.
            if (appletClassName == null) {    
                if (loadedFile != null) {
                    new MessageDialog(this, unscramble(""),
                        new StringBuffer(unscramble("")).append(loadedFile).toString(),
                        "",
                        null, true).show();     
                } else {
                    new MessageDialog(this, unscramble(""),
                        unscramble(""),
                        unscramble(""),
                        null, true).show();    
                } 
                noApplet = true;
                return null;
            } else {
                
                AppletStubImpl stub = new AppletStubImpl(inputHash, null, null, null, directory,
                    codebaseSetting, true, appletWidth, appletHeight);

                // applet stays null if loadClass throws, so the finally block only tears down an
                // instance that was created.
                applet = loadClass(appletClassName, appletDir, appletHolder, stub, true);
                noApplet = false;
                return stub.getParameters();                            
            }
        } catch (IllegalAccessException e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            noApplet = true;
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(
                    unscramble("")).toString(),
                null, null, true).show();     
            return hashtableToArrayPlain(inputHash);                
        } catch (InstantiationException e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            noApplet = true;
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(unscramble("")).toString(),
                null, null, true).show();
            return hashtableToArrayPlain(inputHash);                
        } catch (NoSuchMethodError e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            noApplet = true;
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(unscramble("")).toString(),
                null, null, true).show();
            return hashtableToArrayPlain(inputHash);                
        } catch (ZipException e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            // For archive, missing-definition and class-not-found failures the exception message
            // is shown in the dialog; the other failure types show only the class name.
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(unscramble("")).toString(),            
                e.getMessage(),
                null, true).show();     
            noApplet = true;
            return hashtableToArrayPlain(inputHash);                
        } catch (ClassDefWrapperException e) {            
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(unscramble("")).toString(),            
                new StringBuffer(String.valueOf(e.getMessage())).append(unscramble("")).toString(),
                null, true).show();     
            noApplet = true;
            return hashtableToArrayPlain(inputHash);                
        } catch (ClassNotFoundException e) {            
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            noApplet = true;
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName).append(unscramble("")).toString(),            
                new StringBuffer(String.valueOf(e.getMessage())).append(unscramble("")).toString(),
                null, true).show();     
            return hashtableToArrayPlain(inputHash);                
        } catch (ClassCastException e) {            
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            noApplet = true;
            new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(appletClassName)
                    .append(unscramble("")).toString(),
                null, null, true).show();     
            return hashtableToArrayPlain(inputHash);                
        } catch (Exception e) {            
            // Any other failure is printed to the console log rather than shown in a dialog.
            System.out.println(new StringBuffer(unscramble("")).append(directory).append(unscramble(""))
                .append(appletClassName).toString());
            System.out.println(e.toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
            noApplet = true;
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            return hashtableToArrayPlain(inputHash);                
        } finally {               
            if (applet != null) {
                applet.stop();
                applet.destroy();
                appletHolder.remove(applet);
            }
            resetTitle();
        }
    }

//-----------------------------------------------------------------------
    // Read text file
   
    private String readTextFile(String textDirectory, String fileName) {
        
        // Returns the whole file as a String, or null on null arguments or any IOException; the
        // directory gets a separator when it lacks one, and bytes are converted with the
        // platform's default charset.
        if (fileName == null || textDirectory == null) {
            return null;
        }
        try {
            String returnedText = null;
            if (!textDirectory.endsWith(File.separator)) {
                textDirectory = new StringBuffer(String.valueOf(textDirectory)).append(File.separator).toString();
            }

            File file = new File(new StringBuffer(String.valueOf(textDirectory)).append(fileName).toString());
            FileInputStream inputStream = new FileInputStream(file);
            byte[] inputArray = new byte[(int)file.length()];
            inputStream.read(inputArray);
            inputStream.close();
            returnedText = new String(inputArray);
            return returnedText;
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
            ex.printStackTrace();        
        } 
        return null;
    }
    
//-----------------------------------------------------------------------    

    public void reloadClassLoader() {
    }

//-----------------------------------------------------------------------                
    private void removeRecentItems(Menu menu) {
        // Removes the items added by the last addRecentItems call; the array is left for the next
        // add to replace.
        if (recentItems == null) {
            return;
        }
        int size = recentItems.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                menu.remove(recentItems[i]);
            }
        } else {
            return;        
        }            
    }

    
    private String replaceDelimiter(String inputString, String oldDelimiter, String newDelimiter) {
        // Delimiters are returned as tokens and each token equal to oldDelimiter is swapped for
        // newDelimiter: "a/b/c" with "/" and "\\" gives a\b\c. StringTokenizer splits on each
        // character of oldDelimiter, so with a multi-character oldDelimiter no token equals it and
        // the text comes back unchanged.
        StringTokenizer st = new StringTokenizer(inputString, oldDelimiter, true);
        inputString = ""; 
        while (st.hasMoreTokens())
        {
            String substring = st.nextToken();
            if (substring.equals(oldDelimiter)) {
                inputString = new StringBuffer(String.valueOf(inputString)).append(newDelimiter).toString();
            } else {
                inputString = new StringBuffer(String.valueOf(inputString)).append(substring).toString();
            }
        }
        return inputString;
    }
    
//-----------------------------------------------------------------------    
    // Fill the parameter fields from a saved page

    private boolean loadParamsFrom(String dirName, String fileName) {
        AppletHtmlReader reader;
        // Only the grid is changed: width, height and parameters read from the file go into the
        // fields, and the applet is not restarted. When the page holds several applets it is read
        // again at appletIndex. Returns true whenever both names are non-null.
        if (dirName == null || fileName == null) {
            return false;        
        }
        
        reader = new AppletHtmlReader(new StringBuffer(String.valueOf(dirName))
            .append(dirName.endsWith(File.separator) ? "" : File.separator).append(fileName).toString());
        int appletCount = reader.readApplet(1);
        
        if (appletCount > 1) {
            reader = new AppletHtmlReader(new StringBuffer(String.valueOf(dirName))
                .append(dirName.endsWith(File.separator) ? "" : File.separator).append(fileName).toString());
            reader.readApplet(appletIndex);                                            
        }
        
        fillParamFields(reader.getAppletParam(), reader.getWidth(), reader.getHeight());
        return true;                                    
    }
    
//-----------------------------------------------------------------------    

    public void reset() {
        statusBar.reset();
    }

//-----------------------------------------------------------------------    

    public void resetFsel() {
    
    }

//-----------------------------------------------------------------------

    private void restoreState(){
        // Undoes saveState after a failed load: page text, size, codebase, directory and parameter
        // table go back, the width and height fields show the restored size, and title and status
        // are restored; parameter fields are not rewritten.
        modified = savedModified;
        savedHtml = savedHtmlCopy;
        
        pendingHtml = savedPending;
        appletStopped = savedAppletStopped;
        noApplet = savedNoApplet;
        documentBase = savedDocBase;
        appletName = savedApplet;
        loadedFile = savedFile;
        titleFile = savedTitleFile;
        codebaseSetting = savedCodebase;
    
        appletDir = savedAppletDir;
        appletWidth = savedWidth;
        appletHeight = savedHeight;
        otherTags = savedOtherTags;
    
        appletText = savedAppletText;
        appletParams = savedParams;

        if (fieldComponents != null) {
            fieldComponents[1].setText(String.valueOf(appletHeight));
        }
        if (fieldComponents != null) {
            fieldComponents[0].setText(String.valueOf(appletWidth));
        }
        super.setTitle(savedTitle);
        showStatus(savedStatus);
    }

//-----------------------------------------------------------------------    

    public void run() {
        // Launches startUrl through FileRegistry; a non-zero result is shown with its number in a
        // modal message, an exception is printed, and runningBrowser is always cleared so another
        // preview can start.
        try {
            int result = 0;
            if ((result = FileRegistry.launchURL(startUrl, 0, null)) != 0) {
                new MessageDialog(this, 
                    unscramble(""),
                    unscramble(""),
                    new StringBuffer(unscramble("")).append(result).toString(),
                    null, true).show();    
            }     
        } catch (Exception ex) {                               
            System.err.println(new StringBuffer(unscramble("")).append(startUrl).toString());                                    
            System.err.println(ex.toString());                            
            ex.printStackTrace(System.err);
        } finally {    
            runningBrowser = false;
        }
    }
    
//-----------------------------------------------------------------------
    private void saveState() {
        // Called at the start of openPage and onReload; restoreState is its exact inverse for
        // these fields.
        savedAppletStopped = appletStopped;
        savedNoApplet = noApplet;
        savedModified = modified;
        savedHtmlCopy = savedHtml;        
        savedPending = pendingHtml;
        savedDocBase = documentBase;
        savedApplet = appletName;
        savedFile = loadedFile;
        savedTitleFile = titleFile;
        savedCodebase = codebaseSetting;
        
        savedAppletDir = appletDir;
        savedWidth = appletWidth;
        savedHeight = appletHeight;
        savedOtherTags = otherTags;

        savedAppletText = appletText;
        savedParams = appletParams;

        savedTitle = super.getTitle();
        savedStatus = getStatus();
    }    
    
//-----------------------------------------------------------------------    

    private boolean writeTextFile(String writeDirectory, String fileName, String textString) {         
        
        // Returns false on null arguments or any IOException, true once the text is written; a
        // separator is added when the directory lacks one, and writeBytes stores only the low
        // eight bits of each char.
        if (fileName == null || writeDirectory == null) {
            return false;
        }
        try {
            if (!writeDirectory.endsWith(File.separator)) {
                writeDirectory = new StringBuffer(String.valueOf(writeDirectory)).append(File.separator).toString();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(new StringBuffer(String.valueOf(writeDirectory))
                .append(fileName).toString());
            DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
            dataOutputStream.writeBytes(textString);
            dataOutputStream.close();            
            return true;            
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
            ex.printStackTrace();
        } 
        return false;
    }     
    
//-----------------------------------------------------------------------    
// Save to file

    public void saveText(String newDocument, String text) {    

        // Returns at once if the Save dialog is already open. The suggested name is the display
        // name, or the applet name with a fixed ending when that is empty; the dialog starts in
        // documentBase, or workDir when there is none, and is pointed back at homeDir afterwards.
        // A cancel returns, and prompts about a changed page or an unusual ending can also cancel.
        if (saveDialog.isVisible()) {
            return;
        }
        String fileName = currentDisplayName(false);
        if (fileName != null && fileName.equals("")) {
            if (appletName != null) {
                fileName = new StringBuffer(String.valueOf(appletName)).append(unscramble("")).toString();
            } else {
                fileName = null;
            }
        }            
        
        if (documentBase != null) {
            saveDialog.setDirectory(documentBase);
        } else {
            saveDialog.setDirectory(workDir);
        }    
        
        saveDialog.setFile(fileName);
        saveDialog.show();
        String newDocumentBase = saveDialog.getDirectory();    
        fileName = saveDialog.getFile();
        saveDialog.setDirectory(homeDir);
        if (newDocumentBase == null || fileName == null) {
            return;
        }                                           
        String lowerName = fileName.toLowerCase().trim();

        // text, not newDocument, is the one compared against savedHtml.
        if (hasTextChanged(text)) {            
            MessageDialog messageDialog = new MessageDialog(this, unscramble(""),
                unscramble(""),
                unscramble(""),
                null, true);            
            Button cancelButton = new Button(unscramble(""));
            cancelButton.setBackground(Color.lightGray);        
            dialogCancelled = false;
            cancelButton.addActionListener(new SaveCancelListener(this, messageDialog));
            messageDialog.buttonPanel.add(cancelButton);
            messageDialog.show(); 
            if (dialogCancelled) {
                return;
            }
        }        

        // Names without one of two accepted endings get a warning that offers cancelling.
        if (!(lowerName.endsWith(unscramble("")) || lowerName.endsWith(
            unscramble("")))) {
            MessageDialog messageDialog = new MessageDialog(this, unscramble(""),
                unscramble(""),
                unscramble(""),
                null, true);            
            Button cancelButton = new Button(unscramble(""));
            dialogCancelled = false;
            cancelButton.setBackground(Color.lightGray);        
            dialogCancelled = false;
            cancelButton.addActionListener(new ExtensionCancelListener(this, messageDialog));
            messageDialog.buttonPanel.add(cancelButton);
            messageDialog.show(); 
            if (dialogCancelled) {
                return;
            }        
        }
        
        // After a successful write the title uses the saved name, names with one of three endings
        // move to the front of the recent list, and pendingHtml becomes the saved text, which
        // syncModified and updateHistory then use as the baseline.
        if (writeTextFile(newDocumentBase, fileName, newDocument)) {
            titleFile = fileName.trim();
            updateTitle();
 
            if (!suppressSave && titleFile != null && !titleFile.equals("") && 
                (lowerName.endsWith(unscramble("")) 
                || lowerName.endsWith(unscramble("")) || lowerName.endsWith(unscramble("")))) {
                recentFiles.removeElement(titleFile);
                recentFiles.insertElementAt(titleFile, 0);
                recentNames.remove(titleFile);
                recentNames.put(titleFile, newDocumentBase);                
                if (recentFiles.size() > historyLimit) {
                    recentFiles.setSize(historyLimit);
                }
                removeRecentItems(fileMenu);
                addRecentItems(fileMenu);
            }

            pendingHtml = newDocument;
            modified = false;
        }
    }        
    
//-----------------------------------------------------------------------    
    // Resolve the codebase to a local directory
    
    void resolveCodebase() {
        // Sets appletDir, the directory classes are loaded from. The default codebase means the
        // document directory itself; other codebases are resolved against the parent of
        // documentBase with their first two characters dropped, as the file part of a URL, or
        // relative to a URL built on documentBase, with '/' turned into the platform separator.
        // Any exception leaves appletDir equal to the codebase text.
        try {
            if (codebaseSetting.equals(defaultCodebase)) {
                appletDir = documentBase;            
                return;
            } 

            if (codebaseSetting.startsWith("")) {
                if (documentBase.endsWith(File.separator)) {
                    appletDir = new File(new File(new File(documentBase).getAbsolutePath()).getParent()).getParent();
                } else {
                    appletDir = new File(new File(documentBase).getAbsolutePath()).getParent();
                }
                appletDir = new StringBuffer(String.valueOf(appletDir)).append(codebaseSetting.substring(2))
                    .toString();
                appletDir = appletDir.replace('/', File.separator.charAt(0));
                return;
            }                

            if (codebaseSetting.startsWith("")) {
                appletDir = new URL(codebaseSetting).getFile().replace('/', File.separator.charAt(0));
                return;
            }

            URL baseURL = new URL(unscramble(""), null, new StringBuffer(String.valueOf(documentBase))
            .append(documentBase.endsWith(File.separator) ? "" : File.separator)
            .toString());
            
            appletDir = new URL(baseURL, codebaseSetting).getFile().replace('/',
                File.separator.charAt(0));
            
        } catch (Exception ex) {
            appletDir = codebaseSetting; 
        }                
    
    }

//-----------------------------------------------------------------------    
    // Applet chosen in the applet selection dialog

    public void setApplet(String appletName) {
        // openPage reads this value after the modal selection dialog, which is given this frame,
        // has closed.
        appletNameRequested = appletName;
    }
    
//-----------------------------------------------------------------------        
    private void resetTitle() {
        super.setTitle(appName);
    }    
//-----------------------------------------------------------------------        

    public void setfile(String directory, String className, AppletStub appletStub) {
        // Stop current applet if necessary and delete it        
        try {
            // The old applet is stopped and destroyed unless already stopped, then hidden and
            // cleared, and currentApplet is always set to null. With no applet the pane stays
            // empty; otherwise a new instance from appletDir is wrapped in a gray panel inside a
            // HandleBorder frame, given the stub, and run through init and start before being
            // shown. directory is only printed on failure.
            if (currentApplet != null) {
                if (!appletStopped) {
                    currentApplet.stop();
                    currentApplet.destroy();
                    appletStopped = true;
                }
                currentApplet.hide();
                currentApplet.removeAll();
            }
        } catch (NoClassDefFoundError ex) {
            System.out.println(new StringBuffer(unscramble("")).append(ex.getMessage())
                .append(unscramble("")).toString());            
        } catch (Exception ex) {
            System.out.println(new StringBuffer(unscramble("")).append(ex.toString())
                .toString());
        } finally {
            currentApplet = null;            
        }
            
        try {
            // Also removes the frame left by the previous applet.
            appletHolder.removeAll();
            if (noApplet) {
                currentApplet = null;
                return;
            }
            
            Applet applet = loadClass2(className, appletDir);
        
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            statusBar.setStatusText(new StringBuffer(unscramble("")).append(appletName)
                .append(unscramble("")).toString());

            currentApplet = applet;
            updateTitle();

            currentApplet.setStub(appletStub);

            Panel holderPanel = new Panel();
            holderPanel.setLayout(null);            
            holderPanel.setBackground(Color.gray);            
            borderWidth = 3;                
            appletFrame = new HandleBorder(this, holderPanel, 1, 
                borderWidth);
            CursorStatusMouseListener listener = new CursorStatusMouseListener(
                    this, appletFrame, appletHolder, this);
            appletFrame.setAdapter(listener);            
            appletHolder.setAdapter(listener);

            appletFrame.setBackground(Color.white);
            // The frame is the applet size plus one pixel and the border on each side plus one
            // more: 200 × 150 becomes 200 + 2 × 4 + 1 = 209 by 1 + 150 + 8 = 159.
            appletFrame.reshape(0, 0, appletWidth + 2 * (1 + borderWidth) + 1, 1 + appletHeight + 2 * (1 + borderWidth));
            appletHolder.add(appletFrame);
            
            appletFrame.validate();
            appletHolder.validate();
            
            currentApplet.hide();   
            currentApplet.setLayout(new FlowLayout(FlowLayout.CENTER));            
            holderPanel.add(currentApplet);
            currentApplet.setBackground(Color.gray);
            currentApplet.setForeground(Color.black);
            currentApplet.addNotify();
            currentApplet.reshape(1, 1, appletWidth, appletHeight);
                        
            // Unlike the probe in loadClass, init and start run here in the calling thread with no
            // time limit.
            currentApplet.init();
            statusBar.setStatusText(new StringBuffer(unscramble("")).append(currentApplet.getClass().getName())
                .append(unscramble("")).toString());
            currentApplet.start();

            statusBar.setStatusText(new StringBuffer(unscramble("")).append(currentApplet.getClass().getName())
                .append(unscramble("")).toString());
            // After start the applet is shrunk by one pixel each way at the same position.
            currentApplet.reshape(1, 1, appletWidth - 1, appletHeight - 1);
            appletHolder.validate();            
            currentApplet.show();  

            // Marks the new applet as running so the next StopAction or setfile stops it.
            appletStopped = false;
        } catch (NoClassDefFoundError e) { 
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            statusBar.setStatusText(new StringBuffer(unscramble("")).append(appletName)
                .toString());
            MessageDialog dialog = new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(currentApplet.getClass().getName()).append(unscramble(""))
                    .toString(),
                new StringBuffer(String.valueOf(e.getMessage())).append(unscramble("")).toString(),            
                null, true);
            dialog.show();                
        } catch (ClassNotFoundException e) { 
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            statusBar.setStatusText(new StringBuffer(unscramble("")).append(appletName)
                .toString());
            MessageDialog dialog = new MessageDialog(this, unscramble(""),
                new StringBuffer(unscramble("")).append(className).append(unscramble(""))
                    .toString(),
                new StringBuffer(String.valueOf(e.getMessage())).append(unscramble("")).toString(),
                null, true);                
            dialog.show();                
        } catch (Exception ex) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            statusBar.setStatusText(new StringBuffer(unscramble("")).append(appletName)
                .toString());
            System.out.println(new StringBuffer(unscramble("")).append(directory).append(unscramble(""))
                .append(className).toString());
            System.out.println(ex.toString());
            ex.printStackTrace();            
        }
    }

//-----------------------------------------------------------------------        
    public void setLoadText(String loadText) {
        // Advances the status animation by one step; the text argument is not shown.
        statusBar.spin();        
    }

//-----------------------------------------------------------------------            

    public void setSelectedCodebase(String codebase) {
        // Resolving at once updates appletDir; the running applet keeps its classes until the next
        // load or reload.
        codebaseSetting = codebase;
        resolveCodebase();        
    }
    
//-----------------------------------------------------------------------            
    private void setTempCodebase(String codebase) {
        tempCodebase = codebase;
    }
        
//-----------------------------------------------------------------------            

    private void updateTitle() { 
        // With no applet the title is just appName; otherwise appName, the applet name, a fixed
        // marker and, when there is a display name, that name after another marker.
        if (noApplet) {
            super.setTitle(appName);
            return;        
        }
        String fileName = currentDisplayName(true);        
        super.setTitle(new StringBuffer(String.valueOf(appName)).append("").append(appletName)
            .append(unscramble(""))
            .append(fileName != null && !fileName.equals("") ? new StringBuffer(unscramble(""))
                .append(fileName).toString() : "").toString());
    }

//-----------------------------------------------------------------------            

    private void syncModified() {
        // With no applet the flag is cleared. Otherwise, while not yet set, the current text is
        // compared with the baseline, pendingHtml after a save and savedHtml before; a difference,
        // or a failure to build the text when a baseline exists, sets it. It never clears a set
        // flag, and with no baseline nothing changes.
        if (noApplet) {
            modified = false;
            return;        
        }
        if (!modified) {
            String savedDocument = null;
            String newDocument = null;        
            if (pendingHtml != null) {
                savedDocument = pendingHtml;
            } else if (savedHtml != null) {
                savedDocument = savedHtml;
            
            }    
            try {
                newDocument = getDefaultHTML(false);
            } catch (Exception ex) {
                newDocument = null;
            }
                                                
            if (savedDocument != null && (newDocument == null || !(savedDocument.equals(newDocument)))) {
                modified = true;
            }
        }    
    }
    
    
    public synchronized void show() {
        // Every show first moves the window to (50, 50), so each showing places it at that point.
        move(50, 50);
        super.show();    
    }
    
//-----------------------------------------------------------------------            

    public void showStatus(String status) {
        statusBar.setStatusText(status);
    }

//-----------------------------------------------------------------------            

    public void showStatusSecondary(String status) {
        String statusString = getStatus();
        // While the status line starts with the warning marker, new text is held in
        // secondaryStatus instead of replacing the warning; otherwise it is shown at once.
        if (statusString != null && statusString.startsWith(warningPrefix)) {
            secondaryStatus = status;        
        } else {
            statusBar.setStatusText(status);
        }
    }
    
//-----------------------------------------------------------------------        

    public void StartBrowser(String pathName) {
        try {
            // The URL is handed over through the startUrl field, which run() reads on the new
            // thread; previewInBrowser's runningBrowser guard keeps a second preview from changing
            // it first.
            startUrl = pathName;        
            new Thread(this).start();    
        } catch (Exception ex) {
            // do nothing
        }
    }
    
//-----------------------------------------------------------------------    

    public void StopAction() {

        try {
            // A nested call returns at once. Whether or not an applet was running, and even if
            // stopping threw, finally marks it stopped and disables the stop controls.
            if (stopBusy) return;        
            stopBusy = true;
            try {
                if (currentApplet != null && !appletStopped) {
                    currentApplet.stop();
                    currentApplet.destroy();
                    appletStopped = true;
                    stopMenuItem.setEnabled(false);
                    stopButton.disable();
                }            
            } catch (NoClassDefFoundError e) {
                System.out.println(new StringBuffer(unscramble("")).append(e.getMessage())
                    .append(unscramble("")).toString());
            } catch (Exception e) {
                System.out.println(new StringBuffer(unscramble("")).append(e.toString())
                    .toString());
            }
        } finally {
            try {
                appletStopped = true;            
                stopMenuItem.setEnabled(false);
                stopButton.disable();                    
            } finally {
                stopBusy = false;
            }
        }                

    }
    
//-----------------------------------------------------------------------        

    final void onReload(ActionEvent event) {
        // Stops the applet, probes the class with the field values as inputs to get its parameter
        // list, and takes width and height from their fields. A failed probe rolls back through
        // restoreState. The same names in the same order only set paramsChanged when a value
        // differs; any other list rebuilds the grid. updateHistory then restarts the applet and
        // pushUndoState records the step.
        if (reloadBusy) {
            return;
        }
        reloadBusy = true;         
        disableToolbarItems();

        Hashtable inputHash;
        String[][] appletParams;
        boolean refresh;
        try {
            if (currentApplet != null && !appletStopped) {
                StopAction();
            }
          
        } catch (NoClassDefFoundError e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            System.out.println(new StringBuffer(unscramble("")).append(e.getMessage())
                .append(unscramble("")).toString());            
        } catch (Exception e) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            System.out.println(new StringBuffer(unscramble("")).append(e.toString())
                .toString());
        }
        
        // Clears a spinner left by an earlier step before starting a fresh one.
        if (loadingSpinner != null) {
            loadingSpinner.resetStop();
            loadingSpinner = null;
        }
        
        try {
            loadingSpinner = new LoadingSpinner(this);
            loadingSpinner.start();            
            
            saveState();
            showStatus(new StringBuffer(unscramble("")).append(appletName)
                .append(unscramble("")).toString());                        
            inputHash = collectParams();

            // Rejected entries keep the current size, and updateHistory later writes the applied
            // size back into the fields.
            appletHeight = parseHeight(fieldComponents[1].getText());
            appletWidth = parseWidth(fieldComponents[0].getText());
                
            appletParams = readAppletParameters(documentBase, appletName, inputHash);
            
            if (noApplet) {
                restoreState();
                return;
            }

            refresh = false;

            paramsChanged = false;
            // Old a=1, b=2 against new a=1, b=3 sets paramsChanged with no rebuild, so
            // updateHistory uses the field values; new a=1, c=2, a different count or a null list
            // rebuild the grid from the new list.
            if (appletParams != null && this.appletParams.length == appletParams.length) {                
                for (int i = 0; !refresh && i < appletParams.length; i++) {
                    if (!this.appletParams[i][1].equals(appletParams[i][1])) 
                        paramsChanged = true;
                    if (!this.appletParams[i][0].equals(appletParams[i][0])) {
                        refresh = true;
                        break;
                    }
                }
                
            } else {
                refresh = true;                    
            }
            if (refresh) {
                drawAdmin(appletName, appletParams, true);
            } 
            updateHistory();
            if (!noApplet) {
                pushUndoState(getDefaultHTML(false));
            }                
        } catch (Exception ex) {
            if (loadingSpinner != null) {
                loadingSpinner.resetStop();
                loadingSpinner = null;
            }
            showStatus(emptyStatus);                                    
        } finally {
            // Runs after the early return too; after a rollback noApplet has its old value, so the
            // controls match the page still shown.
            if (!noApplet) {
                enableToolbarItems();
            } else {
                disableToolbarItems();
            }                 
            reloadBusy = false;                
        }
    }

//-----------------------------------------------------------------------        
    // Relayout the parameters panel if it is showing
    
    private void relayoutParamsIfShowing() {
        // When the scroll pane is on screen the cell panel is laid out in it; otherwise, if the
        // box's second component is a viewport panel, that placeholder is laid out inside the box.
        if (scrollPane != null && scrollPane.isShowing()) {
            if (paramPanel != null) {
                layoutPanels(paramPanel, scrollPane);
            }
        } else if (paramBox != null && paramBox.getComponent(1) 
            instanceof ScrollViewportPanel) {
            layoutPanels((ScrollViewportPanel) paramBox.getComponent(1), paramBox);
        }
    }

    
    /**
     * Steps back one snapshot: undoIndex drops by one, appletIndex takes that step's value, and
     * the file is reopened through openHtmlDocument under the step's name and directory with
     * loadingLock, so no new step is recorded. On success undo is disabled at step 0, redo enabled
     * and lastUndoKey reloaded; on failure both indexes go back. Steps 0 to 3 shown at 3 reopen
     * file 2, leaving undoTop 3 for redo.
     */
    public void undoAction() {
        
        try {
            if (undoBusy) {
                return;
            }        
            undoBusy = true;
            historyEnabled = false;

            if (undoIndex > 0) {
                showStatus(unscramble(""));        
                undoIndex--;
                
                // History is switched back on so the reopened page stops the old applet and
                // restarts through updateHistory.
                historyEnabled = true;                
                int tmpIndex = appletIndex;
                appletIndex = ((Integer)undoParams.elementAt(undoIndex)).intValue();
                if (openHtmlDocument((String)undoNames.elementAt(undoIndex), (String)undoFiles.elementAt(undoIndex),
                    new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex).append(unscramble(""))
                        .toString(), true)) {
                    showStatus(unscramble(""));

                    if (undoIndex == 0) {
                        undoMenuItem.setEnabled(false);
                        undoButton.disable();                    
                    }
                    redoMenuItem.setEnabled(true);
                    redoButton.enable();
                    lastUndoKey = readTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                        .append(unscramble("")).toString());                                        
                } else {
                    appletIndex = tmpIndex;
                    showStatus(unscramble(""));
                    undoIndex++;                    
                }            
            } else {
                if (undoIndex == 0) {
                    showStatus(unscramble(""));
                    undoMenuItem.setEnabled(false);
                    undoButton.disable(); 
                }                
            }
            // Any whole-page step invalidates the single parameter-only redo.
            redoParamItem.disable();
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
        } finally {
            historyEnabled = true;
            undoBusy = false;        
        }
    }
    
    /**
     * Variant of undo that skips snapshots identical to the current page: when the page equals
     * snapshot undoIndex it moves down past every equal one, and going below 0 puts undoIndex at 0
     * and stops; it then reopens the snapshot reached without changing appletIndex.
     */
    public void undoActionbak() {
        
        try {
            if (undoBusy) {
                return;
            }        
            undoBusy = true;
            historyEnabled = false;

            if (undoIndex >= 0) {
                showStatus(unscramble(""));        
                String currentDocument = getDefaultHTML(false);
                String prevDocument = readTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                    .append(unscramble("")).toString());                
                
                if (currentDocument.equals(prevDocument)) {
                    if (undoIndex >= 0) {
                        undoIndex--;
                        historyEnabled = true;
                        while (undoIndex >= 0 
                            && getDefaultHTML(false)
                            .equals(readTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                            .append(unscramble("")).toString()))) {
                            undoIndex--;
                        }
                    }                
                                        
                    if (undoIndex < 0) {
                        showStatus(unscramble(""));                    
                        undoIndex = 0;
                        return;
                    }
                    redoMenuItem.setEnabled(true);
                    redoButton.enable();
                }            
                    
                openHtmlDocument((String)undoNames.elementAt(undoIndex), (String)undoFiles.elementAt(undoIndex),
                    new StringBuffer(String.valueOf(undoPrefix))
                    .append(undoIndex).append(unscramble("")).toString(), true);
                showStatus(unscramble(""));
            }
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
        } finally {
            historyEnabled = true;
            undoBusy = false;        
        }
    }
        
    
    /**
     * Restores only grid values: the current page is first written to an unnumbered file under
     * undoPrefix, which redoParamAction reads back, then the fields are filled from snapshot
     * undoIndex without restarting the applet. With no applet it only disables both items;
     * parameter redo is enabled afterwards.
     */
    public void undoParamAction() {
        if (noApplet) {
            redoParamItem.disable();
            undoParamItem.disable();
            return;
        } 
        try {
            if (undoBusy) {
                return;
            }                
            undoBusy = true;
            historyEnabled = false;
            showStatus(unscramble(""));        
            
            String currentDocument = getDefaultHTML(false);
            
            writeTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(unscramble("")).toString(), 
                currentDocument);
            
            if (loadParamsFrom(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                .append(unscramble("")).toString())) {
                showStatus(unscramble(""));        
            } else {
                showStatus(unscramble(""));            
            }
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
        } finally {
            redoParamItem.enable();
            historyEnabled = true;
            undoBusy = false;        
        }    
    }
    
    /**
     * Mirror of undoAction: while undoIndex is below undoTop it steps forward, reopens that
     * snapshot with its stored appletIndex, disables redo on reaching undoTop, enables undo and
     * reloads lastUndoKey; a failed reopen puts both indexes back.
     */
    public void redoAction() {
        
        try {
            if (undoBusy) {
                return;
            }        
            undoBusy = true;
            historyEnabled = true;

            if (undoIndex < undoTop) {
                undoIndex++;            
                showStatus(unscramble(""));        
                
                int tmpIndex = appletIndex;
                appletIndex = ((Integer)undoParams.elementAt(undoIndex)).intValue();
                if (openHtmlDocument((String)undoNames.elementAt(undoIndex), (String)undoFiles.elementAt(undoIndex),
                    new StringBuffer(String.valueOf(undoPrefix))
                        .append(undoIndex).append(unscramble("")).toString(), true)) {
                    showStatus(unscramble(""));

                    if (undoIndex == undoTop) {
                        redoMenuItem.setEnabled(false);
                        redoButton.disable(); 
                    
                    }
                    undoMenuItem.setEnabled(true);                    
                    undoButton.enable();
                    lastUndoKey = readTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                        .append(unscramble("")).toString());                                        
                } else {
                    appletIndex = tmpIndex;
                    showStatus(unscramble(""));
                    undoIndex--;                    
                }            
            } else {
                if (undoIndex == undoTop) {
                    redoMenuItem.setEnabled(false);
                    redoButton.disable(); 
                    showStatus(unscramble(""));
                }                
            }

            redoParamItem.disable();
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
            e.printStackTrace();
        } finally {
            historyEnabled = true;
            undoBusy = false;        
        }
    }
    

    /**
     * Forward counterpart of undoActionbak: skips snapshots equal to the current page, disables
     * redo at or past undoTop, and reopens the snapshot reached, or sets undoIndex to undoTop when
     * it ran past the end.
     */
    public void redoActionbak() {
        
        try {
            if (undoBusy) {
                return;
            }        
            undoBusy = true;
            historyEnabled = true;

            if (undoIndex < undoTop) {
                undoIndex++;            
                
                while ((undoIndex <= undoTop) 
                    && (getDefaultHTML(false)
                        .equals(readTextFile(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                            .append(unscramble("")).toString())))) {
                    undoIndex++;
                }

                if (undoIndex >= undoTop) {
                    redoMenuItem.setEnabled(false);
                    redoButton.disable(); 
                }
                    
                if (undoIndex <= undoTop) {
                    showStatus(unscramble(""));        
                    
                    openHtmlDocument((String)undoNames.elementAt(undoIndex), (String)undoFiles.elementAt(undoIndex),
                        new StringBuffer(String.valueOf(undoPrefix)).append(undoIndex)
                            .append(unscramble("")).toString(), true);
                    showStatus(unscramble(""));
                } else {
                    showStatus(unscramble(""));
                    undoIndex = undoTop;
                }
            } else {
                showStatus(unscramble(""));
            }
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
            e.printStackTrace();
        } finally {
            historyEnabled = true;
            undoBusy = false;        
        }
    }
    

    /**
     * Fills the grid back from the unnumbered file that undoParamAction wrote, without restarting
     * the applet, and disables parameter redo afterwards, so one parameter undo allows at most one
     * redo.
     */
    public void redoParamAction() {
        if (noApplet) {
            redoParamItem.disable();
            undoParamItem.disable();
            return;
        } 
        try {
            if (undoBusy) {
                return;
            }        
            undoBusy = true;
            historyEnabled = false;
            showStatus(unscramble(""));        
            
            if (loadParamsFrom(homeDir, new StringBuffer(String.valueOf(undoPrefix)).append(
                unscramble("")).toString())) {
                showStatus(unscramble(""));        
            } else {
                showStatus(unscramble(""));            
            }
        } catch (Exception e) {
            statusBar.setStatusText(unscramble(""));
        } finally {
            redoParamItem.disable();
            historyEnabled = true;
            undoBusy = false;        
        }    
    }
    
    
    public void update(Graphics graphics) {
        super.update(graphics);
    }

    // Decodes an obfuscated string literal
    private static String unscramble(String s) {
        // Subtracts from each character the key character at the same position modulo the key
        // length; a result of zero or below gets 127 added, so characters and key in 1..127 give
        // output in 1..127: 100 against 40 gives 60, while 40 against 100 gives −60 + 127 = 67.
        char[] chars = s.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int value = chars[i] - key[keyIndex];
            if (value <= 0) {
                value += 127;
            }
            chars[i] = (char) value;
        }
        return new String(chars);
    }
    
}
