package com.ralrotro.editor.state;

class AutoScrollListener implements java.awt.event.ActionListener {
    public AutoScrollListener(com.ralrotro.editor.TSEWindowInputState a0) { throw new UnsupportedOperationException("not written yet"); }
    public void actionPerformed(java.awt.event.ActionEvent a0) { throw new UnsupportedOperationException("not written yet"); }
}
