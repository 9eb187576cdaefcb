// Stand-in for GeoServer: a WFS on port 8090 whose layers WS:NAME are the files stubs/data/WS/NAME.json
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.regex.*;
import java.util.stream.*;

public class GeoServer {
	public static void main(String[] args) throws Exception {
		Path data = Paths.get("stubs/data");
		HttpServer server = HttpServer.create(new InetSocketAddress(8090), 0);
		server.createContext("/geoserver/wfs", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			Matcher typeName = Pattern.compile("typeName=(\\w+):(\\w+)").matcher(query);
			Path layer = typeName.find() ? data.resolve(typeName.group(1) + "/" + typeName.group(2) + ".json") : null;
			byte[] body = "Unknown typeName".getBytes();
			int status = 200;
			// Apart from GetCapabilities, any request naming an existing layer gets its whole JSON
			// file, ignoring request type, filters and outputFormat, which GeoServer honours.
			if (query.contains("request=GetCapabilities"))
				try (Stream<Path> files = Files.walk(data, 2)) {
					body = files.filter(file -> file.toString().endsWith(".json"))
							.map(file -> "<FeatureType><Name>" + data.relativize(file).toString().replace('/', ':')
									.replace(".json", "") + "</Name></FeatureType>")
							.collect(Collectors.joining("", "<WFS_Capabilities><FeatureTypeList>",
									"</FeatureTypeList></WFS_Capabilities>")).getBytes();
				}
			else if (layer != null && Files.exists(layer))
				body = Files.readAllBytes(layer);
			else
				status = 404;
			exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
