/*
 * Wraps two DAOs (sbDao and bomDao) behind the service interface and also holds a stock-quote dump
 * that writes to standard output. Most query methods log any DAO failure and return null or false.
 * insertOnlineSalesRequest instead rethrows DAOException as AppRuntimeException, and the
 * insertSignOffLog overloads let DAO exceptions pass straight through. Both DAOs must be injected
 * through their setters before any method that uses them is called. The dump, test, fetches one
 * quote page per stock code, flattens it into one marker-delimited string and cuts fields out with
 * getBetween, getMin and the other helpers. It prints one tab-separated row per code, with JVM
 * proxy properties swapped in for the run.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ImsBasketCommonDAO;
import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.OnlineSalesRequestDTO;
import com.zenlavik.exception.AppRuntimeException;
import com.zenlavik.exception.DAOException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level read-only transaction setting covers every public method here, including the
 * inserts, since no method declares its own.
 */
@Transactional(readOnly = true)
public class ImsCommonServiceImpl implements ImsCommonService {

	/**
	 * Delegates to sbDao and turns any exception into a logged error plus a null return, so
	 * callers must check for null to tell failure apart from an empty result list.
	 */
	@Override
	public List<Map<String, Object>> sb(final String sql) {
		try {
			return this.sbDao.sb(sql);
		} catch (Exception e) {
			logger.error("Exception caught in sb:", e);
			return null;
		}

	}

	/**
	 * Same as the single-argument form, but passes the named parameters through to the DAO for
	 * binding.
	 */
	@Override
	public List<Map<String, Object>> sb(final String sql,
			final MapSqlParameterSource params) {
		try {
			return this.sbDao.sb(sql, params);
		} catch (Exception e) {
			logger.error("Exception caught in sb:", e);
			return null;
		}

	}

	/**
	 * Runs the query through bomDao, not sbDao, and returns null on any exception.
	 */
	@Override
	public List<Map<String, Object>> bom(final String sql) {
		try {
			return this.bomDao.bom(sql);
		} catch (Exception e) {
			logger.error("Exception caught in bom:", e);
			return null;
		}

	}

	/**
	 * Named-parameter form of bom, with the same null-on-failure rule.
	 */
	@Override
	public List<Map<String, Object>> bom(final String sql,
			final MapSqlParameterSource params) {
		try {
			return this.bomDao.bom(sql, params);
		} catch (Exception e) {
			logger.error("Exception caught in bom:", e);
			return null;
		}

	}


	/**
	 * Built from getClass() rather than a fixed class, so a subclass logs under its own name.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Unlike the query methods, a failure here is not swallowed. Only DAOException is caught and
	 * rethrown unchecked as AppRuntimeException, while other runtime exceptions reach the caller
	 * unchanged.
	 */
	@Override
	public void insertOnlineSalesRequest(OnlineSalesRequestDTO dto, String onlineReqId, String lang, String system, String createBy) {
		try {
			sbDao.insertOnlineSalesRequest(dto, onlineReqId, lang, system, createBy);
		} catch (DAOException e) {
			logger.error("Exception caught in insertOnlineSalesRequest()", e);
			throw new AppRuntimeException(e);
		}
	}


	Gson gson = new Gson();

	/**
	 * Set only through setSbDao. Every sb, insertOnlineSalesRequest and insertSignOffLog call
	 * dereferences it.
	 */
	private ImsCommonSBDAO sbDao;

	public void setSbDao(ImsCommonSBDAO sbDao) {
		this.sbDao = sbDao;
	}

	public ImsCommonSBDAO getSbDao() {
		return sbDao;
	}

	/**
	 * Set only through setBomDao. The bom, sbValidate and prereg search methods all read it.
	 */
	private ImsBasketCommonDAO bomDao;

	public void setBomDao(ImsBasketCommonDAO bomDao) {
		this.bomDao = bomDao;
	}

	public ImsBasketCommonDAO getBomDao() {
		return bomDao;
	}

	/**
	 * A SQLException is reported as false, the same value as a failed validation, so callers
	 * cannot tell the two apart. Other exceptions propagate.
	 */
	@Override
	public boolean sbValidate(String preregType, String sb) {
		try {
		  return this.bomDao.sbValidate(preregType, sb);
		} catch (SQLException e) {
  		  logger.error("Exception caught in sbValidate()", e);
		  return false;
		}
	}

	/**
	 * Calls the seven-argument DAO search with null first and last names. Only SQLException is
	 * caught, and it produces null.
	 */
	@Override
	public List<Map<String, String>> preregSearchSpringboard(
            String docType, String docNum, String preregType,
            String sb, String fsa) {
        try {
            return this.bomDao.preregSearchSpringboard(docType, docNum, preregType, sb, fsa, null, null);
        } catch (SQLException e) {
            logger.error("Exception caught in preregSearchSpringboard()", e);
            return null;
        }
    }

    /**
     * Passes the name filters through unchanged. A SQLException yields null rather than an empty
     * list.
     */
    @Override
    public List<Map<String, String>> preregSearchSpringboard(
            String docType, String docNum, String preregType,
            String sb, String fsa, String firstName,
            String lastName) {
        try {
            return this.bomDao.preregSearchSpringboard(docType, docNum, preregType, sb, fsa, firstName, lastName);
        } catch (SQLException e) {
            logger.error("Exception caught in preregSearchSpringboard()", e);
            return null;
        }
    }

    /**
     * Catches every Exception, which is broader than the SQLException-only catch in
     * preregSearchSpringboard, so any DAO failure yields null.
     */
    @Override
    public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType,
            String sb, String fsa, String firstName, String lastName) {
            try {
                return this.bomDao.preregSearchSB(docType, docNum, preregType, sb, fsa, firstName, lastName);
            } catch (Exception e) {
                logger.error("Exception caught in preregSearchSB()", e);
                return null;
            }
    }

    /**
     * Five-argument form that passes null for both name filters.
     */
    @Override
    public List<DisplayPreRegDto> preregSearchSB(String docType, String docNum, String preregType,
            String sb, String fsa) {
        try {
            return this.bomDao.preregSearchSB(docType, docNum, preregType, sb, fsa, null, null);
        } catch (Exception e) {
            logger.error("Exception caught in preregSearchSB()", e);
            return null;
        }
    }

	/**
	 * There is no try/catch, so any exception from the DAO reaches the caller. This overload is
	 * the only one that supplies both status and signOffDate.
	 */
	@Override
	public void insertSignOffLog(
			String orderId, String orderFlow,
            String status, String signOffDate,
            String action, String createBy,
            String lastUpdBy, String err) {

			sbDao.insertSignOffLog(
					orderId, orderFlow,
		            status, signOffDate,
		            action, createBy,
		            lastUpdBy, err);

	}
	/**
	 * Same as above without signOffDate.
	 */
	@Override
	public void insertSignOffLog(
			String orderId, String orderFlow,
            String status,
            String action, String createBy,
            String lastUpdBy, String err) {

			sbDao.insertSignOffLog(
					orderId, orderFlow,
		            status,
		            action, createBy,
		            lastUpdBy, err);

	}
	/**
	 * Neither status nor signOffDate is passed here.
	 */
	@Override
	public void insertSignOffLog(
			String orderId, String orderFlow,
            String action, String createBy,
            String lastUpdBy, String err) {

			sbDao.insertSignOffLog(
					orderId, orderFlow,
		            action, createBy,
		            lastUpdBy, err);

	}

    /**
     * Prints the header row first. A null type selects the five-code numList1, and any non-null
     * value selects the long numList2.
     */
    @Override
    public void test(String type) {
    	// These are JVM-wide system properties, so every HTTP connection in this JVM uses them
    	// while the dump runs; the previous values are put back when it ends.
    	String proxyHost = System.getProperty("http.proxyHost");
    	String proxyPort = System.getProperty("http.proxyPort");
    	System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8080");

    		// Has 24 columns. The last three helpers each print their raw cut text, and then the
    		// caller prints its toNumber form, so money flow, turnover and volume fill two columns
    		// each.
    		String title = "num\tname\tmin\t開市價\t前收市價\t每手股數\t一手價\t1月高位\t1月低位\t年高位\t年低位\t10天平均\t50天平均\t市盈率\t市賬率\t每股盈利\t每股派息\t息率\t買沽資金流向\t買沽\t成交$\t成交$\t成交量\t成交量";
    		System.out.println(title);
    		String[] numList;
    		if (type == null) {
        	   numList = numList1;
    		}else {
   	    	   numList = numList2;
    		}
    		// The inner catch keeps one bad page from stopping the loop. This outer catch only
    		// sees failures outside it, such as building the URL.
    		try {
	    	   for(String code:numList){
					   URL url = new URL("https://finance.now.com/stock/?ref=q&s="+code);

					   try {
						   URLConnection con = url.openConnection();
						   InputStream in = con.getInputStream();

						   // Falls back to UTF-8 when the response has no Content-Encoding header.
						   String encoding = con.getContentEncoding();
						   encoding = encoding == null ? "UTF-8" : encoding;
						   ByteArrayOutputStream baos = new ByteArrayOutputStream();
						   // Reads the whole body into memory in 8192-byte chunks until read
						   // returns -1.
						   byte[] buf = new byte[8192];
						   int len = 0;

						   while ((len = in.read(buf)) != -1) {
							   baos.write(buf, 0, len);
						   }
						   in.close();

						   String page = new String(baos.toByteArray(), encoding);

						   // cut the quote block out of the page
						   String subString = page.substring(page.indexOf("<h1><span class=\"code\">")+22,page.lastIndexOf("<td class=\"gap\"></td>")-13);
						   // strip latin letters, control characters and markup symbols
						   String byeEng = subString.replaceAll("[a-zA-Z]", "");

						   // The range covers every character up to U+001F, including tab,
						   // carriage return and line feed, so the page text becomes a single
						   // line.
						   byeEng = byeEng.replaceAll("[\0-\u001f]", "");

						   byeEng = byeEng.replace("\t","");
						   byeEng = byeEng.replace(" ","");

						   byeEng = byeEng.replace("<","");
						   byeEng = byeEng.replace(">","");
						   byeEng = byeEng.replace("\"","");
						   byeEng = byeEng.replace("=","");
						   byeEng = byeEng.replace(":","");
						   byeEng = byeEng.replace(";","");
						   byeEng = byeEng.replace("/","");
						   byeEng = byeEng.replace("\t\t","\t");
						   byeEng = byeEng.replace("\t\t","\t");
						   byeEng = byeEng.replace("\t\t","\t");
						   byeEng = byeEng.replace("\t\t","\t");

						   // Builds a second string by turning each field label into a tab, so
						   // values end up separated by tabs.
						   String byeChinese = byeEng.replace("即時報價更新於","\t");

						   byeChinese = byeChinese.replace("最高","\t");
						   byeChinese = byeChinese.replace("最低","\t");
						   byeChinese = byeChinese.replace("買沽資金流向","\t");
						   byeChinese = byeChinese.replace("開市價","\t");
						   byeChinese = byeChinese.replace("前收市價","\t");

						   byeChinese = byeChinese.replace("成交量","\t");
						   byeChinese = byeChinese.replace("成交金額","\t");

						   byeChinese = byeChinese.replace("1個月低位","\t");
						   byeChinese = byeChinese.replace("52周高位","\t");
						   byeChinese = byeChinese.replace("52周低位","\t");
						   byeChinese = byeChinese.replace("10天平均","\t");
						   byeChinese = byeChinese.replace("50天平均","\t");
						   byeChinese = byeChinese.replace("市盈率(倍)","\t");
						   byeChinese = byeChinese.replace("市賬率(倍)","\t");


						   byeChinese = byeChinese.replace("每股盈利","\t");
						   byeChinese = byeChinese.replace("每股派息","\t");
						   byeChinese = byeChinese.replace("息率(%)","\t");

						   byeChinese = byeChinese.replace("每手股數","\t");

						   byeChinese = byeChinese.replace("數據延遲15分鐘申請即時版","");

							byeChinese = byeChinese.replace("由港股速遞提供","");

							// The "1個月低位" replacement above removes the low label. This line
							// handles the matching high label.
							byeChinese = byeChinese.replace("1個月高位","\t");

							// Must run after "每手股數" is replaced. Otherwise "每手" would split that
							// longer label and leave "股數" behind.
							byeChinese = byeChinese.replace("每手","\t");

							byeChinese = byeChinese.replace("成本","");

							byeChinese = byeChinese.replace(")","\t");
							byeChinese = byeChinese.replace("(","\t");

							// Each pass replaces non-overlapping pairs left to right, so a run of
							// n tabs becomes about n/2 rounded up. For example, 5 tabs become 3,
							// then 2, then 1. The eight passes together shrink runs of up to 256
							// tabs to a single tab.
							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");

							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");
							byeChinese = byeChinese.replace("\t\t","\t");
							// Inserts a tab after the first five characters, which separates the
							// five-digit code from the text that follows.
							byeChinese = byeChinese.substring(0, 5)+"\t"+byeChinese.substring(5, byeChinese.length());

							// The first five characters of the flattened page are taken as the
							// stock code, matching the zero-padded five-digit codes in the lists.
							String number = byeEng.substring(0, 5);
							System.out.print(number);
							// The code sits at index 0, so the name runs from index 5 to the first
							// "(". Digits are then removed from it.
							String name = getBetween(byeEng, number, "(");
							name = name.replaceAll("[0-9]", "");
							System.out.print("\t "+name);
							// This value is used below as the unit price for the one-lot price.
							String min = getMin(byeEng);
							System.out.print("\t "+min);
							String 開市價 = getBetween(byeEng, "開市價", "前收市價");
							System.out.print("\t "+開市價);
							String 前收市價 = getBetween(byeEng, "前收市價", "成交量");
							System.out.print("\t "+前收市價);
							// If the end marker is missing, getBetween prints a diagnostic and
							// returns an empty string. Integer.parseInt then throws on that empty
							// string, and the rest of the row is skipped.
							String 每手股數 = getBetween(byeEng, "每手股數", "-20每手");
							System.out.print("\t "+每手股數);

							// Commas are removed before parsing. For example, a price of "1,234.5"
							// and a lot of 100 give Math.round(1234.5 * 100) = 123450.
							String 一手價 = Math.round(Float.parseFloat(min.replace(",","")) * Integer.parseInt(每手股數))+"";
							System.out.print("\t "+一手價);
							String _1個月高位 = getBetween(byeEng, "1個月高位", "1個月低位");
							System.out.print("\t "+_1個月高位);
							String _1個月低位 = getBetween(byeEng, "1個月低位", "52周高位");
							System.out.print("\t "+_1個月低位);
							String _52周高位 = getBetween(byeEng, "52周高位", "52周低位");
							System.out.print("\t "+_52周高位);
							String _52周低位 = getBetween(byeEng, "52周低位", "10天平均");
							System.out.print("\t "+_52周低位);
							String _10天平均 = getBetween(byeEng, "10天平均", "50天平均");
							System.out.print("\t "+_10天平均);
							String _50天平均 = getBetween(byeEng, "50天平均", "市盈率(倍)");
							System.out.print("\t "+_50天平均);
							String 市盈率 = getBetween(byeEng, "市盈率(倍)", "市賬率(倍)");
							System.out.print("\t "+市盈率);
							String 市賬率 = getBetween(byeEng, "市賬率(倍)", "每股盈利");
							System.out.print("\t "+市賬率);
							String 每股盈利 = getBetween(byeEng, "每股盈利", "每股派息");
							System.out.print("\t "+每股盈利);
							String 每股派息 = getBetween(byeEng, "每股派息", "息率(%)");
							System.out.print("\t "+每股派息);
							// The dividend yield runs from its label to the very end of the
							// string, because it is the last field in the block.
							String 息率 = getInterestRate(byeEng, "息率(%)");
							System.out.print("\t "+息率);
							String 買沽資金流向 = getMoneyFlow(byeEng);
							System.out.print("\t "+toNumber(買沽資金流向));
							String 買沽 = getDualTotalMoney(byeEng);
							System.out.print("\t "+toNumber(買沽));

							String 成交 = getDualTotal(byeEng);
							System.out.println("\t "+toNumber(成交));
					   } catch (Exception e2) {
						   logger.debug("Exception",e2);
					   }
				}
	    	} catch (Exception e) {
					   logger.debug("Exception",e);
		    } finally {
		    	// A null saved value means the property was absent, so it is cleared rather than
		    	// set, which leaves the JVM's HTTP settings as they were before the dump.
		    	if (proxyHost == null) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", proxyHost);
		    	if (proxyPort == null) System.clearProperty("http.proxyPort"); else System.setProperty("http.proxyPort", proxyPort);
		    }
    }
    /**
     * Returns everything after the first occurrence of start. If start is missing, indexOf gives
     * -1 and the cut begins at start.length() - 1 instead of failing; for "息率(%)" that is index 4.
     */
    public String getInterestRate(String byeEng, String start) {
    	String result = "";
    	try {
			   result = byeEng.substring(byeEng.indexOf(start)+start.length(), byeEng.length());
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);
		}

		return result;
	}
    /**
     * Cuts between the first start label and the first end label. If end is missing, or comes
     * before start, substring throws, the error and the whole string are printed to standard
     * output (mixing with the table), and "" is returned.
     */
    public String getBetween(String byeEng, String start, String end) {
    	String result = "";
    	try {
			   result = byeEng.substring(byeEng.indexOf(start)+start.length(), byeEng.indexOf(end));
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);
		}

		return result;
	}
    /**
     * Cuts between the first "最高" and the last "最低". Using lastIndexOf for the end lets the span
     * reach past any earlier "最低".
     */
    public String getMin(String byeEng) {
    	String result = "";
    	String start = "最高";
    	String end = "最低";
    	try {
			   result = byeEng.substring(byeEng.indexOf(start)+start.length(), byeEng.lastIndexOf(end));
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);
		}

		return result;
	}
    /**
     * Used when test receives a null type. Codes are five-character, zero-padded strings, matching
     * the five-character cut of the page text.
     */
    String[] numList1 = {"00718","01132","01046","00787","00084"};
    String[] numList2 = new String[]{
    	"00718","01132","01046","00787","00084","00375","00238","00494","00801","00018","00531","00506","00215","00666","00450","00326","01612","00503","00410","01823",
    	"01560","01263","02320","00006","00806","01443","00258","01008","00398","00678","02788","00635","00558","01181","08350","02286","08107","00639","08450","01661",
    	"03383","00837","00255","01170","06116","01830","01985","02799","01862","02198","01266","00641","00199","01627","00984","00054","00539","01363","06896","00321",
    	"00581","00386","08416","01277","03315","03688","00709","02777","00543","02488","06166","02030","01240","01812","00633","01122","01447","00469","06161","01050",
    	"01813","08188","02368","01161","00606","00794","00511","08098","06885","08049","06083","01697","00592","06038","00271","01628","00978","00737","06822","01285",
    	"06033","00250","00746","00573","00420","02300","03948","01929","03377","06889","00320","00536","01710","01184","01547","00303","06139","02868","00602","01733",
    	"01128","00148","00133","00178","00817","00113","02768","03678","01771","03768","01272","01171","00188","01888","03903","01359","00665","01848","01361","00912",
    	"01238","01775","01098","01575","00157","00336","03668","00281","02689","00043","00717","01546","01543","01382","01513","00064","00331","01426","06839","00927",
    	"01127","00626","00046","00323","00008","01157","00610","01183","00698","00921","00731","01966","00100","01234","00467","00638","00685","02236","01278","01070",
    	"01538","00337","01899","00811","00408","03828","02128","00631","01135","01222","02028","01052","00998","00086","03399","03393","00005","00604","00393","01523",
    	"00152","01373","01461","01249","00900","01023","01270","01469","01829","00097","01975","00405","03838","01881","01333","01680","06818","00836","00813","01308",
    	"00533","00517","00832","01828","00035","01288","03308","00496","01088","03988","02698","01118","00956","08159","01571","01883","01836","00341","06122","03110",
    	"00868","00733","06823","02314","00551","00483","02722","01107","03382","00189","00588","00363","01982","00808","00126","00423","00754","01151","03669","01884",
    	"00272","00165","08313","00229","03333","00831","02066","03737","00778","00807","08067","08113","00468","00735","01638","00052","00123","03328","00062","00595",
    	"03998","00579","02238","00194","00798","01728","01313","01700","02329","03618","01528","08340","00047","03329","00367","00366","03306","03818","02007","03322",
    	"00077","00177","00182","00939","02638","03046","00884","00131","01233","03606","00489","00576","00623","00819","00991","01292","02138","01398","01551","00144",
    	"00004","03368","03883","02380","00031","00347","00296","00435","02016","01578","02877","01476","00239","00999","01368","01212","03808","00107","00116","00369",
    	"00935","03074","00693","00814","00315","02006","02018","02338","00683","01788","00306","00163","00119","01310","01428","00173","01314","00896","00028","01268",
    	"00160","01663","01200","02025","00883","00050","00023","00960","00752","00088","01203","01273","00090","00622","00385","00867","00207","00142","00357","01637",
    	"02886","03666","00560","01100","03836","00590","08040","03311","00548","02778","01651","03143","00687","00906","02283","00213","03369","00659","00833","02678",
    	"01111","01044","00941","00945","01816","00101","01999","03380","01705","01045","01690","02388","00305","01030","02386","01908","01378","06858","00201","01075",
    	"01216","08452","00694","00011","00677","06868","03996","02232","00288","00156","03918","00040","00208","03336","02727","01668","01799","03378","02233","00816",
    	"01658","00053","00992","00083","00546","02039","02588","00640","00751","00071","01038","01997","00256","03866","03027","00012","00016","02343","00308","01866",
    	"01110","03303","01599","00294","00371","01199","00987","01415","01618","01979","00750","00259","02333","03141","06099","00025","03085","00001","00497","00538",
    	"00085","06169","01776","00098","06836","00289","00898","00014","08030","03799","00535","00711","01205","00190","03958","00032","03358","01109","00078","00857",
    	"03360","01809","03012","03199","01458","00267","00355","01656","00855","02666","00041","00151","02899","00270","00010","03115","01729","02800","02601","06138",
    	"00856","00440","00002","00703","01047","00934","01508","00087","02833","00914","01778","01986","00522","00880","02393","01289","02821","03060","08473","03608",
    	"00968","02289","00257","00026","00993","02378","02341","00135","08476","00688","02356","00823","00525","06882","03969","00057","02611","00563","01913","06178",
    	"02633","01963","02328","00240","00416","00184","00411","03968","01319","00020","00864","02166","01786","00285","00889","06066","01113","01300","00799","03101",
    	"00656","01686","02828","00882","00598","00728","00179","06881","02607","06837","00480","02208","02888","02318","00636","01910","00743","03600","02226","01486",
    	"00220","01928","06880","06030","03939","02111","03993","00015","00929","01317","00902","03095","00066","00019","02880","01972","00219","02298","00388","00553",
    	"01257","00822","01253","01958","01811","01090","01083","01558","01265","01001","00658","06068","06826","01258","02218","00358","00212","02031","00180","08053",
    	"00958","02628","01245","01586","00095","01766","00775","00328","01375","02805","00570","03126","08167","01091","00327","02822","00225","00392","00838","00003"};

 	// Converts an amount to units of 10,000 (萬), using the 萬/億 suffix when present
 	public String toNumber(String value){
 		// A suffix at index 0 fails the > 0 checks and falls to the plain branch. The suffix cut
 		// stops one character before the suffix, so that character is dropped along with it. A
 		// plain number is divided by 10000; for example, "56,789" gives 5.6789, which rounds to 6.
 		// On a parse failure, or a null value, the error is logged and the input is returned
 		// unchanged.
 		String result = value;
 		try {
			if(value.indexOf("萬")>0){
				result = value.substring(0,value.lastIndexOf("萬")-1);
 				result =Math.round(Float.parseFloat(result.replace(",","")))+"";
 			}else if(value.indexOf("億")>0){
 				result = value.substring(0,value.lastIndexOf("億")-1);
 				result =Math.round(Float.parseFloat(result.replace(",",""))*10000)+"";
			}else {
 				result =Math.round(Float.parseFloat(result.replace(",",""))/10000)+"";
			}

		} catch (Exception e) {
			logger.error("toNumber:", e);
 		}
 		return result;
 	}

    /**
     * Skips the three-character label 成交量 and first tries to end just after a 萬 that directly
     * precedes 成交金額, keeping the suffix for toNumber. When that marker is absent, lastIndexOf
     * gives -1, the end becomes 0 and substring throws, which moves on to the 億 form and then to
     * the suffix-less form.
     */
    public String getDualTotal(String byeEng) {
    	String dualTotal = "";
		try {
			   try {
				   dualTotal = byeEng.substring(byeEng.indexOf("成交量")+3,byeEng.lastIndexOf("萬成交金額")+1);
			   } catch (Exception e2) {
				   try {
					   dualTotal = byeEng.substring(byeEng.indexOf("成交量")+3,byeEng.lastIndexOf("億成交金額")+1);

				   } catch (Exception e3) {
					   dualTotal = byeEng.substring(byeEng.indexOf("成交量")+3,byeEng.lastIndexOf("成交金額"));
				   }
			   }
			   System.out.print("\t"+dualTotal);
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);
		}

		return dualTotal;
	}

    /**
     * Skips the four-character label 成交金額 and uses the same three-step fallback (萬, then 億, then
     * no suffix), ending at the lot-size label.
     */
    public String getDualTotalMoney(String byeEng) {
    	String dualTotalMoney = "";
		try {
			   try {
				   dualTotalMoney = byeEng.substring(byeEng.indexOf("成交金額")+4,byeEng.lastIndexOf("萬每手股數")+1);
			   } catch (Exception e2) {
				   try {
					   dualTotalMoney = byeEng.substring(byeEng.indexOf("成交金額")+4,byeEng.lastIndexOf("億每手股數")+1);
				   } catch (Exception e3) {
					   dualTotalMoney = byeEng.substring(byeEng.indexOf("成交金額")+4,byeEng.lastIndexOf("每手股數"));
				   }
			   }
			   System.out.print("\t"+dualTotalMoney);
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);
		}

		return dualTotalMoney;
	}

    /**
     * Skips the six-character label and stops one character before the last occurrence of the
     * longer marker that follows the money-flow value. If either marker is missing, the exception
     * is printed and "" is returned.
     */
    public String getMoneyFlow(String  byeEng) {
    	String moneyFlow = "";
		try {
		   moneyFlow = byeEng.substring(byeEng.indexOf("買沽資金流向")+6,byeEng.lastIndexOf("買沽資金流向數據延遲15分鐘")-1);
		   System.out.print("\t"+moneyFlow);
		} catch (Exception e3) {
			System.out.println();
			System.out.println("e3:"+e3);
			System.out.println(byeEng);

		}

		return moneyFlow;
	}
}
