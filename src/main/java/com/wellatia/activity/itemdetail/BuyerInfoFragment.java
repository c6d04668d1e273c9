/*
 * Shows an item's buyer and shipping address, read from the ItemDetail argument in onCreate and
 * bound once in onCreateView. The buyer avatar is hidden when the current user is the buyer. It is
 * shown and opens the buyer's profile on click when the current user is on the seller side of the
 * item. Address fields are filled only when the item has a shipping address.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;

public class BuyerInfoFragment extends Fragment implements View.OnClickListener {

	private ItemDetail itemDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		itemDetail = (ItemDetail) bundle.getSerializable("ItemDetail");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_detail_buyer_info, null);
		populateAddress(view);
		return view;
	}

	private void populateAddress(View view) {
		if (itemDetail != null) {
			loadBuyerAvatar(view);
			// Without an address, the name, phone and address views keep the values set in the
			// layout.
			if (itemDetail.itemShippingAddress != null) {
				TextView nameTv = ((TextView) view.findViewById(R.id.tv_name));
				nameTv.setText(TextUtils.isEmpty(itemDetail.itemShippingAddress.name) ? ""
						: itemDetail.itemShippingAddress.name);

				TextView telTv = ((TextView) view.findViewById(R.id.tv_phone));
				telTv.setText(TextUtils
						.isEmpty(itemDetail.itemShippingAddress.phoneNumber) ? ""
						: itemDetail.itemShippingAddress.phoneNumber);

				// Parts are joined with no separator and only the post code gets a leading " , ";
				// null parts are skipped, so province A, city B, street C and code 100 give "ABC ,
				// 100", and with no street "AB , 100".
				StringBuilder sb = new StringBuilder();

				String province = itemDetail.itemShippingAddress.province;
				if (province != null) {
					sb.append(province);
				}

				String city = itemDetail.itemShippingAddress.city;
				if (city != null) {
					sb.append(city);
				}

				String street = itemDetail.itemShippingAddress.street;
				if (street != null) {
					sb.append(street);
				}

				String postCode = itemDetail.itemShippingAddress.postCode;
				if (postCode != null) {
					sb.append(" , ");
					sb.append(postCode);
				}

				String address = sb.toString();
				TextView addressTv = ((TextView) view
						.findViewById(R.id.tv_address));
				addressTv.setText(address);

			}
		}
	}

	private void loadBuyerAvatar(View view) {
		if (itemDetail.itemBuyer == null) {
			return;
		}

		ImageView avatarIv = (ImageView) view
				.findViewById(R.id.iv_buyer_avatar);
		TextView tagTv = (TextView) view.findViewById(R.id.tv_buyer_tag);

		// A user who matches neither check leaves both views as the layout sets them.
		if (isSelfBuyer()) {
			avatarIv.setVisibility(View.GONE);
			avatarIv.setOnClickListener(null);
			tagTv.setVisibility(View.INVISIBLE);
		} else if (isSelfSeller()) {
			avatarIv.setVisibility(View.VISIBLE);
			tagTv.setVisibility(View.VISIBLE);
			avatarIv.setOnClickListener(this);
			ImageLoader loader = ImageLoader.getDefaultInstance();
			if (loader != null) {
				loader.display(avatarIv, itemDetail.itemBuyer.getBigAvatar());
			}
		}
	}

	private boolean isSelfBuyer() {
		String uid = UserSession.getUserId();
		if (uid != null && itemDetail.itemBuyer != null) {
			return uid.equals(itemDetail.itemBuyer.getUid());
		}
		return false;
	}

	/**
	 * For an item on sale the seller is compared; otherwise the buyer field takes the seller's
	 * place. A missing or empty id never matches.
	 */
	private boolean isSelfSeller() {
		boolean result = false;
		UserDetail seller = null;
		if (itemDetail.forSale) {
			seller = itemDetail.itemSeller;
		} else {
			seller = itemDetail.itemBuyer;
		}
		if (seller != null) {
			String id = seller.getUid();
			if (id != null && id.length() > 0) {
				result = id.equals(UserSession.getUserId());
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_buyer_avatar:
			openBuyerProfile();
			break;
		default:
			break;
		}
	}

	/**
	 * itemBuyer is non-null here, because the click listener is attached only after
	 * loadBuyerAvatar has checked it.
	 */
	private void openBuyerProfile() {
		String uid = itemDetail.itemBuyer.getUid();
		NewUserInfoActivity.start(getActivity(), uid);
	}
}
