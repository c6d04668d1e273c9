/*
 * Seller-side panel for a paid item that is waiting for the seller's confirmation. onCreate takes
 * an ItemDetail from the arguments, and onCreateView builds a view with the buyer's avatar and a
 * line giving the buyer's nick and the remaining confirmation time. Tapping the avatar opens the
 * buyer's profile. When the item or its buyer is missing, the view is left unbound.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;

public class SellerConfirmDurationFragment extends Fragment implements View.OnClickListener {

    private ItemDetail itemDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // The arguments bundle must be set, because a null bundle throws here; if the entry is
        // absent, itemDetail stays null and nothing is bound.
        itemDetail = (ItemDetail)bundle.getSerializable("ItemDetail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params on the root of the XML are not applied.
        View view = inflater.inflate(R.layout.item_detail_seller_confirm_duration, null);
        bindBuyerInfo(view);
        return view;
    }

    private void bindBuyerInfo(View view) {
        if (itemDetail!=null && itemDetail.itemBuyer != null) {
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_buyer_avatar);
            ImageLoader loader = ImageLoader.getDefaultInstance();
            if (loader != null) {
                loader.display(avatarView, itemDetail.itemBuyer.getBigAvatar());

            }
            avatarView.setOnClickListener(this);

            TextView remainingView = (TextView)view.findViewById(R.id.tv_remaining);
            // dueTime is treated as seconds: hour holds the whole hours and sec holds the leftover
            // whole minutes. For example, 5430 gives hour 1 and sec 30 (5430 % 3600 = 1830, and
            // 1830 / 60 = 30), which is shown as 1小时30分钟.
            int hour = itemDetail.dueTime/3600;
            int sec = itemDetail.dueTime%3600/60;
            String timeText;
            // With under a minute left (e.g. 45 gives 0 and 0), a fixed "under one minute" text is
            // used; a whole number of hours drops the minutes part, and under an hour drops the
            // hours part.
            if(hour==0 && sec==0){
                timeText = "不到1分钟";
            }else if(sec == 0){
                timeText = hour+"小时";
            }else if(hour == 0){
                timeText = sec+"分钟";
            }else{
                timeText = hour+"小时"+sec+"分钟";
            }
            if(itemDetail.itemBuyer!=null)
                remainingView.setText(itemDetail.itemBuyer.getNick()+"已付款，\n"+"剩余确认时间："+timeText);
            else
                remainingView.setText("已付款，\n"+"剩余确认时间："+timeText);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_buyer_avatar:
                openBuyerProfile();
                break;
        }
    }

    private void openBuyerProfile() {
        // Reached only through the avatar listener, which bindBuyerInfo sets only when itemBuyer
        // is non-null.
        NewUserInfoActivity.start(getActivity(),itemDetail.itemBuyer.getUid());
    }

}
