/*
 * Loads the province, city and area hierarchy from the bundled asset area.json on a background
 * thread, parses it with fastjson into Province objects and publishes the list through the static
 * provinces field. The field is set and the static listener is called on the main thread once
 * loading ends. Callers therefore check for null and register a listener before starting the load.
 */
package com.itheima.wheelpicker.model;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddressUtil {
    /**
     * Stays null until the first load finishes; AddressView reads it directly.
     */
    public static ArrayList<Province> provinces;

    /**
     * Joins the UTF-8 lines with a newline after each, so a file with lines a and b comes back
     * with a trailing newline after b.
     */
    private static String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader     reader = new InputStreamReader(is, "UTF-8");
        BufferedReader        bufReader = new BufferedReader(reader);
        String s;
        StringBuffer sb = new StringBuffer("");
        while ((s = bufReader.readLine()) != null) {
            sb.append(s);
            sb.append("\n");
        }
        return sb.toString();
    }

     public interface FielReadListener{
         void fileReadSuccess();
     }

     /**
      * Holds a single callback; assigning it replaces any earlier one.
      */
     public static  FielReadListener listener;



    public static void initAddress(final Context context) {
        new AsyncTask<Void, Void, ArrayList<Province>>() {

            @Override
            protected ArrayList<Province> doInBackground(Void... params) {
                InputStream inputStream = null;
                String text = null;
                try {
                    inputStream = context.getApplicationContext().getAssets().open("area.json");
                    text = readTextFromSDcard(inputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the asset could not be opened or read, text is still null when it reaches the
                // parser.
                ArrayList<Province> provinces = (ArrayList<Province>) JSON.parseArray(text, Province.class);
                return provinces;
            }

            @Override
            protected void onPostExecute(ArrayList<Province> _provinces) {
                super.onPostExecute(_provinces);
                // onPostExecute runs on the main thread, so the list is published there before the
                // callback fires.
                provinces = _provinces;
                if (listener!=null){
                    listener.fileReadSuccess();
                }

            }
        }.execute();
    }

}
