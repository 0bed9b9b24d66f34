/*
 * Stand-in for the stock quote pages that ImsCommonServiceImpl.test reads from its fixed https
 * address: an HTTPS connector on port 443 (the address names no port) with the certificate in
 * stubs/stock.p12, and a page for each code of quotes.tsv, in the shape that the method cuts apart;
 * other codes get 404. The fixed host name is pointed at this machine by stubs/hosts (JVM property
 * jdk.net.hosts.file) and the certificate trusted through the same store (javax.net.ssl.trustStore).
 */
package standin.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public class StockPages {

	static void addTo(Server server) {
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		ssl.setKeyStorePath("stubs/stock.p12");
		ssl.setKeyStorePassword("changeit");
		ssl.setCertAlias("stock");
		HttpConfiguration https = new HttpConfiguration();
		https.addCustomizer(new SecureRequestCustomizer(false));
		ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
				new HttpConnectionFactory(https));
		connector.setPort(443);
		server.addConnector(connector);
	}

	/** The page of the code, or null when quotes.tsv has no row for it. */
	static String page(String code) throws java.io.IOException {
		BufferedReader quotes = new BufferedReader(new InputStreamReader(
				StockPages.class.getClassLoader().getResourceAsStream("quotes.tsv"), StandardCharsets.UTF_8));
		String line;
		while ((line = quotes.readLine()) != null) {
			String[] q = line.split("\t");
			if (q[0].equals(code)) {
				double price = Double.parseDouble(q[2]);
				int lot = Integer.parseInt(q[16]);
				return "<html><head><meta charset=\"utf-8\"><title>" + q[0] + "</title></head><body>\n"
						+ "<h1><span class=\"code\">" + q[0] + "</span> <span class=\"name\">" + q[1] + "</span></h1>\n"
						+ "<p>(即時報價更新於 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + ")</p>\n"
						+ "<table>\n"
						+ row("最高", q[2], "最低", "")
						+ row("開市價", q[3], "前收市價", q[4])
						+ row("成交量", amount(q[17]), "成交金額", amount(q[18]))
						// the lot size is followed by the page's "-20" marker, where the method cuts it
						+ row("每手股數", q[16], "-20", "每手成本</td><td>" + String.format("%,.2f", price * lot))
						+ row("買沽資金流向", amount(q[19]) + "&nbsp;", "買沽資金流向", "數據延遲15分鐘")
						+ row("1個月高位", q[5], "1個月低位", q[6])
						+ row("52周高位", q[7], "52周低位", q[8])
						+ row("10天平均", q[9], "50天平均", q[10])
						+ row("市盈率(倍)", q[11], "市賬率(倍)", q[12])
						+ row("每股盈利", q[13], "每股派息", q[14])
						+ "<tr><td>息率(%)</td><td>" + q[15] + "</td></tr><tr>\n"
						+ "<td class=\"gap\"></td></tr></table></body></html>\n";
			}
		}
		return null;
	}

	private static String row(String label1, String value1, String label2, String value2) {
		return "<tr><td>" + label1 + "</td><td>" + value1 + "</td><td>" + label2 + "</td><td>" + value2 + "</td></tr>\n";
	}

	/** An amount as the page shows it: in 億 (10^8) or 萬 (10^4) when that large. */
	private static String amount(String text) {
		double value = Double.parseDouble(text);
		if (Math.abs(value) >= 1e8) {
			return String.format("%,.2f&nbsp;億", value / 1e8);
		}
		if (Math.abs(value) >= 1e4) {
			return String.format("%,.1f&nbsp;萬", value / 1e4);
		}
		return String.format("%,.0f", value);
	}
}
