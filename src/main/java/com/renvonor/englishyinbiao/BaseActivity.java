/*
 * Base activity that the app's screens extend: onCreate caches the screen size in pixels, and
 * helpers cover the night-mode overlay, one reusable progress dialog, toasts, tip dialogs,
 * disk-space checks, file-size text and navigation with slide animations. When a permission
 * request with code 10 completes, initOriginViewAndData does startup setup: it prepares
 * directories, loads download data on a background thread and, if no username is stored, logs in
 * again in the background from saved credentials. gotoActivityNoAnim and finish share the
 * finishNoAnim flag, so one close can skip the exit animation.
 */
package com.renvonor.englishyinbiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonor.englishyinbiao.bean.UserBean;
import com.renvonor.englishyinbiao.book.UnitVideoActivity;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.CustomProgressDialog;
import com.renvonor.englishyinbiao.common.DataBaseFactory;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.net.LoadDataManager;

import java.io.File;
import java.text.DecimalFormat;

public class BaseActivity extends Activity {
	public Context mContext;
    public int screenWidth;
    public int screenHeight;
    /**
     * One dialog shared by every showProgressDialog variant; it lives until stopProgressDialog
     * clears it.
     */
    private CustomProgressDialog progressDialog = null;
    
    private ImageView nightIv;
    /**
     * Set by gotoActivityNoAnim just before finish, then read and reset inside finish.
     */
    private boolean finishNoAnim=false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight=dm.heightPixels;
		
	}
    
   
    public boolean night(){
    	return PrefUtil.get_IS_NIGHT(this);
    }
    
    public void showOrHidderNightIv(){
    	// The view is looked up on each call, so layouts without base_iv_night simply return.
    	nightIv=(ImageView)findViewById(R.id.base_iv_night);
    	if(nightIv==null){
			return;
		}
    	if(night()){
    		nightIv.setVisibility(View.VISIBLE);
    	}else{
    		nightIv.setVisibility(View.GONE);
    	}
    }
    
    /**
	 * Callback received when a permissions request has been completed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 10 is handled: a null result array or a granted first entry passes
		// false, while an empty array or a denial passes true.
		if(requestCode==10){
			if(grantResults==null){
				initOriginViewAndData(false);
			}else{
				if(grantResults!=null&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
					initOriginViewAndData(false);
				}else{
					initOriginViewAndData(true);
				}
			}
		}
	}
	
	/**
	 * hasPermission goes straight to CommonUtil.initDirAndPath, and setClickResumePath runs after
	 * the directories are set up.
	 */
	public void initOriginViewAndData(boolean hasPermission){
		CommonUtil.initDirAndPath(mContext,hasPermission);
		setClickResumePath();
		
		//load download count
		new Thread(new Runnable(){
			public void run(){
				try {
					// These fill static fields of HomeGroupActivity from a background thread; any
					// exception is swallowed, so a failure silently skips the loads after it.
					HomeGroupActivity.countFromFile=CommonUtil.loadDonwloadCountFromFile();
					HomeGroupActivity.destoryList=CommonUtil.loadDestoryFromFile();
					DataBaseFactory.initDownloaded(mContext);
				} catch (Exception e) {
				}
			}
		}).start();
		
		//log in with the saved credentials to restore username and points
		try {
			String username=PrefUtil.getUsername(mContext);
			// The re-login runs only when no username is saved and the file returns exactly two
			// entries, which become the two login arguments.
			if(username==null){
				final String[] infoArray=CommonUtil.loadUserInfoFromFile();
				if(infoArray!=null&&infoArray.length==2){
					new Thread(new Runnable(){
						public void run(){
							UserBean bean=LoadDataManager.getInstance(mContext).getLoginBean(infoArray[0], infoArray[1]);
							
							// Code 0 counts as success; only then are the username and points
							// written to preferences.
							if(bean!=null&&bean.getCode()==0){
								PrefUtil.saveUsername(mContext, bean.getUsername());
								PrefUtil.savePoints(mContext, bean.getPoints());
							}
						}
					}).start();
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	public void setClickResumePath(){
		// -1 leaves the path alone. Only the two video terms pick a directory, always with suffix "0";
		// any other value leaves storePathDir unchanged.
		if(UnitVideoActivity.termAddValue!=-1){
    		if(UnitVideoActivity.termAddValue==Constant.ZERO_TERM_VIDEO_YING){
    			UnitVideoActivity.storePathDir=Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_YING+"0";
    		}else if(UnitVideoActivity.termAddValue==Constant.ZERO_TERM_VIDEO_MEI){
    			UnitVideoActivity.storePathDir=Constant.STORAGE_PATH_ROOT_PREFIX_VIDEO_MEI+"0";
    		}
    	}
	}
	
	
	/**
	 * A negative stored value is clamped, so callers always get zero or more.
	 */
	public int getPoints(){
		int result=PrefUtil.getPoints(this);
		if(result<0){
			result=0;
		}
		return result;
	}
	
	
	
	
   /**
    * The dialog is created lazily; later calls reuse the same instance and only change its
    * message.
    */
   public void showProgressDialog(String title){
	   if (progressDialog == null)
		progressDialog = CustomProgressDialog.createDialog(this);
	   progressDialog.setMessage(title);
	   progressDialog.show();		
	}

   /**
    * The cancelable setting stays on the reused dialog, so later variants that do not set it keep
    * this value until stopProgressDialog.
    */
   public void showProgressDialog(String title,boolean cancelable){
	   if (progressDialog == null)
		progressDialog = CustomProgressDialog.createDialog(this);
	   progressDialog.setCancelable(cancelable);
	   progressDialog.setMessage(title);
	   progressDialog.show();
   }
   
   public void showProgressDialog(String title,String tip){
   	
	   if (progressDialog == null)
	    progressDialog = CustomProgressDialog.createDialog(this);
	   progressDialog.setMessage(title,tip);
	   progressDialog.show();
		
	}
   public void showProgressDialog(){
	   if (progressDialog == null)
	    progressDialog = CustomProgressDialog.createDialog(this);
	   progressDialog.setMessage("数据加载中，请稍候...");
	   progressDialog.show();
		
	}
   
   public void stopProgressDialog(){
   	// Clearing the field makes the next show create a fresh dialog; when no dialog exists the call
   	// does nothing.
   	if(progressDialog==null)return;
	progressDialog.dismiss();
 	progressDialog=null;
   }
	@Override
	protected void onResume() {
		super.onResume();
		
		
		
	}
	
    
    
    protected void showToast(String contentString){
    	Toast.makeText(mContext, contentString, Toast.LENGTH_SHORT).show();
    }
    
    
    public String createStringFromRes(int stringResId){
    	return mContext.getResources().getString(stringResId);
    }
    
    
    @SuppressWarnings("deprecation")
	public boolean checkSdStorge(int size){
		   File path = Environment.getExternalStorageDirectory();  
		   StatFs sf = new StatFs(path.getPath());  
		   long blockSize = sf.getBlockSize();  
		   long availCount = sf.getAvailableBlocks() ;
		   // Free bytes are available blocks times block size, and integer division gives whole MB
		   // rounded down: 1000 blocks of 4096 bytes is 4,096,000 bytes, or 3 MB, so
		   // checkSdStorge(4) returns false.
		   long totalSize=(availCount*blockSize)/1024/1024 ;//in MB
		   return totalSize>=size;
		}
    

    public void showTipDialog(String title,String content){
    	BuilderDialog builderDialog=new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
			}
   	     };
   	    builderDialog.showTipDialog(title, content);
	}
    
 
    public void gotoActivity(Bundle bundle,Class<?> cls,boolean isClose){
         Intent intent = new Intent();
         intent.setClass(mContext, cls);
         if(bundle!=null){
        	 intent.putExtras(bundle);
         }
         mContext.startActivity(intent);
         // Enter animation; when isClose is true, finish adds its own exit animation because
         // finishNoAnim is still false.
         overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
         if(isClose){
        	 finish();
         }
	}
    
    public void gotoActivityNoAnim(Bundle bundle,Class<?> cls,boolean isClose){
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if(bundle!=null){
       	 intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        if(isClose){
       	 // Setting the flag right before finish makes finish skip the exit animation and then
       	 // reset the flag.
       	 finishNoAnim=true;
       	 finish();
        }
	}
    
	
 	 public void setTopbarTitle(String title){
    	 TextView textView=(TextView)this.findViewById(R.id.topbar_text);
    	 if(textView!=null){
    		 textView.setText(title);
    	 }
    	 
    	 ImageView iv=(ImageView)this.findViewById(R.id.topbar_left_iv);
    	 if(iv!=null){
    		 // The back icon closes through finish, so the normal exit animation plays.
    		 iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 finish();
					}
				});
    	 }
    	 
    	 CommonUtil.fullScreen(this);
        }
     
     
     
      public String formatFileSize(int fileS) {
      	if(fileS==0)return "0M";
          
      	// An int tops out near 2 GB, so this branch covers only about 1–2 GB; the text is cut, not
      	// rounded, to two decimals: 1610612736 gives "1.5", padded to "1.5000", cut to "1.50",
      	// giving "1.50GB".
      	if (fileS >= 1024 * 1024 * 1024) {
      		float t=(float) fileS / (float)(1024 * 1024 * 1024);
               String ss=String.valueOf(t);
               int index=ss.indexOf(".");
               String shortString=(ss+"000").substring(0, index+3);
          	return shortString+"GB";
          } 
      	
      	 DecimalFormat df = new DecimalFormat("0.0");
               String fileSize = "";
      
                   // Below 1 GB the size is shown in MB with one decimal, e.g. 1572864 becomes
                   // "1.5M".
                   fileSize = df.format((float) fileS / 1024 / 1024) + "M";
      
               return fileSize;
           }
      
      
      
      
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	
	
	@Override
	public void finish() {
		super.finish();
		// The flag is checked after super.finish and reset so that only one close skips the
		// animation.
		if(finishNoAnim){
			finishNoAnim=false;
		}else{
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}
	
	public String getStringFromRes(int stringResId){
		return getResources().getString(stringResId);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
   }
