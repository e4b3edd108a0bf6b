// Stand-in for the resource adapter's class of the same name: keeps the request type it is given.
package com.ibm.connector2.ims.ico;

import javax.resource.cci.InteractionSpec;

public class IMSInteractionSpec implements InteractionSpec {
	private int imsRequestType;

	public int getImsRequestType() {
		return imsRequestType;
	}

	public void setImsRequestType(int imsRequestType) {
		this.imsRequestType = imsRequestType;
	}
}
