package com.ralrotro.editor.layout.glt;

import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.layout.TSETabComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Tab with a Disconnected Nodes / Components radio pair that shows one of two sub-panels at a
 * time. Apply, reset and the changed flag are forwarded to both panels whether or not they are
 * shown.
 */
public class TSEDisconnectedTab extends    TSETabComponent
								implements ActionListener
{
	
	//
	//  MEMBERS
	//
    
	/**
	 *  Stores the disconnected nodes panel
	 */
    protected TSETabComponent discPanel;
	
	/**
	 *  Stores the connected components panel
	 */
    protected TSETabComponent connectedPanel;
	
    /**
     *  Group of radiobuttons for Disconnected Nodes Connected Components switch
     */
	protected ButtonGroup connectionGroup;
	
	
    /**
     *  Radiobutton for Disconnected Nodes radiobutton
     */
	protected JRadioButton disconnectedNodes;
	
    /**
     *  Radiobutton for Components radiobutton
     */
	protected JRadioButton components;
	
	
	/**
	 *	Stores whether or not disconnected nodes panel is selected.
	 */
	public boolean disconnectedSelected;
    
    
    /**
     *	Constructor for TSEDisconnectedTab.
     */
    public TSEDisconnectedTab(TSEGraph g, JDialog d) {
        super(g, d);
    }
	
	
	/**
	  *   Initializes this dialog
	  */
	protected void init() {
		super.init();
		// Both panels are built, but only connectedPanel is added below. This matches
		// disconnectedSelected being set to false at the end.
		JPanel connectionPanel = (JPanel) makeConnectionPanel();
		discPanel = new TSEDisconnectedPanel(graph, dialog);
		connectedPanel = new TSEConnectedPanel(graph, dialog);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		connectionPanel.setAlignmentX(LEFT_ALIGNMENT);
		discPanel.setAlignmentX(LEFT_ALIGNMENT);
		connectedPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		add(connectionPanel);
		add(connectedPanel);
		
		// An empty border sets only spacing (top 5, left 5, bottom 10, right 3); nothing is drawn.
		setBorder(BorderFactory.createEmptyBorder(5,5,10,3));
		disconnectedSelected = false;
	}
	
	
	
	
	/**
	  *   Builds the Disconnected/Components radiobuttons.
	  */
	protected Component makeConnectionPanel() {
		JPanel buttons;
		
		buttons = new JPanel();
		disconnectedNodes = createRadioButton("Disconnected_Nodes", 
				"Disconnected Nodes");
		components = createRadioButton("Components", 
				"Components");
		
		connectionGroup = new ButtonGroup();
		connectionGroup.add(disconnectedNodes);
		connectionGroup.add(components);
		
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		
		buttons.add(Box.createRigidArea(new Dimension(5, 0)));
		buttons.add(disconnectedNodes);
		buttons.add(Box.createRigidArea(new Dimension(96, 0)));
		buttons.add(components);
		
		return buttons;
	}
	
	
	
	/**
	  *   Sets default values for the Swing components used by this class.
	  */
	public void setDefaults() {
		// Only restores which sub-panel is shown. The panels' own field values are reset through
		// onReset.
		if(disconnectedSelected) {
			disconnectedNodes.setSelected(true);
			onDisconnectedNodes();
		} else {
			components.setSelected(true);
			onComponents();
		}
	}
	
	
	
	/**
      *  This method should be called when the user clicks on the reset button.
      *  It resets the values in the disconnected or connected panels.
      */
	public void onReset() {
        // Only panels flagged as changed are reloaded from their properties.
        if(discPanel.isChanged()) {
			discPanel.setDefaults();
        }
		
        if(connectedPanel.isChanged()) {
			connectedPanel.setDefaults();
        }
	}
	
	
	
    /**
      *  Determines and handles the case when one of the buttons is pressed.
      */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
		
        // The flag check skips the swap when the requested panel is already shown.
        if(cmd.equals("Components") && disconnectedSelected) {
			onComponents();
        } else if(cmd.equals("Disconnected Nodes") && !disconnectedSelected) {
			onDisconnectedNodes();
		}
    }
	
	
	
	/**
	  *   Shows the user the connected components panel and hides the 
	  *   disconnected nodes panel.
	  */
	public void onComponents() {
        disconnectedSelected = false;
		
        // Removing and then adding keeps the radio row first in the vertical BoxLayout, since the
        // added panel goes to the end.
        remove(discPanel);
        add(connectedPanel);
		// Refreshes the tab so the swapped panel is laid out and painted.
		updateUI();
	}
	
	
	
	/**
	  *   Shows the user the disconnected nodes panel and hides the 
	  *   connected components panel.
	  */
	public void onDisconnectedNodes() {
        disconnectedSelected = true;
		
        remove(connectedPanel);
        add(discPanel);
		updateUI();
	}
	
	
	
	/**
      *  This method should be called when the user clicks on the apply button.
      *  It applies the changed disconnected or connected panels.
      */
	public void onApply() {
        // Both panels are applied when changed, including the one that is currently hidden.
        if(discPanel.isChanged()) {
			discPanel.onApply();
        }
        
        if(connectedPanel.isChanged()) {
			connectedPanel.onApply();
        }
	}
    
    
    /**
      *  Sets the changed flag of both panels.
      */
    public void setChanged(boolean changed) {
        this.connectedPanel.setChanged(changed);
        this.discPanel.setChanged(changed);
    }
    
    
    /**
      *  Sets the graph to use when building the dialog.
      */
    public void setGraph(TSEGraph g) {
        this.connectedPanel.setGraph(g);
        this.discPanel.setGraph(g);
        // The child panels get the new graph before this tab's own field is updated.
        this.graph = g;
    }
    
    
    /**
      *  Checks if the options have been changed on this page.
      */
	public boolean isChanged() {
		return discPanel.isChanged() || connectedPanel.isChanged();
	}
}
