/*
 * Drives the release-PIN request through a real DispatcherServlet on Program's servlet context. It
 * checks the JSON that the controller leaves in the jsonArray request attribute and the rows the
 * release writes.
 */
package com.zenlavik;

import static com.zenlavik.Program.count;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.servlet.DispatcherServlet;

public class ReleasePinTest {

	/** The release call through the DispatcherServlet: the view's JSON. */
	private static String release(String mrt, String pin, String orderId) throws Exception {
		// Named ims, so by Spring's default the servlet reads /WEB-INF/ims-servlet.xml, with the
		// root context from Program as its parent.
		DispatcherServlet servlet = new DispatcherServlet();
		servlet.init(new MockServletConfig(Program.SERVLET_CONTEXT, "ims"));
		MockHttpServletRequest request = new MockHttpServletRequest(Program.SERVLET_CONTEXT, "GET", "/releasePIN.html");
		request.addParameter("mrt", mrt);
		request.addParameter("pin", pin);
		request.addParameter("orderId", orderId);
		request.addParameter("user", "tester");
		request.addParameter("sys_id", "SPB");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		// MockHttpServletResponse records forwards, so the view is checked by its forwarded URL
		// while the JSON comes from the request attribute.
		assertEquals("/WEB-INF/jsp/ajax_view.jsp", response.getForwardedUrl());
		return String.valueOf(request.getAttribute("jsonArray"));
	}

	@Test
	public void releasesReservedPinAndMarksItsVasParmObsolete() throws Exception {
		assertEquals("[{\"return\":\"release pin success.\"}]", release("91234567", "1234", "ORD001"));
		assertEquals(1, count("select count(*) from W_MOBILE_PIN_IMS_TXN where mrt = '91234567' and action = 'RELEASE'"
				+ " and order_id = 'ORD001' and create_by = 'tester' and sys_id = 'SPB'"));
		// The release also marks the order's VAS parameter row obsolete.
		assertEquals(1, count("select count(*) from bomweb_vas_parm_ims where order_id = 'ORD001' and obsolete = 'Y'"));
	}

	@Test
	public void unknownPairAnswersItsStatusAndMessage() throws Exception {
		// Failures are echoed as status and message in the same JSON shape.
		assertEquals("[{\"return\":\"status: 404  message: MRT/PIN not found\"}]",
				release("99999999", "0000", "ORD404"));
	}
}
