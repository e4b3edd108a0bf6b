package sample.ims.ico.ivp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ibm.connector2.ims.ico.IMSConnectionFactory;
import com.ibm.connector2.ims.ico.IMSInteractionSpec;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.ResourceAdapterMetaData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import sample.ims.ico.ivp.data.IMSRecord;

public class IMSICOIVPImplTest {
	private static final String ENV_NAME = "java:comp/env/myIMSResRef";

	@BeforeClass
	public static void namingService() {
		System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
		// Shared mode makes every new InitialContext see one store; without it the bean's own
		// context would not find the factory bound here.
		System.setProperty("org.osjava.sj.jndi.shared", "true");
	}

	@After
	public void unbind() throws NamingException {
		// Each test binds at most one of the two names, so unbinding the other throws; that
		// NamingException is ignored.
		for (String name : new String[] { ENV_NAME, "myIMSResRef" }) {
			try {
				new InitialContext().unbind(name);
			} catch (NamingException notBound) {
			}
		}
	}

	private static IMSRecord message(String text) {
		IMSRecord record = new IMSRecord();
		record.setData(text);
		return record;
	}

	@Test
	public void startOTMASendsTheMessageAndReturnsTheReply() throws Exception {
		new InitialContext().bind(ENV_NAME, new IMSConnectionFactory());
		IMSICOIVPImpl bean = new IMSICOIVPImpl();

		assertEquals("ABCDEFGH", bean.startOTMA(message("1200ABCDEFGH")).getData());
		assertEquals(2, ((IMSInteractionSpec) bean.getInteractionSpec()).getImsRequestType());
	}

	@Test
	public void lookUpFallsBackToThePlainNameAndFailsWhenNothingIsBound() throws Exception {
		IMSConnectionFactory factory = new IMSConnectionFactory();
		new InitialContext().bind("myIMSResRef", factory);
		// With nothing under the java:comp/env name, the lookup falls back to the plain name.
		assertSame(factory, new IMSICOIVPImpl().getConnectionFactory());

		new InitialContext().unbind("myIMSResRef");
		try {
			// The constructor itself throws when neither name is bound; the AssertionError sits
			// outside the catch, so reaching it fails the test.
			new IMSICOIVPImpl();
			throw new AssertionError("no ResourceException");
		} catch (ResourceException expected) {
		}
	}

	@Test
	public void invokeOpensAndClosesItsOwnConnectionWithTheSetSpecs() throws Exception {
		ConnectionFactory factory = mock(ConnectionFactory.class);
		Connection connection = mock(Connection.class);
		Interaction interaction = mock(Interaction.class);
		ConnectionSpec connectionSpec = mock(ConnectionSpec.class);
		InteractionSpec interactionSpec = mock(InteractionSpec.class);
		// Only this exact spec yields a connection, so a call without the set ConnectionSpec would
		// get null.
		when(factory.getConnection(connectionSpec)).thenReturn(connection);
		when(connection.createInteraction()).thenReturn(interaction);
		new InitialContext().bind(ENV_NAME, factory);

		IMSICOIVPImpl bean = new IMSICOIVPImpl();
		bean.setConnectionSpec(connectionSpec);
		bean.setInteractionSpec(interactionSpec);
		IMSRecord arg = message("1200ABCDEFGH");
		bean.startOTMA(arg);

		// Here factory.getMetaData gives Mockito's null, and the three-argument execute is the
		// form expected.
		verify(interaction).execute(same(interactionSpec), same(arg), any());
		verify(connection).close();
	}

	@Test
	public void startOTMAReturnsTheReplyWhenOnlyTheTwoArgumentExecuteIsSupported() throws Exception {
		ConnectionFactory factory = mock(ConnectionFactory.class);
		Connection connection = mock(Connection.class);
		Interaction interaction = mock(Interaction.class);
		ResourceAdapterMetaData metaData = mock(ResourceAdapterMetaData.class);
		when(factory.getConnection()).thenReturn(connection);
		when(factory.getMetaData()).thenReturn(metaData);
		when(connection.createInteraction()).thenReturn(interaction);
		// "0900REPLY" carries LL 9 (four plus five letters); the reply can only be "REPLY" if it
		// comes from this two-argument execute.
		when(interaction.execute(any(), any())).thenReturn(message("0900REPLY"));
		new InitialContext().bind(ENV_NAME, factory);

		assertEquals("REPLY", new IMSICOIVPImpl().startOTMA(message("1200ABCDEFGH")).getData());
	}

	@Test
	public void invokeUsesASetConnectionAndLeavesItOpen() throws Exception {
		ConnectionFactory factory = mock(ConnectionFactory.class);
		Connection connection = mock(Connection.class);
		when(connection.createInteraction()).thenReturn(mock(Interaction.class));
		new InitialContext().bind(ENV_NAME, factory);

		IMSICOIVPImpl bean = new IMSICOIVPImpl();
		bean.setConnection(connection);
		bean.startOTMA(message("1200ABCDEFGH"));

		verify(connection).createInteraction();
		// A connection the caller set is not closed by the bean, and no new one is taken from the
		// factory.
		verify(connection, never()).close();
		verify(factory, never()).getConnection();
	}
}
