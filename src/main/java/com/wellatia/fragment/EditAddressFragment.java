/*
 * Edits or deletes one saved shipping address, extending the InputAddressFragment form. The
 * address comes in the "shipping_address" argument and fills the form in onViewsReady. saveAddress
 * and deleteAddress set isNew, and onProfileLoaded then either replaces the matching entry in
 * profile.addresses or removes it.
 */
package com.wellatia.fragment;

import android.os.Bundle;

import com.wellatia.data.ProfilePresenter;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ShippingAddress;

import java.util.Iterator;
import java.util.List;

public class EditAddressFragment extends InputAddressFragment
{
	
	private ShippingAddress	shippingAddress;
	// true时保存修改后的地址, false时删除该地址
	private boolean			isNew							= true;
	
	public EditAddressFragment()
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null)
		{
			shippingAddress = (ShippingAddress) args.getSerializable("shipping_address");
		}
	}
	
	@Override
	public void onProfileLoaded(Profile profile)
	{
		// The branch is chosen by whichever of saveAddress or deleteAddress ran last.
		if (isNew)
		{
			addAddressToProfile(profile);
		}
		else
		{
			containsAddress(profile);
		}
	}
	
	/**
	 * Replaces the edited address in a specified profile with the form's address
	 * 
	 * @param profile
	 */
	private void addAddressToProfile(Profile profile)
	{
		ShippingAddress newShippingAddress = buildAddress();
		if (newShippingAddress != null)
		{
			// Every element equal to the original address is replaced. When the form cannot build
			// an address, the list stays untouched.
			for (ShippingAddress shippingAddr : (List<ShippingAddress>) profile.addresses)
			{
				if (shippingAddr.equals(shippingAddress))
				{
					log("Find the address' potition.");
					// set replaces in place, so the for-each loop does not change the list's
					// structure while it iterates.
					int index = profile.addresses.indexOf(shippingAddr);
					profile.addresses.set(index, newShippingAddress);
				}
			}
		}
	}
	
	private void containsAddress(Profile profile)
	{
		// Only the first equal entry is removed, through the iterator so the loop stays valid.
		for (Iterator<ShippingAddress> iter = profile.addresses.iterator(); iter.hasNext();)
		{
			ShippingAddress sa = iter.next();
			if (sa.equals(shippingAddress))
			{
				iter.remove();
				break;
			}
		}
	}
	
	@Override
	protected void onViewsReady()
	{
		if (shippingAddress != null)
		{
			fillForm(shippingAddress);
		}
	}
	
	public void saveAddress()
	{
		log("Calls save address function.");
		ShippingAddress newAddr = buildAddress();
		// When the built address equals the original, no request is made and the form reports a
		// cancel. A null build result goes on to submit.
		if (newAddr != null && newAddr.equals(shippingAddress))
		{
			log("Profile not changed.");
			notifyFormCancelled();
		}
		else
		{
			isNew = true;
			submit();
		}
	}
	
	public void deleteAddress()
	{
		isNew = false;
		// Loads the profile so onProfileLoaded can drop the address. notifyFormSaved below runs as
		// soon as load() returns, without waiting for that callback.
		ProfilePresenter p = new ProfilePresenter();
		p.setListener(this);
		p.load();
		notifyFormSaved();
	}
	
	private void log(String text)
	{
	}
}
