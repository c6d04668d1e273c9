package com.wellatia.activity;

/**
 * Callback that signals success or failure, carrying no data in either case.
 */
public abstract interface LoadCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess();
}
