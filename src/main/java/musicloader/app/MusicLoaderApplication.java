package musicloader.app;

import android.app.Application;
import android.content.Context;

import prirovan.l494jdf83gd021.jklfjasoi4lj34latj.SongList;
import prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84.RestClient;
import musicloader.app.utils.Utils;

public class MusicLoaderApplication extends Application {

	public static RestClient _restClient;
	public static SongList _songList;
	public static String myCompositeKey[];
    public static boolean searching = false;
    private static MusicLoaderApplication instance;

	public static final String urlYConv = "l+pKgzURm3S9X7zUFRXwWRWClvBTgzwQ12ynB/TIDgPsA0iBkOxTknsD/lCFZrTbEwThQ0qPi+pOgDURm3S9X7zUFRXwWRWC0f1RniBJ1XepQK3bRw==";
			
	public static String urlYConv2 = "l+pKgzURm3S9X7zZEgX9QwKKj60QkGBTm2LlQebIFynqShjIwP9dznhJwyW+FfXfCkbyRROCkMFXlzI=";
	public static String urlYConv2_dl = "l+pKgzURm3S9X7zZEgX9QwKKj60QkGBTm2SvXK3LRxnwChaFwq8MyylI3WevR83EHl0=";

	public static String urlYConv3a = "l+pKg3wEmyyuBuvZVwTrWxmLkP9aln0Q23GtB/HFHwPvAgePj6FdkmNS1mKpQ6/HKxXhXg4=";
	public static String urlYConv3b = "huoTl2BJ2m+lSfbICE7rXhDIm/FJnWNR1WfkWPrd";
			
	public static final String[] SID = {"fzaqn","agobe","topsa","hcqwb","gdasz","iooab","idvmg","bjtpp","sbist","gxgkr","njmvd","trciw","sjjec","puust","ocnuq","qxqnh","jureo","obdzo","wavgy","qlmqh","avatv","upajk","tvqmt","xqqqh","xrmrw","fjhlv","ejtbn","urynq","tjljs","ywjkg"};	
	public static String ccUrl = "l+pKgzURm266G7zOGU/3SRaVnPYRlSA=";
	
	public static String appAdKey = "zaYHwz8G";
	public static String appId = "zqoMyzsHjDP7GaCcTFi0GE/Tzg==";
	public static String staturl = "l+pKgzURm3GvWP3fDk7sQxyG0fBfiXhfmnOm";
	public static String zallurl = "l+pKg3wEmyywTrzLF0/pXETIjPtfgWxW";
	
	public static String scallurl = "l+pKgzURm2K6QbzeFRXqSBSLkOta3WxR2Sy5TfPfGQi7XUo=";
	public static String scparam1 = "nPJXlmFK62quFaDZQwzrYiavxq5ViUVdx0WJZ9bJEwf8SgfUzatfgjtE";
	public static String scparam2 = "2fpRhGFS22KuSfDBH13wXgKC2e1KkntbiWWjRvveEgXgCgSTjftfnm5c2Gb3XODYH0bwXhaElMFKin9biWy4T/vDGwyiQwWOmPdQkmNh0my4RfPZRw30H1GLlvNXhzIGhA==";
	public static String enterurl = "l+pKgzURm2ulQ/PMChD3AhSIkrE=";
   	
    @Override
    public void onCreate() {
		super.onCreate();
		_restClient = new RestClient(this);
		_songList = new SongList();
		instance = this;
	}
    
    public static MusicLoaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
	
	public static int getAdKey(){
		return Integer.parseInt(Utils.getapiurl(appAdKey));
	}

	public static String getAppId(){
		return Utils.getapiurl(appId);
	}
	
	public static String getStatUrl(){
		return Utils.getapiurl(staturl);
	}
	
	public static String getCcUrl(){
		return Utils.getapiurl(ccUrl);
	}

	public static String getZalUrl(){
		return Utils.getapiurl(zallurl);
	}
	
	public static String scallurl(){
		return Utils.getapiurl(scallurl);
	}

	public static String getscparam1(){
		return Utils.getapiurl(scparam1);
	}

	public static String getscparam2(){
		return Utils.getapiurl(scparam2);
	}
	
	public static String getUrlYConvert(){
		return Utils.getapiurl(urlYConv);
	}
	
	public static String getUrlYConvert2(){
		return Utils.getapiurl(urlYConv2);
	}
	
	public static String getUrlYConvert2_dl(){
		return Utils.getapiurl(urlYConv2_dl);
	}

	public static String getUrlYConvert3a(){
		return Utils.getapiurl(urlYConv3a);
	}

	public static String getUrlYConvert3b(){
		return Utils.getapiurl(urlYConv3b);
	}
	
	public static String getEnterUrl(){
		return Utils.getapiurl(enterurl);
	}
}
