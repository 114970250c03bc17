/*
 * Reads target=, os= and license= arguments into three fields and echoes every argument to the
 * console; isInit is true only when all three were given.
 */
package slp.dts.tools.affogato.xml2db.dtsMonitor;

public class DtsMonitorArg {
	
	private String target = null;
	private String os = null;
	private String license = null;

	public DtsMonitorArg(String[] args){
		
		for ( String arg : args){
			System.out.println(arg);
			
			// file path としてきたのかその他引数としてきたのかを判断します 後者の場合、 "=" が付いて来ます
			if (arg.contains("=")){
				// Only the first '=' splits, so "os=a=b" yields "a=b", and an empty value such as
				// "os=" still counts as given.
				String key = arg.substring(0, arg.indexOf("="));
				String value = arg.substring(arg.indexOf("=") + "=".length());
				
				// key-value 目録別に設定します
				if (key.equals("target")){
					target = value;
				}
				else if (key.equals("os")){
					os = value;
				}
				else if (key.equals("license")){
					license = value;
				}
				
			}
		}
	}
	
	public String getTarget() {
		return target;
	}
	
	public String getOs() {
		return os;
	}
	
	public String getLicense() {
		return license;
	}

	public boolean isInit(){
		if (target != null && os != null && license != null){
			return true;
		}
		return false;
	}
	
	
}
