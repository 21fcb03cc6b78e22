/*
 * Holds the app's shared string constants: a few display texts and host values, plus many short
 * key names that other code uses to store and look up values. One example is the
 * BLACK_MAP_STARTHOUR and BLACK_MAP_ENDHOUR pair that DateFormate.inblackMapRange reads through
 * MyPrafrance. Every field is a public static final String, so each is a compile-time constant.
 * Changing a key's value means data saved under the old string is no longer found by lookups.
 */
package utils;

public class Constants {

    public static  final String ENQUIRYURL="http://portal.example/Enquiry/register.php";
	/**
	 * User-facing text for a network request that cannot complete.
	 */
	public static  final String INTERNET_ERROR="Please check your internet connection or try again later.";
	public static  final String DEFAULT_HOST="service.example";

	public static  final String FOO="b";
	public static  final String APIKEY="YOUR_API_KEY";
	public static  final String CURRENTLATITUDE="currentlat";
	public static  final String CURRENTLONGITUDE="currentlong";
	public static  final String PHONENUMBER="phone";
	public static  final String STARTSAVELOCATION="startsavelocation";
	public static  final String SAVEDLATITUDE="savedlat";
	public static  final String SAVEDLONGITUDE="savedlong";
	public static  final String FLAG="flag";
	public static  final String PACKAGENAME="packagename";
	public static  final String PHONEMAC="phonemac";
	public static  final String HOST="host";
	public static  final String FOO2="a";
	public static  final String GCMID="gcm";
	public static  final String ACCOUNT_CODE="accountCode";

	public static  final String CURRENT_TAB="CURRENT_TAB";
	public static  final String NEWDASHSEEN="NEWDASHSEEN";
	/**
	 * Read by DateFormate.inblackMapRange, which parses the stored value as HH:mm, for example
	 * "19:00". A value that fails to parse makes that check return false.
	 */
	public static  final String BLACK_MAP_STARTHOUR="BLACK_MAP_STARTHOUR";
	public static  final String BLACK_MAP_ENDHOUR="BLACK_MAP_ENDHOUR";
	public static  final String PARENTID="parentid";
	/**
	 * The key string is spelt "lattitude", so readers and writers must use this constant rather
	 * than retyping the word.
	 */
	public static  final String LATITUDE="lattitude";
	public static  final String LONGITUDE="longitude";
	public static  final String SAVEDSTOPLAT="savestoplat";
	public static  final String SAVEDSTOPLNG="savestoplng";
	public static  final String SAVEDSTOPNAME="savestopname";
	public static  final String RATEAPP="rateapp";
	public final static String SCHOOLURL="schoolurl";
	//SMART-PARENT********************************************************
	public final static String ISLOGIN="login";
	public final static String ISTARTUP="startup";
	public final static String ISACTIVATION="activation";
	public final static String ISCARREGISTERED="iscarregistered";

	public final static String ISGCMID="gcmLoged";
	public final static String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
	public final static String REGISTRATION_COMPLETE = "registrationComplete";
	public final static String NOTIFICATION = "notification";
	public final static String STOPNOTIFICATION = "stop";

	
	public final static String SKIPSTARTUP="skip";

	public final static String ISLIVE1="islive1";
	public final static String ISLIVE2="islive2";
	public final static String ISLIVE3="islive3";
	public final static String ISLIVE4="islive4";
		
	public final static String ACTIVATIONCODE="code";

	public final static String NAME="name";
	public final static String USERPIC="userpic";
	
	
	public final static String IMAGE="image";

	
	public final static String WEBNAME="webname";
	
	public final static String HOSTAD="adurl";

    public final static String FROMLOGIN="fromlogin";
    public final static String FROMREGISTER="fromregister";

//for country code
//===================================
public static final String SELECTED_COUNTRY = "selected_country";
public static final String COUNTRY_SMSCODE = "smscode";
public static final String COUNTRY_NUMBRLENGTH = "numbrlength";
/**
 * NAME and COUNTRY_NAME share the value "name", so both read and write the same entry in any store
 * keyed by these strings.
 */
public static final String COUNTRY_NAME = "name";
public static final String COUNTRY_SORTNAME = "sortname";
public static final String COUNTRY_ID = "id";
public static final String COUNTRY_OFFSET = "offset";
public static final String COUNTRY_SMS = "foo";
public final static String PIN="pin";
	public final  static String PASSWORD="password";
}
