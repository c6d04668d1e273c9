package com.wellatia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AttachmentGroup;
import com.wellatia.data.mode.DisplayOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取通讯录：供邀请好友列表显示，并上传到服务器（uploadContacts）用于发现通讯录好友
 */
public class ContactSync {

	private static final String[] PROJECTION = {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER };

	/**
	 * Reads the address book on a worker thread and uploads it, one entry per contact with all
	 * its numbers, which turns on address-book matching. Nothing is sent when the address book is
	 * empty.
	 */
	public static void init(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List groups = readGroups(context);
				if (groups.size() > 0) {
					ApiRequests.sendListRequest(groups, UserSession.getBindMobile(), null);
					// Address-book matching is on: the safety page stops asking for it.
					UserSession.setContactsUploaded(true);
				}
			}
		}).start();
	}

	/**
	 * One option per phone number: content is the contact's name, title the number.
	 */
	public static List<DisplayOption> readContacts(Context context) {
		List<DisplayOption> list = new ArrayList<DisplayOption>();
		Cursor cursor = query(context);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String number = cleanNumber(cursor.getString(1));
					if (number.length() > 0) {
						DisplayOption option = new DisplayOption();
						option.content = cursor.getString(0);
						option.title = number;
						list.add(option);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	private static List readGroups(Context context) {
		Map<String, AttachmentGroup> groups = new LinkedHashMap<String, AttachmentGroup>();
		Cursor cursor = query(context);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					String number = cleanNumber(cursor.getString(1));
					if (name != null && number.length() > 0) {
						AttachmentGroup group = groups.get(name);
						if (group == null) {
							group = new AttachmentGroup();
							group.groupName = name;
							groups.put(name, group);
						}
						group.items.add(number);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList(groups.values());
	}

	private static Cursor query(Context context) {
		ContentResolver resolver = context.getContentResolver();
		return resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
	}

	/** 去掉号码中的空格和连字符 */
	private static String cleanNumber(String number) {
		return number == null ? "" : number.replace(" ", "").replace("-", "");
	}
}
