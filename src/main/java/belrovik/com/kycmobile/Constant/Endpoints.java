package belrovik.com.kycmobile.Constant;

public class Endpoints {
    /**
     * Each URL below is built from this once, when the class loads; reassigning BASE_URL
     * afterwards leaves them unchanged. The system property kyc.baseUrl, where set, replaces it.
     */
    protected static String BASE_URL = System.getProperty("kyc.baseUrl", "https://admin.host.example/kycpush/otp/");

    public static String LOGIN = BASE_URL + "request_sms";
    public static String VERIFY_OTP = BASE_URL + "verify_otp";
    public static String SUBJECTS = BASE_URL + "daily/subjects";
    public static String HWCW = BASE_URL + "daily/hwcw";
    public static String NOTIFICATION = BASE_URL + "daily/recentall";
    public static String EMERGENCY_NOTIFICATION = BASE_URL + "current_emergency";
    public static String ATTENDANCE_NOTIFICATION = BASE_URL + "daily/attendance";
    public static String EVENTS = BASE_URL + "daily/events";
    public static String HWCW_ALL = BASE_URL + "daily/hwcwall";
}
