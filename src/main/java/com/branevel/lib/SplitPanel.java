/*
 * Builds a resizable grid of AWT panels separated by gaps that the user can drag. Each public
 * constructor makes a wrapper panel that owns one inner panel and forwards adding, splitting and
 * removal to it. A non-wrapper panel either holds one component or is split into two child panels
 * by rows or by columns, and each child can be split again. Layout divides space using the
 * children's minimum and preferred sizes; after a drag, the children's positions are saved and
 * rescaled on later resizes. Style settings flow down the tree through copyStyleToChildren, and
 * cursor state lives on the wrapper, which every nested panel reaches through rootPanel.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A panel in one of three roles: a wrapper drawn with the outer gap and border, a leaf holding at
 * most one component inside the inner border, or a split node with two SplitPanel children. Every
 * public constructor produces a wrapper.
 */
public class SplitPanel extends Panel {
    private boolean         ready;
    /**
     * Cached copy of the bounds, kept by reshape and read by applyLayout, moveSplit and
     * hitsSplitArea instead of asking the component.
     */
    private Dimension       size;
    private Point           location;
    /**
     * Only the copy on rootPanel is read or cleared, so one flag covers the whole tree; it is true
     * while the split cursor is shown on the frame.
     */
    private boolean         cursorSet;
    /**
     * Set whenever bounds or geometry styles change; paint runs applyLayout first when it is set.
     */
    private boolean         needsLayout;
    /**
     * Per panel; a press near this panel's gap sets it and the next release clears it.
     */
    private boolean         dragging;
    private boolean         enforceMinDim = false;
    private Color           gapColor;
    /**
     * Set by reshapeHeight and consumed by the next applyLayout, which then reshapes only the
     * children's y and height.
     */
    private boolean         heightChanged;
    private int             innerBdrSize;
    private int             innerGapHeight;
    private int             innerGapWidth;
    /**
     * Present only on a wrapper; it receives the forwarded add, split, remove and move calls.
     */
    private SplitPanel      innerPanel;
    private boolean         wrapped;
    /**
     * Lower bound merged into minimumSize; setMinimumSize also raises prefSize to at least this
     * value.
     */
    private Dimension       minSize;
    private int             dragStartX;
    private int             dragStartY;
    /**
     * Cursor type shown while the pointer is near a gap; copyStyleToChildren copies it down the
     * tree.
     */
    public int              splitCursor = Frame.MOVE_CURSOR;
    private Frame           frame;
    private int             outerBdrSize;
    private int             outerGapHeight;
    private int             outerGapWidth;
    /**
     * The wrapper at the top of the tree; split hands it to each new child so cursor calls reach
     * one shared flag.
     */
    private SplitPanel      rootPanel;
    private Dimension       prefSize;
    /**
     * When false, a leaf's component is only moved inside the border and keeps its own size.
     */
    private boolean         propResize = true;
    /**
     * Both stay negative until the first move of the parent's split; applyLayout uses freshly
     * computed sizes while both children's positions are negative.
     */
    public int              savedSize = -1; // size kept after the split was moved
    public int              savedPos = -1; // position kept after the split was moved
    /**
     * A move requested through setMoveSplit, run once at the end of the next paint, after layout
     * has given the children real bounds.
     */
    private boolean         pendingMove = false;
    private int             pendingMoveX;
    private int             pendingMoveY;
    /**
     * The single component of a leaf panel; add replaces it.
     */
    private Component       component;
    /**
     * Formats for the five-argument constructor, each building a two-level split. Arguments comp1
     * to comp4 fill the top-left, top-right, bottom-left and bottom-right cells.
     */
    public static final int LAYOUT_8 = 8;
    public static final int LAYOUT_5 = 5;
    public static final int LAYOUT_6 = 6;
    public static final int LAYOUT_7 = 7;
    public static final int LAYOUT_3 = 3;
    public static final int LAYOUT_4 = 4;
    /**
     * Its value 2 also serves as the index of the second child in getSubPanel, so calls such as
     * getSubPanel(SPLIT_ROWS) mean "child 2".
     */
    public static final int SPLIT_ROWS = 2;
    public static final int SPLIT_ROWS_ALIAS = 2;
    /**
     * Marks a leaf or a wrapper. A wrapper keeps this type because split is forwarded to the inner
     * panel.
     */
    private static final int SPLIT_NONE = 0;
    /**
     * Its value 1 also serves as the index of the first child in getSubPanel.
     */
    public static final int SPLIT_COLUMNS = 1;
    public static final int SPLIT_COLUMNS_ALIAS = 1;
    /**
     * On a wrapper this stays SPLIT_NONE; getSplitType reports the inner panel's value instead.
     */
    private int             splitType;
    private SplitPanel      subPanel1;
    private SplitPanel      subPanel2;
    public boolean          beveled = true;
    private boolean         widthChanged;

    /**
     * The position argument is ignored: the component is always appended. An existing component is
     * removed first, so a leaf never holds more than one.
     */
    public synchronized Component add(Component comp, int position) {
        if (comp == null)
            return null;

        if (wrapped)
            return innerPanel.add(comp, position);
        if (component != null)
            super.remove(component);
        component = super.add(comp, -1);
        needsLayout = true;
        return component;
    }

    public Component add(Component comp) {
        return add(comp, -1);
    }

    /**
     * Raises each outer gap to at least the outer border size, so the border fits inside the gap;
     * for example a border of 5 and a gap of 3 gives a gap of 5. Inner gaps are left as they are.
     */
    private void clampGaps() {
        if (outerGapWidth < outerBdrSize)
            outerGapWidth = Math.max(0, outerBdrSize);
        if (outerGapHeight < outerBdrSize)
            outerGapHeight = Math.max(0, outerBdrSize);
    }

    /**
     * Draws bdrSize nested one-pixel rectangles, each inset one pixel from the last. For bdrSize 2
     * they are (x, y, w, h) and (x+1, y+1, w-2, h-2); a size of 0 draws nothing.
     */
    private void drawBorder(Graphics g, int x, int y, int width, int height,
            int bdrSize, Color color, boolean raised) {
        if (bdrSize < 0)
            return;
        // Flat borders use a darker shade so they stand out from the gap fill drawn with the same
        // colour.
        g.setColor(beveled ? color : color.darker());
        for (int i = 0; i < bdrSize; i++)
            if (beveled)
                g.draw3DRect(x + i, y + i, width - 2 * i, height - 2 * i,
                        raised);
            else
                g.drawRect(x + i, y + i, width - 2 * i, height - 2 * i);
    }

    /**
     * Walks up the parent chain to the first ancestor whose class is Frame or extends it. Returns
     * null when no such ancestor exists or when creating the sample Frame throws.
     */
    private Frame findFrame() {
        Component nextParent = this;
        Class frameClass;
        Frame f;
        Class parentClass;

        try {
            // A throwaway Frame supplies the class object that the superclass walk below compares
            // against.
            f = new Frame();
            frameClass = f.getClass();
        } catch (Exception e) {
            return null;
        }
        do {
            nextParent = nextParent.getParent();
            if (nextParent == null)
                return null;
            // Climbs the superclass chain until it meets Frame's class or runs out; the do-while
            // repeats with the next parent until a match is found.
            for (parentClass = nextParent.getClass(); parentClass != frameClass
                    && parentClass != null; parentClass = parentClass
                    .getSuperclass())
                ;
        } while (parentClass != frameClass);
        return (Frame) nextParent;
    }

    public Color gapColor() {
        return gapColor;
    }

    public SplitPanel getBottomLeftPanel() {
        // For a row split this is the bottom row's left column; otherwise it is the left column's
        // bottom row. The constants are used as child indices 1 and 2 here.
        if (getSplitType() == SPLIT_ROWS)
            return getSub2Panel(SPLIT_ROWS, SPLIT_ROWS, SPLIT_COLUMNS,
                    SPLIT_COLUMNS);
        else
            return getSub2Panel(SPLIT_COLUMNS, SPLIT_COLUMNS, SPLIT_ROWS,
                    SPLIT_ROWS);
    }

    /**
     * Second child of a row split, or null when this panel is not split into rows.
     */
    public SplitPanel getBottomPanel() {
        return getSubPanel(SPLIT_ROWS, SPLIT_ROWS);
    }

    public SplitPanel getBottomRightPanel() {
        // Row split: bottom row, then its column 2. Column split: right column, then its row 2.
        if (getSplitType() == SPLIT_ROWS)
            return getSub2Panel(SPLIT_ROWS, SPLIT_ROWS, SPLIT_ROWS,
                    SPLIT_COLUMNS);
        else
            return getSub2Panel(SPLIT_ROWS, SPLIT_COLUMNS, SPLIT_ROWS,
                    SPLIT_ROWS);
    }

    public Component getComponent() {
        if (wrapped)
            return innerPanel.getComponent();
        return component;
    }

    public boolean getEnforceMinDim() {
        return enforceMinDim;
    }

    public Color getGapColor() {
        return gapColor;
    }

    /**
     * First child of a column split, or null for any other split type.
     */
    public SplitPanel getLeftPanel() {
        return getSubPanel(SPLIT_COLUMNS, SPLIT_COLUMNS);
    }

    public boolean getPropResize() {
        return propResize;
    }

    /**
     * Second child of a column split.
     */
    public SplitPanel getRightPanel() {
        return getSubPanel(SPLIT_ROWS, SPLIT_COLUMNS);
    }

    public int getSplitType() {
        SplitPanel splitPanel;

        if (wrapped)
            splitPanel = innerPanel;
        else
            splitPanel = this;
        return splitPanel.splitType;
    }

    /**
     * Two-step lookup: child level of this panel when it has split type levelType, then child
     * level2 of that child when it has split type levelType2. Returns null if either step fails.
     */
    public SplitPanel getSub2Panel(int level, int levelType, int level2,
            int levelType2) {
        SplitPanel subPanel = getSubPanel(level, levelType);

        if (subPanel != null)
            return subPanel.getSubPanel(level2, levelType2);
        return null;
    }

    /**
     * n is 1 or 2; any other value returns null. A wrapper answers for its inner panel.
     */
    public SplitPanel getSubPanel(int n) {
        SplitPanel splitPanel;

        if (wrapped)
            splitPanel = innerPanel;
        else
            splitPanel = this;
        if (n == 1)
            return splitPanel.subPanel1;
        else if (n == 2)
            return splitPanel.subPanel2;
        return null;
    }

    /**
     * Returns child n only when this panel, or a wrapper's inner panel, is split the given way.
     */
    public SplitPanel getSubPanel(int n, int splitType) {
        if (getSplitType() == splitType)
            return getSubPanel(n);
        return null;
    }

    public SplitPanel getTopLeftPanel() {
        // Row split: top row, then its column 1. Column split: left column, then its row 1.
        if (getSplitType() == SPLIT_ROWS)
            return getSub2Panel(SPLIT_COLUMNS, SPLIT_ROWS, SPLIT_COLUMNS,
                    SPLIT_COLUMNS);
        else
            return getSub2Panel(SPLIT_COLUMNS, SPLIT_COLUMNS, SPLIT_COLUMNS,
                    SPLIT_ROWS);
    }

    public SplitPanel getTopPanel() {
        return getSubPanel(SPLIT_COLUMNS, SPLIT_ROWS);
    }

    public SplitPanel getTopRightPanel() {
        // Row split: top row, then its column 2. Column split: right column, then its row 1.
        if (getSplitType() == SPLIT_ROWS)
            return getSub2Panel(SPLIT_COLUMNS, SPLIT_ROWS, SPLIT_ROWS,
                    SPLIT_COLUMNS);
        else
            return getSub2Panel(SPLIT_ROWS, SPLIT_COLUMNS, SPLIT_COLUMNS,
                    SPLIT_ROWS);
    }

    /**
     * Handles the gap drag with the old AWT event model: hovering near a gap sets the split
     * cursor, a press while it is shown starts a drag, and the release moves the split by the
     * total offset from the press point. Drag events are only consumed, so the children keep their
     * layout until release.
     */
    public boolean handleEvent(Event evt) {
        // Every event aimed at a wrapper is consumed here and never reaches the drag logic below.
        if ((evt.target == this) && wrapped)
            return oGapThis(evt);
        // Cases have no break, so an event not consumed by its own case is also tested by the
        // cases after it.
        switch (evt.id) {
        case Event.MOUSE_MOVE:
            if ((evt.target == this) && (splitType == SPLIT_ROWS)
                    && isNearGap(evt.x, evt.y)) {
                applyCursor(splitCursor);
                return true;
            } else if ((evt.target == this) && (splitType == SPLIT_COLUMNS)
                    && isNearGap(evt.x, evt.y)) {
                applyCursor(splitCursor);
                return true;
            } else if (rootPanel.cursorSet
                    && (!dragging)
                    && !hitsSplitArea(evt.x, evt.y)
                    && (splitType != SPLIT_NONE)) {
                // Once the pointer leaves every gap in the tree and no drag is running, the shared
                // cursor goes back to the default.
                resetCursor();
            }
        case Event.MOUSE_DOWN:
            // A press starts a drag only while the split cursor is already shown, which means the
            // pointer was near a gap when it arrived.
            if ((evt.target == this) && (splitType == SPLIT_ROWS)
                    && rootPanel.cursorSet) {
                dragging = true;
                dragStartX = evt.x;
                dragStartY = evt.y;
                return true;
            } else if ((evt.target == this) && (splitType == SPLIT_COLUMNS)
                    && rootPanel.cursorSet) {
                dragging = true;
                dragStartX = evt.x;
                dragStartY = evt.y;
                return true;
            }
        case Event.MOUSE_DRAG:
            if (dragging)
                return true;
        case Event.MOUSE_UP:
            // A release always ends the drag; only this first branch also applies the offset from
            // the press point.
            if (dragging && (evt.y != -1) && (evt.y != 1)) {
                moveSplit(evt.x - dragStartX, evt.y - dragStartY);
                dragging = false;
                return true;
            } else if (dragging) {
                dragging = false;
                return true;
            }
        }
        // Focus events aimed at this panel go to onGapEvent and are consumed.
        if ((evt.target == this) && (evt.id == Event.GOT_FOCUS)) {
            onGapEvent(evt);
            return true;
        }
        return super.handleEvent(evt);
    }

    public int iBdrSize() {
        return innerBdrSize;
    }

    public int iGapHeight() {
        return innerGapHeight;
    }

    public int iGapWidth() {
        return innerGapWidth;
    }

    /**
     * True when comp contains both the point and the pixel just above it. Coordinates are turned
     * into comp's own space by subtracting its location.
     */
    private boolean isOnEdgeAbove(Component comp, int x, int y) {
        Point p = comp.location();

        if (comp.inside(x - p.x, (y - 1) - p.y)
                && (comp.inside(x - p.x, y - p.y)))
            return true;
        return false;
    }

    private boolean containsPoint(Component comp, int x, int y) {
        Point p = comp.location();

        return comp.inside(x - p.x, y - p.y);
    }

    private boolean isGapHit(Event e) {
        return hitsSplitArea(e.x, e.y);
    }

    /**
     * Recursive test for a point on any gap in this subtree. Each level shifts the point into the
     * child's space using the cached location of that child.
     */
    private boolean hitsSplitArea(int x, int y) {
        if (isInGapArea(x, y)) // gets all points in split panel not inside a subpanel
            return true;
        if (wrapped)
            return innerPanel.hitsSplitArea(x - innerPanel.location.x, y
                    - innerPanel.location.y);
        // A leaf has no gap, and only its own isInGapArea result above can apply.
        if ((splitType != SPLIT_ROWS) && (splitType != SPLIT_COLUMNS))
            return false;
        if (subPanel1.hitsSplitArea(x - subPanel1.location.x, y
                - subPanel1.location.y)
                || subPanel2.hitsSplitArea(x - subPanel2.location.x, y
                        - subPanel2.location.y))
            return true;
        return false;
    }

    // Returns true if the coord is inside the actual gap sections of a split panel but NOT inside any of its subpanels
    private boolean isInGapArea(int x, int y) {
        if (!inside(x, y)) // outside the SplitPanel
            return false;
        if (wrapped) // not a SplitPanel, a wrapper
            return false;
        if ((splitType != SPLIT_ROWS) && (splitType != SPLIT_COLUMNS))
            return false;
        if ((containsPoint(subPanel1, x, y) || containsPoint(subPanel2, x, y)))
            return false;
        return true;
    }

    /**
     * True for points inside this split panel unless child 1 holds both the point and the pixel
     * below it, or child 2 holds both the point and the pixel above it. The gap area and the two
     * rows bordering it therefore count as near.
     */
    private boolean isNearGap(int x, int y) {
        if (!inside(x, y))
            return false;
        if (wrapped)
            return false;
        if ((splitType != SPLIT_ROWS) && (splitType != SPLIT_COLUMNS))
            return false;
        if ((isOnEdgeBelow(subPanel1, x, y) || isOnEdgeAbove(subPanel2, x, y)))
            return false;
        return true;
    }

    /**
     * Mirror of isOnEdgeAbove: checks the point and the pixel just below it.
     */
    private boolean isOnEdgeBelow(Component comp, int x, int y) {
        Point p = comp.location();

        if (comp.inside(x - p.x, (y + 1) - p.y)
                && (comp.inside(x - p.x, y - p.y)))
            return true;
        return false;
    }

    /**
     * AWT calls this during validate; without a layout manager, positioning children is done by
     * applyLayout.
     */
    public synchronized void layout() {
        applyLayout();
    }

    private Dimension maxDimension(Dimension d1, Dimension d2) {
        return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height,
                d2.height));
    }

    /**
     * Builds the size bottom-up: a wrapper adds twice its outer gap and border on each axis; a
     * leaf adds twice the inner border to its component's minimum; a split sums the children along
     * the split axis plus the inner gap. For example, rows with children of 40x30 and 50x20 and a
     * gap of 3 give 50x53. The result is then raised to the minSize field.
     */
    public Dimension minimumSize() {
        Dimension minSize, subSize1, subSize2;

        if (wrapped) {
            minSize = new Dimension(innerPanel.minimumSize());
            minSize.width += 2 * (outerGapWidth + outerBdrSize);
            minSize.height += 2 * (outerGapHeight + outerBdrSize);
        } else if (splitType == SPLIT_NONE) {
            if (component == null)
                minSize = new Dimension(0, 0);
            else
                minSize = new Dimension(component.minimumSize());
            minSize.width += 2 * innerBdrSize;
            minSize.height += 2 * innerBdrSize;
        } else {
            subSize1 = subPanel1.minimumSize();
            subSize2 = subPanel2.minimumSize();
            if (splitType == SPLIT_ROWS) {
                minSize = new Dimension(Math.max(subSize1.width, subSize2.width), subSize1.height
                        + subSize2.height);
                minSize.height += innerGapHeight;
            } else {
                minSize = new Dimension(subSize1.width + subSize2.width,
                        Math.max(subSize1.height, subSize2.height));
                minSize.width += innerGapWidth;
            }
        }
        // The bound stored by setMinimumSize wins when it is larger on either axis.
        return new Dimension(Math.max(this.minSize.width, minSize.width), Math
                .max(this.minSize.height, minSize.height));
    }

    /**
     * Moves the gap between the two children by the drag offset; only the axis of the split is
     * used. One child grows by what the other loses, so their total stays constant. The new
     * positions and sizes are saved on the children so later layouts keep them.
     */
    public void moveSplit(int movedX, int movedY) {
        int subHeight1;
        int subHeight2;
        int subPos2;
        int subWidth1;
        int subWidth2;
        Dimension subMinSize1;
        Dimension subMinSize2;
        Rectangle rect1;
        Rectangle rect2;
        int left;
        int top;

        if (wrapped) {
            innerPanel.moveSplit(movedX, movedY);
            return;
        }
        subMinSize1 = subPanel1.minimumSize();
        subMinSize2 = subPanel2.minimumSize();
        rect1 = new Rectangle(subPanel1.location.x, subPanel1.location.y,
                subPanel1.size.width, subPanel1.size.height);
        rect2 = new Rectangle(subPanel2.location.x, subPanel2.location.y,
                subPanel2.size.width, subPanel2.size.height);
        left = rect1.x;
        top = rect1.y;
        // Row example without enforceMinDim and an inner border of 2: heights 100 and 80, movedY
        // 30 gives child 2 max(50, 14) = 50 and child 1 130, and child 2 moves down by 30.
        if (splitType == SPLIT_ROWS) {
            if (movedY == 0)
                return;
            if (movedY > 0) {
                // Dragging down shrinks the lower child; its floor is its own minimum size or a
                // fixed value based on the border.
                if (enforceMinDim)
                    subHeight2 = Math.max(rect2.height - movedY,
                            subMinSize2.height);
                else
                    subHeight2 = Math.max(rect2.height - movedY,
                            2 * innerBdrSize + 10);
                subHeight1 = rect1.height + rect2.height - subHeight2;
            } else {
                // Dragging up shrinks the upper child instead, with a lower floor of twice the
                // inner border.
                if (enforceMinDim)
                    subHeight1 = Math.max(rect1.height + movedY,
                            subMinSize1.height);
                else
                    subHeight1 = Math.max(rect1.height + movedY,
                            2 * innerBdrSize);
                subHeight2 = rect2.height + rect1.height - subHeight1;
            }
            subWidth1 = rect1.width;
            subWidth2 = rect2.width;
            // Child 2 starts where child 1 now ends, so the gap between them keeps its width.
            subPos2 = rect2.y - rect1.height + subHeight1;
            subPanel1.savedPos = top;
            subPanel1.savedSize = subHeight1;
            subPanel2.savedPos = subPos2;
            subPanel2.savedSize = subHeight2;
            // reshapeHeight keeps each child's x and width and flags heightChanged, so the child's
            // own next layout adjusts only the vertical axis.
            subPanel1.reshapeHeight(top, subHeight1);
            subPanel2.reshapeHeight(subPos2, subHeight2);
        }
        if (splitType == SPLIT_COLUMNS) {
            if (movedX == 0)
                return;
            if (movedX > 0) {
                // Column floors are twice the inner border for the right child and one inner
                // border for the left child when enforceMinDim is off.
                if (enforceMinDim)
                    subWidth2 = Math.max(rect2.width - movedX, subMinSize2.width);
                else
                    subWidth2 = Math.max(rect2.width - movedX, 2 * innerBdrSize);
                subWidth1 = rect1.width + rect2.width - subWidth2;
            } else {
                if (enforceMinDim)
                    subWidth1 = Math.max(rect1.width + movedX, subMinSize1.width);
                else
                    subWidth1 = Math.max(rect1.width + movedX, innerBdrSize);
                subWidth2 = rect2.width + rect1.width - subWidth1;
            }
            subHeight1 = rect1.height;
            subHeight2 = rect2.height;
            subPos2 = rect2.x - rect1.width + subWidth1;
            subPanel1.savedPos = left;
            subPanel1.savedSize = subWidth1;
            subPanel2.savedPos = subPos2;
            subPanel2.savedSize = subWidth2;
            subPanel1.reshapeWidth(left, subWidth1);
            subPanel2.reshapeWidth(subPos2, subWidth2);
        }
        // Each child is revalidated and repainted, and then the enclosing frame is too, so the new
        // bounds show without waiting for another event.
        subPanel1.invalidate();
        subPanel1.validate();
        subPanel1.repaint();
        subPanel2.invalidate();
        subPanel2.validate();
        subPanel2.repaint();
        Frame frame = findFrame();
        if (frame != null) {
            frame.invalidate();
            frame.validate();
            frame.repaint();
        }
    }

    public int oBdrSize() {
        return outerBdrSize;
    }

    public int oGapHeight() {
        return outerGapHeight;
    }

    /**
     * Returns true in every case, so the caller treats the event as consumed. The cursor is reset
     * only when no drag runs, the point is off every gap, and this panel is split.
     */
    public boolean oGapThis(Event e) {
        if (!dragging && !hitsSplitArea(e.x, e.y) && splitType != SPLIT_NONE)
            resetCursor();
        return true;
    }

    public int oGapWidth() {
        return outerGapWidth;
    }

    /**
     * Returns the size of the first child along one axis; the caller gives the rest, minus the
     * gap, to the second. With room for both preferred sizes, the extra space is shared in the
     * ratio of the preferred sizes. Failing that, the minimum sizes plus a preferred-ratio share
     * are used; failing that, the sizes are based on minimums and the shortfall. Example: total
     * 100, gap 3, minimums 10 and 10, preferred 30 and 20 give 30 + (int)(47 * 0.6) = 58, leaving
     * 39.
     */
    private int computeSplitSize(int totalSize, int gapSize, int minSize1,
            int minSize2, int prefSize1, int prefSize2) {
        gapSize = Math.max(gapSize, 0);
        // Minimums of at least 1 keep the ratio denominators above zero.
        minSize1 = Math.max(minSize1, 1);
        minSize2 = Math.max(minSize2, 1);
        prefSize1 = Math.max(prefSize1, minSize1);
        prefSize2 = Math.max(prefSize2, minSize2);
        int prefSplit = totalSize - (prefSize1 + prefSize2 + gapSize);
        if (prefSplit >= 0)
            return prefSize1
                    + (int) (prefSplit * (prefSize1 / (float) (prefSize1 + prefSize2)));
        int minSplit = totalSize - (minSize1 + minSize2 + gapSize);
        if (minSplit >= 0)
            return minSize1
                    + (int) (minSplit * (prefSize1 / (float) (prefSize1 + prefSize2)));
        // Here minSplit is negative, so child 1 loses part of the shortfall: total 20, gap 3 and
        // minimums 10 and 10 give 10 + (int)(-1.5) = 9.
        if (totalSize > gapSize)
            return minSize1
                    + (int) (minSplit * (minSize1 / (float) (minSize1 + minSize2)));
        // When the gap alone fills the space, child 1 receives the whole total.
        return totalSize;
    }

    /**
     * Lays out first if needed, then fills the panel. A wrapper gets the gap colour with a raised
     * outer border, a leaf gets its background with a sunken inner border, and a split node gets
     * the gap colour, which shows between the children.
     */
    public void paint(Graphics g) {
        Dimension d;
        Color bg;

        if (needsLayout)
            applyLayout();
        d = size();
        bg = getBackground();
        g.setColor(bg);
        if (wrapped) {
            g.setColor(gapColor);
            g.fillRect(0, 0, d.width, d.height);
            drawBorder(g, 0, 0, d.width - 1, d.height - 1, outerBdrSize,
                    gapColor, true);
        } else if (splitType == SPLIT_NONE) {
            g.setColor(bg);
            g.fillRect(0, 0, d.width, d.height);
            drawBorder(g, 0, 0, d.width - 1, d.height - 1, innerBdrSize,
                    gapColor, false);
        } else {
            g.setColor(gapColor);
            g.fillRect(0, 0, d.width, d.height);
        }
        super.paint(g);
        // A deferred move runs only after layout and painting, when the children's cached bounds
        // are real.
        if (pendingMove) {
            moveSplit(pendingMoveX, pendingMoveY);
            pendingMove = false;
        }
    }

    /**
     * Places the children from the cached bounds: a wrapper insets its inner panel, a leaf fits
     * its component inside the inner border, and a split node sizes the two children with
     * computeSplitSize. Then it chooses between freshly computed bounds and positions saved by an
     * earlier drag.
     */
    private void applyLayout() {
        Rectangle containerRect = new Rectangle(location.x, location.y,
                size.width, size.height);

        if (wrapped) {
            // Example with width 200, outer gap 3 and border 2: the inner panel starts at 5 and is
            // 200 - 9 = 191 wide.
            int innerX = outerGapWidth + outerBdrSize;
            int innerY = outerGapHeight + outerBdrSize;
            int innerWidth = containerRect.width - (2 * outerGapWidth + outerBdrSize + 1);
            int innerHeight = containerRect.height - (2 * outerGapHeight + outerBdrSize + 1);

            innerPanel.reshape(innerX, innerY, innerWidth, innerHeight);
            return;
        }
        Dimension subPane1MinSize;
        Dimension subPane1PrefSize;
        if (subPanel1 == null) {
            subPane1MinSize = new Dimension(1, 1);
            subPane1PrefSize = new Dimension(1, 1);
        } else {
            subPane1MinSize = subPanel1.minimumSize();
            subPane1PrefSize = subPanel1.preferredSize();
        }
        Dimension subPane2MinSize;
        Dimension subPane2PrefSize;
        if (subPanel2 == null) {
            subPane2MinSize = new Dimension(1, 1);
            subPane2PrefSize = new Dimension(1, 1);
        } else {
            subPane2MinSize = subPanel2.minimumSize();
            subPane2PrefSize = subPanel2.preferredSize();
        }
        int subX1;
        int subY1;
        int subWidth1;
        int subHeight1;
        int subX2;
        int subY2;
        int subWidth2;
        int subHeight2;
        // Cleared before the switch, so a leaf with no component still counts as laid out.
        needsLayout = false;
        switch (splitType) {
        case SPLIT_NONE:
            if (component == null)
                return;
            int targetComponentX = innerBdrSize;
            int targetComponentY = innerBdrSize;
            int targetComponentWidth = containerRect.width - 2 * innerBdrSize;
            int targetComponentHeight = containerRect.height - 2
                    * innerBdrSize;
            // Negative sizes, which occur when the panel is smaller than twice its border, are
            // clamped to zero.
            if (targetComponentWidth < 0)
                targetComponentWidth = 0;
            if (targetComponentHeight < 0)
                targetComponentHeight = 0;
            if (propResize)
                component.reshape(targetComponentX, targetComponentY,
                        targetComponentWidth, targetComponentHeight);
            else
                component.move(targetComponentX, targetComponentY);
            component.layout();
            component.invalidate();
            component.validate();
            try {
                component.repaint();
            } catch (Exception e) {
                this.repaint();
            }
            return;
        case SPLIT_ROWS:
            subX1 = 0;
            subY1 = 0;
            subWidth1 = containerRect.width;
            subHeight1 = computeSplitSize(containerRect.height, innerGapHeight,
                    subPane1MinSize.height, subPane2MinSize.height,
                    subPane1PrefSize.height, subPane2PrefSize.height);
            subX2 = 0;
            // Child 2 starts after child 1 and the gap and takes the remaining height; for height
            // 100, gap 3 and 58 for child 1, it gets y 61 and height 39.
            subY2 = subHeight1 + innerGapHeight;
            subWidth2 = containerRect.width;
            subHeight2 = containerRect.height - subY2;
            break;
        case SPLIT_COLUMNS:
            subX1 = 0;
            subY1 = 0;
            subWidth1 = computeSplitSize(containerRect.width, innerGapWidth,
                    subPane1MinSize.width, subPane2MinSize.width,
                    subPane1PrefSize.width, subPane2PrefSize.width);
            subHeight1 = containerRect.height;
            subX2 = subWidth1 + innerGapWidth;
            subY2 = 0;
            subWidth2 = containerRect.width - subX2;
            subHeight2 = containerRect.height;
            break;
        default:
            return;
        }
        // After the parent moved a split, only the changed axis of the children is updated, so
        // their other axis is kept.
        if (heightChanged) {
            heightChanged = false;
            subPanel1.reshapeHeight(subY1, subHeight1);
            subPanel2.reshapeHeight(subY2, subHeight2);
        } else if (widthChanged) {
            widthChanged = false;
            subPanel1.reshapeWidth(subX1, subWidth1);
            subPanel2.reshapeWidth(subX2, subWidth2);
        } else if ((subPanel1.savedPos < 0) && (subPanel2.savedPos < 0)) {
            // With no saved positions on either child, the computed layout is applied in full.
            subPanel1.reshape(subX1, subY1, subWidth1, subHeight1);
            subPanel2.reshape(subX2, subY2, subWidth2, subHeight2);
        } else if (splitType == SPLIT_COLUMNS) {
            // a moved column split keeps the proportion of its saved widths
            int newSubWidth1 = (int) (((float) (subWidth1 + subWidth2))
                    / (subPanel1.savedSize + subPanel2.savedSize) * subPanel1.savedSize);
            // Example: saved widths 60 and 40 with 150 now available give 90 and 60, and child 2
            // is placed after child 1 plus the gap.
            subPanel1.savedSize = newSubWidth1;
            subPanel2.savedSize = (subWidth1 + subWidth2) - newSubWidth1;
            subPanel2.savedPos = subPanel1.savedPos + newSubWidth1 + innerGapWidth;
            subPanel1.reshape(subPanel1.savedPos, subY1, subPanel1.savedSize, subHeight1);
            subPanel2.reshape(subPanel2.savedPos, subY2, subPanel2.savedSize, subHeight2);
        } else if ((subPanel1 != null) && (subPanel2 != null)
                && (subPanel1.savedPos >= 0) && (subPanel2.savedPos >= 0))
            if ((containerRect.height < 0)
                    || ((subHeight1 + subHeight2) == (subPanel1.savedSize + subPanel2.savedSize))) {
                // When the total height of the children has not changed, the saved rows are reused
                // exactly as they were.
                subPanel1.reshape(subX1, subPanel1.savedPos, subWidth1,
                        subPanel1.savedSize);
                subPanel2.reshape(subX2, subPanel2.savedPos, subWidth2,
                        subPanel2.savedSize);
            } else {
                // Example: saved heights 50 and 30 rescaled to a total of 160 give 100 and 60, and
                // child 2 moves down by the 50 that child 1 gained.
                int newSubHeight1 = (int) (((float) (subHeight1 + subHeight2))
                        / (subPanel1.savedSize + subPanel2.savedSize) * subPanel1.savedSize);
                subPanel2.savedPos += (newSubHeight1 - subPanel1.savedSize);
                subPanel1.savedSize = newSubHeight1;
                subPanel2.savedSize = (subHeight1 + subHeight2)
                        - subPanel1.savedSize;
                subPanel1.reshape(subX1, subPanel1.savedPos, subWidth1,
                        subPanel1.savedSize);
                subPanel2.reshape(subX2, subPanel2.savedPos, subWidth2,
                        subPanel2.savedSize);
            }
    }

    /**
     * Same structure as minimumSize but uses preferred sizes, and the result is raised to the
     * prefSize field.
     */
    public Dimension preferredSize() {
        Dimension pSize, subSize1, subSize2;

        if (wrapped) {
            pSize = new Dimension(innerPanel.preferredSize());
            pSize.width += 2 * (outerGapWidth + outerBdrSize);
            pSize.height += 2 * (outerGapHeight + outerBdrSize);
        } else if (splitType == SPLIT_NONE) {
            if (component == null)
                pSize = new Dimension(0, 0);
            else
                pSize = new Dimension(component.preferredSize());
            pSize.width += 2 * innerBdrSize;
            pSize.height += 2 * innerBdrSize;
        } else {
            subSize1 = subPanel1.preferredSize();
            subSize2 = subPanel2.preferredSize();
            if (splitType == SPLIT_ROWS) {
                pSize = new Dimension(Math.max(subSize1.width, subSize2.width), subSize1.height + subSize2.height);
                pSize.height += innerGapHeight;
            } else {
                pSize = new Dimension(subSize1.width + subSize2.width, Math.max(subSize1.height, subSize2.height));
                pSize.width += innerGapWidth;
            }
        }
        return new Dimension(Math.max(prefSize.width, pSize.width), Math.max(prefSize.height, pSize.height));
    }

    /**
     * Pushes this panel's style depth-first to the inner panel and both children, so one setter on
     * the wrapper reaches the whole tree.
     */
    private void copyStyleToChildren() {
        if (innerPanel != null) {
            copyStyleTo(innerPanel);
            innerPanel.copyStyleToChildren();
        }
        if (subPanel1 != null) {
            copyStyleTo(subPanel1);
            subPanel1.copyStyleToChildren();
        }
        if (subPanel2 != null) {
            copyStyleTo(subPanel2);
            subPanel2.copyStyleToChildren();
        }
    }

    private void copyStyleTo(SplitPanel splitPanel) {
        // Only changes to gaps, borders or bevelling affect geometry or painting enough to need a
        // new layout, and then both panels are marked.
        if ((splitPanel.outerGapWidth != outerGapWidth)
                || (splitPanel.innerGapWidth != innerGapWidth)
                || (splitPanel.outerGapHeight != outerGapHeight)
                || (splitPanel.innerGapHeight != innerGapHeight)
                || (splitPanel.innerBdrSize != innerBdrSize)
                || (splitPanel.outerBdrSize != outerBdrSize)
                || (splitPanel.beveled != beveled)) {
            needsLayout = true;
            splitPanel.needsLayout = true;
        }
        splitPanel.outerGapWidth = outerGapWidth;
        splitPanel.innerGapWidth = innerGapWidth;
        splitPanel.outerGapHeight = outerGapHeight;
        splitPanel.innerGapHeight = innerGapHeight;
        splitPanel.innerBdrSize = innerBdrSize;
        splitPanel.outerBdrSize = outerBdrSize;
        // The same Color object is shared by every panel.
        splitPanel.gapColor = gapColor;
        splitPanel.enforceMinDim = enforceMinDim;
        splitPanel.splitCursor = splitCursor;
        splitPanel.propResize = propResize;
        splitPanel.beveled = beveled;
    }

    /**
     * Searches the tree: a wrapper forwards to its inner panel, a leaf clears its component if it
     * matches, and a split node asks both children.
     */
    public synchronized void remove(Component comp) {
        if (wrapped) {
            innerPanel.remove(comp);
            return;
        }
        if (comp == component) {
            component = null;
            super.remove(comp);
            return;
        }
        if (subPanel1 != null)
            subPanel1.remove(comp);
        if (subPanel2 != null)
            subPanel2.remove(comp);
    }

    /**
     * Clears every leaf component but keeps the split structure.
     */
    public synchronized void removeAll() {
        if (wrapped)
            innerPanel.removeAll();
        else {
            super.removeAll();
            if (subPanel1 != null) {
                // super.removeAll also dropped the child panels, so they are added back before
                // their own contents are cleared.
                super.add(subPanel1, -1);
                subPanel1.removeAll();
            }
            if (subPanel2 != null) {
                super.add(subPanel2, -1);
                subPanel2.removeAll();
            }
        }
        component = null;
    }

    /**
     * Does nothing unless the shared flag is set or no frame is found. The flag is cleared only
     * when setting the default cursor succeeds.
     */
    private void resetCursor() {
        Frame frame;
        if (!rootPanel.cursorSet)
            return;
        frame = findFrame();
        if (frame == null)
            return;
        try {
            frame.setCursor(Frame.DEFAULT_CURSOR);
            rootPanel.cursorSet = false;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * The cached size and location change, and layout is requested, only when the new bounds
     * differ from the cached ones.
     */
    public synchronized void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        if ((size.width != width) || (size.height != height)
                || (location.x != x) || (location.y != y)) {
            needsLayout = true;
            size.width = width;
            size.height = height;
            location.x = x;
            location.y = y;
        }
    }

    /**
     * Changes only y and height and keeps the cached x and width. Because size.height is updated
     * before reshape runs, reshape sees no height change, so this method sets needsLayout itself.
     */
    public synchronized void reshapeHeight(int newY, int newHeight) {
        Rectangle oldBounds = new Rectangle(location.x, location.y, size.width,
                size.height);

        if (size.height != newHeight) {
            needsLayout = true;
            heightChanged = true;
            size.height = newHeight;
        }
        // Rebuilt from the bounds captured before size.height was overwritten, so x and width stay
        // the same.
        reshape(oldBounds.x, newY, oldBounds.width, newHeight);
    }

    /**
     * Horizontal counterpart of reshapeHeight, flagging widthChanged instead.
     */
    public synchronized void reshapeWidth(int newX, int newWidth) {
        Rectangle oldBounds = new Rectangle(location.x, location.y, size.width,
                size.height);

        if (size.width != newWidth) {
            needsLayout = true;
            widthChanged = true;
            size.width = newWidth;
        }
        reshape(newX, oldBounds.y, newWidth, oldBounds.height);
    }

    public void setBdrSizes(int newInnerBdr, int newOuterBdr) {
        innerBdrSize = newInnerBdr;
        outerBdrSize = newOuterBdr;
        // Clamping comes before copying so the children receive the adjusted gaps.
        clampGaps();
        copyStyleToChildren();
        invalidate();
    }

    public void setBdrSizes(int newBorder) {
        innerBdrSize = newBorder;
        outerBdrSize = newBorder;
        clampGaps();
        copyStyleToChildren();
        invalidate();
    }

    /**
     * Child panels hand the request to rootPanel, so only the wrapper touches the frame and holds
     * the flag. The cursor is replaced only when the frame shows the default one. The result is
     * cursorType on success or when already set, and Integer.MIN_VALUE when no frame is found or
     * the call throws.
     */
    private int applyCursor(int cursorType) {
        if (rootPanel.cursorSet)
            return cursorType;
        if (wrapped) {
            Frame frame = findFrame();

            if (frame == null)
                return Integer.MIN_VALUE;
            try {
                if (frame.getCursorType() == Frame.DEFAULT_CURSOR) {
                    frame.setCursor(cursorType);
                    cursorSet = true;
                }
                return cursorType;
            } catch (IllegalArgumentException e) {
            }
        } else
            return rootPanel.applyCursor(cursorType);
        return Integer.MIN_VALUE;
    }

    public void setEnforceMinDim(boolean value) {
        enforceMinDim = value;
        copyStyleToChildren();
    }

    public void setGapColor(Color color) {
        // Rebuilt from the red, green and blue parts only, so the stored colour is always opaque.
        gapColor = new Color(color.getRed(), color.getGreen(), color.getBlue());
        copyStyleToChildren();
    }

    /**
     * One value is used for all four gaps, inner and outer.
     */
    public void setGapSizes(int newGap) {
        innerGapWidth = newGap;
        innerGapHeight = newGap;
        outerGapWidth = newGap;
        outerGapHeight = newGap;
        clampGaps();
        copyStyleToChildren();
        invalidate();
    }

    public void setGapSizes(int newInnerWidthGap, int newInnerHeightGap,
            int newOuterWidthGap, int newOuterHeightGap) {
        innerGapWidth = newInnerWidthGap;
        innerGapHeight = newInnerHeightGap;
        outerGapWidth = newOuterWidthGap;
        outerGapHeight = newOuterHeightGap;
        clampGaps();
        copyStyleToChildren();
        invalidate();
    }

    /**
     * The inner gap values are reused as the outer gaps.
     */
    public void setGapSizes(int newInnerWidthGap, int newInnerHeightGap) {
        innerGapWidth = newInnerWidthGap;
        innerGapHeight = newInnerHeightGap;
        outerGapWidth = newInnerWidthGap;
        outerGapHeight = newInnerHeightGap;
        clampGaps();
        copyStyleToChildren();
        invalidate();
    }

    /**
     * Ignores every layout manager, so the bounds set by applyLayout are never overridden.
     */
    public void setLayout(LayoutManager mgr) {
    }

    /**
     * Also raises the preferred size to at least d, so preferredSize never falls below what was
     * set here.
     */
    public void setMinimumSize(Dimension d) {
        minSize.width = d.width;
        minSize.height = d.height;
        this.prefSize = new Dimension(Math.max(d.width, prefSize.width), Math.max(d.height,
                        prefSize.height));
        needsLayout = true;
    }

    /**
     * Only records the offset; paint applies it once and then clears the request.
     */
    public void setMoveSplit(int movedX, int movedY) {
        pendingMove = true;
        pendingMoveX = movedX;
        pendingMoveY = movedY;
    }


    /**
     * prefSize ends as a copy of d, replacing any bound raised by setMinimumSize.
     */
    public void setPreferredSize(Dimension d) {
        prefSize.width = d.width;
        prefSize.height = d.height;
        this.prefSize = new Dimension(Math.max(d.width, prefSize.width),
                Math.max(d.height, prefSize.height));
        needsLayout = true;
    }

    public void setPropResize(boolean value) {
        propResize = value;
        copyStyleToChildren();
    }

    /**
     * Splits a leaf into two new child panels, putting comp1 and comp2 in them when they are not
     * null. Returns the first child, or null when the panel is already split or newType is not a
     * row or column split.
     */
    public synchronized SplitPanel split(int newType, Component comp1,
            Component comp2) {
        if (wrapped)
            return innerPanel.split(newType, comp1, comp2);
        if (splitType != SPLIT_NONE)
            return null;
        if ((newType == SPLIT_COLUMNS_ALIAS)
                || (newType == SPLIT_ROWS_ALIAS)) {
            if ((subPanel1 = new SplitPanel(false)) == null)
                return null;
            if ((subPanel2 = new SplitPanel(false)) == null) {
                super.remove(subPanel1);
                return null;
            }
            splitType = newType;
            // Children get the root before any cursor handling can reach them; copyStyleToChildren
            // then gives them this panel's style.
            subPanel1.rootPanel = rootPanel;
            subPanel2.rootPanel = rootPanel;
            copyStyleToChildren();
            // Child 1 is added before child 2.
            super.add(subPanel1, -1);
            super.add(subPanel2, -1);
            if (comp1 != null)
                subPanel1.add(comp1, -1);
            if (comp2 != null)
                subPanel2.add(comp2, -1);
            return subPanel1;
        }
        return null;
    }

    public SplitPanel split(int newType) {
        return split(newType, null, null);
    }

    /**
     * Has an empty body in this class; it is called for focus events aimed at this panel.
     */
    void onGapEvent(Event e) {
    }

    /**
     * Joins a text chosen by panel role, the Panel description, this panel's hash code, and text
     * with the parent's hash code when there is a parent.
     */
    public String toString() {
        String splitText, parentText;

        splitText = decodeText("");
        if (wrapped)
            splitText = decodeText("");
        else {
            if (splitType == SPLIT_NONE)
                splitText = decodeText("");
            if (splitType == SPLIT_COLUMNS)
                splitText = decodeText("");
            if (splitType == SPLIT_ROWS)
                splitText = decodeText("");
        }
        Container parent = getParent();
        if (parent == null)
            parentText = decodeText("");
        else
            parentText = (new StringBuffer(decodeText("")))
                    .append(parent.hashCode())
                    .toString();
        return (new StringBuffer(String.valueOf(splitText)))
                .append(super.toString())
                .append(decodeText(""))
                .append(hashCode())
                .append(parentText)
                .toString();
    }

    /**
     * Calls paint directly, skipping Component.update's clearing of the background; paint fills
     * the whole area itself.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Creates a wrapper with an unsplit inner panel and gives it an initial size.
     */
    public SplitPanel(int width, int height) {
        this(true);
        if (this == null)
            return;
        resize(width, height);
    }

    /**
     * Stores the given frame; cursor handling still finds the frame through findFrame.
     */
    public SplitPanel(Frame frame) {
        this(true);
        this.frame = frame;
    }

    /**
     * Shared constructor for every panel. With wrapped true it also creates the inner panel and
     * makes itself the root for both. Non-wrapper panels get their root from split.
     */
    private SplitPanel(boolean wrapped) {
        this.wrapped = wrapped;
        needsLayout = true;
        heightChanged = false;
        widthChanged = false;
        splitType = SPLIT_NONE;
        // Dispatches to the empty setLayout override.
        setLayout(null);
        minSize = new Dimension(0, 0);
        size = new Dimension(0, 0);
        location = new Point(0, 0);
        prefSize = new Dimension(0, 0);
        gapColor = Color.lightGray;
        // Default geometry: gaps of 3 and borders of 2 on every side.
        innerGapWidth = 3;
        innerGapHeight = 3;
        innerBdrSize = 2;
        outerGapWidth = 3;
        outerGapHeight = 3;
        outerBdrSize = 2;
        if (wrapped) {
            innerPanel = new SplitPanel(false);
            super.add(innerPanel, -1);
            rootPanel = this;
            innerPanel.rootPanel = this;
        }
    }

    public SplitPanel(int width, int height, int format) {
        this(format);
        if (this == null)
            return;
        resize(width, height);
    }

    /**
     * Builds the given format with no components.
     */
    public SplitPanel(int format) {
        this(format, null, null, null, null);
    }

    /**
     * Builds one of the fixed layouts and fills its cells. getSubPanel(SPLIT_COLUMNS) and
     * getSubPanel(SPLIT_ROWS) name child 1 and child 2 of the first split.
     */
    public SplitPanel(int format, Component comp1, Component comp2,
            Component comp3, Component comp4) {
        this(true);
        if (this == null)
            return;
        switch (format) {
        // Format 0 only places comp1 in the unsplit panel.
        case SPLIT_NONE:
            if (comp1 != null)
                add(comp1);
            break;

        case SPLIT_COLUMNS:
            split(SPLIT_COLUMNS, comp1, comp2);
            break;

        // A single row split uses comp1 above and comp3 below, keeping the left-column cell
        // numbers.
        case SPLIT_ROWS:
            split(SPLIT_ROWS, comp1, comp3);
            break;

        // Two rows, each split into two columns: a full 2x2 grid.
        case LAYOUT_3:
            split(SPLIT_ROWS);
            getSubPanel(SPLIT_COLUMNS).split(SPLIT_COLUMNS, comp1, comp2);
            getSubPanel(SPLIT_ROWS).split(SPLIT_COLUMNS, comp3, comp4);
            break;

        // Two columns, each split into two rows.
        case LAYOUT_4:
            split(SPLIT_COLUMNS);
            getSubPanel(SPLIT_COLUMNS).split(SPLIT_ROWS, comp1, comp3);
            getSubPanel(SPLIT_ROWS).split(SPLIT_ROWS, comp2, comp4);
            break;

        // The left column is split into comp1 over comp3; the right column holds comp2 alone.
        case LAYOUT_5:
            split(SPLIT_COLUMNS, null, comp2);
            getSubPanel(SPLIT_COLUMNS).split(SPLIT_ROWS, comp1, comp3);
            break;

        // The left column holds comp1 alone; the right column is split into comp2 over comp4.
        case LAYOUT_6:
            split(SPLIT_COLUMNS, comp1, null);
            getSubPanel(SPLIT_ROWS).split(SPLIT_ROWS, comp2, comp4);
            break;

        // The top row is split into comp1 and comp2; the bottom row holds comp3 alone.
        case LAYOUT_7:
            split(SPLIT_ROWS, null, comp3);
            getSubPanel(SPLIT_COLUMNS).split(SPLIT_COLUMNS, comp1, comp2);
            break;

        // The top row holds comp1 alone; the bottom row is split into comp3 and comp4.
        case LAYOUT_8:
            split(SPLIT_ROWS, comp1, null);
            getSubPanel(SPLIT_ROWS).split(SPLIT_COLUMNS, comp3, comp4);
            break;
        }
    }

    /**
     * Subtracts from each character the offset character at the same index modulo the offset
     * count. A result at or below zero wraps up by 127.
     */
    private static String decodeText(String text) {
        char textChars[] = text.toCharArray();
        char offsets[] = "".toCharArray();
        int textLength = textChars.length;
        int offsetsLength = offsets.length;
        for (int i = 0; i < textLength; ++i) {
            int offsetIndex = i % offsetsLength;
            int cipherCode = textChars[i] - offsets[offsetIndex];
            if (cipherCode <= 0)
                cipherCode += 127;
            textChars[i] = (char) cipherCode;
        }
        return new String(textChars);
    }
}
