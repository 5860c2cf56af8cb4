/*
 * Holds the server base addresses, endpoint names and a local media folder path as static fields,
 * which other code reads without creating an instance.
 */
package com.calvavel.carmadate.utility;

import android.os.Environment;

public class ServerUtils {


    public static String BASE_URL = "https://backend.example/service/api/user";
    /**
     * Each image base URL ends with a slash, so a file name can be appended directly.
     */
    public static String BASE_URL_IMAGES = "https://backend.example/service/public/profile_pic/";
    public static String BASE_URL_CHAT = "https://backend.example/service/api/chat";
    public static String BASE_URL_TRANSACTION = "https://backend.example/service/api/transection";

    public static String METHOD_FETCH_YOU_LIKE="fetchlikelist";
    public static String METHOD_FETCH_LIKE_YOU="fetchwholikedme";
    public static String METHOD_FETCH_LIKE_EACH="fetchlikedbyeachother";
    public static String BASE_CHAT_IMAGE_URL = "https://backend.example/service/public/chat-image/";
    public static String BASE_PARTNER_IMAGE_URL = "https://backend.example/service/public/partner_pic/";

    /**
     * Built once when the class is first loaded, by joining the external storage root with a
     * relative folder. It ends with a slash so file names can be appended directly.
     */
    public static String LOCAL_STORAGE_PATH=Environment.getExternalStorageDirectory() + "/IWY/MEDIA/Images/";

}
