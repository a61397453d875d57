/*
 * Static helpers that build on the application context and main-thread handler held by MyApp to
 * inflate layouts, read resources and convert units. Every helper goes through getContext, so none
 * of them works until MyApp has set its context.
 */
package com.bratenor.zhuiju.activity.global;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.bratenor.zhuiju.MyApp;

public class AppUtils {
    public static Context getContext(){
        return MyApp.getAppContext();
    }   
    public static Handler getHandler(){
        return MyApp.getMainHandler();
    }
    
    public static View inflateView(int ViewId){

        // With a null parent, the root's layout_ attributes from the XML are not applied until the
        // view is added to a container.
        return View.inflate(getContext(), ViewId,null);
        }   
    public static Resources getResources2(){
    	   return getContext().getResources();
    }
    public static String getString2(int resId){
    	   return getResources2().getString(resId);
    }
    public static Drawable getDrawable2(int DrawableId){
        return getResources2().getDrawable(DrawableId);
     }   
    
    //dp转px  
    public static int dipToPx(int dip) {  
    final float scale = getResources2().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 10 dip gives
        // 15.0 + 0.5 = 15.5, which truncates to 15; at density 2.75, 3 dip gives 8.25 + 0.5, which
        // truncates to 8.
        return (int) (scale * dip + 0.5);
    } 
    
    
    public static void printLine(String str){
    	System.out.println(str);
    }
    
}
