package sample.ims.ico.ivp.data;

import com.ibm.ims.ico.IMSNumConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

public class IMSRecord implements Record, Streamable {
	private byte[] data = null;
	private short length = 0;
	/**
	 * -1 means the record length follows the length of the string given to setData.
	 */
	private int size = -1;

	public IMSRecord() { }

	public IMSRecord(int aSize) {
		super();
		size = aSize;
	}


	public String getRecordName() {
		return null;
	}

	public void setRecordName(String name) {
	}

	public void setRecordShortDescription(String description) {
	}

	public String getRecordShortDescription() {
		return null;
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public void read(InputStream istream) throws IOException {
		try {
			// Reads only as many bytes as available() reports, in a single read.
			int length = istream.available();

			data = new byte[length];
			istream.read(data);
		} catch (IOException e) { e.printStackTrace(); throw e; }
	}

	public void write(OutputStream ostream) throws IOException {
		try {
			ostream.write(data);
			ostream.flush();
		} catch (IOException e) { e.printStackTrace(); throw e; }
	}

	public String getData() {
		// Skips the 4-byte LL and ZZ prefix before decoding; a record with no text gives "".
		if (data == null || data.length < 4) return "";
		try { return new String(data, 4, data.length-4, "cp037"); } 
		catch (IOException e) { e.printStackTrace(); return null; }
	}

	/* 
	* setData - the first two characters of the input string hold the LL value
	* as a decimal number. The record is built as a 2-byte LL field, a 2-byte
	* ZZ field and the rest of the string from its fifth character on, encoded
	* in EBCDIC (cp037) and padded with blanks up to the record size.
	*/ 
	public void setData(String str) {
		try {
			int datalen = str.length();
			// Example: "1200ABCDEFGH" with size -1 gives a 12-byte record with LL 12 and data
			// ABCDEFGH. With size 20, eight blanks follow and the record is 20 bytes. A size below
			// the string's length gives way to that length.
			int len = ((size == -1 || size < datalen) ? datalen : size);

			StringBuffer bufstr = new StringBuffer(len);
			bufstr.append(str.trim().substring(4, datalen));
			for (int i = datalen; i < len; i++) bufstr.append(' ');
			String newStr = bufstr.toString();

			// LL, ZZ and data
			byte[] buffer = new byte[len];

			// get the 2-bytes from the front of the string
			short llvalue = Short.valueOf(str.substring(0, 2)).shortValue();
			byte[] llBytes = IMSNumConverter.parseShortToByteArray(llvalue);
			System.arraycopy(llBytes, 0, buffer, 0, 2);

			// put 2 zero bytes for the ZZ
			buffer[2] = 0;
			buffer[3] = 0;

			// copy the data
			System.arraycopy(newStr.getBytes("cp037"), 0, buffer, 4, newStr.length());
			data = buffer;
		} catch (IOException e) { e.printStackTrace(); }
	}

	public String toString() {
		return getData();
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
