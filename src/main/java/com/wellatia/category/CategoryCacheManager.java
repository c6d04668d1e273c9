/*
 * Stores the category list as an XML file in the app's private files directory and reads it back.
 * saveAsync and loadAsync start a SaveTask or LoadTask thread, which calls the synchronous save or
 * load and then posts the result to the callback through the shared handler. LoadTask also calls
 * prepareCategories before posting, so icon types are resolved off the UI thread. The callback
 * must be set before the async call whose result it should receive, because the tasks check it
 * once their work is done.
 */
package com.wellatia.category;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import com.wellatia.data.mode.CategoryInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class CategoryCacheManager {
	private static final String TAG = "CategoryCacheManager";
	
	private static final String CATEGORIES_FILE = "categories";
	
	private static final String TAG_ROOT = "CategoryData";
	private static final String TAG_UPDATE_TIME = "UpdateTime";
	private static final String TAG_CATEGORIES = "Categories";
	private static final String TAG_CATEGORY = "Category";
	private static final String TAG_NAME = "Name";
	private static final String TAG_ICON = "Icon";
	private static final String TAG_TAGS = "Tags";
	private static final String TAG_TAG = "Tag";
	private static final String EMPTY_NAMESPACE = "";
	
	private Context context;
	/**
	 * Created when the manager is built, so it binds to the constructing thread's Looper; that
	 * thread needs one (typically the main thread), and every callback runs there.
	 */
	Handler handler = new Handler();
	CategoryCacheCallback callback;
	
	public CategoryCacheManager(Context context){
		// Holds the application context rather than the one passed in, so the manager does not
		// keep an activity reachable.
		this.context = context.getApplicationContext();
	}
	
	public void setCallback(CategoryCacheCallback callback){
		this.callback = callback;
	}
	
	public void saveAsync(CategoryData data){
		new SaveTask(this, data).start();
	}
	
	public void loadAsync(){
		new LoadTask(this).start();
	}
	
	/**
	 * Runs on the load thread before the result is posted. It calls resolveIconType on each entry
	 * and does nothing for null data or an empty list.
	 */
	final void prepareCategories(CategoryData data){
		if(data!=null && data.categories!=null && data.categories.size()>0){
			for (CategoryInfo category : (List<CategoryInfo>) data.categories) {
				category.resolveIconType();
			}
		}
	}
	
	/**
	 * Blocking write. Null data or a serializer error yields no XML, and the existing file is then
	 * left as it was.
	 */
	public void save(CategoryData result){
		String xml = serialize(result);
		if(xml!=null){
			writeToFile(xml);
		}
	}
	
	/**
	 * Produces CategoryData, then UpdateTime, then Categories, with one Category per entry holding
	 * Name, Icon and optionally Tags/Tag. It returns null for null data or when the serializer
	 * throws.
	 */
	private String serialize(CategoryData data){
		String xml = null;
		if(data==null){
			return xml;
		}
		
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag(EMPTY_NAMESPACE, TAG_ROOT);
			
			//updateTime
			serializer.startTag(EMPTY_NAMESPACE, TAG_UPDATE_TIME);
			serializer.text(data.updateTime);
			serializer.endTag(EMPTY_NAMESPACE, TAG_UPDATE_TIME);
			
			//categories
			if(data.categories!=null){
				serializer.startTag(EMPTY_NAMESPACE, TAG_CATEGORIES);
				for (CategoryInfo info : (List<CategoryInfo>) data.categories) {
					serializer.startTag(EMPTY_NAMESPACE, TAG_CATEGORY);
					
					serializer.startTag(EMPTY_NAMESPACE, TAG_NAME);
					serializer.text(info.name);
					serializer.endTag(EMPTY_NAMESPACE, TAG_NAME);
					
					serializer.startTag(EMPTY_NAMESPACE, TAG_ICON);
					serializer.text(info.iconUrl);
					serializer.endTag(EMPTY_NAMESPACE, TAG_ICON);
					
					// A null tag list omits the Tags element entirely; on reload the category then
					// keeps whatever tags a fresh CategoryInfo starts with.
					if(info.tags!=null){
						serializer.startTag(EMPTY_NAMESPACE, TAG_TAGS);
						for (String tag : (List<String>) info.tags) {
							serializer.startTag(EMPTY_NAMESPACE, TAG_TAG);
							serializer.text(tag);
							serializer.endTag(EMPTY_NAMESPACE, TAG_TAG);
						}
						serializer.endTag(EMPTY_NAMESPACE, TAG_TAGS);
					}
					
					serializer.endTag(EMPTY_NAMESPACE, TAG_CATEGORY);
				}
				serializer.endTag(EMPTY_NAMESPACE, TAG_CATEGORIES);
			}

			serializer.endTag(EMPTY_NAMESPACE, TAG_ROOT);
			serializer.endDocument();
			
			xml = writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Replaces the whole file on each call, since the stream is opened without append.
	 */
	private void writeToFile(String content) {
		File dir = context.getFilesDir();
		if(dir!=null){
			if(!dir.exists()){
				dir.mkdirs();
				
				// If mkdirs could not produce a directory, the write is skipped silently.
				if(!dir.isDirectory()){
					return;
				}
			}
			
			File file = new File(dir, CATEGORIES_FILE);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(content.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Blocking read. It returns null when the files directory is missing, the file is absent, or
	 * reading or parsing fails; otherwise it returns data whose list may be empty.
	 */
	public CategoryData load(){
		CategoryData data = null;
		
		File dir = context.getFilesDir();
		if(!dir.isDirectory()){
			return data;
		}
		File file = new File(context.getFilesDir(), CATEGORIES_FILE);
		if(!file.exists()){
			return data;
		}
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fis, "utf-8");
			data = new CategoryData();
			
			int eventType = parser.getEventType();
			String tagValue;
			String tagName;
			CategoryInfo category = null;
			// Matches elements by name without checking nesting. Name, Icon and Tag apply only
			// after a Category start tag has created an entry, and the entry is appended at its
			// Category end tag.
			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch(eventType){
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if(tagName.equals(TAG_TAG)){
						if(category!=null){
							// nextText reads up to the element's end tag, so the next() at the
							// loop bottom moves past it; empty tag text is dropped.
							tagValue = parser.nextText();
							if(tagValue!=null && tagValue.length()>0){
								category.tags.add(tagValue);
							}
						}
					}else if(tagName.equals(TAG_NAME)){
						if(category!=null){
							category.name = parser.nextText();
						}
					}else if(tagName.equals(TAG_ICON)){
						if(category!=null){
							category.iconUrl = parser.nextText();
						}
					}else if(tagName.equals(TAG_CATEGORY)){
						// Each Category start replaces the current entry; the previous one was
						// already appended at its end tag.
						category = new CategoryInfo();
					}else if(tagName.equals(TAG_UPDATE_TIME)){
						data.updateTime = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if(tagName.equals(TAG_CATEGORY)){
						if(category!=null){
							data.categories.add(category);
						}
					}
					break;
				}
				
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Partial results are discarded, so a corrupt file looks the same to callers as no
			// cache at all.
			data = null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			data = null;
		} finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return data;
	}
}
