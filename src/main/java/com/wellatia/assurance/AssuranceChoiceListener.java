/*
 * Callback for the assurance option, passing true when the option is selected at confirm.
 */
package com.wellatia.assurance;

public interface AssuranceChoiceListener {
    void onChoice(boolean pickIt);
}
