/*
 * Loading dialog that shows an animated image with one or two lines of text. createDialog builds
 * each instance with the dialog style and the progress layout, and setMessage then writes into
 * that layout's text views. If the layout has not been set, findViewById returns null and the null
 * checks turn setMessage into a no-op. The animation starts on a window focus change, which
 * happens once the dialog is shown.
 */
package com.renvonor.englishyinbiao.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.R;

public class CustomProgressDialog extends Dialog {

	/**
	 * Set only by the one-argument constructor; the themed constructor that createDialog uses
	 * leaves it null.
	 */
	private Context context = null;
	
	public CustomProgressDialog(Context context){
		super(context);
		this.context = context;
	}
	
	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	 
	/**
	 * Every call builds a new dialog.
	 */
	public static CustomProgressDialog createDialog(Context context){
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context,R.style.commondialog);
		customProgressDialog.setContentView(R.layout.dialog_progress);
		// Centers the dialog window on the screen.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCancelable(true);
		return customProgressDialog;
	}
 
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		// Runs on every focus change, losing focus as well as gaining it, because hasFocus is not
		// checked.
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		// Requires the layout to give loadingImageView an AnimationDrawable background; any other
		// drawable would fail this cast.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }
	
	public CustomProgressDialog setTitile(String strTitle){		
		return this;
	}
	
	public CustomProgressDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
        
        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        return this;
	}
	
	public CustomProgressDialog setMessage(String strMessage,String strSubMessage){
		TextView tvMsg = (TextView)findViewById(R.id.id_tv_loadingmsg);
        
        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }
        
         // Each text view is updated only if the layout contains it, so a layout without the
         // sub-message view still shows the main message.
         TextView tvTime = (TextView)findViewById(R.id.id_tv_loadingmsg_time);
         if (tvTime != null){
        	 tvTime.setText(strSubMessage);
        }
         
        return this;
	}
	
	
	
	
	 
 
}
