package com.networkbench.agent.impl.http.header;

import org.apache.http.util.CharArrayBuffer;

/**
 * Where parsing stops: at the end of the stream, after a finished block, or when a state gives up.
 * Every character after it is ignored.
 */
public class EndState extends ParseState {
    /**
     * One shared instance serves every stream. It holds no per-stream data, because its
     * consumeChar never touches the buffer or the count.
     */
    public static final EndState INSTANCE = new EndState();

    private EndState() {
        super();
    }

    @Override
    public boolean consumeChar(int i) {
        return false;
    }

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
