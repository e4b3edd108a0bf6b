package sample.ims.ico.ivp;

import com.ibm.connector2.ims.ico.IMSInteractionSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.cci.Streamable;

import sample.ims.ico.ivp.data.IMSRecord;

public class IMSICOIVPImpl implements IMSICOIVP {

/**
 * @throws ResourceException if the connection factory cannot be looked up
 */
public IMSICOIVPImpl() throws ResourceException {
	super();
	initializeBinding();
}

public Connection getConnection() {
	return connection;
}

public ConnectionFactory getConnectionFactory() {
	return connectionFactory;
}

public ConnectionSpec getConnectionSpec() {
	return connectionSpec;
}

/**
 * Returns the InteractionSpec used by the last invocation, or the configured one
 * if nothing has been invoked yet.
 */
public InteractionSpec getInteractionSpec() {
	return invokedInteractionSpec != null ? invokedInteractionSpec : interactionSpec;
}

/**
 * Looks up the connection factory in JNDI, first under java:comp/env/ and then
 * under the plain name.
 * 
 * @throws ResourceException
 */
protected void initializeBinding() throws ResourceException {
	ConnectionFactory cf = null;
	String jndiName = "myIMSResRef";
	Context ctx = null;

	try {
		ctx = new InitialContext();
		cf = (ConnectionFactory) ctx.lookup("java:comp/env/" + jndiName);
		// A null lookup result is treated like a failed lookup, so the plain name is tried next.
		if (cf == null)
			throw new NamingException();
	} catch (NamingException exception) {
		try {
			// If creating the InitialContext itself failed there is nothing to retry with, so the
			// original exception is rethrown and becomes a ResourceException below.
			if (ctx == null) {
				throw exception;
			}
			cf = (ConnectionFactory) ctx.lookup(jndiName);
			if (cf == null)
				throw new NamingException();
		} catch (NamingException lookupException) {
			throw new ResourceException(lookupException.getExplanation());
		}
	}
	setConnectionFactory(cf);
}

/**
 * Common execution method for all EIS interactions.
 * 
 * @param cs javax.resource.cci.ConnectionSpec
 * @param is javax.resource.cci.InteractionSpec
 * @param arg javax.resource.cci.Record
 * @param output javax.resource.cci.Record
 * @throws ResourceException
 */
protected void invoke(ConnectionSpec cs, InteractionSpec is, Record arg,
		Record output) throws ResourceException {

	Connection conn = getConnection();
	ConnectionFactory cf = getConnectionFactory();

	// A connection is opened here only when none was set. Only such a local connection is closed
	// afterwards, so one given through setConnection stays open for the caller.
	boolean localConnection = (conn == null);

	// allocate a Connection
	if (localConnection && cf != null) {
		if (cs != null) {
			conn = cf.getConnection(cs);
		} else {
			conn = cf.getConnection();
		}
	}

	// With no connection and no factory nothing is executed, and the output record stays as
	// created.
	if (conn != null) {
		// perform the interaction
		Interaction interaction = null;
		try {
			interaction = conn.createInteraction();
			boolean executeInOut = true;

			if (cf != null) {
				ResourceAdapterMetaData raMD = cf.getMetaData();
				if (raMD != null) {
					// Without metadata the three-argument execute is assumed to be supported.
					executeInOut = raMD
							.supportsExecuteWithInputAndOutputRecord();
				}
			}

			if (executeInOut) {
				interaction.execute(is, arg, output);
			} else {
				// The reply comes back as a new record, so its bytes are read into the output record.
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				((Streamable) interaction.execute(is, arg)).write(reply);
				((Streamable) output).read(new ByteArrayInputStream(reply.toByteArray()));
			}
		} catch (IOException e) {
			throw new ResourceException(e.getMessage());
		} finally {
			try {
				if (interaction != null)
					interaction.close();
			} finally {
				if (localConnection) {
					conn.close();
				}
			}
			// Set in the finally block, so the spec is recorded even when execute throws.
			invokedInteractionSpec = is;
		}
	}
}

public void setConnection(Connection newConnection) {
	connection = newConnection;
}

/**
 * Sets the connection factory and drops any current connection.
 * 
 * @param newConnectionFactory javax.resource.cci.ConnectionFactory
 */
public void setConnectionFactory(ConnectionFactory newConnectionFactory) {
	connectionFactory = newConnectionFactory;
	// Dropping the connection makes the next invoke open and close its own connection from the new
	// factory.
	connection = null;
}

public void setConnectionSpec(ConnectionSpec newConnectionSpec) {
	connectionSpec = newConnectionSpec;
}

public void setInteractionSpec(InteractionSpec newInteractionSpec) {
	interactionSpec = newInteractionSpec;
}

/**
 * @throws ResourceException
 * @return sample.ims.ico.ivp.data.IMSRecord
 */
public IMSRecord startOTMA(IMSRecord arg) throws ResourceException {
	ConnectionSpec cs = getConnectionSpec();

	// ensure that a valid InteractionSpec has been specified
	InteractionSpec interactionSpec = this.interactionSpec;
	try {
		// A default spec built here is used for this call only and is never stored in the
		// interactionSpec field.
		if (interactionSpec == null) {
			interactionSpec = new IMSInteractionSpec();
			((IMSInteractionSpec)interactionSpec).setImsRequestType(2); 

		}
	} catch (Exception e) {
		throw new ResourceException(e.getMessage());
	}

	// create a javax.resource.cci.Record
	IMSRecord output = new IMSRecord();

	invoke(cs, interactionSpec, arg, output);
	return output;
}

// IMSICOIVPImpl definitions
private InteractionSpec invokedInteractionSpec;

private InteractionSpec interactionSpec;
private ConnectionSpec connectionSpec;
private Connection connection;
private ConnectionFactory connectionFactory;

}
