/*
 * Top summary section of the item detail screen: the seller's avatar, nick and VIP mark, plus the
 * insurance, voice, swap and safety controls and their clicks. The item comes from the arguments
 * in onCreate, and setItemDetail can replace it later; that recomputes the seller and ownership,
 * drops any voice player and rebinds a live view. Binding runs bindSections and then the
 * onBindViews hook. First-use overlays are tried in a fixed order, so a shown friends overlay
 * suppresses the avatar, insurance and chat overlays, and a shown insurance overlay suppresses the
 * chat one.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.activity.SafetyIndexActivity;
import com.wellatia.assurance.AboutReliabilityActivity;
import com.wellatia.chat.ChatActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemState;
import com.wellatia.data.mode.UserDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.AudioPlayer;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.OverlayHelper;

import java.io.Serializable;

public class SummaryTopFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the arguments or setItemDetail supply an item; the section binders read it
     * directly, which relies on a non-null seller implying a non-null item.
     */
    protected ItemDetail itemDetail;

    /**
     * Created on the first play request and released on pause or on an item change, so a later
     * play builds a new player for the current voice URL.
     */
    private AudioPlayer audioPlayer;
    /**
     * Playback flag flipped by toggleVoice and reset to false by stopVoice, onPause and
     * setItemDetail; it drives whether the next tap stops or starts.
     */
    private boolean playing = false;
    private View soundButton;
    /**
     * Package-visible; cleared to null in onDestroyView together with soundButton.
     */
    TextView soundText;
    private TextView swapText;
    /**
     * Derived from itemDetail by getSellerOf; while it is null, bindSections binds nothing and the
     * owner check leaves isOwner unchanged.
     */
    private UserDetail seller;
    private ImageView assureIcon;
    /**
     * Receives onAction when a logged-out visitor taps the owner info, swap or safety controls.
     */
    private SingleActionListener listener;

    /**
     * True only when the seller's uid equals the session user id; it is recomputed each time the
     * item changes.
     */
    protected boolean isOwner = false;
    /**
     * Tracks the view's lifetime: false from onCreateView and true from onDestroyView.
     */
    boolean destroyed = false;

    /**
     * These hold what OverlayHelper.showOverlay returned. friendsOverlayShown is reassigned on
     * every bind with a seller. insuranceOverlayShown is assigned only when the insurance overlay
     * is tried, so a value from an earlier bind can carry over.
     */
    private boolean friendsOverlayShown = false;
    private boolean insuranceOverlayShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the seller comes from the argument item, and the owner check needs the
        // seller.
        readArguments();
        seller = getSellerOf(itemDetail);
        checkIsOwner();
    }

    public void setItemDetail(ItemDetail itemDetail){
        if(itemDetail != null) {
            this.itemDetail = itemDetail;
            seller = getSellerOf(this.itemDetail);
            // Reset first, because checkIsOwner leaves isOwner untouched when the seller or its
            // uid is null, which would keep the previous item's answer.
            isOwner = false;
            checkIsOwner();

            // The old player was built with the previous item's voice URL, so it is released and
            // the playing state and button selection are cleared.
            if (audioPlayer != null) audioPlayer.release();
            audioPlayer = null;
            playing = false;
            if (soundButton != null) soundButton.setSelected(false);
            View rootView = getView();
            // getView is null before onCreateView or after the view is destroyed; in that case the
            // new item is bound when the next view is created.
            if (rootView != null)
                bindViews(rootView);
        }
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        // A missing or non-ItemDetail value leaves itemDetail null; a null arguments bundle throws
        // here.
        Serializable argObj = bundle.getSerializable("ItemDetail");
        if(argObj != null && argObj instanceof ItemDetail){
            itemDetail = (ItemDetail)argObj;
        }
    }

    protected ItemDetail getItemDetail(){
        return itemDetail;
    }

    /**
     * Returns whether a comparison was made, which callers here ignore. For example, seller uid
     * "u1" with session user "u1" sets isOwner true, and a null session user sets it false.
     */
    private boolean checkIsOwner() {
        boolean ownerCheckPerformed = false;
        if (seller != null) {
            String sellerName = seller.getUid();
            if (sellerName != null) {
                String userName = UserSession.getUserId();
                isOwner = sellerName.equals(userName) ? true : false;
                ownerCheckPerformed = true;
            }
        }
        return ownerCheckPerformed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a view recreated after onDestroyView is again reported as not destroyed.
        destroyed = false;
        View rootView = createContentView();
        bindViews(rootView);

        return rootView;
    }

    protected View createContentView() {
        // Inflated without a parent, so layout params on the XML root are not applied; subclasses
        // can supply another layout.
        return LayoutInflater.from(getActivity()).inflate(R.layout.summary_top_commom,null);
    }

    private void bindViews(View rootView) {
        bindSections(rootView);
        onBindViews(rootView);
    }

    /**
     * Nothing is bound without a seller. The friends overlay is tried first, and its result gates
     * the avatar, insurance and chat overlays, so the binders must keep this order, with assurance
     * before safety.
     */
    private void bindSections(View rootView) {
        if (seller != null) {
            friendsOverlayShown = OverlayHelper.showOverlay(getActivity(), R.layout.overlay_friends_share_page_recommend, "friends_share_recommend");
            bindAvatar(rootView);
            bindAssureIcon(rootView);
            bindSoundButton(rootView);
            bindSwapButton(rootView);
            bindSafeButton(rootView);
        }
    }

    protected void bindSafeButton(View rootView) {
        View safeButton = rootView.findViewById(R.id.btn_safe);
        // The button is hidden for the owner and for any item that is not open; otherwise it is
        // shown and clickable.
        if (isOwner || itemDetail.itemState != ItemState.eItemStateOpen) {
            safeButton.setVisibility(View.GONE);
        } else {
            safeButton.setVisibility(View.VISIBLE);
            safeButton.setOnClickListener(this);
            // The chat overlay appears only when neither the friends nor the insurance overlay
            // showed in this bind and the viewer is logged in and not the owner.
            boolean canShow = !insuranceOverlayShown && !friendsOverlayShown;
            if (canShow) {
                if (shouldShowChatOverlay() && itemDetail != null && itemDetail.itemState == ItemState.eItemStateOpen)
                    OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_chat_and_safety_index, "item_chat_safety");
            }
        }
    }

    protected void bindSwapButton(View rootView) {
        View swapButton = rootView.findViewById(R.id.btn_swap);
        swapButton.setOnClickListener(this);
        swapText = (TextView)swapButton.findViewById(R.id.item_detail_tv_swap);
        // Android does not deliver clicks to disabled views, so the listener has no effect then;
        // INVISIBLE keeps the label's space in the layout.
        if(canSwapItem()){
            swapButton.setEnabled(true);
            swapText.setVisibility(View.VISIBLE);
        }else{
            swapButton.setEnabled(false);
            swapText.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindSoundButton(View rootView) {
        soundButton = rootView.findViewById(R.id.btn_sound);
        soundButton.setOnClickListener(this);
        soundText = (TextView)soundButton.findViewById(R.id.item_detail_tv_sound);
        if(hasVoice()){
            soundButton.setEnabled(true);
            soundText.setVisibility(View.VISIBLE);
            // The voice length followed by a double quote, e.g. 12 is shown as 12".
            soundText.setText(itemDetail.itemVoiceLength +"\"");
        }else{
            soundButton.setEnabled(false);
            soundText.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindAvatar(View rootView) {
        ImageView avatar = (ImageView) rootView.findViewById(R.id.item_detail_iv_avatar);

        String bigAvatar = seller.getBigAvatar();
        // With an avatar URL the image is loaded. Without one, a logged-in owner may get the
        // set-avatar overlay unless the friends overlay showed. That result is not stored, so it
        // gates nothing later.
        if (!TextUtils.isEmpty(bigAvatar)) {
            ImageLoader loader = ImageLoader.getDefaultInstance();
            if (loader != null)
                loader.display(avatar, bigAvatar);
        } else if (!friendsOverlayShown && shouldShowAvatarOverlay()) {
            OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_detail_set_avatar, "item_set_avatar");
        }

        TextView userNick = (TextView) rootView.findViewById(R.id.item_detail_tv_name);
        userNick.setText(seller.getNick());
        rootView.findViewById(R.id.item_detail_v_catch_click_user_info).setOnClickListener(this);

        View vipshow = rootView.findViewById(R.id.item_detail_iv_verified_mark);
        if(seller != null && seller.isVip()){
            vipshow.setVisibility(View.VISIBLE);
        }else{
            vipshow.setVisibility(View.GONE);
        }
    }


    protected void bindAssureIcon(View rootView) {
        assureIcon = (ImageView) rootView.findViewById(R.id.item_detail_assure_tip);
        if (hasInsurance()) {
            assureIcon.setVisibility(View.VISIBLE);
            assureIcon.setOnClickListener(this);

            if (!friendsOverlayShown && shouldShowInsuranceOverlay()) {
                insuranceOverlayShown = OverlayHelper.showOverlay(getActivity(), R.layout.overlay_item_insurance_mark, "item_insurance_mark");
            }
        } else
            assureIcon.setVisibility(View.GONE);
    }

    /**
     * Logged-out users and logged-in non-owners qualify; only a logged-in owner is excluded, which
     * is the exact complement of the avatar rule.
     */
    private boolean shouldShowInsuranceOverlay() {
        return !isLoggedIn() || !isOwner;
    }

    /**
     * Only a logged-in viewer who is not the owner.
     */
    private boolean shouldShowChatOverlay() {
        return isLoggedIn() && !isOwner;
    }

    /**
     * Only a logged-in owner, so this and the insurance overlay never both apply to the same
     * viewer.
     */
    private boolean shouldShowAvatarOverlay() {
        if (!isLoggedIn()) {
            return false;
        }
        return isOwner;
    }

    //Override for self defined action
    protected boolean hasVoice() {
        // Voice counts as present only for a positive length; zero or negative disables the sound
        // button.
        return itemDetail.itemVoiceLength > 0;
    }

    /**
     * Uses GONE, unlike the INVISIBLE in bindSoundButton, so the label gives up its space; does
     * nothing once the view fields are cleared.
     */
    protected void hideSoundText(){
        if(soundText != null){
            soundText.setVisibility(View.GONE);
        }
    }

    /**
     * Hook run after the shared sections on every bind, including the rebinding from
     * setItemDetail; empty here.
     */
    protected void onBindViews(View rootView) {
    }

    private void clearViews() {
        soundButton = null;
        soundText = null;
    }

    @Override
    public void onDestroyView() {
        // The flag and the view fields are cleared before the superclass call, so later code sees
        // null views rather than detached ones.
        destroyed = true;
        clearViews();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the player entirely, so the next play builds a new one.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        playing = false;
        if (soundButton != null) soundButton.setSelected(false);
    }


    /**
     * A null detail gives a null seller, which makes bindSections skip every section.
     */
    protected UserDetail getSellerOf(ItemDetail detail){
        return detail != null ? detail.itemSeller : null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_detail_v_catch_click_user_info:
                openOwnerInfo();
                break;
            case R.id.btn_sound:
                toggleVoice();
                break;
            case R.id.btn_swap:
                openChatToSwap();
                break;
            case R.id.item_detail_assure_tip:
                showAssureInfo();
                break;
            case R.id.btn_safe:
                openSafety();
                break;
            default:
                // Ids not handled above go to the onOtherClick hook, which does nothing by
                // default.
                onOtherClick(view);
                break;
        }
    }

    private void showAssureInfo() {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            if(isOwner){
                AboutReliabilityActivity.start(activity,true);
            }else{
                AboutReliabilityActivity.start(activity,false);
            }
        }
    }

    protected void onOtherClick(View view) {
    }

    private void openOwnerInfo() {
        AnalyticsUtil.onEvent(getActivity(), "item_detail_owner_info");

        // The owner opens the account screen, a logged-in visitor opens the seller's profile, and
        // a logged-out visitor triggers the listener's onAction if one is set.
        if (isOwner) {
            Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
            startActivity(intent);
        } else {
            if (isLoggedIn()) {
                NewUserInfoActivity.start(getActivity(),seller.getUid());

            } else {
                if (listener != null) listener.onAction();
            }
        }
    }


    /**
     * Stopping resets the UI state and then pauses; starting builds the player if needed, marks
     * the button selected and then plays.
     */
    private synchronized void toggleVoice() {
        if (playing) {
            stopVoice();
            if (audioPlayer != null) audioPlayer.pause();
        } else {
            // After onPause or setItemDetail the player is null, so a new one is built for the
            // current itemVoiceUrl.
            if (audioPlayer == null) createPlayer();
            startVoice();
            audioPlayer.play();
        }
    }

    private void createPlayer() {
        audioPlayer = new AudioPlayer(getActivity(), itemDetail.itemVoiceUrl);
        // PriceSummaryListener receives this fragment, through which it can reach package-visible
        // members such as stopVoice.
        audioPlayer.setPlaybackListener(new PriceSummaryListener(this));
    }

    private void startVoice() {
        playing = true;
        soundButton.setSelected(true);
    }

    /**
     * Resets the state and restores the length label; soundButton and soundText must still exist,
     * so this throws after onDestroyView.
     */
    final void stopVoice() {
        playing = false;
        soundButton.setSelected(false);
        soundText.setText(itemDetail.itemVoiceLength + "\"");
    }

    private void openChatToSwap() {
        // The owner gets no action; a logged-out visitor is routed to the listener instead of the
        // chat.
        if (!isOwner) {
            if (isLoggedIn()) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                ItemBrief brief = ItemBrief.getItemBrief(itemDetail);
                intent.putExtra("xjy_item_brief", brief);
                // Prefilled chat text; no send extra is set here.
                intent.putExtra("text", "Hi，请问可以跟你交换吗？我这儿有");
                startActivity(intent);
            } else {
                if (listener != null) listener.onAction();
            }
        }
    }

    private void openSafety(){
        AnalyticsUtil.onEvent(getActivity(), "item_detail_safety");

        if (!isOwner){
            if(isLoggedIn()){
                Intent intent = new Intent(getActivity(),SafetyIndexActivity.class);
                intent.putExtra("ItemDetail",itemDetail);
                startActivity(intent);
            } else {
                if (listener != null) listener.onAction();
            }
        }

    }

    /**
     * Login is judged by a non-null session id, while ownership compares against the user id.
     */
    private boolean isLoggedIn() {
        String userId = UserSession.getSessionId();
        return userId != null;
    }

    public void setListener(SingleActionListener listener) {
        this.listener = listener;
    }

    /**
     * A swap is offered only for an open item whose canSwap flag is set; a null item or any other
     * state gives false.
     */
    protected boolean canSwapItem(){
        ItemDetail itemDetail = getItemDetail();
        if(itemDetail != null && itemDetail.itemState == ItemState.eItemStateOpen){
            return itemDetail.canSwap;
        }
        return false;
    }

    protected boolean hasInsurance(){
        ItemDetail itemDetail = getItemDetail();
        // Any insurance type other than eNone counts, and a null item counts as uninsured.
        boolean hasInsurance = itemDetail != null && itemDetail.insuranceType !=InsuranceType.eNone;
        return  hasInsurance;
    }

}
