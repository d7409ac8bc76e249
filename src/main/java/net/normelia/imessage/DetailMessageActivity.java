/*
 * Runs one SMS conversation screen. It hosts a SmsDetailFragment or a NewSmsFragment in frContain,
 * loads messages with MessageLoadTask, and sends, deletes, copies and shares messages shown
 * through SmsListAdapter. onCreate reads the ItemSMS and the fragment choice from the launching
 * intent, binds views, starts the load and prefills shared text; onClick then routes the send,
 * delete and share buttons. currentItem is the shared state: contact picks, address checks and
 * sends all rewrite it, and a send swaps NewSmsFragment for SmsDetailFragment once a valid number
 * is known. Selection is kept in the read and starred flags of items, which the select panel
 * toggles and the adapter reads back through getSelectedItems.
 */
package net.normelia.imessage;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolix.adapter.SmsListAdapter;
import com.branolix.task.MessageLoadTask;
import com.branolix.util.PreferenceHelper;
import com.branolix.util.SmsHelper;
import com.branolix.entity.ItemSMS;
import com.branolix.ui.NewSmsFragment;
import com.branolix.ui.SmsActionListener;
import com.branolix.ui.SmsDetailFragment;
import com.branolix.widget.ProgressLoading;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;

public class DetailMessageActivity extends FragmentActivity implements View.OnClickListener, SmsActionListener {
	
	/**
	 * Built while the activity is constructed, so it posts to the main thread; onCreate schedules
	 * delayedTask on it and onDestroy removes it.
	 */
	Handler handler = new Handler();
	Runnable delayedTask = new PeriodicRefresher(this);

	public ListView smsListView;
	TextView sendButton;
	public EmojiconEditText messageInput;
	private ImageView emojiButton;
	private RelativeLayout chatParent;
	SmsListAdapter messageAdapter;
	private ProgressLoading loadingView;
	ProgressBar sendProgress;

	/**
	 * Both receivers are created lazily by sendSms and reused; a non-null value is what onDestroy
	 * checks before unregistering.
	 */
	private SendResultReceiver sendRS;
	private SmsSentReceiver recvRS;



	private RelativeLayout selectMorePanel;
	private ImageView deleteButton;
	private ImageView shareButton;

	private Typeface typeface;

	private Fragment contentFragment;
	private boolean showChatFragment;

	private ArrayList<String> stringList;
	private EmojIconActions emojiPopup;

	private YoYo.YoYoString animator;

	/**
	 * Number from the last contact pick that had a phone; it keeps its previous value, initially
	 * empty, when a picked contact has none.
	 */
	private String recipientNumber = "";
	/**
	 * The conversation shown here; null until the intent supplies one, a contact is picked or a
	 * send creates it.
	 */
	ItemSMS currentItem;
	/**
	 * Starts null, so selection, cancel and delete code need it assigned before they run.
	 */
	ArrayList<ItemSMS> items;
	/**
	 * Last view passed to animateAndTrack, kept for the listener of that animation.
	 */
	View animatedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_conversation_details);
		
		stringList = SmsHelper.getStringList();
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, so the input row stays above
		// it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Marks the app as in the foreground and records this screen as 2; onPause clears the flag
		// and onResume sets it again.
		PreferenceHelper.setInForeground(this, true);
		PreferenceHelper.setCurrentScreen(this, 2);
		
		bindViews();
		
		// The key must match the sender's spelling exactly; a missing extra leaves currentItem
		// null and skips the message load below.
		currentItem = getIntent().getParcelableExtra("menssaging");

		showChatFragment = getIntent().getBooleanExtra("checkFrag", false);
		// A true value shows the existing conversation and false shows the new-message fragment;
		// both are built from the same item, which may be null.
		if (showChatFragment) {
			contentFragment = SmsDetailFragment.newInstance(currentItem);
		} else {
			contentFragment = NewSmsFragment.newInstance(currentItem);
		}
		if (contentFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frContain, contentFragment).commit();
		}
		
		if (currentItem != null) {
			// The thread-pool executor lets this load run alongside other AsyncTasks instead of
			// queueing behind them on the serial default.
			new MessageLoadTask(this, currentItem,
					loadingView,
					new MessagesLoadedListener(this))
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// The popup attaches to chatParent and messageInput, so it must come after bindViews.
		emojiPopup = new EmojIconActions(this, chatParent, messageInput,
				emojiButton);
		emojiPopup.ShowEmojIcon();
		emojiPopup.setKeyboardListener(new EmojiKeyboardListener(this));
		emojiPopup.setUseSystemEmoji(PreferenceHelper.isUseSystemDefault(this));

		// Runs after bindViews because it writes into messageInput.
		handleSendIntent();
		
		// First run of delayedTask 100 ms after creation; onDestroy removes it if it is still
		// pending.
		handler.postDelayed(delayedTask, 100);

	}

	private void bindViews() {
		smsListView = (ListView) findViewById(R.id.smsDetails);
		sendButton = (TextView) findViewById(R.id.btnSend);
		messageInput = (EmojiconEditText) findViewById(R.id.edMessages);
		emojiButton = (ImageView) findViewById(R.id.btnChatEmoji);
		selectMorePanel = (RelativeLayout) findViewById(R.id.relSelectMore);
		chatParent = (RelativeLayout) findViewById(R.id.chatfragment_parent);
		sendProgress=(ProgressBar) findViewById(R.id.prSending);
		deleteButton=(ImageView) findViewById(R.id.imgDelete);
		shareButton=(ImageView) findViewById(R.id.imgShare);
		
		// Both the indeterminate and the progress drawable get the same tint, so the bar looks
		// alike in either mode.
		sendProgress.getIndeterminateDrawable()
        .setColorFilter(Color.parseColor("#007aff"), PorterDuff.Mode.SRC_IN );
		sendProgress.getProgressDrawable()
        .setColorFilter(Color.parseColor("#007aff"), PorterDuff.Mode.SRC_IN );
		
		sendButton.setOnClickListener(this);
		selectMorePanel.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		typeface = SmsHelper.getTypeface(this, "ROBOTO.TTF");
		messageInput.setTypeface(typeface);
		sendButton.setTypeface(typeface);
		messageInput.addTextChangedListener(new SendButtonWatcher(this));
	}

	private void releaseResources() {

	}

	@Override
	public void onCancelSelect() {
		// Clears both flags on every item, not only selected ones, then refreshes the list and
		// slides the panel out.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setRead(false);
			items.get(i).setStarred(false);
		}
		messageAdapter.notifyDataSetChanged();
		animateAndTrack(selectMorePanel, Techniques.SlideOutDown.ordinal(), 200);
	}
	
	/**
	 * Shows the view, records it in animatedView and plays the technique at animationIndex.
	 * Callers pass a Techniques ordinal, so values()[ordinal] gives back the same constant; an
	 * index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public void animateAndTrack(View view,int animationIndex, int duration) {
		view.setVisibility(View.VISIBLE);
		
		animatedView = view;
		animator = YoYo.with(Techniques.values()[animationIndex])
			    .duration(duration)
			    .interpolate(new AccelerateDecelerateInterpolator())
			    .withListener(new HideOnEndListener(this))
			    .playOn(view);
	}	
	
	/**
	 * Works like animateAndTrack but leaves animatedView unchanged; both overwrite animator, so
	 * only the latest animation is held.
	 */
	public void animateView(View view,int animationIndex, int duration) {
		view.setVisibility(View.VISIBLE);
		
		animator = YoYo.with(Techniques.values()[animationIndex])
			    .duration(duration)
			    .interpolate(new AccelerateDecelerateInterpolator())
			    .withListener(new AnimationNoopListener(this))
			    .playOn(view);
	}
	
	
	/**
	 * Opens a chooser for apps that accept plain text; CLEAR_WHEN_TASK_RESET drops the chosen
	 * activity if the task is later reset from the launcher.
	 */
	public void shareText(String myText) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");

		send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		send.putExtra(Intent.EXTRA_TEXT, myText);
		startActivity(Intent.createChooser(send, "Send ItemSMS"));
	}

	@Override
	public void onDeleteAll() {
		
		// Only the default SMS app may delete from the provider, so any other app shows a notice
		// and stays on this screen.
		String myPackageName = getPackageName();
		if (!myPackageName.equals(
				Telephony.Sms.getDefaultSmsPackage(this))) {
			Toast.makeText(
					this,
					getResources().getString(R.string.notify_set_default),
					Toast.LENGTH_SHORT).show();
		} else {
			// The conversation URI uses the item's body, which onClick fills with the id from
			// getConversationId after a send.
			final Uri uri = Uri.parse("content://sms/conversations/"
					+ currentItem.getBody());
			getContentResolver().delete(uri, null, null);
			// Flags the stored data as changed before the list is emptied and the screen closes.
			PreferenceHelper.setNeedRefresh(DetailMessageActivity.this, true);
			items.clear();
			messageAdapter.notifyDataSetChanged();
			finish();
			overridePendingTransition(R.anim.move_left_in_activity,
					R.anim.move_right_out_activity);
		}
		
	}

	/**
	 * The panel's visibility works as the mode switch: if it is visible, select mode is on and
	 * this turns it off; otherwise it turns it on.
	 */
	public void toggleSelectMode() {
		if (selectMorePanel.getVisibility() == View.VISIBLE) {
			
			for (int i = 0; i < items.size(); i++) {

				if (items.get(i).isRead()) {
					items.get(i).setRead(false);
				}
			}
			messageAdapter.notifyDataSetChanged();
			animateAndTrack(selectMorePanel, Techniques.SlideOutDown.ordinal(), 200);
		} else {
			
			// Entering select mode sets read on every item and lets a SmsDetailFragment show its
			// delete selection before the panel slides in.
			for (int i = 0; i < items.size(); i++) {
				if (!items.get(i).isRead()) {
					items.get(i).setRead(true);
				}
			}
			if (contentFragment instanceof SmsDetailFragment)
			{
				SmsDetailFragment detailFragment=(SmsDetailFragment)contentFragment;
				detailFragment.showDeleteSelect();
			}
			messageAdapter.notifyDataSetChanged();
			animateView(selectMorePanel, Techniques.SlideInUp.ordinal(), 200);
		}
	}

	/**
	 * Prefills the input only for ACTION_SEND whose type is exactly text/plain; other actions or
	 * types, such as image/png, leave the input untouched.
	 */
	public void handleSendIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				messageInput.setText(sharedText);
			} 
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the contact pick; other codes and cancelled results do nothing.
		switch (requestCode) {
		case (1):
			if (resultCode == Activity.RESULT_OK) {

				Uri contactData = data.getData();
				// managedQuery ties the cursor to this activity's lifecycle, so it is not closed
				// here, unlike the phones cursor below.
				Cursor c = managedQuery(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER comes back as a string, and "1" means the contact has a
					// number; only the number in the first phone row is used.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { id }, null);
						phones.moveToFirst();
												
						recipientNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
					}

					String name = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					
					// A new item replaces currentItem, so earlier thread and body values are
					// dropped; the thread id is taken from the picked number.
					currentItem = new ItemSMS();
					currentItem.setNumber(recipientNumber);
					currentItem.setAddress(name);
					currentItem.setThreadId(SmsHelper.getThreadId(this,
							recipientNumber));
					// Only the new-message fragment shows the picked number; with
					// SmsDetailFragment the pick only updates currentItem.
					if (contentFragment instanceof NewSmsFragment)
						((NewSmsFragment) contentFragment)
								.showNumber(currentItem);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			// The text is trimmed and the input cleared before validation; each early exit below
			// writes strMessage back, so "  hi " comes back as "hi".
			String strMessage = messageInput.getText().toString().trim();
			messageInput.setText("");

			if (strMessage.equals("")) {
				Toast.makeText(this,
						getResources().getString(R.string.please_input), Toast.LENGTH_SHORT)
						.show();
			} else {
				String myPackageName = getPackageName();

				// There are three send paths. As the default app it writes the message itself and
				// sends without result intents; otherwise it only sends through sendSms; the
				// NoSuchMethodError path both writes and sends through sendSms.
				try {
					if (myPackageName.equals(
							Telephony.Sms.getDefaultSmsPackage(this))) {
						
						ContentResolver resolver = getContentResolver();
						
						// Address resolution runs only while NewSmsFragment is shown; after the
						// swap to SmsDetailFragment, later sends reuse currentItem as it is.
						if (contentFragment instanceof NewSmsFragment) {
							String address = ((NewSmsFragment) contentFragment)
									.getNumber();
	
							if (address.equals("")) {
								Toast.makeText(
										this,
										getResources().getString(
												R.string.please_choose_phone), Toast.LENGTH_SHORT)
										.show();
								messageInput.setText(strMessage);
								return;
							}
	
							// Plus signs are stripped before the check, so "+15551234" is tested
							// as "15551234". A failing check leaves currentItem unchanged.
							if (SmsHelper.isPhoneNumber(address.replace("+", ""))) {
								if (currentItem == null)
									currentItem = new ItemSMS();
			
								currentItem.setNumber(address);
								currentItem.setAddress(SmsHelper.getDisplayName(this,
										address));
								currentItem.setThreadId(SmsHelper.getThreadId(this,
										address));
								
								// The swap happens once, so after the first valid number the
								// screen stays a conversation view.
								if (!(contentFragment instanceof SmsDetailFragment)) {
									contentFragment = SmsDetailFragment
											.newInstance(currentItem);
									if (contentFragment != null) {
										getSupportFragmentManager()
												.beginTransaction()
												.replace(R.id.frContain,
														contentFragment).commit();
									}
								}
							}
						}
						
						// Shown before the send; in this method only the final catch hides it
						// again.
						sendProgress.setVisibility(View.VISIBLE);
						// The typed text is stored in the item through setContactName before
						// insertMessage writes it.
						currentItem.setContactName(strMessage);
						SmsHelper.insertMessage(resolver, currentItem);
						// The body is set to the conversation id, looked up by number only after
						// the insert; the reload below uses the updated item.
						currentItem.setBody(SmsHelper.getConversationId(this,
								currentItem.getNumber()));
						// Passes no loading view, unlike the load in onCreate, and reports to
						// InitialLoadListener.
						new MessageLoadTask(this, currentItem, null,
								new InitialLoadListener(this))
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						
						try{
							// This send passes no sent or delivery PendingIntents, so the
							// receivers from sendSms are not involved; a failure only shows a
							// toast.
							SmsManager smsManager = SmsManager.getDefault();
						    smsManager.sendTextMessage(currentItem.getNumber(), null, strMessage, null, null);
						}
				        catch(Exception ex)
				        {
				          ex.printStackTrace();
				          Toast.makeText(this, "Send menssaging fail", Toast.LENGTH_SHORT).show();
				        }
					} else {
						if (contentFragment instanceof NewSmsFragment) {
							String address = ((NewSmsFragment) contentFragment)
									.getNumber();
	
							if (address.equals("")) {
								Toast.makeText(
										this,
										getResources().getString(
												R.string.please_choose_phone), Toast.LENGTH_SHORT)
										.show();
								messageInput.setText(strMessage);
								return;
							}
	
							if (SmsHelper.isPhoneNumber(address.replace("+", ""))) {
								if (currentItem == null)
									currentItem = new ItemSMS();
								
								currentItem.setNumber(address);
								currentItem.setAddress(SmsHelper.getDisplayName(this,
										address));
								currentItem.setThreadId(SmsHelper.getThreadId(this,
										address));
								
								if (!(contentFragment instanceof SmsDetailFragment)) {
									contentFragment = SmsDetailFragment
											.newInstance(currentItem);
									if (contentFragment != null) {
										getSupportFragmentManager()
												.beginTransaction()
												.replace(R.id.frContain,
														contentFragment).commit();
									}
								}
							}
						}
						sendProgress.setVisibility(View.VISIBLE);
						
						// Nothing is written to the provider on this path; the message only goes
						// out through sendSms with result broadcasts.
						sendSms(currentItem.getNumber(), strMessage);
					}
				} catch (NoSuchMethodError error) {
					// Telephony.Sms is not available on older platforms; send without the default-app check
					error.printStackTrace();
					
					if (contentFragment instanceof NewSmsFragment) {
						String address = ((NewSmsFragment) contentFragment)
								.getNumber();
						
						if (address.equals("")) {
							Toast.makeText(
									this,
									getResources().getString(
											R.string.please_choose_phone), Toast.LENGTH_SHORT)
									.show();
							messageInput.setText(strMessage);
							return;
						}

						if (SmsHelper.isPhoneNumber(address.replace("+", ""))) {
							if (currentItem == null)
								currentItem = new ItemSMS();
							
							currentItem.setNumber(address);
							currentItem.setAddress(SmsHelper.getDisplayName(this,
									address));
							currentItem.setThreadId(SmsHelper.getThreadId(this,
									address));
							
							if (!(contentFragment instanceof SmsDetailFragment)) {
								contentFragment = SmsDetailFragment
										.newInstance(currentItem);
								if (contentFragment != null) {
									getSupportFragmentManager()
											.beginTransaction()
											.replace(R.id.frContain,
													contentFragment).commit();
								}
							}
						}
					}
					
					 // Inserts, stores the conversation id and sends with result broadcasts; any
					 // failure only logs and shows a toast, and the cleared input stays empty.
					 try{
						 currentItem.setContactName(strMessage);
						 SmsHelper.insertMessage(getContentResolver(), currentItem);
						 currentItem.setBody(SmsHelper.getConversationId(this,
									currentItem.getNumber()));
						 sendProgress.setVisibility(View.VISIBLE);
						 sendSms(currentItem.getNumber(),strMessage);
				     }catch(Exception ex) {
						 ex.printStackTrace();
						 
						 Toast.makeText(this, "Send menssaging fail",
								 Toast.LENGTH_SHORT).show();
				     }
				} catch (Exception e) {
					// A send that fails here, as for a name that is no number with no conversation
					// to fall back on, keeps the text and says so.
					e.printStackTrace();
					sendProgress.setVisibility(View.GONE);
					messageInput.setText(strMessage);
					Toast.makeText(this, "Send menssaging fail", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v == deleteButton) {
			// Deleting from the provider needs the default SMS app role; without it only a notice
			// is shown.
			String myPackageName = getPackageName();
			
			if (!myPackageName.equals(
					Telephony.Sms.getDefaultSmsPackage(this))) {
				Toast.makeText(
						this,
						getResources().getString(R.string.notify_set_default),
						Toast.LENGTH_SHORT).show();
			} else {
				
				if (messageAdapter.getSelectedItems().size() == 0) {
					Toast.makeText(
							this,
							getResources().getString(R.string.notify_select),
							Toast.LENGTH_SHORT).show();
				} else {
					// Each selected item is deleted through a URI built from its thread id and
					// removed from items; the adapter refreshes after every removal.
					ArrayList<ItemSMS> selectedItems = messageAdapter
							.getSelectedItems();
					
					for (int i = 0; i < selectedItems.size(); i++) {
						
						Uri uri = Uri.parse("content://sms/"
								+ selectedItems.get(i).getThreadId());
						
						getContentResolver().delete(uri, null, null);
						items.remove(selectedItems.get(i));
						messageAdapter.notifyDataSetChanged();
					}
					
					// Deleting the last message closes the screen.
					if (items.size() == 0) {
						PreferenceHelper.setNeedRefresh(DetailMessageActivity.this, true);
						finish();
						overridePendingTransition(R.anim.move_left_in_activity,
								R.anim.move_right_out_activity);
					}
					
					// Set after every delete, including one that has just finished the activity.
					PreferenceHelper.setNeedRefresh(DetailMessageActivity.this, true);
				}
			}
			
		} else if (v == shareButton) {
			if (messageAdapter.getSelectedItems().size() == 0) {
				Toast.makeText(
						this,
						getResources().getString(R.string.notify_select_share),
						Toast.LENGTH_SHORT).show();
			} else {
				// Joins the text of selected items that are also starred, one per line: starred
				// "hi" and "ok" give "hi\nok", and an unstarred item is skipped. If none are
				// starred, an empty string is copied and shared.
				String result = "";
				ArrayList<ItemSMS> selectedItems = messageAdapter
						.getSelectedItems();
				for (int i = 0; i < selectedItems.size(); i++) {
					if (selectedItems.get(i).isStarred()) {
						if (result.equals("")) {
							result = result
									+ selectedItems.get(i).getContactName();
						} else {
							result = result + "\n"
									+ selectedItems.get(i).getContactName();
						}
					}
				}
				// The joined text goes both to the clipboard and to the share chooser.
				copyToClipboard(result);
				shareText(result);
			}
		} else if (v == selectMorePanel) {

		}
	}

	/**
	 * Both PendingIntents use request code 0 but have different actions, so they stay two separate
	 * broadcasts.
	 */
	private void sendSms(String number, final String message) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		// Each receiver is built once per activity and reused, but it is registered again on every
		// call.
		if (recvRS == null)
			recvRS = new SmsSentReceiver(this);
		registerReceiver(recvRS, new IntentFilter(SENT));

		if (sendRS == null)
			sendRS = new SendResultReceiver(this);
		registerReceiver(sendRS, new IntentFilter(DELIVERED));

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(number, null, message, sentPI, deliveredPI);
	}

	@SuppressWarnings("deprecation")
	public void copyToClipboard(String text) {
		// Below Honeycomb only the text-based ClipboardManager exists; newer versions set a
		// plain-text ClipData labelled linkshare.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText("");
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("linkshare", text);
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(this, getResources().getString(R.string.notify_copy),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so each call is wrapped and failures are only logged.
		if (recvRS != null) {
			try {
				unregisterReceiver(recvRS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (sendRS != null) {
			try {
				unregisterReceiver(sendRS);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			// Removes a pending delayedTask so it does not run after the activity is destroyed.
			handler.removeCallbacks(delayedTask);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainActivity with CLEAR_TOP, which finishes the activities above an existing
		// instance, then closes this screen with the slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			overridePendingTransition(R.anim.move_left_in_activity,
					R.anim.move_right_out_activity);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Keeps the foreground flag true only while this screen is visible; releaseResources runs
		// on every pause.
		PreferenceHelper.setInForeground(this, false);
		releaseResources();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		PreferenceHelper.setInForeground(this, true);
	}

}
