package com.ralrotro.editor;

import com.ralrotro.util.TSSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/*
 Description: attach a window to another and move
 them together.  Designed to rearrange specified containers (typically
 JSplitPanes, JInternalFrames etc.) by dragging JComponents located inside
 those containers.
 */

public class TSEDockingManager extends ComponentAdapter implements MouseListener
    {        

    /**
     * Container whose child at graphWindowIndex holds the graph window, or the split pane that
     * takes its place once something is docked.
     */
    Container host; // host container; 
    JRootPane rootPane; // host's root pane
    /**
     * Index of the first TSEGraphWindow child found by the constructor. It stays 0 when there is
     * none. All later lookups read host.getComponent at this index, so that slot must keep holding
     * the graph window or its enclosing split pane.
     */
    int graphWindowIndex; // host graph window index

    // enable or disable manager
    boolean enabled;

    // last frame's X and Y coordinates
    int lastFrameX = 0;
    /**
     * Frame location recorded at the end of insertComponent. componentMoved undocks only when a
     * frame's location differs from it, so the move caused by placing the new frame is ignored.
     */
    int lastFrameY = 0;

    // docking distance: maximum distance from the graph window's edge
    // within which a dialog is docked
    int dockingDistance;

    // snap distance: maximum distance from the graph window's left or right
    // edge within which a dialog is attached to that edge
    int snapDistance = 20; 
    
    // position where the element was undocked 
    int undockX, undockY;
    
    // is a container resized 
    boolean resized = false;

    // side where the content frame is docked
    int dockSide;
    
    // vectors that store dockable dialogs and content frames and associate them
    Vector frames;
    /**
     * Parallel vectors: the frame at index i belongs to the dialog at index i. Both stay null
     * until the first associateWindows call.
     */
    Vector dialogs;

    // icon to specify the docking frame
    ImageIcon frameIcon;

    /**
     * A <code>int</code> value representing the (left) location of the component that determines
     * where content frame must be moved. 
     * For example, if user attaches a dockable window to the graph window, 
     * this value will be <b>LEFT_SIDE</b>, meaning that a docked frame will be added to the left of this location. 
     */
    public static final int LEFT_SIDE = 1;
    
    /**
     * A <code>int</code> value representing the (top) location of the component that determines
     * where content frame must be moved. 
     * For example, if user attaches a dockable window to the graph window, 
     * this value will be <b>TOP_SIDE</b>, meaning that a docked frame will be added to the top of this location. 
     */
    public static final int TOP_SIDE = 2;
    
    /**
     * A <code>int</code> value representing the (right) location of the component that determines
     * where content frame must be moved. 
     * For example, if user attaches a dockable window to the graph window, 
     * this value will be <b>RIGHT_SIDE</b>, meaning that a docked frame will be added to the right of this location. 
     */
    public static final int RIGHT_SIDE = 3;
    
    /**
     * A <code>int</code> value representing the (bottom) location of the component that determines
     * where content frame must be moved. 
     * For example, if user attaches a dockable window to the graph window, 
     * this value will be <b>BOTTOM_SIDE</b>, meaning that a docked frame will be added to the bottom of this location. 
     */
    public static final int BOTTOM_SIDE = 4; 
    
    /**
    * Creates a docking manager for primary graph window container without small icon for a docked frame.
    * @param host the host container.
    */
    public TSEDockingManager(Container host)
        {
        // With a null icon, insertComponent leaves the frame's default icon in place.
        this(host, null);
        }
    /**
     * Creates a docking manager for primary graph window container.
     * @param host the host container.
     * @param frameIcon is small icon that docking manager will use for docked frames. 
     */
    public TSEDockingManager(Container host, ImageIcon frameIcon)
        {
        this.frameIcon = frameIcon;
        enabled = true;
        this.host = host;
        // The host must be a root pane's content pane. Its parent is the layered pane, whose
        // parent is the JRootPane; any other nesting fails this cast.
        rootPane = (JRootPane) this.host.getParent().getParent();
        for (int i = 0; i < this.host.getComponents().length; i++)
            {
            if (this.host.getComponents()[i] instanceof TSEGraphWindow)
                {
                graphWindowIndex = i;
                break;
                }
            }
        }

    /**
     * Undocks the frame whose title pane was double-clicked.
     * @param e mouse event.
     */
    public void mouseClicked(MouseEvent e)
        {        
        // undocking the dockable dialog if JVM is uppper or equal to 1.3
        if (e.getClickCount() >= 2 && TSSystem.isJVM13orAbove()) 
            try
                {
                // the title pane's parent is the docked frame
                JInternalFrame iFrame =
                    (JInternalFrame) ((BasicInternalFrameTitlePane) e.getSource()).getParent();
                // The event point is relative to the title pane. Adding the frame's screen origin
                // gives roughly the click's screen position, shifted 50 pixels left. For example,
                // a frame at (300, 200) clicked at (80, 10) gives (330, 210).
                undockX =
                    e.getPoint().x + iFrame.getLocationOnScreen().x
                    - 50;
                undockY =
                    e.getPoint().y + iFrame.getLocationOnScreen().y;
                // Order matters: the frame first leaves the split layout, then its dialog takes
                // back the content pane and both drop out of the vectors. Any exception, including
                // a source that is not a title pane, ends handling silently.
                replaceInternalFrame(iFrame);
                showUndockedWindow(iFrame);
                }
            catch (Exception ex)
                {
                }
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
    */
    public void mouseEntered(MouseEvent e)
        {
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
    */
    public void mouseExited(MouseEvent e)
        {
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
    */
    public void mousePressed(MouseEvent e)
        {        
        // set an undocking start location
        if (TSSystem.isJVM13orAbove())
            try
                {
                // the title pane's parent is the docked frame
                JInternalFrame iFrame =
                    (JInternalFrame) ((BasicInternalFrameTitlePane) e.getSource()).getParent();
                // Only records the position. A later drag of the frame undocks through
                // componentMoved at this point. Below 1.3 that method uses the frame's own
                // location instead.
                undockX =
                    e.getPoint().x + iFrame.getLocationOnScreen().x
                    - 50;
                undockY =
                    e.getPoint().y + iFrame.getLocationOnScreen().y;
                }
            catch (Exception ex)
                {
                }
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
    */
    public void mouseReleased(MouseEvent e)
        {
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
    */
    public void componentResized(ComponentEvent e)
        {
        // One flag shared by all frames. The next frame move with a changed location is taken as a
        // layout effect and clears the flag instead of undocking.
        resized = true;
        }

    /*
    * (non-Javadoc)
    *
    * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
    */
    public void componentMoved(ComponentEvent e)
        {
        //if disabled just exit
        if (!enabled)
            return;

        // check if a dialog is moved
        if (e.getSource() instanceof TSEDockableDialog)
            {
            // findPosition returns -1 when no side is near. The visibility test keeps a hidden
            // dialog from docking again, e.g. from the setLocation that showUndockedWindow
            // performs before showing it.
            TSEDockableDialog dialog = (TSEDockableDialog) e.getSource();

            // find a position to dock a dialog
            int position = findPosition(dialog);

            // if a specific position is set, insert component
            if (position > 0 && dialog.isVisible())
                insertComponent(dialog, position);
            }

        // check if an internal frame is moved
        else if (e.getSource() instanceof JInternalFrame)
            {
            JInternalFrame frame = (JInternalFrame) e.getSource();

            // ignore the same frame
            if (Math.abs(frame.getLocation().x - lastFrameX) > 0
                || Math.abs(frame.getLocation().y - lastFrameY) > 0)
                {
                // A move right after a resize is not a drag; it only resets the flag.
                if (!resized)
                    {
                    // on JVMs below 1.3 undock at the frame's location
                    if (!TSSystem.isJVM13orAbove())
                        {
                        // Below 1.3 mousePressed records nothing, so the dialog reappears 2 pixels
                        // inside the frame's screen position.
                        undockX = frame.getLocationOnScreen().x + 2;
                        undockY = frame.getLocationOnScreen().y + 2;
                        }
                    replaceInternalFrame(frame);
                    showUndockedWindow(frame);
                    }
                else
                    resized = false;
                }
            else
                resized = false;
            }
        }

    /**
     * Shows undocked dockable dialog located at the specified position.
     * @param frame invisible internal frame.
     */
    public void showUndockedWindow(JInternalFrame frame)
        {
        // locate a dialog
        TSEDockableDialog dialog = findDockableDialog(frame);
        // The frame must be in the frames vector. Otherwise findDockableDialog returns null and
        // this call throws NullPointerException.
        dialog.setDocked(false);

        // set new undocked position
        dialog.setLocation(undockX, undockY);
        // Content goes back from the frame to the dialog before the dialog is shown.
        dialog.setContentPane(frame.getContentPane());
        dialog.setVisible(true);

        // remove window associations from vectors
        frames.remove(frame);
        // The frame and the dialog are removed together so the two vectors stay index-aligned.
        dialogs.remove(dialog);
        }
    /**
     * Reassigns internal frame's to dockable window and rearranges
     * JSplitPanes accordingly.
     * @param dialog dialog to undock.
     */
    public void replaceInternalFrame(TSEDockableDialog dialog)
        {
        // find the frame
        JInternalFrame frame = findInternalFrame(dialog);

        // set dialog content pane
        dialog.setContentPane(frame.getContentPane());

        // replace internal frame
        replaceInternalFrame(frame);

        // remove window associations from vectors
        frames.remove(frame);
        // Dropped as a pair, as in showUndockedWindow, to keep indices matched.
        dialogs.remove(dialog);
        }
    /**
     * Rearranges JSplitPanes and remove  invisible internal frame.
     * @param frame invisible internal frame to remove.
     */
    public void replaceInternalFrame(JInternalFrame frame)
        {
        // find split pane
        JSplitPane splitPane = (JSplitPane) frame.getParent();

        int index = Arrays.asList(splitPane.getParent().getComponents()).indexOf(splitPane);
        // replace the right component of the left component
        if (splitPane.getLeftComponent() == frame)
            if (splitPane.getParent() instanceof JSplitPane)
                if (((JSplitPane) splitPane.getParent()).getLeftComponent() == splitPane)
                    ((JSplitPane) splitPane.getParent()).setLeftComponent(
                        splitPane.getRightComponent());
                else
                    ((JSplitPane) splitPane.getParent()).setRightComponent(
                        splitPane.getRightComponent());
            else
                {
                // The frame's parent must be a JSplitPane. The frame is removed by promoting its
                // sibling into the split pane's place. Here the split pane sits directly in a
                // non-split parent: adding the survivor first reparents it out of the split pane,
                // then the empty split pane is removed.
                splitPane.getParent().add(
                    splitPane.getRightComponent(),
                    BorderLayout.CENTER, index);
                splitPane.getParent().remove(splitPane);
                }
        else if (splitPane.getParent() instanceof JSplitPane)
            if (((JSplitPane) splitPane.getParent()).getLeftComponent() == splitPane)
                ((JSplitPane) splitPane.getParent()).setLeftComponent(
                    splitPane.getLeftComponent());
            else
                ((JSplitPane) splitPane.getParent()).setRightComponent(
                    splitPane.getLeftComponent());
        else
            {
            splitPane.getParent().add(
                splitPane.getLeftComponent(),
                BorderLayout.CENTER, index);
            splitPane.getParent().remove(splitPane);
            }

        // update the graph window's divider location, otherwise the divider
        // may be on top of the grah window
        if (host.getComponent(graphWindowIndex) instanceof JSplitPane)
            checkDividerLocation(
                (JSplitPane) host.getComponent(graphWindowIndex));

        // Repaints the whole root pane at once after the tree changed.
        rootPane.paintAll(rootPane.getGraphics());
        }

    /**
     * Associates a dockable dialog and internal frame via vectors.
     * @param dialog dockable dialog to associate with a content frame.
     * @param frame invisible content frame to associate with a dockable dialog.
     */
    public void associateWindows(TSEDockableDialog dialog, JInternalFrame frame)
        {
        // Vectors are created lazily on the first association.
        if (frames == null)
            frames = new Vector();
        if (dialogs == null)
            dialogs = new Vector();
        // Re-associating a known frame or dialog replaces its partner at the same index instead of
        // appending. This keeps each window in the vectors once.
        if (frames.contains(frame))
            dialogs.setElementAt(dialog, frames.indexOf(frame));
        else if (dialogs.contains(dialog))
            frames.setElementAt(frame, dialogs.indexOf(dialog));
        else
            {
            frames.addElement(frame);
            dialogs.addElement(dialog);
            }
        }

    /**
     * Finds an internal frame.
     * @param dialog dockable dialog the frame is associated with.
     * @return frame an internal frame associated with a dockable dialog.
     */
    public JInternalFrame findInternalFrame(TSEDockableDialog dialog)
        {        
        try
            {
            // Returns null when the vectors do not exist yet (NullPointerException) or the dialog
            // is unknown: indexOf gives -1 and get throws.
            return (JInternalFrame) frames.get(dialogs.indexOf(dialog));
            }
        catch (Exception ex)
            {
            return null;
            }
        }

    /**
     * Finds a dockable window.
     * @param frame frame the dockable window is associated with.
     * @return dialog an internal frame associated with a dockable dialog.
     */
    public TSEDockableDialog findDockableDialog(JInternalFrame frame)
        {
        try
            {
            // Same null result as findInternalFrame for an unknown frame or absent vectors.
            return (TSEDockableDialog) dialogs.get(frames.indexOf(frame));
            }
        catch (Exception ex)
            {
            return null;
            }
        }

        
    /**
     * Finds appropriate split pane to insert a dialog.
     * @param dialog active dialog.
     * @param side a side where the content frame must be moved.
     * @param container target transfer container.
     * @return <code>Component</code> an appropriate component to move the content frame to.
     */
    private Component findDockTarget(
        TSEDockableDialog dialog,
        int side,
        JSplitPane container)
        {
        // Descends through nested split panes until it reaches a leaf (a docked frame or the graph
        // window). It stays null when side is not one of the four constants. As a side effect it
        // sets dockSide: LEFT_SIDE when the dialog lies in the first half of the graph window
        // across the split's axis, TOP_SIDE otherwise. insertComponent reads that as "new frame
        // first" or "new frame second".
        Component target = null;

        // dock orientation is vertical
        if (container.getOrientation() == JSplitPane.VERTICAL_SPLIT)
            {            
            switch (side)
                {
                // top component a preferred location 
                case LEFT_SIDE:
                case RIGHT_SIDE:
                    // For a left or right dock in a vertical split, the dialog's screen y picks
                    // the half. For example, with the host at y 100 and the divider at 250, a
                    // dialog at y 300 goes to the bottom component.
                    if (dialog.getLocation().y + 100
                        < container.getDividerLocation()
                            + host.getLocationOnScreen().y)
                        target = container.getLeftComponent();
                    else
                        target = container.getRightComponent();
                    break;
                    // top component
                case TOP_SIDE :
                    target = container.getLeftComponent();
                    break;
                    // bottom component
                case BOTTOM_SIDE :
                    target = container.getRightComponent();
                    break;
                }

            // identify the docking side from the dialog's horizontal position
            if (dialog.getLocation().x
                < host.getLocationOnScreen().x
                    + host.getComponent(graphWindowIndex).getSize().width
                        / 2)
                dockSide = LEFT_SIDE;
            else
                dockSide = TOP_SIDE;
            }
            
        // split pane's orientation is horizontal
        else
            {
            switch (side)
                {
                    // left component a preferred location
                case LEFT_SIDE :
                    target = container.getLeftComponent();
                    break;
                    // right component
                case RIGHT_SIDE :
                    target = container.getRightComponent();
                    break;
                case TOP_SIDE :
                case BOTTOM_SIDE :
                    // The dialog's x plus 100 is compared with the divider's screen x. With the
                    // host at x 0 and the divider at 400, a dialog at x 250 (350) goes left and
                    // one at x 320 (420) goes right.
                    if (dialog.getLocation().x + 100
                        < container.getDividerLocation()
                            + host.getLocationOnScreen().x)
                        target = container.getLeftComponent();
                    else
                        target = container.getRightComponent();
                    break;
                }

            // identify the docking side
            if (dialog.getLocation().y
                < host.getLocationOnScreen().y
                    + host.getComponent(graphWindowIndex).getSize().height
                        / 2)
                dockSide = LEFT_SIDE;
            else
                dockSide = TOP_SIDE;

            }

        // continue reccursive searching
        if (target instanceof JSplitPane)
            target =
                findDockTarget(
                    dialog,
                    side,
                    (JSplitPane) target);

        // Never a JSplitPane, because of the recursion above. It is null for an unknown side.
        return target;
        }
        
    /**
     * Adds container to specified location and freezes dockable dialog.
     * @param dialog dockable dialog to associate with a content frame.
     * @param side a position where the content frame must be moved.
     */    
    public void insertComponent(TSEDockableDialog dialog, int side)
        {
        JSplitPane splitPane = null;
        Object parent = null;
        // position records which side of a parent split pane the target held: 0 for left or top, 1
        // for right or bottom. -1 means the parent is no split pane; the new split pane is then
        // added to the parent in the target's place.
        int position = -1;

        // find the host container
        Component container =
            host.getComponent(graphWindowIndex);

        // copy current container to the inside JInternalFrame
        JInternalFrame frame = new JInternalFrame();
        // The frame reports its own moves here, which is how dragging a docked frame undocks it.
        frame.addComponentListener(this);
        frame.setVisible(true);
        // checkDividerLocation sizes dividers from this preferred size, so the docked frame starts
        // at the dialog's size.
        frame.setPreferredSize(dialog.getSize());
        // The dialog's content is shown in the frame until showUndockedWindow hands it back. The
        // north pane cast requires a BasicInternalFrameUI. Its title pane feeds clicks and presses
        // to this manager.
        frame.setContentPane(dialog.getContentPane());        
        ((BasicInternalFrameUI) frame.getUI())
            .getNorthPane()
            .addMouseListener(this);
        if (frameIcon != null && frameIcon.getImage() != null)
            frame.setFrameIcon(frameIcon);
        // Exceptions from setDocked or getTitle are ignored, and docking goes on.
        try
            {
            dialog.setDocked(true);
            frame.setTitle(dialog.getTitle());
            }
        catch (Exception e)
            {
            }

        // if the graph window is inside JSplitPane, reduce it
        // to it's used bounds
        if (container instanceof JSplitPane)
            container =
                findDockTarget(dialog, side, (JSplitPane) container);

        // store the target's parent
        parent = container.getParent();
        int index = Arrays.asList(((Container) parent).getComponents()).indexOf(container);

        // identify the position of the original component
        if (parent instanceof JSplitPane)
            if (((JSplitPane) parent).getLeftComponent() == container)
                position = 0;
            else if (((JSplitPane) parent).getRightComponent() == container)
                position = 1;

        // if the graph window is the container
        if (container instanceof TSEGraphWindow)
            switch (side)
                {
                    // create a split pane with the first element to the left
                case LEFT_SIDE :
                    // When the leaf is the graph window, LEFT_SIDE and TOP_SIDE place the frame
                    // first, and RIGHT_SIDE and BOTTOM_SIDE place it after. Any other side leaves
                    // splitPane null.
                    splitPane =
                        new JSplitPane(
                            JSplitPane.HORIZONTAL_SPLIT,
                            frame,
                            container);
                    break;
                    // create a split pane with the first element to the top
                case TOP_SIDE :
                    splitPane =
                        new JSplitPane(
                            JSplitPane.VERTICAL_SPLIT,
                            frame,
                            container);
                    break;
                    // create a split pane with the first element to the right
                case RIGHT_SIDE :
                    splitPane =
                        new JSplitPane(
                            JSplitPane.HORIZONTAL_SPLIT,
                            container,
                            frame);

                    break;
                    // create a split pane with the first element to the to bottom
                case BOTTOM_SIDE :
                    splitPane =
                        new JSplitPane(
                            JSplitPane.VERTICAL_SPLIT,
                            container,
                            frame);
                    break;
                }

        // othervise, insert the internal frame into existing split pane
        else if (container instanceof JInternalFrame)
            {
            // original container is vertical
            if (((JSplitPane) parent).getOrientation()
                == JSplitPane.VERTICAL_SPLIT)
                {
                // add the first component to the vertical pane
                if (((side == LEFT_SIDE || side == RIGHT_SIDE)
                    && dockSide == LEFT_SIDE)
                    || side == TOP_SIDE)
                    splitPane =
                        new JSplitPane(
                            JSplitPane.VERTICAL_SPLIT,
                            frame,
                            container);
                else if (((side == LEFT_SIDE || side == RIGHT_SIDE)
                    && dockSide == TOP_SIDE)
                    || side == BOTTOM_SIDE)
                    splitPane =
                        new JSplitPane(
                            JSplitPane.VERTICAL_SPLIT,
                            container,
                            frame);
                // if both components are undocked windows 
                if ((position == 0
                    && ((JSplitPane) parent).getRightComponent()
                        instanceof JInternalFrame)
                    || (position == 1
                        && ((JSplitPane) parent).getLeftComponent()
                            instanceof JInternalFrame))
                    splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                }
            // original container is horizontal
            else
                {
                // add the first component to the horizontal pane
                if (((side == TOP_SIDE || side == BOTTOM_SIDE)
                    && dockSide == LEFT_SIDE)
                    || side == LEFT_SIDE)
                    splitPane =
                        new JSplitPane(
                            JSplitPane.HORIZONTAL_SPLIT,
                            frame,
                            container);
                else if (((side == TOP_SIDE || side == BOTTOM_SIDE)
                    && dockSide == TOP_SIDE)
                    || side == RIGHT_SIDE)
                    splitPane =
                        new JSplitPane(
                            JSplitPane.HORIZONTAL_SPLIT,
                            container,
                            frame);
                // if both components are undocked windows 
                if ((position == 0
                    && ((JSplitPane) parent).getRightComponent()
                        instanceof JInternalFrame)
                    || (position == 1
                        && ((JSplitPane) parent).getLeftComponent()
                            instanceof JInternalFrame))
                    splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
                }
            }
            
        // reansign container components to a new split pane
        if (position == 0)
            ((JSplitPane) parent).setLeftComponent(splitPane);
        else if (position == 1)
            ((JSplitPane) parent).setRightComponent(splitPane);
        else
            {
            ((Container) parent).remove(container);
            ((Container) parent).add(splitPane, index);
            }

        // make sure that graph window keeps its place and preferred size
        if (host.getComponent(graphWindowIndex) instanceof JSplitPane)
            checkDividerLocation(
                (JSplitPane) host.getComponent(graphWindowIndex));
        // hide the dialog
        dialog.setVisible(false);

        // Runs after checkDividerLocation has validated the host, so the frame's location below
        // reflects the new layout.
        rootPane.paintAll(rootPane.getGraphics());

        // update last frame coordinated
        lastFrameX = frame.getLocation().x;
        // Compared in componentMoved, so the frame's first placement is not taken as a drag to
        // undock.
        lastFrameY = frame.getLocation().y;

        // associate windows with each other
        associateWindows(dialog, frame);        
        }
    /**
     * Finds appropriate position for a specified dialog.
     * @param dialog dialog to dock.
     * @return position of a docked dialog.
     */
    public int findPosition(TSEDockableDialog dialog)
        {
        boolean attached = false;

        int posx = dialog.getLocation().x;
        int posy = dialog.getLocation().y;
        // Every call resets the docking distance to 3, overriding any value set through
        // setDockingDistance.
        setDockingDistance(3);

        // find position of the host graph window
        Component container = host.getComponent(graphWindowIndex);
        double gwPosX = container.getLocationOnScreen().x;
        double gwPosY = container.getLocationOnScreen().y;
        int gwWidth = container.getSize().width;
        int gwHeight = container.getSize().height;
        // Positions are screen coordinates, since a dialog's location is on screen. The sides are
        // tested in order and the first match wins.
        int dockPosition = -1;

        // find a system valid popsitions

        // LEFT_SIDE
        if (posx > gwPosX && posx < gwPosX + getDockingDistance())
            {
            // The left edge must be strictly inside the 3-pixel band right of the graph window's
            // left edge. With the window at x 100, that is x 101 or 102.
            dockPosition = LEFT_SIDE;
            }
            
        // TOP_SIDE    
        else if (
            posy > gwPosY
                && posy < gwPosY + getDockingDistance()
                && posx > gwPosX
                && posx + dialog.getSize().width < gwPosX + gwWidth)
            {
            dockPosition = TOP_SIDE;
            }
            
        // RIGHT_SIDE    
        else if (
            posx + dialog.getSize().width < gwPosX + gwWidth
                && posx + dialog.getSize().width
                    > gwPosX + gwWidth - getDockingDistance())
            {
            // The dialog's right edge must lie just inside the window's right edge. The vertical
            // position is not checked for this side.
            dockPosition = RIGHT_SIDE;
            }
            
        // BOTTOM_SIDE    
        else if (
            posy + dialog.getSize().height < gwPosY + gwHeight
                && posy + dialog.getSize().height
                    > gwPosY + gwHeight - getDockingDistance()
                && posx > gwPosX
                && posx + dialog.getSize().width < gwPosX + gwWidth)
            {
            dockPosition = BOTTOM_SIDE;
            }

        // check is an attached dialog
        if (posx + dialog.getSize().width < gwPosX + getSnapDistance() / 2
            && posx + dialog.getSize().width > gwPosX - getSnapDistance())
            {
            // Snapping is independent of docking. A right edge within snapDistance outside or half
            // of it inside the window's left edge moves the dialog 6 pixels clear. With snap 20,
            // window x 500 and width 200, a right edge in (480, 510) moves the dialog to x 294.
            dialog.setLocation((int) gwPosX - dialog.getSize().width - 6, posy);
            attached = true;
            }
        else if (
            posx > gwPosX + gwWidth - getSnapDistance() / 2
                && posx < gwPosX + gwWidth + getSnapDistance())
            {
            // Mirrors the left snap: the left edge within half the snap distance inside or the
            // full snap distance outside the right edge lands 6 pixels beyond it.
            dialog.setLocation((int) gwPosX + gwWidth + 6, posy);
            attached = true;
            }

        // Reset on every move, so a dialog outside both snap bands reads as not attached.
        dialog.setAttached(attached);

        // return position, -1 if undefinded
        return dockPosition;
        }

    /**
     * Check the components in the specified container and adjust them to
     * original sizes if necessary.
     * @param container container to check.
     * @return the result of the last checked split pane: one if the divider
     * was set from a preferred size, zero otherwise.
     */
    public int checkDividerLocation(JSplitPane container)
        {
        int result = 0;
        Component right = container.getRightComponent();
        Component left = container.getLeftComponent();

        // set a default value
        host.validate();
        int position = -1;

        // check whether left component is larger than its preffered size
        if (left instanceof JInternalFrame
            || right instanceof TSEGraphWindow)
            {
            // check the split orientation
            if (container.getOrientation() == JSplitPane.HORIZONTAL_SPLIT)
                position =
                    (int) left.getPreferredSize().getWidth();
            else
                position =
                    (int) left.getPreferredSize().getHeight();

            // A docked frame on the left, or the graph window on the right, keeps the left
            // component at its preferred width or height.
            result = 1;
            }

        // check whether right component is larger than its preffered size
        if (right instanceof JInternalFrame
            || left instanceof TSEGraphWindow)
            {
            // check the split orientation
            if (container.getOrientation() == JSplitPane.VERTICAL_SPLIT)
                {
                // The right component keeps its preferred size. The divider goes that far plus 10
                // from the far edge, never below 0. For example, a height of 800 with a preferred
                // height of 200 gives 590.
                position =
                    container.getSize().height
                        - 10
                        - (int) right.getPreferredSize().getHeight();
                // Clamped so a right component taller than the split pane does not push the
                // divider negative.
                if (position < 0)
                    position = 0;
                }
            else
                {
                // Horizontal case of the same rule. A width of 800 with a preferred width of 200
                // gives 590.
                position =
                    container.getSize().width
                        - 10
                        - (int) right.getPreferredSize().getWidth();
                // Same clamp at 0 as in the vertical case.
                if (position < 0)
                    position = 0;
                }
            result = 1;
            }

        // Two docked frames share the space equally. This overrides both rules above.
        if (left instanceof JInternalFrame
            && right instanceof JInternalFrame)
            {
            if (container.getOrientation() == JSplitPane.VERTICAL_SPLIT)
                position = container.getSize().height / 2;
            else
                position = container.getSize().width / 2;

            result = 0;
            }

        // if position has changed, set divider location
        if (position > -1)
            container.setDividerLocation(position);

        // continue checking right parameter if it is not a final container
        if (left instanceof JSplitPane)
            result = checkDividerLocation((JSplitPane) left);
        // The result of the right subtree replaces the left one's, so the return value reflects
        // the last split pane checked.
        if (right instanceof JSplitPane)
            result = checkDividerLocation((JSplitPane) right);

        // return result
        return result;
        }

    /**
     * Specifies whether the docking manager is enabled.
     * @return true if docking manager is enabled, false otherwise.
     */
    public boolean isEnabled()
        {
        return enabled;
        }
    /**
     * Specifies whether the docking manager is enabled.
     * @param b set to true to enable docking manager.
     */
    public void setEnabled(boolean b)
        {
        enabled = b;
        }

    /**
     * Sets the docking distacne.
     * @param d docking distance.
     */
    public void setDockingDistance(int d)
        {
        dockingDistance = d;
        }

    /**
     * Returns the docking distance.
     * @return the current docking distance.
     */
    public int getDockingDistance()
        {
        return dockingDistance;
        }

    /**
    * Sets the snap distance: the distance from the graph window's left or right
    * edge within which a dockable window is moved next to that edge.
    * @param d snap distance.
    */
    public void setSnapDistance(int d)
        {
        // Used as the full width outside the graph window's edge and half of it inside.
        snapDistance = d;
        }

    /**
     * Returns the snap distance.
     * @return the current snap distance.
     */
    public int getSnapDistance()
        {
        return snapDistance;
        }
    }
