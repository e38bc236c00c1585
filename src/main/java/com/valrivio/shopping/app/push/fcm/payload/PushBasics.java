/*
 * Turns the string map of a push message into an object that records the notification id, tracking
 * labels, the intended user and platform and a few flags. isBasicValidPayload should be checked
 * before from or the constructor, because Integer.parseInt throws when the notification id is
 * missing or not a number. The object is wrapped into the intent a notification opens with
 * addFromPushMetaData. When that intent arrives, dismissOnOpen unwraps it, cancels the
 * notification, tracks the event and calls sendCleanup, which sends an upstream discard message
 * only when the user has more than one token. isValidForCurrentUser and
 * isValidForCurrentPlatformSelection compare the push with the logged-in user and the selected
 * country.
 */
package com.valrivio.shopping.app.push.fcm.payload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.push.fcm.helper.PushHelperBroadcastReceiver;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.helper.Country;
import com.valrivio.shopping.app.utils.helper.MapHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.parceler.Parcels;

import timber.log.Timber;

public class PushBasics {

	/**
	 * Extra key under which addFromPushMetaData stores the wrapped object; isFromPush and
	 * dismissOnOpen look for the same key.
	 */
	public static final String KEY_FROM_NOTIFICATION_PARCEL = "KEY_FROM_NOTIFICATION_PARCEL";

	/**
	 * Keys of the incoming data map. UNIQUE_ID, FOR_USER_ID and NOTIFICATION_ID are also reused as
	 * data keys in the discard message built by sendCleanup.
	 */
	public interface KEYS {
		String DEFAULT_SOUND = "default_sound";
		String UNIQUE_ID = "unique_id";
		String NOTIFICATION_ID = "notification_id";
		String NR_OF_TOKENS_FOR_USER = "nr_of_tokens";
		String FOR_USER_ID = "intended_user_id";
		String FOR_PLATFORM = "intended_platform";
		String GA_CATEGORY = "ga_category";
		String GA_LABEL = "ga_label";
		String GA_CAMPAIGN = "ga_campaign";
		String WORKER_PUSH = "worker_push";
	}



	int mNotificationId;

	String mUniqueId;

	/**
	 * Stays 0 when the count is missing or not numeric, and 0 keeps sendCleanup from sending
	 * anything.
	 */
	int mNrTokens;

	String mGaCampaign;

	String mIntendedUserId;

	String mIntendedPlatform;


	/* MISSING GA METADATA: Default values */
	String mGaLabel;

	String mGaCategory;

	boolean mWorkerPush = false;

	boolean mWithDefaultSound = true;

	@SuppressWarnings("unused")
	public PushBasics() {
	}

	/**
	 * Must have attributes a.k.a BASICS
	 */
	protected PushBasics(Map<String, String> payload) {
		/*
		 * Required
		 */
		mNotificationId = Integer.parseInt(payload.get(KEYS.NOTIFICATION_ID));
		// Used as the notification tag in dismissOnOpen, and its hash is the delete intent's
		// request code.
		mUniqueId = payload.get(KEYS.UNIQUE_ID);
		// parseInt throws on a null or non-numeric value; the exception is swallowed so the push
		// is still built with a count of 0.
		try {
			mNrTokens = Integer.parseInt(payload.get(KEYS.NR_OF_TOKENS_FOR_USER));
		} catch (Exception e) {
			// Missing or invalid token count is ignored
		}

		/*
		 * Optional
		 */
		mGaCampaign = payload.get(KEYS.GA_CAMPAIGN);

		mIntendedUserId = payload.get(KEYS.FOR_USER_ID);
		mIntendedPlatform = payload.get(KEYS.FOR_PLATFORM);

		// Only a case-insensitive "true" turns this on; an absent key or any other value leaves it
		// false.
		if (payload.containsKey(KEYS.WORKER_PUSH) && Boolean.TRUE.toString()
				.equalsIgnoreCase(payload.get(KEYS.WORKER_PUSH))) {
			mWorkerPush = true;
		}


		// Only a case-insensitive "false" turns the sound off, so "FALSE" disables it while "no"
		// or an absent key keeps it on.
		if (payload.containsKey(KEYS.DEFAULT_SOUND) && Boolean.FALSE.toString()
				.equalsIgnoreCase(payload.get(KEYS.DEFAULT_SOUND))) {
			mWithDefaultSound = false;
		}

		String defaultVal = "UnknownPush";
		// The label and category each get a fixed fallback text that is passed to MapHelper with
		// the key.
		mGaLabel = MapHelper.getMapDefault(payload, KEYS.GA_LABEL, defaultVal);

		defaultVal = "PushNotification";
		mGaCategory = MapHelper.getMapDefault(payload, KEYS.GA_CATEGORY, defaultVal);

	}

	/**
	 * Pending intent fired when the notification built from this push is dismissed
	 */
	public PendingIntent getPendingDeleteIntent(Context appContext) {
		Intent deleteIntent = PushHelperBroadcastReceiver.onDismissPush(appContext, this);
		// A push with a unique id uses that id's hash as the request code, otherwise its
		// notification id. FLAG_UPDATE_CURRENT makes two pushes with the same code share one
		// PendingIntent, with the later push's extras replacing the earlier ones.
		int requestCode = mUniqueId != null ? mUniqueId.hashCode() : mNotificationId;
		return PendingIntent.getBroadcast(appContext, requestCode,
		                                  deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}




	/**
	 * -------------------------------------------------- Delete related methods -------------------------------------------
	 */
	public static void dismissOnOpen(Context context, Intent fromPushIntent, String eventId) {
		// A null intent is ignored.
		if (fromPushIntent != null) {
			dismissOnOpen(context, fromPushIntent.getExtras(), eventId);
		}
	}


	/**
	 * Reads the push metadata from the extras, cancels its notification, tracks it and sends the cleanup
	 */
	static private void dismissOnOpen(Context context, Bundle fromPushExtras, String eventId) {
		if (fromPushExtras != null) {
			PushBasics basics = Parcels.unwrap(fromPushExtras.getParcelable(KEY_FROM_NOTIFICATION_PARCEL));
			// Extras without the wrapped object leave nothing to cancel or track.
			if (basics != null) {
				// Cancels the notification whose tag is the unique id and whose id is the
				// notification id.
				NotificationManagerCompat.from(context).cancel(basics.getUniqueId(), basics.getNotificationId());
				BaseApplication.getDiComponent(context).getTracker().trackPush(eventId, basics);
				sendCleanup(basics);
			}
		}
	}

	static public void sendCleanup(PushBasics basics) {
		// For example, nr_of_tokens "3" sends a discard message, while "1", or a missing count
		// that left 0, sends none.
		if (basics.getNrTokens() > 1) {
			FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
			// Upstream message whose message id is the push's unique id and whose data names it
			// for discarding.
			RemoteMessage discardMessage = new RemoteMessage.Builder("SENDER_ID@gcm.googleapis.com")
					.setMessageId(basics.getUniqueId())
					.addData("action", "discard")
					.addData(KEYS.UNIQUE_ID, basics.getUniqueId())
					.addData(KEYS.FOR_USER_ID, basics.getIntendedUserId())
					.addData(KEYS.NOTIFICATION_ID, String.valueOf(basics.getNotificationId()))
					.build();
			firebaseMessaging.send(discardMessage);
		}
	}


	/**
	 * The bundle must not be null; only the presence of the key is checked.
	 */
	public static boolean isFromPush(Bundle extras) {
		return extras.containsKey(KEY_FROM_NOTIFICATION_PARCEL);
	}

	/**
	 * This adds metadata retrieved from pushes to an intent
	 *
	 * @param intent Target to add information
	 * @param extras Source of metadata
	 */
	public static void addFromPushMetaData(Intent intent, PushBasics extras) {
		// The wrapper lets the object travel in the intent; dismissOnOpen reads it back from the
		// same key.
		intent.putExtra(KEY_FROM_NOTIFICATION_PARCEL, Parcels.wrap(extras));
	}

	/**
	 * Only the presence of the notification id key is checked, not whether its value parses as an
	 * integer.
	 */
	public static boolean isBasicValidPayload(Map<String, String> payload) {
		// Payload contains the required notification id
		if (payload.containsKey(KEYS.NOTIFICATION_ID)) {
			return true;
		} else {
			// The exception is created only so the log entry carries a stack trace; it is not
			// thrown.
			Throwable exception = new IllegalArgumentException("Basic Push Payload is invalid: " + payload);
			Timber
					.e(exception, "Basic Push Payload is invalid: %s", payload);
			return false;
		}
	}

	public boolean isValidForCurrentUser(Context context) {
		boolean valid;

		// A push with no intended user is accepted for anyone.
		if (StringUtils.isEmpty(mIntendedUserId)) {
			valid = true;
		} else {
			String currentUserId = BaseApplication.getDiComponent(context).getAuthManager().getUserId();
			// An intended user with nobody logged in (an empty id or "NoLoggedIn") is rejected;
			// otherwise the ids must match exactly, case included.
			if (!StringUtils.isEmpty(mIntendedUserId) && (StringUtils.isEmpty(currentUserId) || "NoLoggedIn".equals(currentUserId))) {
				valid = false;
			} else {
				valid = currentUserId.equals(mIntendedUserId);
			}
		}
		return valid;
	}

	public boolean isValidForCurrentPlatformSelection(Context context) {
		boolean valid;

		// A push with no intended platform is accepted for every country.
		if (StringUtils.isEmpty(mIntendedPlatform)) {
			valid = true;
		} else {
			Country country = BaseApplication.getDiComponent(context).getConfigurationHelper().getCurrentCountry();
			String endpointsPrefix = country.getEndpointsPrefix();
			// Compares the platform with the current country's endpoints prefix, ignoring case.
			valid = mIntendedPlatform.equalsIgnoreCase(endpointsPrefix);
		}

		return valid;
	}

	/**
	 * Callers should check isBasicValidPayload first, because the constructor throws when the
	 * notification id does not parse.
	 */
	public static PushBasics from(Map<String, String> payload) {
		return new PushBasics(payload);
	}


	public boolean isWorkerPush() {
		return mWorkerPush;
	}


	/**
	 * -------------------------- GETTERS ------------------------------------------------------
	 */
	public int getNotificationId() {
		return mNotificationId;
	}

	public String getGaCategory() {
		return mGaCategory;
	}

	public String getGaLabel() {
		return mGaLabel;
	}

	public String getGaCampaign() {
		return mGaCampaign;
	}

	public boolean isWithDefaultSound() {
		return mWithDefaultSound;
	}

	public String getUniqueId() {
		return mUniqueId;
	}

	public int getNrTokens() {
		return mNrTokens;
	}

	public String getIntendedUserId() {
		return mIntendedUserId;
	}


}
