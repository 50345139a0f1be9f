/*
 * Sends an XML string as a text/xml request body to the given address and prints each line of the
 * reply to standard output.
 */
package weightgain.core.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpPoster {
	public static void postXml(String xml,String address) throws IOException{
		URL url = new URL(address);
		StringReader in = new StringReader(xml);
		char[] buffer = new char[1024 * 10];
		int read;
		// An empty string returns before any connection is opened.
		if ((read = in.read(buffer)) == -1)
			return;
		URLConnection connection = url.openConnection();
		connection.setRequestProperty("Content-Type", "text/xml");

		// Enabling output makes an HTTP connection send a POST.
		connection.setDoOutput(true);
		connection.setDoInput(true);
		PrintWriter writer = new PrintWriter(connection.getOutputStream());
		do {
			writer.write(buffer, 0, read);
		} while ((read = in.read(buffer)) != -1);

		// The body is finished before getInputStream waits for the reply.
		writer.close();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null)
			System.out.println(line);
		reader.close();
	}
}
