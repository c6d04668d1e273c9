/*
 * Shows a user's common friends in a ListView, grouped into up to three sections: Sina Weibo
 * friends, phone contacts and QQ friends. onCreate reads a serialized UserDetail from the
 * arguments under "user_detail". onCreateView builds the list only when that detail arrived.
 * buildItems flattens the lists into ListRow entries: for each non-empty section a blank row, a
 * title row with the count, then rows that each hold two users, plus one closing blank row.
 * getPosition tags each pair row as top, middle or bottom of its section so the adapter can style
 * it.
 */
package com.wellatia.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SameFriendsFragment extends Fragment {
    // 通过参数传入
    private UserDetail userDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments userDetail stays null, and onCreateView then returns the layout with
        // no adapter set.
        if (args != null) {
            userDetail = (UserDetail) args.getSerializable("user_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout params are not taken from
        // the container.
        View contentView = inflater.inflate(R.layout.same_friends_fragment, null);
        if (null != userDetail) {
            setupList(contentView);
        }
        return contentView;
    }

    private void setupList(View contentView) {
        ListView lv_list = (ListView) contentView.findViewById(R.id.list);

        List<ListRow> items = buildItems();

        // 添加尾部空白区域。
        lv_list.addFooterView(AppUtils.createSpacer(getActivity(), 82));
        lv_list.setAdapter(new SameFriendsAdapter(getActivity(), items));
    }

    /**
     * Sums the three list sizes, counting a null list as zero; for example 3 Weibo friends, null
     * contacts and 2 QQ friends give 5.
     */
    private int getTotalCount() {
        int totalCount = 0;

        List<UserBrief> weibos = userDetail.getCommonFriends();
        if (null != weibos) {
            totalCount += weibos.size();
        }
        List<UserBrief> contacts = userDetail.getPhoneFriends();
        if (null != contacts) {
            totalCount += contacts.size();
        }
        List<UserBrief> qqs = userDetail.getQqFriends();
        if (null != qqs) {
            totalCount += qqs.size();
        }

        return totalCount;
    }

    /**
     * Returns null only when userDetail is null. It returns an empty list when all three lists are
     * null or empty, because the closing blank row is added only after at least one section.
     */
    private List<ListRow> buildItems() {
        if (null == userDetail) {
            return null;
        }

        List<ListRow> items = new ArrayList<ListRow>();

        // 1. 新浪微博
        List<UserBrief> weibos = userDetail.getCommonFriends();
        // The Weibo section is built inline rather than through addSection, because its rows get
        // their type from the users' uids instead of a fixed type.
        if (null != weibos && weibos.size() > 0) {
            addBlankItem(items);

            ListRow row = new ListRow();
            row.type = RowType.Title;
            row.title = "来自新浪微博的共同好友";
            row.count = weibos.size();
            items.add(row);

            addWeiboPairs(items, weibos);
        }

        // 2. contacts
        List<UserBrief> contacts = userDetail.getPhoneFriends();
        if (null != contacts && contacts.size() > 0) {
            addSection(items, contacts, RowType.Contact, "来自通讯录的共同好友");
        }

        // 3. QQ
        List<UserBrief> qqs = userDetail.getQqFriends();
        if (null != qqs && qqs.size() > 0) {
            addSection(items, qqs, RowType.QQ, "来自QQ的共同好友");
        }

        if (items.size() > 0) {
            addBlankItem(items);
        }

        return items;
    }

    private void addSection(List<ListRow> items, List<UserBrief> datas, RowType type, String title) {
        addBlankItem(items);

        ListRow title_row = new ListRow();
        title_row.type = RowType.Title;
        title_row.title = title;
        title_row.count = datas.size();
        items.add(title_row);

        addContactPairs(items, datas, type);
    }

    private void addBlankItem(List<ListRow> items) {
        ListRow row = new ListRow();
        row.type = RowType.Blank;
        items.add(row);
    }

    /**
     * Walks the list two users at a time, and an odd count leaves users[1] null in the last row. A
     * left uid that is an empty string is treated as null. The row type is Weibo when both uids
     * are present, Weibo_Right_Add when only the left one is, and Weibo_Both_Add otherwise.
     */
    private void addWeiboPairs(List<ListRow> items, List<UserBrief> datas) {
        int size = datas.size();
        int idx = 0;
        int last_visible_idx = size - 1;
        while (idx < size) {
            UserBrief[] users = new UserBrief[2];

            UserBrief left = datas.get(idx);
            String left_uid = left.getUid();
            if (TextUtils.isEmpty(left.getUid())) {
                left_uid = null;
            }
            users[0] = left;

            String right_uid = null;
            idx++;
            if (idx < size) {
                users[1] = datas.get(idx);
                right_uid = users[1].getUid();
            }

            ListRow row = new ListRow();
            row.users = users;
            if (null != left_uid && null != right_uid) {
                row.type = RowType.Weibo;
            } else if (null == left_uid && null == right_uid) {
                row.type = RowType.Weibo_Both_Add;
            } else if (null != left_uid && null == right_uid) {
                row.type = RowType.Weibo_Right_Add;
            } else {
                row.type = RowType.Weibo_Both_Add;
            }
            // idx has already moved past the left user, so idx - 1 is the left user's index in
            // datas, which getPosition expects.
            row.position = getPosition((idx - 1), last_visible_idx);
            items.add(row);

            idx++;
        }
    }

    /**
     * rowIndex is the index of a pair's left user and last_visible_idex is the last index in the
     * list. A pair counts as the last one when it holds that index on either side. For 5 users
     * (last index 4), the pairs start at 0, 2 and 4 and become Top, Middle and Bottom. For 1 or 2
     * users the single pair is SingleTop.
     */
    private ItemPosition getPosition(int rowIndex, int last_visible_idex) {
        if (rowIndex == 0) {
            if (rowIndex == last_visible_idex || rowIndex + 1 == last_visible_idex) {
                return ItemPosition.SingleTop;
            } else {
                return ItemPosition.Top;
            }
        } else if (rowIndex == last_visible_idex || rowIndex + 1 == last_visible_idex) {
            return ItemPosition.Bottom;
        } else {
            return ItemPosition.Middle;
        }
    }

    /**
     * Uses the same two-per-row pairing as addWeiboPairs, but every row takes the given type
     * whatever the uids are.
     */
    private void addContactPairs(List<ListRow> items, List<UserBrief> datas, RowType type) {
        int size = datas.size();
        int idx = 0;
        int last_visible_idx = size - 1;
        while (idx < size) {
            UserBrief[] users = new UserBrief[2];

            UserBrief left = datas.get(idx);
            users[0] = left;
            idx++;
            if (idx < size) {
                users[1] = datas.get(idx);
            }

            ListRow row = new ListRow();
            row.type = type;
            row.users = users;
            row.position = getPosition((idx - 1), last_visible_idx);
            items.add(row);

            idx++;
        }
    }
}
