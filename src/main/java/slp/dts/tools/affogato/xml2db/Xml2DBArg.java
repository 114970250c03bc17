/*
 * Reads report=, url=, id= and pw= command-line arguments into four fields; isInit is true only
 * when all four were given.
 */
package slp.dts.tools.affogato.xml2db;

public class Xml2DBArg {
	
private String reportPath = null;
private String dbURL = null;
private String id = null;
private String password = null;

public Xml2DBArg(String[] args){
		
		for ( String arg : args){
			// the password argument is not echoed
			if (!arg.startsWith("pw=")){
				System.out.println(arg);
			}
			
			// file path としてきたのかその他引数としてきたのかを判断します 後者の場合、 "=" が付いて来ます
			if (arg.contains("=")){
				// The key is the text before the first '=' and the value is everything after it,
				// so "url=a?b=c" gives "a?b=c". A repeated key overwrites the earlier value, and
				// unknown keys and arguments without '=' are ignored.
				String key = arg.substring(0, arg.indexOf("="));
				String value = arg.substring(arg.indexOf("=") + "=".length());
				
				// key-value 目録別に設定します
				if (key.equals("report")){
					reportPath = value;
				}
				else if (key.equals("url")){
					dbURL = value;
				}
				else if (key.equals("id")){
					id = value;
				}
				else if (key.equals("pw")){
					password = value;
				}
				
			}
		}
	}

public String getReportPath() {
	return reportPath;
}

public String getDbURL() {
	return dbURL;
}

public String getId() {
	return id;
}

public String getPassword() {
	return password;
}

public boolean isInit(){
	if (reportPath != null && dbURL != null && id != null && password != null){
		return true;
	}
	
	return false;
}

}
