// Stand-in for the resource adapter's interaction and for the EIS behind it, which is not
// rebuilt: the reply is the input message itself, LL and ZZ included.
package com.ibm.connector2.ims.ico;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.Streamable;

public class IMSInteraction implements Interaction {
	public Connection getConnection() {
		return null;
	}

	/**
	 * Writes the input record to bytes and reads those bytes into the output record.
	 */
	public boolean execute(InteractionSpec spec, Record input, Record output) throws ResourceException {
		try {
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			((Streamable) input).write(message);
			((Streamable) output).read(new ByteArrayInputStream(message.toByteArray()));
			return true;
		} catch (IOException e) {
			throw new ResourceException(e);
		}
	}

	public Record execute(InteractionSpec spec, Record input) throws ResourceException {
		throw new NotSupportedException("execute without an output record");
	}

	public ResourceWarning getWarnings() {
		return null;
	}

	public void clearWarnings() {
	}

	public void close() {
	}
}
