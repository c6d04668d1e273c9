/*
 * Keeps a Profile's Alipay id and name in two text fields. onCreate takes the Profile from the
 * "profile" argument. onCreateView finds both fields and fills them from that Profile, or from the
 * text kept at the last onStop when there is none. collectProfile writes the trimmed text back.
 */
package com.wellatia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.data.mode.Profile;

public class AccountAlipayFragment extends Fragment
{
	private String savedId;
	private String savedName;
	private EditText idInput;
	private EditText nameInput;
	
	public AccountAlipayFragment(){}
	
	private Profile profile;
	/**
	 * Needs onCreateView to have run, because it reads both inputs. It creates a Profile when the
	 * arguments held none, overwrites only the two alipay fields and returns that same object.
	 */
	public Profile collectProfile()
	{
		if(profile==null)
		{
			profile=new Profile();
		}
		profile.alipayId=idInput.getText().toString().trim();
		profile.alipayName=nameInput.getText().toString().trim();
		return profile;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args=getArguments();
		// Arguments must be set before the fragment is created. A missing "profile" entry leaves
		// profile null, which makes bindViews fall back to savedId and savedName.
		profile=(Profile) args.getSerializable("profile");
	}
	@Override
	public void onStop()
	{
		super.onStop();
		// The trimmed text is kept here so a view inflated again later can show it in the
		// no-profile branch of bindViews.
		savedId=idInput.getText().toString().trim();
		savedName=nameInput.getText().toString().trim();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root=inflater.inflate(R.layout.account_alipay, null);
		findViews(root);
		bindViews();
		return root;
	}
	
	private void findViews(View container)
	{
		idInput=(EditText) container.findViewById(R.id.et_account);
		nameInput=(EditText) container.findViewById(R.id.et_name);
	}
	
	private void bindViews()
	{
		if(profile!=null)
		{
			idInput.setText(profile.alipayId);
			nameInput.setText(profile.alipayName);
		}
		else
		{
			idInput.setText(savedId);
			nameInput.setText(savedName);
		}
	}
}
