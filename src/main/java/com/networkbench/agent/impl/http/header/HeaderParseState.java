/*
 * Parses HTTP header lines one at a time, noting the content length, chunked transfer encoding and
 * host value, and hands over to a body state when the header block ends. parseHeaderLine sets the
 * flags. advance then either returns createBodyState from the subclass or clears the buffer for
 * the next line, and awaitNewline passes control to a NewlineState that returns here after the
 * line feed. Only the first valid content-length and the first non-null host are taken; repeats
 * fall through unchanged.
 */
package com.networkbench.agent.impl.http.header;

import com.networkbench.agent.impl.util.AgentLogger;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;
import org.apache.http.message.BasicLineParser;
import org.apache.http.util.CharArrayBuffer;

public abstract class HeaderParseState extends ParseState {

    public static final int BUFFER_SIZE = 128;
    private boolean contentLengthSeen = false;
    private int contentLength;
    private boolean hasHostHeader = false;
    private boolean headersDone = false;
    private boolean chunked = false;
    private boolean filtered = false;

    public HeaderParseState(ParseState migration) {
        super(migration);
    }

    @Override
    public ParseState advance() {
        ParseState result = this;

        if (this.headersDone) {
            result = this.createBodyState();
        } else
            this.getBuffer().clear();

        return result;
    }



    @Override
    public ParseState awaitNewline() {
        this.getBuffer().clear();
        return new NewlineState(this);
    }

    /**
     * Checks the state's own buffer rather than the raw argument: an empty buffer, or one holding
     * a lone carriage return, marks the end of the headers.
     */
    private boolean isBlankLine() {
        int bufLength = this.getBuffer().length();
        return bufLength == 0 || (bufLength == 1 && this.getBuffer().charAt(0) == '\r');
    }

    @Override
    public boolean parseHeaderLine(CharArrayBuffer raw) {

        // Setting headersDone makes the next advance call build the body state instead of clearing
        // the buffer.
        if (isBlankLine()) {
            AgentLogger.debug(AgentLogger.TAG, "is end of header");
            this.headersDone = true;
            return true;
        }

        boolean success = true;
        try {
            AgentLogger.debug(AgentLogger.TAG, "raw buffer = " + raw);
            Header hdr = BasicLineParser.DEFAULT.parseHeader(raw);
            StringBuilder names = new StringBuilder();
            HeaderElement[] elements = hdr.getElements();
            for (int i = 0; i < elements.length; i++) {
                names.append(elements[i].getName());
            }
            String elementsName = names.toString();
            AgentLogger.info("header.getName() = " + hdr.getName() + ",elements = " + elementsName);

            // Only request parsing filters this marker header: the host and URL on the transaction
            // state are blanked and the line reports failure.
            if (this instanceof RequestHeaderState && hdr.getName().equalsIgnoreCase("X-Tingyun-Processed")) {
                AgentLogger.info("HTTP_HEADER = X-Tingyun-Processed is filter");
                getMigration().getTransactionState().setHost("");
                getMigration().getTransactionState().setUrlValue("");
                getMigration().getTransactionState().toString();
                success = false;
            } else if (!contentLengthSeen && hdr.getName().equalsIgnoreCase("content-length")) {
                // A non-numeric value throws and is caught below. A negative one such as "-1"
                // returns false and leaves contentLengthSeen unset, so a later content-length line
                // is still read.
                int length = Integer.parseInt(hdr.getValue());
                if (length >= 0) {
                    this.contentLengthSeen = true;
                    this.contentLength = length;
                    AgentLogger.debug(AgentLogger.TAG, "content-length:" + contentLength);
                } else {
                    success = false;
                }
            } else if (hdr.getName().equalsIgnoreCase("transfer-encoding")) {
                // The last transfer-encoding line wins, and the whole value must match, so "gzip,
                // chunked" leaves chunked false.
                this.chunked = hdr.getValue().equalsIgnoreCase("chunked");
                AgentLogger.debug(AgentLogger.TAG, "transfer-encoding:" + chunked);
            } else if (!hasHostHeader && hdr.getName().equalsIgnoreCase("host")) {
                String value = hdr.getValue();
                // A null value sets neither the flag nor the host name, so a later host line can
                // still be used.
                if (value != null) {
                    this.hasHostHeader = true;
                    this.getMigration().setHostName(value);
                }
                AgentLogger.debug(AgentLogger.TAG, "host:" + value);
            }
        } catch (ParseException e) {
            AgentLogger.debug(AgentLogger.TAG, "exception:" + e.getMessage());
            AgentLogger.debug(AgentLogger.TAG, "exception:" + e.getStackTrace());
            success = false;
        } catch (NumberFormatException e) {
            AgentLogger.debug(AgentLogger.TAG, "exception:" + e.getMessage());
            AgentLogger.debug(AgentLogger.TAG, "exception:" + e.getStackTrace());
            success = false;
        }

        return success;
    }

    /**
     * Called from advance only after the blank line has set headersDone.
     */
    abstract protected ParseState createBodyState();

    public boolean isContentLengthSeen() {
        return contentLengthSeen;
    }

    /**
     * Stays zero until a valid content-length line is parsed, so check isContentLengthSeen first.
     */
    public int getContentLength() {
        return contentLength;
    }

    @Override
    protected int getMaxLines() {
        return 100;
    }

    @Override
    protected int getBufferSize() {
        return BUFFER_SIZE;
    }

    public boolean isChunked() {
        return chunked;
    }
}
