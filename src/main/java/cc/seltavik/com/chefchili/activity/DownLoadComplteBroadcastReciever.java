package cc.seltavik.com.chefchili.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper2;
import cc.seltavik.com.chefchili.dto.DownloadItem;
import cc.seltavik.com.chefchili.services.UnzipService;
import cc.seltavik.com.chefchili.utils.DownloadQueue;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.io.File;

/**
 * This class checks the status of file Download.
 */
public class DownLoadComplteBroadcastReciever extends BroadcastReceiver {

	SharedPreferences sPref;
	@Override
	public void onReceive(Context context, Intent intent) {

		sPref = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		// This call does not save anything; changes are written only through the editor used
		// further down.
		sPref.edit();

		//handle only finished downloads
		if (intent.getAction().equalsIgnoreCase(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
		{
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			// With no stored id, the query filters on id 0.
			query.setFilterById(sPref.getLong("downLoadId", 0));
			Cursor c = downloadManager.query(query);
			// The cursor is closed after this branch, with or without a matching row.
			if (c.moveToFirst())
			{
				
				//checks whether Download has been successful or failed.
				
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				if (DownloadManager.STATUS_SUCCESSFUL == c
						.getInt(columnIndex)) {
					
					SharedPreferences.Editor editor = sPref.edit();
					// get default header array
					String[] packageMessages = context.getResources().getStringArray(R.array.image_package_messages);
					
					if(sPref.getBoolean("ebookMode", false)==true){
						
						// update database version
                        DatabaseHelper2.getInstance(context).updateEbookVersion(
                                sPref.getInt("ebookId", 0),
                                sPref.getString(
                                        "updateToVersion", ""));

                        if (sPref.getBoolean("DownloadImagePackages", false) == true){
                            	
							// When Wifi-only download is on, the next package is queued only while
							// on Wifi.
							if(sPref.getBoolean("autoDownloadOverWifi", false)==false || (sPref.getBoolean("autoDownloadOverWifi", false)== true &&  AppUtils.isOnWifi(context, false,null))){
								
								// At most 18 image packages are fetched in total; downloadedCount also indexes
								// the message and size arrays, so those arrays need at least 18
								// entries.
								if(sPref.getInt("ImagePackagesDownloadedCount", 0)<18){
									// Don't download images where there is no internet connectivity
									if (AppUtils.isNetworkAvailable(context, true)){
										
										DownloadQueue queue=new DownloadQueue(context);
										int downloadedCount = sPref.getInt(
												"ImagePackagesDownloadedCount", 0);
										int packageNumber;
										// packageNumber is used in both the download URL
										// and the file name, for example "set%20" + packageNumber + ".zip".
										packageNumber=AppUtils.getNextImagePackage(context);
											
										// get the latest package number
										// add download item to Download Queue
										DownloadItem item = new DownloadItem(packageNumber,
												"https://files.example/packages/set%20"
														+ packageNumber + ".zip", "set%20"
														+ packageNumber + ".zip",
														packageMessages[downloadedCount]
														+ " " + context.getResources().getStringArray(R.array.image_package_sizes)[downloadedCount],
														"", 0,false);
                                                        try {
                                                            queue.add(item);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

									}
								}					
							}
						}
					}else if(sPref.getBoolean("ebookMode", false)==false){

															
						// Any download other than the main recipe data counts as an image package
						// and increases the downloaded count by one.
						if(!sPref.getString("url","").equalsIgnoreCase("https://files.example/data/recipes_german.zip")){
							editor.putInt("ImagePackagesDownloadedCount",
									sPref.getInt("ImagePackagesDownloadedCount", 0) + 1);
							
							if(sPref.getBoolean("autoDownloadOverWifi", false)==false || (sPref.getBoolean("autoDownloadOverWifi", false)== true &&  AppUtils.isOnWifi(context, false,null))){
								
							// remove the corresponding package number
							String imagebuffer = sPref.getString("imageDownloadBuffer", "");
							// Package numbers in the buffer are wrapped in pipes, so "|3|5|" with
							// package 3 becomes "|5|".
							editor.putString("imageDownloadBuffer", imagebuffer.replace("|"+sPref.getInt("packageNumber", 0)+"|", "|"));
							
							}
							// The default here is 1, while the buffer update above uses a default
							// of 0.
							editor.putBoolean("imagePackage" + sPref.getInt("packageNumber", 1), true);
							editor.apply();
						}									
					
						// unpack the downloaded file
                        JobIntentService.enqueueWork(context, UnzipService.class, 1004,
                                new Intent());
					}
					
				}else if(DownloadManager.STATUS_FAILED==c.getInt(columnIndex))
				{
					// if the download fails remove the partially downloaded file
					File file = new File(sPref.getString("dbPath", "") + sPref.getString("fileName", ""));
					if (file.exists()) {
						file.delete();
					}

					Intent openRestartDownload = null;
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no task of
					// its own to start an activity in.
					if (context != null) {
						openRestartDownload = new Intent(context, RestartDownloadActivity.class);
						openRestartDownload.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(openRestartDownload);
					}
				}
				else{
					//any other status: remove the partial file and offer a restart
					File file = new File(sPref.getString("dbPath", "") + sPref.getString("fileName", ""));
					if (file.exists()) {
						file.delete();
					}

					Intent openRestartDownload = null;
					if (context != null) {
						openRestartDownload = new Intent(context, RestartDownloadActivity.class);
						openRestartDownload.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(openRestartDownload);
					}

				}
			}
			c.close();
			
		}
	}

}
