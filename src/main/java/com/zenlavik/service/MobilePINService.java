package com.zenlavik.service;

public interface MobilePINService {
	
	public Object getMobilePIN(String serviceNum, String lob, String lang);
	
	public Object reserveMobilePIN(String serviceNum, String lob);
	
	public Object releaseMobilePIN(String serviceNum,String lob);

	public MobilePINServiceImpl.MobileOffer getMobilePIN(String serviceNum, String lob, String lang,String category, String partner_id);
	
	public MobilePINServiceImpl.MobileOffer reserveMobilePIN(String serviceNum, String lob, String lang,String category, String partner_id);
	
	public MobilePINServiceImpl.MobileOffer releaseMobilePIN(String serviceNum,String lob, String lang,String category, String partner_id);
}
