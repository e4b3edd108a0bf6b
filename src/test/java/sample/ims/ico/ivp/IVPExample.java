package sample.ims.ico.ivp;

import com.ibm.connector2.ims.ico.IMSConnectionFactory;

import javax.naming.InitialContext;

import sample.ims.ico.ivp.data.IMSRecord;

/**
 * Does the application server's part (an in-memory naming service with the stand-in resource
 * adapter bound) and the caller's part: sends args[0], such as 1200ABCDEFGH, and prints the reply.
 */
public class IVPExample {

	public static void main(String[] args) throws Exception {
		System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		new InitialContext().bind("java:comp/env/myIMSResRef", new IMSConnectionFactory());

		IMSRecord message = new IMSRecord();
		message.setData(args[0]);
		IMSRecord reply = new IMSICOIVPImpl().startOTMA(message);
		System.out.println(reply.getData());
	}
}
