// Stand-in for the resource adapter's connection factory: each getConnection gives a new
// IMSConnection to the stand-in EIS.
package com.ibm.connector2.ims.ico;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

public class IMSConnectionFactory implements ConnectionFactory {
	public Connection getConnection() throws ResourceException {
		return new IMSConnection();
	}

	public Connection getConnection(ConnectionSpec spec) throws ResourceException {
		return new IMSConnection();
	}

	public RecordFactory getRecordFactory() throws ResourceException {
		throw new NotSupportedException("getRecordFactory");
	}

	/**
	 * No metadata: callers then take the three-argument execute.
	 */
	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		return null;
	}

	public void setReference(Reference reference) {
	}

	public Reference getReference() {
		return null;
	}
}
