package com.ralrotro.drawing;

public class TSDGMFReader extends com.ralrotro.graph.TSGMFReader {
    public TSDGMFReader(java.io.Reader a0) { super(a0); }
    public boolean isGET3Format() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isVerbose() { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.drawing.TSConnector parseConnector(com.ralrotro.graph.TSGraphObjectTable a0, com.ralrotro.drawing.TSDNode a1, long a2) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.graph.TSEdge parseEdge(com.ralrotro.graph.TSGraphObjectTable a0, int a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.graph.TSGraph parseGraph(com.ralrotro.graph.TSGraphObjectTable a0) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.graph.TSNode parseNode(com.ralrotro.graph.TSGraphObjectTable a0, int a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.drawing.TSEdgeLabel parseEdgeLabel(com.ralrotro.graph.TSGraphObjectTable a0, com.ralrotro.drawing.TSDEdge a1, long a2) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.drawing.TSNodeLabel parseNodeLabel(com.ralrotro.graph.TSGraphObjectTable a0, com.ralrotro.drawing.TSDNode a1, long a2) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    protected com.ralrotro.drawing.TSPNode parseBend(com.ralrotro.graph.TSGraphObjectTable a0, com.ralrotro.drawing.TSDEdge a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
}
