package musicloader.app;

import java.util.Random;

public class Config {

	public static boolean DEBUG = false;
	public static String APP_PNAME = MusicLoaderApplication.getContext().getPackageName();
	
	@SuppressWarnings("unused")
	public static String generateUserAgent(){
		
		Random r = new Random();
		String[] systems = {"Windows NT ","Macintosh; Intel Mac OS X "};
		String NT = String.valueOf(r.nextInt(3)+4)+"."+String.valueOf(r.nextInt(6));
		String NTMAC = String.valueOf(r.nextInt(5)+6)+"_"+String.valueOf(r.nextInt(10))+"_"+String.valueOf(r.nextInt(10));
		String userAgent = "Mozilla/";
		
		int system = r.nextInt(2), browser = r.nextInt(4);
		
		if(system == 0){
			userAgent += String.valueOf(r.nextInt(2)+4)+"."+String.valueOf(r.nextInt(2))+" ("+systems[system]+NT+"; WOW64)";
		}
		else{
			userAgent += String.valueOf(r.nextInt(2)+4)+"."+String.valueOf(r.nextInt(2))+" ("+systems[system]+NTMAC+")";
		}
		
		if(browser == 0){
			userAgent += " Gecko/20"+String.valueOf(r.nextInt(100102))+" Firefox/"+String.valueOf(r.nextInt(10)+41)+"."+String.valueOf(r.nextInt(3));
		}
		else if(browser == 1){
			userAgent += " AppleWebKit/"+String.valueOf(r.nextInt(8)+530)+"."+String.valueOf(r.nextInt(27)+10)+" (KHTML, like Gecko) Chrome/"+String.valueOf(r.nextInt(4)+40)+"."+String.valueOf(r.nextInt(2))+"."+String.valueOf(r.nextInt(1000)+1403)+"."+String.valueOf(r.nextInt(55)+100)+" Safari/"+String.valueOf(r.nextInt(37)+500)+"."+String.valueOf(r.nextInt(7)+30);
		}
		else if(browser == 2){
			userAgent += " AppleWebKit/"+String.valueOf(r.nextInt(8)+530)+"."+String.valueOf(r.nextInt(27)+10)+" (KHTML, like Gecko) Version/"+String.valueOf(r.nextInt(3)+4)+"."+String.valueOf(r.nextInt(2))+"."+String.valueOf(r.nextInt(3)+4)+" Safari/"+String.valueOf(r.nextInt(37)+500)+"."+String.valueOf(r.nextInt(7)+30);
		}
		else if(browser == 3){
			userAgent += " AppleWebKit/"+String.valueOf(r.nextInt(8)+530)+"."+String.valueOf(r.nextInt(27)+10)+" (KHTML, like Gecko) Chrome/"+String.valueOf(r.nextInt(4)+40)+"."+String.valueOf(r.nextInt(2))+"."+String.valueOf(r.nextInt(1000)+1403)+"."+String.valueOf(r.nextInt(55)+100)+" Safari/"+String.valueOf(r.nextInt(37)+500)+"."+String.valueOf(r.nextInt(7)+30)+" OPR/"+String.valueOf(r.nextInt(6)+26)+"."+String.valueOf(r.nextInt(2))+"."+String.valueOf(r.nextInt(500)+1389)+"."+String.valueOf(r.nextInt(79)+100);
		}
		return userAgent;		
	}
}
