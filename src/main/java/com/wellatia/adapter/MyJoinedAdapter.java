/*
 * Fills the list of items the current user has joined, which comes from a RelatedItemsDataManager,
 * by inflating each row once with a JoinedViewHolder and rebinding it for every position. bindView
 * sets the name, price, picture, joined-type label and status, and stores the position as the tag
 * of the two clickable views. onClick reads that tag back to confirm a delete or to pass the item
 * id to the HomeLockHost. The host also supplies the lock layout that row drawers attach to, which
 * refreshData clears before the base refresh.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.RelatedItemsDataManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.JoinedType;
import com.wellatia.data.mode.MyJoinedItem;
import com.wellatia.image.ImageLoader;
import com.wellatia.widget.HorizontalDrawerFrameLayout;

/**
 * @ClassName: MyJoinedAdapter
 * @Description: “已联系”列表
 */
public class MyJoinedAdapter extends ItemListBaseAdapter
		implements OnClickListener
{
	private ImageLoader imageLoader;
	/**
	 * Optional host; while it is null, row clicks pass no lock text and new rows get no lock
	 * layout for their drawers.
	 */
	private HomeLockHost homeLockHost;
	private Context context;
	
	private final String likedText="推荐过";
	private final String bargainedText="侃过价";
	private final String askedText="咨询过";
	private final String negotiableText="价格面议";
	private final String priceFormat="价格￥";
	private final String deleteText="删除";
	private final String cannotDeleteText="暂时无法删除";
	
	public MyJoinedAdapter(Context context)
	{
		this.context = context;
		this.setDataSource(new RelatedItemsDataManager());
		imageLoader = ImageLoader.getDefaultInstance();
	}
	
	@Override
	public void onClick(View view)
	{
		// bindView gives both clickable views an Integer position tag, so a click is only read
		// after the row has been bound.
		int position = (Integer)view.getTag();
		switch(view.getId())
		{
		case R.id.tv_delete:
			confirmDelete(position, context);
			break;
		case R.id.item_main_root:
			onItemClick(position);
			break;
		default:
			break;
		}
	}
	
	private void onItemClick(int position)
	{
		// A null item or an unset host makes the row click do nothing.
		ItemBrief item = (ItemBrief) getItem(position);
		if (item != null && homeLockHost != null)
		{
			homeLockHost.setLockText(item.itemId);
		}
	}

	@Override
	protected void refreshData()
	{
		// Clears the host's opened drawer before the base refresh rebinds rows.
		closeDrawer();
		super.refreshData();
	}
	
	private void closeDrawer()
	{
		// If the host or its lock layout is null, the NullPointerException is caught and printed,
		// so refreshData still reaches the base refresh.
		try
		{
			homeLockHost.getLockLayout().setOpenedDrawer(null);
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	checkPosition(position);   
    	// A row is inflated only when the list has no view to recycle; a recycled view already
    	// carries its holder in its tag.
    	if(convertView==null)
    	{
    		convertView = createView();
    	}
    	bindView(convertView,position);
        return convertView;
    }
    
    private View createView()
    {
    	View view= LayoutInflater.from(context).inflate(R.layout.list_item_my_joined, null);
    	JoinedViewHolder viewHolder = new JoinedViewHolder();
		viewHolder.picture=(ImageView)view.findViewById(R.id.iv_picture);
		viewHolder.name=(TextView)view.findViewById(R.id.tv_item_name);
		viewHolder.price=(TextView)view.findViewById(R.id.tv_item_price);
		viewHolder.status=(TextView)view.findViewById(R.id.tv_status);
		viewHolder.type=(TextView)view.findViewById(R.id.tv_type);
		viewHolder.deleteButton=(TextView)view.findViewById(R.id.tv_delete);
		// The adapter handles both delete and row-body clicks itself, and onClick tells them apart
		// by view id.
		viewHolder.deleteButton.setOnClickListener(this);
		
		viewHolder.drawer = (HorizontalDrawerFrameLayout) view.findViewById(R.id.drawer);
		
		// Only rows created after setItemListener get the lock layout, because bindView never
		// attaches it.
		if (homeLockHost != null)
		{
			viewHolder.drawer.setHomeLockTouchFrameLayout(homeLockHost.getLockLayout());
		}
		
		viewHolder.mainRoot = view.findViewById(R.id.item_main_root);		
		viewHolder.mainRoot.setOnClickListener(this);
		
		showDeleteButton(viewHolder);
		view.setTag(viewHolder);
		return view;
    }
    
    private void showDeleteButton(JoinedViewHolder viewHolder)
	{
		viewHolder.deleteButton.setSelected(true);
		viewHolder.deleteButton.setText(deleteText);	
	}
    
    private void hideDeleteButton(JoinedViewHolder viewHolder)
	{
		viewHolder.deleteButton.setSelected(false);
		viewHolder.deleteButton.setText(cannotDeleteText);	
	}
	
    private void bindView(View view, int position) 
    {
    	// The keyed tag leaves the plain tag free for the holder that is read on the next line.
    	view.setTag(R.id.tag_key_position, position);
    	ItemBrief item= (ItemBrief)getItem(position);
    	JoinedViewHolder holder=(JoinedViewHolder)view.getTag();
    	// These position tags are reset on every bind because a recycled row moves to a new
    	// position.
    	holder.deleteButton.setTag(position);
    	holder.mainRoot.setTag(position);
    	
    	// A recycled row could still have its drawer open from the item it showed before.
    	holder.drawer.closeImmediately();
    			
    	if (item != null)
    	{
	    	holder.name.setText(item.itemName);	    	
	    	holder.price.setText(formatPrice(item.itemPrice));
	    	String smallImageUrl = item.smallImageUrl;
	    	if (smallImageUrl != null)
	    	{
	    		imageLoader.display(holder.picture,smallImageUrl);
	    	}
	    	else
	    	{
	    		// With no image URL, a not-for-sale entry gets the default request image, while a
	    		// for-sale one has its picture cleared so a recycled row does not keep the
	    		// previous image.
	    		if (!item.forSale)
	    		{
	    			imageLoader.display(holder.picture,"request_default_normal.jpg");
	    		}
	    		else
	    		{
	    			holder.picture.setImageDrawable(null);
	    		}
	    	}
	    	// Items from this data source must be MyJoinedItem, or this cast throws
	    	// ClassCastException.
	    	setJoinedTypeText(holder.type,((MyJoinedItem)item).joinedType);
	    	// 复用的 view 可能仍是“暂时无法删除”状态，先恢复
	    	showDeleteButton(holder);
	    	// Runs after showDeleteButton so its buyer-only cases can switch the button to the
	    	// cannot-delete state.
	    	setStateText(holder,item);
    	}
    }
    
    /**
     * Returns the negotiable text for 0 and the price prefix followed by the number for a positive
     * price, so 38 gives the prefix then 38. A negative price returns null.
     */
    private String formatPrice(int price)
    {
    	String priceText = null;
    	if (price == 0)
    	{
    		priceText=negotiableText;
    	}
    	else if (price >0)
    	{
    		priceText= priceFormat + price;
    	}
    	return priceText;
    }
    
    private void setJoinedTypeText(TextView text, JoinedType type)
    {
    	switch (type)
    	{
		case LIKED:
			text.setText(likedText);
			break;
		case BARGAINED:
			text.setText(bargainedText);
			break;
		case ASKED:
			text.setText(askedText);
		default:
			break;
    	}
    }
    
    private void setStateText(JoinedViewHolder holder, ItemBrief item)
    {
    	// Turns the state into a status line. In the waiting-confirmation, complained and TBD
    	// states, a current user who is the buyer also gets the delete button switched off.
    	switch (item.itemState)
		{
			case eItemStateOpen:
				String stateText = null;
				if (item.forSale)
				{
					stateText = "出售中";
				}
				else
				{
					stateText = "求购中";					
				}
				holder.status.setText(stateText);
				break;
			case eItemStateClosed:
			case eItemStateOutdated:
				holder.status.setText("本交易已关闭");
				break;
			case eItemStateWaitingConfirmation:
			case eItemStateComplained:
				// The same two states read as completed when the current user is not the buyer.
				if (isCurrentUserBuyer(item))
				{
					holder.status.setText("等待您确认收货");
					hideDeleteButton(holder);				
				}
				else
				{
					holder.status.setText("已完成");					
				}
				break;
			case eItemStateAppliedForRefund:
			case eItemStateAgreeRefund:
			case eItemStateRejectRefund:
			case eItemStateComplete:
			case eItemStateFinished:
			case eItemStateSuccess:
				holder.status.setText("已完成");
				break;
			case eItemStateRejcted:
				holder.status.setText("卖家不同意交易，交易失败");
				break;
			case eItemStateTBD:
				if (isCurrentUserBuyer(item))
				{
					hideDeleteButton(holder);				
				}
				holder.status.setText(R.string.item_state_mybuying_payed);
				break;
			default:
				break;
		}
    }
    
    /**
     * True only when the item has a buyer whose uid is non-null and equals the session user id.
     * Any null along the way gives false.
     */
    private boolean isCurrentUserBuyer(ItemBrief item)
	{
		if (item.itemBuyer != null)
		{
			String buyerId = item.itemBuyer.getUid();
			if (buyerId != null)
			{
				if (buyerId.equals(UserSession.getUserId()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Call this before rows are created so their drawers attach to the host's lock layout.
	 */
	public void setItemListener(HomeLockHost homeLockHost)
	{
		this.homeLockHost = homeLockHost;
	}
}
