/*
 * Stands in for the phone's picture album: a ContentProvider registered under the MediaStore
 * authority that serves rows from a static list. install clears the list and registers the
 * provider; add writes a JPEG to the cache directory, records its row and registers the bytes with
 * the shadow resolver, so each picture is reachable both by file path and by content URI. query
 * answers only image-media URIs, newest picture first, filling just the id, bucket and path
 * columns. Every write operation throws.
 */
package com.wellatia.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's picture album as MediaStore serves it (authority "media"): pictures in buckets, each
 * a JPEG file (its path in DATA, its bytes from the resolver); no thumbnails. Install with {@link #install()}, add pictures with {@link #add}.
 */
public class PhoneAlbum extends ContentProvider {

	/**
	 * Each row is {id, bucket, absolute file path}; the list is static so add and the provider
	 * instance Robolectric creates share it.
	 */
	private static final List<Object[]> rows = new ArrayList<>();

	public static void install() {
		rows.clear();
		Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
	}

	/** Puts a JPEG into the bucket; returns its image id. */
	public static int add(String bucket, byte[] jpeg) throws IOException {
		// Ids are the row count plus one, so they start at 1 and stay consecutive, because rows
		// are only ever removed all at once by install; after install the files album_1.jpg
		// onwards are overwritten.
		int id = rows.size() + 1;
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album_" + id + ".jpg");
		Files.write(file.toPath(), jpeg);
		rows.add(new Object[] { id, bucket, file.getAbsolutePath() });
		// The picture's content is read through the resolver (a file descriptor from openFile
		// cannot be closed on this JVM without --add-opens java.base/java.io).
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id),
				() -> new ByteArrayInputStream(jpeg));
		// This id is the last path segment the content URI and query use for the picture.
		return id;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// Any other path, such as thumbnails, gets an empty cursor that still has the requested
		// columns.
		if (!uri.getPath().startsWith("/external/images/media")) {
			return cursor;
		}
		// external/images/media has three segments; a fourth is a single picture's id, e.g.
		// .../media/2 returns only row 2.
		String only = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
		// Walks backwards so the most recently added picture is the first row of the cursor.
		for (int i = rows.size() - 1; i >= 0; i--) {
			Object[] row = rows.get(i);
			if (only != null && !only.equals(String.valueOf(row[0]))) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				// Columns other than id, bucket name and file path come back as null. The
				// selection, its arguments and the sort order are not used.
				values[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? row[0]
						: MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[c]) ? row[1]
						: MediaStore.Images.Media.DATA.equals(projection[c]) ? row[2] : null;
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Every item the provider holds is a JPEG, so the type doesn't depend on the URI.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
