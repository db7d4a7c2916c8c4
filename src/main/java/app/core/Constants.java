package app.core;

/**
 * Shared string keys and codes; the fields are not final, so any code can reassign them at run
 * time.
 */
public final  class Constants {

    public static String topicOrderKey = "topicOrder";
    public static String eiamVideoKey = "eiamVideo";
    public static String eiamSimilarVideoKey = "eiamSimilarVideo";
    public static String appIconKey = "appIcon";
    public static String allQuestionKey = "allQuestion";
    public static String searchedKeywordKey = "searchedKeyword";
    public static String feedbackKey = "feedback";
    /**
     * Numeric codes are kept as strings.
     */
    public  static String codeFive = "5";
    public  static String codeThree = "3";
    public  static String feedbackSubId = "286";
    /**
     * The key every request to the web service carries as api_key.
     */
    public  static String apiKey = "YOUR_SECRET_KEY";
    public  static String subTopicMethod = "getSubTopic";
    public  static String unitMethod = "getUnit";
    public  static String searchBranch2Key = "searchBranch2";
    public  static String topicMethod = "getTopic";
    public  static String subjectId = "286";
    /**
     * The web service every request posts to, and the store page the version check reads.
     */
    public  static String serviceUrl = "https://api.example/webservices/rest.php";
    public  static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.pro_ae&hl=en";

}
