package com.ralrotro.complexity.command;

import com.ralrotro.util.command.TSCommand;

/**
 * Base of the commands that fold nodes into a folder node. The folding itself
 * is done by the folding manager; subclasses choose the nodes and keep the
 * folder node for undo and redo.
 */
public class TSFoldCommand extends TSCommand {
}
