package com.networkbench.agent.impl.http.header;

import org.apache.http.util.CharArrayBuffer;

/**
 * A state of the HTTP header parser, fed one character at a time. The base buffers a line (at most
 * getBufferSize() characters) and counts the characters read. At '\n' it parses the buffered line
 * and installs the state advance() returns; a '\r' stays in the buffer. A line longer than the
 * buffer is skipped up to its newline (awaitNewline()). A state that has read getMaxLines() lines
 * without moving on gives up, and so does every state at the end of the stream (-1): EndState.
 *
 * All states of one stream share a driver, the Migration: the stream feeds it every character, it
 * hands each to its current state, and it keeps what the states report.
 */
public abstract class ParseState {
    /**
     * Null only for instances built with the no-argument constructor. Migration overrides
     * getMigration to return itself, and EndState never calls it.
     */
    private final Migration migration;
    private final CharArrayBuffer buffer;
    protected int charsRead;
    private int lineCount;

    /** For the driver itself and for EndState, which belong to no stream. */
    ParseState() {
        this.migration = null;
        // getBufferSize() runs here, before the subclass's own fields are assigned, so every
        // override must return a constant, as all the shown ones do.
        this.buffer = new CharArrayBuffer(getBufferSize());
    }

    /**
     * Takes the driver and the count of characters read so far over from the given state: the
     * driver itself for a stream's first state, or the state this one follows.
     */
    public ParseState(ParseState previous) {
        this.migration = previous.getMigration();
        // Carrying the count over makes charsRead cumulative from the start of the stream, not per
        // state.
        this.charsRead = previous.getCharsRead();
        this.buffer = new CharArrayBuffer(getBufferSize());
    }

    /**
     * Returns false when the character ends a line that did not parse, or belongs to a line that is
     * skipped.
     */
    public boolean consumeChar(int i) {
        // The end of the stream moves whatever state is current to EndState and reports success.
        if (i == -1) {
            getMigration().setState(EndState.INSTANCE);
            return true;
        }
        // Counted before the newline and overflow checks, so newlines and skipped characters count
        // too.
        charsRead++;
        char ch = (char) i;
        // Tested before the overflow check, so a newline always ends the line even when the buffer
        // is full. The '\n' itself is never buffered.
        if (ch == '\n') {
            lineCount++;
            boolean result = parseHeaderLine(getBuffer());
            ParseState next = advance();
            // A state that keeps itself gets at most getMaxLines() lines. With a limit of 50, the
            // 50th newline moves to EndState. A state that moves on is not limited here.
            if (next == this && lineCount >= getMaxLines()) {
                next = EndState.INSTANCE;
            }
            getMigration().setState(next);
            return result;
        }
        // The character that finds the buffer full is dropped, not appended. awaitNewline()
        // decides what reads the rest of the line.
        if (getBuffer().length() >= getBufferSize()) {
            getMigration().setState(awaitNewline());
            return false;
        }
        getBuffer().append(ch);
        return true;
    }

    public abstract ParseState advance();

    public abstract ParseState awaitNewline();

    public abstract boolean parseHeaderLine(CharArrayBuffer raw);

    protected abstract int getMaxLines();

    protected abstract int getBufferSize();

    public CharArrayBuffer getBuffer() {
        return buffer;
    }

    public int getCharsRead() {
        return charsRead;
    }

    public void setCharsRead(int charsRead) {
        this.charsRead = charsRead;
    }

    public Migration getMigration() {
        return migration;
    }

    /**
     * The driver of one stream. It starts in EndState: set the first state, built on this driver,
     * with setState, then feed every character to consumeChar. Once a state has finished its block,
     * the rest of the stream is not parsed (getNextState() is EndState).
     */
    public static class Migration extends ParseState {
        private final TransactionState transactionState;
        /**
         * Characters fed before the first setState go to EndState and are ignored.
         */
        private ParseState state = EndState.INSTANCE;
        private String hostName;

        public Migration(TransactionState transactionState) {
            this.transactionState = transactionState;
        }

        @Override
        public boolean consumeChar(int i) {
            return state.consumeChar(i);
        }

        public ParseState getState() {
            return state;
        }

        public void setState(ParseState state) {
            this.state = state;
        }

        public ParseState getNextState() {
            // Whatever state finishes a block, parsing of the stream ends with it.
            return EndState.INSTANCE;
        }

        /** Keeps the count of characters a finished state has read. */
        public void recordCharsRead(int charsRead) {
            setCharsRead(charsRead);
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public TransactionState getTransactionState() {
            return transactionState;
        }

        @Override
        public Migration getMigration() {
            return this;
        }

        // The driver is never a current state: it parses no line itself.
        @Override
        public ParseState advance() {
            return this;
        }

        @Override
        public ParseState awaitNewline() {
            return this;
        }

        @Override
        public boolean parseHeaderLine(CharArrayBuffer raw) {
            return false;
        }

        @Override
        protected int getMaxLines() {
            return 0;
        }

        @Override
        protected int getBufferSize() {
            return 0;
        }
    }

    /** The monitored request: the host and URL it is reported under. */
    public static class TransactionState {
        private String host;
        private String urlValue;

        public TransactionState(String host, String urlValue) {
            this.host = host;
            this.urlValue = urlValue;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUrlValue() {
            return urlValue;
        }

        public void setUrlValue(String urlValue) {
            this.urlValue = urlValue;
        }

        @Override
        public String toString() {
            return "TransactionState{host=" + host + ", url=" + urlValue + "}";
        }
    }
}
