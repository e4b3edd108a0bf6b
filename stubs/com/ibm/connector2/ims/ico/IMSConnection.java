// Stand-in for the resource adapter's connection: gives interactions until it is closed.
package com.ibm.connector2.ims.ico;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

public class IMSConnection implements Connection {
	private boolean closed;

	public Interaction createInteraction() throws ResourceException {
		if (closed)
			throw new ResourceException("connection is closed");
		return new IMSInteraction();
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException("getLocalTransaction");
	}

	/**
	 * This stub always throws NotSupportedException, whereas the resource adapter's connection
	 * returns metadata describing the IMS system behind it.
	 */
	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("getMetaData");
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException("getResultSetInfo");
	}

	public void close() {
		closed = true;
	}
}
