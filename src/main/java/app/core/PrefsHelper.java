/*
 * Static helpers that read and write ints, strings and booleans in one private preferences file,
 * plus a string array stored as separate keys in another file. Writes use apply, which updates
 * memory at once and saves to disk in the background. Reads return a default when a key is absent.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {

    public static String prefsName = "sharedPrefrence";
    public static String resultKey = "result";
    public static String dateKey = "date";
    public static String firstLaunchKey = "first_launch";
    public static String entryStatusKey = "entry_status";

    static public int getInt( Context ctx, String var )
    {
        SharedPreferences prefs =
                ctx.getSharedPreferences( prefsName, ctx.MODE_PRIVATE );
        // Returns 0 for a key never stored.
        return prefs.getInt( var, 0 );
    }

    static public void putInt( Context ctx, String var, int val )
    {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences( prefsName, ctx.MODE_PRIVATE ).edit();
        editor.putInt( var, val );
        editor.apply();
    }
    static public void putString( Context ctx, String var, String val )
    {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences( prefsName, ctx.MODE_PRIVATE ).edit();
        editor.putString( var, val );
        editor.apply();
    }
    static public void setEntryStatus( Context ctx, boolean val )
    {
        SharedPreferences.Editor editor =
                ctx.getSharedPreferences( prefsName, ctx.MODE_PRIVATE ).edit();
        editor.putBoolean( entryStatusKey, val );
        editor.apply();
    }
    public static void putStringArray(String[] inputArray, String name, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // For name "topics" and {"a","b"}, "topics_size " holds 2, "topics_0" holds "a" and
        // "topics_1" holds "b"; the size key ends in a space, and getStringArray must use the same
        // spelling.
        editor.putInt(name + "_size ", inputArray.length);
        for (int i = 0; i < inputArray.length; i++)
            editor.putString(name + "_" + i, inputArray[i]);
        editor.apply();
    }
    public static boolean getEntryStatus( Context ctx ) {
        SharedPreferences prefs =
                ctx.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
        // False until setEntryStatus has stored a value.
        return prefs.getBoolean(entryStatusKey, false);
    }
    public static String[] getStringArray(String arrayName, Context mContext) {
        String[] outputArray;
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Activity.MODE_PRIVATE);
        // A missing size gives 0 and an empty array; keys left from a longer earlier array stay
        // stored but are not read.
        int size = prefs.getInt(arrayName + "_size ", 0);
        outputArray = new String[size];
        Log.d("ArraySize",String.valueOf(size));

        for (int i = 0; i < size; i++){
            // An element key that is absent comes back null.
            outputArray[i] = prefs.getString(arrayName + "_" + i, null);
            Log.d("SharedPreffrence1",String.valueOf(size));
        }
        return outputArray;

    }
    static public String getString( Context ctx, String var ) {
        SharedPreferences prefs =
                ctx.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
        // Absent keys yield an empty string, not null.
        return prefs.getString( var, "" );
    }
    public static boolean isFirstLaunch( Context ctx )
    {
        SharedPreferences prefs =
                ctx.getSharedPreferences( prefsName, ctx.MODE_PRIVATE );
        // Defaults to true while firstLaunchKey has never been stored.
        return prefs.getBoolean( firstLaunchKey, true );
    }
}
