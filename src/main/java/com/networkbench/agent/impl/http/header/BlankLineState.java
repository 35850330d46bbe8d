/*
 * Reads one line and checks whether it is blank once trimmed. If it is, advance reports this
 * state's character count to the migration object and returns the migration's next state;
 * otherwise it clears the buffer and stays put, and awaitNewline hands off to a NewlineState to
 * skip the line ending.
 */
package com.networkbench.agent.impl.http.header;

import org.apache.http.util.CharArrayBuffer;

public class BlankLineState extends ParseState {
    public static final int BUFFER_SIZE = 128;
    private boolean blank = false;

    public BlankLineState(ParseState migration) {
        super(migration);
    }

    @Override
    public ParseState advance() {
        ParseState result = this;

        if (this.isBlank()) {
            this.getMigration().recordCharsRead(getCharsRead());
            result = this.getMigration().getNextState();
        } else {
            this.getBuffer().clear();
        }
        return result;
    }

    @Override
    public ParseState awaitNewline() {
        this.getBuffer().clear();
        return new NewlineState(this);
    }

    @Override
    public boolean parseHeaderLine(CharArrayBuffer raw) {
        // The whole buffer is trimmed first, so a whitespace-only line such as " \r" also counts
        // as blank; the method always returns true, leaving the flag alone to decide the move.
        String trimmed = raw.substringTrimmed(0, raw.length());
        this.blank = trimmed.length() == 0;

        return true;
    }

    public boolean isBlank() {
        return blank;
    }

    public void setBlank(boolean blank) {
        this.blank = blank;
    }

    @Override
    protected int getMaxLines() {
        return 8;
    }

    @Override
    protected int getBufferSize() {
        return BUFFER_SIZE;
    }

}
