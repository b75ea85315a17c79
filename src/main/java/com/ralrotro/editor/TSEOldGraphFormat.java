/*
 * Reads the older text graph format for the editor layer, extending the base reader so that each
 * object's "ui" block becomes an editor UI object on that object. parseHeader marks UI data as
 * significant when the header reports it present. parseUI reads a braced block that holds a class
 * name, then name/value property lines up to "}". A nested originalUI block is handed to
 * parseNodeOriginalUI for nodes. Names are mapped first when the file uses the GET3 format, and
 * newGraphFormat builds nested readers of this same subclass over the same reader field.
 */
package com.ralrotro.editor;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDGraphObjectTable;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSOldGraphFormat;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultGraphUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSProperty;

import java.io.IOException;

class TSEOldGraphFormat
   extends TSOldGraphFormat
{

   /** 
    * Creates a graph format from a reader.
    * 
    * @param r   The reader to read the graph format from.
    */
   public TSEOldGraphFormat(java.io.Reader r)
   {
      super(r);
   }

   @Override
   protected TSOldGraphFormat newGraphFormat()
   {
      return new TSEOldGraphFormat(reader);
   }
   
   @Override
   protected void parseHeader() throws IOException
   {
      super.parseHeader();
      if (isUIPresent())
      {
         setUISignificant(true);
      }
   }
   
   @Override
   protected void parseUI(TSDGraphObjectTable t, TSGraphObject owner) throws IOException
   {
      // A null owner fails before the opening bracket is consumed, so the stream still sits at the
      // block.
      if (owner == null)
      {
         throw newIOException("Null Graph Object");
      }
   
   	// bTransferred is set only once the closing brace has been read; while it is false the catch
   	// skips the rest of the open block, so reading resumes after it. bForced records that the
   	// resizability bit below was turned on here.
   	boolean bTransferred = false;
   	TSEObjectUI ui = null;
   	boolean orig_resizability = false;
   	boolean bForced = false;
   	
   	parseOpenBracket();			//{
   	
   	// parse name
   	parseInputString("name");
   	String name = getString();

      try
      {
         // replace the class name if the file uses the GET3 format
         if(isGET3Format())
         {
            name = getGraph().mapGET3ClassName(name);
         }
      	
         // try to instantiate the UI
         try
         {
            // The load, the type check in uiClassForName and newInstance can each fail; any such
            // failure falls back to a default UI chosen by the owner's type.
            ui = uiClassForName(name, TSEObjectUI.class).newInstance();
         }
         catch (Exception e)
         {
            // use default UI otherwise
            if(owner instanceof TSGraph)
            {
               ui = new TSEDefaultGraphUI();
            }
            
            else if(owner instanceof TSNode)
            {
               ui = new TSEDefaultNodeUI();
            }
            
            else if(owner instanceof TSEdge)
            {
               ui = new com.ralrotro.editor.ui.TSEDefaultEdgeUI();
            }
            
            else if(owner instanceof TSNodeLabel)
            {
               ui = new com.ralrotro.editor.ui.TSEDefaultNodeLabelUI();
            }
            
            else if(owner instanceof TSEdgeLabel)
            {
               ui = 
                  new com.ralrotro.editor.ui.TSEDefaultEdgeLabelUI();
            }
            else if(owner instanceof TSConnector)
            {
               ui = new com.ralrotro.editor.ui.TSEDefaultConnectorUI();
            }
            else if (owner instanceof TSPNode)
            {
               ui = new TSEDefaultPNodeUI();
            }
   
            // not a valid class
            else
            {
               // Thrown inside the outer try, so the handler below catches it and skips the rest
               // of the block instead of ending the read.
               throw newIOException("Expected TSEObjectUI, not " + name);
            }
         }
         
         // An owner that is not a TSEObject throws ClassCastException here, which also lands in
         // the outer handler.
         TSEObject obj = (TSEObject)owner;
         
         if (obj instanceof TSESolidObject)
         {
            TSESolidObject solidObj = (TSESolidObject)obj;
            // Bit 0x1000000 is remembered here and forced on while the UI is set and its
            // properties are applied. It is cleared again if it was clear before.
            orig_resizability = (solidObj.getResizability() & 0x1000000) != 0;
            // Example: resizability 0x2 becomes 0x1000002 while the UI and its properties are
            // applied, and returns to 0x2 afterwards because the bit was clear before.
            solidObj.setResizability(solidObj.getResizability() | 0x1000000);
            bForced = true;
         }
   
         // set the ui
         obj.setUI(ui);
         // The node is expanded right after its child-graph UI is set and before any properties
         // are applied.
         if(ui instanceof TSEChildGraphUI && obj instanceof TSENode)
         {
            TSENestingManager.expand((TSENode)obj);
         }
         name = getString();
         while(!name.equals("}"))	//parse value
         {
            // Skips the one separator character between the property name and its value; the rest
            // of the line is the value.
            parseAwayChar();
            // parse original UI
            if(name.equals("originalUI"))
            {
               if(obj instanceof TSENode)
               {
                  ((TSENode)obj).setOriginalUI(parseNodeOriginalUI());
               }
               else
               {
                  // Only TSENode keeps an original UI, so other owners discard this nested block.
                  parseAwayBlock();
               }
            }
            else
            {
               String value = getLine();
               ui.setProperty(new TSProperty(name, value));
            }
            name = getString();
         }
   
         bTransferred = true;
   		
         if (obj instanceof TSESolidObject)
         {
            TSESolidObject solidObj = (TSESolidObject)obj;
            // 0xFEFFFFFF clears only bit 0x1000000 and leaves every other flag as it was.
            if(!orig_resizability)
               solidObj.setResizability(solidObj.getResizability() & 0xFEFFFFFF);
         }
      }
      catch(Exception e)
      {
         if (isVerbose())
         {
            e.printStackTrace();
         }
         
         // Mirrors the success path: the bit is cleared only if this method forced it on and it
         // was clear before.
         if (bForced && !orig_resizability)
         {
            TSESolidObject solidObj = (TSESolidObject)owner;
            solidObj.setResizability(solidObj.getResizability() & 0xFEFFFFFF);
         }
         
         if (!bTransferred)
         {
      		parseAwayOpenBlock();
         }
      }
   }
   
   /**
    * Reads a nested UI block of the same shape but without defaults: a class that cannot be loaded
    * as a TSENodeUI is an error. The result is null if instantiation failed, or a UI with only the
    * properties read before a failure.
    */
   protected TSENodeUI parseNodeOriginalUI() throws IOException
   {
      boolean bTransferred = false;
      TSENodeUI ui = null;
      String name = null;
      
      parseOpenBracket();        //{
      
      // parse name
      parseInputString("name");
      name = getString();
   
      try
      {
         // replace the class name if the file uses the GET3 format
         if(isGET3Format())
         {
            name = getGraph().mapGET3ClassName(name);
         }
         
         // This one class name is replaced by the default node UI's name; its Class is looked up
         // once and cached in defaultNodeUIClass.
         if (name.equals("com.ralrotro.editorx.ui.TSERectNodeUI"))
         {
            name = (defaultNodeUIClass == null ? defaultNodeUIClass = classForName("com.ralrotro.editor.ui.TSEDefaultNodeUI") : defaultNodeUIClass).getName();
         }
         
         // try to instantiate the UI
         try
         {
            ui = uiClassForName(name, TSENodeUI.class).newInstance();
         }
         catch (Exception e)
         {
            throw newIOException("Expected TSENodeUI, not " + name);
         }
   
         // parse the UI properties
         name = getString();
         while(!name.equals("}"))   //parse value
         {
            parseAwayChar();
            String value = getLine();
            ui.setProperty(new TSProperty(name, value));
            name = getString();
         }
   
         bTransferred = true;
      }
      catch(Exception e)
      {
         if (isVerbose())
         {
            e.printStackTrace();
         }
         
         if (!bTransferred)
         {
            parseAwayOpenBlock();
         }
      }
      
      return ui;
   }
   
   static Class defaultNodeUIClass;

   /**
    * Loads with this class's loader without running static initialisers; asSubclass throws
    * ClassCastException if the class is not assignable to type.
    */
   private static <T> Class<? extends T> uiClassForName(String name, Class<T> type)
      throws ClassNotFoundException
   {
      Class<?> cls = Class.forName(name, false, TSEOldGraphFormat.class.getClassLoader());
      return cls.asSubclass(type);
   }

   /**
    * A missing class becomes NoClassDefFoundError, an Error, so the catch(Exception) handlers in
    * the parse methods do not catch it.
    */
   private static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

   /** 
    * Reads a graph from the given reader into the given manager.
    * 
    * @param manager  The graph manager to read the graph into.
    * @param r        The reader to read the graph format from.
    * @param cloning  Passed on to the base implementation.
    */
   public TSGraph readGraphFormat(TSEGraphManager manager, java.io.Reader r, boolean cloning)
                        throws java.io.IOException
   {
      // Delegates unchanged to the base reader.
      return super.readGraphFormat(manager,r,cloning);
   }
}
