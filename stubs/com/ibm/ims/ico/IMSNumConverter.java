// Stand-in for the resource adapter's class of the same name: only the member this project calls.
package com.ibm.ims.ico;

public class IMSNumConverter {

	/**
	 * Returns the two bytes of value, high byte first, as the EIS reads the LL field.
	 */
	public static byte[] parseShortToByteArray(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}
}
