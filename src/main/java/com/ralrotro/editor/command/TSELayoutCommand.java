package com.ralrotro.editor.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.data.TSGraphData;
import com.ralrotro.drawing.data.TSGraphManagerData;
import com.ralrotro.drawing.data.TSGraphManagerTopology;
import com.ralrotro.drawing.data.TSGraphTopology;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.layout.java.property.TSTailorProperties;
import com.ralrotro.layout.property.TSBaseBooleanLayoutProperty;
import com.ralrotro.layout.property.TSProperties;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the layout command for internal undo/redo purposes.
 *
 */
public class TSELayoutCommand extends TSCommand
  {
    /**
     * Base graph to which this command applies.
     */
    TSEGraph graph;

    /**
     * Base graph manager to which this command applies.
     */
    TSEGraphManager graphManager;

    /**
     * Base graph window to which this command applies.
     */
    TSEGraphWindow graphWindow;

    /**
     * The backend server, through which layout computations are done.
     */
    TSLayoutServer layoutServer;

    /**
     * The graph topology that is to be restored during <code>undoAction()</code>.
     */
    TSGraphTopology graphTopology;

    /**
     * The graph manager topology that is to be restored during
     * <code>undoAction()</code>.
     */
    TSGraphManagerTopology managerTopology;

    /**
     * The graph's layout style before any changes that this command
     * applies.
     */
    String savedLayoutStyle;

    /**
     * The graph's layout style that should be employed when applying
     * a layout.
     */
    String layoutStyle;

    /**
     * The world bounds as saved out by the graph window.
     */
    TSConstRect worldBounds;

    /**
     * Whether the layout that should be performed is an incremental
     * layout.
     */
    boolean incremental;

    /**
     * Whether we ought to lay out the main display graph
     * incrementally after doing the actions for this command.
     * Default value is <code>false</code>.
     */
    boolean incrementalAfterAction;

    /**
     * <code>boolean</code> flag indicating whether this class is
     * being used to layout a graph only.
     */
    boolean graphScoped;

    /**
     * Constructs an instance of this command, with the indicated
     * grpah window to be used during the command's actions.
     *
     * @param graphWindow The graph window to have a layout applied to it.
     * @param layoutServer The backend server that does the actual layouts.
     */
    public TSELayoutCommand(
      TSEGraphWindow graphWindow,
      String layoutStyle,
      TSLayoutServer layoutServer)
      {
        // The manager constructor already takes graphWindow from the manager; the window passed in
        // here replaces it, and graphScoped stays false.
        this(graphWindow.getGraphManager(), layoutStyle, layoutServer);

        this.graphWindow = graphWindow;
        this.layoutServer = layoutServer;
        graphScoped = false;
      }

    /**
     * Constructs an instance of this command, with the indicated
     * graph to be used during the command's actions.
     *
     * @param graphManager The graph manager to have a layout applied to it.
     * @param layoutServer The backend server that does the actual layouts.
     */
    public TSELayoutCommand(
      TSEGraphManager graphManager,
      String layoutStyle,
      TSLayoutServer layoutServer)
      {
        // The main display graph is the graph whose layout style doAction() saves, changes and may
        // restore, even though the whole manager is laid out.
        this.graphManager = graphManager;
        this.layoutServer = layoutServer;
        this.graphWindow = graphManager.getGraphWindow();
        this.graph = (TSEGraph)graphManager.getMainDisplayGraph();

        // Any style containing "incremental" marks an incremental layout, and everything from the
        // last '.' on is dropped: "hierarchical.incremental" becomes "hierarchical". With
        // "incremental" but no '.', lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException; a null style throws NullPointerException.
        if ( layoutStyle.indexOf("incremental") >= 0 )
          {
            incremental = true;
            layoutStyle = layoutStyle.substring(0,layoutStyle.lastIndexOf("."));
          }
        else
          {
            incremental = false;
          }

        this.layoutStyle = layoutStyle;
        graphScoped = false;
        incrementalAfterAction = false;

        // the looked up property is not used further
        if (layoutServer.isPureJavaLayout() == true)
          {
            TSBaseBooleanLayoutProperty temp = (TSBaseBooleanLayoutProperty)TSProperties.getProperty(graph, TSTailorProperties.HIERARCHICAL_INCREMENTAL_WITHIN_COMPONENT_LAYOUT);
          }
      }

    /**
     * Constructs an instance of this command, with the indicated
     * grpah to be used during the command's actions.
     *
     * @param graph The graph to have a layout applied to it.
     * @param layoutServer The backend server that does the actual layouts.
     */
    public TSELayoutCommand(
      TSEGraph graph,
      String layoutStyle,
      TSLayoutServer layoutServer)
      {
        // Graph-scoped form: only this graph's topology is saved and only this graph is laid out.
        // incrementalAfterAction keeps its default false, so doAction() never resets centers for
        // it.
        this.graph = graph;
        this.layoutServer = layoutServer;
        this.graphWindow = graph.getGraphWindow();

        if ( layoutStyle.indexOf("incremental") >= 0 )
          {
            incremental = true;
            layoutStyle = layoutStyle.substring(0,layoutStyle.lastIndexOf("."));
          }
        else
          {
            incremental = false;
          }

        this.layoutStyle = layoutStyle;
        graphScoped = true;
      }

    /**
     * Applies a layout to the graph, as specified by the
     * indicated layout style.
     */
    protected void doAction() throws Throwable
      {
        List nestedGraphList = null;

        // The topology is captured before any change so undoAction() can put it back. Graph scope
        // saves one graph; otherwise the whole manager is saved, and nestedGraphList is filled
        // only in this second case.
        if ( graphScoped )
          {
            graphTopology = ((TSDGraph)graph).getTopology(new TSGraphData());
          }
        else
          {
            managerTopology = ((TSDGraphManager)graphManager).getTopology(
              new TSGraphManagerData());
            nestedGraphList = TSNestingManager.getNestedGraphsWithin(graph);
          }

        // Read before setLayoutStyle() overwrites it; both undoAction() and the label, routing and
        // random restore below rely on this value.
        savedLayoutStyle = ((TSDGraph)graph).getLayoutStyle();

        ((TSDGraph)graph).setLayoutStyle(layoutStyle);

        // The visible world bounds are kept in their own TSConstRect so undoAction() can fit the
        // view back to them.
        if ( graphWindow != null )
          {
            worldBounds = new TSConstRect(
              graphWindow.getTransform().getWorldBounds());
          }

        // reset the centers of the nodes owning nested graphs
        if ( incremental && (!graphScoped))
          {
            // This loop runs only for incremental manager-scoped layouts, the one case in which
            // nestedGraphList is not null. Centers are reset only when incrementalAfterAction is
            // set and the nested graph's parent is a TSENode.
            Iterator ngItr = nestedGraphList.iterator();
            while ( ngItr.hasNext() )
              {
                TSDGraph ng = (TSEGraph)ngItr.next();

                if ( (incrementalAfterAction) &&
                  (ng.getParent() instanceof TSENode) )
                  {
                    // the center is recomputed by the following layout
                    ((TSENode)ng.getParent()).setLocalCenter(0.0,0.0);
                  }
              }
          }


        // lay it out, if applicable
        if ( !layoutServer.getServerType().equals("None") )
          {
            // When the server type is "None" no layout is computed, but the style change, window
            // fit and change event below still happen.
            if ( graphScoped )
              {
                if ( incremental )
                  {
                    layoutServer.incrementalLayout(graph);
                  }
                else // !incremental
                  {
                    layoutServer.globalLayout(graph);
                  }
              }
            else
              {
                if ( incremental )
                  {
                    layoutServer.incrementalLayout(graphManager);
                  }
                else // !incremental
                  {
                    layoutServer.globalLayout(graphManager);
                  }
              }
          }

        // fit it in the window
        if ( graphWindow != null )
          {
              // Label-only styles keep the current view; every other style, including "None"
              // servers, refits the graph into the window.
              if (("edge.label".equals(layoutStyle) == false) &&
                  ("node.label".equals(layoutStyle) == false) &&
                  ("all.label".equals(layoutStyle) == false))
                  {
                  graphWindow.fitInWindow(false);
                  }
          }

        if ( graphWindow != null )
          {
            graphWindow.fireGraphChangeEvent(2, true);
          }


        // restore the original style if the layout was only for labels,
        // edge routing or random placement
        if (("edge.label".equals(layoutStyle) == true) ||
            ("node.label".equals(layoutStyle) == true) ||
            ("all.label".equals(layoutStyle) == true) ||
            ("route.edges".equals(layoutStyle) == true) ||
            ("random".equals(layoutStyle) == true))
            {
            ((TSDGraph)graph).setLayoutStyle(savedLayoutStyle);
            }
      }

    /**
     * Restores the graph topology to what is was before the layout.
     */
    protected void undoAction() throws Throwable
      {
        ((TSDGraph)graph).setLayoutStyle(savedLayoutStyle);

        // graphScoped is fixed at construction, so this always restores the same topology field
        // that doAction() filled.
        if ( graphScoped )
          ((TSDGraph)graph).setTopology(graphTopology);
        else
          ((TSDGraphManager)graphManager).setTopology(managerTopology);

        if ( graphWindow != null )
          {
            // worldBounds is set in doAction() only when graphWindow is not null, and graphWindow
            // is never changed after construction, so it is set whenever this line runs.
            graphWindow.fitRectInWindow(worldBounds, false);
            graphWindow.fireGraphChangeEvent(2, true);
          }
      }

    /**
     * Sets a flag saying we ought to lay out the main display graph incrementally
     * after doing the actions for this command. Default value is
     * <code>false</code>.
     */
    public void setIncrementalAfterAction(boolean incrementalAfterAction)
      {
        // Read only by doAction() for incremental manager-scoped layouts; it must be set before
        // the command runs to have any effect.
        this.incrementalAfterAction = incrementalAfterAction;
      }

    /**
     * Returns the layout server used by this command.
     *
     */

    public TSLayoutServer getLayoutServer()
      {
        return layoutServer;
      }
  }
