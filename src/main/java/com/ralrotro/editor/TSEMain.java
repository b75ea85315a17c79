package com.ralrotro.editor;

import com.ralrotro.drawing.TSDGMFReader;
import com.ralrotro.editor.command.TSEAddChildGraphCommand;
import com.ralrotro.editor.command.TSEAddConnectorCommand;
import com.ralrotro.editor.command.TSEAddEdgeLabelCommand;
import com.ralrotro.editor.command.TSEAddNodeLabelCommand;
import com.ralrotro.editor.command.TSEClearAllCommand;
import com.ralrotro.editor.command.TSEDeleteConnectorCommand;
import com.ralrotro.editor.command.TSEDeleteEdgeCommand;
import com.ralrotro.editor.command.TSEDeleteEdgeLabelCommand;
import com.ralrotro.editor.command.TSEDeleteNodeCommand;
import com.ralrotro.editor.command.TSEDeleteNodeLabelCommand;
import com.ralrotro.editor.command.TSEDeletePNodeCommand;
import com.ralrotro.editor.command.TSEDuplicateCommand;
import com.ralrotro.editor.command.TSELayoutCommand;
import com.ralrotro.editor.command.TSEViewChildGraphCommand;
import com.ralrotro.editor.command.TSEViewParentGraphCommand;
import com.ralrotro.editor.command.TSEViewRootGraphCommand;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.complexity.command.TSECollapseCommand;
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.complexity.command.TSEFoldCommand;
import com.ralrotro.editor.complexity.command.TSEHideCommand;
import com.ralrotro.editor.complexity.command.TSEUnfoldCommand;
import com.ralrotro.editor.complexity.command.TSEUnhideCommand;
import com.ralrotro.editor.export.TSEExportData;
import com.ralrotro.editor.export.TSEImageExport;
import com.ralrotro.editor.export.TSEImageExportSetup;
import com.ralrotro.editor.export.TSEPrintSetup;
import com.ralrotro.editor.export.TSEPrintSetupDialog;
import com.ralrotro.editor.inspector.TSEInspector;
import com.ralrotro.editor.inspector.TSEInspectorWindow;
import com.ralrotro.editor.layout.TSELayoutPropertiesDialog;
import com.ralrotro.editor.overview.TSEOverviewComponent;
import com.ralrotro.editor.state.TSECreateEdgeState;
import com.ralrotro.editor.state.TSECreateNodeState;
import com.ralrotro.editor.state.TSEPanState;
import com.ralrotro.editor.state.TSEPasteState;
import com.ralrotro.editor.ui.TSEDefaultConnectorUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeLabelUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeLabelUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.editorx.ui.TSERoundRectNodeUI;
import com.ralrotro.editorx.ui.TSESVGImageNodeUI;
import com.ralrotro.editorx.ui.TSETextNodeUI;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.layout.TSLayoutServer;
import com.ralrotro.util.command.TSCommand;
import com.ralrotro.util.command.TSGroupCommand;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the editor: a frame holding one graph window on a new graph
 * manager, with a menu bar whose items switch tools, set the look of new
 * nodes and undo or redo commands. Each menu is built by its own method,
 * and each item only hands a new state, UI or command to the graph window.
 */
public class TSEMain {

    /**
     * The frame that shows the graph window.
     */
    protected JFrame frame;

    /**
     * The graph window shown in the frame.
     */
    protected TSEGraphWindow graphWindow;

    /**
     * The menu bar of the frame.
     */
    protected JMenuBar menuBar;

    /**
     * Docks the tool dialogs (inspector, overview) to the edges of the frame.
     */
    protected TSEDockingManager dockingManager;

    /**
     * The inspector dialog, made on first use.
     */
    protected TSEInspectorWindow inspectorWindow;

    /**
     * The overview dialog, made on first use.
     */
    protected TSEDockableDialog overviewDialog;

    /**
     * The print settings, kept between Print Setup and Print.
     */
    protected TSEPrintSetup printSetup = new TSEPrintSetup();

    /**
     * Builds the graph manager, the graph window and the frame with its
     * menus. The frame is not shown yet.
     *
     * @param args The program arguments; the first, if any, names a GMF file.
     */
    public TSEMain(String[] args) {
        TSEGraphManager graphManager = new TSEGraphManager();
        // The first graph added becomes the main display graph.
        graphManager.addGraph();

        graphWindow = new TSEGraphWindow(graphManager, true);
        graphManager.setGraphWindow(graphWindow);
        graphWindow.setCurrentNodeUI(new TSEDefaultNodeUI());
        graphWindow.setCurrentEdgeUI(new TSEDefaultEdgeUI());
        graphWindow.setCurrentPathNodeUI(new TSEDefaultPNodeUI());

        frame = new JFrame("Graph Editor");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(graphWindow, BorderLayout.CENTER);
        dockingManager = new TSEDockingManager(frame.getContentPane());

        menuBar = new JMenuBar();
        buildFileMenu();
        buildEditMenu();
        buildToolsMenu();
        buildNodeLookMenu();
        buildViewMenu();
        buildLayoutMenu();
        buildGraphMenu();
        frame.setJMenuBar(menuBar);
        // Escape, bound by the graph window, cancels what the current state is doing.
        frame.setSize(800, 600);
        if (args != null && args.length > 0) {
            openFile(new File(args[0]));
            // The canvas has no size until the frame is shown: fit again once it has.
            SwingUtilities.invokeLater(() -> graphWindow.fitInWindow(true));
        }
    }

    /**
     * Builds the File menu: opening and saving GMF files, image export of
     * the whole graph or of the visible part, page export, print setup and
     * printing of the graph window.
     */
    protected void buildFileMenu() {
        JMenu menu = new JMenu("File");
        menu.add(newMenuItem("Open...", e -> open()));
        menu.add(newMenuItem("Save As...", e -> saveAs()));
        menu.addSeparator();
        menu.add(newMenuItem("Export Image...", e -> exportImage(false)));
        menu.add(newMenuItem("Export Visible Part...", e -> exportImage(true)));
        menu.add(newMenuItem("Export Pages...", e -> exportPages()));
        menu.add(newMenuItem("Print Setup...", e -> {
            printSetup.setGraphWindow(graphWindow);
            new TSEPrintSetupDialog(frame, "Print Setup", printSetup).setVisible(true);
        }));
        menu.add(newMenuItem("Print...", e -> print()));
        menuBar.add(menu);
    }

    /**
     * Asks for a GMF file and opens it.
     */
    protected void open() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            openFile(chooser.getSelectedFile());
        }
    }

    /**
     * Reads a GMF file into a new graph manager, through the manager's GMF
     * reader, and shows it in the graph window. A file that cannot be read
     * whole is reported, and the graph shown stays.
     *
     * @param file The file to open.
     */
    protected void openFile(File file) {
        TSEGraphManager graphManager = new TSEGraphManager();
        // Expanded nodes read from the file are expanded by the editor's nesting manager.
        TSENestingManager.getManager(graphManager);
        try (Reader in = new BufferedReader(
                 new FileReader(file, StandardCharsets.UTF_8))) {
            ((TSDGMFReader) graphManager.newGMFReader(in)).read(graphManager);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, file + ": " + ex.getMessage());
            return;
        }
        if (graphManager.getMainDisplayGraph() == null) {
            graphManager.addGraph();
        }
        graphWindow.setGraphManager(graphManager);
        // The commands kept for undo and redo work on the graph manager shown before.
        graphWindow.undoList.clear();
        graphWindow.redoList.clear();
        graphWindow.fitInWindow(true);
    }

    /**
     * Asks for a file and writes the graphs of the window's graph manager
     * into it, through the manager's GMF writer.
     */
    protected void saveAs() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        TSEGraphManager graphManager = graphWindow.getGraphManager();
        try (Writer out = new BufferedWriter(
                 new FileWriter(chooser.getSelectedFile(), StandardCharsets.UTF_8))) {
            ((TSEGMFWriter) graphManager.newGMFWriter(out)).write(graphManager);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, ex.getMessage());
        }
    }

    /**
     * Asks for a file and writes the whole graph, or only the part of it
     * that the window shows, into it as a PNG, JPEG or SVG image, chosen by
     * the file's extension. A file of another extension is not made.
     *
     * @param onlyVisible Whether only the part the window shows is written.
     */
    protected void exportImage(boolean onlyVisible) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        String name = file.getName().toLowerCase();
        if (!isImageFileName(file)) {
            return;
        }
        TSEGraphImageEncoder encoder = new TSEGraphImageEncoder(graphWindow);
        // The size of an SVG image of the visible part: the canvas's.
        int width = graphWindow.getCanvas().getWidth();
        int height = graphWindow.getCanvas().getHeight();
        try (OutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".png")) {
                encoder.writePNGFormat(out, onlyVisible, 1, false, false, width, height);
            } else if (name.endsWith(".svg")) {
                encoder.writeSVGFormat(out, onlyVisible, 1, false, false, width, height);
            } else {
                encoder.writeJPEGFormat(out, onlyVisible, 1, false, false, 0.75f, width, height);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, ex.getMessage());
        }
    }

    /**
     * Asks for a file and writes the pages of an image export as images
     * named after it, through {@link #exportPages(File)}. A name of another
     * extension than PNG, JPEG or SVG writes nothing.
     */
    protected void exportPages() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION
                && isImageFileName(chooser.getSelectedFile())) {
            exportPages(chooser.getSelectedFile());
        }
    }

    /**
     * Checks that the file's name ends in an image extension of the
     * exports (PNG, JPEG or SVG), and tells the user so if it does not.
     *
     * @param file The file an export is to write.
     * @return Whether the name ends in .png, .jpg, .jpeg or .svg.
     */
    protected boolean isImageFileName(File file) {
        if (file.getName().toLowerCase().matches(".*\\.(png|jpe?g|svg)")) {
            return true;
        }
        JOptionPane.showMessageDialog(frame, "Use a file name ending in .png, .jpg or .svg.");
        return false;
    }

    /**
     * Writes the pages of an image export with the page settings chosen in
     * Print Setup (range, scale, page columns and rows, caption, border,
     * crop marks, page numbers, grid and background) as images named after
     * the given file with the page number (graph-1.png, graph-2.png, ...),
     * in the format of its extension.
     *
     * @param file The file the page images are named after.
     */
    protected void exportPages(File file) {
        String path = file.getPath();
        int dot = path.lastIndexOf('.');
        String base = dot < 0 ? path : path.substring(0, dot);
        String extension = dot < 0 ? ".png" : path.substring(dot).toLowerCase();
        TSEImageExportSetup setup = new TSEImageExportSetup();
        setup.setGraphWindow(graphWindow);
        setup.setExportRange(printSetup.getExportRange());
        setup.setExportScale(printSetup.getExportScale());
        setup.setPageColumns(printSetup.getPageColumns());
        setup.setPageRows(printSetup.getPageRows());
        setup.setCaptionExported(printSetup.isCaptionExported());
        setup.setCaption(printSetup.getCaption());
        setup.setCaptionFont(printSetup.getCaptionFont());
        setup.setCaptionPosition(printSetup.getCaptionPosition());
        setup.setBorderExported(printSetup.isBorderExported());
        setup.setBorderColor(printSetup.getBorderColor());
        setup.setCropMarkExported(printSetup.isCropMarkExported());
        setup.setPageNumberExported(printSetup.isPageNumberExported());
        setup.setGridExported(printSetup.isGridExported());
        setup.setBackgroundExported(printSetup.isBackgroundExported());
        TSEImageExport export = new TSEImageExport(setup);
        int pages = setup.getPageColumns() * setup.getPageRows();
        try {
            for (int i = 0; i < pages; i++) {
                try (OutputStream out = new FileOutputStream(base + "-" + (i + 1) + extension)) {
                    if (extension.equals(".jpg") || extension.equals(".jpeg")) {
                        export.writeJPEGFormat(out, i);
                    } else if (extension.equals(".svg")) {
                        export.writeSVGFormat(out, i);
                    } else {
                        export.writePNGFormat(out, i);
                    }
                }
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame, ex.getMessage());
        }
    }

    /**
     * Prints the pages of the print settings on the printer chosen in the
     * print dialog. With no printer, it asks for a file and prints the pages
     * into it through {@link #printToFile(File)}.
     */
    protected void print() {
        if (PrinterJob.lookupPrintServices().length == 0) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                printToFile(chooser.getSelectedFile());
            }
            return;
        }
        PrinterJob job = newPrinterJob();
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(frame, ex.getMessage());
            }
        }
    }

    /**
     * Prints the pages of the print settings into the given file as
     * PostScript, through the JDK's PostScript stream print service: the
     * stand-in for a printer on a machine without one.
     *
     * @param file The file to print into.
     */
    protected void printToFile(File file) {
        PrinterJob job = newPrinterJob();
        try (OutputStream out = new FileOutputStream(file)) {
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
            job.print();
        } catch (IOException | PrinterException ex) {
            JOptionPane.showMessageDialog(frame, ex.getMessage());
        }
    }

    /**
     * Returns a printer job for the pages of the print settings: the job
     * draws each page through a TSEExportData.
     *
     * @return The new printer job.
     */
    protected PrinterJob newPrinterJob() {
        printSetup.setGraphWindow(graphWindow);
        TSEExportData exportData = new TSEExportData(printSetup);
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable((g, pageFormat, pageIndex) -> exportData.renderGraphics(g, pageIndex)
            ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE, printSetup.getPageFormat());
        return job;
    }

    /**
     * Builds the Edit menu: undo and redo of the window's commands.
     */
    protected void buildEditMenu() {
        JMenu menu = new JMenu("Edit");
        menu.add(newMenuItem("Undo", e -> graphWindow.undo()));
        menu.add(newMenuItem("Redo", e -> graphWindow.redo()));
        addEditingItems(menu);
        menuBar.add(menu);
    }

    /**
     * Adds to the Edit menu the editing of the selection: delete, cut, copy,
     * paste (a click places the clipboard), duplicate, clear all, and adding
     * a label, a connector or a child graph to the selected node or edge.
     * An item with nothing to act on sends no command.
     *
     * @param menu The Edit menu.
     */
    protected void addEditingItems(JMenu menu) {
        menu.addSeparator();
        menu.add(newMenuItem("Delete", e -> {
            if (graphWindow.getGraphManager().hasSelected(true)) {
                graphWindow.transmit(newDeleteSelectionCommand());
            }
        }));
        menu.add(newMenuItem("Cut", e -> {
            if (graphWindow.getGraphManager().hasSelected(true)) {
                copySelection();
                graphWindow.transmit(newDeleteSelectionCommand());
            }
        }));
        menu.add(newMenuItem("Copy", e -> copySelection()));
        menu.add(newMenuItem("Paste",
            e -> graphWindow.switchState(new TSEPasteState())));
        menu.add(newMenuItem("Duplicate", e -> {
            if (graphWindow.getGraphManager().hasSelected(true)) {
                graphWindow.transmit(new TSEDuplicateCommand(graphWindow.getGraphManager()));
            }
        }));
        menu.add(newMenuItem("Clear All", e -> graphWindow.transmit(
            new TSEClearAllCommand(graphWindow))));
        menu.addSeparator();
        menu.add(newMenuItem("Add Node Label", e -> {
            TSENode node = selectedNode();
            if (node != null) {
                graphWindow.transmit(new TSEAddNodeLabelCommand(node, "bottom", 2,
                    "Label", new TSEDefaultNodeLabelUI()));
            }
        }));
        menu.add(newMenuItem("Add Edge Label", e -> {
            List edges = graphWindow.getGraphManager().selectedEdges(true);
            if (!edges.isEmpty()) {
                TSEEdge edge = (TSEEdge) edges.get(0);
                graphWindow.transmit(new TSEAddEdgeLabelCommand(edge,
                    edge.getBounds().getCenterX(), edge.getBounds().getCenterY(), "Label",
                    new TSEDefaultEdgeLabelUI()));
            }
        }));
        menu.add(newMenuItem("Add Connector", e -> {
            TSENode node = selectedNode();
            if (node != null) {
                // all round the node, 30 degrees on from its last connector
                graphWindow.transmit(new TSEAddConnectorCommand(node, -180, 180, 30, 0,
                    new TSEDefaultConnectorUI()));
            }
        }));
        menu.add(newMenuItem("Add Child Graph", e -> {
            List edges = graphWindow.getGraphManager().selectedEdges(true);
            TSGraphMember member = (selectedNode() != null) ? selectedNode()
                : (edges.isEmpty() ? null : (TSGraphMember) edges.get(0));
            if (member != null && member.getChildGraph() == null) {
                graphWindow.transmit(new TSEAddChildGraphCommand(member));
            }
        }));
    }

    /**
     * Returns the first selected node, or null.
     *
     * @return A selected node.
     */
    protected TSENode selectedNode() {
        List nodes = graphWindow.getGraphManager().selectedNodes();
        return nodes.isEmpty() ? null : (TSENode) nodes.get(0);
    }

    /**
     * Copies the selected nodes, edges and labels to the window's clipboard.
     */
    protected void copySelection() {
        TSEGraphManager manager = graphWindow.getGraphManager();
        graphWindow.getCutCopyPasteControl().copy(manager, manager.selectedNodes(),
            manager.selectedEdges(true), manager.selectedNodeLabels(), manager.selectedEdgeLabels(true));
    }

    /**
     * Builds one command that deletes the selection: the labels, bends and
     * connectors first, then the edges, then the nodes (those nested in a
     * deleted node go with it).
     *
     * @return The delete command.
     */
    protected TSCommand newDeleteSelectionCommand() {
        TSEGraphManager manager = graphWindow.getGraphManager();
        TSGroupCommand group = new TSGroupCommand();
        List nodes = manager.selectedNodes();
        for (Object o : manager.selectedNodeLabels()) {
            group.add(new TSEDeleteNodeLabelCommand((TSENodeLabel) o));
        }
        for (Object o : manager.selectedEdgeLabels(true)) {
            group.add(new TSEDeleteEdgeLabelCommand((TSEEdgeLabel) o));
        }
        for (Object o : manager.selectedPathNodes(true)) {
            group.add(new TSEDeletePNodeCommand((TSEPNode) o));
        }
        for (Object o : manager.selectedConnectors()) {
            group.add(new TSEDeleteConnectorCommand((TSEConnector) o));
        }
        for (Object o : manager.selectedEdges(true)) {
            group.add(new TSEDeleteEdgeCommand((TSEEdge) o));
        }
        for (Object o : nodes) {
            TSGraphMember parent = ((TSENode) o).getOwnerGraph().getParent();
            while (parent != null && !nodes.contains(parent)) {
                parent = parent.getOwnerGraph().getParent();
            }
            if (parent == null) {
                group.add(new TSEDeleteNodeCommand((TSENode) o));
            }
        }
        return group;
    }

    /**
     * Builds the Tools menu: each item switches the window to a new state.
     */
    protected void buildToolsMenu() {
        JMenu menu = new JMenu("Tools");
        menu.add(newMenuItem("Select",
            e -> graphWindow.switchState(graphWindow.getDefaultState())));
        menu.add(newMenuItem("Create Node",
            e -> graphWindow.switchState(new TSECreateNodeState())));
        menu.add(newMenuItem("Create Edge",
            e -> graphWindow.switchState(new TSECreateEdgeState())));
        menu.add(newMenuItem("Pan",
            e -> graphWindow.switchState(new TSEPanState())));
        menuBar.add(menu);
    }

    /**
     * Builds the Node Look menu: each item sets the UI that new nodes get.
     */
    protected void buildNodeLookMenu() {
        JMenu menu = new JMenu("Node Look");
        menu.add(newMenuItem("Rectangle",
            e -> graphWindow.setCurrentNodeUI(new TSEDefaultNodeUI())));
        menu.add(newMenuItem("Rounded Rectangle",
            e -> graphWindow.setCurrentNodeUI(new TSERoundRectNodeUI())));
        menu.add(newMenuItem("Text",
            e -> graphWindow.setCurrentNodeUI(new TSETextNodeUI())));
        menu.add(newMenuItem("SVG Image",
            e -> graphWindow.setCurrentNodeUI(new TSESVGImageNodeUI())));
        menuBar.add(menu);
    }

    /**
     * Builds the View menu: the tool dialogs, docked through the docking
     * manager when dragged to an edge of the frame, and the grid, drawn
     * under the graph, that the points of the tools snap to.
     */
    protected void buildViewMenu() {
        JMenu menu = new JMenu("View");
        menu.add(newMenuItem("Inspector", e -> showInspector()));
        menu.add(newMenuItem("Overview", e -> showOverview()));
        JCheckBoxMenuItem grid = new JCheckBoxMenuItem("Grid");
        grid.addActionListener(e -> graphWindow.setGrid(grid.isSelected() ? new TSEGrid() : null));
        menu.add(grid);
        menuBar.add(menu);
    }

    /**
     * Builds the Layout menu: each layout style and its incremental form,
     * edge routing, random placement and label layout, each handed to the
     * window as a layout command; the layout properties and constraints
     * dialogs. "Pure Java Layout" switches between the glt and the java
     * property sets (and their tabs).
     */
    protected void buildLayoutMenu() {
        JMenu menu = new JMenu("Layout");
        TSLayoutServer gltServer = new TSLayoutServer("ELK", false);
        TSLayoutServer javaServer = new TSLayoutServer("ELK", true);
        JCheckBoxMenuItem pureJava = new JCheckBoxMenuItem("Pure Java Layout");
        Supplier<TSLayoutServer> server =
            () -> pureJava.isSelected() ? javaServer : gltServer;
        String[][] items = {
            {"Hierarchical", "hierarchical"}, {"Hierarchical (Incremental)", "hierarchical.incremental"},
            {"Orthogonal", "orthogonal"}, {"Orthogonal (Incremental)", "orthogonal.incremental"},
            {"Symmetric", "symmetric"}, {"Symmetric (Incremental)", "symmetric.incremental"},
            {"Tree", "tree"}, {"Tree (Incremental)", "tree.incremental"},
            {"Grid", "grid"}, {"Grid (Incremental)", "grid.incremental"},
            {"Route Edges", "route.edges"}, {"Random", "random"},
            {"Label Layout", "all.label"}, {"Node Label Layout", "node.label"}, {"Edge Label Layout", "edge.label"}};
        for (String[] item : items) {
            menu.add(newMenuItem(item[0], e -> graphWindow.transmit(
                new TSELayoutCommand(graphWindow, item[1], server.get()))));
        }
        menu.addSeparator();
        menu.add(newMenuItem("Layout Properties...", e -> new TSELayoutPropertiesDialog(
            frame, "Layout Properties", graphWindow, server.get()).setVisible(true)));
        menu.add(newMenuItem("Constraints...", e -> (server.get().isPureJavaLayout()
            ? new com.ralrotro.editor.layout.java.TSELayoutConstraintsDialog(frame, "Constraints", graphWindow, server.get())
            : new com.ralrotro.editor.layout.glt.TSELayoutConstraintsDialog(frame, "Constraints", graphWindow, server.get()))
            .setVisible(true)));
        menu.add(pureJava);
        menuBar.add(menu);
    }

    /**
     * Builds the Graph menu: expand and collapse of the selected nodes,
     * viewing the selected node's child graph, the parent graph or the root
     * graph, hiding the selection and showing all hidden objects, folding the
     * selected nodes and unfolding the selected folder nodes. An item with
     * nothing to act on sends no command.
     */
    protected void buildGraphMenu() {
        JMenu menu = new JMenu("Graph");
        menu.add(newMenuItem("Expand", e -> graphWindow.transmit(
            new TSEExpandCommand(graphWindow.getGraph(), true))));
        menu.add(newMenuItem("Collapse", e -> {
            if (graphWindow.getGraphManager().selectedNodes().stream()
                    .anyMatch(node -> ((TSENode) node).isExpanded())) {
                graphWindow.transmit(new TSECollapseCommand(graphWindow.getGraph(), true));
            }
        }));
        menu.addSeparator();
        menu.add(newMenuItem("View Child Graph", e -> {
            TSENode node = selectedNode();
            if (node != null && node.getChildGraph() != null) {
                graphWindow.transmit(new TSEViewChildGraphCommand(graphWindow, node));
            }
        }));
        menu.add(newMenuItem("View Parent Graph", e -> {
            if (graphWindow.getGraph().getParent() != null) {
                graphWindow.transmit(new TSEViewParentGraphCommand(graphWindow,
                    graphWindow.getGraph()));
            }
        }));
        menu.add(newMenuItem("View Root Graph", e -> graphWindow.transmit(
            new TSEViewRootGraphCommand(graphWindow, graphWindow.getGraph()))));
        menu.addSeparator();
        menu.add(newMenuItem("Hide", e -> {
            if (graphWindow.getGraphManager().hasSelectedNodes()
                    || graphWindow.getGraphManager().hasSelectedEdges(false)) {
                graphWindow.transmit(new TSEHideCommand(graphWindow.getGraph(), true));
            }
        }));
        menu.add(newMenuItem("Unhide All", e -> {
            TSCommand unhide = new TSEUnhideCommand(graphWindow.getGraph(), true);
            if (!unhide.getAffectedObjects().isEmpty()) {
                graphWindow.transmit(unhide);
            }
        }));
        menu.addSeparator();
        menu.add(newMenuItem("Fold", e -> {
            if (graphWindow.getGraph().hasSelectedNodes()) {
                graphWindow.transmit(new TSEFoldCommand(graphWindow.getGraph(), false));
            }
        }));
        menu.add(newMenuItem("Unfold", e -> {
            if (graphWindow.getGraphManager().selectedNodes().stream()
                    .anyMatch(node -> ((TSENode) node).isFolderNode())) {
                graphWindow.transmit(new TSEUnfoldCommand(graphWindow.getGraph(), true));
            }
        }));
        menuBar.add(menu);
    }

    /**
     * Shows the inspector dialog, made on first use with an active
     * inspector for the graph window.
     */
    protected void showInspector() {
        if (inspectorWindow == null) {
            TSEInspector inspector = new TSEInspector(graphWindow);
            inspector.setActive(true);
            inspectorWindow = new TSEInspectorWindow(frame, "Inspector", inspector);
            inspectorWindow.addComponentListener(dockingManager);
        }
        inspectorWindow.setVisible(true);
    }

    /**
     * Shows the overview dialog, made on first use with an overview of the
     * graph window.
     */
    protected void showOverview() {
        if (overviewDialog == null) {
            overviewDialog = new TSEDockableDialog(frame, "Overview");
            overviewDialog.getContentPane().add(new TSEOverviewComponent(graphWindow));
            overviewDialog.setSize(240, 200);
            overviewDialog.addComponentListener(dockingManager);
        }
        overviewDialog.setVisible(true);
    }

    /**
     * Makes a menu item that runs the given action.
     *
     * @param name   The text of the item.
     * @param action What the item does.
     * @return The new menu item.
     */
    protected JMenuItem newMenuItem(String name, ActionListener action) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(action);
        return item;
    }

    /**
     * Returns the frame.
     *
     * @return The frame that shows the graph window.
     */
    public JFrame getFrame() {
        return frame;
    }

    /**
     * Returns the graph window.
     *
     * @return The graph window shown in the frame.
     */
    public TSEGraphWindow getGraphWindow() {
        return graphWindow;
    }

    /**
     * Returns the menu bar.
     *
     * @return The menu bar of the frame.
     */
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    /**
     * Starts the editor.
     *
     * @param args The first argument, if any, names a GMF file to open.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new TSEMain(args).getFrame().setVisible(true));
    }
}
