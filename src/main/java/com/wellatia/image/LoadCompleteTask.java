/*
 * Runnable that gives the holder's bitmap and url to the fetcher's callback, but only when the
 * fetch was not cancelled and a callback is set.
 */
package com.wellatia.image;

class LoadCompleteTask implements Runnable
{
	final UrlBitmapFetchThread holder;
	LoadCompleteTask(UrlBitmapFetchThread holder)
	{
		this.holder=holder;
	}
	@Override
	public void run()
	{
		if(!holder.bitmapFetcher.cancelled)
		{
			if(holder.bitmapFetcher.callback!=null)
			{
				holder.bitmapFetcher.callback.onBitmapLoaded(holder.result, holder.url);
			}
		}
	}
}
