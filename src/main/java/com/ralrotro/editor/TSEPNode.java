package com.ralrotro.editor;

import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.inspector.TSEInspectable;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.editor.ui.TSEPNodeUI;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.util.TSSize;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/** 
 * The class that models a point of a path.
 */
public class TSEPNode
extends TSPNode
implements TSESolidObject, TSEInspectable
{

	/** 
	 * Stores an instance of TSEInspectorPropertyID for the x value.
	 */
	public static TSEInspectorPropertyID X_CENTER_ID =
		new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("X_Center"),
		TSEPNode.doubleClass == null ? (TSEPNode.doubleClass = classForName("java.lang.Double")) : TSEPNode.doubleClass);

	/** 
	 * Stores an instance of TSEInspectorPropertyID for the y value.
	 */
	public static TSEInspectorPropertyID Y_CENTER_ID =
		new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely("Y_Center"),
		TSEPNode.doubleClass == null ? (TSEPNode.doubleClass = classForName("java.lang.Double")) : TSEPNode.doubleClass);

	/**
	 * This is default constructor
	 */
	protected TSEPNode()
	{
		this(null);
	}

	/** 
	 * This is the default constructor.
	 */
	protected TSEPNode(TSGraphObject owner)
	{
		super();
		// setUI ignores anything that is not a TSEPNodeUI, so an override of newPNodeUI must
		// return one or ui stays null.
		setUI(newPNodeUI());
		uiWidth = getDefaultUIWidth();
		uiHeight = getDefaultUIHeight();
		// The owner is set last, after the UI and the default 5 x 5 size.
		setOwner(owner);
	}

	/** 
	 * This method creates a node UI for initialization.
	 * 
	 * @return        Default node UI
	 */
	protected TSEPNodeUI newPNodeUI()
	{
		return new TSEDefaultPNodeUI();
	}

	/** 
	 * Get the UI for this object.
	 */
	public TSEObjectUI getUI()
	{
		return ui;
	}

	/** 
	 * Get the UI for this PNode object.
	 */
	public TSEPNodeUI getPNodeUI()
	{
		return ui;
	}

	/** 
	 * Set UI for this object.
	 */
	public void setUI(TSEObjectUI ui)
	{
		// A null UI or one of another type is ignored, and the current UI is kept.
		if (ui instanceof TSEPNodeUI)
		{
			this.ui = (TSEPNodeUI) ui;
			// The UI gets a back-reference to this path node.
			this.ui.setOwner(this);
		}
	}

	/** 
	 * Called by the Edge when this Edge is added to the Graph.
	 * 
	 * @param owner The edge this path node belongs to.
	 */
	public void onInsert(TSGraphObject owner)
	{
		// The base insert runs first, so the UI sees the node already attached.
		super.onInsert(owner);
		if (getUI() != null)
		{
			getUI().onOwnerInserted();
		}
	}

	/** 
	 * Called by the Edge when this Edge is removed from the Graph.
	 * 
	 * @param owner The edge this path node belonged to.
	 */
	public void onRemove(TSGraphObject owner)
	{
		// Deselection must come first: it needs the owner edge and its graph to update
		// selectedPathNodeList. If the node is selected and either is missing, it throws.
		setSelected(false);
		if (getUI() != null)
		{
			getUI().onOwnerRemoved();
		}
		super.onRemove(owner);
	}

	/** 
	 * Called by the edge when this edge is permanently removed from the graph.
	 * 
	 * @param owner The edge this path node belonged to.
	 */
	public void onDiscard(TSGraphObject owner)
	{
		if (getUI() != null)
		{
			getUI().onOwnerDiscarded();
		}
		super.onDiscard(owner);
	}

	/** 
	 * Returns whether this path node is selected or not.
	 * 
	 * @return 
	 *        True if selected, false otherwise.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/** 
	 * Sets whether this path node is selected or not.
	 * 
	 * @param select
	 *        The selection state.
	 */
	public void setSelected(boolean select)
	{
		// Keeps the selected flag and the graph's selectedPathNodeList in step. Selecting needs
		// the node to be viewable, while deselecting always proceeds.
		if (select != selected)
		{
			if (!select || isViewable())
			{
				TSEEdge parentEdge = (TSEEdge) getOwner();
				// The owner must be a TSEEdge owned by a TSEGraph. Both are checked before any
				// state changes, so a throw leaves the node untouched.
				if (parentEdge == null)
				{
					throw new IllegalStateException("object has no owner");
				}
				TSEGraph parentGraph = (TSEGraph) parentEdge.getOwner();
				if (parentGraph == null)
				{
					throw new IllegalStateException("owner edge has no owner");
				}
				if (select)
				{
					selected = true;
					parentGraph.selectedPathNodeList.add(this);
				}
				else
				{
					selected = false;
					parentGraph.selectedPathNodeList.remove(this);
				}
			}
		}
	}

	/** 
	 * Sets whether this object has been dragged or not by the user.
	 * 
	 * @param dragged
	 *        The dragged state.
	 */
	public void setDragged(boolean dragged)
	{
		this.dragged = dragged;
	}

	/** 
	 * Returns whether this object has been dragged or not by the user.
	 * 
	 * @return        The dragged state.
	 */
	public boolean isDragged()
	{
		return dragged;
	}

	/**
	 * Copies the properties of the given object into this path node.
	 * 
	 * @param newObject  The object to copy properties from.
	 */
	public void copy(Object newObject)
	{
		super.copy(newObject);
		// The source UI is cloned so the two path nodes never share one UI. newObject must be a
		// TSEPNode with a UI.
		setUI((TSEPNodeUI) ((TSEPNode) newObject).getUI().clone());
		// A copy starts outside any graph's selection list, so its flags are reset.
		selected = false;
		dragged = false;
	}

	/** 
	 * Internal method to write object properties.
	 * 
	 * @param t        The table to obtain the object's index from.
	 * @param writer   The writer to write the object's properties.
	 */
	public void internalWrite(TSGraphObjectTable t, Writer writer) throws IOException
	{
		super.internalWrite(t, writer);
		// The braces frame the block that TSEOldGraphFormat.parseUI reads back.
		writer.write("ui:\n");

		writer.write("{\n");

		getUI().write(t, writer);

		writer.write("}\n");
	}

	/** 
	 * Fills the list with properties that can be accessed from an inspector.
	 * 
	 * @param v        The list to fill the property ids into.
	 */
	public void getInspectorPropertyIDs(List v)
	{
		// UI property IDs come first, followed by the two center IDs.
		if (ui != null)
		{
			ui.getInspectorPropertyIDs(v);
		}
		v.add(X_CENTER_ID);
		v.add(Y_CENTER_ID);
	}

	/** 
	 * Accesses a specific property using the given property ID.
	 * 
	 * @param id       The property ID of the property to return.
	 * 
	 * @return         The property corresponding to the id passed in
	 * 
	 * @see            TSEInspectorPropertyID
	 */
	public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
	{
		// The center IDs are checked before the UI, so a UI cannot take them over. The editable
		// range is -999999 to 999999.
		if (id.equals(X_CENTER_ID))
		{
			return new TSENumericInspectorProperty(
					new java.lang.Double(TSEPNode.this.getLocalCenterX()),
					new java.lang.Double(-999999),
					new java.lang.Double(999999));
		}
		if (id.equals(Y_CENTER_ID))
		{
			return new TSENumericInspectorProperty(
					new java.lang.Double(TSEPNode.this.getLocalCenterY()),
					new java.lang.Double(-999999),
					new java.lang.Double(999999));
		}
		if (ui != null)
		{
			TSEInspectorProperty p = ui.getInspectorProperty(id);
			if (p != null)
			{
				return p;
			}
		}
		return null;
	}

	/** 
	 * Sets a specific property to the value held by the given inspector property.
	 * 
	 * @param id        The property ID of the property to set.
	 * @param property  The inspector property to set the property with.
	 * 
	 * @return          a non-zero value if the property was set, 0 otherwise
	 * 
	 * @see             TSEInspectorPropertyID
	 */
	public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
	{
		if (id.equals(X_CENTER_ID))
		{
			// The inspector value must be a Double, or the cast throws.
			this.setLocalCenterX(((Double) property.getValue()).doubleValue());
			return 1;
		}
		if (id.equals(Y_CENTER_ID))
		{
			this.setLocalCenterY(((Double) property.getValue()).doubleValue());
			return 1;
		}
		if (ui != null)
		{
			int val = ui.setInspectorProperty(id, property);
			if (val != 0)
			{
				return val;
			}
		}
		return 0;
	}

	/** 
	 * Adjusts the size of this object so that it can contain a UI of the
	 * specified size.
	 * 
	 * @param w        The width of the UI.
	 * @param h        The height of the UI.
	 * @param size     The size to holder the object after the adjustment is made.
	 * 
	 * @return         The size held by this object after the adjustment is made.
	 */
	public TSSize adjustSize(double w, double h, TSSize size)
	{
		if (size == null)
		{
			size = new TSSize();
		}
		// The result is exactly w by h; the current size is ignored and a given size object is
		// reused.
		size.setSize(w, h);
		return size;
	}

	/**
	 * This isn't implemented.
	 */
	public void resize()
	{
	}

	/** 
	 * Always returns the same fixed resizability flags.
	 * 
	 * @return        0x1000000.
	 */
	public int getResizability()
	{
		// 16777216 equals 0x1000000. setResizability ignores its argument, so this bit stays set
		// even after parseUI tries to clear it.
		return 16777216;
	}

	/** 
	 * This is ignored.
	 * 
	 * @param val
	 */
	public void setResizability(int val)
	{
	}

	/** 
	 * Set the local width and height of the UI.
	 * 
	 * @param width
	 * @param height
	 */
	public void setUISize(double width, double height)
	{
		uiWidth = width;
		uiHeight = height;
	}

	/** 
	 * Get the default edge ui width.
	 * 
	 * @return Returns the edge ui default width constant.
	 */
	public double getDefaultUIWidth()
	{
		return 5D;
	}

	/** 
	 * Get the default edge ui height.
	 * 
	 * @return Returns the edge ui default height constant.
	 */
	public double getDefaultUIHeight()
	{
		return 5D;
	}

	/** 
	 * Get the local height of the UI.
	 * 
	 * @return Returns the local height.
	 */
	public double getLocalHeight()
	{
		return uiHeight;
	}

	/** 
	 * Get the local width of the UI.
	 * 
	 * @return Returns the local width.
	 */
	public double getLocalWidth()
	{
		return uiWidth;
	}

	TSEPNodeUI ui;
	boolean selected;
	boolean dragged;
	double uiWidth;
	double uiHeight;

	/**
	 * Set while the X_CENTER_ID initializer runs and reused by Y_CENTER_ID. It needs no
	 * initializer of its own, because one would run after those fields and overwrite the cached
	 * value.
	 */
	static Class doubleClass;
   /**
    * A missing class becomes a NoClassDefFoundError during static initialization.
    */
   private static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
