/*
 * Declares one operation that sends an IMSRecord and returns the reply.
 */
package sample.ims.ico.ivp;

import javax.resource.ResourceException;

import sample.ims.ico.ivp.data.IMSRecord;

public interface IMSICOIVP {

/**
 * Failures surface as ResourceException rather than returning null.
 */
public IMSRecord startOTMA(IMSRecord arg) throws ResourceException;
}
