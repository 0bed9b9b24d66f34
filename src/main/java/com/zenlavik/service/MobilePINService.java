/*
 * Declares get, reserve and release operations on a PIN for an mrt. Each comes as a short form
 * returning Object and as a form that adds user, order id and sys id and returns
 * MobilePINServiceImpl.MobileOffer.
 */
package com.zenlavik.service;

public interface MobilePINService {
	
	public Object getMobilePIN(String mrt, String pin, String sys_id);
	
	public Object reserveMobilePIN(String mrt, String pin);
	
	public Object releaseMobilePIN(String mrt, String pin);

	public MobilePINServiceImpl.MobileOffer getMobilePIN(String mrt, String pin, String user, String orderId, String sys_id);
	
	public MobilePINServiceImpl.MobileOffer reserveMobilePIN(String mrt, String pin, String user, String orderId, String sys_id);
	
	public MobilePINServiceImpl.MobileOffer releaseMobilePIN(String mrt, String pin, String user, String orderId, String sys_id);
}
