/*
 * Performs blocking HTTP GETs through Apache HttpClient for HttpManager. Each executeGet builds a
 * fresh client via createHttpClient, whose https scheme uses LenientSslSocketFactory, so
 * certificate checks go through CertificateValidator. The response body comes back as one string,
 * which is empty when anything fails.
 */
package com.alrato.chat.net2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

@SuppressWarnings("deprecation")
final class HttpFallbackClient {

	final HttpManager owner;

	HttpFallbackClient(HttpManager owner) {
		super();
		this.owner = owner;
	}

    /**
     * 同步get请求 string
     */
	final String executeGet(String url) {
		// Body text accumulates here and is returned as it stands even after an exception, so
		// callers cannot tell an empty body from a failure.
		StringBuffer sb = new StringBuffer();
		HttpClient client = createHttpClient();
		InputStream is = null;
		BufferedReader br = null;

		try {
			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);// 执行HTTPClient
			String encoding = null;

			// When several Content-Encoding headers carry non-empty values, the last one wins.
			// Only an exact "gzip" turns on decompression below.
			Header[] headers = response.getHeaders("Content-Encoding");
			if (headers != null) {
				for (Header h : headers) {
					if (h.getValue() != null && !h.getValue().equals(""))
						encoding = h.getValue();
				}
			}

			// Any status other than 200 leaves the body unread and returns an empty string.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				if (encoding != null && encoding.equals("gzip")) {
					is = new GZIPInputStream(is);
				}

				if (is != null) {
					// InputStreamReader uses the platform default charset, and readLine strips
					// line terminators, so a body of "a\nb" comes back as "ab".
					br = new BufferedReader(new InputStreamReader(is));
					String strtxt = "";
					while ((strtxt = br.readLine()) != null) {
						sb.append(strtxt);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

    /**
     * builds an HttpClient with https support and fixed timeouts
     */
	private synchronized HttpClient createHttpClient() {
		HttpClient ret = null;
		try {
			// The trust store is an empty KeyStore of the default type. A KeyStore must be loaded
			// before use, hence load(null, null). Trust decisions on https are made by
			// CertificateValidator.
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new LenientSslSocketFactory(this, trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// Timeouts are in milliseconds: 2000 to obtain a pooled connection, 10000 to connect,
			// and 20000 between reads on the socket.
			ConnManagerParams.setTimeout(params, 2000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpClientParams.setRedirecting(params, true);
			HttpConnectionParams.setTcpNoDelay(params, true);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			ret = new DefaultHttpClient();
		}
		return ret;
	}

}
