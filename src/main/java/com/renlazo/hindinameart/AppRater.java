/*
 * Counts app launches in the private "apprater" preference file and, from the second launch on,
 * alternates between a rate prompt and a share prompt until the user has done both or has opted
 * out. showRateDialogIfNeeded reads and updates the counters through one editor. It then passes
 * that same editor to showRateDialog, whose button handlers later write the click flags and commit
 * them. The delay before asking is zero days, so the time check passes as soon as a first-launch
 * time has been stored.
 */
package com.renlazo.hindinameart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.artdata.ImageUtils;

public class AppRater {
	/**
	 * Holds the count computed on the latest call to showRateDialogIfNeeded, one more than the
	 * stored value it was read from.
	 */
	public static long launchCount = 0;
    private static final String packageName = AppRater.class.getPackage().getName();

    public static void showRateDialogIfNeeded(final Context context)
    {
            final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

            final SharedPreferences.Editor editor = prefs.edit();

            //Increment launch count
            launchCount = prefs.getLong("launch_count", 0) + 1;

            editor.putLong("launch_count", launchCount);

            // After the user has opted out, the incremented launch count is still committed, so
            // counting goes on even though no dialog is shown again.
            if(prefs.getBoolean("dontshowagain", false))
            {
                    editor.commit();
                    return;
            }

            //Get date of first launch
            Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);

            // A stored 0 means no first-launch time has been saved yet, so the current time is
            // recorded once and kept from then on.
            if (dateFirstLaunch == 0) {
              dateFirstLaunch = System.currentTimeMillis();
              editor.putLong("date_firstlaunch", dateFirstLaunch);
            }

            //Wait for atleast for 2 launches
            if (launchCount >= 2) {
              // With zero days the threshold equals the first-launch time itself, so the condition
              // holds unless the clock has moved back before it.
              long daysBeforeAskForRating = 0;
              if (System.currentTimeMillis() >= dateFirstLaunch +
                      daysBeforeAskForRating * 24 * 60 * 60 * 1000) {
            	  
            	  boolean isShareClicked = prefs.getBoolean("isShareClicked", false);
                  boolean isRateClicked = prefs.getBoolean("isRateClicked", false);
                  // Prompting stops only once both the rate and the share buttons have been
                  // clicked.
                  if(!isRateClicked || !isShareClicked) 
                  {
	                  // Chooses the share prompt on even launches while sharing is still pending,
	                  // and always once rating is done. For example, with nothing clicked, launch
	                  // 3 gives 3 % 2 = 1 and a rate prompt, while launch 4 gives a share prompt.
	                  // With only share clicked, every launch gives a rate prompt.
	                  boolean showSupportDialog = (launchCount % 2) == 0;
	                  if((showSupportDialog && !isShareClicked) || isRateClicked)
	                	  showSupportDialog = true;
	                  else
	                	  showSupportDialog = false;
	            	  showRateDialog(context, editor, showSupportDialog);
                  }
              }
            }

            // Persists the launch count and any first-launch time; the dialog's buttons commit
            // their flags later through this same editor.
            editor.commit();
    }
    
    /**
     * support_dialog selects the share texts and the share action instead of the rate ones. A null
     * editor still shows the dialog, but then no click is recorded.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor,
    		final boolean support_dialog) 
    {
    	String name = context.getString(R.string.app_name);
    	String rateStr = context.getString(R.string.rate);
  	  	String greetMsg = context.getString(R.string.greet_text_one);
          String moreMsg = context.getString(R.string.greet_text_two);
          String remind_me = context.getString(R.string.remind_later);
          String hide_box = context.getString(R.string.do_not_remind);
          
          final AlertDialog dialog = new AlertDialog.Builder(context).create();
          String title = "";
          String msg = "";
          
          if(!support_dialog) {
        	  title = rateStr + " " +name;
        	  msg = greetMsg+" "+name+moreMsg;
          }
          else {
        	  title = "Support Us !!";
        	  msg = "Please support us by sharing this app with your friends and Social media.";
          }
          dialog.setTitle(title);
          dialog.setMessage(msg);
          
          LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.donot_ask_again_layout, null);
			final CheckBox checkBox = v.findViewById(R.id.checkBox);
			// Checking "do not remind" disables the positive button, leaving Cancel as the way to
			// store the opt-out. getButton can return null before the dialog is shown, hence the
			// null checks.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
						if (b == null) {
							return;
						}
						b.setEnabled(false);
					} else {
						Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
						if (b == null) {
							return;
						}
						b.setEnabled(true);
					}
				}
			});
			dialog.setView(v);
          
          // Records which action the user took, so later launches stop offering that prompt (see
          // the condition in showRateDialogIfNeeded).
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, (support_dialog?"Share":"Rate"), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
            	  if(support_dialog) {
            		  ImageUtils.shareApp(context);
            		  if(editor != null) {
            			  editor.putBoolean("isShareClicked", true);
            			  editor.commit();
            		  }
            	  }
            	  else {
	            	  ImageUtils.openStoreLink(context, true);
	                  if(editor != null) {
	                          editor.putBoolean("isRateClicked", true);
	                          editor.commit();
	                  }
            	  }
                  dialog.dismiss();
              }
          });
          // Cancel saves dontshowagain only when the box is checked; an unchecked Cancel just
          // closes, so the prompts come back on later launches.
          dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  if (editor != null && checkBox.isChecked()) {
                          editor.putBoolean("dontshowagain", true);
                          editor.commit();
                  }
                  dialog.dismiss();
              }
          });
          dialog.show();
    }
}
