/*
 * Serves a fixed in-memory list of name and number rows as the contacts provider, so screens that
 * read contacts see exactly what a test put there. fill replaces the static rows and registers a
 * provider under ContactsContract.AUTHORITY. query then builds a fresh cursor from those rows on
 * every call; writes are accepted and ignored.
 */
package com.wellatia.invite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Test support: the phone's address book, a contacts provider holding the rows a test gives it. */
public class PhoneBook extends ContentProvider {

	/**
	 * Static and shared by every instance, so the registered provider sees what fill stored; rows
	 * stay until the next fill.
	 */
	private static final List<String[]> ROWS = new ArrayList<>();

	/** Replaces the address book with the given name, number pairs. */
	public static void fill(String... nameAndNumber) {
		ROWS.clear();
		// An odd count drops the last name. For example, fill("a", "1", "b") adds only [a, 1],
		// because at i = 2 the check 3 < 3 fails.
		for (int i = 0; i + 1 < nameAndNumber.length; i += 2) {
			ROWS.add(new String[] { nameAndNumber[i], nameAndNumber[i + 1] });
		}
		Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] row : ROWS) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// Every column other than NUMBER gets the name, so a projection of display name
				// and number yields each pair in order.
				values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
