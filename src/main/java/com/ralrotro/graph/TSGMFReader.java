package com.ralrotro.graph;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Reads the tokens of a graph file (GMF). A file is made of lines of the
 * form <code>key: value</code> and of blocks in braces, each brace on a line
 * of its own. A token is a word that ends at white space, a colon or a
 * brace, a brace on its own, or a text in double quotes, in which
 * <code>\"</code> and <code>\\</code> stand for a quote and a backslash.
 * Colons and white space before a token are skipped. Reaching the end of the
 * input where a token or a character is expected is an error, so a file that
 * is cut off is never taken for a whole one.
 * <p>
 * The input is kept in a push-back reader that readers of nested parts share:
 * a token that is pushed back goes back into the input itself.
 */
public class TSGMFReader {

    /** The size of the push-back buffer: the longest token that can be pushed back. */
    protected static final int PUSHBACK_SIZE = 65536;

    /**
     * The input, a push-back reader.
     */
    protected Reader reader;

    /** The text of the last token as it stood in the input, or null. */
    private String lastToken;

    /** The current line, for error messages. */
    private int line = 1;

    /**
     * Creates a reader on the given input. An input that is already a
     * push-back reader is used as it is, so that several readers can share
     * it.
     *
     * @param r The input.
     */
    public TSGMFReader(Reader r) {
        reader = (r instanceof PushbackReader) ? r : new PushbackReader(r, PUSHBACK_SIZE);
    }

    /**
     * Creates the exception for an error in the input, naming the line.
     *
     * @param message What is wrong.
     * @return A new exception; the caller throws it.
     */
    public IOException newIOException(String message) {
        return new IOException(message + " (line " + line + ")");
    }

    /**
     * Returns the next token. The token is not taken as a value: a quoted
     * text is returned without its quotes.
     *
     * @return The token.
     * @throws IOException at the end of the input.
     */
    public String getString() throws IOException {
        int c = read();
        while (c == ':' || Character.isWhitespace((char) c)) {
            c = read();
        }
        if (c < 0) {
            throw newIOException("Unexpected end of file");
        }
        StringBuilder raw = new StringBuilder();
        raw.append((char) c);
        String token;
        if (c == '{' || c == '}') {
            token = raw.toString();
        } else if (c == '"') {
            StringBuilder text = new StringBuilder();
            c = read();
            while (c != '"') {
                if (c < 0) {
                    throw newIOException("Unexpected end of file in a quoted text");
                }
                raw.append((char) c);
                if (c == '\\') {
                    c = read();
                    if (c < 0) {
                        throw newIOException("Unexpected end of file in a quoted text");
                    }
                    raw.append((char) c);
                }
                text.append((char) c);
                c = read();
            }
            raw.append('"');
            token = text.toString();
        } else {
            c = read();
            while (c >= 0 && c != ':' && c != '{' && c != '}' && c != '"'
                   && !Character.isWhitespace((char) c)) {
                raw.append((char) c);
                c = read();
            }
            unread(c);
            token = raw.toString();
        }
        lastToken = raw.toString();
        return token;
    }

    /**
     * Returns the rest of the current line without the white space around
     * it: the value of a <code>key: value</code> line whose key and colon
     * were read.
     *
     * @return The rest of the line, possibly empty.
     * @throws IOException at the end of the input.
     */
    public String getLine() throws IOException {
        int c = read();
        if (c < 0) {
            throw newIOException("Unexpected end of file");
        }
        StringBuilder text = new StringBuilder();
        while (c >= 0 && c != '\n') {
            text.append((char) c);
            c = read();
        }
        return text.toString().trim();
    }

    /**
     * Reads the next token as a number.
     *
     * @return The number.
     * @throws IOException if the token is not a number.
     */
    public double getDouble() throws IOException {
        String token = getString();
        try {
            return Double.parseDouble(token);
        } catch (NumberFormatException e) {
            throw newIOException("Expected a number, not " + token);
        }
    }

    /**
     * Reads the next token as an integer.
     *
     * @return The integer.
     * @throws IOException if the token is not an integer.
     */
    public int getInt() throws IOException {
        String token = getString();
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw newIOException("Expected an integer, not " + token);
        }
    }

    /**
     * Skips a whole block: an opening brace and everything up to the brace
     * that closes it.
     *
     * @throws IOException if no block follows or the input ends in it.
     */
    public void parseAwayBlock() throws IOException {
        parseOpenBracket();
        parseAwayOpenBlock();
    }

    /**
     * Skips one character: the colon between a key and its value.
     *
     * @throws IOException at the end of the input.
     */
    public void parseAwayChar() throws IOException {
        if (read() < 0) {
            throw newIOException("Unexpected end of file");
        }
    }

    /**
     * Skips the rest of a block whose opening brace was read, up to and
     * including the brace that closes it. It goes by lines, since values may
     * hold any text: a line that is only a brace opens or closes a block.
     *
     * @throws IOException if the input ends before the block does.
     */
    public void parseAwayOpenBlock() throws IOException {
        int depth = 0;
        while (true) {
            String text = getLine();
            if (text.equals("{")) {
                depth++;
            } else if (text.equals("}")) {
                if (depth == 0) {
                    return;
                }
                depth--;
            }
        }
    }

    /**
     * Reads the next token, which must be the given one.
     *
     * @param expected The token expected.
     * @throws IOException if another token follows.
     */
    public void parseInputString(String expected) throws IOException {
        String token = getString();
        if (!token.equals(expected)) {
            throw newIOException("Expected " + expected + ", not " + token);
        }
    }

    /**
     * Reads the opening brace of a block.
     *
     * @throws IOException if another token follows.
     */
    public void parseOpenBracket() throws IOException {
        parseInputString("{");
    }

    /**
     * Puts the last token read back into the input, so that the next
     * <code>getString</code> returns it again.
     *
     * @throws IOException if the token does not fit back into the input.
     */
    public void pushBack() throws IOException {
        if (lastToken != null) {
            ((PushbackReader) reader).unread(lastToken.toCharArray());
            for (int i = 0; i < lastToken.length(); i++) {
                if (lastToken.charAt(i) == '\n') {
                    line--;
                }
            }
            lastToken = null;
        }
    }

    /**
     * Reads one character, counting lines.
     *
     * @return The character, or -1 at the end of the input.
     */
    private int read() throws IOException {
        int c = reader.read();
        if (c == '\n') {
            line++;
        }
        return c;
    }

    /**
     * Puts one character back into the input.
     */
    private void unread(int c) throws IOException {
        if (c < 0) {
            return;
        }
        ((PushbackReader) reader).unread(c);
        if (c == '\n') {
            line--;
        }
    }
}
