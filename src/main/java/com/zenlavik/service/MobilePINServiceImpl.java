/*
 * Validates, reserves and releases a mobile PIN for an MRT through a remote HTTP service, and logs
 * each outcome through the DAO. Each public method URL-encodes mrt and pin into a query string and
 * passes it, with an action, to callMobileOfferApi. That method picks the configured path, sends
 * the request with Basic authentication and parses the JSON reply into a MobileOffer. The caller
 * then writes a log row and, for validation, maps the returned status to a localized message. The
 * paths, the DAO and the MessageSource come from setters and are needed before any call.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.exception.DAOException;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

public class MobilePINServiceImpl implements MobilePINService {
	
	private final Gson gson = new Gson();

	protected final Log logger = LogFactory.getLog(getClass());
	
	private static final String username = "<api-username>";
	private static final String password = "<api-password>";
	
	/**
	 * The VALIDATE params are appended to this path as is, so the path must end where a query can
	 * start; a path ending in ? gives ...?mrt=...&pin=....
	 */
	private String validatePath;
	private String reservePath;
	private String releasePath;	
	
	
	private ImsCommonSBDAO imsCommonSBDAO;	
	
	private MessageSource msg;
	
    public static final String ACTION_VALIDATE="VALIDATE";
    public static final String ACTION_RESERVE="RESERVE";
    public static final String ACTION_RELEASE="RELEASE";
	
	public String getValidatePath() {
		return validatePath;
	}


	public void setValidatePath(String validatePath) {
		this.validatePath = validatePath;
	}


	public String getReservePath() {
		return reservePath;
	}


	public void setReservePath(String reservePath) {
		this.reservePath = reservePath;
	}


	public String getReleasePath() {
		return releasePath;
	}


	public void setReleasePath(String releasePath) {
		this.releasePath = releasePath;
	}
	
	public void setImsCommonSBDAO(ImsCommonSBDAO imsCommonSBDAO) {
		this.imsCommonSBDAO = imsCommonSBDAO;
	}


	public ImsCommonSBDAO getImsCommonSBDAO() {
		return imsCommonSBDAO;
	}

	/**
	 * Gson fills these fields from the reply by matching JSON keys; getMobilePIN then writes
	 * rtnErrMessage from the status.
	 */
	public static class MobileOffer{
		
		public String mrt;
		public String pin;
		public String status;
		public String lastUpdBy;
		public String lastUpdDate;
		public String code;
		public String message;
		public String systemMessage;
		public String rtnErrMessage;
	
	}
	
	/**
	 * Null passes through and becomes the text null once joined into params. URLEncoder output is
	 * ASCII only; for example, a b&c becomes a+b%26c.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Returns the parsed reply, or an empty MobileOffer when no body was read. VALIDATE is a GET
	 * with params in the URL, while RESERVE and RELEASE POST params as the body. An action that
	 * matches none of the three leaves url null, so opening the connection throws and the empty
	 * offer is returned.
	 */
	private MobileOffer callMobileOfferApi(String params, String action) {

	    
	    String rStr = null;
	    StringBuffer rSB = null; 
	    String url =null;
	    MobileOffer mobileOffer = new MobileOffer();
	    
	    String userpass = username + ":" + password;
	    String basicAuth = "Basic " + DatatypeConverter.printBase64Binary(userpass.getBytes());
	    
	    if(action.equalsIgnoreCase(ACTION_VALIDATE))
	      url = validatePath + params;
	    else if(action.equalsIgnoreCase(ACTION_RESERVE))
	      url = reservePath;
	    else if(action.equalsIgnoreCase(ACTION_RELEASE))
	      url = releasePath;
	    
	    try{

	            HttpURLConnection  connection = (HttpURLConnection) new URL(url).openConnection();
	            connection.setRequestProperty("Authorization", basicAuth);
	            
	            if(action.equalsIgnoreCase(ACTION_RESERVE)|| action.equalsIgnoreCase(ACTION_RELEASE))
	            {
	                connection.setRequestMethod("POST");  
	            	connection.setRequestProperty("Accept", "application/json");
	            	connection.setDoInput(true);
	            	connection.setDoOutput(true);
	    			// The platform default charset has no effect here because encodeParam left
	    			// only ASCII; closing the writer ends the body before the response is read.
	    			OutputStreamWriter rOSW = new OutputStreamWriter(connection.getOutputStream());
	    			
	    			rOSW.write(params);			
	    			rOSW.flush();
	    			rOSW.close();

	            }
	            
				           
	            // Any status other than 200 reads the error stream, so a JSON error reply is still
	            // parsed and its status used.
	            int httpStatus = connection.getResponseCode();
	            
	            InputStream is = null;
	            
	            if (httpStatus == 200) {
	    	         System.out.println("OK");
	    	         is = connection.getInputStream();
	    	      } else {
	    	         System.out.println("Error");
	    	         is = connection.getErrorStream();
	    	      }
	      
	            
	 		   // A null error stream makes this line throw before rSB exists, so rSB stays null; a
	 		   // failure partway through reading instead leaves partial text to parse.
	 		   BufferedReader rBR = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            	
			    rSB = new  StringBuffer(); 
			    System.out.println("Output from Server .... \n");
			    while ((rStr = rBR.readLine()) != null) {
			      System.out.println(rStr);
			      rSB.append(rStr);
			    }
			    
			    
			    rBR.close();
			    connection.disconnect();

	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    
	    //convert json to object; a failed call leaves the offer empty, with no status
	    if (rSB != null) {
	    	mobileOffer = gson.fromJson(rSB.toString(), mobileOffer.getClass() );
	    }
	    
	    System.out.println("mob offer response status :"+mobileOffer.status);
	    
	    return mobileOffer;
	}
	
	/**
	 * Validation without user or orderId; both reach the log as null.
	 */
	@Override
	public MobileOffer getMobilePIN(String mrt, String pin, String sys_id) {
		return getMobilePIN(mrt, pin, null, null, sys_id);
	}
	/**
	 * Calls the validate endpoint first, even when mrt or pin is empty. Only for non-empty values
	 * does it log the attempt and pick a message by status: 404 gives key 2, R gives 3, E or C
	 * gives 4, A leaves rtnErrMessage unset, and anything else gives 5, including a null status
	 * after a failed call. Each key has an ONLINE and a non-online variant, chosen by sys_id
	 * ignoring case.
	 */
	@Override
	public MobileOffer getMobilePIN(String mrt, String pin, String user, String orderId, String sys_id ) {

		MobileOffer mobileOffer = new MobileOffer();
		String params = "mrt="+encodeParam(mrt)+"&pin="+encodeParam(pin);
	
		try {
		
			mobileOffer = callMobileOfferApi(params,ACTION_VALIDATE);
			
			if(!mrt.isEmpty() && !pin.isEmpty()){
				
				   // The log row is written before the message is chosen; a DAOException here
				   // skips to the catch.
				   imsCommonSBDAO.insertMobilePINLog(ACTION_VALIDATE, mrt, pin, mobileOffer, user, orderId, sys_id);   	
				
					if(StringUtils.equalsIgnoreCase(mobileOffer.status, "404")){
						
						// The null third argument is the default for a missing key, so an absent
						// key leaves rtnErrMessage null; the locale is the one bound to the
						// current thread.
						mobileOffer.rtnErrMessage = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? 
								msg.getMessage("mobile.reg.online2",null, null, LocaleContextHolder.getLocale()):
								msg.getMessage("mobile.reg.nononline2", null, null, LocaleContextHolder.getLocale());
						
					}else if(StringUtils.equalsIgnoreCase(mobileOffer.status, "R")){

						mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online3", null, null, LocaleContextHolder.getLocale()):msg.getMessage("mobile.reg.nononline3", null, null, LocaleContextHolder.getLocale());
						
						
					}else if(StringUtils.equalsIgnoreCase(mobileOffer.status, "E") || StringUtils.equalsIgnoreCase(mobileOffer.status, "C")){
						
						mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online4", null, null, LocaleContextHolder.getLocale()) : msg.getMessage("mobile.reg.nononline4", null, null, LocaleContextHolder.getLocale());
						
					}else if(!StringUtils.equalsIgnoreCase(mobileOffer.status, "A")){
						
						mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online5", null, null, LocaleContextHolder.getLocale()) : msg.getMessage("mobile.reg.nononline5", null, null, LocaleContextHolder.getLocale());
						
						
					}
					
			}else{
				
				// MRT / PIN is empty
				mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online1", null, null, LocaleContextHolder.getLocale()) : msg.getMessage("mobile.reg.nononline1", null, null, LocaleContextHolder.getLocale());
				
			
			}
						
			
		
		} catch (DAOException e) {
			e.printStackTrace();
			
			
			// Unlike the main path, only 404 keeps its own key here; every other status, A
			// included, gets key 5.
			if(!mrt.isEmpty() && !pin.isEmpty()){
			
				 if(StringUtils.equalsIgnoreCase(mobileOffer.status, "404")){
					 
						mobileOffer.rtnErrMessage = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? 
								msg.getMessage("mobile.reg.online2",null, null, LocaleContextHolder.getLocale()):
								msg.getMessage("mobile.reg.nononline2", null, null, LocaleContextHolder.getLocale());
					 
				 }else{

					 mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online5", null, null, LocaleContextHolder.getLocale()) : msg.getMessage("mobile.reg.nononline5", null, null, LocaleContextHolder.getLocale());
					 
				 }
			}else{
				
				// MRT / PIN is empty
				mobileOffer.rtnErrMessage  = StringUtils.equalsIgnoreCase(sys_id, "ONLINE") ? msg.getMessage("mobile.reg.online1", null, null, LocaleContextHolder.getLocale()) : msg.getMessage("mobile.reg.nononline1", null, null, LocaleContextHolder.getLocale());
				
			}
		}
		
		System.out.println(mobileOffer.rtnErrMessage);
		
		return mobileOffer;
	}

	/**
	 * Reserve with user, orderId and sys_id all null.
	 */
	@Override
	public MobileOffer  reserveMobilePIN(String mrt, String pin) {
		return reserveMobilePIN(mrt, pin, null, null, null);
	}
	/**
	 * Posts to the reserve endpoint and logs only when mrt and pin are non-empty; a DAOException
	 * from the log is printed and the offer is still returned.
	 */
	@Override
	public MobileOffer reserveMobilePIN(String mrt, String pin, String user, String orderId, String sys_id) {
	      MobileOffer mobileOffer = new MobileOffer();
		  String params = "mrt="+encodeParam(mrt)+"&pin="+encodeParam(pin);
		  
		  try {
			  mobileOffer = callMobileOfferApi(params,ACTION_RESERVE);
			
			 if(!mrt.isEmpty() && !pin.isEmpty()){
				 
				 imsCommonSBDAO.insertMobilePINLog(ACTION_RESERVE, mrt, pin, mobileOffer, user, orderId, sys_id);   	
				 
			 }
			 
		} catch (DAOException e) {
					e.printStackTrace();
		}
		  return mobileOffer;
	}
	/**
	 * Release with no orderId, so the vas parameter update below never runs.
	 */
	@Override
	public MobileOffer  releaseMobilePIN(String mrt, String pin) {
		return releaseMobilePIN(mrt, pin, null, null, null);
	}
	/**
	 * Posts to the release endpoint. For non-null, non-empty mrt and pin it logs the outcome, then
	 * updates the order's vas parameter row when orderId is set. A DAOException from the log skips
	 * that update; either failure is printed and the offer is returned.
	 */
	@Override
	public MobileOffer releaseMobilePIN(String mrt, String pin, String user, String orderId, String sys_id) {

		MobileOffer mobileOffer = new MobileOffer();
		String params = "mrt="+encodeParam(mrt)+"&pin="+encodeParam(pin);
		  
		try {
			
			mobileOffer = callMobileOfferApi(params,ACTION_RELEASE);
			
			if(mrt != null && pin != null && !mrt.isEmpty() && !pin.isEmpty()){
				
				imsCommonSBDAO.insertMobilePINLog(ACTION_RELEASE, mrt, pin, mobileOffer, user, orderId, sys_id);   	
			
				if(orderId != null) //update bomwebVasParmIms
				{
					imsCommonSBDAO.updatebomwebVasParmIms(mrt, pin, orderId);
				}
			}	 
		} catch (DAOException e) {
			e.printStackTrace();
		}
		
		return mobileOffer;
	}

	public void setMsg(MessageSource msg) {
		this.msg = msg;
	}


	public MessageSource getMsg() {
		return msg;
	}
}
