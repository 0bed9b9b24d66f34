/*
 * Stand-ins for the outside HTTP APIs that the services call, on one embedded Jetty server on the
 * port named by standin.port in the program's settings: the mobile PIN API (validate, reserve,
 * release), NETPass (e-mail check), the Now ID API, SOPHIE, Club HKT (ID check, registration,
 * member lookup) and Care Cash registration. Their state starts from standin-http.json and
 * changes as calls come in. The stock pages are served over HTTPS by StockPages.
 * Start: mvn compile exec:exec
 */
package standin.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlavik.dto.CareCashRegDTO;
import com.zenlavik.dto.ClubHktCheckIdDTO;
import com.zenlavik.dto.ClubHktRegDTO;
import com.zenlavik.dto.GetClubMemberIdByDocDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.service.MobilePINServiceImpl.MobileOffer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class StandIns extends AbstractHandler {

	static class Pin {
		String mrt, pin, status, lastUpdDate;
	}

	static class NowId {
		String nowid, npid, fsa;
	}

	static class Member {
		String docType, docNum, memberId, clubLi;
	}

	static class Data {
		List<Pin> pins;
		List<NowId> nowIds;
		Map<String, SophieInfoWithTopup> sophie;
		List<Member> members;
		List<String> careCashDocs = new ArrayList<String>();
	}

	private static Server server;

	private final Gson gson = new Gson();
	private final Data data = gson.fromJson(new InputStreamReader(
			StandIns.class.getClassLoader().getResourceAsStream("standin-http.json"), StandardCharsets.UTF_8), Data.class);
	private int serverReferenceNo;

	public static void main(String[] args) throws Exception {
		startAll();
		server.join();
	}

	/** Starts the stand-ins once in this JVM: the APIs on standin.port and the stock pages. */
	public static synchronized void startAll() throws Exception {
		if (server == null) {
			Properties settings = new Properties();
			settings.load(StandIns.class.getClassLoader().getResourceAsStream("app.properties"));
			server = new Server(Integer.parseInt(settings.getProperty("standin.port")));
			server.setHandler(new StandIns());
			StockPages.addTo(server);
			server.start();
		}
	}

	public synchronized void handle(String target, Request base, HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String body = new String(base.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = form(body.isEmpty() || body.startsWith("{") ? request.getQueryString() : body);
		Object answer;
		if (target.equals("/stock/")) {
			String page = StockPages.page(form.get("s"));
			if (page == null) {
				response.sendError(404);
			} else {
				respond(response, "text/html", page);
			}
			base.setHandled(true);
			return;
		}
		if (target.startsWith("/mobilepin/")) {
			if (request.getHeader("Authorization") == null || !request.getHeader("Authorization").startsWith("Basic ")) {
				response.setStatus(401);
				answer = offer(null, form, "401", "authorization required");
			} else {
				answer = mobilePin(target.substring("/mobilepin/".length()), form, response);
			}
		} else if (target.startsWith("/netpass/")) {
			String email = target.substring("/netpass/".length());
			respond(response, "text/xml", "<NETPASS><RESULTCODE>" + netPass(email.replaceAll("^<|>$", ""))
					+ "</RESULTCODE></NETPASS>");
			base.setHandled(true);
			return;
		} else if (target.equals("/nowid")) {
			answer = nowId(gson.fromJson(body, JsonObject.class));
		} else if (target.equals("/sophie")) {
			answer = sophie(form);
		} else if (target.equals("/clubhkt/check")) {
			answer = checkId(gson.fromJson(body, ClubHktCheckIdDTO.class));
		} else if (target.equals("/clubhkt/reg")) {
			answer = reg(gson.fromJson(body, ClubHktRegDTO.class));
		} else if (target.equals("/carecash/reg")) {
			answer = careCash(gson.fromJson(body, CareCashRegDTO.class));
		} else if (target.equals("/clubhkt/memberid") && form.get("username") != null && form.get("password") != null) {
			answer = memberId(form.get("idDocType"), form.get("idDocNum"));
		} else {
			return;
		}
		respond(response, "application/json", gson.toJson(answer));
		base.setHandled(true);
	}

	private static void respond(HttpServletResponse response, String type, String text) throws IOException {
		response.setContentType(type + "; charset=UTF-8");
		response.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return form;
	}

	/** validate reads the pair; reserve turns A into R; release turns R into A. */
	private MobileOffer mobilePin(String action, Map<String, String> form, HttpServletResponse response) {
		Pin pin = null;
		for (Pin p : data.pins) {
			if (p.mrt.equals(form.get("mrt")) && p.pin.equals(form.get("pin"))) {
				pin = p;
			}
		}
		if (pin == null) {
			response.setStatus(404);
			return offer(null, form, "404", "MRT/PIN not found");
		}
		String from = action.equals("reserve") ? "A" : action.equals("release") ? "R" : null;
		if (from == null) {
			return offer(pin, form, pin.status, "MRT/PIN status " + pin.status);
		}
		if (!from.equals(pin.status)) {
			return offer(pin, form, pin.status, "cannot " + action + " MRT/PIN of status " + pin.status);
		}
		pin.status = from.equals("A") ? "R" : "A";
		pin.lastUpdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return offer(pin, form, pin.status, action + " done");
	}

	private static MobileOffer offer(Pin pin, Map<String, String> form, String status, String message) {
		MobileOffer offer = new MobileOffer();
		offer.mrt = form.get("mrt");
		offer.pin = form.get("pin");
		offer.status = status;
		offer.code = pin == null ? status : "0";
		offer.message = message;
		offer.lastUpdBy = pin == null ? null : "PINAPI";
		offer.lastUpdDate = pin == null ? null : pin.lastUpdDate;
		return offer;
	}

	/** 299: well formed and not taken; 298: taken by a Now ID; 297: not an e-mail address. */
	private String netPass(String email) {
		if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return "297";
		}
		for (NowId n : data.nowIds) {
			if (n.nowid.equalsIgnoreCase(email)) {
				return "298";
			}
		}
		return "299";
	}

	/** 99: registered (data of the Now ID); 802: no such Now ID; 50: unknown mode; 801: no value. */
	private Map<String, Object> nowId(JsonObject request) {
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("apiCode", "NOWID_VERIFY");
		String mode = request.has("mode") ? request.get("mode").getAsString() : "";
		String key = mode.startsWith("by") ? mode.substring(2) : "";
		if (!key.equals("nowid") && !key.equals("fsa") && !key.equals("npid")) {
			return result(answer, "50", "invalid mode");
		}
		String value = request.has(key) ? request.get(key).getAsString() : "";
		if (value.isEmpty()) {
			return result(answer, "801", "missing " + key);
		}
		for (NowId n : data.nowIds) {
			String field = key.equals("nowid") ? n.nowid : key.equals("fsa") ? n.fsa : n.npid;
			if (field.equalsIgnoreCase(value)) {
				Map<String, String> found = new HashMap<String, String>();
				found.put("nowid", n.nowid);
				found.put("npid", n.npid);
				found.put("fsa", n.fsa);
				found.put("mode", mode);
				found.put("accountStatus", "ACTIVE");
				answer.put("data", found);
				return result(answer, "99", "Now ID registered");
			}
		}
		return result(answer, "802", "Now ID not found");
	}

	private static Map<String, Object> result(Map<String, Object> answer, String code, String message) {
		answer.put("resultCode", code);
		answer.put("resultMessage", message);
		return answer;
	}

	private SophieInfoWithTopup sophie(Map<String, String> form) {
		SophieInfoWithTopup profile = data.sophie.get(form.get("fsa"));
		SophieInfoWithTopup answer = profile == null ? new SophieInfoWithTopup() : gson.fromJson(gson.toJson(profile), SophieInfoWithTopup.class);
		answer.setFsa(form.get("fsa"));
		answer.setSuccess(profile != null);
		answer.setResponseCode(profile == null ? "404" : "0");
		answer.setCallerReferenceNo(form.get("callerReferenceNo"));
		answer.setServerReferenceNo(String.valueOf(++serverReferenceNo));
		return answer;
	}

	private Member member(String docType, String docNum) {
		for (Member m : data.members) {
			if (m.docType.equalsIgnoreCase(docType) && m.docNum.equalsIgnoreCase(docNum)) {
				return m;
			}
		}
		return null;
	}

	/** Why the document can't be registered, or null when it can. */
	private String refusal(String docType, String docNum) {
		return docType == null || docNum == null ? "RC_IVDATA" : member(docType, docNum) != null ? "RC_CUS_ALDY_REG" : null;
	}

	/** RC_SUCC: the document and club login are free; else why not. */
	private ClubHktCheckIdDTO checkId(ClubHktCheckIdDTO dto) {
		dto.reply = refusal(dto.iDocTy, dto.iDocNum);
		if (dto.reply == null) {
			dto.reply = "RC_SUCC";
			for (Member m : data.members) {
				if (m.clubLi != null && m.clubLi.equals(dto.iLi4Club)) {
					dto.reply = "RC_LI_ALDY_USED";
				}
			}
		}
		return dto;
	}

	/** Records a new member of the document; a registered document is refused. */
	private ClubHktRegDTO reg(ClubHktRegDTO dto) {
		dto.reply = refusal(dto.iDocTy, dto.iDocNum);
		if (dto.reply == null) {
			Member m = new Member();
			m.docType = dto.iDocTy;
			m.docNum = dto.iDocNum;
			m.clubLi = dto.iClubLi;
			m.memberId = String.format("M%07d", data.members.size() + 1);
			data.members.add(m);
			dto.reply = "RC_SUCC";
			dto.oClubRes = "RC_SUCC";
			dto.oMyHktRes = dto.iMyHktLi == null || dto.iMyHktLi.isEmpty() ? "RC_NO_LI" : "RC_SUCC";
		}
		return dto;
	}

	/** Records the opt-in of a document once. */
	private CareCashRegDTO careCash(CareCashRegDTO dto) {
		String doc = dto.iDocTy + ":" + dto.iDocNum;
		if (dto.iDocTy == null || dto.iDocNum == null || dto.iFormNum == null) {
			dto.reply = "RC_IVDATA";
		} else if (data.careCashDocs.contains(doc)) {
			dto.reply = "RC_ALDY_OPTIN";
		} else {
			data.careCashDocs.add(doc);
			dto.reply = "RC_SUCC";
		}
		return dto;
	}

	private GetClubMemberIdByDocDTO memberId(String docType, String docNum) {
		GetClubMemberIdByDocDTO answer = new GetClubMemberIdByDocDTO();
		Member m = docType == null || docNum == null ? null : member(docType, docNum);
		answer.setRtnCode(m == null ? "1" : "0");
		answer.setRtnMsg(m == null ? "member not found" : "SUCCESS");
		if (m != null) {
			answer.setMemberId(m.memberId);
			answer.setIdDocType(m.docType);
			answer.setMaskedIdDocNum(m.docNum.substring(0, 4) + "****");
			answer.setStatus("A");
		}
		return answer;
	}
}
