/*
 * Checks each way a graph leaves the editor: encoded PNG, JPEG and SVG images, page-split image
 * export, the print setup dialog, printing to a PostScript stream, and drawing of SVG picture
 * nodes. Each test starts from a 400×300 window holding two nodes 1000 units apart, joined by an
 * edge and fitted into view. Output goes either to in-memory streams or to a per-test temporary
 * directory. It is then read back with ImageIO, an XML parser or as plain text to check sizes,
 * page counts and pixel colours.
 */
package com.ralrotro.editor.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphImageEncoder;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSEMain;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.editorx.ui.TSESVGImageNodeUI;
import com.ralrotro.util.TSProperty;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Image export, page export, the print setup dialog, printing and SVG
 * picture nodes, on a window holding two nodes joined by an edge.
 */
class ExportTest
{
    /**
     * JUnit supplies a fresh temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    TSEGraphWindow window;
    TSENode left;
    TSENode right;

    @BeforeEach
    void twoNodeGraph()
    {
        TSEGraphManager manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        // The window gets a fixed size before fitInWindow runs, so the fit works against a known
        // viewport.
        window.setSize(400, 300);
        left = addNode(0, 0, new TSEDefaultNodeUI());
        // 1000 units apart: wider than two imageable page widths (468 points)
        right = addNode(1000, 0, new TSEDefaultNodeUI());
        window.transmit(new TSEAddEdgeCommand(window.getGraph(), left, right, new TSEDefaultEdgeUI(), false));
        window.fitInWindow(true);
    }

    TSENode addNode(double x, double y, TSENodeUI ui)
    {
        TSEAddNodeCommand command = new TSEAddNodeCommand(window.getGraph(), x, y, ui, false);
        window.transmit(command);
        return (TSENode) command.getNode();
    }

    /**
     * Decodes the bytes with whatever ImageIO reader recognises them; ImageIO.read returns null
     * when none does.
     */
    static BufferedImage read(ByteArrayOutputStream out) throws Exception
    {
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Counts the pixels whose RGB value, with alpha masked off, equals rgb. rgb must therefore be
     * a 24-bit value: 0x00ff00 matches pure green at any alpha, while a value with alpha bits set
     * never matches.
     */
    static int count(BufferedImage image, int rgb)
    {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
        {
            for (int y = 0; y < image.getHeight(); y++)
            {
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    void graphIsWrittenAsPngJpegAndSvgOfTheGivenSize() throws Exception
    {
        TSEGraphImageEncoder encoder = new TSEGraphImageEncoder(window);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the trailing width and height, 300 by 120, are checked against the decoded image;
        // the other arguments are the same for all three formats.
        encoder.writePNGFormat(png, false, 3, false, false, 300, 120);
        BufferedImage image = read(png);
        assertEquals(300, image.getWidth());
        assertEquals(120, image.getHeight());
        // The top-left pixel is taken as the background colour; if fewer than all 36000 pixels
        // carry it, something was drawn.
        assertTrue(count(image, image.getRGB(0, 0) & 0xffffff) < 300 * 120, "the graph is drawn");

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG is lossy, so only the image size is compared, not the pixel colours.
        encoder.writeJPEGFormat(jpeg, false, 3, false, false, 0.5f, 300, 120);
        image = read(jpeg);
        assertEquals(300, image.getWidth());
        assertEquals(120, image.getHeight());

        ByteArrayOutputStream svg = new ByteArrayOutputStream();
        encoder.writeSVGFormat(svg, false, 3, false, false, 300, 120);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // With external DTD loading turned off, the parser reads the SVG without fetching any
        // DOCTYPE it declares.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element root = factory.newDocumentBuilder()
            .parse(new ByteArrayInputStream(svg.toByteArray())).getDocumentElement();
        assertEquals("svg", root.getTagName());
        // The attributes are compared as exact strings, so a width written as "300.0" would fail.
        assertEquals("300", root.getAttribute("width"));
        assertEquals("120", root.getAttribute("height"));
    }

    @Test
    void twoByTwoPageExportWritesFourPageImages() throws Exception
    {
        // Two columns by two rows gives four pages, indexed 0 to 3.
        TSEImageExportSetup setup = new TSEImageExportSetup();
        setup.setGraphWindow(window);
        setup.setPageColumns(2);
        setup.setPageRows(2);
        TSEImageExport export = new TSEImageExport(setup);

        for (int page = 0; page < 4; page++)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The write returns true for a page that exists, and each page image must match the
            // setup's size, truncated to int.
            assertTrue(export.writeJPEGFormat(out, page));
            BufferedImage image = read(out);
            assertEquals((int) setup.getWidth(), image.getWidth());
            assertEquals((int) setup.getHeight(), image.getHeight());
        }
        // Index 4 is one past the last page, so the write reports false.
        assertFalse(export.writePNGFormat(new ByteArrayOutputStream(), 4));
    }

    @Test
    void pageCountsFollowTheRangeWhenNotScaledByPages() throws Exception
    {
        TSEImageExportSetup setup = new TSEImageExportSetup();
        setup.setGraphWindow(window);
        setup.setExportScale(5);
        // about 1060 units wide at actual size: three columns, one row
        TSEImageExport export = new TSEImageExport(setup);
        // With three columns in one row, index 2 is the last page, so index 3 is refused.
        assertTrue(export.writePNGFormat(new ByteArrayOutputStream(), 2));
        assertFalse(export.writePNGFormat(new ByteArrayOutputStream(), 3));

        // only the left node selected: one page
        window.deselectAll(false);
        left.setSelected(true);
        setup.setExportRange(3);
        // The export is built again from the changed setup before its pages are checked.
        export = new TSEImageExport(setup);
        assertTrue(export.writePNGFormat(new ByteArrayOutputStream(), 0));
        assertFalse(export.writePNGFormat(new ByteArrayOutputStream(), 1));
    }

    @Test
    void printSetupDialogCancelKeepsTheSetupAndSetDefaultResetsIt()
    {
        TSEPrintSetup setup = new TSEPrintSetup();
        setup.setGraphWindow(window);
        setup.setExportRange(2);
        setup.setBorderExported(true);

        // The dialog has no owner frame; its buttons are pressed with doClick instead of through a
        // visible window.
        TSEPrintSetupDialog dialog = new TSEPrintSetupDialog((Frame) null, "Print Setup", setup);
        dialog.currentSelectionButton.doClick();
        dialog.printBorderCheckBox.doClick();
        dialog.setDefaultButton.doClick();
        dialog.cancelButton.doClick();
        // Cancel after several edits, set-default among them, must leave the setup as it was:
        // range 2 and border exported.
        assertFalse(dialog.getReturnValue());
        assertEquals(2, setup.getExportRange());
        assertTrue(setup.isBorderExported());

        // A second dialog on the same setup: set-default followed by OK writes the defaults, range
        // 1 and no border, while the graph window reference is kept.
        dialog = new TSEPrintSetupDialog((Frame) null, "Print Setup", setup);
        dialog.setDefaultButton.doClick();
        dialog.okButton.doClick();
        assertTrue(dialog.getReturnValue());
        assertEquals(1, setup.getExportRange());
        assertFalse(setup.isBorderExported());
        assertEquals(window, setup.getGraphWindow());
    }

    @Test
    void printingToAPostScriptStreamWritesEveryPage() throws Exception
    {
        TSEPrintSetup setup = new TSEPrintSetup();
        setup.setGraphWindow(window);
        setup.setPageColumns(2);
        setup.setPageRows(2);
        TSEExportData exportData = new TSEExportData(setup);

        Path file = dir.resolve("graph.ps");
        try (FileOutputStream out = new FileOutputStream(file.toFile()))
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Takes the first stream print service able to write PostScript and binds it to out;
            // an empty lookup result would throw on index 0.
            job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0]
                .getPrintService(out));
            // Each page index goes to renderGraphics. Once it returns false the printable reports
            // NO_SUCH_PAGE and the job stops, which for a 2×2 setup happens at index 4.
            job.setPrintable((g, pageFormat, pageIndex) -> exportData.renderGraphics(g, pageIndex)
                ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE, setup.getPageFormat());
            job.print();
        }
        String postScript = Files.readString(file);
        assertTrue(postScript.startsWith("%!PS"));
        // Splitting on the page marker yields one more piece than there are markers, hence the
        // minus one; four pages are expected.
        assertEquals(4, postScript.split("%%Page: ").length - 1);
    }

    @Test
    void exportPagesTakesThePageSettingsOfPrintSetup()
    {
        Path file = dir.resolve("pages.png");
        // an anonymous subclass reaches TSEMain's protected print setup and methods
        new TSEMain(new String[0])
        {
            {
                // The instance initialiser runs after TSEMain's constructor has finished, so the
                // test window replaces the one TSEMain set up before anything is exported.
                graphWindow = window;
                printSetup.setPageColumns(2);
                exportPages(file.toFile());
            }
        };
        // Page files take the given name with a -number suffix before the extension; two columns
        // are expected to produce a -2 file but no -3 file.
        assertTrue(Files.exists(dir.resolve("pages-2.png")));
        assertFalse(Files.exists(dir.resolve("pages-3.png")));
    }

    @Test
    void printToFileWritesThePagesOfPrintSetupAsPostScript() throws Exception
    {
        Path file = dir.resolve("pages.ps");
        new TSEMain(new String[0])
        {
            {
                graphWindow = window;
                printSetup.setPageColumns(2);
                printToFile(file.toFile());
            }
        };
        String postScript = Files.readString(file);
        assertTrue(postScript.startsWith("%!PS"));
        // Two columns with the default rows print as two pages.
        assertEquals(2, postScript.split("%%Page: ").length - 1);
    }

    @Test
    void svgPictureNodeDrawsItsPictureOrTheCrossedBox() throws Exception
    {
        Path picture = dir.resolve("picture.svg");
        // The picture is a 40×20 SVG filled entirely with pure green, so any green pixel in the
        // render comes from it.
        Files.writeString(picture, "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'>"
            + "<rect width='40' height='20' fill='#00ff00'/></svg>");
        TSESVGImageNodeUI template = new TSESVGImageNodeUI();
        // The template's IMAGE property points at the file path, and the node added next is drawn
        // with this UI.
        template.setProperty(new TSProperty(TSESVGImageNodeUI.IMAGE, picture.toString()));
        // At x = 500 the picture node sits between the two nodes already in the graph.
        TSENode node = addNode(500, 0, template);
        window.deselectAll(false);
        TSEGraphImageEncoder encoder = new TSEGraphImageEncoder(window);

        BufferedImage image = encoder.getBufferedGraphImage();
        // The first render must show the green picture and no pure red anywhere.
        assertTrue(count(image, 0x00ff00) > 0, "the picture is drawn");
        assertEquals(0, count(image, 0xff0000));

        // a picture that cannot be loaded clears the image: the red crossed box is drawn
        ((TSESVGImageNodeUI) node.getUI()).setProperty(
            new TSProperty(TSESVGImageNodeUI.IMAGE, dir.resolve("missing.svg").toString()));
        // After the property is changed to a file that does not exist, the render must contain no
        // green and some red.
        image = encoder.getBufferedGraphImage();
        assertEquals(0, count(image, 0x00ff00));
        assertTrue(count(image, 0xff0000) > 0, "the crossed box is drawn");
    }
}
