package com.wellatia.image;

/**
 * Runs the fetch callback only if the fetch was not cancelled by the time this runs.
 */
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
		if(!holder.fetcher.cancelled)
		{
			if(holder.fetcher.callback!=null)
			{
				holder.fetcher.callback.onLoaded(holder.result, holder.fetcher.handler);
			}
		}
	}
}
