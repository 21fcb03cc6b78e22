/*
 * Declares the app's HTTP API as a Retrofit 1 interface, whose implementation Retrofit builds at
 * runtime; each method maps to one POST path resolved against the endpoint the RestAdapter is
 * configured with. Every method returns void and takes a Callback as its last parameter, so the
 * call runs asynchronously and either the parsed reply (a type from the alderia or pojo packages)
 * or the failure is delivered to that callback. Most methods send their arguments as URL-encoded
 * form fields keyed by the @Field names, while uploadPic sends a multipart body and
 * sendDatesPojoDO sends an object through the adapter's converter. The methods share no state, so
 * callers chain requests themselves, for example by feeding an ID from one reply into the next
 * call.
 */
package dalsavex;

import pojo.Host_header;
import pojo.Pojo_attendance;
import pojo.Req_Header;

import alderia.AccountCodeData;
import alderia.AllPoolHeader;
import alderia.AttendanceMonthlyHeader;
import alderia.CategoryHeader;
import alderia.CountryCode;
import alderia.E_CarpicResponse;
import alderia.E_DateResponse;
import alderia.E_associateResponse;
import alderia.E_getAttendance;
import alderia.E_getChildList;
import alderia.E_getLeavetype;
import alderia.E_leaveReason;
import alderia.FindPoolHeader;
import alderia.GCMRegisterResponse;
import alderia.GetAdResponseData;
import alderia.GetAdResponseDataSplash;
import alderia.GetAdViewedRes;
import alderia.GetRouteListHeader;
import alderia.GetStopListHeader;
import alderia.GetStoppageHeader;
import alderia.GtNoticeResponse;
import alderia.IntractUrlHeader;
import alderia.Live_getAssetDetailHeader;
import alderia.LocationAlertHeader;
import alderia.MatchOTPHeader;
import alderia.MonthlyAttenDetailPojoH;
import alderia.NoticesForUserHeader;
import alderia.PickDropTypeHeader;
import alderia.PojoGetAttendanceDetailDailyH;
import alderia.PojoSearchBus;
import alderia.Pojoassignroute;
import alderia.Pojoresponce;
import alderia.PoolingProviderHeader;
import alderia.RouteCodeMessage;
import alderia.SubDataHeader;
import alderia.TrackRespo;
import alderia.VersionHeader;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * Rest Api Definition class.
 */
public interface RestService {

    /**
     * The reply uses the Pojoresponce shape that is also shared by login, registration, feedback
     * and the location alert calls, so one reply handler can serve all of them.
     */
    @FormUrlEncoded
    @POST("/active")
    void doActivation(@Field("mobileNumber") String mobileNumber, @Field("activationCode") String activationCode, Callback<Pojoresponce> cb);

    /**
     * The key here is all lower case, packagename, while calls such as getAllNotice and sLogin
     * send packageName; wire keys are case-sensitive and must match what each path expects.
     */
    @FormUrlEncoded
    @POST("/resend")
    void sendActivation(@Field("mobileNumber") String mobileNumber, @Field("packagename") String packagename, Callback<Pojoresponce> cb);

    /**
     * Arguments bind by position and all are Strings, so a caller that swaps password and gcmID
     * still compiles but sends each value under the other's key.
     */
    @FormUrlEncoded
    @POST("/login")
    void doLogin(@Field("mobileNumber") String mobileNumber, @Field("password") String password, @Field("gcmID") String gcmID,@Field("packagename") String packagename,Callback<Pojoresponce> cb);

    /**
     * Only the number and the package name are sent, and the reply is read as Pojoresponce like
     * the other account calls.
     */
    @FormUrlEncoded
    @POST("/resendpwd")
    void forgotpassword(@Field("mobileNumber") String mobileNumber,@Field("packagename") String packagename, Callback<Pojoresponce> cb);

    /**
     * Of the account calls, schoolcode is sent only by this one, as the sixth form field.
     */
    @FormUrlEncoded
    @POST("/register")
    void doRegistration(@Field("username") String username, @Field("mobileNumber") String mobileNumber, @Field("password") String password, @Field("gcmID") String gcmID,@Field("packagename") String packagename,@Field("schoolcode") String schoolcode,Callback<Pojoresponce> cb);

    /**
     * The reply is parsed as the general Pojoresponce type rather than a dedicated list type, so
     * callers read any result from that shared shape.
     */
    @FormUrlEncoded
    @POST("/getcouponlist")
    void getCouponList(@Field("mobileNumber") String mobileNumber, Callback<Pojoresponce> cb);

    /**
     * Unlike the other account calls, this one sends platformType and parses the reply as a
     * GCMRegisterResponse.
     */
    @FormUrlEncoded
    @POST("/updategcm")
    void updategcm(@Field("mobileNumber") String mobileNumber, @Field("gcmID") String gcmID, @Field("platformType") String platformType, Callback<GCMRegisterResponse> cb);

    /**
     * The new password comes before the old one in both parameter order and field order; reversed
     * arguments in a caller would still compile.
     */
    @FormUrlEncoded
    @POST("/changepwd")
    void doChangePassword(@Field("mobileNumber") String mobileNumber, @Field("newpassword") String newpassword, @Field("oldpassword") String oldpassword, Callback<Pojoresponce> cb);

    /**
     * Sends the same two fields as getSubGroup and parses the same CategoryHeader; the two methods
     * differ only in path.
     */
    @FormUrlEncoded
    @POST("/getallcategories")
    void getAllSubGroup(@Field("mobileNumber") String mobileNumber,@Field("accID") String accID, Callback<CategoryHeader> cb);

    @FormUrlEncoded
    @POST("/getcategories")
    void getSubGroup(@Field("mobileNumber") String mobileNumber,@Field("accID") String accID, Callback<CategoryHeader> cb);

    /**
     * The pin travels with both the category ID and the category name, and the reply reuses
     * CategoryHeader.
     */
    @FormUrlEncoded
    @POST("/subscribecatnew")
    void subscribeProvider(@Field("mobileNumber") String mobileNumber, @Field("catID") String catID, @Field("pin") String pin,
                           @Field("categoryname") String categoryname, Callback<CategoryHeader> cb);

    /**
     * This is a separate call from sendAdDetails below: it posts only two fields to /sendAD and
     * reads a CategoryHeader.
     */
    @FormUrlEncoded
    @POST("/sendAD")
    void sendAdDeatils1(@Field("mobileNumber") String mobileNumber, @Field("adId") String adId, Callback<CategoryHeader> cb);

    /**
     * The Java parameter categoryId is sent under the key categoryID; only the annotation value
     * sets the wire key, so renaming the parameter changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("/requestgroup")
    void requestGroup(@Field("mobileNumber") String mobileNumber, @Field("emailid") String emailid, @Field("childname") String childname, @Field("categoryname") String categoryname,
                      @Field("categoryID") String categoryId, @Field("rollno") String rollno, Callback<CategoryHeader> cb);


    /**
     * Eight fields go out, and the reply is parsed as TrackRespo, the same type that startTracking
     * returns.
     */
    @FormUrlEncoded
    @POST("/createcouponnew")
    void createCoupon(@Field("mobileNumber") String mobileNumber, @Field("assetid") String assetid, @Field("emailid") String emailid, @Field("childname") String childname,
                      @Field("categoryname") String categoryname, @Field("rollno") String rollno, @Field("categoryID") String categoryID, @Field("packagename") String packagename, Callback<TrackRespo> cb);


    /**
     * Twelve String fields bind by position, so the caller chooses how coordinates, validtill and
     * the flags are formatted; the reply reuses CategoryHeader.
     */
    @FormUrlEncoded
    @POST("/createcarpool")
    void carPooling(@Field("mobileNumber") String mobileNumber, @Field("accountID") String accountID, @Field("poolID") String poolID, @Field("allowSearch") String allowSearch,
                    @Field("sourcelat") String sourcelat, @Field("sourcelong") String sourcelong, @Field("destinationlat") String destinationlat, @Field("destinationlong") String destinationlong,
                    @Field("othercontact") String othercontact, @Field("validtill") String validtill, @Field("checkflag") String checkflag, @Field("status") String status,
                    Callback<CategoryHeader> cb);

    /**
     * The reply is parsed as E_getLeavetype, the same type that getLeaveType uses.
     */
    @FormUrlEncoded
    @POST("/cancelleave")
    void cancelleave(@Field("mobileNumber") String mobileNumber, @Field("leaveID") String leaveID, Callback<E_getLeavetype> cb);

    /**
     * The package name is sent next to the number, so the providers returned depend on which app
     * makes the call.
     */
    @FormUrlEncoded
    @POST("/getproviders")
    void getGroupForPooling(@Field("mobileNumber") String mobileNumber, @Field("packagename") String packagename, Callback<PoolingProviderHeader> cb);

    /**
     * The account key is accID here, but accountID in carPooling and searchCarPool.
     */
    @FormUrlEncoded
    @POST("/getyourcarpool")
    void getAllPools(@Field("mobileNumber") String mobileNumber, @Field("accID") String accID, Callback<AllPoolHeader> cb);

    /**
     * Only a source point and a distance are sent, with no destination as in carPooling; distance
     * is passed through as an unparsed String.
     */
    @FormUrlEncoded
    @POST("/searchcarpool")
    void searchCarPool(@Field("mobileNumber") String mobileNumber, @Field("accountID") String accountID, @Field("sourcelat") String sourcelat,
                       @Field("sourcelong") String sourcelong, @Field("distance") String distance, Callback<FindPoolHeader> cb);

    /**
     * The catID key matches subscribeProvider, so an ID taken from a CategoryHeader reply can be
     * passed straight in.
     */
    @FormUrlEncoded
    @POST("/deactivatecat")
    void deactivateCategory(@Field("mobileNumber") String mobileNumber, @Field("catID") String catID, Callback<CategoryHeader> cb);

    /**
     * The reply type Req_Header comes from the pojo package rather than alderia.
     */
    @FormUrlEncoded
    @POST("/getrequestedcoupons")
    void requestedCoupons(@Field("mobileNumber") String mobileNumber, Callback<Req_Header> cb);

    /**
     * The uniqueID sent here is the same key that getAttendance and findChild send.
     */
    @FormUrlEncoded
    @POST("/assocelement")
    void associateChild(@Field("mobileNumber") String mobileNumber, @Field("uniqueID") String uniqueID, Callback<E_associateResponse> cb);

    /**
     * The request goes to /getleavelist, and the reply is parsed as E_getAttendance.
     */
    @FormUrlEncoded
    @POST("/getleavelist")
    void getAttendance(@Field("mobileNumber") String mobileNumber, @Field("uniqueID") String uniqueID, Callback<E_getAttendance> cb);

    /**
     * Only the number is sent, and the result is read as E_getLeavetype.
     */
    @FormUrlEncoded
    @POST("/geteleavetype")
    void getLeaveType(@Field("mobileNumber") String mobileNumber, Callback<E_getLeavetype> cb);

    /**
     * Only the number is sent, and the result is read as E_leaveReason.
     */
    @FormUrlEncoded
    @POST("/geteleavemsg")
    void getLeaveReason(@Field("mobileNumber") String mobileNumber, Callback<E_leaveReason> cb);


    /**
     * Multipart rather than form-encoded, so the TypedFile supplies its own MIME type and content
     * as one part next to carNumber and docType; the .php path is still resolved against the
     * adapter's endpoint.
     */
    @Multipart
    @POST("/UploadToServer.php")
    void uploadPic(@Part("uploaded_file") TypedFile file, @Part("carNumber") String carNumber, @Part("docType") String docType, Callback<E_CarpicResponse> cb);

    /**
     * Adds categoryID to the uniqueID lookup and returns the same E_getChildList type as
     * getChildList.
     */
    @FormUrlEncoded
    @POST("/findelement")
    void findChild(@Field("mobileNumber") String mobileNumber, @Field("uniqueID") String uniqueID, @Field("categoryID") String categoryID, Callback<E_getChildList> cb);

    /**
     * The Java parameters pkgname and currentVersionCode are sent under the keys packagename and
     * versioncode.
     */
    @FormUrlEncoded
    @POST("/checkupdate")
    void checkversion(@Field("packagename") String pkgname, @Field("versioncode") String currentVersionCode, Callback<VersionHeader> cb);

    /**
     * Unlike most calls, packageName comes before mobileNumber, and the same order applies to the
     * two notice calls that follow.
     */
    @FormUrlEncoded
    @POST("/GetAllNoticesbyuserID")
    void getAllNotice(@Field("packageName") String packageName, @Field("mobileNumber") String mobileNumber, Callback<NoticesForUserHeader> cb);

    /**
     * Has the same fields and reply type as getAllNotice and differs only in path.
     */
    @FormUrlEncoded
    @POST("/GetAllNoticesbyuserIDHistory")
    void getAllNoticeHistory(@Field("packageName") String packageName, @Field("mobileNumber") String mobileNumber, Callback<NoticesForUserHeader> cb);

    /**
     * Has the same fields and NoticesForUserHeader reply as the two calls above.
     */
    @FormUrlEncoded
    @POST("/GetNoticesbyuserID")
    void getNotice(@Field("packageName") String packageName, @Field("mobileNumber") String mobileNumber, Callback<NoticesForUserHeader> cb);


    /**
     * The key msgId is camel case here but msgid in sendDeliverReport, and each must stay as
     * written.
     */
    @FormUrlEncoded
    @POST("/UpdateNoticeCounter")
    void updateNoticeCounter(@Field("msgId") String msgId, @Field("mobileNumber") String mobileNumber,
                             Callback<GtNoticeResponse> cb);


    /**
     * The date comes first here, while getAttendanceMonthly takes elementID first, so the argument
     * order differs between the attendance calls.
     */
    @FormUrlEncoded
    @POST("/getDailyStudentAttendanceReport")
    void getAttendanceDatewise(@Field("date") String date, @Field("elementID") String elementID,@Field("deviceRouteID") String deviceRouteID,
                         Callback<PojoGetAttendanceDetailDailyH> cb);

    /**
     * The parameter order is elementID then date, the reverse of the daily and detail reports.
     */
    @FormUrlEncoded
    @POST("/getCurrentMonthStudentAttendanceReport")
    void getAttendanceMonthly(@Field("elementID") String elementID, @Field("date") String date,
                         Callback<AttendanceMonthlyHeader> cb);

    /**
     * The parameter order goes back to date then elementID, and the reply is parsed as
     * MonthlyAttenDetailPojoH.
     */
    @FormUrlEncoded
    @POST("/getAttendanceReportByAssocID")
    void getAttendanceMonthlyDetails(@Field("date") String date, @Field("elementID") String elementID,
                              Callback<MonthlyAttenDetailPojoH> cb);

    /**
     * Takes only the number; findChild returns the same E_getChildList type for a narrower lookup.
     */
    @FormUrlEncoded
    @POST("/getelementlist")
    void getChildList(@Field("mobileNumber") String mobileNumber, Callback<E_getChildList> cb);

    @POST("/seteleavemngmnt")
    void sendDatesPojoDO(@Body Pojo_attendance pojo_attendance, Callback<E_DateResponse> cb);

    /**
     * Sends the password again next to the coupon, and the reply is parsed as TrackRespo, as in
     * createCoupon.
     */
    @FormUrlEncoded
    @POST("/track")
    void startTracking(@Field("coupon") String coupon, @Field("mobileNumber") String mobileNumber, @Field("password") String password, @Field("packagename") String packagename,
                       Callback<TrackRespo> cb);

    /**
     * Takes the same coupon and mobileNumber pair as startTracking and parses a RouteCodeMessage.
     */
    @FormUrlEncoded
    @POST("/route")
    void getBusRoute(@Field("coupon") String coupon, @Field("mobileNumber") String mobileNumber, Callback<RouteCodeMessage> cb);

    /**
     * Five String fields are bound by position, and deviceInfo is whatever text the caller
     * assembles.
     */
    @FormUrlEncoded
    @POST("/feedback")
    void giveFeedBack(@Field("coupon") String coupon, @Field("mobileNumber") String mobileNumber, @Field("userEmail") String userEmail,
                      @Field("feedback") String feedback, @Field("deviceInfo") String deviceInfo, Callback<Pojoresponce> cb);

    /**
     * Nine fields go to /adviewed, and the Java names androidKey, adId, viewDuration,
     * viewDateTime, geo, apiKey and type map to differently spelled keys.
     */
    @FormUrlEncoded
    @POST("/adviewed")
    void sendAdDetails(@Field("mobileNumber") String mobileNumber, @Field("androidkey") String androidKey,
                       @Field("mac") String mac, @Field("adID") String adId,
                       @Field("viewduration") String viewDuration, @Field("viewdatetime") String viewDateTime,
                       @Field("geocode") String geo, @Field("apikey") String apiKey,@Field("screenType") String type,
                       Callback<Pojoresponce> cb);

    /**
     * The reply reuses CategoryHeader even though no category data is sent.
     */
    @FormUrlEncoded
    @POST("/deliveryreport")
    void sendDeliverReport(@Field("mobileNumber") String mobileNumber, @Field("msgid") String msgId,
                           Callback<CategoryHeader> cb);

    /**
     * The Java parameters enable and alertId are sent as updaterequire and alertid; latitude,
     * longitude and times are passed as caller-formatted Strings.
     */
    @FormUrlEncoded
    @POST("/newalert")
    void setLocationAlert(@Field("mobileNumber") String mobileNumber, @Field("coupon") String coupon, @Field("lat") String lat, @Field("lng") String lng,
                          @Field("starttime") String starttime, @Field("endtime") String endtime, @Field("alloweddays") String alloweddays,
                          @Field("updaterequire") String enable, @Field("alertid") String alertId, Callback<Pojoresponce> cb);

    /**
     * This call sends the key alertID, while setLocationAlert sends alertid.
     */
    @FormUrlEncoded
    @POST("/removealert")
    void removeLocationAlert(@Field("mobileNumber") String mobileNumber, @Field("alertID") String alertID, Callback<Pojoresponce> cb);


    /**
     * The element ID comes first and the number second, the reverse of most calls.
     */
    @FormUrlEncoded
    @POST("/getelementstoppage")
    void getStoplist(@Field("elementID") String id, @Field("mobileNumber") String number, Callback<GetStopListHeader> cb);

    /**
     * This call follows the same order as getStoplist, with routeID first, and parses
     * GetStoppageHeader.
     */
    @FormUrlEncoded
    @POST("/getroutestoppageslist")
    void getStoppages(@Field("routeID") String id, @Field("mobileNumber") String number, Callback<GetStoppageHeader> cb);

    /**
     * Sends accountID and returns GetRouteListHeader, whose route IDs can be passed to
     * getStoppages.
     */
    @FormUrlEncoded
    @POST("/getroutelist")
    void getRoutelist(@Field("mobileNumber") String mobileNumber, @Field("accountID") String accountID, Callback<GetRouteListHeader> cb);

    /**
     * The path is /getMySchool, and the reply reuses CategoryHeader.
     */
    @FormUrlEncoded
    @POST("/getMySchool")
    void setMySchool(@Field("mobileNumber") String mobileNumber, @Field("schoolname") String schoolname, Callback<CategoryHeader> cb);

    /**
     * The bus number is sent as busno, and the reply is parsed as PojoSearchBus.
     */
    @FormUrlEncoded
    @POST("/searchbus")
    void searchbus(@Field("mobileNumber") String number, @Field("busno") String busNumber, Callback<PojoSearchBus> cb);


    /**
     * Only the number is sent, and the result is parsed as SubDataHeader.
     */
    @FormUrlEncoded
    @POST("/getsubscribedcat")
    void getFollwingGroup(@Field("mobileNumber") String mobileNumber, Callback<SubDataHeader> cb);

    /**
     * The path is /intracturl, and the package key is camel case.
     */
    @FormUrlEncoded
    @POST("/intracturl")
    void getGroup(@Field("mobileNumber") String mobileNumber, @Field("packageName") String packageName, Callback<IntractUrlHeader> cb);


    /**
     * The callback parameter is named assetDetail but is still the last argument that Retrofit
     * uses.
     */
    @FormUrlEncoded
    @POST("/getassetdvrdetail")
    void getAssetDetail(@Field("mobileNumber") String number, @Field("couponCode") String couponCode, @Field("userType") String userType, Callback<Live_getAssetDetailHeader> assetDetail);


    /**
     * This checks the host name and parses the reply as Host_header, from the pojo package rather
     * than alderia.
     */
    @FormUrlEncoded
    @POST("/validate_host")
    void validateHost(@Field("hostName") String host_name,Callback<Host_header> cb);


    /**
     * The coupon key is all lower case, couponcode, while androidkey matches sendAdDetails.
     */
    @FormUrlEncoded
    @POST("/addcouponbyscratch")
    void addCouponManually(@Field("mobileNumber") String mobileNumber, @Field("accID") String accID, @Field("couponcode") String couponCode,
                     @Field("androidkey") String androidKey, @Field("email") String email , Callback<CategoryHeader> cb);


    /**
     * Only the number is sent, and the result is parsed as PickDropTypeHeader.
     */
    @FormUrlEncoded
    @POST("/getjobaction")
    void pickDropType(@Field("mobileNumber") String mobileNumber, Callback<PickDropTypeHeader> cb);

    /**
     * This call uses camel case packageName and androidKey, unlike the lower-case keys of doLogin
     * and sendAdDetails.
     */
    @FormUrlEncoded
    @POST("/registerlogin")
    void sLogin(@Field("mobileNumber") String mobileNumber, @Field("accountID") String accountID, @Field("packageName") String packageName, @Field("platformType") String platformType,
                @Field("androidKey") String androidKey, @Field("parentID") String parentID, Callback<Pojoresponce> cb);

    /**
     * Seven fields are sent with the same casing as sLogin, and the reply is parsed as
     * MatchOTPHeader.
     */
    @FormUrlEncoded
    @POST("/matchactivationcode")
    void sMatchOtp(@Field("mobileNumber") String mobileNumber, @Field("gcmID") String gcmID, @Field("activationCode") String activationCode, @Field("accountID") String accountID, @Field("packageName") String packageName,
                   @Field("platformType") String platformType, @Field("androidKey") String androidKey, Callback<MatchOTPHeader> cb);

    /**
     * Only the package name is sent, so the reply depends on the app alone.
     */
    @FormUrlEncoded
    @POST("/getcountry")
    void getcountry(@Field("packagename") String packagename, Callback<CountryCode> cb);

    /**
     * Takes the same single field as getcountry and parses AccountCodeData.
     */
    @FormUrlEncoded
    @POST("/getaccountcode")
    void getAccountCode(@Field("packagename") String packagename, Callback<AccountCodeData> cb);


    /**
     * The path ends in "new", and the reply is parsed as LocationAlertHeader.
     */
    @FormUrlEncoded
    @POST("/getlocationalertsnew")
    void getLocationAlerts(@Field("mobileNumber") String mobileNumber, Callback<LocationAlertHeader> cb);


    /**
     * The order is element, stoppage, number and then actionID.
     */
    @FormUrlEncoded
    @POST("/setelementstoppage")
    void assignRoute(@Field("elementID") String elementId, @Field("stoppageID") String stoppageID, @Field("mobileNumber") String mobileNumber,
                     @Field("actionID") String actionID, Callback<Pojoassignroute> cb);


    /**
     * Posts to the same /User path as getSlidingAd, but sends no isBulk field and parses
     * GetAdResponseDataSplash.
     */
    @FormUrlEncoded
    @POST("/User")
    void getAd(@Field("apiKey") String apiKey, @Field("adType") String adType, @Field("latitude") String lat, @Field("longitude") String lon, @Field("zoneID") String zoneId, @Field("screenType") String type, Callback<GetAdResponseDataSplash> cb);

    /**
     * Differs from getAd only by the extra isBulk field and its GetAdResponseData reply type.
     */
    @FormUrlEncoded
    @POST("/User")
    void getSlidingAd(@Field("apiKey") String apiKey, @Field("adType") String adType, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("zoneID") String zoneId, @Field("screenType") String screenType,@Field("isBulk") String isBulk, Callback<GetAdResponseData> cb);

    /**
     * This reports an ad view under "/User/adViewed".
     */
    @FormUrlEncoded
    @POST("/User/adViewed")
    void getAdViewed(@Field("apiKey") String apiKey, @Field("logKey") String logKey, @Field("mac") String mac, @Field("latitude") String lat, @Field("longitude") String longitude, @Field("duration") String duration, Callback<GetAdViewedRes> cb);

}
