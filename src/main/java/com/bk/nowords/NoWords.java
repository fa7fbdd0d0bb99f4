/*
 * Starts a Cordova web activity. On creation it first records, once, which app store installed the
 * package in a private file. It then loads the launch page only when a network connection is
 * active, and otherwise shows an error dialog. The store marker is written before the connectivity
 * check, so it is recorded even on an offline first launch.
 */
package com.bk.nowords;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CordovaActivity;

public class NoWords extends CordovaActivity 
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initFirstLaunch();
        
        if( isOnline() )
        {
            // Load the start page
            this.loadUrl(this.launchUrl);
        }
        else
        {
            // Alert and exit
            super.displayError((String) super.getText(R.string.error_title), (String) super.getText(R.string.online_message), "OK", true);
        }
    }
    
    private boolean isOnline()
    {
       ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       // getActiveNetworkInfo can return null when no network is active, so the null check must
       // come before isConnected.
       NetworkInfo netInfo = cm.getActiveNetworkInfo();
       if (netInfo != null && netInfo.isConnected()) 
           return true;
       return false;
    }
    
    private void initFirstLaunch()
    {
        try
        {
            // Opening and closing the file only tests whether it exists; a missing file counts as
            // a first launch and falls into the catch below.
            openFileInput("data.txt").close();
        }
        catch (FileNotFoundException e)
        {
            String result = "";
            
            PackageManager manager = this.getPackageManager();
            try 
            {
                // When the installer name is null, startsWith throws, and the catch turns that
                // into an empty result, so nothing is written.
                String installer = manager.getInstallerPackageName(getPackageName());
                if (installer.startsWith("com.amazon")) 
                {
                    // Installed from Amazon Store
                    result = "a";
                } 
                else if ("com.android.vending".equals(installer)) 
                {
                    // Installed from Google Play store
                    result = "g";
                }
            }
            catch (Exception e1)
            {
                result = "";
            }
                        
            // With an empty result no file is created, so this check repeats on every launch until
            // a known store is detected.
            if (!result.equals(""))
            {
                try
                {
                    FileOutputStream fos = this.openFileOutput("data.txt", Context.MODE_PRIVATE);
                    fos.write(result.getBytes());
                    fos.close();
                }
                catch (FileNotFoundException e1) {}
                catch (IOException e1) {}
            }
        }
        catch (IOException e) {}
    }
}
