package com.ralrotro.editor.complexity;

import com.ralrotro.complexity.TSExpandedNodeExtension;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;

import java.io.IOException;
import java.io.Writer;

/**
 * The editor extension for an expanded node (to keep track of the node's
 * resizability).
 */
public class TSEExpandedNodeExtension
    extends TSExpandedNodeExtension {

    /**
     * Caches the resizability of the expanded node before it was expanded
     * (in order to be able to restore it to the same state when re-collapsed).
     */
    int preExpandResizability;
    
    /**
     * Default constructor.  Builds an expanded node extension which is owned
     * by a subject node and belongs to a particular graph manager.
     *
     * @param aSubjectNode  the node for which this extension is built
     * @param aGraphManager  the extension's graph manager
     */
    public TSEExpandedNodeExtension(TSENode aSubjectNode,
                                    TSEGraphManager aGraphManager) {
        super(aSubjectNode, aGraphManager);
        // A null subject leaves the cached resizability at its default of 0.
        if (aSubjectNode != null) {
            preExpandResizability = aSubjectNode.getResizability();
        }
    }
    
    /** 
     * This method initializes default values for attributes of this extension.
     * This is needed when objects are being re-used.
     */
    public void init() {
        super.init();
        // Reset to 0 so a reused extension carries no value from its previous subject.
        preExpandResizability = 0;
    }
    
    /**
     * Returns the Resizability of the expanded node before it was expanded.
     *
     * @return the resizability
     */
    public int getPreExpandResizability() {
        return preExpandResizability;
    }
    
    /**
     * Sets the Resizability of the expanded node before it was expanded.
     *
     * @param aResizability the resizability
     * @return the new resizability.
     */
    public int setPreExpandResizability(int aResizability) {
        preExpandResizability = aResizability;
        return preExpandResizability;
    }
    
    
    /**
     * Exchanges the contents of the expanded node, restoring or saving its
     * resizability around the exchange.
     *
     * @param flipFlag the switch which if set to true will cause the nesting
     *          status of the two nodes to be exchanged
     *
     */
    public void exchangeContents(boolean flipFlag) {
        // The node is fetched once before the exchange, and that same reference is used on both
        // sides of it.
        TSENode nestedNode = (TSENode)getExpandedNode();
        
        // With flipFlag, resizability is zeroed for the exchange and afterwards restored from the
        // cache. Without it, the current value is cached and replaced with 1 | 2, which is 3.
        if (nestedNode != null && flipFlag) {
            nestedNode.setResizability(0);
        }
        
        super.exchangeContents(flipFlag);
        
        if (nestedNode != null) {
            if (flipFlag) {
                nestedNode.setResizability(preExpandResizability);
            } else {
                preExpandResizability = nestedNode.getResizability();
                nestedNode.setResizability(1 | 2);
            }
        }
    }
    
    //
    // Miscellaneous
    //
    
    /**
     * Copies the given extension, including its pre-expand resizability.
     *
     * @param extensionObject  the extension to copy from
     */
    public void copy(Object extensionObject) {
        super.copy(extensionObject);
        // super.copy runs first. The argument must be a TSEExpandedNodeExtension, or the cast
        // throws ClassCastException.
        setPreExpandResizability(((TSEExpandedNodeExtension)extensionObject).getPreExpandResizability());
    } // copy
    
    /**
     * For internal purposes.
     */
    public void write(Writer os) throws IOException {
        super.write(os);
        // Appended as one line after the base class fields.
        os.write("preExpandResize: " + preExpandResizability + "\n");
    }
} // TSEExpandedNodeExtension class definition
