/*
 * Shows the user's friends as a selectable, searchable list and tracks which ones are checked.
 * onCreateView builds the list with two header views, attaches the adapter and, when nothing is
 * loaded yet, starts FriendListLoader with this fragment as listener. onLoadStart and
 * onLoadFinished then drive the activity's progress dialog and append the results. Row clicks
 * toggle a friend's selected flag and show or hide the invite button of InviteFriendsActivity.
 * Search text lives in either searchBox or selectedSearchBox, each with its own watcher, and the
 * skip flags let text be copied between them without re-running the filter.
 */
package com.wellatia.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.activity.XJYFragmentActivity;
import com.wellatia.data.FriendInfo;
import com.wellatia.data.FriendListListener;
import com.wellatia.data.FriendListLoader;
import com.wellatia.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RenrenFriendsListFragment extends
    BaseInviteRenrenFriendsFragment implements AdapterView.OnItemClickListener, FriendListListener {

  private final int requestType = 100;

  /**
   * Every loaded friend, in load order. It survives view recreation, and the adapter shows this
   * same list whenever no filter is applied.
   */
  protected List friends = new ArrayList();
  
  protected RenrenFriendsAdapter adapter;
  
  /**
   * Clicks that checked a friend minus clicks that unchecked one. Only onItemClick changes it, and
   * its sign decides whether the invite button is shown.
   */
  private int selectedCount = 0;

  /**
   * Set in onDestroy; it guards keyboard hiding, progress hiding and the adapter refresh once the
   * fragment is gone.
   */
  protected boolean destroyed = false;
  
  protected boolean pendingLoad = false;

  /**
   * Kept for addListHeaders and for the adapter's getView; cleared in onDestroyView.
   */
  LayoutInflater inflater;

  View stickyHeader;
  
  private EditText searchBox;
  
  private EditText selectedSearchBox;

  /**
   * Each flag makes its matching watcher ignore exactly one text change: the one caused by a
   * programmatic setText in moveSearchToSelected or moveSearchToMain.
   */
  boolean skipSearchWatch = false;

  boolean skipSelectedWatch = false;

  /**
   * Scans all loaded friends, not just the filtered rows, so friends checked under an earlier
   * search are still included.
   */
  public List getSelectedFriends() {
    ArrayList selectedFriends = new ArrayList();
    for (int i = 0; i < friends.size(); i++) {
      FriendInfo friend = (FriendInfo) friends.get(i);
      if (friend.selected) {
        selectedFriends.add(friend);
      }
    }
    return selectedFriends;
  }

  public boolean hasSelectedFriends() {
    if (friends != null) {
      for (Object object : friends) {
        FriendInfo friend = (FriendInfo) object;
        if (friend.selected) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    destroyed = false;
  }

  @Override
  public void onDestroy() {
    destroyed = true;
    super.onDestroy();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) { 
    // Must be set before addListHeaders runs, because that method inflates with it.
    this.inflater = inflater;
    
    View view = inflater.inflate(R.layout.invite_friends_renren_fragment,
        null);

    stickyHeader = view.findViewById(R.id.ll_renren_sticky_header);
    stickyHeader.setVisibility(View.GONE);

    searchBox = (EditText) view.findViewById(R.id.et_search);
    addSearchWatcher(searchBox);
        
    ListView list = (ListView) view.findViewById(R.id.list);
    list.setOnItemClickListener(this);
    // Headers are added before setAdapter, which ListView on older platform versions requires for
    // addHeaderView.
    addListHeaders(list); 
    addScrollListener(list);

    // The existing adapter is reused when the view is recreated, so the loaded friends and their
    // selection carry over.
    if (adapter == null) {
      adapter = new RenrenFriendsAdapter(this);
    }
    list.setAdapter(adapter);
      
    // Loads only while the list is empty; a recreated view keeps the friends already fetched.
    if (friends.size() <= 0) {
      loadFriends(1);
    }

    return view;
  }
  
  private void addScrollListener(ListView list) {
    list.setOnScrollListener(new RenrenListScrollListener(this));
  }

  /*package*/ void moveSearchToSelected() {
    // Moves nonblank search text from searchBox to selectedSearchBox. Both skip flags are set
    // first because each setText fires that box's watcher, and the filter already reflects this
    // text. Empty or whitespace-only text stays where it is, and no flag is set.
    String searchText = searchBox.getText().toString();
    if (searchText != null && searchText.trim().length() > 0) {
      skipSearchWatch = true;
      skipSelectedWatch = true;
      selectedSearchBox.setText(searchText);
      searchBox.setText(null);
      hideKeyboard(searchBox);
    }
  }

  /*package*/ void moveSearchToMain() {  
    // Mirror of moveSearchToSelected: nonblank text moves back into searchBox under the same two
    // skip flags.
    String searchText = selectedSearchBox.getText().toString();
    if (searchText != null && searchText.trim().length() > 0) {
      skipSearchWatch = true;
      skipSelectedWatch = true;
      searchBox.setText(searchText);
      selectedSearchBox.setText(null);
      hideKeyboard(selectedSearchBox);
    }
  }

  private void hideKeyboard(View view) {
    // getActivity is no longer usable after onDestroy, so the keyboard is touched only while
    // destroyed is false.
    if (!destroyed) {    
      InputMethodManager imm = (InputMethodManager) getActivity()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && view != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }
  
  private void addListHeaders(ListView list) {
    View searchHeader = inflater.inflate(
        R.layout.invite_friends_renren_fragment_list_header, null);
    bindClickListeners(searchHeader);
    
    // A local that shadows the stickyHeader field. This list header holds selectedSearchBox, while
    // the field refers to the header in the fragment's own layout.
    View stickyHeader = inflater.inflate(
        R.layout.invite_friends_renren_fragment_list_selected_header, null);
    selectedSearchBox = (EditText) stickyHeader.findViewById(R.id.et_search);
    addSelectedSearchWatcher(selectedSearchBox);
    
    list.addHeaderView(searchHeader);
    list.addHeaderView(stickyHeader);
  }

  private void addSelectedSearchWatcher(EditText searchBox) {
    searchBox.addTextChangedListener(new RenrenSelectedSearchWatcher(this));
  }

  private void addSearchWatcher(EditText searchBox) {
    searchBox.addTextChangedListener(new RenrenSearchWatcher(this));
  }

  @Override
  public void onDestroyView() {
    // Drops the view references but keeps friends and adapter for the next onCreateView.
    inflater = null;
    stickyHeader = null;
    selectedSearchBox = null;
    searchBox = null;

    super.onDestroyView();
  }

  /**
   * Returns false for any other activity, including a null one, since instanceof is false for
   * null.
   */
  protected boolean isXjyActivityPaused() {
    FragmentActivity activity = getActivity();
    if (activity instanceof XJYFragmentActivity) {
      return ((XJYFragmentActivity) activity).isPageDestroyed();
    } else {
      return false;
    }
  }
  
  
  private void loadFriends(int pageId) {
    FriendListLoader loader = new FriendListLoader();
    try {
      // Results come back through the FriendListListener callbacks. An exception thrown by this
      // call itself is logged and reported with a short toast.
      loader.loadFriends(requestType, this);
    } catch (Exception e) {
      e.printStackTrace();
      AppUtils.showShortToast(getActivity(), "获取人人好友列表失败~");
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Uses the position tag written by getView; header rows carry no such tag and are ignored.
    Object tagValue = view.getTag(R.id.tag_key_position);
    if (tagValue != null) {
      Integer indexValue = (Integer) tagValue;
      int index = indexValue.intValue();

      // Friends marked hidden cannot be toggled.
      if (!adapter.isInXjy(index)) {
        RenrenFriendViewHolder holder = (RenrenFriendViewHolder) view.getTag();

        boolean selected = !adapter.isSelected(index);
        // Updates the checkbox in place instead of rebinding the whole list.
        holder.checkBox.setSelected(selected);
        
        adapter.setSelected(index, selected);
        
        // For example, checking two friends gives a count of 2. Unchecking one gives 1, so the
        // button stays; unchecking the other gives 0, so it is hidden.
        if (selected) {
          selectedCount++;
        } else {
          selectedCount--;
        }

        if (selectedCount > 0) {
          onFriendsSelected();
        } else {
          onNoFriendsSelected();
        }
      }
    }
  }

  private void onNoFriendsSelected() {
    FragmentActivity activity = getActivity();
    if (activity instanceof InviteFriendsActivity) {
      ((InviteFriendsActivity) activity).hideInviteButton();
    }
  }

  private void onFriendsSelected() {
    FragmentActivity activity = getActivity();
    if (activity instanceof InviteFriendsActivity) {
      ((InviteFriendsActivity) activity).showInviteButton();
    }
  }

  private void showLoadingState() {
    FragmentActivity activity = getActivity();
    if (activity instanceof InviteFriendsActivity) {
      ((InviteFriendsActivity) activity).showProgressDialog();
    }
  }

  private void hideLoadingState() {
    FragmentActivity activity = getActivity();
    if (activity instanceof InviteFriendsActivity) {
      ((InviteFriendsActivity) activity).hideProgressDialog();
    }
  }
  
  @Override
  public void onLoadStart() {
    showLoadingState();
  }

  @Override
  public void onLoadFinished(List friends) {
    // When the activity reports its page destroyed, the result is dropped entirely, including
    // hiding the progress dialog.
    if (isXjyActivityPaused()) {
      return;
    }
    
    if (!destroyed) {
      hideLoadingState();
    }
    // A null list signals failure; an empty one goes on to appendFriends.
    if (friends != null) {
      appendFriends(friends);
    } else {
      AppUtils.showShortToast(getActivity(), "获取人人好友列表失败~");
    }
  }

  /**
   * The parameter shadows the field; this.friends is the accumulated list.
   */
  private void appendFriends(List friends) {
    if (friends.size() > 0) {
      // Adds to the list the adapter shows when unfiltered, so the refresh below is enough to
      // display the new friends.
      this.friends.addAll(friends);

      onFriendsAppended();

      if (!destroyed) {
        adapter.notifyDataSetChanged();
      }
    } else {
      // For an empty page, the toast appears only when nothing at all has been loaded yet.
      if (this.friends.size() == 0) {
        AppUtils.showShortToast(getActivity(), "没有读取到您的人人好友~");
      }
    }
  }

  /**
   * Empty hook for subclasses. It runs after new friends are stored and before the adapter
   * refresh.
   */
  protected void onFriendsAppended() {
  }
  
}
