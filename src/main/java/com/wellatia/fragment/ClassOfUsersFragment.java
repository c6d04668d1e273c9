/*
 * Shows a list of users passed in through the "users" argument. onCreate reads the list and the
 * host activity. onViewCreated then wraps both in a UserAvatarGridAdapter and sets it as the
 * ListFragment's adapter.
 */
package com.wellatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

import java.util.List;

public class ClassOfUsersFragment extends ListFragment
{
	public static final String	USERS_KEY	= "users";
	private List				users;
	private Context				context;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if ( bundle != null)
		{
			// With no arguments, users stays null and the adapter is built with a null list.
			users = (List) bundle.getSerializable(USERS_KEY);
		}
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_class_of_users, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The adapter is set here, after inflation, because a ListFragment can only accept it once
		// its list view exists.
		UserAvatarGridAdapter adapter = new UserAvatarGridAdapter(users, context);
		setListAdapter(adapter);
	}
}
