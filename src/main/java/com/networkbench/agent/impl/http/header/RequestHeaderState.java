package com.networkbench.agent.impl.http.header;

/**
 * The header block of an HTTP request, request line included (it does not parse as a header, so
 * its line gives false). A request marked "X-Tingyun-Processed" blanks the transaction. When the
 * blank line is read, the header block's character count goes to the driver, which takes over.
 */
public class RequestHeaderState extends HeaderParseState {

    public RequestHeaderState(ParseState migration) {
        super(migration);
    }

    @Override
    protected ParseState createBodyState() {
        // Recorded before the handover, while this state still holds the stream's cumulative
        // count.
        getMigration().recordCharsRead(getCharsRead());
        return getMigration().getNextState();
    }
}
