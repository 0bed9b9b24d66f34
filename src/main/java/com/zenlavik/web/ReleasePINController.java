/*
 * Releases a mobile PIN over HTTP: reads five request parameters, passes them to the injected
 * service, turns the returned status into a message, logs it and returns it to the "ajax_view"
 * view as a one-element JSON array. The service must be set through the setter before any request
 * is handled.
 */
package com.zenlavik.web;

import com.zenlavik.service.MobilePINService;
import com.zenlavik.service.MobilePINServiceImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class ReleasePINController implements Controller {

	protected final Log logger = LogFactory.getLog(getClass());

	private MobilePINService mobilePINService;

	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {

		String mrt = request.getParameter("mrt");
		String pin = request.getParameter("pin");
		String orderId = request.getParameter("orderId");
		String user = request.getParameter("user");
		String sys_id = request.getParameter("sys_id");

		// This default stays when the service call throws, so a reply is still sent.
		String rtnMsg = "release pin not success";

		try {

			MobilePINServiceImpl.MobileOffer mobileOffer = mobilePINService.releaseMobilePIN(mrt, pin, user,
					orderId, sys_id);

			// status "A" means the PIN was released
			if (!StringUtils.equalsIgnoreCase(mobileOffer.status, "A")) {
				// For any other status, such as "X" with message "m", the reply reads "status: X
				// message: m".
				rtnMsg = "status: " + mobileOffer.status + "  message: "
						+ mobileOffer.message;
			} else {
				rtnMsg = "release pin success.";
			}

		} catch (Exception e) {
			// Exceptions are printed and not rethrown.
			e.printStackTrace();
		}

		logger.info(rtnMsg);

		JSONArray jsonArray = new JSONArray();
		// The element is a concatenated string, {"return":"..."}, held as text inside the array.
		jsonArray.add("{\"return\":\"" + rtnMsg + "\"}");

		return new ModelAndView("ajax_view", "jsonArray", jsonArray);
	}

	public void setMobilePINService(MobilePINService mobilePINService) {
		this.mobilePINService = mobilePINService;
	}

	public MobilePINService getMobilePINService() {
		return mobilePINService;
	}

}
