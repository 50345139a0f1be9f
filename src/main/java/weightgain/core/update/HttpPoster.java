package weightgain.core.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpPoster {
	public static void postXml(String xml,String url2) throws IOException{
		URL url = new URL(url2);
		StringReader in = new StringReader(xml);
		char[] buffer = new char[1024 * 10];
		int read;
		// Empty xml posts nothing; the first chunk is read before any connection opens.
		if ((read = in.read(buffer)) == -1)
			return;
		URLConnection out = (URLConnection) url.openConnection();
		out.setRequestProperty("Content-Type", "text/xml");

		out.setDoOutput(true);
		out.setDoInput(true);
		PrintWriter wo = new PrintWriter(out.getOutputStream());
		do {
			wo.write(buffer, 0, read);
		} while ((read = in.read(buffer)) != -1);

		wo.close();
		// Reading the response completes the request; each line is echoed to stdout.
		BufferedReader bi = new BufferedReader(new InputStreamReader(out.getInputStream()));
		String line;
		while ((line = bi.readLine()) != null)
			System.out.println(line);
		bi.close();
	}
}
