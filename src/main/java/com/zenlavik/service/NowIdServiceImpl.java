/*
 * Checks Now ID status against two remote services. isValidNowIdEmailAddress fetches an XML reply
 * from the NETPass path, with the address appended in angle brackets, and accepts only result code
 * 299. The three verify methods differ only in which request field carries the value.
 * verifyNowIdStatus POSTs that request as JSON through callNowIdApi, maps the reply's result code
 * to a NowIdVerfResult, and logs request and reply through the DAO inside a write transaction.
 * Both service paths come from setters.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.exception.AppRuntimeException;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.InputSource;

/**
 * Methods are read-only by default; the three verify methods, which write the log, declare their
 * own write settings.
 */
@Transactional(readOnly=true)
public class NowIdServiceImpl implements NowIdService{
	
	private String netPassPath;
	private String nowIdApiPath;
	public ImsCommonSBDAO imsCommonSBDAO;


	public void setNetPassPath(String path) {
		this.netPassPath = path;
	}

	public String getNetPassPath() {
		return netPassPath;
	}
	
	public void setNowIdApiPath(String path) {
		this.nowIdApiPath = path;
	}

	public String getNowIdApiPath() {
		return nowIdApiPath;
	}
	
	
	public ImsCommonSBDAO getImsCommonSBDAO() {
		return imsCommonSBDAO;
	}

	public void setImsCommonSBDAO(ImsCommonSBDAO imsCommonSBDAO) {
		this.imsCommonSBDAO = imsCommonSBDAO;
	}
	
	private final Gson gson = new Gson();
	
	protected final Log logger = LogFactory.getLog(getClass());	
	
	public static final String NOWID_MODE = "bynowid";
	public static final String FSA_MODE = "byfsa";
	public static final String NPID_MODE = "bynpid";
	

	@Override
	public boolean isValidNowIdEmailAddress(String emailAddr) {
		
		String callNETPassPath = this.netPassPath + "<" + emailAddr + ">";
		
		
		String rStr = null;
		try {
			rStr = callNETPassApi(emailAddr, callNETPassPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failed call leaves rStr null and skips parsing, so it returns false like any code
		// other than 299.
		String resultCode = rStr == null ? null : getResultCode(rStr);
		
		if("299".equalsIgnoreCase(resultCode)){
			return true;
		}else{
		return false;
		}
	}
	
	
	 /**
	  * Reads the response as text with the platform default charset. Lines are joined without line
	  * breaks. Null when the call fails.
	  */
	 private String callNETPassApi(String emailAddr, String reqUrl) throws Exception {
		
		 
		URLConnection rConn = null;

		String rStr = null;
	    StringBuffer rSB = null; 
	    BufferedReader rBR = null; 
		    
	    try {
	    	// If opening fails, rConn stays null and setDoOutput throws NullPointerException,
	    	// which neither catch below handles, so it reaches the caller's catch.
	    	try {
			      rConn = new URL(reqUrl).openConnection();
	          } catch (Exception e) {
				e.printStackTrace();
			}
	    	
			  rConn.setDoOutput(true);
			  
			  rBR = new BufferedReader(new InputStreamReader(rConn.getInputStream()));
			  rSB = new  StringBuffer(); 
			  System.out.println("Output from Server .... \n");
			  while ((rStr = rBR.readLine()) != null) {
			    System.out.println(rStr);
			    rSB.append(rStr);
			  }
			  rBR.close();
	      
	    } catch (MalformedURLException e) {
	      
	    	  e.printStackTrace();
	    
		  } catch (IOException e) {
	      e.printStackTrace();        
	    } 
	    
	    // rSB is created only after the input stream opens; a failure after reading began returns
	    // the lines read so far rather than null.
	    return rSB == null ? null : rSB.toString();
	 }
	 
	 /**
	  * Returns the text of RESULTCODE under the root element. JDOM's getChildText gives null when
	  * that child is absent, and null is returned too when the text is not XML.
	  */
	 private String getResultCode(String rStr) {
	 	    
	 
		  SAXBuilder saxBuilder = new SAXBuilder();
		  // do not resolve external entities or DTDs
		  saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		  saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		  saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		  Document document = null;
		try {
			document = saxBuilder.build(new InputSource(new StringReader(rStr)));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		}
	    if (document == null) {
	    	return null;
	    }
	    
	    // get the root element
		 Element rootNode = document.getRootElement();
		 
		   return rootNode.getChildText("RESULTCODE");

	    
	 }
	
	/**
	 * nowId is filled only for code 99 in Now ID or FSA mode.
	 */
	public static class NowIdVerfResult {
		public String nowIdInd="X";
		public String errorMessage=null;
		public String nowId=null;
	}

	static class NowIdIpt{
		public String npid;
		public String nowid;
		public String fsa;
		public String mode;
	}
	
	/**
	 * Reply parsed by Gson; data may be absent, and verifyNowIdStatus reads data.fsa and
	 * data.nowid only for code 99.
	 */
	public static class NowIdOpt{
		public String apiCode;
		public String resultCode;
		public String resultMessage;
		public Data data;
	}
	
	public class Data{
		public String npid;
		public String nowid;
		public String fsa;
		public String mode;
		public String accountStatus;
		public String mobile;
		public String emailVerify;
		public String title;
		public String englishName;
		public String chineseName;
		public String optInPromotion;
		public String regDate;
		public String fsaBindDate;
	}
	
	/**
	 * Runs in a write transaction that joins any current one; an AppRuntimeException from the log
	 * step rolls it back.
	 */
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED, rollbackFor={AppRuntimeException.class})
	@Override
	public NowIdVerfResult  verifyNowIdStatusByNowId(String email, String orderId, String sys_id, String createBy) {
		
		return verifyNowIdStatus(email, NOWID_MODE, orderId, sys_id, createBy);
	}

	@Transactional(readOnly=false, propagation=Propagation.REQUIRED, rollbackFor={AppRuntimeException.class})
	@Override
	public NowIdVerfResult verifyNowIdStatusByFSA(String FSA, String orderId, String sys_id, String createBy){
		return verifyNowIdStatus(FSA, FSA_MODE, orderId, sys_id, createBy);
	}
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED, rollbackFor={AppRuntimeException.class})
	@Override
	public NowIdVerfResult verifyNowIdStatusByNPid(String npid, String orderId, String sys_id, String createBy){
		return verifyNowIdStatus(npid, NPID_MODE, orderId, sys_id, createBy);
	}
	
	/**
	 * Result codes: 802 gives Y. 99 gives X with a message, turned back to Y when no FSA is bound.
	 * 50 or 801 gives X with a retry message. Any other code, or a failed call, gives X with no
	 * message. An unknown mode sets no request fields.
	 */
	private NowIdVerfResult verifyNowIdStatus(String value, String mode, String orderId, String sys_id, String createBy) {
		
		
		
		
		NowIdIpt nowIdIpt = new NowIdIpt();
		NowIdOpt nowIdOpt = null;
		NowIdVerfResult r = new NowIdVerfResult();
		
		if(mode.equalsIgnoreCase(NOWID_MODE)){
			nowIdIpt.nowid = value;
			nowIdIpt.mode  = NOWID_MODE;
		}else if(mode.equalsIgnoreCase(FSA_MODE)){
			nowIdIpt.fsa = value;
			nowIdIpt.mode  = FSA_MODE;
			
		}else if(mode.equalsIgnoreCase(NPID_MODE)){
			nowIdIpt.npid = value;
			nowIdIpt.mode  = NPID_MODE;
		}
		
		
	    

		try {
			
		    try {
		    	
		    	nowIdOpt = callNowIdApi(nowIdIpt);
		        
			    if("802".equals(nowIdOpt.resultCode)){ //Y
			    	
			        r.nowIdInd = "Y";
			    	r.errorMessage = null;
			        
			    }else if("99".equals(nowIdOpt.resultCode)){  //X
			    	
			    	r.nowIdInd = "X";
			    	r.errorMessage = "Now ID registered already. Please use another email.";
			    	
			       // In NPID mode nowId stays null.
			       if(mode.equalsIgnoreCase(NOWID_MODE)){
			        	r.nowId = value;
			        }else if(mode.equalsIgnoreCase(FSA_MODE)){
			        	r.nowId = nowIdOpt.data.nowid;
			        }
			    	
			    	// no FSA bound to the Now ID: still usable
			    	if(nowIdOpt.data.fsa == null || StringUtils.isEmpty(nowIdOpt.data.fsa) ){
			    		r.nowIdInd = "Y";
				    	r.errorMessage = null;
			    		
			    	}

			    }else if( "50".equals(nowIdOpt.resultCode) ||  "801".equals(nowIdOpt.resultCode)){
			    	
			    	r.nowIdInd = "X";
			    	r.errorMessage = "Invalid error. Please try again.";
			    }else{
			    	r.nowIdInd = "X";
			    	r.errorMessage = null;
			    }
			    
		      	
		    }catch (Exception e) {
		        e.printStackTrace();
		    }
		    
		    // The log text joins request and reply JSON with no separator; Gson writes a missing
		    // reply as null, giving {...}null after a failed call.
		    imsCommonSBDAO.insertNowIdLog(orderId, createBy, sys_id, new StringBuilder(gson.toJson(nowIdIpt)).append(gson.toJson(nowIdOpt)).toString(), nowIdOpt == null ? null : nowIdOpt.resultMessage);
		    
		    return r;      
		    
		    
		  } catch (Exception e) {
		      e.printStackTrace();
		      // Only a log failure reaches here; it is rethrown as AppRuntimeException so the
		      // transaction rolls back.
		      throw new AppRuntimeException(e);
		    }
	}
	
	
	
	/**
	 * Posts the request JSON to nowIdApiPath and parses the whole reply into NowIdOpt. An HTTP
	 * error status makes getInputStream throw IOException, which propagates to the caller; an
	 * empty body makes Gson return null. Writer and reader use the platform default charset.
	 */
	private  NowIdOpt callNowIdApi(NowIdIpt nowIdIpt) throws Exception {
		
	
		BufferedReader rBR = null; 
		OutputStreamWriter rOSW = null; 
		
		NowIdOpt nowIdOpt = new NowIdOpt();
		    
	 
	    try {
	    	HttpURLConnection  rConn = (HttpURLConnection) new URL(this.nowIdApiPath).openConnection();
           rConn.setRequestMethod("POST");  
           rConn.setRequestProperty("Accept", "application/json");
           rConn.setRequestProperty("Content-type", "application/json");
           rConn.setDoInput(true);
           rConn.setDoOutput(true);

		  // The writer is only flushed here; getInputStream then completes the request, and
		  // finally closes both streams.
		  rOSW = new OutputStreamWriter(rConn.getOutputStream());
		  rOSW.write(gson.toJson(nowIdIpt));
		  rOSW.flush();

		  rBR = new BufferedReader(new InputStreamReader(rConn.getInputStream()));
		    
		  String rStr;
		  StringBuffer rSB = new  StringBuffer();	    	
		  while ((rStr = rBR.readLine()) != null) {
			  logger.debug(rStr);
			  rSB.append(rStr);
		  }     
		      
		  // Change String to Object
		  
		  nowIdOpt = gson.fromJson(rSB.toString(), nowIdOpt.getClass());
		    
		} finally {
		  // Close failures are printed and not rethrown, so they cannot replace the result or an
		  // earlier exception.
		  try {
			  if(rBR!=null) rBR.close();
			  if(rOSW!=null) rOSW.close();
		  } catch (Exception rIgnEx) {
			  rIgnEx.printStackTrace();
		  }
		}	
		return nowIdOpt;
	  }

}
