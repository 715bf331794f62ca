/*
 * Forwards every InputStream call, and equals, hashCode and toString, to a wrapped stream. close
 * does nothing, so code that closes this wrapper leaves the delegate open. Only closeDelegate
 * closes the delegate, and it ignores any IOException. The no-argument constructor wraps a shared
 * empty stream, on which every read returns -1 at once.
 */
package com.zalrerio.opensdk.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

final class DelegatingInputStream extends InputStream {
	private static final InputStream EMPTY = new ByteArrayInputStream(new byte[0]);
	private final InputStream delegate;

	public DelegatingInputStream() {
		this(EMPTY);
	}

	public DelegatingInputStream(InputStream delegate) {
		this.delegate = delegate;
	}

	public final void closeDelegate() {
		if (this.delegate != null) {
			try {
				this.delegate.close();
			} catch (IOException e) {
			}
		}

	}

	public final int available() throws IOException {
		return this.delegate.available();
	}

	/**
	 * Intentionally empty. Use closeDelegate to release the wrapped stream.
	 */
	public final void close() {
	}

	public final boolean equals(Object o) {
		return this.delegate.equals(o);
	}

	public final int hashCode() {
		return this.delegate.hashCode();
	}

	public final void mark(int readLimit) {
		this.delegate.mark(readLimit);
	}

	public final boolean markSupported() {
		return this.delegate.markSupported();
	}

	public final int read() throws IOException {
		return this.delegate.read();
	}

	public final int read(byte[] buffer) throws IOException {
		return this.delegate.read(buffer);
	}

	public final int read(byte[] buffer, int offset, int length) throws IOException {
		return this.delegate.read(buffer, offset, length);
	}

	public final void reset() throws IOException {
		this.delegate.reset();
	}

	public final long skip(long count) throws IOException {
		return this.delegate.skip(count);
	}

	public final String toString() {
		return this.delegate.toString();
	}
}
