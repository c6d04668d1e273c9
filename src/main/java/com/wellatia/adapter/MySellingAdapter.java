/*
 * Fills the list of the user's own listings from a MyItemsDataManager, and re-sorts that loader
 * before each refresh and each data-change notice. Each row is inflated once with a
 * SellingViewHolder. bindView then fills it, using whether the item is for sale and its ItemState
 * to choose the price text, the status, what the left and right buttons mean and whether delete is
 * allowed. onClick reads the position tag bindView stored and runs the action for that same state
 * and button, so the binding switches and the click switch must stay in step. Actions go to
 * base-class helpers, to ApiRequests with a callback, or out to the ItemBriefListener and
 * HomeLockHost.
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
import com.wellatia.data.ApiRequests;
import com.wellatia.data.MyItemsDataManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.MySellingItem;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.LocationManager;
import com.wellatia.widget.HorizontalDrawerFrameLayout;

/**
 * @ClassName: MySellingAdapter
 * @Description: “我的出售”列表
 */
public class MySellingAdapter extends ItemListBaseAdapter
	implements OnClickListener
{
	/**
	 * Receives detail opens for open items and the right-button refund action; while it is null,
	 * those clicks do nothing.
	 */
	ItemBriefListener actionListener;
	/**
	 * Supplies lock text for row clicks and the lock layout that drawers attach to; it may stay
	 * null.
	 */
	private HomeLockHost itemListener;
	/**
	 * Kept beside setDataSource so the adapter can re-sort the items it shows.
	 */
	private MyItemsDataManager listLoader;
	private ImageLoader imageLoader;
	Context context;
	
	private final String negotiableText="价格面议";
	private final String pricePrefixText="价格￥";
	private final String incomeText="收入￥";
	private final String editText="编  辑";
	private final String agreeTradeText="同意交易";
	private final String rejectTradeText="拒绝交易";
	private final String agreeRefundText="同意退款";
	private final String rejectRefundText="拒绝退款";
	private final String relistText="重新上架";	
	private final String deleteText="删除";
	private final String cannotDeleteText="暂时无法删除";
	private final String completedText="交易已完成";

	public MySellingAdapter(Context context)
	{
		this.context = context;
		listLoader = new MyItemsDataManager();
		this.setDataSource(listLoader);
		imageLoader = ImageLoader.getDefaultInstance();
	}
	
	/**
	 * Only an index below getCount is looked up, and a non-null item there is passed to the base
	 * class's reportItem.
	 */
	public void openItemAt(int position)
    {
    	if (position < getCount())
    	{
    		ItemBrief item = (ItemBrief) getItem(position);
    		if (item != null)
    		{
    			reportItem(position, item);
    		}
    	}
    }
	
	@Override
	public void notifyDataChanged()
	{
		// Sorts the loader's items before telling the list to redraw, so rows come out in sorted
		// order.
		if (listLoader != null)
		{
			listLoader.sortItems();
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void refreshData()
	{
		closeDrawer();
		if (listLoader != null)
		{
			listLoader.sortItems();
		}
		super.refreshData();
	}
	
	private void closeDrawer()
	{
		// A null host or lock layout ends in a caught and printed NullPointerException, so
		// refreshData still sorts and refreshes.
		try
		{
			itemListener.getLockLayout().setOpenedDrawer(null);
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	checkPosition(position);    	
    	if(convertView==null)
    	{
    		convertView = createView(parent);
    	}
    	bindView(convertView,position);
        return convertView;
    }
    
    private View createView(ViewGroup parent)
    {
    	View view= LayoutInflater.from(context).inflate(R.layout.list_item_my_selling, null);
		SellingViewHolder holder = new SellingViewHolder();
		holder.picture=(ImageView)view.findViewById(R.id.iv_picture);
		holder.name=(TextView)view.findViewById(R.id.tv_item_name);
		holder.price=(TextView)view.findViewById(R.id.tv_item_price);
		holder.status=(TextView)view.findViewById(R.id.tv_status);
		
		holder.leftButton=(TextView)view.findViewById(R.id.tv_left_btn);
		// Left, right, delete and row-body clicks all come back to onClick, which tells them apart
		// by view id.
		holder.leftButton.setOnClickListener(this);
		holder.rightButton=(TextView)view.findViewById(R.id.tv_right_btn);
		holder.rightButton.setOnClickListener(this);
		holder.tagText=(TextView)view.findViewById(R.id.tv_tag);
		
		holder.deleteButton=(TextView)view.findViewById(R.id.tv_delete);
		holder.deleteButton.setOnClickListener(this);
		
		holder.assuranceMark=view.findViewById(R.id.assurance_mark);
		
		holder.promptFromDym = (View) view.findViewById(R.id.tv_prompt_from_dym);
		
		holder.drawer = (HorizontalDrawerFrameLayout) view.findViewById(R.id.drawer);
		
		// Only rows inflated after setItemListener attach the lock layout, because bindView never
		// does this.
		if (itemListener != null)
		{
			holder.drawer.setHomeLockTouchFrameLayout(itemListener.getLockLayout());
		}
		
		holder.mainRoot = view.findViewById(R.id.item_main_root);		
		holder.mainRoot.setOnClickListener(this);
		
		
		view.setTag(holder);
    	return view;
    }
    
	
	/*
	 * showTag 为真时显示 tag：上架中或待处理时为“进行中”，其余为“已结束”。
	 */
	private void bindView(View view, int position)
	{	
		MySellingItem item= (MySellingItem)getItem(position);
		SellingViewHolder holder=(SellingViewHolder)view.getTag();
		// Every clickable view carries the row position, reset on each bind because a recycled row
		// changes position; onClick unboxes it.
		holder.leftButton.setTag(position);
		holder.rightButton.setTag(position);
		holder.deleteButton.setTag(position);
		holder.mainRoot.setTag(position);
		
		// Closes any drawer left open by the item this row showed before.
		holder.drawer.closeImmediately();
		
		if (item != null)
		{
			if (item.showTag)
			{
				holder.tagText.setVisibility(View.VISIBLE);
				if (item.itemState==ItemState.eItemStateOpen||item.itemState==ItemState.eItemStateTBD)
				{
					holder.tagText.setText("进行中");
				}
				else
				{
					holder.tagText.setText("已结束");
				}
			}
			else
			{
				holder.tagText.setVisibility(View.GONE);				
			}
			
	    	holder.name.setText(item.itemName);
	    	
	    	String priceText = formatPrice(item.itemPrice,item.itemState);
	    	holder.price.setText(priceText);
	    	
	    	String smallImageUrl = item.smallImageUrl;
	    	if (smallImageUrl != null)
	    	{
	    		imageLoader.display(holder.picture,smallImageUrl);
	    	}
	    	else
	    	{
	    		if (!item.forSale)
	    		{
	    			imageLoader.display(holder.picture,"request_default_normal.jpg");
	    		}
	    	}
	    	if (item.isJoinedAssurance())
	    	{
	    		holder.assuranceMark.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		holder.assuranceMark.setVisibility(View.GONE);
	    	}
	    	
	    	// Button labels, status text and delete state are chosen last, from forSale and
	    	// itemState.
	    	bindActions(holder,item);
		}
	}
	
	/**
	 * Returns the negotiable text for 0. A positive price in the complete or finished state gets
	 * the income prefix, so 120 gives the income text then 120; in any other state it gets the
	 * price prefix then 120. A negative price returns null.
	 */
	private String formatPrice(int price, ItemState state)
	{
		String priceText = null;
		if (price==0)
    	{
    		priceText=negotiableText;
    	}
		else if(price>0)
		{
			if (state == ItemState.eItemStateComplete || state == ItemState.eItemStateFinished)
			{
				priceText=incomeText+price;
			}
			else
			{
				priceText=pricePrefixText+price;
			}
		}
		return priceText;
	}
	
	private void bindActions(SellingViewHolder holder, MySellingItem item)
	{
		if (!item.forSale)
		{				
			bindNotForSaleActions(holder,item);
		}
		else
		{
			bindForSaleActions(holder,item);
		}
	}
	
	/**
	 * Entries not for sale can always be deleted. Only the open state offers the edit button on
	 * the right; every other state hides both buttons and shows the closed text.
	 */
	private void bindNotForSaleActions(SellingViewHolder holder, MySellingItem item)
	{
		showDeleteButton(holder);
		switch (item.itemState)
		{
			case eItemStateOpen:
				holder.leftButton.setVisibility(View.INVISIBLE);
				holder.rightButton.setVisibility(View.VISIBLE);
				holder.rightButton.setText(editText);
				holder.status.setText("求购中");
				break;
			default:
				holder.leftButton.setVisibility(View.INVISIBLE);
				holder.rightButton.setVisibility(View.INVISIBLE);
				holder.status.setText(R.string.item_state_closed);
				break;
		}
	}
	
	private void bindForSaleActions(SellingViewHolder holder, MySellingItem item)
	{
		// Every state starts deletable. States with a trade or refund in progress then clear the
		// button's selected flag, which onClick checks before confirming a delete.
		showDeleteButton(holder);
		switch (item.itemState)
		{
		case eItemStateOpen:
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.rightButton.setText(editText);
			holder.status.setText(R.string.item_state_open);
			break;
		case eItemStateClosed:
			// Closed, outdated, rejected and refund-agreed items share these buttons. onClick
			// sends the left one to requestRelist and the right one to cancelItem.
			bindOutdatedActions(holder,item);
			holder.status.setText(R.string.item_state_closed);
			break;
		case eItemStateWaitingConfirmation:
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
			holder.status.setText("等待买家确认收货");
			hideDeleteButton(holder);
			// Both buttons were hidden just above; this may show the right relist button again
			// unless the item is duplicated. onClick sends that button to fetchDetail.
			bindCompletedActions(holder,item);
			break;
		case eItemStateComplained:
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
			holder.status.setText("投诉处理中");
			hideDeleteButton(holder);
			break;
		case eItemStateComplete:
		case eItemStateSuccess:
		case eItemStateFinished:
			bindCompletedActions(holder,item);
			holder.status.setText(R.string.item_state_complete);
			break;
		case eItemStateOutdated:
			bindOutdatedActions(holder,item);
			holder.status.setText(R.string.item_state_out_of_date);
			break;
		case eItemStateRejcted:
			bindOutdatedActions(holder,item);
			holder.status.setText(R.string.item_state_rejected);
			break;
		// The left button agrees and the right one rejects, which onClick turns into setFavorite
		// with true or false.
		case eItemStateTBD:
			holder.leftButton.setVisibility(View.VISIBLE);
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.leftButton.setText(agreeTradeText);
			holder.rightButton.setText(rejectTradeText);
			holder.status.setText(R.string.item_state_buyer_payed);
			hideDeleteButton(holder);
			break;
		// onClick sends the left button to deleteItem and the right one to the action listener's
		// onItemAction.
		case eItemStateAppliedForRefund:
			holder.leftButton.setVisibility(View.VISIBLE);
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.leftButton.setText(agreeRefundText);
			holder.rightButton.setText(rejectRefundText);
			holder.status.setText("买家申请退款");
			hideDeleteButton(holder);
			break;
		case eItemStateAgreeRefund:
			bindOutdatedActions(holder, item);
			holder.status.setText("已向买家退款");
			break;
		case eItemStateRejectRefund:
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
			holder.status.setText("不同意退款，投诉处理中");
			hideDeleteButton(holder);
			break;
		case eItemStateExpireRefund:
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);			
			holder.status.setText("未及时处理退款申请，投诉处理中");
			hideDeleteButton(holder);
			break;
		default:
			break;
		}
		
		// Runs after the switch so it overrides its button visibility: an open item with
		// isFromDayima set shows the prompt and no buttons. Every other row hides the prompt,
		// because a recycled row may have shown it.
		if (item.isFromDayima && (item.itemState == ItemState.eItemStateOpen))
		{
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
			holder.promptFromDym.setVisibility(View.VISIBLE);	
		}
		else
		{
			holder.promptFromDym.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Selected marks the delete button as active; onClick only confirms a delete while it is
	 * selected.
	 */
	private void showDeleteButton(SellingViewHolder holder)
	{
		holder.deleteButton.setSelected(true);
		holder.deleteButton.setText(deleteText);	
	}
	
	/**
	 * Clearing the selected flag makes onClick ignore taps on the button, which now shows the
	 * cannot-delete text.
	 */
	private void hideDeleteButton(SellingViewHolder holder)
	{
		holder.deleteButton.setSelected(false);
		holder.deleteButton.setText(cannotDeleteText);	
	}
	
	private void bindOutdatedActions(SellingViewHolder holder, MySellingItem item)
	{
		// A duplicated item gets no buttons; otherwise the left button relists and the right one
		// shows the completed text.
		if(item.isDuplicated)
		{
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.leftButton.setVisibility(View.VISIBLE);
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.leftButton.setText(relistText);	
			holder.rightButton.setText(completedText);
		}		
	}
	
	/**
	 * The left button is always hidden, and the right relist button is shown only for items that
	 * are not duplicated.
	 */
	private void bindCompletedActions(SellingViewHolder holder, MySellingItem item)
	{
		holder.leftButton.setVisibility(View.INVISIBLE);
		if (item.isDuplicated)
		{
			holder.rightButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.rightButton.setVisibility(View.VISIBLE);
			holder.rightButton.setText(relistText);
		}
	}

	@Override
	public void onClick(View view)
	{
		// The position comes from the tag bindView set; if the item at that position is null, the
		// click is ignored.
		int position = (Integer)view.getTag();
		MySellingItem item = (MySellingItem) getItem(position);
		if(item!=null)
		{
			MySellingItem mySellingItem = (MySellingItem) item;
			switch (view.getId())
			{
			case R.id.tv_delete:
				if (view.isSelected())
				{
					confirmDelete(position,context);
				}
				break;
			case R.id.item_main_root:
				if (itemListener != null)
				{
					itemListener.setLockText(item.itemId);
				}
				break;
			// The ids left here are the left and right buttons, whose action depends on the state
			// set up in the bind methods.
			default:
				ItemState state = mySellingItem.itemState;
				switch (state)
				{
				// Either button opens the detail, though only the right one, labelled edit, is
				// shown in this state.
				case eItemStateOpen:
					openItemDetail(position);
					break;
				case eItemStateWaitingConfirmation:
					if(view.getId()==R.id.tv_right_btn)
					{
						fetchDetail(position);
					}
					break;
				case eItemStateClosed:
				case eItemStateOutdated:
				case eItemStateRejcted:
				case eItemStateAgreeRefund:
					if(view.getId()==R.id.tv_left_btn)
					{
						requestRelist(mySellingItem);
					}
					else						
					{
						// Any id reaching this branch other than the left button is the right
						// button, since delete and row-body clicks were handled above.
						cancelItem(mySellingItem);
					}
					break;
				case eItemStateComplete:
				case eItemStateFinished:
				case eItemStateSuccess:
					// Completed items relist from whichever button was tapped.
					requestRelist(mySellingItem);
					break;
				case eItemStateTBD:
					if(view.getId()==R.id.tv_left_btn)
					{
						agreeTrade(position);
					}
					else
					{
						rejectTrade(position);
					}	
					break;
				case eItemStateAppliedForRefund:
					if(view.getId()==R.id.tv_left_btn)
					{
						deleteItem(position,mySellingItem);
					}
					else
					{
						delegateRefundAction(position,mySellingItem);
					}
					break;
				default:
					break;
				}				
			}
		}	
	}
	
	private void cancelItem(MySellingItem item)
	{
		// Calls hideLoading, then sends the item id with a RecommendCallback that holds this
		// adapter and the item.
		hideLoading();
		ApiRequests.sendOneTextRequest(item.itemId,new RecommendCallback(MySellingAdapter.this,item));
	}
	
	/**
	 * Shows the server message, or a fixed network error text when the response is null; both go
	 * to showResult with false.
	 */
	void onLoadItemResult(ApiResponse response)
	{
		if (response != null)
		{
			showResult(false, response.getMessage());
		}
		else
		{
			String errorText = "没有获取到数据，网络好像出问题了？";
			showResult(false, errorText);
		}
	}
	
	private void deleteItem(int position, MySellingItem item)
	{
		// Sends the item id with a RefundAgreeCallback that holds this adapter and the row
		// position.
		hideLoading();
		ApiRequests.sendIdRequest(item.itemId,new RefundAgreeCallback(MySellingAdapter.this,position));		
	}
	
	void onReloadItemResult(ApiResponse response)
	{
		if (response != null)
		{
			showResult(false, response.getMessage());
		}
		else
		{
			String errorText = "没有获取到数据，网络好像出问题了？";
			showResult(false, errorText);
		}
	}
	
	
	/**
	 * Forwards the row to the action listener; if none is set, nothing happens.
	 */
	private void delegateRefundAction(int position, MySellingItem item)
	{
		if (actionListener != null)
		{
			actionListener.onItemAction(position,item);
		}
	}
	
	@Override
	protected void onDetailLoaded(ItemBrief item,ItemDetail detail)
	{
		// Copies the fetched detail's fields into the list's brief through the selling-list copy
		// helper.
		ItemBrief.copyItemBrief4MySellingList(item,detail);
	}
	
	private void requestRelist(MySellingItem item)
	{
		hideLoading();
		// Sends the item id with the current longitude and latitude from LocationManager, and a
		// RepublishCallback that holds this adapter and the item.
		ApiRequests.sendNamedGeoRequest(item.itemId,LocationManager.getLongitude(),LocationManager.getLatitude(),new RepublishCallback(MySellingAdapter.this,item));
	}
	
	private void agreeTrade(int position)
	{
		setFavorite(position,true);
	}
	
	private void rejectTrade(int position)
	{
		setFavorite(position, false);
	}
	
	private void openItemDetail(int position)
	{	
		// Needs both a non-null item and an action listener before passing the position and item
		// to onItemClick2.
		ItemBrief item = (ItemBrief) getItem(position);
		if (item != null && actionListener!=null)
		{
			actionListener.onItemClick2(position,item);
		}
	}

	/**
	 * Call this before rows are created so their drawers attach to the lock layout.
	 */
	public void setItemListener(HomeLockHost itemListener)
	{
		this.itemListener = itemListener;
	}
	
	public void setActionListener(ItemBriefListener itemListener)
	{
		this.actionListener = itemListener;
	}
}
