/*
 * Skips characters up to the line feed on behalf of the state that created it, then makes that
 * owner current again with the updated count of characters read. End of input moves the migration
 * to EndState instead.
 */
package com.networkbench.agent.impl.http.header;

import com.networkbench.agent.impl.util.AgentSwitch;
import com.networkbench.agent.impl.util.AgentLogger;

import org.apache.http.util.CharArrayBuffer;

public class NewlineState extends ParseState {
    private ParseState owner;

    public NewlineState(ParseState next) {
        super(next);
        owner = next;
    }

    @Override
    public boolean consumeChar(int i) {
        boolean result = true;
        // -1 is the end-of-stream value from a read, so parsing stops here.
        if (i == -1) {
            this.getMigration().setState(EndState.INSTANCE);
        } else {
            charsRead++;
            char ch = (char) i;
            if (ch == '\n') {
                owner.setCharsRead(getCharsRead());
                this.getMigration().setState(owner);
            } else {
                // Any other character, a carriage return included, returns false but has still
                // been counted in charsRead.
                result = false;
            }
        }
        return result;
    }


    @Override
    public ParseState advance() {
        AgentSwitch.check(false);
        return this;
    }

    @Override
    public ParseState awaitNewline() {
        AgentSwitch.check(false);
        return this;
    }


    @Override
    public boolean parseHeaderLine(CharArrayBuffer raw) {
        AgentLogger.debug(AgentLogger.TAG, "NewlineLineParser parse");
        AgentSwitch.check(false);
        return true;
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
