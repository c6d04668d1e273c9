/*
 * Caches the list of service categories as an XML file in the app's private files directory.
 * Saving serializes each category's id, name and icon URL and overwrites the file; loading parses
 * the file back into ServiceCategory objects and calls resolveIcon on each. Each async method
 * starts a new thread per call, and that thread posts its result through handler to listener.
 * handler is created with the constructing thread's looper, so the callbacks run on that thread,
 * and the cache must be constructed on a thread that has a looper.
 */
package com.wellatia.lifeservice.nearby;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.wellatia.data.mode.ServiceCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 生活服务分类缓存管理
 *
 */
class ServiceCategoryCache {
	private static final String TAG = "ServiceCategoryCacheManager";
	private static final String CACHE_FILE_NAME = "service_categories";
	private Context context;
	/**
	 * Read by the worker threads; when it is null, results are not posted at all.
	 */
	CategoryListener listener;
	// 用于调用回调
	Handler handler = new Handler();

	public ServiceCategoryCache(Context context) {
		// Keeps the application context so the cache does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public void setListener(CategoryListener listener) {
		this.listener = listener;
	}

	public void saveCategoriesAsync(List categories) {
		// Each call starts its own thread, which reads the given list while serializing it.
		new CategorySaveThread(this, categories).start();
	}

	public void loadCategoriesAsync() {
		new CategoryLoadThread(this).start();
	}

	/**
	 * Called on the load thread for each category read; a null or empty list is left as it is.
	 */
	final void releaseItems(List categories) {
		if (categories == null || categories.size() <= 0) {
			return;
		}

		for (Iterator iter = categories.iterator(); iter.hasNext();) {
			ServiceCategory category = (ServiceCategory) iter.next();
			category.resolveIcon();
		}
	}

	// ////////////////////// Save Categories ////////////////////////////

	public void saveCategories(List categories) {
		// A null list or a serializer failure gives null, and then the existing cache file is left
		// untouched.
		String categoryString = serializeCategories(categories);
		if (categoryString != null) {
			writeCacheFile(categoryString);
		}
	}

	/**
	 * Empty namespace for every tag, so elements are written without a namespace.
	 */
	private static final String EMPTY_TEXT = "";
	/**
	 * Element names are shared by serializeCategories and readCategories; renaming one makes that
	 * field unreadable in files written earlier.
	 */
	private static final String ROOT_ELEMENT = "CategoryData";
	private static final String CATEGORIES_ELEMENT = "Categories";
	private static final String CATEGORY_ELEMENT = "Category";
	private static final String ID_ELEMENT = "id";
	private static final String NAME_ELEMENT = "Name";
	private static final String ICON_ELEMENT = "Icon";

	/**
	 * Output shape: CategoryData, then Categories, then one Category each holding id, Name and
	 * Icon. An empty list still writes the empty Categories element. A serializer exception is
	 * printed and yields null.
	 */
	private String serializeCategories(List categories) {
		if (categories == null)
			return null;

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String result = null;
		try {
			serializer.setOutput(writer);
			// Declares utf-8 and standalone in the XML header.
			serializer.startDocument("utf-8", true);

			serializer.startTag(EMPTY_TEXT, ROOT_ELEMENT);
			if (categories != null) {
				serializer.startTag(EMPTY_TEXT, CATEGORIES_ELEMENT);
				for (Iterator iter = categories.iterator(); iter.hasNext();) {
					ServiceCategory category = (ServiceCategory) iter.next();
					serializer.startTag(EMPTY_TEXT, CATEGORY_ELEMENT);
					serializer.startTag(EMPTY_TEXT, ID_ELEMENT);
					serializer.text(category.getId());
					serializer.endTag(EMPTY_TEXT, ID_ELEMENT);

					serializer.startTag(EMPTY_TEXT, NAME_ELEMENT);
					serializer.text(category.getName());
					serializer.endTag(EMPTY_TEXT, NAME_ELEMENT);

					serializer.startTag(EMPTY_TEXT, ICON_ELEMENT);
					serializer.text(category.getIconUrl());
					serializer.endTag(EMPTY_TEXT, ICON_ELEMENT);
					serializer.endTag(EMPTY_TEXT, CATEGORY_ELEMENT);
				}
				serializer.endTag(EMPTY_TEXT, CATEGORIES_ELEMENT);
			}
			serializer.endTag(EMPTY_TEXT, ROOT_ELEMENT);
			serializer.endDocument();
			result = writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	private void writeCacheFile(String cacheText) {
		// Private app storage; a null directory means nothing can be written.
		File directory = context.getFilesDir();
		if (directory == null) {
			return;
		}

		if (!directory.exists()) {
			// After mkdirs the path must be a directory, otherwise the save is dropped.
			directory.mkdirs();
			if (!directory.isDirectory()) {
				return;
			}
		}

		File cacheFile = new File(directory, CACHE_FILE_NAME);
		FileOutputStream fs = null;
		try {
			// FileOutputStream truncates an existing file, so each save replaces the whole cache.
			fs = new FileOutputStream(cacheFile);
			fs.write(cacheText.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so a failed write does not leave the stream open.
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// ////////////////////// Read Cached Categories ////////////////////////

	final List readCategories() {
		// Runs on the load thread. Returns null when the files directory or the cache file is
		// missing, or on any IO or parse error. Returns an empty list when the file holds no
		// Category element.
		List categories = null;

		File directory = context.getFilesDir();
		if (!directory.isDirectory()) {
			return null;
		}

		File cacheFile = new File(context.getFilesDir(), CACHE_FILE_NAME);
		if (!cacheFile.exists()) {
			return null;
		}

		FileInputStream fs = null;
		try {
			fs = new FileInputStream(cacheFile);

			XmlPullParser xmlPullParser = Xml.newPullParser();
			// Read as utf-8, matching the header that serializeCategories writes.
			xmlPullParser.setInput(fs, "utf-8");
			categories = new ArrayList();

			// read file
			int eventType = xmlPullParser.getEventType();
			// The Category being filled; any id, Name or Icon element before the first Category
			// start tag is ignored.
			ServiceCategory category = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equals(ID_ELEMENT)) {
						if (category != null) {
							// nextText moves the parser to the element's end tag, so the following
							// next() continues after it.
							category.setId(xmlPullParser.nextText());
						}
					} else if (tagName.equals(NAME_ELEMENT)) {
						if (category != null) {
							category.setName(xmlPullParser.nextText());
						}
					} else if (tagName.equals(ICON_ELEMENT)) {
						if (category != null) {
							category.setIconUrl(xmlPullParser.nextText());
						}
					} else if (tagName.equals(CATEGORY_ELEMENT)) {
						// Each Category start tag begins a fresh object, so fields never carry
						// over between entries.
						category = new ServiceCategory();
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPullParser.getName();
					// An entry is added only at its end tag. For
					// <Category><id>7</id><Name>Food</Name></Category> the object gets id 7 and
					// name Food and is added here, while its icon URL stays unset.
					if (tagName.equals(CATEGORY_ELEMENT) && category != null) {
						categories.add(category);
					}
					break;
				}

				eventType = xmlPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A parse failure discards everything read so far instead of returning a partial list.
			categories = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			categories = null;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return categories;
	}
}
