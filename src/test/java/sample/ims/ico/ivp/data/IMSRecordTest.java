/*
 * Checks IMSRecord's byte layout, using the first four characters of the string as LL and ZZ. A
 * record is written as two big-endian LL bytes, two ZZ bytes, then the text in EBCDIC code page
 * 037; getData returns only the text.
 */
package sample.ims.ico.ivp.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class IMSRecordTest {

	private static byte[] bytes(IMSRecord record) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		record.write(out);
		return out.toByteArray();
	}

	private static byte[] concat(byte[] prefix, String text) throws Exception {
		byte[] body = text.getBytes("cp037");
		byte[] all = new byte[prefix.length + body.length];
		System.arraycopy(prefix, 0, all, 0, prefix.length);
		System.arraycopy(body, 0, all, prefix.length, body.length);
		return all;
	}

	@Test
	public void setDataWritesLlZzAndEbcdicText() throws Exception {
		IMSRecord record = new IMSRecord();
		record.setData("1200ABCDEFGH");
		// LL 12 counts the four prefix bytes plus eight text bytes.
		assertArrayEquals(concat(new byte[] { 0, 12, 0, 0 }, "ABCDEFGH"), bytes(record));
		assertEquals("ABCDEFGH", record.getData());
	}

	@Test
	public void sizePadsWithEbcdicBlanks() throws Exception {
		IMSRecord record = new IMSRecord(20);
		record.setData("1200ABCDEFGH");
		// The fixed size 20 pads the text with eight EBCDIC blanks, yet LL stays 12.
		assertArrayEquals(concat(new byte[] { 0, 12, 0, 0 }, "ABCDEFGH        "), bytes(record));
	}

	@Test
	public void readThenGetDataSkipsThePrefix() throws Exception {
		IMSRecord record = new IMSRecord();
		// LL 9 covers the four prefix bytes plus the five letters of HELLO.
		record.read(new ByteArrayInputStream(concat(new byte[] { 0, 9, 0, 0 }, "HELLO")));
		assertEquals("HELLO", record.getData());
	}
}
