/*
 * Actions for editing the avatar, name, gender, signature and birthday.
 */
package com.wellatia.fragment;

public interface ProfileActions {

    void onEditAvatar();

    void onEditName();

    void onEditGender();

    void onEditSignature();

    void onEditBirthday();

}
