/*
 * Feeds raw HTTP request text one character at a time into ParseState.Migration and checks what
 * RequestHeaderState picks out. The migration holds the current state, the host it saw and a count
 * of characters read, and every character goes to whichever state it holds. A state hands over by
 * setting the next one, ending in EndState after the blank line, at end of input, or from
 * BlankLineState. The transaction shared with the migration is where a processed marker clears the
 * host and the URL.
 */
package com.networkbench.agent.impl.http.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestHeaderStateTest {

	/**
	 * Shared by the migration; the processed-marker test reads it back to see it cleared.
	 */
	private ParseState.TransactionState transaction = new ParseState.TransactionState("localhost", "/webapi/order");
	private ParseState.Migration migration = new ParseState.Migration(transaction);

	private RequestHeaderState start() {
		// The state has to be installed on the migration before any feeding, since consumeChar
		// sends each character to the current state.
		RequestHeaderState headers = new RequestHeaderState(migration);
		migration.setState(headers);
		return headers;
	}

	/** Feeds the text one character at a time; true when every character was taken. */
	private boolean feed(String text) {
		boolean all = true;
		for (int i = 0; i < text.length(); i++) {
			// The &= keeps feeding after a refused character, so a later line is still parsed; the
			// result is false if any character was refused.
			all &= migration.consumeChar(text.charAt(i));
		}
		return all;
	}

	@Test
	public void readsContentLengthAndHostOfARequest() {
		RequestHeaderState headers = start();
		// Host appears twice; the assertions expect the first value, with its port, to win.
		String head = "POST /webapi/order HTTP/1.1\r\nHost: localhost:8089\r\nContent-Length: 12\r\n"
				+ "Host: other\r\n\r\n";
		// The body after the blank line is not consumed: the count of characters read equals the
		// header length, and the state is already EndState.
		feed(head + "{\"count\":3}\n");

		assertTrue(headers.isContentLengthSeen());
		assertEquals(12, headers.getContentLength());
		assertFalse(headers.isChunked());
		assertEquals("localhost:8089", migration.getHostName());
		assertEquals(head.length(), migration.getCharsRead());
		assertSame(EndState.INSTANCE, migration.getState());
	}

	@Test
	public void chunkedRequestWithBareNewlines() {
		RequestHeaderState headers = start();
		// Bare newline endings are accepted as well as CRLF.
		feed("POST /upload HTTP/1.1\nTransfer-Encoding: chunked\nHost: localhost\n\n");

		assertTrue(headers.isChunked());
		assertFalse(headers.isContentLengthSeen());
		assertEquals("localhost", migration.getHostName());
		assertSame(EndState.INSTANCE, migration.getState());
	}

	@Test
	public void processedMarkerClearsTheTransaction() {
		start();
		feed("GET /webapi/order HTTP/1.1\r\nHost: localhost\r\n");
		// The marker header makes consumeChar refuse and empties the transaction's host and URL.
		assertFalse(feed("X-Tingyun-Processed: 1\r\n"));

		assertEquals("", transaction.getHost());
		assertEquals("", transaction.getUrlValue());
	}

	@Test
	public void lineLongerThanTheBufferIsSkipped() {
		RequestHeaderState headers = start();
		StringBuilder cookie = new StringBuilder("Cookie: ");
		// This builds a Cookie line of more than 200 characters; it is refused, and the parser
		// resumes with the next line.
		while (cookie.length() < 200) {
			cookie.append("sessionid=abc;");
		}
		assertFalse(feed(cookie + "\r\n"));
		feed("Content-Length: 5\r\n");

		assertSame(headers, migration.getState());
		assertEquals(5, headers.getContentLength());
		// -1 signals end of input and ends the headers even without a blank line.
		migration.consumeChar(-1);
		assertSame(EndState.INSTANCE, migration.getState());
	}

	@Test
	public void blankLineStateSkipsToTheBlankLine() {
		BlankLineState skip = new BlankLineState(migration);
		migration.setState(skip);
		// Chunk-like lines are skipped: 3\r\n and abc\r\n are not blank.
		feed("3\r\nabc\r\n");
		assertSame(skip, migration.getState());

		feed("  \r\n");
		assertSame(EndState.INSTANCE, migration.getState());
		// A line of only spaces counts as blank; 8 characters before it plus its own 4 gives 12.
		assertEquals(12, migration.getCharsRead());
	}
}
